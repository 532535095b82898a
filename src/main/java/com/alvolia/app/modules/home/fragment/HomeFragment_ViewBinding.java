/*
 * Wires the home screen layout into HomeFragment: the constructor looks up seven views by resource
 * id and stores them in the fragment's fields. It then finds eight buttons and sends each one's
 * click to the fragment's doEnterBoutiqueActivity, passing the clicked view so that one handler
 * can tell them apart. The button views are kept in this object's own fields because the fragment
 * holds no reference to them, and unbind needs them to detach the listeners. unbind may run only
 * once; afterwards the fragment's view fields are null.
 */
package com.alvolia.app.modules.home.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolia.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value is how a second unbind call is detected.
   */
  private HomeFragment target;

  /**
   * Held only so unbind can remove this button's listener; the same holds for the other button
   * fields below.
   */
  private View btnAllView;

  private View btnZlsqView;

  private View btnZljsView;

  private View btnZlfxView;

  private View btnZdflView;

  private View btnYyglView;

  private View btnZllyView;

  private View btnZdksView;

  /**
   * Every lookup is required: Utils.findRequiredView throws IllegalStateException naming the
   * quoted field or method when the id is absent from source, so a layout missing any of these ids
   * fails here rather than at first use.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.rvIPIQ = Utils.findRequiredViewAsType(source, R.id.rv_ipiq, "field 'rvIPIQ'", RecyclerView.class);
    target.rvAlvolia = Utils.findRequiredViewAsType(source, R.id.rv_alvolia, "field 'rvAlvolia'", RecyclerView.class);
    target.ryColumn = Utils.findRequiredViewAsType(source, R.id.rv_column, "field 'ryColumn'", RecyclerView.class);
    target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutSearch'", RelativeLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.layoutBanner = Utils.findRequiredViewAsType(source, R.id.layout_banner, "field 'layoutBanner'", RelativeLayout.class);
    // The single local view is reused for each button, so its value is copied into the matching
    // field before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.btn_all, "method 'doEnterBoutiqueActivity'");
    btnAllView = view;
    // ButterKnife's DebouncingOnClickListener ignores a further click until the main thread has
    // handled the one already accepted, so a rapid double tap reaches doEnterBoutiqueActivity
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doEnterBoutiqueActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_zlsq, "method 'doEnterBoutiqueActivity'");
    btnZlsqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doEnterBoutiqueActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_zljs, "method 'doEnterBoutiqueActivity'");
    btnZljsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doEnterBoutiqueActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_zlfx, "method 'doEnterBoutiqueActivity'");
    btnZlfxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doEnterBoutiqueActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_zdfl, "method 'doEnterBoutiqueActivity'");
    btnZdflView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doEnterBoutiqueActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_yygl, "method 'doEnterBoutiqueActivity'");
    btnYyglView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doEnterBoutiqueActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_zlly, "method 'doEnterBoutiqueActivity'");
    btnZllyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doEnterBoutiqueActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_zdks, "method 'doEnterBoutiqueActivity'");
    btnZdksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doEnterBoutiqueActivity(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Because target is cleared before anything else, a second call throws here instead of
    // reaching the button fields below, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.rvIPIQ = null;
    target.rvAlvolia = null;
    target.ryColumn = null;
    target.layoutSearch = null;
    target.etSearch = null;
    target.layoutBanner = null;

    // Detaching each listener drops the anonymous class's reference to the fragment, so the button
    // no longer keeps it reachable; the field is then cleared as well.
    btnAllView.setOnClickListener(null);
    btnAllView = null;
    btnZlsqView.setOnClickListener(null);
    btnZlsqView = null;
    btnZljsView.setOnClickListener(null);
    btnZljsView = null;
    btnZlfxView.setOnClickListener(null);
    btnZlfxView = null;
    btnZdflView.setOnClickListener(null);
    btnZdflView = null;
    btnYyglView.setOnClickListener(null);
    btnYyglView = null;
    btnZllyView.setOnClickListener(null);
    btnZllyView = null;
    btnZdksView.setOnClickListener(null);
    btnZdksView = null;
  }
}
