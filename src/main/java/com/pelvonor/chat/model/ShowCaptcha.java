/*
 * Holds one string flag per login way, each defaulting to "0", so a flag the server leaves out
 * means no captcha.
 */
package com.pelvonor.chat.model;

/**
 * Whether a captcha comes before each login way: "1" = show it.
 */
public class ShowCaptcha {
    /**
     * These are String objects, so check them with "1".equals(...) rather than ==.
     */
    private String phone = "0";
    private String qq = "0";
    private String wx = "0";

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWx() {
        return wx;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }
}
