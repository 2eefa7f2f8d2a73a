package com.pelvonor.chat.modules.me;

import android.os.Bundle;

import com.pelvonor.chat.R;

/** The photos of the user whose id is the extra "uid". */
public class PhotoListActivity extends SimplePageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int uid = getIntent().getIntExtra("uid", 0);
        initPage(R.string.d_photo_list, getString(R.string.d_list_of_user, uid));
    }
}
