/*
 * Tests the two paths of the push receiver. A click broadcast with a target id starts the splash
 * screen carrying that id. The splash hands off to main, and main opens the chat with that peer,
 * which shows the earlier message and the peer's name as its title. Each hop is built from the
 * intent Robolectric recorded. A notification that only arrives returns false and starts nothing.
 */
package com.pelvonor.chat.modules.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.SplashActivity;
import com.pelvonor.chat.modules.im.ui.chat.ChatActivity;
import com.pelvonor.chat.modules.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

/** A tapped push notification opens the app on that chat, titled with the peer's name. */
public class CustomPushMessageReceiverTest extends ImTest {

    /** The next activity activity started that is of the class, waiting for it (others are skipped). */
    private Intent next(Activity activity, Class<?> type) {
        // A one-element array lets the lambda hand back its result. Each poll drains every
        // recorded start and keeps the last one of the wanted class, so unrelated starts are
        // discarded.
        Intent[] found = new Intent[1];
        until(() -> {
            Intent i;
            while ((i = shadowOf(activity).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void aTappedPushOpensSplashThenMainThenThatChat() {
        sendAs(10003, 10001, "你好");
        savedLogin(10001);
        Application app = RuntimeEnvironment.getApplication();
        // The broadcast is limited to the app's package. Idling the main looper lets the receiver
        // run before the application's recorded start is read.
        app.sendBroadcast(new Intent(PushMessageReceiver.MESSAGE_CLICKED).setPackage(app.getPackageName())
                .putExtra("targetId", "10003").putExtra("pushContent", "阿杰: 你好"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("10003", splash.getStringExtra("identify"));

        SplashActivity s = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next(s, MainActivity.class)).setup().get();
        Intent chat = next(main, ChatActivity.class);
        assertEquals("10003", chat.getStringExtra("uid"));
        // Waits for the IM connection before building the chat screen that must show the stored
        // message.
        connected();
        ChatActivity c = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        until(() -> screen(c).contains("你好"));
        until(() -> "阿杰".equals(((TextView) c.findViewById(R.id.chatTitle)).getText().toString())); // not its uid
    }

    @Test
    public void anArrivingPushLeavesTheNotificationToTheSdkAndOpensNothing() {
        savedLogin(10001);
        Application app = RuntimeEnvironment.getApplication();
        PushNotificationMessage message = new PushNotificationMessage();
        message.setTargetId("10003");
        message.setPushContent("阿杰: 你好");
        // The false result leaves showing the notification to the SDK, and the application must
        // record no started activity after it.
        assertFalse(new CustomPushMessageReceiver().onNotificationMessageArrived(app, PushType.RONG, message));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
