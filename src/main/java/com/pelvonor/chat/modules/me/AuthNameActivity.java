package com.pelvonor.chat.modules.me;

import android.os.Bundle;

import com.pelvonor.chat.R;

/** Official (real-name) verification, opened from the me tab, the homepage and chat notices. */
public class AuthNameActivity extends SimplePageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPage(R.string.auth_name, getString(R.string.auth_name_tip));
    }
}
