package com.pelvonor.chat.modules.widgets.hiton;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.shadows.ShadowToast;

/** Issue 9, job 2: the system recommendation pushed by the server: next / not like, then greet with a video call. */
public class DialogSystemRecommendTest extends PushAppTest {
    private SettingActivity screen;

    /** User uid on a screen of the app, with a SystemRecommend pop of user 10006 pushed; its dialog. */
    private Dialog recommendation(int uid) {
        savedLogin(uid);
        screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        post(0, "push/send", "to_uid", String.valueOf(uid), "telegram",
                "{\"type\":\"pop\",\"data\":{\"broad_cast\":\"SystemRecommend\",\"list\":{\"uid\":\"10006\",\"nickname\":\"大海\",\"age\":30,\"city\":\"青岛\"}}}");
        until(() -> dialog() != null && texts(dialog().getWindow().getDecorView()).contains("大海"));
        return dialog();
    }

    private Dialog dialog() {
        DialogSystemRecommend f = (DialogSystemRecommend) screen.getSupportFragmentManager().findFragmentByTag("DialogSystemRecommend");
        return f == null ? null : f.getDialog();
    }

    @Test
    public void nextShowsTheNextUserAndGreetCallsThem() {
        AVChatManager.INSTANCE.getAvChatStatusLiveData().setValue(AVChatManager.Status.IDLE);
        AVChatManager.INSTANCE.setCheckingCall(false);
        Dialog dialog = recommendation(10001);
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("来自：青岛"));

        tap(dialog.findViewById(R.id.tv_no_like));
        until(() -> texts(dialog.getWindow().getDecorView()).contains("阿杰"));
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("来自：深圳"));
        tap(dialog.findViewById(R.id.iv_another));
        until(() -> texts(dialog.getWindow().getDecorView()).contains("大海"));

        tap(dialog.findViewById(R.id.tv_hitOn));
        until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(AVChatNewActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(10006, call.getIntExtra("uid", 0));
        assertEquals(null, dialog());
    }

    @Test
    public void nobodyToRecommendKeepsTheUserShown() {
        JsonObject fields = new JsonObject();
        fields.addProperty("nickname", "新人");
        Dialog dialog = recommendation(server.db().newUser(fields));

        tap(dialog.findViewById(R.id.tv_no_like));
        until(() -> "暂无推荐".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("大海"));
    }
}
