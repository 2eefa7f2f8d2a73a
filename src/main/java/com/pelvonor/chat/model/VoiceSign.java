package com.pelvonor.chat.model;

/** A user's voice signature. */
public class VoiceSign {
    /** 0 none, 1 under review, 2 approved, -1 rejected. */
    public int status;
    /** Length in milliseconds. */
    public int duration;
    /** The audio file, relative to the asset host. */
    public String path = "";
}
