package com.pelvonor.chat.model;

/**
 * A photo or video of an avatar list or a post. type "" or "image" is a photo; a video has a cover.
 */
public class Photo {
    public String filename = "";
    public String type = "";
    public String cover = "";
    /** Whether the photo passed review; the own homepage marks its first avatar. */
    public boolean pass = true;

    public String getFilename() {
        return filename;
    }

    public void setPass(boolean pass) {
        this.pass = pass;
    }
}
