package com.pelvonor.chat;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonObject;
import com.pelvonor.chat.refactor.net.Apis;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplayManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Base of the app tests: a fresh local server per test, with the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected LocalServer server;

    @Before
    public void startServer() throws Exception {
        // the app's singletons outlive a test (one class loader serves them all); a test starts as a
        // fresh install, so drop those that hold the previous test's storage or session
        for (Class<?> c : new Class<?>[]{PreferenceManager.class, UserHelper.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // and the local broadcasts' manager, which would still hand them to earlier tests' screens
        java.lang.reflect.Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        OtherUtils.isFastDoubleClick(0); // the double-tap guard's last tap: now (each test's clock starts again)
        server = LocalServer.start(0);
        Apis.INSTANCE.setHosts(server.url(), server.assetUrl());
        ShadowDisplayManager.setSupportedModes(Display.DEFAULT_DISPLAY, new Display.Mode(1, 1080, 1920, 60f));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until cond holds; fails after about 10 s. */
    protected void until(BooleanSupplier cond) {
        until(cond, 10);
    }

    /** Runs the main looper until cond holds; fails after about the given seconds. */
    protected void until(BooleanSupplier cond, int seconds) {
        for (int i = 0; i < seconds * 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met within " + seconds + " s; server log:\n" + String.join("\n", server.log()));
    }

    /** A user's tap: a second after the last one (the app ignores double taps), then the looper runs. */
    protected void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores uid and a server-issued token as a finished login leaves them; returns uid. */
    protected int savedLogin(int uid) {
        JsonObject user = server.db().user(uid);
        PreferenceManager prefs = PreferenceManager.getInstance();
        prefs.setUserId(uid);
        prefs.setToken(server.db().issueToken(uid));
        prefs.setUserGender(user.get("gender").getAsInt());
        prefs.setUserNickName(user.get("nickname").getAsString());
        prefs.setUserAvatar(user.get("avatar").getAsString());
        return uid;
    }

    /** The texts of the visible views of the tree, one a line. */
    protected static String texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return String.join("\n", out);
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The visible view under root showing exactly text, or null. */
    protected static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The last SMS code the server sent to the phone (from its log), or null. */
    protected String smsCode(String phone) {
        List<String> log = server.log();
        for (int i = log.size() - 1; i >= 0; i--) {
            if (log.get(i).startsWith("sms " + phone + " ")) return log.get(i).substring(("sms " + phone + " ").length());
        }
        return null;
    }
}
