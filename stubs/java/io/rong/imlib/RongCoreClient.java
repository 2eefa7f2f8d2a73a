// Stand-in for the RongCloud IM SDK (not served): the core client's tag and pin calls. Each call
// does its work through ImStore on the SDK's worker thread and answers on the main thread.
package io.rong.imlib;

import java.util.List;
import java.util.function.Supplier;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.ConversationIdentifier;
import io.rong.imlib.model.ConversationTagInfo;
import io.rong.imlib.model.TagInfo;

public class RongCoreClient {
    private static final RongCoreClient INSTANCE = new RongCoreClient();

    public static RongCoreClient getInstance() {
        return INSTANCE;
    }

    /** Conversations in tagId whose latest message is older than timestamp (any when 0), latest first. */
    public void getConversationsFromTagByPage(String tagId, long timestamp, int count,
                                              IRongCoreCallback.ResultCallback<List<Conversation>> callback) {
        answer(callback, () -> ImStore.get().conversationsInTag(tagId, timestamp, count));
    }

    public void getConversationTopStatusInTag(ConversationIdentifier identifier, String tagId,
                                              IRongCoreCallback.ResultCallback<Boolean> callback) {
        // Only the target ID is used here and the conversation type in the identifier is ignored,
        // unlike the SDK, which keys conversations by type and target ID.
        answer(callback, () -> ImStore.get().isTopInTag(identifier.getTargetId(), tagId));
    }

    public void setConversationToTopInTag(String tagId, ConversationIdentifier identifier, boolean top,
                                          IRongCoreCallback.ResultCallback<Boolean> callback) {
        answer(callback, () -> ImStore.get().setTopInTag(tagId, identifier.getTargetId(), top));
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean top,
                                     IRongCoreCallback.ResultCallback<Boolean> callback) {
        answer(callback, () -> ImStore.get().setTop(targetId, top));
    }

    public void getUnreadCountByTag(String tagId, boolean containBlocked, IRongCoreCallback.ResultCallback<Integer> callback) {
        // containBlocked is ignored here, whereas in the SDK it decides whether do-not-disturb
        // conversations count toward the tag's unread total.
        answer(callback, () -> ImStore.get().unreadInTag(tagId));
    }

    public void clearMessagesUnreadStatusByTag(String tagId, IRongCoreCallback.ResultCallback<Boolean> callback) {
        answer(callback, () -> ImStore.get().clearUnreadInTag(tagId));
    }

    public void clearConversationsByTag(String tagId, boolean deleteMessage, IRongCoreCallback.ResultCallback<Boolean> callback) {
        answer(callback, () -> ImStore.get().clearConversationsInTag(tagId, deleteMessage));
    }

    public void getTags(IRongCoreCallback.ResultCallback<List<TagInfo>> callback) {
        answer(callback, () -> ImStore.get().tags());
    }

    public void getTagsFromConversation(ConversationIdentifier identifier,
                                        IRongCoreCallback.ResultCallback<List<ConversationTagInfo>> callback) {
        answer(callback, () -> ImStore.get().tagsOf(identifier.getTargetId()));
    }

    public void addConversationsToTag(String tagId, List<ConversationIdentifier> identifiers,
                                      IRongCoreCallback.OperationCallback callback) {
        tag(tagId, identifiers, true, callback);
    }

    public void removeConversationsFromTag(String tagId, List<ConversationIdentifier> identifiers,
                                           IRongCoreCallback.OperationCallback callback) {
        tag(tagId, identifiers, false, callback);
    }

    private void tag(String tagId, List<ConversationIdentifier> identifiers, boolean add,
                     IRongCoreCallback.OperationCallback callback) {
        answer(callback == null ? null : new IRongCoreCallback.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean ok) {
                callback.onSuccess();
            }

            @Override
            public void onError(IRongCoreEnum.CoreErrorCode e) {
                callback.onError(e);
            }
        }, () -> {
            for (ConversationIdentifier id : identifiers) ImStore.get().tag(tagId, id.getTargetId(), add);
            return true;
        });
    }

    private static <T> void answer(IRongCoreCallback.ResultCallback<T> callback, Supplier<T> op) {
        ImStore.work(() -> {
            T result;
            try {
                result = op.get();
            } catch (IllegalStateException e) {
                if (callback != null) ImStore.post(() -> callback.onError(IRongCoreEnum.CoreErrorCode.RC_CLIENT_NOT_INIT));
                return;
            }
            if (callback != null) ImStore.post(() -> callback.onSuccess(result));
        });
    }
}
