package com.pelvonor.chat.refactor;

import android.app.Application;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * What the refactor layer needs from the app that hosts it. MyApplication fills these in when the
 * process starts, before any screen opens.
 */
public class RefactorLibrary {
    public static Application application;

    /** The app's version name, for reports. */
    public static String versionName = "";

    /**
     * Shows the server's error answer (the JSON body, whether to show it, an extra message). Null
     * until the app sets it; callers skip it then.
     */
    public static Function3<JSONObject, Boolean, String, Unit> errorCodeHandle;

    public static Application getApplication() {
        return application;
    }
}
