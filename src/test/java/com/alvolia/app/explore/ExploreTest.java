/*
 * Opens the main screen on its third tab and checks the discover web page there: its URL, the
 * bridge handlers the page calls, and the token handed only to pages on the search host. Handlers
 * are invoked through the JavaScript interface the bridge registers, and the answer is read back
 * as the last script the web view evaluated. Logged-in and logged-out runs differ in both the
 * token returned and where the search box leads.
 */
package com.alvolia.app.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alvolia.app.App;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.alvolia.app.Backend;
import com.alvolia.app.MainActivity;
import com.alvolia.app.R;
import com.alvolia.app.activitys.ExploreSearchActivity;
import com.alvolia.app.activitys.LoginActivity;
import com.alvolia.app.base.http.Constant;
import com.alvolia.app.modules.explore.fragment.ExploreFragment;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Job 30: the discover page in the explore tab, its bridge handlers and the token gate. */
@RunWith(RobolectricTestRunner.class)
public class ExploreTest {

    @BeforeClass
    public static void backend() {
        Backend.get();
    }

    /**
     * Set by exploreTab so that tests can read the activities it starts.
     */
    private MainActivity main;

    private View exploreTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation_bar)).setCurrentItem(2);
        // Idling lets the tab switch and its fragment transaction finish before the fragments are
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ExploreFragment) return f.getView();
        }
        // Reached when no fragment of the explore type is attached after the switch.
        throw new AssertionError("no explore tab");
    }

    /** Calls a handler as the page would and returns the script that answered it ("" for none). */
    private static String call(BridgeWebView web, String handler, String data) {
        // This is the object the page reaches as WebViewJavascriptBridge; passing "answer" as the
        // callback makes the reply come back as a call to answer(...).
        BridgeWebView.JavascriptBridge bridge = (BridgeWebView.JavascriptBridge) shadowOf(web).getJavascriptInterface("WebViewJavascriptBridge");
        bridge.callHandler(handler, data, "answer");
        // Handlers do their work on the main looper, so it must be drained before the result is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    @Test
    public void discoverPageWithItsHandlers() throws Exception {
        Backend.loginAs("alice@example.com");
        View tab = exploreTab();
        BridgeWebView web = tab.findViewById(R.id.bridgewebview);
        assertEquals(Constant.SEARCH_HOST + "/mini-program#/discover", shadowOf(web).getLastLoadedUrl());

        // The token is quoted with JSONObject.quote to match the exact script text, escapes
        // included.
        assertEquals("answer(" + JSONObject.quote(App.TOKEN) + ");", call(web, "getToken", ""));
        // The spinner is hidden once the page has loaded.
        assertEquals(View.GONE, tab.findViewById(R.id.spin_kit).getVisibility());

        call(web, "showToast", "已收藏");
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());

        call(web, "showLoading", "");
        // The latest dialog is the loading one, and hideLoading must dismiss that same instance.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        call(web, "hideLoading", "");
        assertFalse(loading.isShowing());

        View bar = tab.findViewById(R.id.layout_search);
        call(web, "startFullScreenCharts", "");
        // The clock is moved 600 ms ahead before the check, which gives the bar time to hide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.GONE, bar.getVisibility());
        // The handler answers with an empty string once the charts go full screen.
        assertEquals("answer(\"\");", shadowOf(web).getLastEvaluatedJavascript());
        call(web, "endFullScreenCharts", "");
        // Ending full screen shows the bar again at once, with no clock advance.
        assertEquals(View.VISIBLE, bar.getVisibility());

        tab.findViewById(R.id.et_search).performClick();
        assertEquals(ExploreSearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tokenOnlyToSearchHostPages() throws Exception {
        Backend.loginAs("alice@example.com");
        BridgeWebView web = exploreTab().findViewById(R.id.bridgewebview);
        web.loadUrl("https://elsewhere.example/mini-program#/discover");
        // A page on another host gets an empty token.
        assertEquals("answer(\"\");", call(web, "getToken", ""));
        // The trailing port is swapped for :1, so the same host on a different port is also
        // refused.
        web.loadUrl(Constant.SEARCH_HOST.replaceFirst(":(\\d+)$", ":1") + "/mini-program");
        assertEquals("answer(\"\");", call(web, "getToken", ""));
        web.loadUrl(Constant.SEARCH_HOST + "/analytics/mini-program#/x");
        // A different path on the search host still gets the token, so the check looks at the
        // origin, not the path.
        assertEquals("answer(" + JSONObject.quote(App.TOKEN) + ");", call(web, "getToken", ""));
    }

    @Test
    public void withoutLoginSearchBoxLeadsToLogin() {
        // No loginAs here, so there is no session.
        View tab = exploreTab();
        BridgeWebView web = tab.findViewById(R.id.bridgewebview);
        assertEquals("answer(\"\");", call(web, "getToken", ""));
        tab.findViewById(R.id.et_search).performClick();
        assertEquals("请登录!", ShadowToast.getTextOfLatestToast());
        // A toast asks the user to log in, and the login screen opens instead of the search
        // screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
