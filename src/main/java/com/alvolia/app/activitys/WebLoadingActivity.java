/*
 * Hosts a web page inside a JS-bridge WebView and answers calls that the page's scripts make back
 * into the app. The caller passes a title and a URL through the Intent built by startUI. initView
 * shows the title, loads the URL, configures the WebView, and attaches clients for page loads, SSL
 * errors and progress. It then registers named bridge handlers: some reply to the page, some only
 * show a toast, and one opens another instance of this screen.
 */
package com.alvolia.app.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.jaeger.library.StatusBarUtil;
import com.alvolia.app.App;
import com.alvolia.app.R;
import com.alvolia.app.base.activity.BaseActivity;

/**
 * Both views are bound by WebLoadingActivity_ViewBinding when BaseActivity.setContentView runs, so
 * they are non-null by the time initView is called.
 */
public class WebLoadingActivity extends BaseActivity {

    @BindView(R.id.webview)
    BridgeWebView webView;
    @BindView(R.id.progressBar1)
    ProgressBar progressBar;


    @Override
    public int getContentView() {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        // The extras read here are the "title" and "url" keys that startUI writes.
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // Final so that the getToken handler can compare the current page's host against the
        // launch URL.
        final String URL = intent.getStringExtra("url");
        setViewTitle(title);
        // Only a value containing "http" is loaded; any other value leaves the WebView blank.
        if (URL.contains("http")){
            webView.loadUrl(URL);
        }
        final WebSettings setting = webView.getSettings();
        // On API 21 and above, HTTP sub-resources are refused on HTTPS pages; older versions keep
        // the platform default.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        setting.setJavaScriptEnabled(true);
        setting.setSupportZoom(true);
        setting.setBuiltInZoomControls(true);
        setting.setDisplayZoomControls(false);
        // No cache is used, so every visit fetches the page from the network again.
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        setting.setAllowFileAccess(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setLoadsImagesAutomatically(true);
        setting.setDefaultTextEncodingName("utf-8");
        setting.setLoadWithOverviewMode(true);
        setting.setDomStorageEnabled(true);
        setting.setBlockNetworkImage(false);
        setting.setUseWideViewPort(true);


        // Extends BridgeWebViewClient rather than a plain WebViewClient so the bridge library
        // still sees the URLs it uses to pass messages.
        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so a page with a bad certificate stays
                // blank instead of loading.
                handler.cancel();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden only at exactly 100; every lower value shows it and sets its
                // position. For example, 40 shows the bar at 40 and 100 hides it.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    progressBar.setProgress(newProgress);//设置进度值
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        StatusBarUtil.setColorNoTranslucent(this, Color.parseColor("#ffffff"));

        webView.registerHandler("getToken", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The token is released only if the page now shown has the same authority as the
                // launch URL. If the page has navigated to a different host, or getUrl is null,
                // the reply is an empty string, and it is also empty when App.TOKEN is null.
                boolean sameOrigin = webView.getUrl() != null && TextUtils.equals(Uri.parse(webView.getUrl()).getAuthority(), Uri.parse(URL).getAuthority());
                function.onCallBack(App.TOKEN == null || !sameOrigin?"":App.TOKEN);
            }
        });

        webView.registerHandler("previewImage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Shows the raw payload from the page as a toast and never calls the callback
                // back.
                Toast.makeText(getApplicationContext(),data,Toast.LENGTH_SHORT).show();
            }
        });
        webView.registerHandler("getPdfAcl", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Always answers "1", whatever data the page sends.
                function.onCallBack("1");
            }
        });

        webView.registerHandler("previewPdf", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Opens a new instance of this activity with the payload as its URL, so the
                // payload must contain "http" to load.
                startUI(WebLoadingActivity.this, "pdf预览",  data);
            }
        });
        webView.registerHandler("showLoading", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // This handler and hideLoading only show a fixed toast; neither one touches the
                // progress bar or calls the callback.
                Toast.makeText(getApplicationContext(),"loading",Toast.LENGTH_SHORT).show();
            }
        });
        webView.registerHandler("hideLoading", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Toast.makeText(getApplicationContext(),"hideloading",Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Entry point for other screens; the two extras it sets are the only input initView reads.
     */
    public static void startUI(Context context, String title, String url){
        Intent intent = new Intent(context, WebLoadingActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Takes a View so it can be bound as a click handler; it only starts the login screen.
     */
    public void doAlvoLiaLogin(View v){
        AlvoliaLoginActivity.startUI(this);
    }

}
