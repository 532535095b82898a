/*
 * Stand-in for the JsBridge library (com.github.lzyzsd.jsbridge), which no registry serves:
 * a native handler that a page calls by name through BridgeWebView.
 */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {

    /** Called on the main thread with the page's data; answer the page through function. */
    void handler(String data, CallBackFunction function);
}
