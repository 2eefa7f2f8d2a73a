package com.pelvonor.chat.modules.me;

import android.os.Bundle;

import com.pelvonor.chat.R;

/** The verification centre, opened from the me tab. */
public class AuthActivity extends SimplePageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPage(R.string.auth_center, getString(R.string.auth_center_tip));
    }
}
