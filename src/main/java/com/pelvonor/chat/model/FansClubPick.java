/*
 * Holds the fan-club badge a user wears as three strings, each with a default, so an unset value
 * reads as "0" or empty rather than null.
 */
package com.pelvonor.chat.model;

/**
 * The fans club a user wears the badge of.
 */
public class FansClubPick {
    /** "0" = none */
    private String pick = "0";
    /**
     * The level is a string, not a number, so compare or sort levels only after parsing.
     */
    private String club_level = "0";
    private String club_name = "";

    public String getPick() {
        return pick;
    }

    public void setPick(String pick) {
        this.pick = pick;
    }

    public String getClub_level() {
        return club_level;
    }

    public void setClub_level(String club_level) {
        this.club_level = club_level;
    }

    public String getClub_name() {
        return club_name;
    }

    public void setClub_name(String club_name) {
        this.club_name = club_name;
    }
}
