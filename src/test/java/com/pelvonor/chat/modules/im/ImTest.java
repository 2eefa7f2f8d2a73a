package com.pelvonor.chat.modules.im;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvonor.chat.AppTest;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.main.MainActivity;
import com.pelvonor.chat.refactor.base.ActivityList;
import com.pelvonor.chat.refactor.base.event.LiveDataBus;
import com.pelvonor.chat.refactor.module.rongim.RongCloudHelper;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/** Base of the messaging tests: the IM connection, and other users acting through the server. */
public abstract class ImTest extends AppTest {
    @Before
    public void freshEvents() throws Exception {
        // app objects outlive a test: the event bus keeps the last values (the IM state among them)
        // and the activity list counts the activities earlier tests left started; the IM helper still
        // tells a chat screen an earlier test left open
        Field bus = LiveDataBus.class.getDeclaredField("bus");
        bus.setAccessible(true);
        ((Map<?, ?>) bus.get(LiveDataBus.get())).clear();
        Field activities = ActivityList.class.getDeclaredField("activities");
        activities.setAccessible(true);
        ((List<?>) activities.get(ActivityList.INSTANCE)).clear();
        Field started = ActivityList.class.getDeclaredField("startedCount");
        started.setAccessible(true);
        started.setInt(ActivityList.INSTANCE, 0);
        RongCloudHelper.INSTANCE.addChatEvent(null);
    }

    /** Waits until the app's IM connection is up. */
    protected void connected() {
        until(() -> Boolean.TRUE.equals(LiveDataBus.get().with("rong_state").getValue()));
    }

    /** MainActivity started with a saved login of uid, on its messages tab, once the IM is connected. */
    protected MainActivity messagesTab(int uid) {
        savedLogin(uid);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        connected();
        until(() -> main.findViewById(R.id.navMsg) != null);
        tap(main.findViewById(R.id.navMsg));
        return main;
    }

    /** A request to the local server as uid (form params); answers the envelope. */
    protected JsonObject post(int uid, String path, Object... params) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < params.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
            }
            HttpURLConnection http = (HttpURLConnection) new URL(server.url() + path).openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("token", server.db().issueToken(uid));
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = http.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = http.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** What the app of user from does to send text to user to: chat/send, then the answer's msg over the IM. */
    protected void sendAs(int from, int to, String text) {
        JsonObject msg = post(from, "chat/send", "to_uid", to, "msg_type", "text", "content", text)
                .getAsJsonObject("data").getAsJsonObject("msg");
        post(from, "im/send", "target", to, "name", "BT:TxtMsg", "flag", 3, "content", msg.toString());
    }

    /** The IM messages uid holds with target, newest first, as the server keeps them. */
    protected JsonElement history(int uid, int target) {
        return post(uid, "im/history", "target", target, "oldest", 0, "count", 100).get("data");
    }

    /** The visible text of the activity's window. */
    protected static String screen(android.app.Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Lays the activity's window out now, without running the main looper. */
    protected static void layout(android.app.Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }
}
