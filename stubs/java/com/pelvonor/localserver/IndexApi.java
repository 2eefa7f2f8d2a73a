// Stand-in for the app's own backend (not available): the local server's endpoints for the home tab,
// seeded from /localserver/index.json: the skin (system/skin, the data file /localserver/skin.json),
// the near list at each home menu's url (filters, sub-tab type, paging, the viewer left out), the
// broadcasts, the user search, the free video calls, the video price and the near-tab guide's flag.
package com.pelvonor.localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/** Endpoints for the home tab: skin, near list, broadcasts, search. */
final class IndexApi {
    private static final JsonObject SEED = read("/localserver/index.json");
    private static final JsonObject SKIN = read("/localserver/skin.json");
    /** What a call costs a minute (CallApi's data), shown on the video cards. */
    private static final JsonObject CALL_PRICES = read("/localserver/call.json").getAsJsonObject("prices");
    private static final Set<String> LIST_MENUS = Set.of("fresh", "hot", "near", "card_near");

    private IndexApi() {
    }

    private static final class State {
        final List<JsonObject> broadcasts = new ArrayList<>();
        /** users the near-tab guide was offered to */
        final Set<Integer> guided = new HashSet<>();

        State() {
            for (JsonElement e : SEED.getAsJsonArray("broadcasts")) broadcasts.add(e.getAsJsonObject().deepCopy());
        }
    }

    private static State state(Db db) {
        return db.table("index", State::new);
    }

    static void register(LocalServer s) {
        s.route("system/skin", c -> SKIN.deepCopy());
        for (JsonElement e : SKIN.getAsJsonObject("pages").getAsJsonObject("index").getAsJsonArray("menu")) {
            JsonObject menu = e.getAsJsonObject();
            if (LIST_MENUS.contains(Db.str(menu, "name"))) s.route(Db.str(menu, "url"), IndexApi::nearList);
        }
        s.route("make-friend/broadcast-list", IndexApi::broadcastList);
        s.route("make-friend/broadcast-add", IndexApi::broadcastAdd);
        s.route("search/index", IndexApi::search);
        UserApi.addInfo("video_chat_jia_text", (c, uid) -> uid == 0 ? null : videoPrice());
        UserApi.addInfo("video_chat_free_times", (c, uid) -> uid == 0 ? null : freeTimes(c.db(), uid));
        UserApi.addInfo("show_city_guide", (c, uid) -> {
            State st = state(c.db());
            synchronized (st) {
                return uid == 0 || !st.guided.add(uid) ? "0" : "1";
            }
        });
    }

    /** The free video calls left to a user: the record's video_chat_free_times, none when it has none. */
    static int freeTimes(Db db, int uid) {
        String own = Db.str(db.user(uid), "video_chat_free_times");
        return own.isEmpty() ? 0 : Integer.parseInt(own);
    }

