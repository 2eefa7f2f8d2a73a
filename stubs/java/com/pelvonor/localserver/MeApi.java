// Stand-in for the app's own backend (not available): the local server's endpoints for the me tab:
// the profile editor's tags and photos, the voice sign and its text to read, and the me tab's
// computed infos (incomes, fans club badge).
package com.pelvonor.localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Endpoints for the me tab. Kept per Db in the table "me" (State), seeded from /localserver/me.json:
 * the tag categories, each user's chosen tags, the incomes (uid, date, amount), the fans club
 * badge each user wears and the texts a voice sign reads. The voice sign itself is the user
 * record's voice_sign.
 */
final class MeApi {
    static final class State {
        JsonArray categories = new JsonArray();
        int maxTags;
        final Map<Integer, Set<String>> userTags = new HashMap<>();
        final List<JsonObject> incomes = new ArrayList<>();
        final Map<Integer, JsonObject> clubPicks = new HashMap<>();
        JsonArray voiceTexts = new JsonArray();
    }

    private MeApi() {
    }

    static void register(LocalServer s) {
        s.db().table("me", MeApi::seeded);
        s.route("tag/category-tags", MeApi::categoryTags);
        s.route("tag/set", MeApi::setTags);
        s.route("avatar/set", MeApi::setAvatars);
        s.route("user/voice-text", c -> {
            JsonArray texts = state(c.db()).voiceTexts;
            JsonObject out = new JsonObject();
            out.add("text", texts.get(c.requireViewer() % texts.size()));
            return out;
        });
        s.route("user/edit-voice-sign", MeApi::editVoiceSign);
        s.route("user/delete-voice-sign", c -> voiceSign(c, c.requireViewer(), 0, 0, ""));
        UserApi.addInfo("user_today_income", (c, uid) -> income(c, uid, 0, 0));
        UserApi.addInfo("user_yesterday_income", (c, uid) -> income(c, uid, 1, 1));
        UserApi.addInfo("user_month_income", (c, uid) -> income(c, uid, LocalDate.now().getDayOfMonth() - 1, 0));
        UserApi.addInfo("club_pick", (c, uid) -> uid == 0 ? null : state(c.db()).clubPicks.get(uid));
    }

    private static State state(Db db) {
        return db.table("me", MeApi::seeded);
    }

