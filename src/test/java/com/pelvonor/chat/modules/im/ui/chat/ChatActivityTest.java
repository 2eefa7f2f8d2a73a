package com.pelvonor.chat.modules.im.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.im.ImTest;
import com.pelvonor.chat.modules.main.MainActivity;
import com.pelvonor.chat.modules.me.RechargeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The chat screen, opened from a conversation row; sending text and gifts; what it shows of the peer. */
public class ChatActivityTest extends ImTest {

    /** The chat of uid with peer, opened by tapping peer's row on the messages tab (peer has written first). */
    private ChatActivity openChat(int uid, int peer, String peerName) {
        sendAs(peer, uid, "你好");
        MainActivity main = messagesTab(uid);
        until(() -> withText(main.findViewById(R.id.chatList), peerName) != null);
        View row = withText(main.findViewById(R.id.chatList), peerName);
        while (row.getId() != R.id.itemLayout) row = (View) row.getParent(); // the row takes the tap, not its name
        tap(row);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, started(main, ChatActivity.class)).setup().get();
        until(() -> screen(chat).contains("你好"));
        return chat;
    }

    /** The chat with peer opened the way ChatActivity.toChat opens it, for a saved login of uid, once the IM is up. */
    private ChatActivity chatWith(int uid, int peer) {
        savedLogin(uid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("uid", String.valueOf(peer));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        connected();
        return chat;
    }

    /** The started activity of that class, past the others the screen started (e.g. its permission request). */
    private static Intent started(Activity from, Class<?> activity) {
        List<String> others = new ArrayList<>();
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(activity.getName())) return i;
            others.add(i.toString());
        }
        throw new AssertionError(activity.getSimpleName() + " not started; started: " + others);
    }

    private void type(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.chatInput)).setText(text);
        chat.findViewById(R.id.chatSend).performClick();
        layout(chat);
    }

    /** Opens the gift panel, taps the gift named name (null: the one the panel picked) and sends it. */
    private void sendGift(ChatActivity chat, String name) {
        tap(chat.findViewById(R.id.chatGift));
        until(() -> {
            layout(chat);
            return withText(chat.getWindow().getDecorView(), "玫瑰") != null;
        });
        if (name != null) {
            View item = withText(chat.getWindow().getDecorView(), name);
            while (!item.hasOnClickListeners()) item = (View) item.getParent();
            tap(item);
        }
        tap(chat.findViewById(R.id.chatGiftSend));
        layout(chat);
    }

    private long coins(int uid) {
        return server.db().user(uid).get("coins").getAsLong();
    }

    @Test
    public void textShowsSendingThenSentAndReachesThePeer() {
        ChatActivity chat = openChat(10001, 10003, "阿杰");
        type(chat, "晚上好");
        assertTrue(screen(chat).contains("发送中"));
        until(() -> screen(chat).contains("晚上好") && !screen(chat).contains("发送中"));
        assertFalse(screen(chat).contains("发送失败"));
        until(() -> history(10003, 10001).toString().contains("晚上好"));
    }

    @Test
    public void aGiftFromThePanelCostsItsCoinsAndShowsInBothChats() {
        sendAs(10003, 10001, "在吗"); // her answer, not a first word, puts the chat in his list
        ChatActivity chat = openChat(10003, 10001, "小雨");
        long before = coins(10003);
        sendGift(chat, "棒棒糖");
        until(() -> {
            layout(chat);
            return screen(chat).contains("[礼物]") && !screen(chat).contains("发送中");
        });
        assertFalse(screen(chat).contains("发送失败"));
        assertEquals(before - 20, coins(10003));
        until(() -> history(10001, 10003).toString().contains("棒棒糖"));
        assertEquals("小雨 · 亲密度3", title(chat)); // the friend level the gift's answer carries
    }

    @Test
    public void aPaidTextShowsTheCoinChange() {
        ChatActivity chat = chatWith(10003, 10001);
        type(chat, "在吗");
        until(() -> "金币 -10".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void thePeersTypingShowsInTheirChatOnlyWhileItLasts() {
        ChatActivity chat = chatWith(10001, 10003);
        until(() -> "阿杰".equals(title(chat))); // opened by uid alone: the name comes from the user's info
        typing(10007, 10001);
        sendAs(10007, 10001, "在吗"); // after the other chat's typing signal has been handled
        until(() -> "柠檬: 在吗".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("阿杰", title(chat));
        typing(10003, 10001);
        until(() -> "对方正在输入…".equals(title(chat)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("阿杰", title(chat));
    }

    private String title(ChatActivity chat) {
        return ((TextView) chat.findViewById(R.id.chatTitle)).getText().toString();
    }

    /** A typing signal of user from to user to over the IM, as the peer's app sends it (flag 0: delivered, not stored). */
    private void typing(int from, int to) {
        post(from, "im/send", "target", to, "name", "BT:TxtMsg", "flag", 0, "content", "{\"type\":\"typing\",\"uid\":\"" + from + "\"}");
    }

    @Test
    public void aPickedPhotoIsUploadedThenSent() throws Exception {
        ChatActivity chat = chatWith(10001, 10003);
        tap(chat.findViewById(R.id.chatPhoto));
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(chat.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        until(() -> {
            layout(chat);
            return screen(chat).contains("[图片]") && !screen(chat).contains("发送中");
        });
        assertFalse(screen(chat).contains("发送失败"));
        until(() -> history(10003, 10001).toString().contains("picked.png")); // the stored upload's name
    }

    @Test
    public void aPickedEmotionIsSentAndReachesThePeer() {
        ChatActivity chat = chatWith(10001, 10003);
        tap(chat.findViewById(R.id.chatEmotion));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        until(() -> history(10003, 10001).toString().contains("微笑"));
        layout(chat);
        assertFalse(screen(chat).contains("发送失败"));
    }

    // ---- the server's refusals

    @Test
    public void aGiftWithoutCoinsShowsTheNoCoinAnswerAndOpensRecharge() {
        ChatActivity chat = chatWith(10006, 10001);
        sendGift(chat, null);
        until(() -> "金币不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        started(chat, RechargeActivity.class);
        until(() -> {
            layout(chat);
            return screen(chat).contains("发送失败");
        });
        assertFalse(history(10001, 10006).toString().contains("gift"));
    }

    @Test
    public void textWithoutTheRealPersonCheckShowsThePromptAndFails() {
        ChatActivity chat = chatWith(10004, 10003);
        type(chat, "你好呀");
        until(() -> "完成真人认证后才能和TA聊天哦".equals(ShadowToast.getTextOfLatestToast()));
        until(() -> {
            layout(chat);
            return screen(chat).contains("发送失败");
        });
        assertFalse(history(10003, 10004).toString().contains("你好呀"));
    }
}
