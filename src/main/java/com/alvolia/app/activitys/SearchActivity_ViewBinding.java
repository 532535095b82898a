/*
 * Binds SearchActivity's views to its fields and connects the search and clear buttons to doSearch
 * and clearText. The single-argument constructor uses the window's decor view as the root for
 * lookups. Each required lookup fails with the quoted field description when the view is absent
 * from the layout. unbind nulls every field and detaches both click listeners, so it may run only
 * once.
 */
package com.alvolia.app.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolia.app.R;
import com.alvolia.app.base.activity.BaseActivity_ViewBinding;

public class SearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SearchActivity target;

  /**
   * view2131230867 and view2131230851 keep the two clickable views so unbind can remove their
   * listeners.
   */
  private View view2131230867;

  private View view2131230851;

  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'doSearch'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", ImageView.class);
    view2131230867 = view;
    // DebouncingOnClickListener drops repeated rapid clicks, so one fast double tap starts one
    // search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSearch(p0);
      }
    });
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'editText'", EditText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'clearText'");
    target.btnClear = Utils.castView(view, R.id.btn_clear, "field 'btnClear'", ImageView.class);
    view2131230851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearText(p0);
      }
    });
    target.layoutCandidate = Utils.findRequiredViewAsType(source, R.id.layout_candidate, "field 'layoutCandidate'", LinearLayout.class);
    target.layoutCourse = Utils.findRequiredViewAsType(source, R.id.layout_course, "field 'layoutCourse'", LinearLayout.class);
    target.layoutKeyword = Utils.findRequiredViewAsType(source, R.id.layout_tips_keyword, "field 'layoutKeyword'", LinearLayout.class);
    target.recyclerKeyword = Utils.findRequiredViewAsType(source, R.id.recycler_keyword, "field 'recyclerKeyword'", RecyclerView.class);
    target.tvKeyword = Utils.findRequiredViewAsType(source, R.id.tv_keyword, "field 'tvKeyword'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind finds target already null and throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btnSearch = null;
    target.editText = null;
    target.tvNum = null;
    target.btnClear = null;
    target.layoutCandidate = null;
    target.layoutCourse = null;
    target.layoutKeyword = null;
    target.recyclerKeyword = null;
    target.tvKeyword = null;

    // Removing the listeners releases their references to the activity once it is unbound.
    view2131230867.setOnClickListener(null);
    view2131230867 = null;
    view2131230851.setOnClickListener(null);
    view2131230851 = null;

    super.unbind();
  }
}
