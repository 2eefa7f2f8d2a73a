// Stand-in for the RongCloud IM SDK (not served): the one class that holds the IM state the SDK
// keeps for its users (conversations per user, their messages, tags, unread counts, drafts, top
// flags) and the receive listeners of the connected user. RongIMClient, RongCoreClient and
// IMCenter only call this class, so it alone is to be backed by the local server later; for now
// it keeps everything in this process. Every query acts on the connected user and throws
// IllegalStateException when nobody is connected.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.listener.OnReceiveMessageWrapperListener;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.ConversationTagInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.ReceivedProfile;
import io.rong.imlib.model.TagInfo;

public final class ImStore {
    private static final ImStore INSTANCE = new ImStore();

    public static ImStore get() {
        return INSTANCE;
    }

    /** Runs r on the main thread, after the caller returns, the way the SDK answers. */
    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static final class Conv {
        final String targetId;
        final List<Message> messages = new ArrayList<>();
        final Set<String> tags = new LinkedHashSet<>();
        final Set<String> topInTags = new HashSet<>();
        boolean listed;
        boolean top;
        int unread;
        String draft;
        long time;
        Conversation.ConversationNotificationStatus status = Conversation.ConversationNotificationStatus.NOTIFY;

        Conv(String targetId) {
            this.targetId = targetId;
        }
    }

    private final Map<String, Map<String, Conv>> users = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Class<? extends MessageContent>> types = new HashMap<>();
    private final List<OnReceiveMessageWrapperListener> listeners = new CopyOnWriteArrayList<>();
    private String user;
    private int nextId = 1;

    // ---- connection

    public synchronized void registerTypes(List<Class<? extends MessageContent>> classes) {
        for (Class<? extends MessageContent> c : classes) {
            MessageTag tag = c.getAnnotation(MessageTag.class);
            if (tag != null) types.put(tag.value(), c);
        }
    }

    /** Lets token stand for uid in connect; the issuer of IM tokens calls this. */
    public synchronized void registerToken(String token, String uid) {
        tokens.put(token, uid);
    }

    /** Connects the user the token belongs to; null for an unknown token. */
    public synchronized String connect(String token) {
        String uid = token == null ? null : tokens.get(token);
        if (uid != null) user = uid;
        return uid;
    }

    public synchronized void disconnect() {
        user = null;
    }

    public synchronized String currentUser() {
        return user;
    }

    public void addListener(OnReceiveMessageWrapperListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    // ---- messages

    /** Stores a message in the connected user's conversation with targetId. */
    public synchronized Message insert(String targetId, Message.MessageDirection direction, Message.SentStatus status,
                                       MessageContent content, long time) {
        return insertFor(requireUser(), targetId, direction, status, content, time, direction == Message.MessageDirection.SEND ? requireUser() : targetId);
    }

    /**
     * Sends message from the connected user: it is stored as sent in the sender's conversation and
     * delivered to its target.
     */
    public Message send(Message message) {
        Message sent;
        synchronized (this) {
            String from = requireUser();
            sent = insertFor(from, message.getTargetId(), Message.MessageDirection.SEND, Message.SentStatus.SENT,
                    message.getContent(), System.currentTimeMillis(), from);
        }
        MessageContent content = message.getContent();
        deliver(sent.getSenderUserId(), message.getTargetId(), copy(content), sent.getSentTime());
        return sent;
    }

    /**
     * A message from one user reaching another: stored in the receiver's conversation with the
     * sender, and handed to the listeners when the receiver is the connected user.
     */
    public void deliver(String fromUid, String toUid, MessageContent content, long time) {
        Message received;
        boolean connected;
        synchronized (this) {
            received = insertFor(toUid, fromUid, Message.MessageDirection.RECEIVE, Message.SentStatus.RECEIVED, content, time, fromUid);
            connected = toUid.equals(user);
        }
        if (connected) {
            for (OnReceiveMessageWrapperListener l : listeners) {
                post(() -> l.onReceivedMessage(received, new ReceivedProfile(0)));
            }
        }
    }

    private Message insertFor(String owner, String targetId, Message.MessageDirection direction, Message.SentStatus status,
                              MessageContent content, long time, String sender) {
        Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, content);
        message.setMessageDirection(direction);
        message.setSentStatus(status);
        message.setSentTime(time);
        message.setSenderUserId(sender);
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        int flag = tag == null ? MessageTag.ISCOUNTED : tag.flag();
        if ((flag & MessageTag.ISPERSISTED) == 0) return message;
        message.setMessageId(nextId++);
        Conv conv = conv(owner, targetId, true);
        conv.messages.add(message);
        conv.listed = true;
        conv.time = Math.max(conv.time, time);
        if (direction == Message.MessageDirection.RECEIVE && (flag & 2) != 0) conv.unread++;
        return message;
    }

