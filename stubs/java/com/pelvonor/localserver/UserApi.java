// Stand-in for the app's own backend (not available): the local server's user endpoints: the SMS
// gateway (its codes go to the server's log), login by phone code, carrier token, WeChat code or QQ
// openid, user/info with its computed infos, user/set and user/update, the user's settings
// (user-setting/create), and the app's reports.
package com.pelvonor.localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.BiFunction;

public final class UserApi {
    /** Computed infos of user/info: (call, uid the info is about, 0 when none) -> value, null = left out. */
    private static final Map<String, BiFunction<Call, Integer, Object>> INFOS = new ConcurrentHashMap<>();
    /** Record fields that only their owner is told. */
    private static final Set<String> PRIVATE = Set.of("phone", "coins", "money", "sys_money", "user_setting");
    /** Record fields user/set and user/update may change, besides gender, nickname and inviter. */
    private static final Set<String> EDITABLE = Set.of("sign", "avatar", "age", "province", "city", "constellation",
            "detail_height", "detail_weight", "job", "year_income", "mate", "introduction", "birthday", "talent", "room_background");

    private UserApi() {
    }

    /**
     * Lets a module answer an info of user/info. The function gets the call and the uid the info is
     * about; take the data from call.db() (registrations outlive one server).
     */
    public static void addInfo(String name, BiFunction<Call, Integer, Object> info) {
        INFOS.put(name, info);
    }

    static void register(LocalServer s) {
        s.route("user/sms", UserApi::sms);
        s.route("user/login", UserApi::login);
        s.route("user/info", UserApi::info);
        s.route("user/set", c -> {
            set(c, c.requireViewer(), c.param("key"), c.param("value"));
            return null;
        });
        s.route("user/update", UserApi::update);
        s.route("user-setting/create", UserApi::setting);
        s.route("user/login-page", UserApi::loginPage);
        s.route("help/bug", c -> {
            String content = nz(c.param("content")).trim();
            c.server().log("bug " + c.param("level") + " uid=" + c.viewer() + " " + content.split("\n")[0]);
            return null;
        });
        s.route("client/collect", c -> {
            c.server().log("collect " + c.param("key") + " " + c.param("action") + " uid=" + c.viewer());
            return null;
        });
        addInfo("show_captcha", (c, uid) -> showCaptcha(c.db()));
        addInfo("soft_version", (c, uid) -> c.db().settings().get("soft_version"));
        addInfo("agreement_confirm", (c, uid) -> c.db().settings().get("agreement_confirm"));
        addInfo("avatar_list_v2", (c, uid) -> avatarList(c.db().user(uid)));
    }

    /** The SMS gateway: checks the request's signature, makes a code for the phone and logs it. */
    private static Object sms(Call c) throws ApiError {
        String phone = nz(c.param("phone"));
        checkPhone(phone);
        if (!md5("YOUR_SMS_SIGN_SALT" + phone + nz(c.param("time"))).equals(c.param("key"))) {
            throw new ApiError("sign_error", "请求校验失败，请重试");
        }
        requireCaptcha(c, "phone");
        ThreadLocalRandom random = ThreadLocalRandom.current();
        StringBuilder code = new StringBuilder();
        for (int i = random.nextInt(4, 7); i > 0; i--) code.append(random.nextInt(10));
        c.db().putSmsCode(phone, code.toString());
        c.server().log("sms " + phone + " " + code);
        return null;
    }

