/*
 * Shows a simple page with the fans club title and a tip string; the shared page base does the
 * rest.
 */
package com.pelvonor.chat.modules.me.fansclub;

import android.os.Bundle;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.me.SimplePageActivity;

/** The fans clubs, opened from the me tab. */
public class FansClubActivity extends SimplePageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPage(R.string.fans_club, getString(R.string.fans_club_tip));
    }
}