    /** The receiver's own copy of a content, rebuilt from its bytes when its class is registered. */
    private MessageContent copy(MessageContent content) {
        Class<? extends MessageContent> c;
        synchronized (this) {
            c = types.get(Message.objectNameOf(content));
        }
        if (c == null) return content;
        try {
            return c.getConstructor(byte[].class).newInstance((Object) content.encode());
        } catch (ReflectiveOperationException e) {
            return content;
        }
    }

    /** Up to count messages older than oldestId (all when oldestId is 0 or less), newest first. */
    public synchronized List<Message> history(String targetId, int oldestId, int count) {
        List<Message> out = new ArrayList<>();
        Conv conv = conv(requireUser(), targetId, false);
        if (conv == null) return out;
        for (int i = conv.messages.size() - 1; i >= 0 && out.size() < count; i--) {
            Message m = conv.messages.get(i);
            if (oldestId <= 0 || m.getMessageId() < oldestId) out.add(m);
        }
        return out;
    }

    /** Up to count messages after (ascending) or before (descending) time, in that order. */
    public synchronized List<Message> historyByTime(String targetId, long time, int count, boolean ascending) {
        List<Message> out = new ArrayList<>();
        Conv conv = conv(requireUser(), targetId, false);
        if (conv == null) return out;
        List<Message> all = new ArrayList<>(conv.messages);
        if (!ascending) Collections.reverse(all);
        for (Message m : all) {
            if (out.size() >= count) break;
            if (ascending ? m.getSentTime() > time : (time <= 0 || m.getSentTime() < time)) out.add(m);
        }
        return out;
    }

    public synchronized boolean setExtra(int messageId, String extra) {
        Message m = find(messageId);
        if (m != null) m.setExtra(extra);
        return m != null;
    }

    public synchronized boolean deleteMessages(int[] ids) {
        Set<Integer> set = new HashSet<>();
        for (int id : ids) set.add(id);
        for (Conv conv : convs(requireUser()).values()) {
            conv.messages.removeIf(m -> set.contains(m.getMessageId()));
        }
        return true;
    }

    public synchronized boolean deleteMessages(String targetId) {
        Conv conv = conv(requireUser(), targetId, false);
        if (conv != null) conv.messages.clear();
        return true;
    }

    private Message find(int messageId) {
        for (Conv conv : convs(requireUser()).values()) {
            for (Message m : conv.messages) if (m.getMessageId() == messageId) return m;
        }
        return null;
    }

    // ---- conversations

    /** All listed conversations, pinned first, then the latest first. */
    public synchronized List<Conversation> conversations() {
        List<Conv> list = new ArrayList<>();
        for (Conv c : convs(requireUser()).values()) if (c.listed) list.add(c);
        list.sort((a, b) -> a.top != b.top ? (a.top ? -1 : 1) : Long.compare(b.time, a.time));
        List<Conversation> out = new ArrayList<>();
        for (Conv c : list) out.add(snapshot(c, c.top));
        return out;
    }

    /** The conversation with targetId, or null when it is not in the list. */
    public synchronized Conversation conversation(String targetId) {
        Conv c = conv(requireUser(), targetId, false);
        return c == null || !c.listed ? null : snapshot(c, c.top);
    }

    /** Takes the conversation out of the list, with its tags, unread count and draft; its messages stay. */
    public synchronized boolean removeConversation(String targetId) {
        Conv c = conv(requireUser(), targetId, false);
        if (c != null) unlist(c);
        return true;
    }

    public synchronized boolean clearConversations() {
        for (Conv c : convs(requireUser()).values()) unlist(c);
        return true;
    }

    public synchronized int unread(String targetId) {
        Conv c = conv(requireUser(), targetId, false);
        return c == null ? 0 : c.unread;
    }

    public synchronized boolean clearUnread(String targetId) {
        Conv c = conv(requireUser(), targetId, false);
        if (c != null) c.unread = 0;
        return true;
    }

    public synchronized boolean setDraft(String targetId, String draft) {
        conv(requireUser(), targetId, true).draft = draft;
        return true;
    }

    public synchronized String draft(String targetId) {
        Conv c = conv(requireUser(), targetId, false);
        return c == null ? null : c.draft;
    }

