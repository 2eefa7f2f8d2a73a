// Stand-in for the ByteDance effect SDK (not served): only its logger, which writes to the
// Android log.
package com.bytedance.labcv.effectsdk.library

import android.util.Log

object LogUtils {
    private const val TAG = "EffectSDK"

    @JvmStatic
    fun e(msg: String) {
        Log.e(TAG, msg)
    }
}
