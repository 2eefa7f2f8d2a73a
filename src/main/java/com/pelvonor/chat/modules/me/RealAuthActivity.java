package com.pelvonor.chat.modules.me;

import android.os.Bundle;

import com.pelvonor.chat.R;

/**
 * Real-person verification. The extra "token" is the verification token; an empty one means none
 * has been issued yet.
 */
public class RealAuthActivity extends SimplePageActivity {

    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        token = getIntent().getStringExtra("token");
        initPage(R.string.real_auth, getString(token == null || token.isEmpty() ? R.string.real_auth_tip : R.string.real_auth_started));
    }
}
