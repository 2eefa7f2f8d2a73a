// Stand-in for the RongCloud IM SDK (not served): the IM client. Each call does its work through
// ImStore on the SDK's worker thread and answers its callback on the main thread, as the SDK does.
package io.rong.imlib;

import android.content.Context;

import java.util.List;
import java.util.function.Supplier;

import io.rong.imlib.listener.OnReceiveMessageWrapperListener;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.RemoteHistoryMsgOption;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static ConnectionStatusListener statusListener;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public enum ErrorCode {
        RC_CLIENT_NOT_INIT(33001, "not connected"),
        PARAMETER_ERROR(33003, "parameter error");

        private final int code;
        private final String message;

        ErrorCode(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() { return code; }
        public String getMessage() { return message; }
    }

    public enum ConnectionErrorCode {
        RC_CONN_TOKEN_INCORRECT(31004);

        private final int value;

        ConnectionErrorCode(int value) {
            this.value = value;
        }

        public int getValue() { return value; }
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus { CONNECTED, CONNECTING, UNCONNECTED, SIGN_OUT, TOKEN_INCORRECT, TIMEOUT, KICKED_OFFLINE_BY_OTHER_CLIENT }

        void onChanged(ConnectionStatus status);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode e);

        public void onChanged(ConnectionStatusListener.ConnectionStatus status) {
        }
    }

    // ---- setup and connection

    public static void init(Context context, String appKey) {
    }

    public static void registerMessageType(List<Class<? extends MessageContent>> classes) {
        ImStore.get().registerTypes(classes);
    }

    public static void addOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        ImStore.get().addListener(listener);
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    /** Connects the user the token was issued for; an unknown token answers TOKEN_INCORRECT. */
    public static void connect(String token, int timeLimit, ConnectCallback callback) {
        // timeLimit is ignored here, so this connect never gives up, whereas the SDK uses it as
        // the connection time limit.
        ImStore.work(() -> {
            String uid = ImStore.get().connect(token);
            ImStore.post(() -> {
                if (uid == null) {
                    if (callback != null) callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
                    return;
                }
                if (statusListener != null) statusListener.onChanged(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                if (callback != null) callback.onSuccess(uid);
            });
        });
    }

    public void logout() {
        ImStore.get().disconnect();
        ImStore.post(() -> {
            if (statusListener != null) statusListener.onChanged(ConnectionStatusListener.ConnectionStatus.SIGN_OUT);
        });
    }

    public void setPushContentShowStatus(boolean show, ResultCallback<Boolean> callback) {
        // The setting is not stored here and the callback only echoes show, whereas the SDK
        // applies it to the account's push notifications.
        answer(callback, () -> show);
    }

    // ---- messages

    /** Up to count messages older than oldestMessageId (from the latest when it is 0 or -1), newest first. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        // Messages are looked up by target ID alone and the conversation type is ignored, unlike
        // the SDK, which keys conversations by type and target ID.
        answer(callback, () -> ImStore.get().history(targetId, oldestMessageId, count));
    }

    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count,
                                  ResultCallback<List<Message>> callback) {
        answer(callback, () -> ImStore.get().history(targetId, -1, count));
    }

    public void getRemoteHistoryMessages(Conversation.ConversationType type, String targetId, RemoteHistoryMsgOption option,
                                         ResultCallback<List<Message>> callback) {
        // Reads the local store, whereas the SDK fetches these messages from the server.
        answer(callback, () -> ImStore.get().historyByTime(targetId, option.getDataTime(), option.getCount(),
                option.getOrder() == RemoteHistoryMsgOption.PullOrder.ASCEND));
    }

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, long sentTime, ResultCallback<Message> callback) {
        answer(callback, () -> ImStore.get().insert(targetId, Message.MessageDirection.SEND, sentStatus, content, sentTime));
    }

    public void setMessageExtra(int messageId, String extra, ResultCallback<Boolean> callback) {
        answer(callback, () -> ImStore.get().setExtra(messageId, extra));
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        answer(callback, () -> ImStore.get().deleteMessages(messageIds));
    }

    public void deleteMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        answer(callback, () -> ImStore.get().deleteMessages(targetId));
    }

    // ---- conversations

    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        // The types argument is ignored and every stored conversation comes back, whereas the SDK
        // returns only conversations of the given types.
        answer(callback, () -> ImStore.get().conversations());
    }

    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        answer(callback, () -> ImStore.get().conversation(targetId));
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        answer(callback, () -> ImStore.get().removeConversation(targetId));
    }

    public void clearConversations(ResultCallback<Boolean> callback, Conversation.ConversationType... types) {
        // The types argument is ignored and all conversations are cleared, whereas the SDK clears
        // only those of the given types.
        answer(callback, () -> ImStore.get().clearConversations());
    }

    public void getUnreadCount(Conversation.ConversationType type, String targetId, ResultCallback<Integer> callback) {
        answer(callback, () -> ImStore.get().unread(targetId));
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        answer(callback, () -> ImStore.get().clearUnread(targetId));
    }

    public void saveTextMessageDraft(Conversation.ConversationType type, String targetId, String content,
                                     ResultCallback<Boolean> callback) {
        answer(callback, () -> ImStore.get().setDraft(targetId, content));
    }

    public void getTextMessageDraft(Conversation.ConversationType type, String targetId, ResultCallback<String> callback) {
        answer(callback, () -> ImStore.get().draft(targetId));
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        answer(callback, () -> {
            ImStore.get().setNotificationStatus(targetId, status);
            return status;
        });
    }

    /** Runs op on the worker thread and answers on the main thread; a refused call answers an error. */
    static <T> void answer(ResultCallback<T> callback, Supplier<T> op) {
        ImStore.work(() -> {
            T result;
            try {
                result = op.get();
            } catch (IllegalStateException e) {
                if (callback != null) ImStore.post(() -> callback.onError(ErrorCode.RC_CLIENT_NOT_INIT));
                return;
            }
            if (callback != null) ImStore.post(() -> callback.onSuccess(result));
        });
    }
}
