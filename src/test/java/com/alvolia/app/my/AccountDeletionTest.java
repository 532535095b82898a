/*
 * Drives account deletion under Robolectric, starting from the settings screen. A tap there opens
 * the notice screen, ticking it and going on shows a confirm dialog, and the phrase typed into
 * that dialog decides whether the deletion request is sent. openNotice and confirm chain these
 * steps, and each tap goes through MyTabTest.click, which waits out the screens' 500 ms guard
 * against repeated clicks. The tests cover a completed deletion through to the finish screen, two
 * accounts whose deletion is refused, and the tick and the exact phrase that must both be given.
 */
package com.alvolia.app.my;

import static com.alvolia.app.my.MyTabTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvolia.app.App;
import com.alvolia.app.Backend;
import com.alvolia.app.MainActivity;
import com.alvolia.app.R;
import com.alvolia.app.activitys.FinishLogOutActivity;
import com.alvolia.app.activitys.LogOutActivity;
import com.alvolia.app.activitys.SettingAccountActivity;
import com.alvolia.app.activitys.WebActivity;
import com.alvolia.app.base.http.Constant;
import com.alvolia.app.base.http.ServiceWrapper;
import com.alvolia.app.modules.home.fragment.MyFragment;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Jobs 13 and 47: settings -> account management -> deletion, its refusals and the gates before it. */
@RunWith(RobolectricTestRunner.class)
public class AccountDeletionTest {

    @BeforeClass
    public static void backend() {
        // Runs once before any test in the class, so every test below can sign in and call the API
        // through Backend.
        Backend.get();
    }

    /**
     * Collects every view under the window whose text matches and returns the first. If nothing
     * matches, found.get(0) throws IndexOutOfBoundsException, so a missing label fails the test at
     * this point.
     */
    private static View withText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /** Settings -> "注销账号" -> the notice screen. */
    private static LogOutActivity openNotice(SettingAccountActivity settings) throws Exception {
        click(settings.findViewById(R.id.taplayout));
        // Robolectric only records the intents an activity starts and does not launch them, so the
        // notice screen is built by hand from the recorded intent.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(LogOutActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LogOutActivity.class, next).setup().get();
    }

    /** Ticks the notice, goes on and types the phrase into the confirm dialog. */
    private static Dialog confirm(LogOutActivity notice, String phrase) throws Exception {
        // linep is the tick. It has to come before nextbutton, because without it nextbutton opens
        // no dialog (see deletionNeedsTheTickAndTheExactPhrase).
        click(notice.findViewById(R.id.linep));
        click(notice.findViewById(R.id.nextbutton));
        // The latest dialog is the confirm dialog that nextbutton just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText(phrase);
        click(dialog.findViewById(R.id.tv_bottom));
        // The dialog is returned so callers can check that it stays open, or tell it apart from a
        // dialog shown later.
        return dialog;
    }

