package com.pelvonor.chat.modules.avchat;

import android.app.Activity;
import android.util.Log;

import com.pelvonor.chat.refactor.module.avchat.AVChatNewActivity;

/**
 * A tap on a pop-up or task entry whose action the app handles itself rather than through the
 * URL router: "video" opens the video chat (speed dating) screen.
 */
public class Clickable {
    private static final String TAG = "Clickable";

    public enum ClickType {
        NONE, VIDEO
    }

    private final Activity activity;
    private final ClickType clickType;
    private final String title;
    private final String target;
    private final int position;

    /**
     * path is the host and path of the action URL, e.g. "video" for "app://video".
     */
    public static ClickType getClickTypeFromAction(String path) {
        if ("video".equals(path) || "video/".equals(path)) {
            return ClickType.VIDEO;
        }
        return ClickType.NONE;
    }

    /**
     * title, target and position name the tapped entry in the log.
     */
    public Clickable(Activity activity, ClickType clickType, String title, String target, int position) {
        this.activity = activity;
        this.clickType = clickType;
        this.title = title;
        this.target = target;
        this.position = position;
    }

    public void performClick() {
        Log.d(TAG, clickType + " " + title + " " + target + " " + position);
        if (clickType == ClickType.VIDEO) {
            AVChatNewActivity.Companion.start(activity);
        }
    }
}
