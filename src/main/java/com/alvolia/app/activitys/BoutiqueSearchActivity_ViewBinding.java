/*
 * Connects the search screen's annotated fields and click handlers to the views of its layout,
 * then undoes this in unbind. Views are looked up under a root view: the window's decor view for
 * the one-argument constructor, or the given source. A required view that cannot be found stops
 * the binding with an error naming the field or method. Clearing and searching are routed through
 * debounced click listeners that call clearText and doSearch on the activity.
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

public class BoutiqueSearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BoutiqueSearchActivity target;

  private View btnClearView;
  private View btnSearchView;

  public BoutiqueSearchActivity_ViewBinding(BoutiqueSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BoutiqueSearchActivity_ViewBinding(final BoutiqueSearchActivity target, View source) {
    // Base bindings are set up first; unbind tears them down last, in reverse order.
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerKeyword = Utils.findRequiredViewAsType(source, R.id.recycler_keyword, "field 'recyclerKeyword'", RecyclerView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'editText'", EditText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.layoutAllNum = Utils.findRequiredViewAsType(source, R.id.layout_all_num, "field 'layoutAllNum'", LinearLayout.class);
    target.tvKeyword = Utils.findRequiredViewAsType(source, R.id.tv_keyword, "field 'tvKeyword'", TextView.class);
    target.layoutCandidate = Utils.findRequiredViewAsType(source, R.id.layout_candidate, "field 'layoutCandidate'", LinearLayout.class);
    target.layoutCourse = Utils.findRequiredViewAsType(source, R.id.layout_course, "field 'layoutCourse'", LinearLayout.class);
    target.layoutKeyword = Utils.findRequiredViewAsType(source, R.id.layout_tips_keyword, "field 'layoutKeyword'", LinearLayout.class);
    // btn_clear is both a field and a click target, so a single lookup serves both, cast to
    // ImageView for the field.
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'clearText'");
    target.btnClear = Utils.castView(view, R.id.btn_clear, "field 'btnClear'", ImageView.class);
    btnClearView = view;
    // The debounced listener drops rapid repeat clicks before calling through to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearText(p0);
      }
    });
    // btn_search has no field; the view is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'doSearch'");
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSearch(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BoutiqueSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.recyclerKeyword = null;
    target.editText = null;
    target.tvNum = null;
    target.layoutAllNum = null;
    target.tvKeyword = null;
    target.layoutCandidate = null;
    target.layoutCourse = null;
    target.layoutKeyword = null;
    target.btnClear = null;

    btnClearView.setOnClickListener(null);
    btnClearView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;

    super.unbind();
  }
}
