// Stand-in for SwipeBackLayout (me.imid.swipebacklayout, not served): a plain AppCompatActivity.
// The swipe-to-close gesture is not rebuilt; the switch is only recorded.
package me.imid.swipebacklayout.lib.app;

import androidx.appcompat.app.AppCompatActivity;

public class SwipeBackActivity extends AppCompatActivity {
    protected boolean swipeBackEnable = true;

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }
}