    private static Object login(Call c) throws ApiError {
        String type = nz(c.param("type"));
        String key;
        JsonObject fields = new JsonObject();
        switch (type) {
            case "phone": {
                String phone = nz(c.param("phone"));
                checkPhone(phone);
                String sent = c.db().smsCode(phone);
                if (sent == null) throw new ApiError("code_error", "请先获取验证码");
                if (!sent.equals(nz(c.param("code")).trim())) throw new ApiError("code_error", "验证码错误，请重新输入");
                c.db().dropSmsCode(phone);
                key = phoneLogin(phone, fields);
                break;
            }
            case "quick": {
                // the carrier stand-in's token names the number it verified
                String token = nz(c.param("token"));
                if (!token.startsWith("quick:")) throw new ApiError("quick_error", "一键登录失败，请使用其他方式登录");
                String phone = token.substring("quick:".length());
                checkPhone(phone);
                key = phoneLogin(phone, fields);
                break;
            }
            case "wx": {
                requireCaptcha(c, "wx");
                String code = nz(c.param("code"));
                if (code.isEmpty()) throw new ApiError("wx_error", "微信授权失败，请重试");
                key = "wx:" + code;
                break;
            }
            case "qq": {
                requireCaptcha(c, "qq");
                String openid = nz(c.param("openid"));
                if (openid.isEmpty() || nz(c.param("token")).isEmpty()) throw new ApiError("qq_error", "QQ授权失败，请重试");
                key = "qq:" + openid;
                break;
            }
            default:
                throw new ApiError("param_error", "不支持的登录方式");
        }
        Db db = c.db();
        synchronized (db) {
            int uid = db.loginUid(key);
            if (uid == 0) {
                uid = db.newUser(fields);
                db.bindLogin(key, uid);
                c.server().log("new user " + uid + " by " + key);
            }
            JsonObject answer = db.user(uid).deepCopy();
            answer.addProperty("token", db.issueToken(uid));
            return answer;
        }
    }

    private static String phoneLogin(String phone, JsonObject fields) {
        fields.addProperty("phone", phone);
        fields.addProperty("is_phone_verification", "1");
        return "phone:" + phone;
    }

    /**
     * The requested infos ("a|b|...") of the user uid, else of the viewer; unknown ones are left out.
     * Without infos: the name and avatar.
     */
    private static Object info(Call c) throws ApiError {
        int viewer = c.viewer();
        String other = nz(c.param("uid"));
        int uid;
        try {
            uid = other.isEmpty() || other.equals("0") ? viewer : Integer.parseInt(other);
        } catch (NumberFormatException e) {
            throw new ApiError("param_error", "参数错误");
        }
        JsonObject record;
        synchronized (c.db()) {
            record = uid == 0 ? null : c.db().user(uid);
            record = record == null ? null : record.deepCopy();
        }
        if (uid != 0 && record == null) throw new ApiError("user_not_found", "用户不存在");
        // the homepage's requests (type homepage) are the viewer's view of another user's page
        if ("homepage".equals(c.param("type")) && viewer != 0 && uid != viewer) HomepageApi.viewed(c.db(), viewer, uid);
        JsonObject out = new JsonObject();
        if (record != null) out.addProperty("uid", uid);
        for (String name : (c.param("infos") == null ? "nickname|avatar" : c.param("infos")).split("\\|")) {
            name = name.trim();
            BiFunction<Call, Integer, Object> computed = INFOS.get(name);
            if (computed != null) {
                Object value = computed.apply(c, uid);
                if (value != null) out.add(name, LocalServer.GSON.toJsonTree(value));
            } else if (record != null && record.has(name) && (uid == viewer || !PRIVATE.contains(name))) {
                out.add(name, record.get(name));
            }
        }
        // the app asks for avatar_list_v2 and reads avatar_list
        if (out.has("avatar_list_v2")) out.add("avatar_list", out.get("avatar_list_v2"));
        return out;
    }

    /** user-setting/create: one of the viewer's settings (a key of its user_setting) set to 1 (on) or 0 (off). */
    private static Object setting(Call c) throws ApiError {
        int uid = c.requireViewer();
        String key = nz(c.param("key"));
        String value = nz(c.param("value"));
        synchronized (c.db()) {
            JsonObject settings = c.db().user(uid).getAsJsonObject("user_setting");
            if (!settings.has(key) || !value.matches("[01]")) throw new ApiError("param_error", "不支持的设置项");
            settings.addProperty(key, value);
        }
        c.server().log("setting " + uid + " " + key + "=" + value);
        return null;
    }

