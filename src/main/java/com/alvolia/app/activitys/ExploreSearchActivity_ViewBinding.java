/*
 * Connects ExploreSearchActivity to its layout. The constructor looks up each required view by id
 * under the source view and assigns it to the activity's field. It also routes taps on btn_clear
 * and btn_search to clearText and doSearch. unbind undoes this by nulling the fields and
 * listeners, and it may be called only once.
 */
package com.alvolia.app.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolia.app.R;
import com.alvolia.app.base.activity.BaseActivity_ViewBinding;
import com.alvolia.app.widget.FlowLayout;

public class ExploreSearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ExploreSearchActivity target;

  private View btnClearView;

  private View btnSearchView;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set.
   */
  public ExploreSearchActivity_ViewBinding(ExploreSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExploreSearchActivity_ViewBinding(final ExploreSearchActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout. The description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'clearText'");
    target.btnClear = Utils.castView(view, R.id.btn_clear, "field 'btnClear'", ImageView.class);
    btnClearView = view;
    // DebouncingOnClickListener drops taps that arrive before the main thread has run again after
    // the previous one, so a burst of quick taps calls clearText once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearText(p0);
      }
    });
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'editText'", EditText.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'mFlowLayout'", FlowLayout.class);
    target.layoutTechnology = Utils.findRequiredViewAsType(source, R.id.flow_layout_technology, "field 'layoutTechnology'", FlowLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.layoutHotKeyword = Utils.findRequiredViewAsType(source, R.id.layout_hot_keyword, "field 'layoutHotKeyword'", LinearLayout.class);
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.layout_recommend, "field 'rvRecommend'", RecyclerView.class);
    target.layoutKeywordRecommend = Utils.findRequiredViewAsType(source, R.id.layout_keyword_recommend, "field 'layoutKeywordRecommend'", LinearLayout.class);
    target.layoutKeywordSearchResult = Utils.findRequiredViewAsType(source, R.id.layout_keyword_search_result, "field 'layoutKeywordSearchResult'", LinearLayout.class);
    target.layoutData = Utils.findRequiredViewAsType(source, R.id.layout_data, "field 'layoutData'", ScrollView.class);
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layoutNoData'", LinearLayout.class);
    // btn_search has no field, so only its view is kept here, so that unbind can remove its
    // listener.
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
    ExploreSearchActivity target = this.target;
    // target is set to null first, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnClear = null;
    target.editText = null;
    target.mFlowLayout = null;
    target.layoutTechnology = null;
    target.recyclerView = null;
    target.layoutHotKeyword = null;
    target.rvRecommend = null;
    target.layoutKeywordRecommend = null;
    target.layoutKeywordSearchResult = null;
    target.layoutData = null;
    target.layoutNoData = null;

    btnClearView.setOnClickListener(null);
    btnClearView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;

    // The base class bindings are released last, after this class's own.
    super.unbind();
  }
}
