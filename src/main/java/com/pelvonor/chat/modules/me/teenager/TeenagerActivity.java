/*
 * Builds a page with the teenager mode title and notice, then adds a button to the page body that
 * switches the mode off. Switching off saves the preference first, then opens the main screen and
 * finishes this one so that Back doesn't return here.
 */
package com.pelvonor.chat.modules.me.teenager;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;

import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.main.MainActivity;
import com.pelvonor.chat.modules.me.SimplePageActivity;

/** Shown in place of the main screen while teenager mode is on; its button turns the mode off. */
public class TeenagerActivity extends SimplePageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPage(R.string.teenager_mode, getString(R.string.teenager_mode_on));
        // The button is created in code and added to the shared page's body frame, since the
        // simple page layout has no button of its own.
        Button off = new Button(this);
        off.setText(R.string.teenager_mode_off);
        off.setOnClickListener(v -> {
            PreferenceManager.getInstance().setOpenTeenageModel(false);
            startActivity(new Intent(this, MainActivity.class));
            finish();
        });
        ((FrameLayout) findViewById(R.id.flPageBody)).addView(off);
    }
}