    /** user/update: each field of the body (or form) that user/set may change, set on the viewer. */
    private static Object update(Call c) throws ApiError {
        int uid = c.requireViewer();
        Set<String> keys = new LinkedHashSet<>(List.of("gender", "nickname", "inviter"));
        keys.addAll(EDITABLE);
        for (String key : keys) {
            String value = c.param(key);
            if (value != null) set(c, uid, key, value);
        }
        return null;
    }

    private static void set(Call c, int uid, String key, String value) throws ApiError {
        Db db = c.db();
        key = nz(key);
        value = nz(value).trim();
        switch (key) {
            case "gender":
                if (!value.equals("1") && !value.equals("2")) throw new ApiError("param_error", "请选择性别");
                break;
            case "nickname":
                if (value.isEmpty()) throw new ApiError("param_error", "昵称不能为空");
                break;
            case "talent":
                if (value.isEmpty()) throw new ApiError("param_error", "才艺不能为空");
                break;
            case "inviter":
                if (!value.matches("\\d{1,9}") || Integer.parseInt(value) == uid || db.user(Integer.parseInt(value)) == null) {
                    throw new ApiError("inviter_error", "邀请码无效");
                }
                break;
            default:
                if (!EDITABLE.contains(key)) throw new ApiError("param_error", "不支持的设置项");
        }
        synchronized (db) {
            JsonElement old = db.user(uid).get(key);
            if (old != null && old.isJsonPrimitive() && old.getAsJsonPrimitive().isNumber()) {
                try {
                    db.set(uid, key, Integer.parseInt(value));
                } catch (NumberFormatException e) {
                    throw new ApiError("param_error", "参数错误");
                }
            } else {
                db.set(uid, key, value);
            }
        }
        c.server().log("set " + uid + " " + key + "=" + value);
    }

    /** Keeps the login screen's report (which picture was shown, what was done with it). */
    private static Object loginPage(Call c) {
        JsonObject report = new JsonObject();
        report.addProperty("uid", c.viewer());
        report.addProperty("pic_id", nz(c.param("pic_id")));
        report.addProperty("action", nz(c.param("action")));
        List<JsonObject> reports = c.db().table("login_page", ArrayList::new);
        synchronized (c.db()) {
            reports.add(report);
        }
        c.server().log("login-page " + report);
        return null;
    }

    private static JsonObject showCaptcha(Db db) {
        JsonObject show = new JsonObject();
        for (String way : new String[]{"phone", "qq", "wx"}) show.addProperty(way, "0");
        synchronized (db) {
            JsonElement set = db.settings().get("show_captcha");
            if (set != null) set.getAsJsonObject().entrySet().forEach(e -> show.add(e.getKey(), e.getValue()));
        }
        return show;
    }

    /** A login way whose show_captcha is "1" needs the captcha's ticket with its request. */
    private static void requireCaptcha(Call c, String way) throws ApiError {
        if ("1".equals(showCaptcha(c.db()).get(way).getAsString()) && nz(c.param("c_ticket")).isEmpty()) {
            throw new ApiError("need_captcha", "请先完成安全验证");
        }
    }

    /** The photos of a user: the record's avatar_list, else its avatar. */
    private static JsonArray avatarList(JsonObject user) {
        if (user == null) return null;
        JsonElement list = user.get("avatar_list");
        if (list != null && list.isJsonArray() && list.getAsJsonArray().size() > 0) return list.getAsJsonArray();
        JsonArray photos = new JsonArray();
        String avatar = Db.str(user, "avatar");
        if (!avatar.isEmpty()) {
            JsonObject photo = new JsonObject();
            photo.addProperty("filename", avatar);
            photos.add(photo);
        }
        return photos;
    }

    private static void checkPhone(String phone) throws ApiError {
        if (!phone.matches("\\d{11}")) throw new ApiError("phone_error", "请输入正确的手机号");
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }
}
