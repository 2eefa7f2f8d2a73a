package com.pelvonor.chat.modules.widgets.hiton;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.chat.ChatUpWordsActivity;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.chat.modules.im.ImTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Issue 7, job 6: the one-user greeting's word list keeps the approved words; "set words" opens the library. */
public class CommonWordsDialogTest extends ImTest {
    @Test
    public void listsTheApprovedWordsAndSetWordsOpensTheLibrary() {
        savedLogin(10003);
        HomepageActivity page = Robolectric.buildActivity(HomepageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomepageActivity.class).putExtra("uid", "10002")).setup().get();
        until(() -> page.findViewById(R.id.loveButton).isShown());
        tap(page.findViewById(R.id.loveButton));
        View words = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        until(() -> withText(words, "看了你的动态，我们爱好很像") != null);
        // 10003's third word is still under review
        assertEquals("你好呀，可以认识一下吗？\n看了你的动态，我们爱好很像", texts(words.findViewById(R.id.dialogCommonWordsList)));

        tap(words.findViewById(R.id.dialogCommonWordsSet));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ChatUpWordsActivity.class.getName(), next.getComponent().getClassName());
    }
}
