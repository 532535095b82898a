/*
 * Stand-in for the JsBridge library (com.github.lzyzsd.jsbridge), which no registry serves:
 * the WebViewClient a BridgeWebView starts with; pages and their links open inside the view.
 * Pages reach the native handlers through BridgeWebView's JavaScript interface, so this client
 * needs no bridge work of its own and subclasses override the plain WebViewClient methods.
 */
package com.github.lzyzsd.jsbridge;

import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {

    public BridgeWebViewClient(BridgeWebView webView) {
        super();
    }
}
