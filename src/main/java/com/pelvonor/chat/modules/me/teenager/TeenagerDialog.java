/*
 * Fills the shared notice layout with the teenager mode title and tip, labels its button as an
 * acknowledgement and dismisses on tap; a caller only constructs and shows it.
 */
package com.pelvonor.chat.modules.me.teenager;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.pelvonor.chat.R;

/** The teenager-mode notice shown on the first main screen; its button closes it. */
public class TeenagerDialog extends Dialog {

    public TeenagerDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_simple_notice);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.teenager_mode);
        ((TextView) findViewById(R.id.tvContent)).setText(R.string.teenager_tip);
        TextView ok = findViewById(R.id.tvOk);
        ok.setText(R.string.i_know);
        ok.setOnClickListener(v -> dismiss());
    }
}
