/*
 * Shows a titled page in a BridgeWebView, taking the title and URL from the extras that startUI
 * sets. initView configures the WebView, then registers the named handlers that page scripts call
 * through the bridge. These handlers return the token, allow PDF access, preview images and PDFs,
 * toggle the loading dialog, open patent pages, show toasts and handle kick-out. The loading
 * dialog opens in onPageStarted and closes when progress reaches 100. Back presses step through
 * web history before the activity closes.
 */
package com.alvolia.app.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;

import com.draggable.library.extension.ImageViewerHelper;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.jaeger.library.StatusBarUtil;
import com.alvolia.app.App;
import com.alvolia.app.R;
import com.alvolia.app.base.activity.BaseActivity;
import com.alvolia.app.base.http.Constant;
import com.alvolia.app.modules.login.model.UserInfoModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebActivity extends BaseActivity {

    @BindView(R.id.webview)
    BridgeWebView webView;
    @BindView(R.id.progressBar1)
    ProgressBar progressBar;
    /**
     * kickOut clears this flag, so the broadcast is sent and the screen finishes only once even if
     * the page calls the handler repeatedly.
     */
    Boolean kickFlag = true;
    @Override
    public int getContentView() {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String url = intent.getStringExtra("url");
        setViewTitle(title);
        // A page loads only when the URL contains "http"; other values skip the load, but the
        // settings and handlers are still applied.
        if (url.contains("http")){
            webView.loadUrl(url);
        }
        WebSettings settings = webView.getSettings();
        //https页面不加载http资源
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        //支持与js交互
        settings.setJavaScriptEnabled(true);
        //设置可以支持缩放
        settings.setSupportZoom(true);
        //设置出现缩放工具
        settings.setBuiltInZoomControls(true);
        // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
        settings.setDisplayZoomControls(false);
        // LOAD_NO_CACHE fetches each resource from the network instead of the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(false);
        // Together with setLoadWithOverviewMode, the wide viewport makes pages laid out for
        // desktop widths scale down to fit the screen.
        settings.setUseWideViewPort(true);
        //加载完成时隐藏加载框
        webView.setWebChromeClient((new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The dialog closes only at 100, balancing the showDialog call in onPageStarted.
                if (newProgress == 100) {
                    dismissDialog();

                }
            }
        }));

        //设置在webview上打开
        webView.setWebViewClient((new BridgeWebViewClient(webView){
            // mailto: and tel: links go to the system mail or dialer app, and returning true keeps
            // the WebView from loading them. Every other URL goes to BridgeWebViewClient, which
            // handles the bridge's own messages, so the super call must stay.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("mailto:")) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showDialog();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        }));
        StatusBarUtil.setColorNoTranslucent(this, Color.parseColor("#ffffff"));
        //注册一个Handler以供js调用  app获取token，只给与打开的页面同一来源的页面
        webView.registerHandler("getToken", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.v("TAG","Token is:"+ (App.TOKEN==null?"missing":"set"));
                // The token is returned only when the current page has the same authority as the
                // URL the activity was opened with. For example, a page opened on host A that has
                // navigated to host B receives "". A null token also yields "".
                boolean sameOrigin = webView.getUrl() != null && TextUtils.equals(Uri.parse(webView.getUrl()).getAuthority(), Uri.parse(url).getAuthority());
                function.onCallBack(App.TOKEN==null || !sameOrigin?"":App.TOKEN);
            }
        });

        //图片预览
        webView.registerHandler("previewImage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jb = new JSONObject(data);
                    // optInt gives 0 when "current" is missing, so the viewer opens at the first
                    // image; the URLs keep their array order.
                    int current =  jb.optInt("current");
                    JSONArray urls = jb.optJSONArray("urls");
                    List<String> list = new ArrayList<>();
                    for (int i = 0;i<urls.length();i++){
                        list.add(urls.optString(i));
                    }
                    ImageViewerHelper.INSTANCE.showImages(WebActivity.this, list, current, true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        //专利获取pdf文件的权限 1:有  0：没有
        webView.registerHandler("getPdfAcl", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Answers "1" only when App.userInfo exists and has PDF view permission, and "0"
                // in every other case.
                UserInfoModel userInfo = null;
                if ((userInfo = App.userInfo)!=null){
                   function.onCallBack(userInfo.isHas_pdf_view_access_permission()?"1":"0");
                }else {
                    function.onCallBack("0");
                }

            }
        });

        //pdf 预览
        webView.registerHandler("previewPdf", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The page's data string goes unchanged to PdfReadActivity as the PDF source.
                PdfReadActivity.startUI(WebActivity.this,"pdf预览",data);
            }
        });

        //显示加载中。。。
        webView.registerHandler("showLoading", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                showDialog();
            }
        });

        //隐藏加载中。。。
        webView.registerHandler("hideLoading", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                dismissDialog();
            }
        });

        //跳转专利报告
        webView.registerHandler("navigateToPatentView", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The data string becomes the patentId query value, and the patent page opens in a
                // new WebActivity. That screen's getToken checks against this new URL.
                String url1 = Constant.ANALYTICS+"patent-view?patentId="+data;
                startUI(WebActivity.this,"专利详情",url1);
            }
        });

        //提示吐司
        webView.registerHandler("showToast", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Toast.makeText(WebActivity.this,data, Toast.LENGTH_SHORT).show();
            }
        });

        //账号已被踢
        webView.registerHandler("kickOut", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (kickFlag){
                    kickFlag = false;
                    // The ACTION_ACCOUNT_EXCEPTION broadcast carries isClean and isShowLogin as
                    // true plus a message, for a receiver outside this class to act on.
                    Intent intent = new Intent("ACTION_ACCOUNT_EXCEPTION");
                    intent.putExtra("isClean",true);
                    intent.putExtra("message","您的账号已在另一处登录使用");
                    intent.putExtra("isShowLogin",true);
                    WebActivity.this.sendBroadcast(intent);
                    WebActivity.this.finish();
                }
            }
        });
    }

    @Override
    public void finishActivity() {
        // Back first walks the page history and closes the screen only when there is nothing to go
        // back to.
        if (webView.canGoBack()){
            webView.goBack();
        }else {
            super.finishActivity();
        }

    }

    /**
     * The title and url extras set here are the keys initView reads.
     */
    public static void startUI(Context context,String title,String url){
        Intent intent = new Intent(context,WebActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }

    /**
     * Opens AlvoliaLoginActivity from this screen.
     */
    public void doAlvoLiaLogin(View view){
        AlvoliaLoginActivity.startUI(this);
    }
}