    /**
     * A page of users for the viewer: everyone with a finished profile but the viewer and those the
     * viewer blocked, within the filters (age, height, province, real person) and the sub-tab type
     * ("online" = online only); online users first.
     */
    private static Object nearList(Call c) throws ApiError {
        int viewer = c.viewer();
        Integer minAge = number(c, "min_age"), maxAge = number(c, "max_age");
        Integer minHeight = number(c, "min_height"), maxHeight = number(c, "max_height");
        String province = UserApi.nz(c.param("province"));
        boolean real = "1".equals(c.param("is_real_person"));
        boolean online = "online".equals(c.param("type"));
        Db db = c.db();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject u : db.users()) {
            int uid = u.get("uid").getAsInt();
            int age = u.get("age").getAsInt();
            String height = Db.str(u, "detail_height");
            if (uid == viewer || u.get("gender").getAsInt() == 0 || viewer != 0 && HomepageApi.blocks(db, viewer, uid)) continue;
            if (minAge != null && age < minAge || maxAge != null && age > maxAge) continue;
            if ((minHeight != null || maxHeight != null) && !height.matches("\\d+")) continue;
            if (minHeight != null && Integer.parseInt(height) < minHeight || maxHeight != null && Integer.parseInt(height) > maxHeight) continue;
            if (!province.isEmpty() && !province.equals("全国") && !province.equals(Db.str(u, "province"))) continue;
            if (real && !Db.str(u, "is_real_person").equals("1") || online && !Db.str(u, "is_online").equals("1")) continue;
            found.add(u);
        }
        found.sort(Comparator.comparing((JsonObject u) -> !Db.str(u, "is_online").equals("1")).thenComparing(u -> u.get("uid").getAsInt()));
        int free = viewer == 0 ? 0 : freeTimes(db, viewer);
        JsonArray rows = new JsonArray();
        for (JsonObject u : page(c, found)) {
            int uid = u.get("uid").getAsInt();
            JsonObject row = new JsonObject();
            row.addProperty("uid", String.valueOf(uid));
            for (String f : new String[]{"nickname", "avatar", "age", "gender", "city", "sign", "constellation", "detail_height",
                    "job", "year_income", "is_online", "last_online_at_text", "is_real_person", "is_video_verification",
                    "vip_data", "voice_sign", "live_level", "wealth_level"}) {
                if (u.has(f)) row.add(f, u.get(f));
            }
            row.addProperty("is_accost_city", viewer != 0 && ChatApi.accosted(db, viewer, uid) ? "1" : "0");
            HomepageApi.addRoomState(u, row);
            row.addProperty("can_free_chat", free > 0 ? "1" : "0");
            row.addProperty("video_chat_jia_text", videoPrice());
            rows.add(row);
        }
        return rows;
    }

    /** What a video call costs a minute, as the cards and the settings show it. */
    private static String videoPrice() {
        return CALL_PRICES.getAsJsonObject("video").get("coins").getAsString() + "金币/分钟";
    }

    /** The latest 20 broadcasts, newest first, with their senders' names. */
    private static Object broadcastList(Call c) {
        State st = state(c.db());
        JsonArray list = new JsonArray();
        synchronized (st) {
            for (int i = st.broadcasts.size() - 1; i >= 0 && list.size() < 20; i--) {
                JsonObject b = st.broadcasts.get(i);
                int uid = b.get("uid").getAsInt();
                JsonObject row = new JsonObject();
                row.addProperty("uid", String.valueOf(uid));
                row.addProperty("nickname", Db.str(c.db().user(uid), "nickname"));
                row.addProperty("content", Db.str(b, "content"));
                list.add(row);
            }
        }
        return list;
    }

    /** Keeps the viewer's broadcast of 1 to 30 characters. */
    private static Object broadcastAdd(Call c) throws ApiError {
        int uid = c.requireViewer();
        String content = UserApi.nz(c.param("content")).trim();
        if (content.isEmpty()) throw new ApiError("param_error", "请输入广播内容");
        if (content.codePointCount(0, content.length()) > 30) throw new ApiError("param_error", "广播内容最多30个字");
        JsonObject b = new JsonObject();
        b.addProperty("uid", uid);
        b.addProperty("content", content);
        State st = state(c.db());
        synchronized (st) {
            st.broadcasts.add(b);
        }
        c.server().log("broadcast " + uid + " " + content);
        JsonObject answer = new JsonObject();
        answer.addProperty("message", "发布成功");
        return answer;
    }

    /** Users whose nickname holds the keywords or whose id is them, a page at a time; the viewer left out. */
    private static Object search(Call c) throws ApiError {
        int viewer = c.viewer();
        String keywords = UserApi.nz(c.param("keywords")).trim();
        if (keywords.isEmpty()) throw new ApiError("param_error", "请输入昵称或ID");
        List<JsonObject> found = c.db().users().stream()
                .filter(u -> u.get("uid").getAsInt() != viewer)
                .filter(u -> Db.str(u, "nickname").contains(keywords) || Db.str(u, "uid").equals(keywords))
                .collect(Collectors.toList());
        JsonArray list = new JsonArray();
        for (JsonObject u : page(c, found)) {
            int uid = u.get("uid").getAsInt();
            JsonObject row = new JsonObject();
            row.addProperty("uid", String.valueOf(uid));
            row.addProperty("nickname", Db.str(u, "nickname"));
            row.addProperty("avatar", Db.str(u, "avatar"));
            row.addProperty("is_accost_city", viewer != 0 && ChatApi.accosted(c.db(), viewer, uid) ? "1" : "0");
            list.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        return answer;
    }

    /** The request's page (param page, from 1) of the rows. */
    private static <T> List<T> page(Call c, List<T> rows) throws ApiError {
        Integer page = number(c, "page");
        int size = SEED.get("page_size").getAsInt();
        int from = (page == null || page < 1 ? 0 : page - 1) * size;
        return from >= rows.size() ? List.of() : rows.subList(from, Math.min(rows.size(), from + size));
    }

    /** A whole-number parameter, null when absent or empty. */
    private static Integer number(Call c, String name) throws ApiError {
        String v = UserApi.nz(c.param(name)).trim();
        if (v.isEmpty()) return null;
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new ApiError("param_error", "参数错误");
        }
    }

    private static JsonObject read(String resource) {
        return JsonParser.parseReader(new InputStreamReader(IndexApi.class.getResourceAsStream(resource), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }
}
