// Stand-in for the OpenInstall SDK (not served): install/wake-up attribution. Only the members the
// app calls. A wake-up is an Intent that carries a data Uri; its "channel" query parameter is the
// channel code and the whole Uri is the custom data.
package com.fm.openinstall;

import android.content.Intent;
import android.net.Uri;

import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

public final class OpenInstall {

    private OpenInstall() {
    }

    /** Hands the wake-up data of the intent to the adapter; an intent without a data Uri is no wake-up. */
    public static void getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
        if (intent == null || adapter == null) return;
        Uri uri = intent.getData();
        if (uri == null) return;
        adapter.onWakeUp(new AppData(uri.getQueryParameter("channel"), uri.toString()));
    }
}
