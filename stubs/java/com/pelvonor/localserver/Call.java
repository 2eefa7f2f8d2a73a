// Stand-in for the app's own backend (not available): one request to the local server, with its
// parameters from the query string, a form (url-encoded or multipart) or a JSON body, and its viewer.
package com.pelvonor.localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Call {
    private final LocalServer server;
    private final HttpExchange ex;
    private final String path;
    private final Map<String, List<String>> query;
    private final Map<String, List<String>> form = new LinkedHashMap<>();
    private final List<Part> files = new ArrayList<>();
    private JsonObject json = new JsonObject();

    private static final class Part {
        final String name;
        final String fileName;
        final byte[] data;

        Part(String name, String fileName, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.data = data;
        }
    }

    Call(LocalServer server, HttpExchange ex, String path) throws IOException {
        this.server = server;
        this.ex = ex;
        this.path = path;
        this.query = decodeForm(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(header("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.toLowerCase().contains("multipart/form-data")) {
            readMultipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim());
        } else if (type.toLowerCase().contains("json") || text.trim().startsWith("{")) {
            JsonElement parsed = text.isBlank() ? null : JsonParser.parseString(text);
            if (parsed != null && parsed.isJsonObject()) json = parsed.getAsJsonObject();
        } else {
            form.putAll(decodeForm(text));
        }
    }

    public String path() {
        return path;
    }

    public String method() {
        return ex.getRequestMethod();
    }

    /** The query's value, else the form's, else the JSON body's top-level value as text; null when absent. */
    public String param(String name) {
        List<String> values = query.containsKey(name) ? query.get(name) : form.get(name);
        if (values != null && !values.isEmpty()) return values.get(0);
        JsonElement v = json.get(name);
        if (v == null || v.isJsonNull()) return null;
        return v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    /** All values of a repeated parameter: name[] and name in the query or form, or a JSON array. */
    public List<String> params(String name) {
        List<String> out = new ArrayList<>();
        for (Map<String, List<String>> source : Arrays.asList(query, form)) {
            out.addAll(source.getOrDefault(name + "[]", List.of()));
            out.addAll(source.getOrDefault(name, List.of()));
        }
        JsonElement v = json.get(name) != null ? json.get(name) : json.get(name + "[]");
        if (out.isEmpty() && v != null && !v.isJsonNull()) {
            if (v.isJsonArray()) {
                for (JsonElement e : v.getAsJsonArray()) out.add(e.isJsonPrimitive() ? e.getAsString() : e.toString());
            } else {
                out.add(v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }
        return out;
    }

    /** The JSON body, or an empty object. */
    public JsonObject json() {
        return json;
    }

    /** The first uploaded file of that multipart part, or null. */
    public byte[] file(String part) {
        for (Part p : files) if (p.name.equals(part)) return p.data;
        return null;
    }

    /** Every uploaded file of that multipart part (the app sends several under one name). */
    public List<byte[]> files(String part) {
        List<byte[]> out = new ArrayList<>();
        for (Part p : files) if (p.name.equals(part)) out.add(p.data);
        return out;
    }

    public String fileName(String part) {
        for (Part p : files) if (p.name.equals(part)) return p.fileName;
        return null;
    }

    public String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    /** The logged-in user: from the token header, else the token query parameter; 0 when none. */
    public int viewer() {
        String token = header("token");
        if (token == null || token.isEmpty()) {
            List<String> q = query.get("token");
            token = q == null || q.isEmpty() ? null : q.get(0);
        }
        return server.db().uidOfToken(token);
    }

    public int requireViewer() throws ApiError {
        int uid = viewer();
        if (uid == 0) throw new ApiError("not_login", "请先登录");
        return uid;
    }

    public LocalServer server() {
        return server;
    }

    public Db db() {
        return server.db();
    }

    /** The uid of an existing user, else the error the app shows. */
    int existingUser(String uid) throws ApiError {
        int id = Db.parseInt(uid, 0);
        if (id == 0 || db().user(id) == null) throw new ApiError("user_not_found", "用户不存在");
        return id;
    }

    private static Map<String, List<String>> decodeForm(String raw) {
        Map<String, List<String>> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            out.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return out;
    }

    /** Splits a multipart body on its boundary; file parts go to files, the others to the form. */
    private void readMultipart(byte[] body, String boundary) {
        // ISO-8859-1 keeps one char per byte, so indexes in the text are indexes in the body
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int start = text.indexOf(delimiter);
        while (start >= 0 && !text.startsWith("--", start + delimiter.length())) {
            int headStart = start + delimiter.length() + 2;
            int headEnd = text.indexOf("\r\n\r\n", headStart);
            int next = headEnd < 0 ? -1 : text.indexOf("\r\n" + delimiter, headEnd);
            if (next < 0) break;
            String head = text.substring(headStart, headEnd);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next);
            String name = attribute(head, "name");
            String fileName = attribute(head, "filename");
            if (fileName != null) {
                files.add(new Part(name, new String(fileName.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), data));
            } else if (name != null) {
                form.computeIfAbsent(name, k -> new ArrayList<>()).add(new String(data, StandardCharsets.UTF_8));
            }
            start = next + 2;
        }
    }

    /** A quoted attribute of a part's Content-Disposition (name="..."), or null. */
    private static String attribute(String head, String name) {
        for (String key : new String[]{" " + name + "=\"", ";" + name + "=\""}) {
            int i = head.indexOf(key);
            if (i >= 0) return head.substring(i + key.length(), head.indexOf('"', i + key.length()));
        }
        return null;
    }
}
