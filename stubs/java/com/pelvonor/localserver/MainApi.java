// Stand-in for the app's own backend (not available): the local server's endpoints for the main
// screen, seeded from /localserver/main.json: the pop-up list per position (pop/list) and its
// notices (pop/notify), the daily check-in, the new user's gift, login prize, first page and tasks
// (user/info infos, claims through the task's get_url or task-log/create), the near count and the
// inviter check. A new user is one the seed does not hold (made by a login on this server).
package com.pelvonor.localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Endpoints for the main screen's pop-ups, tasks and check-in. */
final class MainApi {
    private static final JsonObject SEED = JsonParser.parseReader(new InputStreamReader(
            MainApi.class.getResourceAsStream("/localserver/main.json"), StandardCharsets.UTF_8)).getAsJsonObject();

    private MainApi() {
    }

    /** What the server remembers of one user. */
    private static final class Mine {
        final Set<String> notified = new HashSet<>();
        final Set<String> claimed = new HashSet<>();
        /** pop name or perk -> the day it was last handed out */
        final Map<String, LocalDate> given = new HashMap<>();
        LocalDate checkIn;
        int checkInDay;
    }

    private static Mine mine(Db db, int uid) {
        Map<Integer, Mine> all = db.table("main", HashMap::new);
        synchronized (all) {
            return all.computeIfAbsent(uid, k -> new Mine());
        }
    }

    static void register(LocalServer s) {
        s.route("pop/list", MainApi::popList);
        s.route("pop/notify", c -> {
            Mine m = mine(c.db(), c.requireViewer());
            synchronized (m) {
                m.notified.add(UserApi.nz(c.param("name")));
            }
            c.server().log("pop/notify " + c.viewer() + " " + c.param("name"));
            CallApi.popAnswer(c);
            return null;
        });
        s.route("task/check-in", MainApi::checkIn);
        s.route("task/new-user-draw", c -> claim(c, c.param("code")));
        s.route("task-log/create", c -> {
            JsonObject packet = claim(c, c.param("task_id"));
            packet.remove("type");
            JsonObject out = new JsonObject();
            out.add("red_packet", packet);
            return out;
        });
        s.route("live/list", MainApi::liveList);
        s.route("inviter/check-master", c -> !Db.str(c.db().user(c.requireViewer()), "inviter").isEmpty());
        UserApi.addInfo("near_count", (c, uid) -> nearCount(c.db(), uid));
        UserApi.addInfo("new_user_gift_alert", (c, uid) -> newUserGift(c.db(), uid));
        UserApi.addInfo("user_prize_alert", (c, uid) -> "login".equals(c.param("prize_type")) ? loginPrize(c.db(), uid) : null);
        UserApi.addInfo("first_scene", (c, uid) -> isNew(c.db(), uid)
                ? Db.str(SEED.getAsJsonObject("first_scene"), Db.str(c.db().user(uid), "gender")) : "");
        UserApi.addInfo("new_user_task_info", (c, uid) -> taskInfo(c.db(), uid));
        UserApi.addInfo("new_user_task_list", (c, uid) -> taskList(c.db(), uid));
    }

    static boolean isNew(Db db, int uid) {
        if (db.user(uid) == null) return false;
        for (JsonElement u : db.seed("users").getAsJsonArray()) {
            if (u.getAsJsonObject().get("uid").getAsInt() == uid) return false;
        }
        return true;
    }

    /** The pops of the position that the viewer is to see now. */
    private static Object popList(Call c) throws ApiError {
        int uid = c.viewer();
        String position = UserApi.nz(c.param("position"));
        JsonArray out = new JsonArray();
        if (uid == 0) return out;
        StringBuilder names = new StringBuilder();
        Db db = c.db();
        JsonObject user = db.user(uid);
        Mine m = mine(db, uid);
        LocalDate today = LocalDate.now();
        for (JsonElement e : SEED.getAsJsonArray("pops")) {
            JsonObject pop = e.getAsJsonObject();
            if (!pop.getAsJsonArray("position").toString().contains("\"" + position + "\"")) continue;
            String name = Db.str(pop, "name");
            boolean to;
            switch (Db.str(pop, "to")) {
                case "new":
                    to = isNew(db, uid);
                    break;
                case "new_male":
                    to = isNew(db, uid) && "1".equals(Db.str(user, "gender"));
                    break;
                case "not_vip":
                    to = "0".equals(Db.str(user.getAsJsonObject("vip_data"), "level"));
                    break;
                default:
                    to = true;
            }
            synchronized (m) {
                switch (Db.str(pop, "until")) {
                    case "check_in":
                        to &= !today.equals(m.checkIn);
                        break;
                    case "notify":
                        to &= !m.notified.contains(name);
                        break;
                    case "day":
                        to &= !today.equals(m.given.get(name));
                        if (to) m.given.put(name, today);
                        break;
                    default:
                }
            }
            if (!to) continue;
            JsonObject item = pop.deepCopy();
            item.remove("position");
            item.remove("to");
            item.remove("until");
            item.addProperty("is_show", 1);
            out.add(item);
            names.append(names.length() == 0 ? "" : ",").append(name);
        }
        c.server().log("pop/list " + position + " " + uid + ": " + names);
        return out;
    }

