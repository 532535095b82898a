/*
 * Shows a discover page from Constant.SEARCH_HOST in a BridgeWebView under a search bar and
 * answers calls the page makes through the JavaScript bridge. A tap on the search field opens the
 * login screen when App.TOKEN is empty and the search screen otherwise. Through the bridge, the
 * page can ask for the token, slide the search bar away and back for full-screen charts, show a
 * toast, and show or hide the loading dialog. Pull-to-refresh reloads the same URL, and
 * isInitLoading decides whether a finished page load must end the refresh animation.
 */
package com.alvolia.app.modules.explore.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.alvolia.app.App;
import com.alvolia.app.R;
import com.alvolia.app.activitys.ExploreSearchActivity;
import com.alvolia.app.activitys.LoginActivity;
import com.alvolia.app.base.fragment.BaseMvpFragment;
import com.alvolia.app.base.http.Constant;
import com.alvolia.app.base.present.BasePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class ExploreFragment extends BaseMvpFragment implements OnRefreshLoadMoreListener{

    @BindView(R.id.layout_search)
    RelativeLayout layoutSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.bridgewebview)
    BridgeWebView webView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.spin_kit)
    ProgressBar progressBar;

    /**
     * Holds the callback of the latest startFullScreenCharts call until the delayed message
     * answers it. It is stored before the message is queued, so handleMessage reads the callback
     * from that call.
     */
    CallBackFunction callBackFunction;
    /**
     * True until the first pull-to-refresh and never set back to true, so every page finish after
     * the first refresh calls finishRefresh.
     */
    boolean isInitLoading = true;
    @Override
    public BasePresenter initPresenter() {
        // No presenter: all the data shown here comes from the web page, not through MVP calls.
        return null;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_search;
    }

    @Override
    public void initView() {
        // Only pull-down refresh is enabled, so onLoadMore is never triggered and stays empty.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // A tap neither focuses the field nor opens the keyboard; the click listener opens another
        // screen instead.
        etSearch.setFocusableInTouchMode(false);
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty treats both a null and an empty token as not logged in.
                if (TextUtils.isEmpty(App.TOKEN)){
                    Toast.makeText(getActivity(),"请登录!",Toast.LENGTH_LONG).show();
                    LoginActivity.startUI(getActivity());
                }else {
                    ExploreSearchActivity.startUI(getActivity());
                }
            }
        });

        webView.loadUrl(Constant.SEARCH_HOST + "/mini-program#/discover");
        WebSettings settings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= 21) {
            // setMixedContentMode exists only from API 21, so older devices skip the call and keep
            // their default mixed-content handling.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setJavaScriptEnabled(true);

        // 启动支持缩放
        settings.setSupportZoom(true);

        // 设置出现缩放工具
        settings.setBuiltInZoomControls(true);
        // Pinch zoom works through the built-in controls, but their on-screen buttons stay hidden.
        settings.setDisplayZoomControls(false);

        // With LOAD_NO_CACHE, the first load and every refresh fetch the page from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setLoadsImagesAutomatically(true);

        settings.setDefaultTextEncodingName("utf-8");

        settings.setLoadWithOverviewMode(true);

        settings.setDomStorageEnabled(true);

        settings.setBlockNetworkImage(false);

        settings.setUseWideViewPort(true);

        // The client must stay a BridgeWebViewClient, and each override calls super first, so the
        // bridge's own URL handling and page hooks keep working.
        webView.setWebViewClient(new BridgeWebViewClient(webView){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (isInitLoading){
                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 仅下拉刷新触发的加载需要结束刷新状态
                if (!isInitLoading){
                    mRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error ends both the loading dialog and the refresh animation, whether
                // the load came from initView or from a refresh.
                super.onReceivedError(view, errorCode, description, failingUrl);
                dismissDialog();
                mRefreshLayout.finishRefresh();
            }
        });

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The dialog, which the page may have opened through showLoading, is also closed
                // once loading reaches 100.
                if (newProgress == 100){
                    dismissDialog();
                }
            }
        });

        webView.registerHandler("getToken", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The page gets an empty string when there is no token or when the current URL's
                // scheme, host or port differs from SEARCH_HOST, so a page navigated elsewhere
                // never receives the token.
                function.onCallBack(App.TOKEN==null || !isSearchHostPage()? "":App.TOKEN);
                // The spinner stays visible until the page first asks for the token.
                progressBar.setVisibility(View.GONE);//隐藏控件
            }
        });
        // Created in initView, so it runs on that thread's looper. It hides the bar only after the
        // slide-out animation has played, then tells the page the bar is gone.
        final Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                layoutSearch.setVisibility(View.GONE);
                callBackFunction.onCallBack("");
            }
        };
        webView.registerHandler("startFullScreenCharts", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Moves the bar from its own position to one full height above it, from a Y delta
                // of 0 to -1 relative to itself, over 500 ms.
                TranslateAnimation animation = new TranslateAnimation(
                        TranslateAnimation.RELATIVE_TO_SELF, 0,
                        TranslateAnimation.RELATIVE_TO_SELF, 0,
                        TranslateAnimation.RELATIVE_TO_SELF, 0,
                        TranslateAnimation.RELATIVE_TO_SELF, -1);
                animation.setDuration(500);//设置动画持续时间
                layoutSearch.startAnimation(animation);

                callBackFunction = function;
                // The message comes 50 ms after the 500 ms animation ends, so the bar is set to
                // GONE only once it is out of sight, which frees its space for the charts.
                handler.sendEmptyMessageDelayed(0,500+50);
            }
        });
        webView.registerHandler("showToast", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The bridge data string is shown as the toast text as it is.
                Toast.makeText(getContext(),data,Toast.LENGTH_SHORT).show();
            }
        });

        webView.registerHandler("endFullScreenCharts", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // This is the reverse slide, from one height above back to 0.
                TranslateAnimation animation = new TranslateAnimation(
                        TranslateAnimation.RELATIVE_TO_SELF, 0,
                        TranslateAnimation.RELATIVE_TO_SELF, 0,
                        TranslateAnimation.RELATIVE_TO_SELF, -1,
                        TranslateAnimation.RELATIVE_TO_SELF, 0);
                animation.setDuration(500);//设置动画持续时间
                layoutSearch.startAnimation(animation);
                // The bar becomes visible at once so the slide-in can be seen, and the page is
                // answered right away without waiting for the animation.
                layoutSearch.setVisibility(View.VISIBLE);
                function.onCallBack("");
            }
        });

        webView.registerHandler("showLoading", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                showDialog();
            }
        });

        webView.registerHandler("hideLoading", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                dismissDialog();
            }
        });
    }

    /**
     * Compares the WebView's current URL with SEARCH_HOST by scheme, host and port only, ignoring
     * path and fragment. A null URL, as before any load, gives false.
     */
    private boolean isSearchHostPage() {
        String url = webView.getUrl();
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri host = Uri.parse(Constant.SEARCH_HOST);
        return TextUtils.equals(page.getScheme(), host.getScheme())
                && TextUtils.equals(page.getHost(), host.getHost())
                && page.getPort() == host.getPort();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clearing the flag makes onPageFinished end the refresh animation for this reload and
        // every later one.
        isInitLoading = false;
        webView.loadUrl(Constant.SEARCH_HOST + "/mini-program#/discover");
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }
}
