// Stand-in for the app's own backend (not available): the local server's endpoints for homepages, follow, blacklist, posts, contacts.
package com.pelvonor.localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Endpoints for homepages, follow, blacklist, posts, contacts. Relations are kept per Db in the
 * table "homepage" (State): follows and blacklist entries as {from, to} in the order made, remark
 * names by "viewer:uid", homepage views as {viewer, uid}, the posts and the admins seeded from
 * /localserver/homepage.json.
 */
public final class HomepageApi {
    private static final int PAGE_SIZE = 20;

    static final class State {
        final List<int[]> favs = new ArrayList<>();
        final List<int[]> blacks = new ArrayList<>();
        final List<int[]> views = new ArrayList<>();
        final Map<String, String> remarks = new HashMap<>();
        final List<JsonObject> posts = new ArrayList<>();
        final List<Integer> admins = new ArrayList<>();
    }

    private HomepageApi() {
    }

    static void register(LocalServer s) {
        s.db().table("homepage", HomepageApi::seeded);
        s.route("user-fav/create", c -> relate(c, true, c.param("fuid"), true));
        s.route("user-fav/delete", c -> relate(c, true, c.param("fuid"), false));
        s.route("user-blacklist/create", c -> relate(c, false, c.param("uid"), true));
        s.route("user-blacklist/delete", c -> relate(c, false, c.param("uid"), false));
        s.route("user/remark", HomepageApi::remark);
        s.route("user-fav/list", c -> contacts(c, st -> from(st.favs, c.viewer())));
        s.route("user-fav/fans-list", c -> contacts(c, st -> to(st.favs, c.viewer())));
        s.route("user/student-list", c -> contacts(c, st -> students(c)));
        s.route("user/lock", c -> lock(c, -1));
        s.route("user/unlock", c -> lock(c, 0));
        s.route("live/stop", HomepageApi::stopLive);
        s.route("dynamic/list", HomepageApi::dynamicList);
        s.route("dynamic/create", HomepageApi::dynamicCreate);
        UserApi.addInfo("is_fav", (c, uid) -> has(state(c.db()).favs, c.viewer(), uid) ? 1 : 0);
        UserApi.addInfo("is_black", (c, uid) -> has(state(c.db()).blacks, c.viewer(), uid) ? 1 : 0);
        UserApi.addInfo("remark_name", (c, uid) -> state(c.db()).remarks.getOrDefault(c.viewer() + ":" + uid, ""));
        UserApi.addInfo("is_accost_city", (c, uid) -> ChatApi.accosted(c.db(), c.viewer(), uid) ? "1" : "0");
        UserApi.addInfo("can_lock", (c, uid) -> isAdmin(c) ? 1 : 0);
        UserApi.addInfo("can_stop_live", (c, uid) -> isAdmin(c) ? 1 : 0);
        UserApi.addInfo("user_be_viewed_add_count", (c, uid) -> (int) to(state(c.db()).views, uid).stream().distinct().count());
        UserApi.addInfo("dynamic_list", HomepageApi::posts);
        UserApi.addInfo("dynamic_count", (c, uid) -> posts(c, uid).size());
        // the sign check: a session that is gone (no viewer, no uid) is refused
        UserApi.addInfo("sign", (c, uid) -> {
            if (uid == 0) throw HomepageApi.<RuntimeException>sneaky(new ApiError("not_login", "请先登录"));
            JsonObject user = c.db().user(uid);
            return user == null ? null : Db.str(user, "sign");
        });
    }

    /** Whether `from` follows `to`. */
    public static boolean follows(Db db, int from, int to) {
        return has(state(db).favs, from, to);
    }

    /** Whether `from` has put `to` on the blacklist. */
    public static boolean blocks(Db db, int from, int to) {
        return has(state(db).blacks, from, to);
    }

    /** Keeps a view of uid's homepage by viewer (another user). */
    static void viewed(Db db, int viewer, int uid) {
        List<int[]> views = state(db).views;
        synchronized (views) {
            views.add(new int[]{viewer, uid});
        }
    }

