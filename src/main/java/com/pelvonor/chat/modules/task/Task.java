/*
 * Holds a task list as plain data: a title and a list of ItemBean entries, each a set of text
 * fields read and written only through getters and setters. Every field starts as null until it is
 * set, and flags are kept as strings rather than numbers.
 */
package com.pelvonor.chat.modules.task;

import java.util.List;

/**
 * A task list as the server sends it: a title and the tasks. Flags are strings: is_finish "0" =
 * to do, "1" = reward to claim; button_type "1".."6" picks the button's look.
 */
public class Task {
    private String title;
    /**
     * Null until set, so callers that loop over it need to check it first.
     */
    private List<ItemBean> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ItemBean> getList() {
        return list;
    }

    public void setList(List<ItemBean> list) {
        this.list = list;
    }

    /**
     * One task row: its texts, its button and whether its reward is waiting.
     */
    public static class ItemBean {
        private String id;
        private String intro;
        private String prize_intro;
        private String text;
        /**
         * Compared as text, so a value such as "01" does not match "1".
         */
        private String button_type;
        /**
         * Only "0" and "1" have a meaning here; null or any other value matches neither.
         */
        private String is_finish;
        private String action;
        private String link;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getPrize_intro() {
            return prize_intro;
        }

        public void setPrize_intro(String prize_intro) {
            this.prize_intro = prize_intro;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getButton_type() {
            return button_type;
        }

        public void setButton_type(String button_type) {
            this.button_type = button_type;
        }

        public String getIs_finish() {
            return is_finish;
        }

        public void setIs_finish(String is_finish) {
            this.is_finish = is_finish;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
