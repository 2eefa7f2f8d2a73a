package com.pelvonor.chat.thridparty;

/**
 * Sharing through third-party apps. WXEntryActivity tells wxShareListener when a WeChat share
 * succeeded.
 */
public class ShareHelper {

    public interface WXShareListener {
        void shareWXSuccess();
    }

    public static WXShareListener wxShareListener;
}
