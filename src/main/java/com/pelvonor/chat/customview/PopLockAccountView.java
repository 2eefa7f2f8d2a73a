/*
 * Locks or unlocks one user account by posting a body that holds only the stored uid, then shows a
 * toast with the outcome. Callers chain getInstance(), setUid() and setCallback(), then call
 * show() or unLockRequest(). Both of those end in request(), whose boolean picks the endpoint. The
 * uid and callback are instance fields, read when the body is built and when the reply arrives, so
 * they must be set before either call.
 */
package com.pelvonor.chat.customview;

import android.app.Activity;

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
 * An admin's lock and unlock of a user account. show() asks for confirmation and then locks;
 * unLockRequest() unlocks at once. The callback runs after the server accepted the change.
 */
public class PopLockAccountView {

    public interface Callback {
        void onSuccess();
    }

    /** The admin calls behind this view. */
    public interface LockApi {
        @POST("user/lock")
        Observable<BaseResponse<String>> lock(@Body Map<String, Object> body);

        @POST("user/unlock")
        Observable<BaseResponse<String>> unlock(@Body Map<String, Object> body);
    }

    /**
     * Sent as the "uid" body field. It stays 0, the long default, if setUid is never called.
     */
    private long uid;
    private Callback callback;

    /**
     * Each call builds a new object, so a uid or callback from an earlier use never carries over.
     */
    public static PopLockAccountView getInstance() {
        return new PopLockAccountView();
    }

    public PopLockAccountView setUid(long uid) {
        this.uid = uid;
        return this;
    }

    public PopLockAccountView setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * The lock request is sent only from the confirm view's yes listener. If that listener never
     * runs, nothing is sent.
     */
    public void show(Activity activity) {
        PopConfirmView.getInstance()
                .setText(activity.getString(R.string.lock_account_confirm))
                .setYesClickListener(v -> request(activity, true))
                .show(activity);
    }

    /**
     * Sends the unlock request straight away, without the confirmation step that show() uses for
     * locking.
     */
    public void unLockRequest(Activity activity) {
        request(activity, false);
    }

    private void request(Activity activity, boolean lock) {
        LockApi api = RetrofitManager.Companion.getService(LockApi.class);
        // When no service comes back, the method returns quietly: no request, no toast and no
        // callback.
        if (api == null) return;
        Map<String, Object> body = new HashMap<>();
        body.put("uid", uid);
        // Both endpoints get the same one-field body; only the boolean decides which is called. An
        // activity that is not a LifecycleOwner is passed as a null owner.
        RetrofitManager.Companion.performRequest(lock ? api.lock(body) : api.unlock(body),
                new NetSubscriber<BaseResponse<String>>() {
                    @Override
                    public void onNextEvent(BaseResponse<String> response) {
                        if (response.isSuccess()) {
                            ToastUtils.getInstance().showToast(activity.getString(R.string.operate_success));
                            // The callback runs only after a success response and after the toast.
                            // A null callback is skipped, and a failure response never reaches it.
                            if (callback != null) callback.onSuccess();
                        } else {
                            ToastUtils.getInstance().showToast(response.getErrMsg());
                        }
                    }
                }, true, activity instanceof LifecycleOwner ? (LifecycleOwner) activity : null, Lifecycle.Event.ON_DESTROY);
    }
}
