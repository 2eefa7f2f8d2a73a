package com.pelvonor.chat.modules.me.teenager;

import android.os.Bundle;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.me.SimplePageActivity;

/** Shown in place of the main screen while teenager mode is on. */
public class TeenagerActivity extends SimplePageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPage(R.string.d_teenager_mode, getString(R.string.d_teenager_mode_on));
    }
}
