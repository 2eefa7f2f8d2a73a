package com.pelvonor.chat.modules.me;

import android.widget.TextView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;

/**
 * Base of the screens that other screens only open: a title bar whose back button closes the
 * screen, and a text (activity_simple_page).
 */
public abstract class SimplePageActivity extends BaseActivity {

    protected void initPage(int titleRes, CharSequence content) {
        setContentView(R.layout.activity_simple_page);
        ((TextView) findViewById(R.id.tvPageTitle)).setText(titleRes);
        ((TextView) findViewById(R.id.tvPageContent)).setText(content);
        findViewById(R.id.backBtn).setOnClickListener(v -> finish());
    }
}
