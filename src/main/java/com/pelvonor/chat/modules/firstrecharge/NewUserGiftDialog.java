/*
 * Shows a notice dialog with a fixed title and an OK button that only dismisses it; the body text
 * is supplied afterwards through setContent.
 */
package com.pelvonor.chat.modules.firstrecharge;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.pelvonor.chat.R;

/** Tells a new user what the welcome gift holds (user/info new_user_gift_alert, may be HTML). */
public class NewUserGiftDialog extends Dialog {

    public NewUserGiftDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_simple_notice);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.new_user_gift);
        TextView ok = findViewById(R.id.tvOk);
        ok.setText(R.string.okay);
        ok.setOnClickListener(v -> dismiss());
    }

    /**
     * Call this after construction, which has already set the layout; the text is parsed as
     * compact HTML, so tags become formatting.
     */
    public void setContent(String content) {
        ((TextView) findViewById(R.id.tvContent)).setText(HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_COMPACT));
    }
}
