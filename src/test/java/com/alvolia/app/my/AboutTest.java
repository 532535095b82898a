/*
 * Checks the about screens and the no-network screen in Robolectric. The about page is reached
 * from the My tab of MainActivity, and its two rows open WebLoadingActivity with URLs from
 * Constant. AboutWeActivity is checked when started alone. NetMonitorActivity is driven by
 * connectivity broadcasts while the ConnectivityManager's active network is set through its
 * shadow.
 */
package com.alvolia.app.my;

import static com.alvolia.app.my.MyTabTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.alvolia.app.Backend;
import com.alvolia.app.MainActivity;
import com.alvolia.app.R;
import com.alvolia.app.activitys.AboutAlvoliaActivity;
import com.alvolia.app.activitys.AboutWeActivity;
import com.alvolia.app.activitys.NetMonitorActivity;
import com.alvolia.app.activitys.WebLoadingActivity;
import com.alvolia.app.base.http.Constant;
import com.alvolia.app.modules.home.fragment.MyFragment;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Calendar;

/** Jobs 44 and 46: the about page with its legal pages, AboutWeActivity, and the no-network screen. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @BeforeClass
    public static void backend() {
        // Obtains the Backend instance once before any test, as LoginTest does.
        Backend.get();
    }

    @Test
    public void aboutPageOpensBothLegalPages() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation_bar)).setCurrentItem(3);
        // After the switch to tab 3, the My fragment is found among the support fragment manager's
        // fragments, and its about row is tapped.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) click(f.getView().findViewById(R.id.layout_about_we));
        }
        Intent next = shadowOf(main).getNextStartedActivity();
        AboutAlvoliaActivity about = Robolectric.buildActivity(AboutAlvoliaActivity.class, next).setup().get();
        assertEquals("关于青禾", ((TextView) about.findViewById(R.id.view_title)).getText().toString());
        assertTrue(((TextView) about.findViewById(R.id.tv_copyright)).getText().toString()
                .contains("2007 - " + Calendar.getInstance().get(Calendar.YEAR)));

        // The two arrays pair by index: the layout_about_we row on this screen must open
        // Constant.PRIVACY, and layout_privacy_agreement must open Constant.AGREEMENT.
        int[] rows = {R.id.layout_about_we, R.id.layout_privacy_agreement};
        String[] pages = {Constant.PRIVACY, Constant.AGREEMENT};
        for (int i = 0; i < rows.length; i++) {
            click(about.findViewById(rows[i]));
            Intent web = shadowOf(about).getNextStartedActivity();
            assertEquals(WebLoadingActivity.class.getName(), web.getComponent().getClassName());
            WebLoadingActivity page = Robolectric.buildActivity(WebLoadingActivity.class, web).setup().get();
            WebView view = page.findViewById(R.id.webview);
            // getLastLoadedUrl gives the URL the page asked its WebView to load. Page content is
            // not checked.
            assertEquals(pages[i], shadowOf(view).getLastLoadedUrl());
        }
    }

    @Test
    public void aboutWeShowsWhenStarted() {
        // Started with no extras, the screen still shows its title and stays open.
        AboutWeActivity about = Robolectric.buildActivity(AboutWeActivity.class).setup().get();
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.view_title)).getText().toString());
        assertFalse(about.isFinishing());
    }

    @Test
    public void noNetworkScreenClosesWhenTheNetworkReturns() {
        NetMonitorActivity screen = Robolectric.buildActivity(NetMonitorActivity.class).setup().get();
        ConnectivityManager manager = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);

        // Three network states are set in turn: none, Wi-Fi still connecting, and Wi-Fi connected.
        // Only the last one finishes the screen.
        shadowOf(manager).setActiveNetworkInfo(null);
        // Each change is sent as a CONNECTIVITY_ACTION broadcast, and the looper is idled so the
        // receiver runs before the check.
        screen.sendBroadcast(change);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());

        // A connecting network, reported as not available, must not count as a return of the
        // network.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.CONNECTING));
        screen.sendBroadcast(change);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());

        // Only a connected, available Wi-Fi network ends the screen.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        screen.sendBroadcast(change);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
