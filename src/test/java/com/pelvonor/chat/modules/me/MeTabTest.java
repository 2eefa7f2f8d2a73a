package com.pelvonor.chat.modules.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvonor.chat.AppTest;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Base of the me tab's tests: the main screen with a saved login, switched to the me tab. */
public abstract class MeTabTest extends AppTest {
    protected ActivityController<MainActivity> mainController;
    protected MainActivity main;

    /** MainActivity with uid's saved login, its me tab tapped and the profile loaded. */
    protected MainActivity meTab(int uid) {
        savedLogin(uid);
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        until(() -> main.findViewById(R.id.navMe) != null);
        tap(main.findViewById(R.id.navMe));
        String nickname = server.db().user(uid).get("nickname").getAsString();
        until(() -> main.findViewById(R.id.tv_nickname).isShown() && nickname.equals(text(R.id.tv_nickname)));
        return main;
    }

    protected String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    protected void tap(int id) {
        tap(main.findViewById(id));
    }

    /** The next activity the app started that is of the class (others started meanwhile are skipped). */
    protected Intent started(Class<?> activity) {
        Intent[] found = new Intent[1];
        until(() -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(activity.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Drops the activities started so far. */
    protected void clearStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    /** The intent opens the web screen on url. */
    protected void assertStarts(Intent intent, String url) {
        assertEquals(url, intent.getStringExtra("url"));
    }
}