    /** Today's check-in: a run of days grows while no day is missed, and each day has its prize. */
    private static Object checkIn(Call c) throws ApiError {
        int uid = c.requireViewer();
        Mine m = mine(c.db(), uid);
        JsonArray prizes = SEED.getAsJsonArray("check_in_prizes");
        JsonObject prize;
        int day;
        synchronized (m) {
            LocalDate today = LocalDate.now();
            if (today.equals(m.checkIn)) throw new ApiError("checked_in", "今天已经签到过了");
            day = today.minusDays(1).equals(m.checkIn) ? m.checkInDay % prizes.size() + 1 : 1;
            m.checkIn = today;
            m.checkInDay = day;
            prize = prizes.get(day - 1).getAsJsonObject().deepCopy();
        }
        add(c.db(), uid, "coins", Db.str(prize, "prize_value"));
        prize.addProperty("id", String.valueOf(day));
        prize.addProperty("prize_title", prize.get("prize_name").getAsString() + " +" + Db.str(prize, "prize_value"));
        JsonObject out = new JsonObject();
        out.addProperty("id", uid + "-" + LocalDate.now());
        out.addProperty("check_in_day", String.valueOf(day));
        JsonArray list = new JsonArray();
        list.add(prize);
        out.add("prize", list);
        c.server().log("check-in " + uid + " day " + day);
        return out;
    }

