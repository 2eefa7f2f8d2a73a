package com.pelvonor.chat.modules.me;

import android.os.Bundle;

import com.pelvonor.chat.R;

/** The videos of the user whose id is the extra "uid". */
public class VideoListActivity extends SimplePageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int uid = getIntent().getIntExtra("uid", 0);
        initPage(R.string.video_list, getString(R.string.list_of_user, uid));
    }
}
