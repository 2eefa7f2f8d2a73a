// Stand-in for the app's own backend (not available): the local server's data, held in memory and
// seeded from /localserver/seed.json: users (keyed by uid), login keys, session tokens, SMS codes,
// settings, and named tables the endpoint modules keep their own data in.
package com.pelvonor.localserver;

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
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Supplier;

public final class Db {
    private final JsonObject seed;
    private final Map<Integer, JsonObject> users = new TreeMap<>();
    /** "phone:<number>", "wx:<code>", "qq:<openid>" -> uid */
    private final Map<String, Integer> logins = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Object> tables = new HashMap<>();
    private int nextUid = 10001;

    public Db(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject().deepCopy();
            int uid = user.get("uid").getAsInt();
            users.put(uid, withDefaults(user));
            nextUid = Math.max(nextUid, uid + 1);
            String phone = str(user, "phone");
            if (!phone.isEmpty()) logins.put("phone:" + phone, uid);
        }
    }

    /** A Db seeded from the class-path file /localserver/seed.json. */
    public static Db seeded() {
        try (InputStream in = Db.class.getResourceAsStream("/localserver/seed.json")) {
            if (in == null) throw new IllegalStateException("/localserver/seed.json is not on the class path");
            return new Db(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A seed section (e.g. "settings", "gifts"), or null; read it, don't change it. */
    public synchronized JsonElement seed(String section) {
        return seed.get(section);
    }

    /** The server-wide settings of the seed (show_captcha, soft_version, ...); changes stay for this Db. */
    public synchronized JsonObject settings() {
        if (!seed.has("settings")) seed.add("settings", new JsonObject());
        return seed.getAsJsonObject("settings");
    }

    /** The stored record of a user, or null. Change it only inside synchronized (db) or through set(). */
    public synchronized JsonObject user(int uid) {
        return users.get(uid);
    }

    /** All user records, by uid. */
    public synchronized List<JsonObject> users() {
        return new ArrayList<>(users.values());
    }

    /** Sets one field of a user's record (a String, Number, Boolean or JsonElement). */
    public synchronized void set(int uid, String field, Object value) {
        JsonObject user = users.get(uid);
        if (user != null) user.add(field, LocalServer.GSON.toJsonTree(value));
    }

    /** Makes a user from the given fields and the seed's user_defaults; returns the new uid. */
    public synchronized int newUser(JsonObject fields) {
        int uid = nextUid++;
        JsonObject user = fields.deepCopy();
        user.addProperty("uid", uid);
        users.put(uid, withDefaults(user));
        return uid;
    }

    /** The user a login key ("phone:...", "wx:...", "qq:...") belongs to, or 0. */
    public synchronized int loginUid(String key) {
        return logins.getOrDefault(key, 0);
    }

    public synchronized void bindLogin(String key, int uid) {
        logins.put(key, uid);
    }

    public synchronized String issueToken(int uid) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, uid);
        return token;
    }

    /** The uid a session token belongs to, 0 when none or unknown. */
    public synchronized int uidOfToken(String token) {
        return token == null ? 0 : tokens.getOrDefault(token, 0);
    }

    public synchronized void dropToken(String token) {
        tokens.remove(token);
    }

    public synchronized void putSmsCode(String phone, String code) {
        smsCodes.put(phone, code);
    }

    /** The last code sent to the phone, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized void dropSmsCode(String phone) {
        smsCodes.remove(phone);
    }

    /** A module's own table, made by init on first use (make it thread-safe or lock on the Db). */
    @SuppressWarnings("unchecked")
    public synchronized <T> T table(String name, Supplier<T> init) {
        return (T) tables.computeIfAbsent(name, k -> init.get());
    }

    private JsonObject withDefaults(JsonObject user) {
        JsonElement defaults = seed.get("user_defaults");
        if (defaults != null) {
            for (Map.Entry<String, JsonElement> e : defaults.getAsJsonObject().entrySet()) {
                if (!user.has(e.getKey())) user.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return user;
    }

    static String str(JsonObject o, String field) {
        JsonElement v = o == null ? null : o.get(field);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    /** s as a number, dflt when it is none. */
    static int parseInt(String s, int dflt) {
        try {
            return s == null ? dflt : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }
}
