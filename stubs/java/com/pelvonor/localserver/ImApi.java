// Stand-in for the RongCloud IM service (not available): the IM backing of the local server, which
// the io.rong stand-in calls with the IM token user/get-rong-token issued (header "token"). Per
// user it keeps the conversations (messages, tags, pins, unread count, draft) and an inbox of the
// messages sent to that user; im/receive hands the inbox to the user's latest connection.
// Registered by ChatApi.
package com.pelvonor.localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ImApi {
    private ImApi() {
    }

    private static final class Msg {
        int id;
        String target, status, extra, name, content, sender;
        boolean send;
        int flag;
        long time;
    }

    private static final class Conv {
        final String target;
        final List<Msg> messages = new ArrayList<>();
        final Set<String> tags = new LinkedHashSet<>();
        final Set<String> topIn = new HashSet<>();
        boolean listed, top;
        int unread;
        String draft;
        long time;
        String status = "NOTIFY";

        Conv(String target) {
            this.target = target;
        }
    }

    private static final class Box {
        final Map<String, Conv> convs = new LinkedHashMap<>();
        final List<Msg> inbox = new ArrayList<>();
        int conn;

        Conv conv(String target, boolean create) {
            Conv c = convs.get(target);
            if (c == null && create) convs.put(target, c = new Conv(target));
            return c;
        }
    }

    private static final class Store {
        final Map<String, Box> boxes = new HashMap<>();
        int nextId = 1, nextConn = 1;

        Box box(String uid) {
            return boxes.computeIfAbsent(uid, k -> new Box());
        }
    }

    private interface Op {
        Object run(Store st, Box box, Call c) throws ApiError;
    }

    private static Store store(Db db) {
        return db.table("im", Store::new);
    }

    private static void route(LocalServer s, String path, Op op) {
        s.route("im/" + path, c -> {
            String uid = String.valueOf(c.requireViewer());
            Store st = store(c.db());
            synchronized (st) {
                return op.run(st, st.box(uid), c);
            }
        });
    }

    static void register(LocalServer s) {
        route(s, "connect", (st, box, c) -> {
            box.conn = st.nextConn++;
            st.notifyAll();
            JsonObject out = new JsonObject();
            out.addProperty("uid", String.valueOf(c.viewer()));
            out.addProperty("conn", box.conn);
            return out;
        });
        route(s, "receive", ImApi::receive);
        route(s, "send", (st, box, c) -> {
            String from = String.valueOf(c.viewer());
            return json(deliver(st, from, str(c, "target"), c.param("name"), num(c, "flag"), c.param("content"), System.currentTimeMillis()));
        });
        route(s, "insert", (st, box, c) -> json(insert(st, box, str(c, "target"), "1".equals(c.param("send")), c.param("status"),
                c.param("name"), num(c, "flag"), c.param("content"), Long.parseLong(str(c, "time")), String.valueOf(c.viewer()))));
        route(s, "history", (st, box, c) -> {
            JsonArray out = new JsonArray();
            Conv conv = box.conv(str(c, "target"), false);
            int oldest = num(c, "oldest"), count = num(c, "count");
            for (int i = conv == null ? -1 : conv.messages.size() - 1; i >= 0 && out.size() < count; i--) {
                Msg m = conv.messages.get(i);
                if (oldest <= 0 || m.id < oldest) out.add(json(m));
            }
            return out;
        });
        route(s, "history-by-time", (st, box, c) -> {
            JsonArray out = new JsonArray();
            Conv conv = box.conv(str(c, "target"), false);
            List<Msg> all = conv == null ? new ArrayList<>() : new ArrayList<>(conv.messages);
            boolean asc = "1".equals(c.param("asc"));
            long time = Long.parseLong(str(c, "time"));
            if (!asc) java.util.Collections.reverse(all);
            for (Msg m : all) {
                if (out.size() < num(c, "count") && (asc ? m.time > time : time <= 0 || m.time < time)) out.add(json(m));
            }
            return out;
        });
        route(s, "extra", (st, box, c) -> {
            Msg m = find(box, num(c, "id"));
            if (m != null) m.extra = c.param("extra");
            return m != null;
        });
        route(s, "delete", (st, box, c) -> {
            String target = c.param("target");
            if (target != null) {
                Conv conv = box.conv(target, false);
                if (conv != null) conv.messages.clear();
            } else {
                Set<String> ids = new HashSet<>(Arrays.asList(str(c, "ids").split(",")));
                for (Conv conv : box.convs.values()) conv.messages.removeIf(m -> ids.contains(String.valueOf(m.id)));
            }
            return true;
        });
        route(s, "conversations", (st, box, c) -> {
            String tag = c.param("tag");
            long time = tag == null ? 0 : Long.parseLong(str(c, "time"));
            List<Conv> list = new ArrayList<>();
            for (Conv conv : box.convs.values()) {
                if (conv.listed && (tag == null || conv.tags.contains(tag) && (time <= 0 || conv.time < time))) list.add(conv);
            }
            list.sort((a, b) -> tag == null && a.top != b.top ? (a.top ? -1 : 1) : Long.compare(b.time, a.time));
            JsonArray out = new JsonArray();
            int count = tag == null ? list.size() : num(c, "count");
            for (Conv conv : list.subList(0, Math.min(count, list.size()))) out.add(json(conv, tag == null ? conv.top : conv.topIn.contains(tag)));
            return out;
        });
        route(s, "conversation", (st, box, c) -> {
            Conv conv = box.conv(str(c, "target"), false);
            return conv == null || !conv.listed ? null : json(conv, conv.top);
        });
        route(s, "remove", (st, box, c) -> {
            Conv conv = box.conv(str(c, "target"), false);
            if (conv != null) unlist(conv);
            return true;
        });
        route(s, "clear", (st, box, c) -> {
            String tag = c.param("tag");
            for (Conv conv : box.convs.values()) {
                if (tag != null && !conv.tags.contains(tag)) continue;
                unlist(conv);
                if ("1".equals(c.param("delete_messages"))) conv.messages.clear();
            }
            return true;
        });
        route(s, "unread", (st, box, c) -> {
            String tag = c.param("tag");
            int sum = 0;
            for (Conv conv : box.convs.values()) {
                if (tag == null ? conv.target.equals(c.param("target")) : conv.listed && conv.tags.contains(tag)) sum += conv.unread;
            }
            return sum;
        });
        route(s, "read", (st, box, c) -> {
            String tag = c.param("tag");
            for (Conv conv : box.convs.values()) {
                if (tag == null ? conv.target.equals(c.param("target")) : conv.tags.contains(tag)) conv.unread = 0;
            }
            return true;
        });
        route(s, "draft", (st, box, c) -> {
            Conv conv = box.conv(str(c, "target"), c.param("draft") != null);
            if (c.param("draft") != null) conv.draft = c.param("draft");
            return conv == null ? null : conv.draft;
        });
        route(s, "top", (st, box, c) -> {
            Conv conv = box.conv(str(c, "target"), true);
            boolean top = "1".equals(c.param("top"));
            String tag = c.param("tag");
            if (tag == null) conv.top = top;
            else if (top) conv.topIn.add(tag);
            else conv.topIn.remove(tag);
            return true;
        });
        route(s, "is-top", (st, box, c) -> {
            Conv conv = box.conv(str(c, "target"), false);
            return conv != null && conv.topIn.contains(str(c, "tag"));
        });
        route(s, "notify", (st, box, c) -> {
            box.conv(str(c, "target"), true).status = str(c, "status");
            return true;
        });
        route(s, "tags", (st, box, c) -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (Conv conv : box.convs.values()) for (String t : conv.tags) counts.merge(t, 1, Integer::sum);
            JsonArray out = new JsonArray();
            counts.forEach((t, n) -> out.add(obj("tag", t, "count", n)));
            return out;
        });
        route(s, "tag", (st, box, c) -> {
            boolean add = "1".equals(c.param("add"));
            Conv conv = box.conv(str(c, "target"), add);
            String tag = str(c, "tag");
            if (conv != null && add) conv.tags.add(tag);
            if (conv != null && !add) {
                conv.tags.remove(tag);
                conv.topIn.remove(tag);
            }
            return true;
        });
        route(s, "tags-of", (st, box, c) -> {
            JsonArray out = new JsonArray();
            Conv conv = box.conv(str(c, "target"), false);
            if (conv != null) for (String t : conv.tags) out.add(obj("tag", t, "top", conv.topIn.contains(t)));
            return out;
        });
    }

    /**
     * A message from one user to another, as the IM service carries it: stored as sent for the
     * sender and as received (counted unread when its flag says so) for the target, whose inbox
     * gets it. Other modules may call this to deliver a message in a user's name.
     */
    public static void deliver(Db db, String from, String to, String name, int flag, String content) {
        Store st = store(db);
        synchronized (st) {
            deliver(st, from, to, name, flag, content, System.currentTimeMillis());
        }
    }

    private static Msg deliver(Store st, String from, String to, String name, int flag, String content, long time) {
        Msg sent = insert(st, st.box(from), to, true, "SENT", name, flag, content, time, from);
        Msg received = insert(st, st.box(to), from, false, "RECEIVED", name, flag, content, time, from);
        st.box(to).inbox.add(received);
        st.notifyAll();
        return sent;
    }

    private static Msg insert(Store st, Box box, String target, boolean send, String status, String name, int flag,
                              String content, long time, String sender) {
        Msg m = new Msg();
        m.target = target;
        m.send = send;
        m.status = status;
        m.name = name;
        m.flag = flag;
        m.content = content;
        m.time = time;
        m.sender = sender;
        if ((flag & 1) == 0) return m; // not persisted: delivered only
        m.id = st.nextId++;
        Conv conv = box.conv(target, true);
        conv.messages.add(m);
        conv.listed = true;
        conv.time = Math.max(conv.time, time);
        if (!send && (flag & 2) != 0) conv.unread++;
        return m;
    }

    /** The inbox, for the user's latest connection; waits up to "wait" ms for a message. */
    private static Object receive(Store st, Box box, Call c) throws ApiError {
        int conn = num(c, "conn");
        // The wait is capped at 30 seconds, and a client has to call im/receive again to get later
        // messages. The RongCloud SDK has no such polling call: it pushes incoming messages to the
        // client over its own long-lived connection.
        long end = System.currentTimeMillis() + Math.min(num(c, "wait"), 30000);
        while (conn == box.conn && box.inbox.isEmpty() && System.currentTimeMillis() < end) {
            try {
                st.wait(Math.max(1, end - System.currentTimeMillis()));
            } catch (InterruptedException e) {
                throw new ApiError("server_error", "服务已停止");
            }
        }
        if (conn != box.conn) throw new ApiError("kicked", "账号已在其他设备登录");
        JsonArray out = new JsonArray();
        for (Msg m : box.inbox) out.add(json(m));
        box.inbox.clear();
        return out;
    }

    private static Msg find(Box box, int id) {
        for (Conv conv : box.convs.values()) for (Msg m : conv.messages) if (m.id == id) return m;
        return null;
    }

    private static void unlist(Conv c) {
        c.listed = false;
        c.tags.clear();
        c.topIn.clear();
        c.unread = 0;
        c.top = false;
        c.draft = null;
    }

    private static JsonObject json(Msg m) {
        return obj("id", m.id, "target", m.target, "send", m.send, "status", m.status, "time", m.time, "extra", m.extra,
                "name", m.name, "content", m.content, "sender", m.sender);
    }

    private static JsonObject json(Conv c, boolean top) {
        Msg latest = c.messages.isEmpty() ? null : c.messages.get(c.messages.size() - 1);
        JsonObject out = obj("target", c.target, "top", top, "unread", c.unread, "draft", c.draft, "time", c.time, "status", c.status);
        out.add("latest", latest == null ? null : json(latest));
        return out;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], LocalServer.GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    private static String str(Call c, String name) throws ApiError {
        String v = c.param(name);
        if (v == null) throw new ApiError("param_error", "缺少参数 " + name);
        return v;
    }

    private static int num(Call c, String name) throws ApiError {
        try {
            return Integer.parseInt(str(c, name));
        } catch (NumberFormatException e) {
            throw new ApiError("param_error", "参数错误 " + name);
        }
    }
}
