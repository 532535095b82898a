/*
 * Covers MainActivity's home tab: the banner and the IPIQ, alvolia and column lists, what their
 * taps start, pull to refresh and load more of the columns, and the token refresh on opening when
 * logged in. drag, settle and count are also used by the other home tests. drag feeds a synthetic
 * gesture to a refresh layout, settle advances the main looper 100 ms so layout and debounced
 * clicks catch up, and count reads a RecyclerView's item count by id from any root view.
 */
package com.alvolia.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alvolia.app.App;
import com.alvolia.app.Backend;
import com.alvolia.app.MainActivity;
import com.alvolia.app.R;
import com.alvolia.app.activitys.BoutiqueActivity;
import com.alvolia.app.activitys.ColumnCourseActivity;
import com.alvolia.app.activitys.CourseDetailsActivity;
import com.alvolia.app.activitys.SearchActivity;
import com.alvolia.app.activitys.WebLoadingActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhpan.bannerview.BannerViewPager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Jobs 15-16: the home tab's feed, its clicks, refresh and load more, and the token refresh. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @BeforeClass
    public static void backend() {
        Backend.get();
    }

    /** Drags the refresh layout by dy pixels (down > 0 refreshes, up < 0 loads more) and lets go. */
    static void drag(View layout, float dy) {
        // All events share down time t; the moves follow at 10 ms steps and the up at 120 ms.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten equal steps to dy: with dy = -300, y goes y-30, y-60, up to y-300, and the up
            // lands at y+dy.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Runs the main looper for 100 ms of its clock: layout passes and click debouncing. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static int count(View root, int id) {
        RecyclerView.Adapter<?> a = ((RecyclerView) root.findViewById(id)).getAdapter();
        // Fails with a cast or null error if the id is not a RecyclerView or has no adapter yet.
        return a.getItemCount();
    }

    /** Lets the re-enabling of ButterKnife's debounced clicks (a static flag) run before the next test. */
    @After
    public void settleClicks() {
        settle();
    }

    @Test
    public void feedShowsAndItsItemsOpen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // getRootView gives the window root, so lists outside the refresh layout are found too.
        View home = main.findViewById(R.id.refreshLayout).getRootView();
        // Three IPIQ courses, two alvolia items and three columns on the first page.
        assertTrue(Backend.idleUntil(() -> count(home, R.id.rv_ipiq) == 3 && count(home, R.id.rv_alvolia) == 2
                && count(home, R.id.rv_column) == 3));
        BannerViewPager<?, ?> banner = home.findViewById(R.id.banner_view);
        assertTrue(Backend.idleUntil(() -> banner.getData().size() == 3));
        ShadowActivity shadow = shadowOf(main);

        // a web banner opens its page; the type 10000 banner opens nothing
        ViewPager2 pager = (ViewPager2) banner.getChildAt(0);
        // The banner's ViewPager2 holds a RecyclerView of pages; a tap is delivered by clicking
        // that page's holder.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        // Jumping without animation and then settling gets the holder for that position bound.
        pager.setCurrentItem(1, false);
        settle();
        pages.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent web = shadow.getNextStartedActivity();
        assertEquals(WebLoadingActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("/pages/agreement.html"));
        pager.setCurrentItem(2, false);
        settle();
        pages.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertNull(shadow.getNextStartedActivity());

        // an IPIQ course opens as type 1, a column opens its page, a category button its list
        RecyclerView ipiq = home.findViewById(R.id.rv_ipiq);
        ipiq.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent course = shadow.getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), course.getComponent().getClassName());
        // IPIQ courses pass courseVideoId, not id, with type 1.
        assertEquals("201", course.getStringExtra("courseVideoId"));
        assertEquals(1, course.getIntExtra("courseType", -1));
        RecyclerView columns = home.findViewById(R.id.rv_column);
        columns.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent column = shadow.getNextStartedActivity();
        assertEquals(ColumnCourseActivity.class.getName(), column.getComponent().getClassName());
        assertEquals("402", column.getStringExtra("id"));
        home.findViewById(R.id.btn_zlfx).performClick();
        Intent list = shadow.getNextStartedActivity();
        assertEquals(BoutiqueActivity.class.getName(), list.getComponent().getClassName());
        // btn_zlfx opens the category list at index 4.
        assertEquals(4, list.getIntExtra("index", -1));
        home.findViewById(R.id.et_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pullRefreshesAndLoadMorePagesTheColumns() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SmartRefreshLayout refresh = main.findViewById(R.id.refreshLayout);
        View home = refresh.getRootView();
        assertTrue(Backend.idleUntil(() -> count(home, R.id.rv_column) == 3));
        // a low-memory callback leaves the shown tab updating
        main.onLowMemory();

        // The refresh layout's content is a NestedScrollView; scrolling it to the bottom lets the
        // upward drag reach load more.
        NestedScrollView scroll = (NestedScrollView) refresh.getChildAt(0);
        scroll.fullScroll(View.FOCUS_DOWN);
        settle();
        drag(refresh, -refresh.getHeight() / 2f);
        // Columns go from 3 to 4 after load more; the next pull only brings the toast.
        assertTrue(Backend.idleUntil(() -> count(home, R.id.rv_column) == 4));
        scroll.fullScroll(View.FOCUS_DOWN);
        settle();
        drag(refresh, -refresh.getHeight() / 2f);
        assertTrue(Backend.idleUntil(() -> "😊暂无更多数据了".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(4, count(home, R.id.rv_column));

        scroll.fullScroll(View.FOCUS_UP);
        settle();
        // From the top, a downward drag refreshes back to the first three.
        drag(refresh, refresh.getHeight() / 2f);
        assertTrue(Backend.idleUntil(() -> count(home, R.id.rv_column) == 3));
    }

    @Test
    public void openingHomeLoggedInRefreshesTheToken() throws Exception {
        Backend.loginAs("alice@example.com");
        // The old values are kept so that a change can be detected.
        String oldToken = App.TOKEN, oldRefresh = App.REFRESH_TOKEN;
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for a new refresh token, then requires that the access token changed as well.
        assertTrue(Backend.idleUntil(() -> !oldRefresh.equals(App.REFRESH_TOKEN)));
        assertNotEquals(oldToken, App.TOKEN);
        // Both new tokens are persisted in the app_info preferences.
        SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("app_info", Context.MODE_PRIVATE);
        assertEquals(App.TOKEN, saved.getString("token", null));
        assertEquals(App.REFRESH_TOKEN, saved.getString("refresh_token", null));
    }
}
