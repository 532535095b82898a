/*
 * Binds WebActivity's web view and progress bar from the given root, or from the decor view when
 * only the activity is passed. A missing view raises an error naming the field. unbind nulls both
 * fields and the target, so calling it twice throws IllegalStateException, and then lets the base
 * binding unbind its own views.
 */
package com.alvolia.app.activitys;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.alvolia.app.R;
import com.alvolia.app.base.activity.BaseActivity_ViewBinding;

public class WebActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WebActivity target;

  public WebActivity_ViewBinding(WebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebActivity_ViewBinding(WebActivity target, View source) {
    super(target, source);

    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", BridgeWebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progressBar = null;

    super.unbind();
  }
}
