package com.pelvonor.chatlibrary.model;

/**
 * A room chat sender's ward (guard) data; level "0" or empty means no ward.
 */
public class Ward_data {
    private String level;

    public String getLevel() {
        return level;
    }
}
