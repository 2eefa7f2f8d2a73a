// Stand-in for the app's own backend (not available): the local server's endpoints for calls, call pop-ups and push:
// the call check (coin/chat-to), refusing a call, a dismissed call pop, the next recommended user, the call rating,
// the answers to pushed pops (kept for MainApi's pop/notify), and the push channel that stands in for the MQTT
// broker: push/send queues a telegram for a user or a topic, push/poll hands the viewer's queued telegrams over
// (waiting a while when there are none).
package com.pelvonor.localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Endpoints for calls, call pop-ups and push. */
final class CallApi {
    private static final String CHATS = "call_chats";
    private static final String POPS = "call_pops";
    private static final String CANCELS = "call_pop_cancels";
    private static final String RAND = "call_rand";

    private CallApi() {
    }

    static void register(LocalServer s) {
        JsonObject conf;
        try (InputStreamReader in = new InputStreamReader(LocalServer.class.getResourceAsStream("/localserver/call.json"), StandardCharsets.UTF_8)) {
            conf = JsonParser.parseReader(in).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        s.route("coin/chat-to", c -> chatTo(c, conf.getAsJsonObject("prices")));
        s.route("coin/chat-refuse", CallApi::chatRefuse);
        s.route("coin/pop-chat-cancel", CallApi::popChatCancel);
        s.route("room/join-dating-rand", c -> nextRecommend(c, conf.getAsJsonObject("prices")));
        s.route("staff/coin-chat-grade", CallApi::grade);
        s.route("push/send", c -> send(c, conf.getAsJsonObject("prices")));
        s.route("push/poll", c -> {
            int me = c.requireViewer();
            try {
                return Map.of("list", queues(c.db()).take(me, conf.get("push_hold_seconds").getAsLong() * 1000));
            } catch (InterruptedException e) {
                return Map.of("list", List.of());
            }
        });
    }

    /**
     * The call check: a woman calls once she is a verified real person, a man while his coins pay a minute, a
     * voice call only after a video call between the two. An accepted call rings the callee (coin_chat_to).
     */
    private static Object chatTo(Call c, JsonObject prices) throws ApiError {
        int me = c.requireViewer();
        int to = toInt(c.param("to_uid"));
        String type = "voice".equals(c.param("type")) ? "voice" : "video";
        JsonObject caller = c.db().user(me);
        JsonObject callee = to == me ? null : c.db().user(to);
        if (callee == null) throw new ApiError("user_not_exist", "用户不存在");
        JsonObject price = prices.getAsJsonObject(type);
        synchronized (c.db()) {
            if (caller.get("gender").getAsInt() == 2) {
                if (!"1".equals(Db.str(caller, "is_real_person"))) throw new ApiError("no_auth", "完成真人认证后才能发起通话");
            } else if (decimal(caller, "coins").compareTo(price.get("coins").getAsBigDecimal()) < 0) {
                throw new ApiError("no_coin", "金币不足，请先充值");
            }
        }
        List<JsonObject> chats = chats(c.db());
        JsonObject chat = new JsonObject();
        synchronized (chats) {
            if (type.equals("voice") && chats.stream().noneMatch(ch -> "video".equals(Db.str(ch, "type")) && between(ch, me, to))) {
                throw new ApiError("dating_voice_chat", "和Ta视频聊天后才能语音聊天哦");
            }
            chat.addProperty("coin_chat_id", String.valueOf(1001 + chats.size()));
            chat.addProperty("chat_room_id", 50001 + chats.size());
            chat.addProperty("uid", me);
            chat.addProperty("to_uid", to);
            chat.addProperty("type", type);
            chat.addProperty("created_in", c.param("created_in") == null ? "" : c.param("created_in"));
            chat.addProperty("state", "calling");
            chats.add(chat);
        }
        JsonObject data = new JsonObject();
        data.addProperty("popStyle", "full_screen_style");
        data.addProperty("type", type);
        data.addProperty("showFilename", "");
        data.addProperty("roomCover", "");
        data.addProperty("chatToTips", "");
        data.addProperty("videoChatJiaText", price.get("coins").getAsString() + "金币/分钟");
        data.addProperty("videoChatJiText", price.get("points").getAsString() + "积分/分钟");
        data.addProperty("videoChatJiJiaText", "");
        data.addProperty("canFreeChat", "0");
        data.addProperty("videoChatFreeTimes", 0);
        JsonObject model = new JsonObject();
        model.addProperty("uid", String.valueOf(me));
        model.addProperty("nickname", Db.str(caller, "nickname"));
        model.addProperty("avatar", Db.str(caller, "avatar"));
        model.add("data", data);
        JsonObject telegram = new JsonObject();
        telegram.addProperty("type", "coin_chat_to");
        telegram.add("data", model);
        queues(c.db()).add(to, "user/" + to, telegram);
        Map<String, Object> out = new HashMap<>();
        out.put("coin_chat_id", chat.get("coin_chat_id").getAsString());
        out.put("chat_room_id", chat.get("chat_room_id").getAsInt());
        out.put("room_background", Db.str(callee, "avatar"));
        return out;
    }

    /** The callee refuses the ringing call from to_uid (the one named by coin_chat_id, else the latest). */
    private static Object chatRefuse(Call c) throws ApiError {
        int me = c.requireViewer();
        int from = toInt(c.param("to_uid"));
        String id = c.param("coin_chat_id");
        List<JsonObject> chats = chats(c.db());
        synchronized (chats) {
            JsonObject hit = null;
            for (int i = chats.size() - 1; i >= 0; i--) {
                JsonObject ch = chats.get(i);
                if (ch.get("to_uid").getAsInt() == me && ch.get("uid").getAsInt() == from && "calling".equals(Db.str(ch, "state"))) {
                    if (hit == null || Db.str(ch, "coin_chat_id").equals(id)) hit = ch;
                }
            }
            if (hit != null) {
                hit.addProperty("state", "refused");
                hit.addProperty("action", c.param("action"));
                return hit.deepCopy();
            }
        }
        throw new ApiError("chat_not_exist", "通话已结束");
    }

    /** The viewer let a system pop offering to_uid go: type 1 it timed out or ended, 2 refused. */
    private static Object popChatCancel(Call c) throws ApiError {
        int me = c.requireViewer();
        int to = toInt(c.param("to_uid"));
        if (to <= 0) throw new ApiError("param_error", "参数错误");
        JsonObject cancel = new JsonObject();
        cancel.addProperty("uid", me);
        cancel.addProperty("to_uid", to);
        cancel.addProperty("type", c.param("type"));
        List<JsonObject> cancels = c.db().table(CANCELS, ArrayList::new);
        synchronized (cancels) {
            cancels.add(cancel);
        }
        return cancel;
    }

    /** Keeps the viewer's answer to a pop (pop/notify, routed by MainApi): its action, "" when none. */
    static void popAnswer(Call c) {
        String msgId = c.param("msg_id") == null ? "" : c.param("msg_id");
        Map<String, JsonObject> pops = pops(c.db());
        synchronized (pops) {
            JsonObject pop = pops.get(msgId);
            if (pop == null || pop.get("uid").getAsInt() != c.viewer()) {
                pop = new JsonObject();
                pop.addProperty("uid", c.viewer());
                pop.addProperty("name", c.param("name") == null ? "" : c.param("name"));
                pop.addProperty("msg_id", msgId);
                pops.put(msgId, pop);
            }
            pop.addProperty("action", c.param("action") == null ? "" : c.param("action"));
        }
    }

    /** The next user of the other gender after the one recommended last (uid "" when there is none). */
    private static Object nextRecommend(Call c, JsonObject prices) throws ApiError {
        int me = c.requireViewer();
        int gender = c.db().user(me).get("gender").getAsInt();
        Map<Integer, Integer> last = c.db().table(RAND, HashMap::new);
        List<JsonObject> candidates = new ArrayList<>();
        for (JsonObject u : c.db().users()) {
            if (gender > 0 && u.get("gender").getAsInt() == 3 - gender) candidates.add(u);
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("uid", "");
        if (candidates.isEmpty()) return bean;
        JsonObject next;
        synchronized (last) {
            int after = last.getOrDefault(me, 0);
            next = candidates.stream().filter(u -> u.get("uid").getAsInt() > after).findFirst().orElse(candidates.get(0));
            last.put(me, next.get("uid").getAsInt());
        }
        return recommendation(next, prices);
    }

    /** A recommended user as the app's recommendation pop shows them. */
    private static JsonObject recommendation(JsonObject next, JsonObject prices) {
        JsonObject bean = new JsonObject();
        bean.addProperty("uid", Db.str(next, "uid"));
        for (String f : new String[]{"nickname", "avatar", "city", "sign"}) bean.addProperty(f, Db.str(next, f));
        bean.addProperty("age", next.get("age").getAsInt());
        bean.addProperty("height", Db.str(next, "detail_height"));
        bean.addProperty("chat_type", "video");
        bean.addProperty("ring", "");
        bean.addProperty("video_url", "");
        for (String type : new String[]{"video", "voice"}) {
            bean.addProperty(type + "_chat_jia_text", prices.getAsJsonObject(type).get("coins").getAsString() + "金币/分钟");
            bean.addProperty(type + "_chat_money_text", prices.getAsJsonObject(type).get("points").getAsString() + "积分/分钟");
        }
        return bean;
    }

    /** A party's rating (1-5 stars, the picked tag ids) of a call. */
    private static Object grade(Call c) throws ApiError {
        int me = c.requireViewer();
        int grade = toInt(c.param("grade"));
        if (grade < 1 || grade > 5) throw new ApiError("param_error", "请选择评分");
        List<JsonObject> chats = chats(c.db());
        synchronized (chats) {
            for (JsonObject ch : chats) {
                if (Db.str(ch, "coin_chat_id").equals(c.param("coin_chat_id")) && between(ch, me, 0)) {
                    ch.addProperty("grade", grade);
                    ch.addProperty("comment_ids", c.param("comment_ids") == null ? "" : c.param("comment_ids"));
                    return ch.deepCopy();
                }
            }
        }
        throw new ApiError("chat_not_exist", "通话不存在");
    }

    /**
     * Queues a telegram ({"type": ..., "data": {...}}) for user to_uid, else for every user (topic). A pop
     * pushed to a user is remembered under its msg_id (one is given when it has none) for pop/notify.
     */
    private static Object send(Call c, JsonObject prices) throws ApiError {
        JsonElement parsed;
        try {
            parsed = JsonParser.parseString(c.param("telegram") == null ? "" : c.param("telegram"));
        } catch (RuntimeException e) {
            parsed = null;
        }
        if (parsed == null || !parsed.isJsonObject() || Db.str(parsed.getAsJsonObject(), "type").isEmpty()) {
            throw new ApiError("param_error", "telegram 不是电报");
        }
        JsonObject telegram = parsed.getAsJsonObject();
        int to = toInt(c.param("to_uid"));
        String topic = c.param("topic");
        Queues queues = queues(c.db());
        if (to > 0) {
            if (c.db().user(to) == null) throw new ApiError("user_not_exist", "用户不存在");
            if ("pop".equals(Db.str(telegram, "type")) && telegram.has("data") && telegram.get("data").isJsonObject()) {
                JsonObject data = telegram.getAsJsonObject("data");
                // a SystemRecommend pop names its user (list.uid): the server fills in that user's record
                JsonElement list = data.get("list");
                JsonObject named = "SystemRecommend".equals(Db.str(data, "broad_cast")) && list != null && list.isJsonObject()
                        ? c.db().user(toInt(Db.str(list.getAsJsonObject(), "uid"))) : null;
                if (named != null) data.add("list", recommendation(named, prices));
                Map<String, JsonObject> pops = pops(c.db());
                synchronized (pops) {
                    if (Db.str(data, "msg_id").isEmpty()) data.addProperty("msg_id", "pop" + (pops.size() + 1));
                    JsonObject pop = new JsonObject();
                    pop.addProperty("uid", to);
                    pop.addProperty("name", Db.str(data, "broad_cast"));
                    pop.addProperty("msg_id", Db.str(data, "msg_id"));
                    pop.add("data", data.deepCopy());
                    pops.put(Db.str(data, "msg_id"), pop);
                }
            }
            queues.add(to, "user/" + to, telegram);
            return Map.of("queued", 1);
        }
        if (topic == null || topic.isEmpty()) throw new ApiError("param_error", "缺少 to_uid 或 topic");
        List<JsonObject> users = c.db().users();
        for (JsonObject u : users) queues.add(u.get("uid").getAsInt(), topic, telegram);
        return Map.of("queued", users.size());
    }

    /** Telegrams waiting for each user, as {topic, telegram (JSON text)}. */
    static final class Queues {
        private final Map<Integer, List<JsonObject>> byUid = new HashMap<>();

        synchronized void add(int uid, String topic, JsonObject telegram) {
            JsonObject item = new JsonObject();
            item.addProperty("topic", topic);
            item.addProperty("telegram", telegram.toString());
            byUid.computeIfAbsent(uid, k -> new ArrayList<>()).add(item);
            notifyAll();
        }

        /** Takes the user's telegrams, waiting up to millis for one. */
        synchronized List<JsonObject> take(int uid, long millis) throws InterruptedException {
            long end = System.currentTimeMillis() + millis;
            while (byUid.getOrDefault(uid, List.of()).isEmpty()) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) return List.of();
                wait(left);
            }
            return byUid.remove(uid);
        }
    }

    private static Queues queues(Db db) {
        return db.table("call_push", Queues::new);
    }

    private static List<JsonObject> chats(Db db) {
        return db.table(CHATS, ArrayList::new);
    }

    private static Map<String, JsonObject> pops(Db db) {
        return db.table(POPS, HashMap::new);
    }

    /** Whether the call is between a and b (b 0: any party a). */
    private static boolean between(JsonObject chat, int a, int b) {
        int from = chat.get("uid").getAsInt();
        int to = chat.get("to_uid").getAsInt();
        return b == 0 ? from == a || to == a : (from == a && to == b) || (from == b && to == a);
    }

    private static BigDecimal decimal(JsonObject user, String field) {
        try {
            return new BigDecimal(Db.str(user, field));
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static int toInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
