/*
 * Reaches the greeting library through the main screen's me tab as user 10001 and waits for the
 * one greeting the server seeds. It then adds a greeting carrying a contact handle and expects it
 * listed with a failed-review line under it. In manage mode it deletes that entry from its own
 * row, and finally asks the server directly, as the same user, that the text is gone from the
 * list.
 */
package com.pelvonor.chat.modules.chat.chatupword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.im.ImTest;
import com.pelvonor.chat.modules.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The greeting library, opened from the me tab; its review states, adding and deleting. */
public class ChatUpWordsHouseActivityTest extends ImTest {

    /**
     * Runs the base class's layout step on the activity before collecting the list's visible
     * texts, one per line; the polling conditions below compare whole strings built this way.
     */
    private String words(ChatUpWordsHouseActivity house) {
        layout(house);
        return texts(house.findViewById(R.id.wordsList));
    }

    @Test
    public void listsTheGreetingsWithTheirReviewAndAddsAndDeletesThem() {
        savedLogin(10001);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(() -> main.findViewById(R.id.navMe) != null);
        tap(main.findViewById(R.id.navMe));
        until(() -> main.findViewById(R.id.clAccost) != null && main.findViewById(R.id.clAccost).isShown());
        tap(main.findViewById(R.id.clAccost));
        Intent intent;
        // The me tab may start other activities on the way, so started intents are drained until
        // the greeting library's; intents with no component count as non-matching.
        do {
            intent = shadowOf(main).getNextStartedActivity();
        } while (!ChatUpWordsHouseActivity.class.getName().equals(intent.getComponent() == null ? null : intent.getComponent().getClassName()));
        ChatUpWordsHouseActivity house = Robolectric.buildActivity(ChatUpWordsHouseActivity.class, intent).setup().get();
        until(() -> words(house).equals("你好，很高兴认识你"));

        // a new greeting is reviewed at once: one with contact details is rejected
        ((EditText) house.findViewById(R.id.wordsInput)).setText("加我微信abc123456");
        tap(house.findViewById(R.id.wordsAdd));
        until(() -> words(house).equals("你好，很高兴认识你\n加我微信abc123456\n审核未通过"));

        tap(house.findViewById(R.id.wordsManage));
        // The delete control sits in the row that holds the text view, so the row is taken as the
        // text view's parent.
        View rejected = (View) withText(house.findViewById(R.id.wordsList), "加我微信abc123456").getParent();
        assertEquals(View.VISIBLE, rejected.findViewById(R.id.tvUnderReviewDelete).getVisibility());
        tap(rejected.findViewById(R.id.tvUnderReviewDelete));
        until(() -> !words(house).contains("加我微信"));
        assertFalse(post(10001, "user-msg/list", "type", "accost").toString().contains("加我微信"));
    }
}
