/*
 * Checks the messages tab's visitor tile and bottle tile against the local server. It opens
 * 10001's messages tab and waits for a first visitor count. Other users then request 10001's
 * homepage, and a tap on the tab lets the tile show the new count. Finally the bottle tile is
 * tapped and the next started activity is read.
 */
package com.pelvonor.chat.modules.im.ui.chatlist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.drift_bottle.BottleActivity;
import com.pelvonor.chat.modules.im.ImTest;
import com.pelvonor.chat.modules.main.MainActivity;
import com.pelvonor.chat.refactor.base.event.LiveDataBus;

import org.junit.Test;

/** The messages tab's visitor count and bottle tile. */
public class ChatTopQingShuFragmentTest extends ImTest {

    /** What the app of viewer asks when it opens uid's homepage. */
    private void openHomepage(int viewer, int uid) {
        // Sent as viewer, so the server sees viewer opening uid's homepage, the same request the
        // app makes.
        post(viewer, "user/info", "uid", uid, "type", "homepage", "created_in", "homepage", "infos", "nickname");
    }

    @Test
    public void visitorTileCountsOtherUsersViewsAndBottleTileOpensTheBottleScreen() {
        MainActivity main = messagesTab(10001);
        // Waits for both a posted visitor_change value and the tile view, so the GONE check below
        // is made only once a first count has arrived.
        until(() -> LiveDataBus.get().with("visitor_change").getValue() != null && main.findViewById(R.id.unreadVisitor) != null);
        TextView visitors = main.findViewById(R.id.unreadVisitor);
        assertEquals(View.GONE, visitors.getVisibility());

        // Two views by 10003 and one by 10005, plus 10001 viewing her own page: the expected count
        // of 2 means repeat views and self-views add nothing.
        openHomepage(10003, 10001);
        openHomepage(10003, 10001);
        openHomepage(10005, 10001);
        openHomepage(10001, 10001);
        // The views happen after the tab opened, so the tile shows them only after this tap on the
        // tab.
        tap(main.findViewById(R.id.navMsg));
        until(() -> visitors.isShown() && "2".equals(visitors.getText().toString()));

        tap(main.findViewById(R.id.vBottle));
        assertEquals(BottleActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
