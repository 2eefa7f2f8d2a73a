package com.pelvonor.chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pelvonor.chat.modules.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start command (not a test: surefire runs it only when named): the local server on
 * 127.0.0.1, the host setting pointed at it, MyApplication created and the launcher activity started
 * the way Android does; it prints the visible texts of the screen that shows.
 */
public class StartApp extends AppTest {
    @Test
    public void start() {
        Activity shown = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next;
        while ((next = shadowOf(shown).getNextStartedActivity()) != null) {
            shown = Robolectric.buildActivity(classOf(next), next).setup().get();
        }
        until(() -> true);
        System.out.println("server: " + server.url());
        System.out.println("screen: " + shown.getClass().getName());
        System.out.println(texts(shown.getWindow().getDecorView()));
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
