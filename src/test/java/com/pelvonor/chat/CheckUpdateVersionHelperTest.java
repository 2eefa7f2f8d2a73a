/*
 * Drives the me tab's version row twice against the local server. With the server's stock settings
 * the check must end in the no-new-version toast. After soft_version's number and support_number
 * are raised to 240 and its name set to 5.3.240 in the server's settings, the same tap must show a
 * NewVersionDialog naming that version, with no cancel control and staying open on back, as a
 * forced update.
 */
package com.pelvonor.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.google.gson.JsonObject;
import com.pelvonor.chat.modules.me.MeTabTest;
import com.pelvonor.chat.modules.version.NewVersionDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The me tab's manual update check. */
public class CheckUpdateVersionHelperTest extends MeTabTest {

    @Test
    public void manualCheckSaysUpToDateOrForcesTheNewVersion() {
        meTab(10003);
        tap(R.id.version_layout);
        until(() -> main.getString(R.string.update_no_new).equals(ShadowToast.getTextOfLatestToast()));

        JsonObject version = server.db().settings().getAsJsonObject("soft_version");
        version.addProperty("support_number", 240);
        version.addProperty("number", 240);
        version.addProperty("name", "5.3.240");
        tap(R.id.version_layout);
        until(() -> ShadowDialog.getLatestDialog() instanceof NewVersionDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("5.3.240"));
        // forced: no "later", and back does not close it
        assertEquals(View.GONE, dialog.findViewById(R.id.tvCancel).getVisibility());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }
}
