// Stand-in for the RongCloud IM SDK (not served): the client side of the IM service, which the
// local server stands in for (its im/* endpoints). The IM token names its server, as a RongCloud
// token names its navigation server: "<token>@<server url>". connect checks the token with the
// server; each call asks the server about the connected user's conversations, messages, tags,
// unread counts, drafts and pins; a receive loop hands the messages sent to that user to the
// registered listeners. RongIMClient, RongCoreClient and IMCenter run these calls on one worker
// thread (work) and answer on the main thread (post). A call with nobody connected, or one the
// server refuses, throws IllegalStateException.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.rong.imlib.listener.OnReceiveMessageWrapperListener;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.ConversationTagInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.ReceivedProfile;
import io.rong.imlib.model.TagInfo;

public final class ImStore {
    private static final ImStore INSTANCE = new ImStore();
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    public static ImStore get() {
        return INSTANCE;
    }

    /** Runs r on the SDK's worker thread, in the order the calls were made. */
    public static void work(Runnable r) {
        WORKER.execute(r);
    }

    /** Runs r on the main thread, after the caller returns, the way the SDK answers. */
    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private final Map<String, Class<? extends MessageContent>> types = new HashMap<>();
    private final List<OnReceiveMessageWrapperListener> listeners = new CopyOnWriteArrayList<>();
    /** server url and token of the connection; user is null while nobody is connected */
    private String server, token, user;
    private int generation;

    // ---- connection

    public synchronized void registerTypes(List<Class<? extends MessageContent>> classes) {
        for (Class<? extends MessageContent> c : classes) {
            MessageTag tag = c.getAnnotation(MessageTag.class);
            if (tag != null) types.put(tag.value(), c);
        }
    }

    /** Connects the user the token was issued for and starts receiving; null for a refused token. */
    public String connect(String imToken) {
        int at = imToken == null ? -1 : imToken.indexOf('@');
        if (at <= 0) return null;
        String url = imToken.substring(at + 1), tok = imToken.substring(0, at);
        JsonObject answer;
        try {
            answer = request(url, tok, "im/connect").getAsJsonObject();
        } catch (IllegalStateException e) {
            return null;
        }
        int gen;
        synchronized (this) {
            server = url;
            token = tok;
            user = answer.get("uid").getAsString();
            gen = ++generation;
        }
        String conn = answer.get("conn").getAsString();
        Thread loop = new Thread(() -> receive(gen, url, tok, conn), "im-receive");
        loop.setDaemon(true);
        loop.start();
        return user;
    }

    public synchronized void disconnect() {
        user = null;
        generation++;
    }

    public synchronized String currentUser() {
        return user;
    }

    public void addListener(OnReceiveMessageWrapperListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    /** Hands what arrives for this connection to the listeners, until another connection starts or the server goes. */
    private void receive(int gen, String url, String tok, String conn) {
        while (true) {
            synchronized (this) {
                if (gen != generation) return;
            }
            JsonArray list;
            try {
                list = request(url, tok, "im/receive", "conn", conn, "wait", 20000).getAsJsonArray();
            } catch (IllegalStateException e) {
                synchronized (this) {
                    if (gen == generation) user = null;
                }
                return;
            }
            for (JsonElement e : list) {
                Message received = message(e);
                for (OnReceiveMessageWrapperListener l : listeners) {
                    post(() -> l.onReceivedMessage(received, new ReceivedProfile(0)));
                }
            }
        }
    }

    // ---- messages

    /** Stores a message in the connected user's conversation with targetId. */
    public Message insert(String targetId, Message.MessageDirection direction, Message.SentStatus status,
                          MessageContent content, long time) {
        return message(call("im/insert", "target", targetId, "send", direction == Message.MessageDirection.SEND ? 1 : 0,
                "status", status.name(), "name", Message.objectNameOf(content), "flag", flag(content),
                "content", text(content), "time", time));
    }

    /** Sends message from the connected user: the server stores it as sent and delivers it to its target. */
    public Message send(Message message) {
        MessageContent content = message.getContent();
        return message(call("im/send", "target", message.getTargetId(), "name", Message.objectNameOf(content),
                "flag", flag(content), "content", text(content)));
    }

    /** Up to count messages older than oldestId (all when oldestId is 0 or less), newest first. */
    public List<Message> history(String targetId, int oldestId, int count) {
        return messages(call("im/history", "target", targetId, "oldest", oldestId, "count", count));
    }

    /** Up to count messages after (ascending) or before (descending) time, in that order. */
    public List<Message> historyByTime(String targetId, long time, int count, boolean ascending) {
        return messages(call("im/history-by-time", "target", targetId, "time", time, "count", count, "asc", ascending ? 1 : 0));
    }

    public boolean setExtra(int messageId, String extra) {
        return call("im/extra", "id", messageId, "extra", extra).getAsBoolean();
    }

    public boolean deleteMessages(int[] ids) {
        StringBuilder list = new StringBuilder();
        for (int id : ids) list.append(list.length() == 0 ? "" : ",").append(id);
        return call("im/delete", "ids", list).getAsBoolean();
    }

    public boolean deleteMessages(String targetId) {
        return call("im/delete", "target", targetId).getAsBoolean();
    }

    // ---- conversations

    /** All listed conversations, pinned first, then the latest first. */
    public List<Conversation> conversations() {
        return conversations(call("im/conversations"));
    }

    /** The conversation with targetId, or null when it is not in the list. */
    public Conversation conversation(String targetId) {
        JsonElement c = call("im/conversation", "target", targetId);
        return c.isJsonObject() ? conversation(c.getAsJsonObject()) : null;
    }

    /** Takes the conversation out of the list, with its tags, unread count and draft; its messages stay. */
    public boolean removeConversation(String targetId) {
        return call("im/remove", "target", targetId).getAsBoolean();
    }

    public boolean clearConversations() {
        return call("im/clear").getAsBoolean();
    }

    public int unread(String targetId) {
        return call("im/unread", "target", targetId).getAsInt();
    }

    public boolean clearUnread(String targetId) {
        return call("im/read", "target", targetId).getAsBoolean();
    }

    public boolean setDraft(String targetId, String draft) {
        call("im/draft", "target", targetId, "draft", draft == null ? "" : draft);
        return true;
    }

    public String draft(String targetId) {
        JsonElement d = call("im/draft", "target", targetId);
        return d.isJsonNull() || d.getAsString().isEmpty() ? null : d.getAsString();
    }

    public boolean setTop(String targetId, boolean top) {
        return call("im/top", "target", targetId, "top", top ? 1 : 0).getAsBoolean();
    }

    public boolean setNotificationStatus(String targetId, Conversation.ConversationNotificationStatus status) {
        return call("im/notify", "target", targetId, "status", status.name()).getAsBoolean();
    }

    // ---- tags

    /** Listed conversations in tagId whose latest message is older than time (any when 0), latest first. */
    public List<Conversation> conversationsInTag(String tagId, long time, int count) {
        return conversations(call("im/conversations", "tag", tagId, "time", time, "count", count));
    }

    public boolean isTopInTag(String targetId, String tagId) {
        return call("im/is-top", "target", targetId, "tag", tagId).getAsBoolean();
    }

    public boolean setTopInTag(String tagId, String targetId, boolean top) {
        return call("im/top", "target", targetId, "top", top ? 1 : 0, "tag", tagId).getAsBoolean();
    }

    public int unreadInTag(String tagId) {
        return call("im/unread", "tag", tagId).getAsInt();
    }

    public boolean clearUnreadInTag(String tagId) {
        return call("im/read", "tag", tagId).getAsBoolean();
    }

    public boolean clearConversationsInTag(String tagId, boolean deleteMessages) {
        return call("im/clear", "tag", tagId, "delete_messages", deleteMessages ? 1 : 0).getAsBoolean();
    }

    public List<TagInfo> tags() {
        List<TagInfo> out = new ArrayList<>();
        for (JsonElement e : call("im/tags").getAsJsonArray()) {
            out.add(new TagInfo(e.getAsJsonObject().get("tag").getAsString(), e.getAsJsonObject().get("count").getAsInt()));
        }
        return out;
    }

    public void tag(String tagId, String targetId, boolean add) {
        call("im/tag", "tag", tagId, "target", targetId, "add", add ? 1 : 0);
    }

    public List<ConversationTagInfo> tagsOf(String targetId) {
        List<ConversationTagInfo> out = new ArrayList<>();
        for (JsonElement e : call("im/tags-of", "target", targetId).getAsJsonArray()) {
            JsonObject t = e.getAsJsonObject();
            out.add(new ConversationTagInfo(new TagInfo(t.get("tag").getAsString(), 1), t.get("top").getAsBoolean()));
        }
        return out;
    }

    // ---- the server

    /** A call for the connected user. */
    private JsonElement call(String path, Object... params) {
        String url, tok;
        synchronized (this) {
            if (user == null) throw new IllegalStateException("not connected");
            url = server;
            tok = token;
        }
        return request(url, tok, path, params);
    }

    /** POSTs the params as a form with the token; answers the envelope's data, throws on any failure. */
    private static JsonElement request(String server, String token, String path, Object... params) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < params.length; i += 2) {
                if (params[i + 1] == null) continue;
                form.append(form.length() == 0 ? "" : "&").append(params[i]).append('=')
                        .append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
            }
            HttpURLConnection http = (HttpURLConnection) new URL(server + path).openConnection();
            http.setConnectTimeout(5000);
            // the long poll waits up to 20 s; any other call is answered at once, and one sent to a server
            // that stopped as it came in must not hold the worker past the next test's connect
            http.setReadTimeout("im/receive".equals(path) ? 30000 : 5000);
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("token", token);
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = http.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            JsonObject envelope;
            try (InputStream in = http.getInputStream()) {
                envelope = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
            if (!"ok".equals(envelope.get("status").getAsString())) {
                throw new IllegalStateException(envelope.get("err_code").getAsString());
            }
            return envelope.get("data");
        } catch (IOException | RuntimeException e) {
            throw e instanceof IllegalStateException ? (IllegalStateException) e : new IllegalStateException(e);
        }
    }

    private static int flag(MessageContent content) {
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        return tag == null ? MessageTag.ISCOUNTED : tag.flag();
    }

    private static String text(MessageContent content) {
        return content == null ? "" : new String(content.encode(), StandardCharsets.UTF_8);
    }

    /** A content rebuilt from its text by its registered class; null for a type not registered. */
    private MessageContent content(String name, String text) {
        Class<? extends MessageContent> c;
        synchronized (this) {
            c = types.get(name);
        }
        try {
            return c == null ? null : c.getConstructor(byte[].class).newInstance((Object) text.getBytes(StandardCharsets.UTF_8));
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private Message message(JsonElement e) {
        JsonObject m = e.getAsJsonObject();
        Message message = Message.obtain(m.get("target").getAsString(), Conversation.ConversationType.PRIVATE,
                content(str(m, "name"), str(m, "content")));
        message.setObjectName(str(m, "name"));
        message.setMessageId(m.get("id").getAsInt());
        message.setMessageDirection(m.get("send").getAsBoolean() ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE);
        message.setSentStatus(Message.SentStatus.valueOf(m.get("status").getAsString()));
        message.setSentTime(m.get("time").getAsLong());
        message.setSenderUserId(str(m, "sender"));
        message.setExtra(m.get("extra").isJsonNull() ? null : m.get("extra").getAsString());
        return message;
    }

    private List<Message> messages(JsonElement list) {
        List<Message> out = new ArrayList<>();
        for (JsonElement e : list.getAsJsonArray()) out.add(message(e));
        return out;
    }

    private Conversation conversation(JsonObject c) {
        Conversation conversation = new Conversation();
        conversation.setTargetId(c.get("target").getAsString());
        conversation.setTop(c.get("top").getAsBoolean());
        conversation.setUnreadMessageCount(c.get("unread").getAsInt());
        conversation.setDraft(c.get("draft").isJsonNull() || c.get("draft").getAsString().isEmpty() ? null : c.get("draft").getAsString());
        conversation.setSentTime(c.get("time").getAsLong());
        conversation.setNotificationStatus(Conversation.ConversationNotificationStatus.valueOf(c.get("status").getAsString()));
        if (c.get("latest").isJsonObject()) {
            Message latest = message(c.get("latest"));
            conversation.setLatestMessageId(latest.getMessageId());
            conversation.setLatestMessage(latest.getContent());
        }
        return conversation;
    }

    private List<Conversation> conversations(JsonElement list) {
        List<Conversation> out = new ArrayList<>();
        for (JsonElement e : list.getAsJsonArray()) out.add(conversation(e.getAsJsonObject()));
        return out;
    }

    private static String str(JsonObject o, String field) {
        JsonElement v = o.get(field);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }
}
