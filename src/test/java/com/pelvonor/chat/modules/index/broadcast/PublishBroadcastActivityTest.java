/*
 * Tests publishing a broadcast from the home tab of 阿杰 (10003). openPublish taps the publish entry
 * and builds PublishBroadcastActivity from the intent that tap started; publish fills the field
 * and taps send. One test follows a valid text into the home banner. The other checks the refusals
 * of blank and overlong text, and that back with text in the field shows a dialog instead of
 * closing.
 */
package com.pelvonor.chat.modules.index.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.index.HomeTabTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Publishing a broadcast from the home tab. */
public class PublishBroadcastActivityTest extends HomeTabTest {

    private PublishBroadcastActivity openPublish() {
        openHome(10003);
        tap(homeView(R.id.tv_pub_broadcast));
        return Robolectric.buildActivity(PublishBroadcastActivity.class, started(PublishBroadcastActivity.class)).setup().get();
    }

    private void publish(PublishBroadcastActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.et_broadcast_content)).setText(text);
        tap(screen.findViewById(R.id.tv_pub_broadcast));
    }

    @Test
    public void publishedBroadcastClosesTheScreenAndShowsInTheBanner() {
        PublishBroadcastActivity screen = openPublish();
        publish(screen, "今晚有人一起看电影吗");
        // The counter reads characters typed over the 30-character limit: 10 for this text.
        assertEquals("10/30", ((TextView) screen.findViewById(R.id.tv_input_number)).getText().toString());

        until(screen::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // Pausing and resuming main stands for the return to the home tab, which lets the banner
        // reload.
        mainController.pause().resume(); // back on the home tab
        until(() -> banner().equals("阿杰：今晚有人一起看电影吗"));
    }

    @Test
    public void emptyOrOverlongTextIsRefusedAndADraftAsksBeforeLeaving() {
        PublishBroadcastActivity screen = openPublish();
        // Send starts disabled while the field is empty.
        assertFalse(screen.findViewById(R.id.tv_pub_broadcast).isEnabled());
        publish(screen, "   ");
        until(() -> "请输入广播内容".equals(ShadowToast.getTextOfLatestToast()));
        // 31 characters, one over the limit.
        publish(screen, "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一");
        until(() -> "广播内容最多30个字".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // Neither refusal sent a broadcast request to the server.
        assertTrue(server.log().stream().noneMatch(line -> line.startsWith("broadcast ")));

        // Back with text still in the field opens a dialog and leaves the screen open.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing());
    }
}
