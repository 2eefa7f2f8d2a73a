package com.pelvonor.chat.modules.me;

import android.os.Bundle;

import com.pelvonor.chat.R;

/** The diamond ranking, opened from the task list (action rank_diamond). */
public class DiamondRankActivity extends SimplePageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPage(R.string.diamond_rank, getString(R.string.diamond_rank_tip));
    }
}
