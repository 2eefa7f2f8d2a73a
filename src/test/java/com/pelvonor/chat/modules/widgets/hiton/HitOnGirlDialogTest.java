/*
 * Tests greeting several women at once from the pop that man 10009 sees on the main screen.
 * greetDialog logs him in, clears three first-run preferences, builds MainActivity and waits for
 * the HitOnGirlDialog grid to show 小鹿. The first test checks that only approved words are offered,
 * that a word picked from SelectHitOnPop replaces the current one, and that only the checked women
 * are greeted. The second builds SelectHitOnPop on its own with a list made by List.of.
 */
package com.pelvonor.chat.modules.widgets.hiton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.im.ImTest;
import com.pelvonor.chat.modules.main.MainActivity;
import com.pelvonor.chat.modules.popWindows.SelectHitOnPop;
import com.pelvonor.localserver.ChatApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import kotlin.Unit;

/** Greeting several women at once from the main screen's greeting pop-up. */
public class HitOnGirlDialogTest extends ImTest {

    /** The greeting pop-up a returning man (10009, who has greeted nobody) sees on the main screen. */
    private View greetDialog() {
        savedLogin(10009);
        // The flags are cleared before MainActivity is built, so they already apply when it is set
        // up.
        PreferenceManager prefs = PreferenceManager.getInstance();
        prefs.setFirstIntoMain(false);
        prefs.setNewBoyFirstInto(false);
        prefs.setShowTeenageModelDialog(false);
        Robolectric.buildActivity(MainActivity.class).setup();
        until(() -> shown() != null && withText(shown(), "小鹿") != null);
        return shown();
    }

    private static View shown() {
        // Scans every dialog shown during the test and takes the first HitOnGirlDialog still
        // showing; null if none.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof HitOnGirlDialog && d.isShowing()) return d.getWindow().getDecorView();
        }
        return null;
    }

    /** The grid cell of the woman named nickname. */
    private static View cell(View dialog, String nickname) {
        // Climbs from the name's text view up to the direct child of the RecyclerView, which is
        // the tappable cell.
        View v = withText(dialog, nickname);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The pop's list, measured and laid out as on the screen. */
    private static View laidOut(View list) {
        // The pop's list is never attached to a window here; a RecyclerView adds item views only
        // during layout, so it is measured 800 wide exactly and at most 1000 tall, then laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 800, list.getMeasuredHeight());
        return list;
    }

    @Test
    public void greetsTheCheckedWomenWithTheChosenWord() {
        post(10009, "user-msg/create", "type", "accost", "content", "加我微信123456789"); // rejected at review
        // Only this word and the next one pass review, so they are the two that can be offered.
        post(10009, "user-msg/create", "type", "accost", "content", "今天天气真好");
        post(10009, "user-msg/create", "type", "accost", "content", "一起喝杯咖啡吧");
        View dialog = greetDialog();
        TextView words = dialog.findViewById(R.id.tvMessageCheck);
        // The first approved word is preselected.
        until(() -> "今天天气真好".equals(words.getText().toString()));

        // Checks 小雨 (10001) and 小鹿 (10010); other women, such as 10004, stay unchecked.
        tap(cell(dialog, "小雨"));
        tap(cell(dialog, "小鹿"));
        tap(words);
        // Tapping the word opens a PopupWindow, found as the latest one the application created.
        PopupWindow select = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View list = laidOut(select.getContentView());
        assertEquals("今天天气真好\n一起喝杯咖啡吧", texts(list));
        tap(withText(list, "一起喝杯咖啡吧"));
        assertEquals("一起喝杯咖啡吧", words.getText().toString());

        // Greeting shows the 打招呼成功 toast and records accosts for both checked women only.
        tap(dialog.findViewById(R.id.hitOn));
        until(() -> "打招呼成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ChatApi.accosted(server.db(), 10009, 10001) && ChatApi.accosted(server.db(), 10009, 10010));
        assertFalse(ChatApi.accosted(server.db(), 10009, 10004));
        // The chosen word reaches 小鹿's chat history with 10009.
        until(() -> history(10010, 10009).toString().contains("一起喝杯咖啡吧"));
    }

    @Test
    public void theWordPopTakesAReadOnlyList() {
        String[] picked = new String[1];
        // List.of is unmodifiable, so any attempt by the pop to change the list would throw when
        // it is built or tapped.
        SelectHitOnPop pop = new SelectHitOnPop(LayoutInflater.from(RuntimeEnvironment.getApplication()),
                List.of("今天天气真好", "一起喝杯咖啡吧"), (word, index) -> {
                    picked[0] = word;
                    return Unit.INSTANCE;
                });
        tap(withText(laidOut(pop.getContentView()), "一起喝杯咖啡吧"));
        assertEquals("一起喝杯咖啡吧", picked[0]);
    }
}
