package com.pelvonor.chat.model;

/**
 * A user's guard (ward) state in a live room.
 */
public class Ward_data {
    /** "0" = no guard */
    private String level = "0";

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
