package com.pelvonor.chat.model;

import java.io.Serializable;

/** A video: the file, its cover image, and the cover's file (handed to the player screen). */
public class Video implements Serializable {
    public String filename = "";
    public String cover = "";
    public String cover_filename = "";

    public String getCover() {
        return cover;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setCover_filename(String cover_filename) {
        this.cover_filename = cover_filename;
    }
}
