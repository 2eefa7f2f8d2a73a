package com.pelvonor.chat.model;

/**
 * A user's VIP state.
 */
public class Vip_data {
    /** "0" = not a VIP */
    private String level;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
