/*
 * Opens the app's web screens under Robolectric and checks what the JavaScript bridge answers, how
 * links leave the page, and that a PDF loads or fails by URL. open starts a screen with title and
 * url extras. call invokes a bridge handler the way page script would, idles the main looper and
 * returns the last script the view evaluated, which the tests compare with answer(...) strings.
 * served requests the last loaded URL over HTTP and returns its status. Login state set through
 * Backend changes what getToken and getPdfAcl return, so tests log in before or between calls.
 */
package com.alvolia.app.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.alvolia.app.App;
import com.alvolia.app.Backend;
import com.alvolia.app.R;
import com.alvolia.app.activitys.PdfReadActivity;
import com.alvolia.app.activitys.WebActivity;
import com.alvolia.app.activitys.WebLoadingActivity;
import com.alvolia.app.base.http.Constant;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

/** Jobs 35-36: patent, company and technology pages with the bridge, simple pages, and a PDF read by URL. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @BeforeClass
    public static void backend() {
        Backend.get();
    }

    private static Activity open(Class<? extends Activity> screen, String title, String url) {
        Intent intent = new Intent().putExtra("title", title).putExtra("url", url);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Calls a handler as the page would and returns the script that answered it. */
    private static String call(Activity a, String handler, String data) {
        // The handler is reached through the interface registered as WebViewJavascriptBridge;
        // passing answer as the callback makes replies read answer("...");.
        BridgeWebView web = a.findViewById(R.id.webview);
        ((BridgeWebView.JavascriptBridge) shadowOf(web).getJavascriptInterface("WebViewJavascriptBridge")).callHandler(handler, data, "answer");
        // Idling runs any reply posted to the main thread before the last evaluated script is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    /** The page the screen loaded, fetched from the stand-in as the WebView would. */
    private static int served(Activity a) throws Exception {
        String url = shadowOf((BridgeWebView) a.findViewById(R.id.webview)).getLastLoadedUrl();
        // Only the status code is checked; 200 means the URL was served.
        return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode();
    }

    @Test
    public void patentPageWithItsBridge() throws Exception {
        // Logged in with an account whose PDF permission is expected to be 1 below.
        Backend.loginAs("vip@example.com");
        Activity page = open(WebActivity.class, "专利详情", Constant.ANALYTICS + "patent-view?patentId=pt-0001");
        assertEquals("专利详情", ((TextView) page.findViewById(R.id.view_title)).getText().toString());
        assertEquals(200, served(page));
        // JSONObject.quote turns the token into a JSON string literal, the form the reply embeds.
        assertEquals("answer(" + JSONObject.quote(App.TOKEN) + ");", call(page, "getToken", ""));
        assertEquals("answer(\"1\");", call(page, "getPdfAcl", ""));
        BridgeWebView web = page.findViewById(R.id.webview);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // a page of another site, reached from this one, gets no token
        web.loadUrl("https://other.example/page.html");
        assertEquals("answer(\"\");", call(page, "getToken", ""));

        String pdf = Constant.HOST + "/files/patent-practice.pdf";
        // previewPdf takes a file URL and starts PdfReadActivity with it.
        call(page, "previewPdf", pdf);
        assertEquals(pdf, ExploreSearchTest.next(page, PdfReadActivity.class).getStringExtra("url"));
        // navigateToPatentView takes a patent id and opens a new WebActivity on its patent-view
        // URL.
        call(page, "navigateToPatentView", "pt-0002");
        assertEquals(Constant.ANALYTICS + "patent-view?patentId=pt-0002",
                ExploreSearchTest.next(page, WebActivity.class).getStringExtra("url"));
        // previewImage takes JSON with the current index and a list of image URLs, and shows them
        // in a dialog.
        call(page, "previewImage", "{\"current\":1,\"urls\":[\"" + Constant.HOST + "/img/a.png\",\"" + Constant.HOST + "/img/b.png\"]}");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        call(page, "showToast", "已复制");
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        call(page, "showLoading", "");
        // The loading dialog is kept so hideLoading can be checked on the same instance.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        call(page, "hideLoading", "");
        assertFalse(loading.isShowing());
    }

    @Test
    public void pdfAclFollowsThePermissionAndLinksLeaveThePage() throws Exception {
        Activity page = open(WebActivity.class, "公司详情", Constant.ANALYTICS + "company-detail?company_id=c01&from=app");
        // Not logged in at first: an empty token and PDF permission 0; after logging in as an
        // ordinary account the permission is still 0.
        assertEquals("answer(\"\");", call(page, "getToken", ""));
        assertEquals("answer(\"0\");", call(page, "getPdfAcl", ""));
        Backend.loginAs("alice@example.com");
        assertEquals("answer(\"0\");", call(page, "getPdfAcl", ""));

        BridgeWebView web = page.findViewById(R.id.webview);
        // mailto and tel links are taken over by the client (true) and become SENDTO and DIAL
        // intents; an analytics URL returns false and stays in the view.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:ip@company.example"));
        Intent mail = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:ip@company.example", mail.getDataString());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:01012345678"));
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01012345678", dial.getDataString());
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, Constant.ANALYTICS + "x"));
    }

    @Test
    public void simplePages() throws Exception {
        // The agreement, the privacy page and a technology-detail page with a hash route each load
        // unchanged and are served with 200.
        for (String url : new String[]{Constant.AGREEMENT, Constant.PRIVACY, Constant.HOST + "/analytics/mini-program#/technology-detail?name=锂电池&from=app"}) {
            Activity page = open(WebLoadingActivity.class, "", url);
            assertEquals(url, shadowOf((BridgeWebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
            assertEquals(200, served(page));
        }
        // Logged in, the plain loading screen answers the same bridge calls as WebActivity and
        // drops the token on another site.
        Backend.loginAs("alice@example.com");
        Activity page = open(WebLoadingActivity.class, "", Constant.AGREEMENT);
        assertEquals("answer(" + JSONObject.quote(App.TOKEN) + ");", call(page, "getToken", ""));
        assertEquals("answer(\"1\");", call(page, "getPdfAcl", ""));
        BridgeWebView web = page.findViewById(R.id.webview);
        assertTrue(shadowOf(web).getWebViewClient() instanceof BridgeWebViewClient);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        web.loadUrl("https://other.example/page.html");
        assertEquals("answer(\"\");", call(page, "getToken", ""));
    }

    @Test
    public void pdfReadByUrl() throws Exception {
        Activity reader = open(PdfReadActivity.class, "专利实务讲义", Constant.HOST + "/files/patent-practice.pdf");
        assertEquals("专利实务讲义", ((TextView) reader.findViewById(R.id.view_title)).getText().toString());
        // First wait for any dialog to appear, then for that dialog to close.
        assertTrue(Backend.idleUntil(() -> ShadowDialog.getLatestDialog() != null));
        Dialog loading = ShadowDialog.getLatestDialog();
        // the dialog closes when the PDF view reports the document's pages
        assertTrue(Backend.idleUntil(() -> !loading.isShowing()));

        // A missing file ends with the load-failure toast.
        open(PdfReadActivity.class, "", Constant.HOST + "/files/none.pdf");
        assertTrue(Backend.idleUntil(() -> "PDF加载失败".equals(ShadowToast.getTextOfLatestToast())));
        // The latest dialog is still the first reader's, so the failing screen opened no dialog of
        // its own.
        assertTrue(ShadowDialog.getLatestDialog() == loading);
    }
}
