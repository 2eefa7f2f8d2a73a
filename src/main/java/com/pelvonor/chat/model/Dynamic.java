/*
 * Plain holder for one post: an int id, its text, lists of photos and videos, and the user who
 * created it. Its getters and setters match the snake_case field names.
 */
package com.pelvonor.chat.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A post: its text, photos and videos, and the user who made it.
 */
public class Dynamic {
    private int id;
    /**
     * The text and both lists start non-null, so a post with no content reads as empty until a
     * setter stores null.
     */
    private String content = "";
    private List<Photo> photo_list = new ArrayList<>();
    private List<Video> video_list = new ArrayList<>();
    /**
     * Stays null until set.
     */
    private User created_by_user;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<Photo> getPhoto_list() {
        return photo_list;
    }

    public void setPhoto_list(List<Photo> photo_list) {
        this.photo_list = photo_list;
    }

    public List<Video> getVideo_list() {
        return video_list;
    }

    public void setVideo_list(List<Video> video_list) {
        this.video_list = video_list;
    }

    public User getCreated_by_user() {
        return created_by_user;
    }

    public void setCreated_by_user(User created_by_user) {
        this.created_by_user = created_by_user;
    }
}
