package com.pelvonor.chat.utils;

import com.pelvonor.chat.refactor.util.UploadActionUtils;

/**
 * Buried points: numbered statistics points, reported with the other user actions.
 */
public class BuriedPointHelper {

    public static void doBuriedPoint(String point) {
        UploadActionUtils.INSTANCE.addAction("point#" + point, "埋点", "browse");
    }
}
