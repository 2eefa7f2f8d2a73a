/*
 * Tests the posts tab, opened as 小雨 (10001). openPosts taps the posts nav item, finds
 * MainDynamicFragment and returns its list; rows waits for an exact item count and reads each
 * item's texts. To add a post, the DynamicAddActivity intent started from the tab is built into a
 * real activity. Its result is then handed to MainActivity with receiveResult, and the tab's list
 * and the poster's own page are checked.
 */
package com.pelvonor.chat.modules.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.dynamic.DynamicAddActivity;
import com.pelvonor.chat.modules.homepage.dynamic.DynamicActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The posts tab's list, and adding a post from it. */
public class MainDynamicFragmentTest extends HomeTabTest {
    /**
     * Set by openPosts; the add-post tests use it to reach the tab's add button.
     */
    private Fragment tab;

    /** The posts tab of 小雨 (10001), once its list is on screen. */
    private RecyclerView openPosts() {
        openHome(10001);
        tap(main.findViewById(R.id.navDynamic));
        // get() throws if no MainDynamicFragment is among the activity's fragments, failing the
        // test early.
        tab = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MainDynamicFragment).findFirst().get();
        until(() -> tab.requireView().findViewById(R.id.recyclerView) != null);
        return tab.requireView().findViewById(R.id.recyclerView);
    }

    private List<String> rows(RecyclerView list, int n) {
        // Waits for exactly n items, so a missing or extra post ends in until's failure rather
        // than in a short list.
        until(() -> list.getAdapter().getItemCount() == n);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < n; i++) rows.add(texts(item(list, i)));
        return rows;
    }

    @Test
    public void listsEveryonesPostsNewestFirst() {
        RecyclerView list = openPosts();
        assertEquals(List.of("晴天\n周末去爬山，有人一起吗", "晴天\n第一次学做蛋糕", "木子\n新书到了，周末的计划有了", "晴天\n西湖边的傍晚，风很温柔"), rows(list, 4));
        // No 接口不存在 toast was shown, so none of the tab's requests hit a missing endpoint.
        assertFalse(ShadowToast.showedToast("接口不存在"));
    }

    @Test
    public void anAddedPostShowsAtTheTopAndOnThePostersPage() {
        RecyclerView list = openPosts();
        // Waits for the 4 seeded posts first, so the count of 5 later counts only the new post.
        rows(list, 4);
        tap(tab.requireView().findViewById(R.id.v_dynamic));
        Intent toAdd = started(DynamicAddActivity.class);
        DynamicAddActivity add = Robolectric.buildActivity(DynamicAddActivity.class, toAdd).setup().get();
        ((EditText) add.findViewById(R.id.etDynamicContent)).setText("今天去看展了");
        tap(add.findViewById(R.id.topBarRightBtn));
        until(add::isFinishing);
        // The add screen finished with RESULT_OK, the result the tab is then given.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // Delivers that result to MainActivity by hand; the tab then reloads with the new post
        // first.
        shadowOf(main).receiveResult(toAdd, Activity.RESULT_OK, null);
        assertEquals("小雨\n今天去看展了", rows(list, 5).get(0));
        Intent toMine = new Intent(main, DynamicActivity.class).putExtra("uid", 10001);
        DynamicActivity mine = Robolectric.buildActivity(DynamicActivity.class, toMine).setup().get();
        // The poster's own page lists only the new post, as 10001 had no posts in the seed.
        assertEquals(List.of("小雨\n今天去看展了"), rows(mine.findViewById(R.id.dynamicList), 1));
    }

    @Test
    public void anEmptyPostIsRefusedAndTheScreenStays() {
        openPosts();
        tap(tab.requireView().findViewById(R.id.v_dynamic));
        DynamicAddActivity add = Robolectric.buildActivity(DynamicAddActivity.class, started(DynamicAddActivity.class)).setup().get();
        ((EditText) add.findViewById(R.id.etDynamicContent)).setText("  ");
        tap(add.findViewById(R.id.topBarRightBtn));
        until(() -> "请输入动态内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
        // No dynamic create line in the server log: the refusal happens before any request.
        assertTrue(server.log().stream().noneMatch(line -> line.startsWith("dynamic create")));
    }
}
