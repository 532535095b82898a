/*
 * Drives the login, account-binding and session-expiry screens in Robolectric against Backend. The
 * tests check the toasts, the activities started, the App static fields and the "app_info"
 * preferences that each flow leaves behind. Helpers at the top build the shared pieces: view
 * lookup by text, a WeChat auth reply intent, fresh phone numbers and WeChat codes, SMS codes read
 * back from Backend, and clicks that drain the main looper. Every asynchronous result is awaited
 * with Backend.idleUntil, and its result is always asserted. The App fields and the preferences
 * act as global state, so setups such as loginNewPhoneUser and expiredLogin write to them before a
 * screen is built.
 */
package com.alvolia.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import com.alvolia.app.App;
import com.alvolia.app.Backend;
import com.alvolia.app.MainActivity;
import com.alvolia.app.R;
import com.alvolia.app.activitys.AlvoliaLoginActivity;
import com.alvolia.app.activitys.BindEmailActivity;
import com.alvolia.app.activitys.BindOnAccountActivity;
import com.alvolia.app.activitys.BindPhoneActivity;
import com.alvolia.app.activitys.ExploreSearchActivity;
import com.alvolia.app.activitys.LoginActivity;
import com.alvolia.app.activitys.PhoneLoginActivity;
import com.alvolia.app.activitys.WebActivity;
import com.alvolia.app.base.http.ServiceWrapper;
import com.alvolia.app.base.commons.codec.JWT;
import com.alvolia.app.utils.SPUtils;
import com.alvolia.app.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

