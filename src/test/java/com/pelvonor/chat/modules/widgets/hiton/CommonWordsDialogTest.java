/*
 * Tests the greeting word dialog that 10003 opens on 10002's homepage. The first test opens it
 * through the love button and checks that only the two approved words are listed and that "set
 * words" starts ChatUpWordsActivity. The second shows the dialog directly with a callback and
 * checks that confirming reports the first word exactly once.
 */
package com.pelvonor.chat.modules.widgets.hiton;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.pelvonor.chat.R;
import com.pelvonor.chat.model.AccostMsgBean;
import com.pelvonor.chat.modules.chat.ChatUpWordsActivity;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.im.ImTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/** The one-user greeting's word list keeps the approved words; "set words" opens the library. */
public class CommonWordsDialogTest extends ImTest {
    /** 10003 on 10002's homepage. */
    private HomepageActivity page() {
        // The homepage shown is picked by the "uid" extra, here 10002.
        savedLogin(10003);
        return Robolectric.buildActivity(HomepageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomepageActivity.class).putExtra("uid", "10002")).setup().get();
    }

    @Test
    public void listsTheApprovedWordsAndSetWordsOpensTheLibrary() {
        HomepageActivity page = page();
        // The button is waited for until shown, then tapped to open the dialog.
        until(() -> page.findViewById(R.id.loveButton).isShown());
        tap(page.findViewById(R.id.loveButton));
        View words = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The word list fills in after the dialog shows, so the second word is waited for.
        until(() -> withText(words, "看了你的动态，我们爱好很像") != null);
        // 10003's third word is still under review
        assertEquals("你好呀，可以认识一下吗？\n看了你的动态，我们爱好很像", texts(words.findViewById(R.id.dialogCommonWordsList)));

        // "Set words" leaves the dialog and starts the word library, checked by the captured
        // intent.
        tap(words.findViewById(R.id.dialogCommonWordsSet));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ChatUpWordsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void confirmTellsTheChosenWordOnce() {
        List<AccostMsgBean> told = new ArrayList<>();
        // The callback is a Kotlin function, so it returns Unit; each call adds the word passed in
        // to told.
        new CommonWordsDialog(page()).show(word -> {
            told.add(word);
            return Unit.INSTANCE;
        });
        View words = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        until(() -> withText(words, "看了你的动态，我们爱好很像") != null);
        // Confirming without picking a word reports the first one.
        tap(words.findViewById(R.id.positiveButton));
        // One entry proves the callback ran once for a single tap.
        assertEquals(1, told.size());
        assertEquals("你好呀，可以认识一下吗？", told.get(0).getContent());
    }
}
