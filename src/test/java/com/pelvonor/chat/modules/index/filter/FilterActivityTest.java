/*
 * Drives the filter screen from the home tab. A tap on the home view's filter button starts
 * FilterActivity, and the test builds that activity from the captured intent. Each row is then set
 * through its wheel dialog, and confirming hands the screen's result intent back to main as the
 * answer to that same request. The tests check which users the reloaded first page holds, and that
 * a chosen province is still shown the next time the filter opens.
 */
package com.pelvonor.chat.modules.index.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.index.HomeTabTest;
import com.pelvonor.chat.modules.me.task.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

/** Filtering the home tab's list. */
public class FilterActivityTest extends HomeTabTest {

    /**
     * The intent that started the current filter screen. openFilter sets it and confirm answers
     * it, so confirm must follow openFilter for the same screen.
     */
    private Intent request;

    private FilterActivity openFilter() {
        tap(homeView(R.id.filterButton));
        request = started(FilterActivity.class);
        // setup() runs create through resume, so the screen is showing with the request's extras
        // before any row is tapped.
        return Robolectric.buildActivity(FilterActivity.class, request).setup().get();
    }

    /** Opens a row's wheel dialog, turns its wheels to the items and saves. */
    private void pick(View row, String first, String second) {
        tap(row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelView wheel = dialog.findViewById(R.id.wheel_first_view_wv);
        wheel.setSelectedIndex(wheel.indexOf(first));
        // Rows with a single wheel, such as the location, pass null and leave the second wheel as
        // it is.
        if (second != null) {
            wheel = dialog.findViewById(R.id.wheel_second_view_wv);
            wheel.setSelectedIndex(wheel.indexOf(second));
        }
        tap(dialog.findViewById(R.id.bottom_dialog_save));
    }

    private void confirm(FilterActivity filter) {
        tap(filter.findViewById(R.id.tv_sure));
        // The sure button must finish the screen; the assert fails before any result is handed
        // over if it stays open.
        assertTrue(filter.isFinishing());
        // The result is delivered to main by hand, as the answer to request, so main reacts as it
        // would to a finished FilterActivity.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
    }

    @Test
    public void chosenFiltersReloadTheListWithTheUsersMatchingEach() {
        openHome(10003);
        FilterActivity filter = openFilter();
        pick(filter.findViewById(R.id.age_view), "22岁", "27岁");
        pick(filter.findViewById(R.id.height_view), "160cm", "170cm");
        tap(filter.findViewById(R.id.filter_has_auth_rb));
        confirm(filter);

        // 10004 is 21 and 158 cm, 10008 no real person, the men older and taller
        until(() -> new HashSet<>(uids(page(0))).equals(Set.of("10001", "10002", "10005", "10007", "10010")));
    }

    @Test
    public void aProvinceWithNobodyShowsTheFilterEmptyViewAndIsKeptForNextTime() {
        openHome(10003);
        FilterActivity filter = openFilter();
        pick(filter.findViewById(R.id.location_view), "澳门", null);
        confirm(filter);
        until(() -> page(0).requireView().findViewById(R.id.filterEmptyLl).getVisibility() == View.VISIBLE);
        assertTrue(texts(page(0).requireView()).contains("没有符合条件的用户"));

        FilterActivity again = openFilter();
        // A new screen shows the earlier choice on the location row, so the choice outlived the
        // finished screen.
        assertEquals("澳门", ((FilterItemView) again.findViewById(R.id.location_view)).getRightText());
    }
}
