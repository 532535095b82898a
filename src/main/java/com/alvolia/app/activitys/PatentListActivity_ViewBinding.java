/*
 * Connects PatentListActivity's annotated fields to views under a root view and wires four label
 * clicks to its doClick method. The constructor looks up each view by id, failing if one is
 * missing or of the wrong type, and keeps the four clicked views so that unbind can detach their
 * listeners later. unbind clears every field it set and may run only once, since a second call
 * throws.
 */
package com.alvolia.app.activitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolia.app.R;
import com.alvolia.app.base.activity.BaseActivity_ViewBinding;
import com.alvolia.app.widget.FilterTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PatentListActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private PatentListActivity target;

  /**
   * These clicked views are held only so that unbind can remove their listeners.
   */
  private View view7f0802b4;

  private View view7f0802b3;

  private View view7f08027b;

  private View view7f080296;

  /**
   * Uses the activity window's decor view as the root, so the lookups search the whole window.
   */
  public PatentListActivity_ViewBinding(PatentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PatentListActivity_ViewBinding(final PatentListActivity target, View source) {
    // The base binding runs first and binds the fields declared by the base activity.
    super(target, source);

    this.target = target;

    View view;
    // Required lookup: a missing id or a wrong type throws, and the message names the field.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.layoutActivity = Utils.findRequiredViewAsType(source, R.id.layout_activity, "field 'layoutActivity'", LinearLayout.class);
    target.layoutPatentFilter = Utils.findRequiredViewAsType(source, R.id.layout_patent_filter, "field 'layoutPatentFilter'", LinearLayout.class);
    // Found untyped first because the same view is needed both as the cast field and for the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_relevancy, "field 'tv_relevancy' and method 'doClick'");
    target.tv_relevancy = Utils.castView(view, R.id.tv_relevancy, "field 'tv_relevancy'", TextView.class);
    view7f0802b4 = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession and forwards the
    // rest to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_public_date, "field 'tv_public_date' and method 'doClick'");
    target.tv_public_date = Utils.castView(view, R.id.tv_public_date, "field 'tv_public_date'", TextView.class);
    view7f0802b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_apply, "field 'tv_apply' and method 'doClick'");
    target.tv_apply = Utils.castView(view, R.id.tv_apply, "field 'tv_apply'", TextView.class);
    view7f08027b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'tv_filter' and method 'doClick'");
    target.tv_filter = Utils.castView(view, R.id.tv_filter, "field 'tv_filter'", TextView.class);
    view7f080296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // The filter chips are bound without listeners; the activity hands them to filterManager.
    target.tv_filter_area_china = Utils.findRequiredViewAsType(source, R.id.tv_filter_area_china, "field 'tv_filter_area_china'", FilterTextView.class);
    target.tv_filter_area_other = Utils.findRequiredViewAsType(source, R.id.tv_filter_area_other, "field 'tv_filter_area_other'", FilterTextView.class);
    target.tv_filter_law_valid = Utils.findRequiredViewAsType(source, R.id.tv_filter_law_valid, "field 'tv_filter_law_valid'", FilterTextView.class);
    target.tv_filter_law_invalid = Utils.findRequiredViewAsType(source, R.id.tv_filter_law_invalid, "field 'tv_filter_law_invalid'", FilterTextView.class);
    target.tv_filter_law_check = Utils.findRequiredViewAsType(source, R.id.tv_filter_law_check, "field 'tv_filter_law_check'", FilterTextView.class);
    target.tv_filter_patent_type_invent = Utils.findRequiredViewAsType(source, R.id.tv_filter_patent_type_invent, "field 'tv_filter_patent_type_invent'", FilterTextView.class);
    target.tv_filter_patent_type_practical = Utils.findRequiredViewAsType(source, R.id.tv_filter_patent_type_practical, "field 'tv_filter_patent_type_practical'", FilterTextView.class);
    target.tv_filter_patent_type_facade = Utils.findRequiredViewAsType(source, R.id.tv_filter_patent_type_facade, "field 'tv_filter_patent_type_facade'", FilterTextView.class);
  }

  /**
   * Releases the activity's view references so that the binding holds none after teardown.
   */
  @Override
  public void unbind() {
    PatentListActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.recyclerView = null;
    target.layoutActivity = null;
    target.layoutPatentFilter = null;
    target.tv_relevancy = null;
    target.tv_public_date = null;
    target.tv_apply = null;
    target.tv_filter = null;
    target.tv_filter_area_china = null;
    target.tv_filter_area_other = null;
    target.tv_filter_law_valid = null;
    target.tv_filter_law_invalid = null;
    target.tv_filter_law_check = null;
    target.tv_filter_patent_type_invent = null;
    target.tv_filter_patent_type_practical = null;
    target.tv_filter_patent_type_facade = null;

    // Detaches the listeners that call back into target before dropping the views.
    view7f0802b4.setOnClickListener(null);
    view7f0802b4 = null;
    view7f0802b3.setOnClickListener(null);
    view7f0802b3 = null;
    view7f08027b.setOnClickListener(null);
    view7f08027b = null;
    view7f080296.setOnClickListener(null);
    view7f080296 = null;

    // Base fields are released last, reversing the order used in the constructor.
    super.unbind();
  }
}
