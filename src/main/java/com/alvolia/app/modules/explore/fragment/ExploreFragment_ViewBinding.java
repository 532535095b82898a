/*
 * Binds the five view fields of an ExploreFragment to views found by id under the given source
 * view and clears them again on unbind. Utils.findRequiredViewAsType fails with a message naming
 * the field when a view is missing or has the wrong type, so a layout change shows up at binding
 * time rather than on first use.
 */
package com.alvolia.app.modules.explore.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.alvolia.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ExploreFragment_ViewBinding implements Unbinder {
    private ExploreFragment target;

    public ExploreFragment_ViewBinding(ExploreFragment target, View source) {
        this.target = target;

        target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutSearch'", RelativeLayout.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.bridgewebview, "field 'webView'", BridgeWebView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        ExploreFragment target = this.target;
        // target is nulled on the first unbind, so a second call throws instead of clearing again.
        // The local copy lets the fields be cleared after the binding has dropped its own
        // reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutSearch = null;
        target.etSearch = null;
        target.webView = null;
        target.mRefreshLayout = null;
        target.progressBar = null;
    }
}
