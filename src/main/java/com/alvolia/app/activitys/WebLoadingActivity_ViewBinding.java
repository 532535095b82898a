/*
 * Binds and releases the two views of WebLoadingActivity by id, on top of the toolbar binding in
 * BaseActivity_ViewBinding. The constructor calls super first so the toolbar is set before the web
 * view and progress bar are looked up. unbind clears this class's fields first and then the
 * parent's.
 */
package com.alvolia.app.activitys;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.alvolia.app.R;
import com.alvolia.app.base.activity.BaseActivity_ViewBinding;

public class WebLoadingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WebLoadingActivity target;

  public WebLoadingActivity_ViewBinding(WebLoadingActivity target) {
    // With no source given, the window's decor view is searched, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public WebLoadingActivity_ViewBinding(WebLoadingActivity target, View source) {
    super(target, source);

    this.target = target;

    // Both lookups are required, so a layout without these ids or with a different view type fails
    // here instead of yielding null.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", BridgeWebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    WebLoadingActivity target = this.target;
    // Guards against a second unbind: the target is cleared on the first call, so calling again
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progressBar = null;

    super.unbind();
  }
}
