/*
 * Shows a consent prompt that cannot be cancelled, built on the shared notice layout. A tap on the
 * body text opens the agreement page. The button in the cancel slot opens the privacy policy. The
 * confirm button answers AGREE and the close icon answers DISAGREE. The views are filled in
 * onCreate, so they exist only once the dialog is first shown.
 */
package com.pelvonor.chat.modules.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.common.H5;

/**
 * Asks the user to agree to the user agreement and the privacy policy (both open from the text).
 * The answer goes to the OnCallBack, then the dialog closes.
 */
public class AgreementDialog extends Dialog {

    public enum CallBackEnum {
        AGREE, DISAGREE
    }

    public interface OnCallBack {
        void onCallBack(CallBackEnum callBackEnum);
    }

    private OnCallBack onCallBack;

    public AgreementDialog(Activity activity) {
        super(activity);
        // Back presses and outside taps are ignored, so only the two answers close the dialog.
        setCancelable(false);
    }

    public void setOnCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_simple_notice);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.agreement_title);
        TextView content = findViewById(R.id.tvContent);
        content.setText(R.string.agreement_content);
        content.setOnClickListener(v -> H5.INSTANCE.agreement());
        TextView ok = findViewById(R.id.tvOk);
        ok.setText(R.string.agree);
        ok.setOnClickListener(v -> answer(CallBackEnum.AGREE));
        // The layout's cancel slot is reused as a link to the privacy policy and does not close
        // the dialog.
        TextView privacy = findViewById(R.id.tvCancel);
        privacy.setVisibility(View.VISIBLE);
        privacy.setText(R.string.privacy_policy);
        privacy.setOnClickListener(v -> H5.INSTANCE.agreementPrivacy());
        View close = findViewById(R.id.ivClose);
        close.setVisibility(View.VISIBLE);
        close.setOnClickListener(v -> answer(CallBackEnum.DISAGREE));
    }

    private void answer(CallBackEnum callBackEnum) {
        // Dismisses before reporting, so the callback sees the dialog already closed; with no
        // callback set, the answer is dropped.
        dismiss();
        if (onCallBack != null) onCallBack.onCallBack(callBackEnum);
    }
}
