/*
 * Tests the My tab of MainActivity under Robolectric: how it looks when logged out and for phone,
 * e-mail, VIP and WeChat logins, logging out, the version and cache rows, and the apply link. The
 * tab helper builds MainActivity once per test, selects a bottom-navigation item and returns that
 * fragment. my and text read views through it, so every read selects tab 3 again. click, idle,
 * loginByPhone, newPhone and userInfoStatus are static so that AccountDeletionTest can reuse them.
 */
package com.alvolia.app.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alvolia.app.App;
import com.alvolia.app.Backend;
import com.alvolia.app.MainActivity;
import com.alvolia.app.R;
import com.alvolia.app.activitys.BindOnAccountActivity;
import com.alvolia.app.activitys.LoginActivity;
import com.alvolia.app.activitys.OfflineCourseActivity;
import com.alvolia.app.activitys.SettingAccountActivity;
import com.alvolia.app.activitys.WebActivity;
import com.alvolia.app.base.commons.codec.JWT;
import com.alvolia.app.base.http.ApiService;
import com.alvolia.app.base.http.Constant;
import com.alvolia.app.base.http.ServiceWrapper;
import com.alvolia.app.modules.home.fragment.MyFragment;
import com.alvolia.app.modules.home.fragment.PlanFragment;
import com.alvolia.app.utils.SPUtils;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import org.json.JSONObject;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Jobs 9, 12, 43, 45: the My tab logged out and per login type, log out, version and cache, the apply page. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    /**
     * Stays null until tab first builds the activity. Setting it back to null makes the next read
     * build a fresh MainActivity, for example after switching account.
     */
    private MainActivity main;

    @BeforeClass
    public static void backend() {
        Backend.get();
    }

    /** Logs in as a new phone user the way the phone login screen leaves the app. */
    static void loginByPhone(String phone) throws Exception {
        // Sets App's static login fields the way the phone login screen does, taking the token,
        // refresh token and user info from real API answers.
        ApiService api = ServiceWrapper.getApiService();
        // An SMS code is requested first because phone login needs an issued code. The argument
        // passed here is not the phone number, and the code is then read from Backend.
        api.getSmsCode("encrypted").execute();
        JSONObject login = new JSONObject(api.phoneLogin(phone, Backend.get().lastSmsCode()).execute().body().string());
        App.TOKEN = login.getString("token");
        App.REFRESH_TOKEN = login.getString("refresh_token");
        // The user id comes from the JWT's sub claim, not from the login answer body.
        App.userID = JWT.decode(App.TOKEN).getClaims().get("sub").asString();
        App.phone = phone;
        // Login type 1 marks a phone login. The WeChat test sets 2, and logging out leaves -1.
        App.loginType = 1;
        App.userInfo = api.getUserInfo().execute().body().getData();
    }

    static String newPhone() {
        // Builds an 11-digit number from "139" and the last eight decimal digits of
        // System.nanoTime(), zero-padded. For example, nanoTime 1234567890123 gives 67890123 and
        // the phone 13967890123, so each call normally yields a user that is new to the backend.
        return "139" + String.format("%08d", System.nanoTime() % 100000000L);
    }

    private Fragment tab(int index, Class<? extends Fragment> type) {
        // Built lazily, so every read within one test uses the same activity.
        if (main == null) main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation_bar)).setCurrentItem(index);
        // The idle lets the fragment transaction started by setCurrentItem run before the
        // fragments are searched.
        idle(100);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError(type.getSimpleName());
    }

    private View my(int id) {
        return tab(3, MyFragment.class).getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) my(id)).getText().toString();
    }

    /** Clicks as a user does: the screens ignore a click within 500 ms (wall clock) of the last one. */
    static void click(View view) throws InterruptedException {
        // The guard reads the wall clock, which idling Robolectric's looper does not move, so a
        // real sleep is needed. 510 ms leaves a 10 ms margin over the 500 ms window.
        Thread.sleep(510);
        view.performClick();
        // The idle runs whatever the click posted to the main looper before the test reads the
        // result.
        idle(100);
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by the given time and runs the tasks that fall due
        // within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private String nextStarted() {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // read only once. A test therefore clicks once and then reads once.
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static void answerLatestDialog(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle(100);
    }

    static int userInfoStatus(String token) {
        // Calls user/info with its own OkHttpClient and the given token, so the answer does not
        // depend on App.TOKEN, which logout clears.
        Request request = new Request.Builder().url(Constant.API_HOST + "user/info")
                .header("Authorization", "Bearer " + token).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.code();
        } catch (Exception e) {
            // A failed call gives -1, so an idleUntil waiting for 401 simply keeps polling.
            return -1;
        }
    }

    @Test
    public void loggedOutShowsLoginEntry() throws Exception {
        assertEquals(View.VISIBLE, my(R.id.btn_login).getVisibility());
        assertEquals(View.GONE, my(R.id.layout_user_info).getVisibility());
        assertEquals(View.GONE, my(R.id.btn_exit).getVisibility());
        // Logged out, the login button starts LoginActivity.
        click(my(R.id.btn_login));
        assertEquals(LoginActivity.class.getName(), nextStarted());
        // The offline-course entry shows a toast and also starts LoginActivity when nobody is
        // logged in.
        click(my(R.id.layout_offline_course));
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextStarted());
    }

    @Test
    public void emailAccountShownWithItsEntries() throws Exception {
        Backend.loginAs("alice@example.com");
        assertEquals("alice@example.com", text(R.id.tv_user_name));
        assertEquals("个人免费账号", text(R.id.tv_account_type));
        assertEquals(View.GONE, my(R.id.btn_login).getVisibility());
        assertEquals(View.VISIBLE, my(R.id.btn_exit).getVisibility());
        // Tapping the photo starts nothing for this account.
        click(my(R.id.iv_photo));
        assertNull(nextStarted());
        click(my(R.id.tv_bind_account));
        // The bind entry is shown for an e-mail login and starts BindOnAccountActivity.
        Intent bind = shadowOf(main).getNextStartedActivity();
        assertEquals(BindOnAccountActivity.class.getName(), bind.getComponent().getClassName());
        click(my(R.id.layout_offline_course));
        assertEquals(OfflineCourseActivity.class.getName(), nextStarted());
        click(my(R.id.mysetting));
        assertEquals(SettingAccountActivity.class.getName(), nextStarted());
    }

    @Test
    public void phoneAccountMaskedAndPremiumLabel() throws Exception {
        String phone = newPhone();
        loginByPhone(phone);
        // The phone is shown as its first three digits, four stars and its last four digits. For
        // example, 13967890123 is shown as 139****0123, because substring(7) keeps the last four
        // characters.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(R.id.tv_user_name));
        // The bind entry is hidden for a phone login.
        assertEquals(View.GONE, my(R.id.tv_bind_account).getVisibility());
        assertEquals("个人免费账号", text(R.id.tv_account_type));

        // Cleared so the VIP account is shown by a newly built MainActivity rather than the one
        // already showing the phone account.
        main = null;
        Backend.loginAs("vip@example.com");
        assertEquals("vip@example.com", text(R.id.tv_user_name));
        // Any account-type label other than the free one is accepted for the VIP account.
        assertNotEquals("个人免费账号", text(R.id.tv_account_type));
    }

    @Test
    public void weChatAccountFetchesNicknameAndAvatar() throws Exception {
        ApiService api = ServiceWrapper.getApiService();
        // Sets the WeChat login state by hand, as loginByPhone does for phone logins.
        App.TOKEN = api.weChatLogin("wx-code-1006").execute().body().getToken();
        App.loginType = 2;
        App.userInfo = api.getUserInfo().execute().body().getData();
        // The user info carries no nickname, so the nickname that appears below can only come from
        // the tab's own request.
        assertNull(App.userInfo.getNickName());

        TextView nick = (TextView) my(R.id.nickNameTv);
        assertTrue(Backend.idleUntil(() -> "微信用户小六".equals(nick.getText().toString())));
        assertEquals(View.VISIBLE, nick.getVisibility());
        assertEquals("138****0006", text(R.id.tv_user_name));
        assertTrue(App.userInfo.getHeadUrl().endsWith("/img/avatar-wx-1006.png"));
        // The fetched nickname is also saved under UserInfo in SPUtils.
        assertTrue(((String) SPUtils.get(main, "UserInfo", "")).contains("微信用户小六"));
        ImageView avatar = (ImageView) my(R.id.iv_photo);
        // Polls until the avatar is a bitmap whose Robolectric description no longer names
        // tag_head_my, meaning a different image has replaced it.
        assertTrue(Backend.idleUntil(() -> {
            idle(20); // Glide waits for a frame
            return avatar.getDrawable() instanceof BitmapDrawable
                    && !shadowOf(((BitmapDrawable) avatar.getDrawable()).getBitmap()).getDescription().contains("tag_head_my");
        }));
    }

    @Test
    public void logoutEndsTheSessionAndTheOtherTabsFollow() throws Exception {
        Backend.loginAs("alice@example.com");
        // The first exit is cancelled with the negative button, so the login must survive it.
        click(my(R.id.btn_exit));
        answerLatestDialog(DialogInterface.BUTTON_NEGATIVE);
        // The token is read after the cancel and is still the live one, so it can be checked again
        // once the logout is confirmed.
        String token = App.TOKEN;
        assertEquals(View.VISIBLE, my(R.id.layout_user_info).getVisibility());

        click(my(R.id.btn_exit));
        answerLatestDialog(DialogInterface.BUTTON_POSITIVE);
        assertNull(App.TOKEN);
        assertEquals(-1, App.loginType);
        assertEquals(View.VISIBLE, my(R.id.btn_login).getVisibility());
        // The settings entry becomes INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, my(R.id.mysetting).getVisibility());
        SharedPreferences prefs = main.getSharedPreferences("app_info", 0);
        // getInt defaults to 0 here, so reading -1 proves that the stored value was overwritten.
        assertEquals(-1, prefs.getInt("login_type", 0));
        assertFalse(prefs.contains("token"));
        assertEquals("", SPUtils.get(main, "UserInfo", ""));
        // The extra idle lets the logout reach the other tab before it is selected.
        idle(100);
        View planLogin = tab(1, PlanFragment.class).getView().findViewById(R.id.layout_login);
        assertEquals(View.VISIBLE, planLogin.getVisibility());
        // the session is ended on the stand-in too
        assertTrue(Backend.idleUntil(() -> userInfoStatus(token) == 401));
    }

    @Test
    public void versionAndCacheClearedAfterConfirm() throws Exception {
        // Writes 1536 zero bytes into the app's cache directory so the cache row has a known size.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img/a.bin");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[1536]);
        }
        assertEquals("1.0.0", text(R.id.tv_version));
        // 1536 bytes is 1.5 KiB, so the row shows "1.50K".
        assertEquals("1.50K", text(R.id.tv_cache_size));
        click(my(R.id.btn_clear_cache));
        // Cancelling the clear leaves the file in place.
        answerLatestDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(cached.exists());
        click(my(R.id.btn_clear_cache));
        answerLatestDialog(DialogInterface.BUTTON_POSITIVE);
        assertFalse(cached.exists());
        // An emptied cache is shown as ".00B".
        assertEquals(".00B", text(R.id.tv_cache_size));
    }

    @Test
    public void applyOpensTheWebPage() throws Exception {
        click(my(R.id.btn_apply));
        // The apply entry starts WebActivity with the apply page as its url extra.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.company.example/apply.html", web.getStringExtra("url"));
        // Builds the page from that intent and checks that its WebView loaded the same address.
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        assertEquals("https://www.company.example/apply.html",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