    private static State state(Db db) {
        return db.table("homepage", HomepageApi::seeded);
    }

    private static State seeded() {
        State st = new State();
        try (InputStream in = HomepageApi.class.getResourceAsStream("/localserver/homepage.json")) {
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement e : seed.getAsJsonArray("admins")) st.admins.add(e.getAsInt());
            for (JsonElement e : seed.getAsJsonArray("dynamics")) st.posts.add(e.getAsJsonObject());
            for (JsonElement e : seed.getAsJsonArray("favs")) {
                st.favs.add(new int[]{e.getAsJsonArray().get(0).getAsInt(), e.getAsJsonArray().get(1).getAsInt()});
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return st;
    }

    private static boolean has(List<int[]> relations, int from, int to) {
        synchronized (relations) {
            for (int[] r : relations) if (r[0] == from && r[1] == to) return true;
        }
        return false;
    }

    /** Follow (fav) or blacklist: makes or drops the viewer's relation to the other user. */
    private static Object relate(Call c, boolean fav, String other, boolean create) throws ApiError {
        int viewer = c.requireViewer();
        int uid = c.existingUser(other);
        if (uid == viewer) throw new ApiError("param_error", fav ? "不能关注自己" : "不能拉黑自己");
        List<int[]> relations = fav ? state(c.db()).favs : state(c.db()).blacks;
        synchronized (relations) {
            relations.removeIf(r -> r[0] == viewer && r[1] == uid);
            if (create) relations.add(new int[]{viewer, uid});
        }
        c.server().log((fav ? "fav " : "black ") + (create ? "create " : "delete ") + viewer + " -> " + uid);
        return null;
    }

    /** The remark name the viewer gives another user; an empty one removes it. */
    private static Object remark(Call c) throws ApiError {
        int viewer = c.requireViewer();
        int uid = c.existingUser(c.param("uid"));
        String name = UserApi.nz(c.param("remark_name")).trim();
        Map<String, String> remarks = state(c.db()).remarks;
        synchronized (remarks) {
            if (name.isEmpty()) remarks.remove(viewer + ":" + uid);
            else remarks.put(viewer + ":" + uid, name);
        }
        return null;
    }

    /** One page (param page, from 1) of the users a relation gives: {list: [{uid, nickname, avatar, sign}]}. */
    private static Object contacts(Call c, Function<State, List<Integer>> relation) throws ApiError {
        c.requireViewer();
        List<Integer> uids = relation.apply(state(c.db()));
        int page = Math.max(1, Db.parseInt(c.param("page"), 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(uids.size(), page * PAGE_SIZE); i++) {
            JsonObject user = c.db().user(uids.get(i));
            JsonObject row = new JsonObject();
            row.addProperty("uid", String.valueOf(uids.get(i)));
            for (String field : new String[]{"nickname", "avatar", "sign"}) row.addProperty(field, Db.str(user, field));
            list.add(row);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }

    /** Whom uid follows (or blocks), newest first. */
    private static List<Integer> from(List<int[]> relations, int uid) {
        List<Integer> out = new ArrayList<>();
        synchronized (relations) {
            for (int[] r : relations) if (r[0] == uid) out.add(0, r[1]);
        }
        return out;
    }

    /** Who follows uid, newest first. */
    private static List<Integer> to(List<int[]> relations, int uid) {
        List<Integer> out = new ArrayList<>();
        synchronized (relations) {
            for (int[] r : relations) if (r[1] == uid) out.add(0, r[0]);
        }
        return out;
    }

    /** The users the viewer invited (their inviter is the viewer), newest first. */
    private static List<Integer> students(Call c) {
        List<Integer> out = new ArrayList<>();
        for (JsonObject user : c.db().users()) {
            if (Db.str(user, "inviter").equals(String.valueOf(c.viewer()))) out.add(0, user.get("uid").getAsInt());
        }
        return out;
    }

    private static boolean isAdmin(Call c) {
        List<Integer> admins = state(c.db()).admins;
        return c.viewer() != 0 && admins.contains(c.viewer());
    }

    /** An admin locks (state -1) or unlocks (state 0) an account. */
    private static Object lock(Call c, int state) throws ApiError {
        c.requireViewer();
        if (!isAdmin(c)) throw new ApiError("no_auth", "没有权限");
        int uid = c.existingUser(c.param("uid"));
        c.db().set(uid, "state", state);
        c.server().log((state == -1 ? "lock " : "unlock ") + uid + " by " + c.viewer());
        return null;
    }

    /** An admin stops the live of room room_id (the host's uid). */
    private static Object stopLive(Call c) throws ApiError {
        c.requireViewer();
        if (!isAdmin(c)) throw new ApiError("no_auth", "没有权限");
        int uid = c.existingUser(c.param("room_id"));
        synchronized (c.db()) {
            if (!"1".equals(Db.str(c.db().user(uid), "is_in_live"))) throw new ApiError("not_live", "该房间未在直播");
            c.db().set(uid, "is_in_live", "0");
            c.db().set(uid, "in_room", "0");
            c.db().set(uid, "in_room_text", "");
        }
        c.server().log("live stop " + uid + " by " + c.viewer());
        return null;
    }

    /** The room a user is in, as their record holds it (in a room, live, dating; the room's text and cover). */
    static void addRoomState(JsonObject user, JsonObject into) {
        for (String field : new String[]{"in_room", "is_in_live", "is_in_dating", "in_room_text", "room_cover"}) {
            if (user.has(field)) into.add(field, user.get(field));
        }
    }

    /** The posts of uid (everyone's when uid is null), newest first, each with its author as the viewer sees them. */
    private static JsonArray posts(Call c, Integer uid) {
        JsonArray out = new JsonArray();
        List<JsonObject> posts = state(c.db()).posts;
        synchronized (posts) {
            // kept oldest first: the newest is the last
            for (int i = posts.size() - 1; i >= 0; i--) {
                int author = posts.get(i).get("uid").getAsInt();
                if (uid != null && author != uid || c.db().user(author) == null) continue;
                JsonObject p = posts.get(i).deepCopy();
                p.add("created_by_user", author(c, author));
                out.add(p);
            }
        }
        return out;
    }

    private static JsonObject author(Call c, int uid) {
        JsonObject author = c.db().user(uid);
        JsonObject by = new JsonObject();
        for (String field : new String[]{"uid", "nickname", "avatar", "gender", "age", "is_online"}) {
            if (author.has(field)) by.add(field, author.get(field));
        }
        addRoomState(author, by);
        by.addProperty("is_fav", follows(c.db(), c.viewer(), uid) ? 1 : 0);
        by.addProperty("is_accost_city", ChatApi.accosted(c.db(), c.viewer(), uid) ? "1" : "0");
        return by;
    }

    /** One page (param page, from 1) of every user's posts, newest first. */
    private static Object dynamicList(Call c) {
        JsonArray all = posts(c, null);
        int page = Math.max(1, Db.parseInt(c.param("page"), 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) list.add(all.get(i));
        return list;
    }

    /** Keeps the viewer's post of its text (param content), after every post before it. */
    private static Object dynamicCreate(Call c) throws ApiError {
        int uid = c.requireViewer();
        String content = UserApi.nz(c.param("content")).trim();
        if (content.isEmpty()) throw new ApiError("param_error", "请输入动态内容");
        JsonObject post = new JsonObject();
        post.addProperty("uid", uid);
        post.addProperty("content", content);
        post.add("photo_list", new JsonArray());
        post.add("video_list", new JsonArray());
        List<JsonObject> posts = state(c.db()).posts;
        synchronized (posts) {
            post.addProperty("id", posts.stream().mapToInt(p -> p.get("id").getAsInt()).max().orElse(0) + 1);
            posts.add(post);
        }
        c.server().log("dynamic create " + uid + " " + post.get("id"));
        return null;
    }

    /** Throws a checked ApiError out of an info function, which the server answers as that error. */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E sneaky(Throwable e) throws E {
        throw (E) e;
    }
}