/** Jobs 4-8, 10, 11, 14: login, binding and session expiry, through the screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Calls Backend.get() once before any test in the class runs, so the instance exists before
     * the first screen or API call.
     */
    @BeforeClass
    public static void backend() {
        Backend.get();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The same preferences file that the assertions read token, refresh_token, userId, login_type,
     * email and phone from.
     */
    private static SharedPreferences prefs() {
        return app().getSharedPreferences("app_info", Context.MODE_PRIVATE);
    }

    /** The first view under root whose text is text. */
    static View byText(View root, String text) {
        // The search is depth-first and pre-order: a matching TextView (buttons included) is
        // returned before its children are looked at. contentEquals compares the characters of the
        // CharSequence, so styled text with the same characters also matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            // Children are searched in index order and the first non-null hit wins. When two views
            // share a text, the earlier one in layout order is returned.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = byText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // Null means that no TextView under root has exactly this text. A caller that clicks the
        // result then fails with a NullPointerException.
        return null;
    }

    static View byText(Activity a, String text) {
        // Starts from the window's decor view, so views added by fragments to the activity's
        // window can be reached too.
        return byText(a.getWindow().getDecorView(), text);
    }

    /** The reply of the WeChat app to an auth request, as it reaches WXEntryActivity. */
    static Intent weChatReply(String code) {
        // An ERR_OK SendAuth.Resp carries the code, which Backend maps to a user. For example,
        // wx-code-1006 ends with App.userID "1006" in weChatLoginSavesTheUserAndMainShowsIt, and a
        // code Backend has never seen leads to phone binding.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The extras carry the message content, the SDK version 0, the sending package and a
        // checksum built from those same three values, under the SDK's message keys.
        // WXEntryActivity then receives the reply in the form it reads from the WeChat app.
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        return new Intent(app(), WXEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 0)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0, "com.tencent.mm"));
    }

    /**
     * The start is random in [0, 90,000,000), so numbers differ between runs. Within a run each
     * newPhone call increments it, so the numbers never repeat.
     */
    private static int seq = new Random().nextInt(90_000_000);

    /** An 11-digit phone number no user has yet. */
    static String newPhone() {
        // %08d pads the counter to eight digits, giving eleven in all: seq 42 yields 13700000042.
        // Counter values up to 99,999,999 keep the length at eleven.
        return "137" + String.format("%08d", seq++);
    }

    /** A WeChat code of a new, unbound WeChat user. */
    static String newWeChatCode() {
        // System.nanoTime makes each call's code differ from earlier ones in the run. Backend
        // therefore treats it as a WeChat identity not yet bound to any user.
        return "wx-code-t" + System.nanoTime();
    }

    /** Clicks the view that asks for an SMS code and returns the code the stand-in issued. */
    static String smsCode(View send) throws InterruptedException {
        // The last issued code is read first, so the wait below ends only when a new code has been
        // issued. A code left over from an earlier test does not end it.
        String before = Backend.get().lastSmsCode();
        click(send);
        // If the screen refuses to send, for example because the number is invalid, the code never
        // changes and this assertion fails.
        assertTrue(Backend.idleUntil(() -> !Objects.equals(before, Backend.get().lastSmsCode())));
        return Backend.get().lastSmsCode();
    }

    /** Class names of the activities started since the last call. */
    static List<String> started() {
        List<String> names = new ArrayList<>();
        Intent next;
        // Drains the application's queue of started-activity intents. A call made just to empty
        // the queue, as several tests do, makes the next call report only the activities started
        // afterwards.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            names.add(next.getComponent().getClassName());
        }
        return names;
    }

    /** A tap; the looper then runs what it posted (ButterKnife's click debouncing re-arms there). */
    static void click(View view) {
        // performClick runs the listener synchronously. Idling the main looper then runs any work
        // the listener posted, so a second click in the same test is not swallowed.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the main looper's clock forward by millis and runs whatever falls due. This is how the
     * resend countdown and delayed finishes are observed without real waiting.
     */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Logs in through the API as a new phone user (no WeChat, no e-mail), as the phone login screen leaves it. */
    static String loginNewPhoneUser() throws Exception {
        // Goes through the API instead of the screen: it requests an SMS code, logs in with the
        // code Backend issued, and then fills the App fields the phone login screen fills.
        String phone = newPhone();
        ServiceWrapper.getApiService().getSmsCode("x").execute();
        String body = ServiceWrapper.getApiService().phoneLogin(phone, Backend.get().lastSmsCode()).execute().body().string();
        App.TOKEN = new org.json.JSONObject(body).getString("token");
        // The user ID comes from the token's sub claim, not from the response body.
        App.userID = JWT.decode(App.TOKEN).getClaims().get("sub").asString();
        // loginType 1 is the value the phone login tests find in login_type after a phone login.
        App.loginType = 1;
        App.phone = phone;
        // Fetched after TOKEN is set, because getUserInfo takes no user argument.
        App.userInfo = ServiceWrapper.getApiService().getUserInfo().execute().body().getData();
        return phone;
    }

    /** A login that has since ended on the server (logged out elsewhere), stored as the login screens store it. */
    static void expiredLogin() throws Exception {
        // Logs in as the e-mail user and logs that session out through the API. Only then is the
        // now-ended token stored, so the app starts with a login the server no longer accepts.
        Backend.loginAs("alice@example.com");
        ServiceWrapper.getApiService().doLogout().execute();
        // commit writes synchronously, so a MainActivity built right after this reads the values.
        // Login type 0 is the e-mail kind.
        prefs().edit().putString("token", App.TOKEN).putInt("login_type", 0).putString("email", App.email).commit();
        // A non-empty UserInfo cache is stored as well, and the plan-tab test checks that it is
        // cleared back to "".
        SPUtils.put(app(), "UserInfo", "{}");
    }

    /**
     * These three checks are what a logout must leave. The -1 default comes back only when the
     * login_type key is absent, so the last check proves the key was removed and not just reset.
     */
    static void assertLoggedOut() {
        assertNull(App.TOKEN);
        assertNull(prefs().getString("token", null));
        assertEquals(-1, prefs().getInt("login_type", -1));
    }

    @Test
    public void weChatLoginSavesTheUserAndMainShowsIt() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // bindWC is reset first, so the assertion below proves that the WeChat tap set it.
        App.bindWC = false;
        // Tapping linep2 is what lets the WeChat tap through. The next test skips this tap, gets a
        // refusal toast, and bindWC stays false.
        click(login.findViewById(R.id.linep2));
        click(byText(login, "微信登录"));
        assertTrue(App.bindWC);

        // The WeChat app's reply is simulated by starting WXEntryActivity with the built intent.
        // wx-code-1006 belongs to an existing user, so the flow ends in a login rather than in
        // binding.
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class, weChatReply("wx-code-1006")).setup().get();
        assertTrue(Backend.idleUntil(wx::isFinishing));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1006", App.userID);
        assertEquals(App.TOKEN, prefs().getString("token", null));
        // Login type 2 is the WeChat kind, next to 0 for e-mail and 1 for phone in the other
        // tests.
        assertEquals(2, prefs().getInt("login_type", -1));
        assertTrue(((String) SPUtils.get(app(), "UserInfo", "")).contains("13800000006"));
        // The login screen behind the WeChat reply is finished as well.
        assertTrue(login.isFinishing());

        // The user's nickname arrives asynchronously after switching to tab 3, hence the wait.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation_bar)).setCurrentItem(3);
        TextView nick = main.findViewById(R.id.nickNameTv);
        assertTrue(Backend.idleUntil(() -> "微信用户小六".contentEquals(nick.getText())));
        // The phone is shown masked as its first three digits, four stars and its last four:
        // 13800000006 becomes 138****0006.
        assertEquals("138****0006", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void weChatLoginRefusesADisabledAccountAndSendsANewcomerToPhoneBinding() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        App.bindWC = false;
        // Without the tap on linep2, WeChat login is refused with a toast before bindWC is set.
        click(byText(login, "微信登录"));
        assertEquals("未勾选阅读条款", ShadowToast.getTextOfLatestToast());
        assertFalse(App.bindWC);

        // bindWC is set by hand here, since the refused tap left it false.
        App.bindWC = true;
        // wx-code-1003 belongs to a disabled account: the flow only shows the refusal toast and
        // sets no token.
        WXEntryActivity disabled = Robolectric.buildActivity(WXEntryActivity.class, weChatReply("wx-code-1003")).setup().get();
        assertTrue(Backend.idleUntil(disabled::isFinishing));
        assertEquals("您的账号已被示例科技管理员禁用，请联系示例科技客服咨询", ShadowToast.getTextOfLatestToast());
        assertNull(App.TOKEN);

        // Empties the application's start queue before the newcomer flow runs.
        started();
        String code = newWeChatCode();
        WXEntryActivity newcomer = Robolectric.buildActivity(WXEntryActivity.class, weChatReply(code)).setup().get();
        assertTrue(Backend.idleUntil(newcomer::isFinishing));
        Intent next = shadowOf(newcomer).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        // The unbound code is passed on to BindPhoneActivity together with type 0, the newcomer
        // mode the next test drives directly.
        assertEquals(code, next.getStringExtra("weChatCode"));
        assertEquals(0, next.getIntExtra("type", -1));
        assertNull(App.TOKEN);
    }

    @Test
    public void weChatNewcomerBindsAPhone() throws Exception {
        String code = newWeChatCode();
        // In type 0 with a weChatCode, the link to an existing e-mail account is shown (VISIBLE).
        // The account page's type 1 hides it (INVISIBLE), as bindAPhoneToTheAccount checks.
        Intent intent = new Intent(app(), BindPhoneActivity.class).putExtra("weChatCode", code).putExtra("type", 0);
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, bind.findViewById(R.id.tv_bind_alvolia_email).getVisibility());
        String phone = newPhone();
        ((EditText) bind.findViewById(R.id.et_user_phone)).setText(phone);
        // The number is entered before the send tap, because the send button validates it first.
        String sms = smsCode(bind.findViewById(R.id.btn_get_sms_code));
        ((EditText) bind.findViewById(R.id.et_user_sms_code)).setText(sms);
        click(bind.findViewById(R.id.btn_login));
        assertTrue(Backend.idleUntil(bind::isFinishing));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(App.TOKEN, prefs().getString("token", null));
        // After binding, the session is stored as a phone login (1), and the user also has WeChat
        // bound.
        assertEquals(1, prefs().getInt("login_type", -1));
        assertEquals(phone, prefs().getString("phone", null));
        assertEquals(phone, App.userInfo.getMobile_number());
        assertTrue(App.userInfo.isIs_wechat_bound());
    }

    @Test
    public void phoneBindingChecksItsInputAndRefusesAWeChatBoundElsewhere() throws Exception {
        // wx-code-1006 is already bound to user 1006, so the binding request itself must fail
        // later in this test.
        Intent intent = new Intent(app(), BindPhoneActivity.class).putExtra("weChatCode", "wx-code-1006").putExtra("type", 0);
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        EditText phone = bind.findViewById(R.id.et_user_phone);
        EditText code = bind.findViewById(R.id.et_user_sms_code);
        String before = Backend.get().lastSmsCode();
        // A seven-digit number is refused by the send button with a toast, and Backend issues no
        // code.
        phone.setText("1380000");
        click(bind.findViewById(R.id.btn_get_sms_code));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(before, Backend.get().lastSmsCode());
        // With the bad number, tapping login does nothing: after 500 ms of looper time the screen
        // is still open.
        code.setText("123456");
        click(bind.findViewById(R.id.btn_login));
        idleFor(500);
        assertFalse(bind.isFinishing());

        // A valid new number and a real code pass the input checks. The failure toast therefore
        // comes from the binding request for the already bound WeChat, and no token is set.
        phone.setText(newPhone());
        code.setText(smsCode(bind.findViewById(R.id.btn_get_sms_code)));
        click(bind.findViewById(R.id.btn_login));
        assertTrue(Backend.idleUntil(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(App.TOKEN);
        assertFalse(bind.isFinishing());
    }

    @Test
    public void weChatNewcomerLinksAnEmailAccount() throws Exception {
        String code = newWeChatCode();
        Intent intent = new Intent(app(), BindPhoneActivity.class).putExtra("weChatCode", code).putExtra("type", 0);
        BindPhoneActivity bindPhone = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        // The e-mail link starts BindEmailActivity, and the intent the screen built is used
        // unchanged.
        click(bindPhone.findViewById(R.id.tv_bind_alvolia_email));
        Intent next = shadowOf(bindPhone).getNextStartedActivity();
        BindEmailActivity bind = Robolectric.buildActivity(BindEmailActivity.class, next).setup().get();
        // a tap before the fields are filled sends nothing and must not block the next one
        click(bind.findViewById(R.id.btn_login));
        ((EditText) bind.findViewById(R.id.et_user_name)).setText("bound@example.com");
        ((EditText) bind.findViewById(R.id.et_user_password)).setText("bound123");
        click(bind.findViewById(R.id.btn_login));
        assertTrue(Backend.idleUntil(bind::isFinishing));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // Success stores an e-mail login (type 0). It also finishes the phone binding screen
        // behind it, checked below.
        assertEquals(0, prefs().getInt("login_type", -1));
        assertEquals("bound@example.com", prefs().getString("email", null));
        assertEquals(App.TOKEN, prefs().getString("token", null));
        assertTrue(App.userInfo.isIs_wechat_bound());
        assertTrue(bindPhone.isFinishing());

        // the account now has a WeChat: another one is refused
        App.TOKEN = null;
        // With isFromBindPhone false, the e-mail screen opens on its own. The same account, which
        // now has the WeChat bound above, refuses a second WeChat: no token is set and the screen
        // stays open.
        next = new Intent(app(), BindEmailActivity.class).putExtra("weChatCode", newWeChatCode()).putExtra("isFromBindPhone", false);
        BindEmailActivity again = Robolectric.buildActivity(BindEmailActivity.class, next).setup().get();
        ((EditText) again.findViewById(R.id.et_user_name)).setText("bound@example.com");
        ((EditText) again.findViewById(R.id.et_user_password)).setText("bound123");
        click(again.findViewById(R.id.btn_login));
        assertTrue(Backend.idleUntil(() -> "您的星桥账号已绑定其他微信账号，请先解绑再进行登录".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(App.TOKEN);
        assertFalse(again.isFinishing());
    }

    @Test
    public void phoneLoginWithTheIssuedCodeAndTheResendCountdown() throws Exception {
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        // The tap on linep is needed before login is accepted. The bad-input test gets a refusal
        // toast without it.
        click(login.findViewById(R.id.linep));
        String phone = newPhone();
        ((EditText) login.findViewById(R.id.et_user_phone)).setText(phone);
        TextView send = login.findViewById(R.id.btn_get_sms_code);
        String sms = smsCode(send);
        // One second after sending, the button shows a count beginning with 5 and cannot be
        // clicked. After another 60 seconds it shows the resend label and is clickable again.
        idleFor(1000);
        assertTrue(send.getText().toString().startsWith("已发送（5"));
        assertFalse(send.isClickable());
        idleFor(60_000);
        assertEquals("重新发送", send.getText().toString());
        assertTrue(send.isClickable());

        ((EditText) login.findViewById(R.id.et_user_sms_code)).setText(sms);
        // The login button is found by its label, because byText looks up views by text.
        click(byText(login, "登录"));
        assertTrue(Backend.idleUntil(login::isFinishing));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(App.TOKEN, prefs().getString("token", null));
        // Unlike in the WeChat test, the refresh token and userId are also checked to be stored.
        assertEquals(App.REFRESH_TOKEN, prefs().getString("refresh_token", null));
        assertEquals(App.userID, prefs().getString("userId", null));
        assertEquals(1, prefs().getInt("login_type", -1));
        assertEquals(phone, prefs().getString("phone", null));
        assertEquals(phone, App.userInfo.getMobile_number());
    }

    @Test
    public void phoneLoginLeftWhileItRuns() throws Exception {
        ActivityController<PhoneLoginActivity> controller = Robolectric.buildActivity(PhoneLoginActivity.class).setup();
        PhoneLoginActivity login = controller.get();
        click(login.findViewById(R.id.linep));
        String phone = newPhone();
        ((EditText) login.findViewById(R.id.et_user_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_user_sms_code)).setText(smsCode(login.findViewById(R.id.btn_get_sms_code)));
        // The click is not followed by an idle. The activity is torn down while the request is
        // running, and the login must still complete and fill App.userInfo afterwards.
        byText(login, "登录").performClick();
        controller.pause().stop().destroy();
        assertTrue(Backend.idleUntil(() -> App.userInfo != null && phone.equals(App.userInfo.getMobile_number())));
    }

    @Test
    public void phoneLoginCatchesBadInputAndRefusesWrongOrUsedCodes() throws Exception {
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.et_user_phone);
        EditText code = login.findViewById(R.id.et_user_sms_code);
        String before = Backend.get().lastSmsCode();
        // An empty number and then a ten-digit one are both refused without a code being issued.
        // The send button stays clickable, so no countdown started.
        click(login.findViewById(R.id.btn_get_sms_code));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("1380000000");
        click(login.findViewById(R.id.btn_get_sms_code));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(before, Backend.get().lastSmsCode());
        assertTrue(login.findViewById(R.id.btn_get_sms_code).isClickable());

        phone.setText(newPhone());
        // The seven-digit code is first refused because of the missing tap on linep. After that
        // tap, the reply gives the mismatch toast.
        code.setText("0000000");
        click(byText(login, "登录"));
        assertEquals("未勾选阅读条款", ShadowToast.getTextOfLatestToast());
        click(login.findViewById(R.id.linep));
        click(byText(login, "登录"));
        assertTrue(Backend.idleUntil(() -> "验证码不匹配".equals(ShadowToast.getTextOfLatestToast())));

        // A code is issued and consumed through the API by a login for another number. Reusing it
        // on the screen gives a different toast from the mismatch one, and no token is set.
        ServiceWrapper.getApiService().getSmsCode("x").execute();
        String used = Backend.get().lastSmsCode();
        ServiceWrapper.getApiService().phoneLogin(newPhone(), used).execute();
        code.setText(used);
        click(byText(login, "登录"));
        assertTrue(Backend.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(App.TOKEN);
        assertFalse(login.isFinishing());
    }

    @Test
    public void emailLoginWithShowAndHidePassword() throws Exception {
        AlvoliaLoginActivity login = Robolectric.buildActivity(AlvoliaLoginActivity.class).setup().get();
        click(login.findViewById(R.id.linep1));
        EditText password = login.findViewById(R.id.et_user_password);
        ((EditText) login.findViewById(R.id.et_user_name)).setText("alice@example.com");
        password.setText("alice123");
        // Each tap on btn_is_can_see toggles the field: the first shows the password
        // (HideReturnsTransformationMethod), the second masks it again.
        click(login.findViewById(R.id.btn_is_can_see));
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(login.findViewById(R.id.btn_is_can_see));
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        click(byText(login, "登录"));
        assertTrue(Backend.idleUntil(login::isFinishing));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1001", App.userID);
        assertEquals(App.TOKEN, prefs().getString("token", null));
        assertEquals(App.REFRESH_TOKEN, prefs().getString("refresh_token", null));
        assertEquals("1001", prefs().getString("userId", null));
        assertEquals(0, prefs().getInt("login_type", -1));
        assertEquals("alice@example.com", prefs().getString("email", null));
        assertEquals("alice@example.com", App.userInfo.getEmail());
    }

    @Test
    public void emailLoginRefusesEmptyUnknownAndDisabledAccounts() throws Exception {
        AlvoliaLoginActivity login = Robolectric.buildActivity(AlvoliaLoginActivity.class).setup().get();
        click(login.findViewById(R.id.linep1));
        EditText email = login.findViewById(R.id.et_user_name);
        ((EditText) login.findViewById(R.id.et_user_password)).setText("secret");
        click(byText(login, "登录"));
        assertEquals("邮箱或密码不能为空", ShadowToast.getTextOfLatestToast());
        // An unknown address and a disabled account each get their own toast, and neither one logs
        // in.
        email.setText("nobody@example.com");
        click(byText(login, "登录"));
        assertTrue(Backend.idleUntil(() -> "邮箱地址或密码错误，请重试".equals(ShadowToast.getTextOfLatestToast())));
        email.setText("disabled@example.com");
        click(byText(login, "登录"));
        assertTrue(Backend.idleUntil(() -> "您的账号已被星桥管理员禁用，请联系星桥客服咨询".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(App.TOKEN);
        assertFalse(login.isFinishing());
    }

    @Test
    public void bindAPhoneToTheAccount() throws Exception {
        // The account page gets the logged-in user's info as the UserInfoModel extra. Its phone
        // row offers binding.
        Backend.loginAs("alice@example.com");
        ActivityController<BindOnAccountActivity> controller = Robolectric.buildActivity(BindOnAccountActivity.class,
                new Intent(app(), BindOnAccountActivity.class).putExtra("UserInfoModel", App.userInfo)).setup();
        TextView phoneRow = controller.get().findViewById(R.id.tv_phone);
        assertEquals("去绑定", phoneRow.getText().toString());
        click(phoneRow);
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        // The account page opens BindPhoneActivity in type 1, where the e-mail link is INVISIBLE.
        assertEquals(1, next.getIntExtra("type", -1));
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, next).setup().get();
        assertEquals(View.INVISIBLE, bind.findViewById(R.id.tv_bind_alvolia_email).getVisibility());
        EditText phone = bind.findViewById(R.id.et_user_phone);
        EditText code = bind.findViewById(R.id.et_user_sms_code);

        // a number another account has is refused
        phone.setText("13800000002");
        // 13800000002 already belongs to another account, so binding fails with a toast and the
        // screen stays open.
        code.setText(smsCode(bind.findViewById(R.id.btn_get_sms_code)));
        click(bind.findViewById(R.id.btn_login));
        assertTrue(Backend.idleUntil(() -> "重复绑定".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(bind.isFinishing());

        String number = newPhone();
        phone.setText(number);
        code.setText(smsCode(bind.findViewById(R.id.btn_get_sms_code)));
        click(bind.findViewById(R.id.btn_login));
        assertTrue(Backend.idleUntil(bind::isFinishing));
        assertEquals(number, App.userInfo.getMobile_number());
        assertTrue(App.userInfo.isIs_mobile_bound());
        // The row is checked after a pause and resume. It shows the new number masked as its first
        // three digits, four stars and its last four: 13700000042 becomes 137****0042.
        controller.pause().resume();
        assertEquals(number.substring(0, 3) + "****" + number.substring(7), phoneRow.getText().toString());
    }

    @Test
    public void bindWeChatToTheAccount() throws Exception {
        // A fresh phone user has no WeChat, so the row offers binding.
        loginNewPhoneUser();
        ActivityController<BindOnAccountActivity> controller = Robolectric.buildActivity(BindOnAccountActivity.class,
                new Intent(app(), BindOnAccountActivity.class).putExtra("UserInfoModel", App.userInfo)).setup();
        TextView weChatRow = controller.get().findViewById(R.id.tv_we_chat);
        assertEquals("去绑定", weChatRow.getText().toString());
        // bindWC is set true first. The row's tap leaves it false, the opposite of the login
        // screen's WeChat tap.
        App.bindWC = true;
        click(weChatRow);
        assertFalse(App.bindWC);

        // a WeChat that another account has is refused
        WXEntryActivity taken = Robolectric.buildActivity(WXEntryActivity.class, weChatReply("wx-code-1006")).setup().get();
        // wx-code-1006 is bound to another user already, so binding is refused and this user's
        // flag stays false.
        assertTrue(Backend.idleUntil(taken::isFinishing));
        assertEquals("重复绑定", ShadowToast.getTextOfLatestToast());
        assertFalse(App.userInfo.isIs_wechat_bound());

        // A new code binds, and the stored token still equals App.TOKEN afterwards.
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class, weChatReply(newWeChatCode())).setup().get();
        assertTrue(Backend.idleUntil(wx::isFinishing));
        assertTrue(App.userInfo.isIs_wechat_bound());
        assertEquals(App.TOKEN, prefs().getString("token", null));
        controller.pause().resume();
        assertEquals("已绑定", weChatRow.getText().toString());
    }

    @Test
    public void expiredSessionOnThePlanTabLeadsToLogin() throws Exception {
        // The app starts with a stored token that the server has already ended.
        expiredLogin();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains the earlier start intents, so the check below sees only the starts caused by
        // switching tabs.
        started();
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation_bar)).setCurrentItem(1);
        // Opening tab 1 makes a request with the ended token. The app then clears TOKEN, starts
        // LoginActivity and wipes the stored login and the UserInfo cache.
        assertTrue(Backend.idleUntil(() -> App.TOKEN == null));
        assertTrue(started().contains(LoginActivity.class.getName()));
        assertLoggedOut();
        assertEquals("", SPUtils.get(app(), "UserInfo", ""));
    }

    @Test
    public void expiredSessionOnExploreSearchLeadsToLogin() throws Exception {
        expiredLogin();
        // MainActivity is built first. ExploreSearchActivity's request with the ended token then
        // finishes the search screen with the expired-token toast.
        Robolectric.buildActivity(MainActivity.class).setup();
        started();
        ExploreSearchActivity search = Robolectric.buildActivity(ExploreSearchActivity.class).setup().get();
        assertTrue(Backend.idleUntil(search::isFinishing));
        assertEquals("Token已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(started().contains(LoginActivity.class.getName()));
        // 100 ms of looper time pass before the logout check.
        idleFor(100);
        assertLoggedOut();
    }

    @Test
    public void kickOutFromAWebPageLeadsToLogin() throws Exception {
        Backend.loginAs("alice@example.com");
        // Unlike expiredLogin, this session is still valid, so any logout must come from the page.
        prefs().edit().putString("token", App.TOKEN).putInt("login_type", 0).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        started();
        WebActivity web = Robolectric.buildActivity(WebActivity.class,
                new Intent(app(), WebActivity.class).putExtra("title", "").putExtra("url", Backend.get().baseUrl() + "/mini-program")).setup().get();
        // kickOut is called directly on the bridge object registered as WebViewJavascriptBridge,
        // as page script would call it. After 100 ms of looper time, the web screen has finished,
        // LoginActivity has started and the login is cleared.
        BridgeWebView webView = web.findViewById(R.id.webview);
        ((BridgeWebView.JavascriptBridge) shadowOf(webView).getJavascriptInterface("WebViewJavascriptBridge")).callHandler("kickOut", "");
        idleFor(100);
        assertTrue(web.isFinishing());
        assertEquals("您的账号已在另一处登录使用", ShadowToast.getTextOfLatestToast());
        assertTrue(started().contains(LoginActivity.class.getName()));
        assertLoggedOut();
    }
}
