/*
 * Plain holder of the new-user task fields, filled and read through getters and setters with no
 * logic of its own. Every field stays a string exactly as set, and is null until set. Callers
 * therefore compare flags by string equality, not as numbers.
 */
package com.pelvonor.chat.modules.main;

/**
 * The new-user task shown in the main screen's task bar (user/info new_user_task_info). Flags are
 * strings: can_show "0" hides the bar, is_finish "0" = still to do, "1" = reward to claim.
 */
public class NewUserTask {
    private String can_show;
    private String is_finish;
    private String button_text;
    private String title;
    private String code;
    private String action;
    private String url;
    private String get_url;

    public String getCan_show() {
        return can_show;
    }

    public void setCan_show(String can_show) {
        this.can_show = can_show;
    }

    /**
     * Unlike the other getters, this one lacks the get prefix, so JavaBeans introspection does not
     * pair it with setIs_finish as one property.
     */
    public String is_finish() {
        return is_finish;
    }

    public void setIs_finish(String is_finish) {
        this.is_finish = is_finish;
    }

    public String getButton_text() {
        return button_text;
    }

    public void setButton_text(String button_text) {
        this.button_text = button_text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getGet_url() {
        return get_url;
    }

    public void setGet_url(String get_url) {
        this.get_url = get_url;
    }
}
