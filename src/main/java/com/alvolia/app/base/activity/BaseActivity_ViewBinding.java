/*
 * Binds and releases the toolbar field shared by every BaseActivity. Subclass bindings call this
 * constructor first and call unbind last.
 */
package com.alvolia.app.base.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvolia.app.R;
import com.alvolia.app.widget.appbarlayout.SupperToolBar;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    // The toolbar lookup is optional, so layouts without a toolbar id leave mToolbar null.
    target.mToolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'mToolbar'", SupperToolBar.class);
  }

  @Override
  public void unbind() {
    BaseActivity target = this.target;
    // After one unbind the target reference is gone, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
