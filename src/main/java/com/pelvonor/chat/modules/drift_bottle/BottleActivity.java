/*
 * Drift-bottle screen that shows the shared simple page with the bottle title and tip text;
 * toBottle opens it from any activity.
 */
package com.pelvonor.chat.modules.drift_bottle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.me.SimplePageActivity;

/** The drift-bottle screen. */
public class BottleActivity extends SimplePageActivity {

    public static void toBottle(Activity activity) {
        activity.startActivity(new Intent(activity, BottleActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is passed as a resource id and the tip as an already resolved string.
        initPage(R.string.bottle, getString(R.string.bottle_tip));
    }
}