    public synchronized boolean setTop(String targetId, boolean top) {
        conv(requireUser(), targetId, true).top = top;
        return true;
    }

    public synchronized boolean setNotificationStatus(String targetId, Conversation.ConversationNotificationStatus status) {
        conv(requireUser(), targetId, true).status = status;
        return true;
    }

    // ---- tags

    /** Listed conversations in tagId whose latest message is older than time (any when 0), latest first. */
    public synchronized List<Conversation> conversationsInTag(String tagId, long time, int count) {
        List<Conv> list = new ArrayList<>();
        for (Conv c : convs(requireUser()).values()) {
            if (c.listed && c.tags.contains(tagId) && (time <= 0 || c.time < time)) list.add(c);
        }
        list.sort((a, b) -> Long.compare(b.time, a.time));
        List<Conversation> out = new ArrayList<>();
        for (Conv c : list.subList(0, Math.min(count, list.size()))) out.add(snapshot(c, c.topInTags.contains(tagId)));
        return out;
    }

    public synchronized boolean isTopInTag(String targetId, String tagId) {
        Conv c = conv(requireUser(), targetId, false);
        return c != null && c.topInTags.contains(tagId);
    }

    public synchronized boolean setTopInTag(String tagId, String targetId, boolean top) {
        Conv c = conv(requireUser(), targetId, true);
        if (top) c.topInTags.add(tagId); else c.topInTags.remove(tagId);
        return true;
    }

    public synchronized int unreadInTag(String tagId) {
        int sum = 0;
        for (Conv c : convs(requireUser()).values()) if (c.listed && c.tags.contains(tagId)) sum += c.unread;
        return sum;
    }

    public synchronized boolean clearUnreadInTag(String tagId) {
        for (Conv c : convs(requireUser()).values()) if (c.tags.contains(tagId)) c.unread = 0;
        return true;
    }

    public synchronized boolean clearConversationsInTag(String tagId, boolean deleteMessages) {
        for (Conv c : convs(requireUser()).values()) {
            if (!c.tags.contains(tagId)) continue;
            unlist(c);
            if (deleteMessages) c.messages.clear();
        }
        return true;
    }

    public synchronized List<TagInfo> tags() {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Conv c : convs(requireUser()).values()) {
            for (String t : c.tags) counts.merge(t, 1, Integer::sum);
        }
        List<TagInfo> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) out.add(new TagInfo(e.getKey(), e.getValue()));
        return out;
    }

    public synchronized void tag(String tagId, String targetId, boolean add) {
        Conv c = conv(requireUser(), targetId, add);
        if (c == null) return;
        if (add) {
            c.tags.add(tagId);
        } else {
            c.tags.remove(tagId);
            c.topInTags.remove(tagId);
        }
    }

    public synchronized List<ConversationTagInfo> tagsOf(String targetId) {
        List<ConversationTagInfo> out = new ArrayList<>();
        Conv c = conv(requireUser(), targetId, false);
        if (c == null) return out;
        for (String t : c.tags) out.add(new ConversationTagInfo(new TagInfo(t, 1), c.topInTags.contains(t)));
        return out;
    }

    // ---- helpers

    private String requireUser() {
        if (user == null) throw new IllegalStateException("not connected");
        return user;
    }

    private Map<String, Conv> convs(String owner) {
        return users.computeIfAbsent(owner, k -> new LinkedHashMap<>());
    }

    private Conv conv(String owner, String targetId, boolean create) {
        Map<String, Conv> map = convs(owner);
        Conv c = map.get(targetId);
        if (c == null && create) {
            c = new Conv(targetId);
            map.put(targetId, c);
        }
        return c;
    }

    private static void unlist(Conv c) {
        c.listed = false;
        c.tags.clear();
        c.topInTags.clear();
        c.unread = 0;
        c.top = false;
        c.draft = null;
    }

    private static Conversation snapshot(Conv c, boolean top) {
        Conversation conversation = new Conversation();
        conversation.setTargetId(c.targetId);
        conversation.setTop(top);
        conversation.setUnreadMessageCount(c.unread);
        conversation.setDraft(c.draft);
        conversation.setSentTime(c.time);
        Message latest = c.messages.isEmpty() ? null : c.messages.get(c.messages.size() - 1);
        conversation.setLatestMessageId(latest == null ? 0 : latest.getMessageId());
        conversation.setLatestMessage(latest == null ? null : latest.getContent());
        conversation.setNotificationStatus(c.status);
        return conversation;
    }
}
