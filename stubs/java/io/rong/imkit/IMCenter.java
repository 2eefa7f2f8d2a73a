// Stand-in for the RongCloud IM kit (not served): sends a message through ImStore, whose server
// stores it for the sender and delivers it to the target user.
package io.rong.imkit;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.ImStore;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import android.os.Handler;
import android.os.Looper;

public class IMCenter {
    private static final IMCenter INSTANCE = new IMCenter();

    public static IMCenter getInstance() {
        return INSTANCE;
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        ImStore.work(() -> {
            Message sent;
            try {
                sent = ImStore.get().send(message);
            } catch (IllegalStateException e) {
                message.setSentStatus(Message.SentStatus.FAILED);
                if (callback != null) main.post(() -> callback.onError(message, RongIMClient.ErrorCode.RC_CLIENT_NOT_INIT));
                return;
            }
            if (callback != null) {
                main.post(() -> {
                    callback.onAttached(sent);
                    callback.onSuccess(sent);
                });
            }
        });
    }
}
