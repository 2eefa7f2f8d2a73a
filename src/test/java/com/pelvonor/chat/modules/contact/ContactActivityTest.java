/*
 * Opens the contacts screen from the main screen's messages tab as user 10001 and checks the
 * follow and fans lists against the server's seeded users. It then opens the screen again with the
 * "page" extra set to 2 and checks that the student tab is selected and lists its user. Each list
 * is read only once its fragment exists, has a view and its RecyclerView has children.
 */
package com.pelvonor.chat.modules.contact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelvonor.chat.AppTest;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The contacts screen's follow, fans and student tabs. */
public class ContactActivityTest extends AppTest {

    /** The texts of the tab's list once it has loaded. */
    private String listed(ContactActivity contacts, Class<? extends Fragment> tab) {
        // A one-slot array lets the lambda store the fragment it finds, since a captured local
        // must be effectively final.
        Fragment[] page = new Fragment[1];
        until(() -> {
            // Rescans the activity's fragments on each poll; if several match the class, the last
            // one wins.
            for (Fragment f : contacts.getSupportFragmentManager().getFragments()) if (tab.isInstance(f)) page[0] = f;
            return page[0] != null && page[0].getView() != null
                    && ((RecyclerView) page[0].getView().findViewById(R.id.contactList)).getChildCount() > 0;
        });
        return texts(page[0].getView().findViewById(R.id.contactList));
    }

    @Test
    public void listsFollowsFansAndStudentsFromTheMessagesTab() {
        savedLogin(10001);
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        // plain clicks: tap()'s idle second would run the home tab's 1 ms quick-match ticks
        main.findViewById(R.id.navMsg).performClick();
        until(() -> main.findViewById(R.id.chatContact) != null && main.findViewById(R.id.chatContact).isShown());
        main.findViewById(R.id.chatContact).performClick();
        Intent toContacts = shadowOf(main).getNextStartedActivity();
        assertEquals(ContactActivity.class.getName(), toContacts.getComponent().getClassName());
        // Destroys the main screen before the contacts screen is built, so the polls below run
        // with only the contacts screen alive.
        mainScreen.pause().stop().destroy();

        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class, toContacts).setup().get();
        assertEquals(0, ((ViewPager) contacts.findViewById(R.id.viewPager_hall)).getCurrentItem());
        assertEquals("木子\n慢热，但很真诚", listed(contacts, FavFragment.class));
        assertEquals("大海\n海边长大的人，喜欢钓鱼\n阿杰\n程序员，爱打篮球", listed(contacts, FansFragment.class));

        // A fresh explicit intent carrying only the page extra, so the extra alone picks the
        // starting tab: 2 selects the third page.
        Intent studentTab = new Intent(RuntimeEnvironment.getApplication(), ContactActivity.class).putExtra("page", 2);
        ContactActivity students = Robolectric.buildActivity(ContactActivity.class, studentTab).setup().get();
        assertEquals(2, ((ViewPager) students.findViewById(R.id.viewPager_hall)).getCurrentItem());
        assertEquals("糖糖\n火锅和奶茶是生活的全部", listed(students, StudentFragment.class));
    }
}
