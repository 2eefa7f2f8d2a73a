// Stand-in for the app's own backend (not available): the local server's messaging endpoints,
// seeded from /localserver/chat.json: chat/send and the album photo/video sends (a man pays
// chat_price coins per message to a woman; a woman without real-person check may not send), file
// uploads, gifts and their coins, asking for a gift, greetings (accost, auto-accost, the greeting
// list with its review, the greeting pop-up's users), close friends and the IM token. The IM
// itself is ImApi, registered from here.
package com.pelvonor.localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Endpoints for messaging. */
public final class ChatApi {
    private static final JsonObject SEED = JsonParser.parseReader(new InputStreamReader(
            ChatApi.class.getResourceAsStream("/localserver/chat.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    private static final int PAGE = 50;

    private ChatApi() {
    }

    private static final class State {
        final List<JsonObject> greetings = new ArrayList<>();
        final List<int[]> accosts = new ArrayList<>();
        /** [a, b, friend_level] of every pair of close friends */
        final List<int[]> friends = new ArrayList<>();
        /** [from, to] of every message sent */
        final List<int[]> sent = new ArrayList<>();
        final Map<String, byte[]> files = new HashMap<>();
        /** uid -> day the greeting pop-up was last offered */
        final Map<Integer, LocalDate> popShown = new HashMap<>();
        int nextGreeting = 1, nextMessage = 1, nextFile = 1;

        State() {
            for (JsonElement e : SEED.getAsJsonArray("greetings")) {
                JsonObject g = e.getAsJsonObject().deepCopy();
                if (!g.has("type")) g.addProperty("type", "accost");
                greetings.add(g);
                nextGreeting = Math.max(nextGreeting, g.get("id").getAsInt() + 1);
            }
            for (JsonElement e : SEED.getAsJsonArray("accosts")) {
                accosts.add(new int[]{e.getAsJsonArray().get(0).getAsInt(), e.getAsJsonArray().get(1).getAsInt()});
            }
            for (JsonElement e : SEED.getAsJsonArray("friends")) {
                JsonArray f = e.getAsJsonArray();
                friends.add(new int[]{f.get(0).getAsInt(), f.get(1).getAsInt(), f.get(2).getAsInt()});
            }
        }
    }

    private static State state(Db db) {
        return db.table("chat", State::new);
    }

    static void register(LocalServer s) {
        ImApi.register(s);
        s.route("upload/file", ChatApi::upload);
        s.route("chat/send", ChatApi::send);
        s.route("chat/send-photo", c -> album(c, "avatar_list", "private_photo"));
        s.route("chat/send-video", c -> album(c, "video_list", "private_video"));
        s.route("gift/list", c -> {
            JsonArray list = new JsonArray();
            for (JsonElement g : SEED.getAsJsonArray("gifts")) {
                if (Db.str(g.getAsJsonObject(), "list").equals(nz(c.param("type")))) list.add(g);
            }
            return ImApi.obj("gift_list", list);
        });
        s.route("gift-log/create", c -> gift(c, false));
        s.route("coin/demand-gift", c -> gift(c, true));
        s.route("chat/accost", c -> accost(c, c.params("to_uid"), c.param("accost_id")));
        s.route("chat/auto-accost", c -> accost(c, List.of(nz(c.param("to_uid"))), null));
        s.route("user-msg/list", ChatApi::greetings);
        s.route("user-msg/create", ChatApi::addGreeting);
        s.route("user-msg/del", ChatApi::delGreeting);
        s.route("user/get-friend-list", ChatApi::friends);
        s.route("user/get-rong-token", c -> ImApi.obj("token", c.db().issueToken(c.requireViewer()) + "@" + c.server().url()));
        UserApi.addInfo("chat_accost_pop_info", (c, uid) -> accostPop(c.db(), uid));
    }

    /** Whether from has greeted to (chat/accost), e.g. for a homepage's is_accost_city. */
    public static boolean accosted(Db db, int from, int to) {
        State st = state(db);
        synchronized (st) {
            return st.accosts.stream().anyMatch(a -> a[0] == from && a[1] == to);
        }
    }

    /** Makes a and b close friends at level (the friend list's rows), or sets their level. */
    public static void befriend(Db db, int a, int b, int level) {
        State st = state(db);
        synchronized (st) {
            st.friends.removeIf(f -> f[0] == a && f[1] == b || f[0] == b && f[1] == a);
            st.friends.add(new int[]{a, b, level});
        }
    }

    /** The stored upload of that name (served under the asset host), or null. */
    static byte[] uploaded(Db db, String name) {
        State st = state(db);
        synchronized (st) {
            return st.files.get(name);
        }
    }

    /** Stores each "file" part and answers the stored names. */
    private static Object upload(Call c) throws ApiError {
        int uid = c.requireViewer();
        List<byte[]> files = c.files("file");
        if (files.isEmpty()) throw new ApiError("param_error", "请选择文件");
        State st = state(c.db());
        JsonArray names = new JsonArray();
        synchronized (st) {
            for (byte[] f : files) {
                String name = "upload/" + uid + "/" + st.nextFile++ + "-" + (files.size() == 1 ? nz(c.fileName("file")) : "file");
                st.files.put(name, f);
                names.add(name);
            }
        }
        return names;
    }

    private static Object send(Call c) throws ApiError {
        int from = c.requireViewer();
        int to = c.existingUser(c.param("to_uid"));
        String type = nz(c.param("msg_type"));
        String content = nz(c.param("content"));
        JsonObject data;
        if (type.equals("text")) {
            if (content.trim().isEmpty()) throw new ApiError("param_error", "消息不能为空");
            data = ImApi.obj("data_type", "text", "content", content);
        } else if (List.of("emoji", "gif", "image", "voice", "video").contains(type)) {
            try {
                data = JsonParser.parseString(content).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new ApiError("param_error", "消息内容错误");
            }
            if (!data.has("data_type")) data.add("data_type", data.remove("type"));
            String file = Db.str(data, type.equals("voice") ? "url" : "filename");
            State st = state(c.db());
            synchronized (st) {
                if (List.of("image", "voice", "video").contains(type) && !st.files.containsKey(file)) {
                    throw new ApiError("param_error", "文件不存在，请重新发送");
                }
            }
        } else {
            throw new ApiError("param_error", "不支持的消息类型");
        }
        return ImApi.obj("msg", message(c, from, to, data, -1));
    }

    /** A photo or video of the sender's album (a list of the user record, by id), sent to to_uid. */
    private static Object album(Call c, String list, String dataType) throws ApiError {
        int from = c.requireViewer();
        int to = c.existingUser(c.param("to_uid"));
        JsonElement items = c.db().user(from).get(list);
        if (items != null && items.isJsonArray()) {
            for (JsonElement e : items.getAsJsonArray()) {
                if (e.isJsonObject() && Db.str(e.getAsJsonObject(), "id").equals(nz(c.param("id")))) {
                    JsonObject data = e.getAsJsonObject().deepCopy();
                    data.addProperty("data_type", dataType);
                    data.addProperty("is_seen", "0");
                    return ImApi.obj("msg", message(c, from, to, data, -1));
                }
            }
        }
        throw new ApiError("param_error", "内容不存在");
    }

    /** gift-log/create pays for the gift; coin/demand-gift asks the peer for it (free). */
    private static Object gift(Call c, boolean demand) throws ApiError {
        int from = c.requireViewer();
        int to = c.existingUser(c.param("to_uid"));
        JsonObject gift = null;
        for (JsonElement g : SEED.getAsJsonArray("gifts")) {
            if (Db.str(g.getAsJsonObject(), "id").equals(nz(c.param("gift_id")))) gift = g.getAsJsonObject().deepCopy();
        }
        if (gift == null) throw new ApiError("param_error", "礼物不存在");
        gift.remove("list");
        int number = Math.max(1, Db.parseInt(c.param("number"), 1));
        JsonObject data = gift.deepCopy();
        data.addProperty("data_type", demand ? "demand_gift_chat" : "gift");
        data.addProperty("gift_id", Db.str(gift, "id"));
        data.addProperty("number", String.valueOf(number));
        gift.add("msg", message(c, from, to, data, demand ? 0 : gift.get("price").getAsLong() * number));
        return gift;
    }

    /** Greets each to_uid with the viewer's approved greeting accostId (null or "": the first approved). */
    private static Object accost(Call c, List<String> toUids, String accostId) throws ApiError {
        int from = c.requireViewer();
        State st = state(c.db());
        String words = null;
        synchronized (st) {
            for (JsonObject g : st.greetings) {
                if (g.get("uid").getAsInt() == from && Db.str(g, "state").equals("2")
                        && (accostId == null || accostId.isEmpty() || Db.str(g, "id").equals(accostId)) && words == null) {
                    words = Db.str(g, "content");
                }
            }
        }
        if (words == null) throw new ApiError("no_set_accost", "请先设置搭讪用语");
        JsonArray msgs = new JsonArray();
        for (String uid : toUids) {
            int to = c.existingUser(uid);
            msgs.add(message(c, from, to, ImApi.obj("data_type", "text", "content", words), 0));
            synchronized (st) {
                if (st.accosts.stream().noneMatch(a -> a[0] == from && a[1] == to)) st.accosts.add(new int[]{from, to});
            }
        }
        if (msgs.size() == 0) throw new ApiError("param_error", "请选择要搭讪的人");
        return msgs.size() == 1 ? ImApi.obj("msg", msgs.get(0)) : ImApi.obj("msg_data", msgs);
    }

    /**
     * The message from to to, as chat/send answers it; price -1 is the chat price (a man to a
     * woman), else what the sender pays. Its coin_log (JSON text) holds both users' changes.
     */
    private static JsonObject message(Call c, int from, int to, JsonObject data, long price) throws ApiError {
        Db db = c.db();
        State st = state(db);
        synchronized (db) {
            JsonObject sender = db.user(from), receiver = db.user(to);
            if (sender.get("gender").getAsInt() == 2 && !Db.str(sender, "is_real_person").equals("1")) {
                throw new ApiError("no_auth", "完成真人认证后才能和TA聊天哦");
            }
            if (price < 0) {
                boolean paid = sender.get("gender").getAsInt() == 1 && receiver.get("gender").getAsInt() == 2;
                price = paid ? SEED.get("chat_price").getAsLong() : 0;
            }
            long coins = Db.parseInt(Db.str(sender, "coins"), 0);
            if (coins < price) throw new ApiError("no_coin", "金币不足，请先充值");
            JsonObject coinLog = new JsonObject();
            if (price > 0) {
                db.set(from, "coins", String.valueOf(coins - price));
                db.set(to, "money", String.valueOf(Db.parseInt(Db.str(receiver, "money"), 0) + price));
                coinLog.add(String.valueOf(from), ImApi.obj("coins", -price, "money", 0, "sys_money", 0));
                coinLog.add(String.valueOf(to), ImApi.obj("coins", 0, "money", price, "sys_money", 0));
            }
            synchronized (st) {
                boolean replied = st.sent.stream().anyMatch(s -> s[0] == to && s[1] == from);
                st.sent.add(new int[]{from, to});
                data.addProperty("chat_relation_type", replied ? 1 : 2);
                data.addProperty("coin_log", coinLog.toString());
                JsonObject msg = ImApi.obj("chat_text_id", String.valueOf(st.nextMessage++), "uid", String.valueOf(from),
                        "nickname", Db.str(sender, "nickname"), "avatar", Db.str(sender, "avatar"), "to_uid", String.valueOf(to),
                        "to_nickname", Db.str(receiver, "nickname"), "to_avatar", Db.str(receiver, "avatar"),
                        "created_at_ms", System.currentTimeMillis(), "state", 0, "push", 1,
                        "friend_level", String.valueOf(friendLevel(st, from, to)), "friend_level_percent", "0");
                msg.add("data", data);
                return msg;
            }
        }
    }

    private static Object greetings(Call c) throws ApiError {
        int uid = c.requireViewer();
        String type = c.param("type") == null ? "accost" : c.param("type");
        JsonArray list = new JsonArray();
        State st = state(c.db());
        synchronized (st) {
            for (JsonObject g : st.greetings) {
                if (g.get("uid").getAsInt() == uid && Db.str(g, "type").equals(type)) list.add(g.deepCopy());
            }
        }
        return ImApi.obj("list", list);
    }

    /** A new greeting is reviewed at once: contact details (a long number, WeChat, QQ) are rejected. */
    private static Object addGreeting(Call c) throws ApiError {
        int uid = c.requireViewer();
        String content = nz(c.param("content")).trim();
        if (content.isEmpty()) throw new ApiError("param_error", "招呼语不能为空");
        boolean contact = content.matches("(?is).*(\\d{5,}|微信|vx|wx|qq).*");
        State st = state(c.db());
        synchronized (st) {
            JsonObject g = ImApi.obj("id", String.valueOf(st.nextGreeting++), "uid", uid,
                    "type", c.param("type") == null ? "accost" : c.param("type"), "content", content, "state", contact ? "3" : "2");
            st.greetings.add(g);
            return g;
        }
    }

    private static Object delGreeting(Call c) throws ApiError {
        int uid = c.requireViewer();
        State st = state(c.db());
        synchronized (st) {
            if (!st.greetings.removeIf(g -> g.get("uid").getAsInt() == uid && Db.str(g, "id").equals(nz(c.param("id"))))) {
                throw new ApiError("param_error", "招呼语不存在");
            }
        }
        return null;
    }

    /** The viewer's close friends, PAGE a page. */
    private static Object friends(Call c) throws ApiError {
        int uid = c.requireViewer();
        int page = Math.max(1, Db.parseInt(c.param("page"), 1));
        JsonArray all = new JsonArray();
        State st = state(c.db());
        List<int[]> pairs;
        synchronized (st) {
            pairs = new ArrayList<>(st.friends);
        }
        for (int[] f : pairs) {
            int other = f[0] == uid ? f[1] : f[1] == uid ? f[0] : 0;
            JsonObject user = other == 0 ? null : c.db().user(other);
            if (user != null) {
                all.add(ImApi.obj("uid", String.valueOf(other), "nickname", Db.str(user, "nickname"),
                        "avatar", Db.str(user, "avatar"), "friend_level", String.valueOf(f[2])));
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(all.size(), page * PAGE); i++) list.add(all.get(i));
        return ImApi.obj("count", all.size(), "list", list);
    }

    private static int friendLevel(State st, int a, int b) {
        for (int[] f : st.friends) {
            if (f[0] == a && f[1] == b || f[0] == b && f[1] == a) return f[2];
        }
        return 0;
    }

    /**
     * The greeting pop-up, offered once a day to a man who has greeted nobody yet: up to nine online
     * women he may greet.
     */
    private static JsonObject accostPop(Db db, int uid) {
        JsonObject viewer = db.user(uid);
        List<JsonObject> users = db.users();
        State st = state(db);
        JsonArray list = new JsonArray();
        synchronized (st) {
            boolean fresh = st.accosts.stream().noneMatch(a -> a[0] == uid) && !LocalDate.now().equals(st.popShown.get(uid));
            if (viewer != null && viewer.get("gender").getAsInt() == 1 && fresh) {
                for (JsonObject u : users) {
                    if (list.size() < 9 && u.get("gender").getAsInt() == 2 && Db.str(u, "is_online").equals("1")) {
                        list.add(ImApi.obj("uid", Db.str(u, "uid"), "avatar", Db.str(u, "avatar"), "nickname", Db.str(u, "nickname")));
                    }
                }
            }
            if (list.size() > 0) st.popShown.put(uid, LocalDate.now());
        }
        JsonObject out = ImApi.obj("can_show", list.size() > 0 ? "1" : "0");
        out.add("user_list", list);
        return out;
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
