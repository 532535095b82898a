/*
 * Binds the recycler view with id switchRoot into BaseListActivity.listSwipeView, after the parent
 * has bound the toolbar. unbind clears this field first, then defers to the parent.
 */
package com.alvolia.app.base.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.alvolia.app.R;
import com.alvolia.app.widget.autoloadding.SuperRecyclerView;

public class BaseListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BaseListActivity target;

  public BaseListActivity_ViewBinding(BaseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseListActivity_ViewBinding(BaseListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Required lookup: a list screen's layout must give switchRoot a SuperRecyclerView, or binding
    // fails at once.
    target.listSwipeView = Utils.findRequiredViewAsType(source, R.id.switchRoot, "field 'listSwipeView'", SuperRecyclerView.class);
  }

  @Override
  public void unbind() {
    BaseListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listSwipeView = null;

    super.unbind();
  }
}
