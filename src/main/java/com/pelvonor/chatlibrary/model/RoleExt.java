package com.pelvonor.chatlibrary.model;

/**
 * An extra role badge of a room chat sender ("role_ext" of the message user).
 */
public class RoleExt {
    private String type;

    public String getType() {
        return type;
    }
}
