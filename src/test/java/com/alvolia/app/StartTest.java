package com.alvolia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alvolia.app.activitys.GuideActivity;
import com.alvolia.app.activitys.WelcomeActivity;
import com.alvolia.app.modules.explore.fragment.ExploreFragment;
import com.alvolia.app.modules.home.fragment.HomeFragment;
import com.alvolia.app.modules.home.fragment.MyFragment;
import com.alvolia.app.modules.home.fragment.PlanFragment;
import com.alvolia.app.utils.SPUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Jobs 1-3: terms dialog on the first run, the guide, the main screen's tabs, and a later start. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void backend() {
        // Backend.get also sets the host property, so this must run before any activity reads the
        // app's constants.
        Backend.get();
    }

    /**
     * Unlike Start.idle, this only moves the looper's clock and never sleeps, so it runs delayed
     * main-thread work but does not wait for other threads.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void firstRunShowsTermsThenGuideThenMain() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idleFor(1100);
        Dialog terms = ShadowDialog.getLatestDialog();
        assertNotNull(terms);
        assertTrue(terms.isShowing());
        terms.findViewById(R.id.tv_bottom).performClick();
        // Accepting stores "1" under dialogxyshow. refusingTheTermsCloses checks that refusing
        // leaves it unset.
        assertEquals("1", SPUtils.get(welcome, "dialogxyshow", ""));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        ViewPager pager = guide.findViewById(R.id.view_pager);
        // There are three guide pages, so index 2 is the last, where the enter button is expected.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        idleFor(500);
        View enter = null;
        // This takes whichever page's btn_enter_app is visible after paging to the last page.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.btn_enter_app);
            if (button.getVisibility() == View.VISIBLE) enter = button;
        }
        enter.performClick();
        // One click clears isFirst, opens MainActivity and finishes the guide.
        assertFalse((boolean) SPUtils.get(guide, "isFirst", true));
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void refusingTheTermsCloses() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idleFor(1100);
        // tv_no refuses the terms: the screen finishes and dialogxyshow stays unset, so the
        // default "" comes back.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_no).performClick();
        assertTrue(welcome.isFinishing());
        assertEquals("", SPUtils.get(welcome, "dialogxyshow", ""));
    }

    @Test
    public void mainScreenTabsShowTheirFragments() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // These are the tabs in bottom-navigation order; tab i must show page i of mHomeViewPager.
        Class<?>[] expected = {HomeFragment.class, PlanFragment.class, ExploreFragment.class, MyFragment.class};
        for (int i = 0; i < expected.length; i++) {
            main.mBottomNavigation.setCurrentItem(i);
            idleFor(100);
            assertEquals(i, main.mHomeViewPager.getCurrentItem());
            Fragment shown = null;
            // The resumed fragment is taken as the one shown. If several were resumed, the last
            // one listed would win.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.isResumed()) shown = f;
            }
            assertNotNull(shown);
            assertEquals(expected[i], shown.getClass());
            assertTrue(shown.getView().isShown());
        }
    }

    @Test
    public void laterStartGoesStraightToMain() {
        // Marking the guide as seen makes the welcome screen go straight to MainActivity.
        SPUtils.put(org.robolectric.RuntimeEnvironment.getApplication(), "isFirst", false);
        // left with back within the first second: nothing opens
        ActivityController<WelcomeActivity> left = Robolectric.buildActivity(WelcomeActivity.class).setup();
        left.get().onBackPressed();
        // The lifecycle ends before the clock reaches the delay, so the check below shows that a
        // closed screen starts nothing later.
        left.pause().stop().destroy();
        idleFor(1100);
        assertNull(shadowOf(left.get()).getNextStartedActivity());

        // A fresh welcome screen left alone opens MainActivity after the delay and finishes
        // itself.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idleFor(1100);
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }
}
