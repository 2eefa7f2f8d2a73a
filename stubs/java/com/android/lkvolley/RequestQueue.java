// Stand-in for the renamed Volley library (com.android.lkvolley, not served): sends each added request
// over the served OkHttp on a worker thread and delivers its result or error on the main thread.
package com.android.lkvolley;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class RequestQueue {
    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "lkvolley");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public <T> Request<T> add(Request<T> request) {
        executor.execute(() -> {
            Response<T> response = perform(request);
            mainHandler.post(() -> {
                if (response.isSuccess()) request.deliverResponse(response.result);
                else request.deliverError(response.error);
            });
        });
        return request;
    }

    /** Percent-encodes what may not stand in a URL as written (non-ASCII, spaces, "|", ...). */
    private static String escape(String url) {
        StringBuilder escaped = new StringBuilder();
        for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xff;
            if (c > 0x20 && c < 0x7f && "\"<>\\^`{|}".indexOf(c) < 0) escaped.append((char) c);
            else escaped.append('%').append(String.format("%02X", c));
        }
        return escaped.toString();
    }

    private <T> Response<T> perform(Request<T> request) {
        HttpUrl url = HttpUrl.parse(escape(request.getUrl()));
        if (url == null) return Response.error(new VolleyError("Bad URL " + request.getUrl(), null, null));
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url);
        if (request.getMethod() == Request.Method.POST) {
            byte[] body = request.getBody();
            builder.post(RequestBody.create(MediaType.parse(request.getBodyContentType()), body == null ? new byte[0] : body));
        }
        okhttp3.Request httpRequest = builder.build();
        DefaultRetryPolicy policy = request.getRetryPolicy();
        while (true) {
            int timeout = policy.getCurrentTimeout();
            OkHttpClient attempt = client.newBuilder()
                    .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                    .readTimeout(timeout, TimeUnit.MILLISECONDS)
                    .build();
            try (okhttp3.Response httpResponse = attempt.newCall(httpRequest).execute()) {
                ResponseBody responseBody = httpResponse.body();
                byte[] data = responseBody == null ? new byte[0] : responseBody.bytes();
                Map<String, String> headers = new HashMap<>();
                for (String name : httpResponse.headers().names()) headers.put(name, httpResponse.header(name));
                NetworkResponse networkResponse = new NetworkResponse(httpResponse.code(), data, headers);
                if (httpResponse.code() < 200 || httpResponse.code() > 299) {
                    return Response.error(new VolleyError("HTTP " + httpResponse.code(), null, networkResponse));
                }
                return request.parseNetworkResponse(networkResponse);
            } catch (SocketTimeoutException e) {
                if (!policy.retry()) return Response.error(new VolleyError("Timeout", e, null));
            } catch (IOException e) {
                return Response.error(new VolleyError(e.getMessage(), e, null));
            }
        }
    }
}
