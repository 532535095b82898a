/*
 * Stand-in for the JsBridge library (com.github.lzyzsd.jsbridge), which no registry serves.
 * A WebView that keeps the handlers given to registerHandler and lets its page call them:
 * the page calls
 *     window.WebViewJavascriptBridge.callHandler(handlerName, data, callbackName)
 * (callbackName: the name of a global JavaScript function, or left out when no answer is wanted);
 * the call reaches the handler on the main thread, and the handler's answer goes back to the page
 * by evaluateJavascript as callbackName("answer").
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    /** Name of the JavaScript interface object on the page's window. */
    public static final String JS_INTERFACE_NAME = "WebViewJavascriptBridge";

    private final Map<String, BridgeHandler> mHandlers = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addJavascriptInterface(new JavascriptBridge(this), JS_INTERFACE_NAME);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            mHandlers.put(handlerName, handler);
        }
    }

    private void dispatch(String handlerName, String data, final String callbackName) {
        BridgeHandler handler = mHandlers.get(handlerName);
        if (handler == null) {
            Log.w("BridgeWebView", "no handler registered for " + handlerName);
            return;
        }
        handler.handler(data, new CallBackFunction() {
            @Override
            public void onCallBack(String answer) {
                answerPage(callbackName, answer);
            }
        });
    }

    private void answerPage(String callbackName, String answer) {
        if (TextUtils.isEmpty(callbackName)) {
            return;
        }
        final String script = callbackName + "(" + JSONObject.quote(answer == null ? "" : answer) + ");";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(script, null);
                }
            });
        }
    }

    /**
     * The object the page sees as window.WebViewJavascriptBridge. WebView calls it on a background
     * thread, so each call is handed to the main thread.
     */
    public static final class JavascriptBridge {

        private final BridgeWebView mWebView;

        JavascriptBridge(BridgeWebView webView) {
            mWebView = webView;
        }

        @JavascriptInterface
        public void callHandler(String handlerName, String data) {
            callHandler(handlerName, data, null);
        }

        @JavascriptInterface
        public void callHandler(final String handlerName, final String data, final String callbackName) {
            mWebView.mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.dispatch(handlerName, data, callbackName);
                }
            });
        }
    }
}