    /** The rooms live now: those of the users who are hosting (is_in_live). */
    private static Object liveList(Call c) {
        JsonArray list = new JsonArray();
        for (JsonObject u : c.db().users()) {
            if (!"1".equals(Db.str(u, "is_in_live"))) continue;
            JsonObject room = new JsonObject();
            String id = Db.str(u, "in_room");
            room.addProperty("room_id", id.isEmpty() ? Db.str(u, "uid") : id);
            room.addProperty("room_type", Db.str(u, "room_type").isEmpty() ? "live" : Db.str(u, "room_type"));
            room.addProperty("nickname", Db.str(u, "nickname"));
            room.addProperty("room_cover", Db.str(u, "avatar"));
            room.addProperty("in_room_text", Db.str(u, "nickname") + "正在直播");
            list.add(room);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }

    /** Users of the other gender (any when the viewer has none) who are online now. */
    private static String nearCount(Db db, int uid) {
        String gender = Db.str(db.user(uid), "gender");
        long n = db.users().stream().filter(u -> u.get("uid").getAsInt() != uid
                && ("0".equals(gender) || !gender.equals(Db.str(u, "gender")))
                && "1".equals(Db.str(u, "is_online"))).count();
        return String.valueOf(n);
    }

    /** True the first time a perk is handed to the user, false after. */
    private static boolean firstTime(Db db, int uid, String perk) {
        Mine m = mine(db, uid);
        synchronized (m) {
            return m.given.putIfAbsent(perk, LocalDate.now()) == null;
        }
    }

    /** The welcome gift of a new user, credited and told once; "" otherwise. */
    private static String newUserGift(Db db, int uid) {
        if (!isNew(db, uid) || !firstTime(db, uid, "new_user_gift")) return "";
        JsonObject gift = SEED.getAsJsonObject("new_user_gift");
        add(db, uid, "coins", Db.str(gift, "coins"));
        return Db.str(gift, "text");
    }

    /** A new user's login prize for the gender, credited and offered once; null otherwise. */
    private static JsonObject loginPrize(Db db, int uid) {
        JsonElement prize = SEED.getAsJsonObject("login_prizes").get(Db.str(db.user(uid), "gender"));
        if (prize == null || !isNew(db, uid) || !firstTime(db, uid, "login_prize")) return null;
        JsonObject data = prize.getAsJsonObject().deepCopy();
        JsonObject out = new JsonObject();
        out.add("type", data.remove("type"));
        add(db, uid, "元".equals(Db.str(data, "unit")) ? "money" : "coins", Db.str(data, "money"));
        out.add("data", data);
        return out;
    }

    /** The new user's first task not yet claimed, for the task bar; can_show "0" when none. */
    private static JsonObject taskInfo(Db db, int uid) {
        JsonObject out = new JsonObject();
        out.addProperty("can_show", "0");
        if (!isNew(db, uid)) return out;
        Mine m = mine(db, uid);
        for (JsonElement e : SEED.getAsJsonArray("tasks")) {
            JsonObject task = e.getAsJsonObject();
            String code = Db.str(task, "code");
            synchronized (m) {
                if (m.claimed.contains(code)) continue;
            }
            boolean done = done(db, uid, task);
            out.addProperty("can_show", "1");
            out.addProperty("is_finish", done ? "1" : "0");
            out.addProperty("button_text", done ? "领取" : "去完成");
            out.addProperty("title", Db.str(task, "title") + "，" + Db.str(task, "prize_intro"));
            out.addProperty("code", code);
            out.addProperty("action", Db.str(task, "action"));
            out.addProperty("url", "");
            out.addProperty("get_url", "task/new-user-draw?code=" + code);
            break;
        }
        return out;
    }

    /** All of a new user's tasks; is_finish "0" to do, "1" to claim, "2" claimed. */
    private static JsonObject taskList(Db db, int uid) {
        if (!isNew(db, uid)) return null;
        Mine m = mine(db, uid);
        JsonArray list = new JsonArray();
        for (JsonElement e : SEED.getAsJsonArray("tasks")) {
            JsonObject task = e.getAsJsonObject();
            boolean claimed;
            synchronized (m) {
                claimed = m.claimed.contains(Db.str(task, "code"));
            }
            String state = claimed ? "2" : done(db, uid, task) ? "1" : "0";
            JsonObject item = new JsonObject();
            item.addProperty("id", Db.str(task, "code"));
            item.addProperty("intro", Db.str(task, "title"));
            item.addProperty("prize_intro", Db.str(task, "prize_intro"));
            item.addProperty("text", "");
            item.addProperty("button_type", claimed ? "6" : state.equals("1") ? "4" : "3");
            item.addProperty("is_finish", state);
            item.addProperty("action", Db.str(task, "action"));
            item.addProperty("link", "");
            list.add(item);
        }
        JsonObject out = new JsonObject();
        out.addProperty("title", SEED.get("task_list_title").getAsString());
        out.add("list", list);
        return out;
    }

    /** A task is done once the user's field it names holds a value other than "" and "0". */
    private static boolean done(Db db, int uid, JsonObject task) {
        String v = Db.str(db.user(uid), Db.str(task, "done_when"));
        return !v.isEmpty() && !v.equals("0");
    }

    /** Pays a done task's money once; answers the red packet: its type and what it shows. */
    private static JsonObject claim(Call c, String code) throws ApiError {
        int uid = c.requireViewer();
        Db db = c.db();
        JsonObject task = null;
        for (JsonElement e : SEED.getAsJsonArray("tasks")) {
            if (isNew(db, uid) && Db.str(e.getAsJsonObject(), "code").equals(code)) task = e.getAsJsonObject();
        }
        if (task == null) throw new ApiError("task_not_found", "任务不存在");
        if (!done(db, uid, task)) throw new ApiError("task_unfinished", "任务还没有完成");
        Mine m = mine(db, uid);
        synchronized (m) {
            if (!m.claimed.add(code)) throw new ApiError("task_claimed", "奖励已经领取过了");
        }
        add(db, uid, "money", Db.str(task, "money"));
        c.server().log("task " + uid + " " + code + " +" + Db.str(task, "money"));
        JsonObject out = new JsonObject();
        out.addProperty("type", Db.str(task, "type"));
        out.addProperty("title", "任务奖励");
        out.addProperty("money", Db.str(task, "money"));
        out.addProperty("unit", "元");
        out.addProperty("text", Db.str(task, "title").replaceAll("<[^>]*>", ""));
        out.addProperty("button", "收下");
        return out;
    }

    /** Adds an amount to a user's number field kept as text (coins, money). */
    private static void add(Db db, int uid, String field, String amount) {
        synchronized (db) {
            BigDecimal now = new BigDecimal(Db.str(db.user(uid), field).isEmpty() ? "0" : Db.str(db.user(uid), field));
            db.set(uid, field, now.add(new BigDecimal(amount)).stripTrailingZeros().toPlainString());
        }
    }
}
