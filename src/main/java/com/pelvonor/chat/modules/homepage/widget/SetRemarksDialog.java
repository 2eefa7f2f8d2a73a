/*
 * Edits a remark in a dialog built from a caller-supplied layout, which must hold the tvDialog*
 * and etDialogContent ids used here. setTitle and setEditText may be called before show: their
 * values are kept in fields and applied in onCreate. Confirm trims the field and posts uid and
 * remark_name to user/remark through RemarkApi. Only the success callback toasts, hands the name
 * to the listener and dismisses the dialog.
 */
package com.pelvonor.chat.modules.homepage.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.troll.BaseResponse;
import com.pelvonor.chat.refactor.troll.RetrofitManager;
import com.pelvonor.chat.refactor.util.NetSubscriber;
import com.pelvonor.chat.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Edits the remark name the viewer gives another user. The name is saved on the server (an empty
 * name removes the remark); once saved the listener gets it and the dialog closes.
 */
public class SetRemarksDialog extends Dialog {

    public interface OnRemarksSuccessListener {
        void onRemarksSuccess(String remarkName);
    }

    /** The remark call behind this dialog. */
    public interface RemarkApi {
        @POST("user/remark")
        Observable<BaseResponse<String>> setRemark(@Body Map<String, Object> body);
    }

    private final Activity activity;
    private final String uid;
    /**
     * Layout inflated in onCreate; the title, content, cancel and confirm views are looked up
     * there without null checks.
     */
    private final int layoutId;
    private CharSequence title;
    private String presetText;
    private OnRemarksSuccessListener onRemarksSuccessListener;

    public SetRemarksDialog(Activity activity, String uid, int layoutId) {
        super(activity);
        this.activity = activity;
        this.uid = uid;
        this.layoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, because a window feature must be requested before content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        TextView titleView = findViewById(R.id.tvDialogTitle);
        EditText contentView = findViewById(R.id.etDialogContent);
        titleView.setText(title);
        if (presetText != null) {
            contentView.setText(presetText);
            // Puts the cursor after the preset text, so typing continues it.
            contentView.setSelection(presetText.length());
        }
        findViewById(R.id.tvDialogCancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tvDialogConfirm).setOnClickListener(v -> save(contentView.getText().toString().trim()));
    }

    @Override
    public void setTitle(@Nullable CharSequence title) {
        this.title = title;
        TextView titleView = findViewById(R.id.tvDialogTitle);
        // Before onCreate the title view is not there yet, so the title is only stored and is
        // applied in onCreate.
        if (titleView != null) titleView.setText(title);
    }

    public void setEditText(String text) {
        this.presetText = text;
    }

    public void setOnRemarksSuccessListener(OnRemarksSuccessListener listener) {
        this.onRemarksSuccessListener = listener;
    }

    private void save(String remarkName) {
        RemarkApi api = RetrofitManager.Companion.getService(RemarkApi.class);
        // Without a service a tap does nothing: no request is made and the dialog stays open.
        if (api == null) return;
        Map<String, Object> body = new HashMap<>();
        body.put("uid", uid);
        body.put("remark_name", remarkName);
        RetrofitManager.Companion.performRequest(api.setRemark(body), new NetSubscriber<BaseResponse<String>>() {
            @Override
            public void onNextEvent(BaseResponse<String> response) {
                ToastUtils.getInstance().showToast(activity.getString(R.string.setting_success));
                if (onRemarksSuccessListener != null) onRemarksSuccessListener.onRemarksSuccess(remarkName);
                dismiss();
            }
        }, true, activity instanceof LifecycleOwner ? (LifecycleOwner) activity : null, Lifecycle.Event.ON_DESTROY);
    }
}
