/*
 * Builder-style setters store the texts, the cancel flag and the yes listener, each returning the
 * same object so calls chain. show then builds an AlertDialog from them and displays it.
 */
package com.pelvonor.chat.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.pelvonor.chat.R;

/**
 * A confirm dialog: optional title, a message, a cancel button and a yes button that runs the
 * given listener. getInstance() starts a fresh dialog each time.
 */
public class PopConfirmView {
    private String title;
    private String text;
    private String yesText;
    /**
     * True by default, so an outside tap or back closes the dialog unless turned off.
     */
    private boolean cancelOut = true;
    private View.OnClickListener yesClickListener;

    public static PopConfirmView getInstance() {
        return new PopConfirmView();
    }

    public PopConfirmView setTitle(String title) {
        this.title = title;
        return this;
    }

    public PopConfirmView setText(String text) {
        this.text = text;
        return this;
    }

    public PopConfirmView setYesText(String yesText) {
        this.yesText = yesText;
        return this;
    }

    /** Whether a tap outside the dialog (or back) closes it. */
    public PopConfirmView isCancelOut(boolean cancelOut) {
        this.cancelOut = cancelOut;
        return this;
    }

    public PopConfirmView setYesClickListener(View.OnClickListener listener) {
        this.yesClickListener = listener;
        return this;
    }

    public AlertDialog show(Context context) {
        // The cancel button has no listener, so it only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(text)
                .setCancelable(cancelOut)
                .setNegativeButton(context.getString(R.string.cancel), null)
                .setPositiveButton(TextUtils.isEmpty(yesText) ? context.getString(R.string.ok) : yesText, null);
        // Without a title the dialog shows only the message.
        if (!TextUtils.isEmpty(title)) builder.setTitle(title);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelOut);
        dialog.show();
        // The positive button's listener is replaced after show, because getButton returns null
        // before the dialog is shown. The dialog is dismissed first, then the yes listener runs.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            dialog.dismiss();
            if (yesClickListener != null) yesClickListener.onClick(v);
        });
        return dialog;
    }
}
