package com.pelvonor.chat.config.preference;

/**
 * The level, wealth and fans-group images, as kept in {@link com.pelvonor.chatlibrary.model.ImageRes}
 * (its tables and lookups are reached through this name too).
 */
public class ImageRes extends com.pelvonor.chatlibrary.model.ImageRes {
}