    @Test
    public void deletingAnAccountClearsTheLoginAndClosesTheScreens() throws Exception {
        // Logs in by phone and then builds the activities, so every screen below starts in the
        // logged-in state.
        MyTabTest.loginByPhone(MyTabTest.newPhone());
        // The token is kept because deletion sets App.TOKEN to null, and it is needed again to
        // check the session afterwards.
        String token = App.TOKEN;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation_bar)).setCurrentItem(3);
        SettingAccountActivity settings = Robolectric.buildActivity(SettingAccountActivity.class).setup().get();
        LogOutActivity notice = openNotice(settings);

        // The agreement link must open WebActivity with Constant.CANCELLATION as its url extra.
        click(withText(notice, "《账号注销协议》"));
        Intent agreement = shadowOf(notice).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(Constant.CANCELLATION, agreement.getStringExtra("url"));

        confirm(notice, "删除账号");
        // The deletion request is answered asynchronously, so the test idles until the notice
        // screen has started its next activity.
        assertTrue(Backend.idleUntil(() -> shadowOf(notice).peekNextStartedActivity() != null));
        Intent done = shadowOf(notice).getNextStartedActivity();
        assertEquals(FinishLogOutActivity.class.getName(), done.getComponent().getClassName());
        // logoutAfter has ended every session of the deleted account on the stand-in
        assertTrue(Backend.idleUntil(() -> MyTabTest.userInfoStatus(token) == 401));

        // The finish screen is built from the recorded intent, in the same way as the notice
        // screen.
        FinishLogOutActivity finish = Robolectric.buildActivity(FinishLogOutActivity.class, done).setup().get();
        click(withText(finish, "完成"));
        // Tapping the button on the finish screen must close all three screens of the flow.
        assertTrue(settings.isFinishing());
        assertTrue(notice.isFinishing());
        assertTrue(finish.isFinishing());
        assertNull(App.TOKEN);
        assertEquals(-1, App.loginType);
        // getInt defaults to 0 here, so reading -1 proves that -1 was actually written.
        assertEquals(-1, finish.getSharedPreferences("app_info", 0).getInt("login_type", 0));
        View my = null;
        // Picks the MyFragment among the main activity's fragments. If there is none, my stays
        // null and the next check throws.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) my = f.getView();
        }
        assertEquals(View.VISIBLE, my.findViewById(R.id.btn_login).getVisibility());
    }

    @Test
    public void refusalsShowTheirHelpAndKeepTheLogin() throws Exception {
        // Each row pairs an account with a phrase its help text must contain. The numbers are the
        // error codes that BackendServer.cancel gives for unreleased bindings (31501) and for an
        // account that still has a company (30130).
        String[][] cases = {
                {"bound@example.com", "未解除的权限或登录绑定关系"}, // 31501
                {"vip@example.com", "未从所有组织中退出"},        // 30130: in an organisation
        };
        for (String[] c : cases) {
            Backend.loginAs(c[0]);
            SettingAccountActivity settings = Robolectric.buildActivity(SettingAccountActivity.class).setup().get();
            LogOutActivity notice = openNotice(settings);
            Dialog confirmDialog = confirm(notice, "删除账号");
            // Waits for a dialog other than the confirm dialog that has a tv_content view, which
            // is the help dialog.
            assertTrue(Backend.idleUntil(() -> ShadowDialog.getLatestDialog() != confirmDialog
                    && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null));
            Dialog help = ShadowDialog.getLatestDialog();
            String shown = ((TextView) help.findViewById(R.id.tv_content)).getText().toString();
            // Passing shown as the assertion message puts the actual help text into the failure
            // report.
            assertTrue(shown, shown.contains(c[1]));
            click(help.findViewById(R.id.tv_bottom));
            assertFalse(help.isShowing());
            // After a refusal, no further screen is started, the notice stays open and the token
            // still works for user/info.
            assertNull(shadowOf(notice).getNextStartedActivity());
            assertFalse(notice.isFinishing());
            assertNotNull(App.TOKEN);
            assertEquals(200, ServiceWrapper.getApiService().getUserInfo().execute().code());
        }
    }

    @Test
    public void deletionNeedsTheTickAndTheExactPhrase() throws Exception {
        Backend.loginAs("alice@example.com");
        LogOutActivity notice = openNotice(Robolectric.buildActivity(SettingAccountActivity.class).setup().get());
        // Tapping next without the tick must open no dialog.
        click(notice.findViewById(R.id.nextbutton));
        assertNull(ShadowDialog.getLatestDialog());
        // Two taps tick and then untick, so the next tap still finds the box unticked and shows
        // nothing.
        click(notice.findViewById(R.id.linep));
        click(notice.findViewById(R.id.linep));
        click(notice.findViewById(R.id.nextbutton));
        assertNull(ShadowDialog.getLatestDialog());

        // The text typed here is only the start of the required phrase, not the whole of it. It is
        // rejected with a toast, and the same dialog stays open.
        Dialog dialog = confirm(notice, "删除");
        assertEquals("输入错误", ShadowToast.getTextOfLatestToast());
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
        // tv_no cancels the dialog, and nothing is sent: no activity is started and the session
        // still answers 200.
        click(dialog.findViewById(R.id.tv_no));
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(notice).getNextStartedActivity());
        assertEquals(200, ServiceWrapper.getApiService().getUserInfo().execute().code());
    }
}
