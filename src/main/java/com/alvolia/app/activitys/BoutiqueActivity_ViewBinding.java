/*
 * Binds BoutiqueActivity's refresh layout, category list, course list and search field by id into
 * its fields, and unbind clears them. No click handlers are wired here.
 */
package com.alvolia.app.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.alvolia.app.R;
import com.alvolia.app.base.activity.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BoutiqueActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null after unbind, which guards against clearing twice.
   */
  private BoutiqueActivity target;

  public BoutiqueActivity_ViewBinding(BoutiqueActivity target) {
    // Looks up the ids across the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BoutiqueActivity_ViewBinding(BoutiqueActivity target, View source) {
    super(target, source);

    this.target = target;

    // Fails at bind time if any id is missing or has the wrong view type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.listClassify = Utils.findRequiredViewAsType(source, R.id.list_classify, "field 'listClassify'", ListView.class);
    target.recyclerCourse = Utils.findRequiredViewAsType(source, R.id.recycler_course, "field 'recyclerCourse'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    BoutiqueActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.listClassify = null;
    target.recyclerCourse = null;
    target.etSearch = null;

    super.unbind();
  }
}
