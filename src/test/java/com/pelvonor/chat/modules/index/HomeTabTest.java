package com.pelvonor.chat.modules.index;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvonor.chat.AppTest;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.adapter.BaseListAdapter;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;
import com.pelvonor.chat.customview.XiaMiTabLayout;
import com.pelvonor.chat.modules.index.model.NearListModel;
import com.pelvonor.chat.modules.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Base of the home tab's tests: MainActivity with a saved login, its home tab and its list pages. */
public abstract class HomeTabTest extends AppTest {
    protected ActivityController<MainActivity> mainController;
    protected MainActivity main;

    /** Starts MainActivity with a saved login of uid and waits for the home tab's first list. */
    protected MainActivity openHome(int uid) {
        savedLogin(uid);
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        until(() -> page(0) != null && !rows(page(0)).isEmpty());
        return main;
    }

    /**
     * Runs the main looper until cond holds, moving the clock in small steps: the pages lay out on frames,
     * which a plain idle() never reaches, and the quick-match timer ticks every ms. Fails after 2 s of clock.
     */
    @Override
    protected void until(BooleanSupplier cond) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
            if (cond.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met; server log:\n" + String.join("\n", server.log()));
    }

    /** A user's tap: past the app's double-tap guard (500 ms), then the looper runs a little. */
    @Override
    protected void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
    }

    /** Lets about a second of answers arrive (for checking that nothing more happens). */
    protected void settle() {
        int[] n = {0};
        until(() -> ++n[0] >= 40);
    }

    protected IndexFragment home() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof IndexFragment) return (IndexFragment) f;
        }
        return null;
    }

    protected <T extends View> T homeView(int id) {
        return home().requireView().findViewById(id);
    }

    /** The home tab's page at position i, once its pager has made it. */
    protected Fragment page(int i) {
        IndexFragment home = home();
        return home == null || home.getView() == null ? null
                : home.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i);
    }

    /** Taps the home tab's sub-tab i and waits for its list. */
    protected Fragment selectHomeTab(int i) {
        XiaMiTabLayout tabs = homeView(R.id.tabLayout);
        tap(tabs.getTabView(i));
        until(() -> page(i) != null && !rows(page(i)).isEmpty());
        return page(i);
    }

    protected static LoadMoreRecyclerView list(Fragment page) {
        return ((IndexNearByFragment) page).getBinding().recyclerView;
    }

    @SuppressWarnings("unchecked")
    protected static List<NearListModel.NearBean> rows(Fragment page) {
        RecyclerView.Adapter<?> adapter = list(page).getExternalAdapter();
        return adapter == null ? new ArrayList<>() : ((BaseListAdapter<NearListModel.NearBean>) adapter).getDataSet();
    }

    protected static List<String> uids(Fragment page) {
        List<String> out = new ArrayList<>();
        for (NearListModel.NearBean bean : rows(page)) out.add(bean.getUid());
        return out;
    }

    /** The view at adapter position i of a list, scrolled into sight (a near list's header is position 0). */
    protected View item(RecyclerView list, int i) {
        list.scrollToPosition(i);
        until(() -> list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * The broadcast banner's line. Robolectric's ViewAnimator shadow keeps the shown index to itself, so the
     * real one stays 0 and TextSwitcher.setText always fills child 1: that child holds the line shown.
     */
    protected TextView bannerLine() {
        return (TextView) ((TextSwitcher) homeView(R.id.tv_broadcast_content)).getChildAt(1);
    }

    protected String banner() {
        return bannerLine().getText().toString();
    }

    /** The next started activity of that class (skipping others started before it). */
    protected Intent started(Class<?> cls) {
        Intent next;
        while ((next = shadowOf(main).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) return next;
        }
        fail(cls.getSimpleName() + " was not started");
        return null;
    }
}
