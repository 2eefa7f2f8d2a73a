package com.pelvonor.chatlibrary.util;

import android.content.res.Resources;
import android.util.TypedValue;

public class ScreenUtil {

    /** sp to px, with the system's font scale. */
    public static int sp2px(float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                Resources.getSystem().getDisplayMetrics()));
    }
}
