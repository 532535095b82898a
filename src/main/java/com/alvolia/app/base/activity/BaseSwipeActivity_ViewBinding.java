/*
 * ButterKnife binding for BaseSwipeActivity. On top of its parent binding, it looks up the
 * optional view with id switchRoot as a SwipeRefreshLayout and stores it in the target's swipe
 * field. unbind clears that field before the parent unbinds.
 */
package com.alvolia.app.base.activity;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.alvolia.app.R;

public class BaseSwipeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BaseSwipeActivity target;

  public BaseSwipeActivity_ViewBinding(BaseSwipeActivity target) {
    // With no source given, views are searched from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BaseSwipeActivity_ViewBinding(BaseSwipeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.swipe = Utils.findOptionalViewAsType(source, R.id.switchRoot, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BaseSwipeActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipe = null;

    super.unbind();
  }
}