    private static State seeded() {
        State st = new State();
        try (InputStream in = LocalServer.class.getResourceAsStream("/localserver/me.json")) {
            if (in == null) return st;
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            st.categories = seed.getAsJsonArray("tag_categories");
            st.maxTags = seed.get("max_tags").getAsInt();
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("user_tags").entrySet()) {
                Set<String> tags = new LinkedHashSet<>();
                e.getValue().getAsJsonArray().forEach(t -> tags.add(t.getAsString()));
                st.userTags.put(Integer.parseInt(e.getKey()), tags);
            }
            // seeded incomes are dated days_ago days before the server's start
            LocalDate today = LocalDate.now();
            for (JsonElement e : seed.getAsJsonArray("incomes")) {
                JsonObject income = new JsonObject();
                income.addProperty("uid", e.getAsJsonObject().get("uid").getAsInt());
                income.addProperty("date", today.minusDays(e.getAsJsonObject().get("days_ago").getAsInt()).toString());
                income.addProperty("amount", e.getAsJsonObject().get("amount").getAsLong());
                st.incomes.add(income);
            }
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("club_picks").entrySet()) {
                st.clubPicks.put(Integer.parseInt(e.getKey()), e.getValue().getAsJsonObject());
            }
            st.voiceTexts = seed.getAsJsonArray("voice_texts");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return st;
    }

    /** The user's incomes dated from `from` days ago to `to` days ago (inclusive), as text; only the owner's. */
    private static Object income(Call c, int uid, int from, int to) {
        if (uid == 0 || uid != c.viewer()) return null;
        LocalDate today = LocalDate.now();
        String first = today.minusDays(from).toString();
        String last = today.minusDays(to).toString();
        long sum = 0;
        synchronized (c.db()) {
            for (JsonObject income : state(c.db()).incomes) {
                String date = income.get("date").getAsString();
                if (income.get("uid").getAsInt() == uid && date.compareTo(first) >= 0 && date.compareTo(last) <= 0) {
                    sum += income.get("amount").getAsLong();
                }
            }
        }
        return String.valueOf(sum);
    }

    /** Every tag category with its tags, each marked is_select 1 when the viewer chose it. */
    private static Object categoryTags(Call c) throws ApiError {
        int uid = c.requireViewer();
        JsonArray list = new JsonArray();
        synchronized (c.db()) {
            State st = state(c.db());
            Set<String> chosen = st.userTags.getOrDefault(uid, Set.of());
            for (JsonElement e : st.categories) {
                JsonObject category = e.getAsJsonObject().deepCopy();
                for (JsonElement t : category.getAsJsonArray("tags")) {
                    JsonObject tag = t.getAsJsonObject();
                    tag.addProperty("is_select", chosen.contains(tag.get("id").getAsString()) ? 1 : 0);
                }
                list.add(category);
            }
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }

    /** tag/set: category_id and its chosen tag_ids (an array, or ids joined by ","), at most max_tags. */
    private static Object setTags(Call c) throws ApiError {
        int uid = c.requireViewer();
        String categoryId = UserApi.nz(c.param("category_id"));
        List<String> ids = new ArrayList<>();
        for (String v : c.params("tag_ids")) {
            for (String id : v.split(",")) if (!id.trim().isEmpty()) ids.add(id.trim());
        }
        synchronized (c.db()) {
            State st = state(c.db());
            JsonObject category = null;
            for (JsonElement e : st.categories) {
                if (e.getAsJsonObject().get("id").getAsString().equals(categoryId)) category = e.getAsJsonObject();
            }
            if (category == null) throw new ApiError("param_error", "标签分类不存在");
            Set<String> inCategory = new LinkedHashSet<>();
            category.getAsJsonArray("tags").forEach(t -> inCategory.add(t.getAsJsonObject().get("id").getAsString()));
            if (!inCategory.containsAll(ids)) throw new ApiError("param_error", "标签不存在");
            if (new LinkedHashSet<>(ids).size() > st.maxTags) throw new ApiError("tag_limit", "每类最多选择" + st.maxTags + "个标签");
            Set<String> chosen = st.userTags.computeIfAbsent(uid, k -> new LinkedHashSet<>());
            chosen.removeAll(inCategory);
            chosen.addAll(ids);
        }
        c.server().log("tags " + uid + " " + categoryId + "=" + ids);
        return null;
    }

    /**
     * user/edit-voice-sign: the uploaded recording (path) and its length in ms (duration); there is
     * no reviewer here, so it is approved (status 2) at once.
     */
    private static Object editVoiceSign(Call c) throws ApiError {
        int uid = c.requireViewer();
        String path = UserApi.nz(c.param("path")).trim();
        if (path.isEmpty()) throw new ApiError("param_error", "请先录制语音");
        try {
            // kept as the seed's paths are, from the asset host's root ("/..."): the voice sign joins them to it
            return voiceSign(c, uid, 2, Integer.parseInt(UserApi.nz(c.param("duration"))), "/" + LocalServer.strip(path));
        } catch (NumberFormatException e) {
            throw new ApiError("param_error", "参数错误");
        }
    }

    private static Object voiceSign(Call c, int uid, int status, int duration, String path) {
        JsonObject sign = new JsonObject();
        sign.addProperty("status", status);
        sign.addProperty("duration", duration);
        sign.addProperty("path", path);
        c.db().set(uid, "voice_sign", sign);
        c.server().log("voice sign " + uid + " " + sign);
        return null;
    }

    /** avatar/set: the user's photos in their new order (avatars: filenames); the first is the avatar. */
    private static Object setAvatars(Call c) throws ApiError {
        int uid = c.requireViewer();
        JsonArray photos = new JsonArray();
        for (String name : new LinkedHashSet<>(c.params("avatars"))) {
            if (name.trim().isEmpty()) continue;
            JsonObject photo = new JsonObject();
            photo.addProperty("filename", name.trim());
            photos.add(photo);
        }
        if (photos.isEmpty()) throw new ApiError("param_error", "请至少保留一张照片");
        Db db = c.db();
        synchronized (db) {
            db.set(uid, "avatar_list", photos);
            db.set(uid, "avatar", photos.get(0).getAsJsonObject().get("filename").getAsString());
        }
        c.server().log("avatars " + uid + " " + photos);
        return null;
    }
}
