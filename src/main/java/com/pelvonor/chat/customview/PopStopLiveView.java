/*
 * Asks the user to confirm, then posts the stored room id to the stop endpoint and shows a toast
 * with either a success string or the server's error message. Callers set the room id on a fresh
 * instance from getInstance() before show(); the id is read only when the confirm listener fires.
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
 * An admin's stop of a user's live room, after confirmation.
 */
public class PopStopLiveView {

    /** The admin call behind this view. */
    public interface StopLiveApi {
        @POST("live/stop")
        Observable<BaseResponse<String>> stopLive(@Body Map<String, Object> body);
    }

    /**
     * Sent as "room_id". It stays 0 if setRoomId is never called.
     */
    private int roomId;

    public static PopStopLiveView getInstance() {
        return new PopStopLiveView();
    }

    public PopStopLiveView setRoomId(int roomId) {
        this.roomId = roomId;
        return this;
    }

    /**
     * No request is made until the yes listener fires.
     */
    public void show(Activity activity) {
        PopConfirmView.getInstance()
                .setText(activity.getString(R.string.stop_live_confirm))
                .setYesClickListener(v -> stopLive(activity))
                .show(activity);
    }

    private void stopLive(Activity activity) {
        StopLiveApi api = RetrofitManager.Companion.getService(StopLiveApi.class);
        // When no service comes back, the method returns without a request or a toast.
        if (api == null) return;
        Map<String, Object> body = new HashMap<>();
        body.put("room_id", roomId);
        RetrofitManager.Companion.performRequest(api.stopLive(body),
                new NetSubscriber<BaseResponse<String>>() {
                    @Override
                    public void onNextEvent(BaseResponse<String> response) {
                        // The toast is the only result; this view has no callback, so the caller
                        // is not told whether the stop succeeded.
                        ToastUtils.getInstance().showToast(response.isSuccess()
                                ? activity.getString(R.string.operate_success) : response.getErrMsg());
                    }
                }, true, activity instanceof LifecycleOwner ? (LifecycleOwner) activity : null, Lifecycle.Event.ON_DESTROY);
    }
}
