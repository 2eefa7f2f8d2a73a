/*
 * Drives a user's post screens end to end under Robolectric. Logged in as 10001, it opens the
 * homepage of 10002 and taps the see-more link. Robolectric only records started activities, so
 * each next screen is built from the intent the previous one recorded. It checks the post list's
 * first and third rows, then opens the first post's page and pages through its pictures. It then
 * follows the author, waits for the server's store to record the follow, and moves on to a video
 * post.
 */
package com.pelvonor.chat.modules.homepage.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.pelvonor.chat.AppTest;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.dynamic.DynamicPageActivity;
import com.pelvonor.chat.modules.dynamic.adapter.DynamicPageViewHolder;
import com.pelvonor.chat.modules.homepage.HomepageActivity;
import com.pelvonor.localserver.HomepageApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A user's posts, from the homepage's "see more" to one post's page. */
public class DynamicActivityTest extends AppTest {

    /**
     * ViewPager2 hosts its pages in an internal RecyclerView that is its first child. The holder
     * at the current item's adapter position is the visible page, or null until that page is laid
     * out, which is why callers poll for it.
     */
    private DynamicPageViewHolder holder(ViewPager2 pager) {
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        return (DynamicPageViewHolder) pages.findViewHolderForAdapterPosition(pager.getCurrentItem());
    }

    @Test
    public void listsAUsersPostsAndOpensOneToFollowItsAuthor() {
        savedLogin(10001);
        // The uid extra is a string. The homepage loads 10002's profile asynchronously, so a
        // non-empty nickname title marks the load as done before the see-more link is tapped.
        Intent toHomepage = new Intent(RuntimeEnvironment.getApplication(), HomepageActivity.class).putExtra("uid", "10002");
        HomepageActivity homepage = Robolectric.buildActivity(HomepageActivity.class, toHomepage).setup().get();
        until(() -> ((TextView) homepage.findViewById(R.id.tvTitleNickName)).length() > 0);
        tap(homepage.findViewById(R.id.tvSeeMoreNewsGo));

        DynamicActivity posts = Robolectric.buildActivity(DynamicActivity.class, shadowOf(homepage).getNextStartedActivity()).setup().get();
        RecyclerView list = posts.findViewById(R.id.dynamicList);
        // Waits for both the three posts in the adapter and at least one bound row, because the
        // count can arrive before any child exists to read.
        until(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0);
        assertEquals("晴天\n周末去爬山，有人一起吗", texts(list.getChildAt(0)));
        // Row 2 may not be bound while off screen, so the list scrolls to it and waits for its
        // holder before reading. Scrolling back to 0 brings back the first holder that the later
        // tap needs.
        list.scrollToPosition(2);
        until(() -> list.findViewHolderForAdapterPosition(2) != null);
        assertEquals("晴天\n西湖边的傍晚，风很温柔", texts(list.findViewHolderForAdapterPosition(2).itemView));
        list.scrollToPosition(0);
        until(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(View.GONE, posts.findViewById(R.id.vDynamic).getVisibility());
        tap(list.findViewHolderForAdapterPosition(0).itemView);

        Intent toPage = shadowOf(posts).getNextStartedActivity();
        assertEquals(DynamicPageActivity.class.getName(), toPage.getComponent().getClassName());
        DynamicPageActivity page = Robolectric.buildActivity(DynamicPageActivity.class, toPage).setup().get();
        ViewPager2 pager = page.findViewById(R.id.dynamicPager);
        until(() -> holder(pager) != null);
        DynamicPageViewHolder post = holder(pager);
        String shown = texts(post.itemView);
        // The assertion message is the whole shown text, so a failure prints what was on screen.
        // Moving the inner picture pager to index 1 turns the counter from 1/3 to 2/3.
        assertTrue(shown, shown.contains("晴天") && shown.contains("周末去爬山，有人一起吗") && shown.contains("1/3"));
        post.getBinding().bigPicViewPager.setCurrentItem(1);
        assertEquals("2/3", post.getBinding().tvTitle.getText().toString());

        assertEquals("关注", post.getBinding().tvFav.getText().toString());
        tap(post.getBinding().tvFav);
        // The follow is asynchronous. The server's store must first record 10001 following 10002,
        // then the label changes and the button is left disabled.
        until(() -> HomepageApi.follows(server.db(), 10001, 10002));
        until(() -> "已关注".equals(post.getBinding().tvFav.getText().toString()));
        assertFalse(post.getBinding().tvFav.isEnabled());

        // Switches to the second post without animation. Waiting for a holder other than the first
        // one ensures the reads below come from the new page.
        pager.setCurrentItem(1, false);
        until(() -> holder(pager) != null && holder(pager) != post);
        DynamicPageViewHolder video = holder(pager);
        assertTrue(texts(video.itemView).contains("第一次学做蛋糕"));
        // A video post shows the video view and hides the picture counter, and tapping the video
        // shows the play-state icon.
        until(() -> video.getBinding().videoView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, video.getBinding().tvTitle.getVisibility());
        tap(video.getBinding().videoView);
        assertEquals(View.VISIBLE, video.getBinding().ivVideoState.getVisibility());
    }
}
