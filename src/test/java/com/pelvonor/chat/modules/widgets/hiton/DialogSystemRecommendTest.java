/*
 * Tests the system recommendation pop that the server pushes to a user, naming a recommended user.
 * recommendation logs in, opens a settings screen through a kept controller, pushes the pop and
 * waits until the dialog shows the expected name. dialog looks the fragment up by tag and returns
 * null once it is gone, which the tests use to check dismissal. The tests cover cycling with "not
 * like" and "another", greeting by video call, the toast when nobody is left, a missing sign,
 * recreation of the screen and a recommendation without a uid number.
 */
package com.pelvonor.chat.modules.widgets.hiton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.pelvonor.chat.PushAppTest;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.me.SettingActivity;
import com.pelvonor.chat.refactor.module.avchat.AVChatManager;
import com.pelvonor.chat.refactor.module.avchat.AVChatNewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The system recommendation pushed by the server: next / not like, then greet with a video call. */
public class DialogSystemRecommendTest extends PushAppTest {
    /**
     * Kept so a test can recreate the screen that recommendation built.
     */
    private ActivityController<SettingActivity> controller;
    private SettingActivity screen;

    /** User uid on a screen of the app, with the server's SystemRecommend pop of user recommended (named name) pushed; its dialog. */
    private Dialog recommendation(int uid, int recommended, String name) {
        savedLogin(uid);
        controller = Robolectric.buildActivity(SettingActivity.class).setup();
        screen = controller.get();
        // The recommended uid is pushed as a JSON string, not a number.
        post(0, "push/send", "to_uid", String.valueOf(uid), "telegram",
                "{\"type\":\"pop\",\"data\":{\"broad_cast\":\"SystemRecommend\",\"list\":{\"uid\":\"" + recommended + "\"}}}");
        // Both parts are needed: the dialog can exist before the user's details, such as the name,
        // are filled in.
        until(() -> dialog() != null && texts(dialog().getWindow().getDecorView()).contains(name));
        return dialog();
    }

    /**
     * Returns null when the fragment is absent, so a null result means the dialog was dismissed.
     */
    private Dialog dialog() {
        DialogSystemRecommend f = (DialogSystemRecommend) screen.getSupportFragmentManager().findFragmentByTag("DialogSystemRecommend");
        return f == null ? null : f.getDialog();
    }

    @Test
    public void nextShowsTheNextUserAndGreetCallsThem() {
        // Puts the call manager in the idle, not-checking state before the test greets with a
        // video call.
        AVChatManager.INSTANCE.getAvChatStatusLiveData().setValue(AVChatManager.Status.IDLE);
        AVChatManager.INSTANCE.setCheckingCall(false);
        // 10001 is recommended 大海 (10006), shown as from 青岛.
        Dialog dialog = recommendation(10001, 10006, "大海");
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("来自：青岛"));

        // "Not like" swaps in the next user, 阿杰 from 深圳, and "another" brings 大海 back.
        tap(dialog.findViewById(R.id.tv_no_like));
        until(() -> texts(dialog.getWindow().getDecorView()).contains("阿杰"));
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("来自：深圳"));
        tap(dialog.findViewById(R.id.iv_another));
        until(() -> texts(dialog.getWindow().getDecorView()).contains("大海"));

        tap(dialog.findViewById(R.id.tv_hitOn));
        // peek waits without consuming the intent; get then takes it for the checks.
        until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(AVChatNewActivity.class.getName(), call.getComponent().getClassName());
        // The uid goes to the call screen as an int extra, here 10006, and the dialog closes.
        assertEquals(10006, call.getIntExtra("uid", 0));
        assertEquals(null, dialog());
    }

    @Test
    public void nobodyToRecommendKeepsTheUserShown() {
        JsonObject fields = new JsonObject();
        fields.addProperty("nickname", "新人");
        // newUser returns the new user's uid, so the pop goes to a fresh user named 新人.
        Dialog dialog = recommendation(server.db().newUser(fields), 10006, "大海");

        tap(dialog.findViewById(R.id.tv_no_like));
        // With nobody else to recommend, a 暂无推荐 toast shows and 大海 stays in the dialog.
        until(() -> "暂无推荐".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("大海"));
    }

    @Test
    public void aUserWithoutASignShowsNoNull() {
        JsonObject fields = new JsonObject();
        fields.addProperty("nickname", "新人");
        fields.addProperty("gender", 1);
        // The recommended user is created with a nickname and gender but no sign; no "null" may
        // appear in the dialog.
        String shown = texts(recommendation(10001, server.db().newUser(fields), "新人").getWindow().getDecorView());
        assertFalse(shown, shown.contains("null"));
    }

    @Test
    public void theDialogComesBackWithItsUserWhenTheScreenIsRecreated() {
        recommendation(10001, 10006, "大海");
        // After recreation, the restored dialog must show 大海 again.
        screen = controller.recreate().get();
        until(() -> dialog() != null && texts(dialog().getWindow().getDecorView()).contains("大海"));
    }

    @Test
    public void greetingAUserWithoutAUidNumberOnlyCloses() {
        savedLogin(10001);
        screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // uid is an empty string, so there is no number to call; greeting must only close the
        // dialog.
        post(0, "push/send", "to_uid", "10001", "telegram",
                "{\"type\":\"pop\",\"data\":{\"broad_cast\":\"SystemRecommend\",\"list\":{\"uid\":\"\",\"nickname\":\"新人\"}}}");
        until(() -> dialog() != null);
        tap(dialog().findViewById(R.id.tv_hitOn));
        assertEquals(null, dialog());
    }
}
