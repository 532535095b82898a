/*
 * Connects the profile layout to MyFragment: the constructor fills eleven view fields and attaches
 * click listeners to eight views, each passing the clicked view to one of the fragment's @OnClick
 * methods. Four of the clicked views are also fields, so each is found once with findRequiredView
 * and then cast, and that one reference serves as both field and listener host. unbind throws if
 * called twice, nulls the fragment's fields, and removes only the listeners attached here.
 */
package com.alvolia.app.modules.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolia.app.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind, which makes a repeated unbind throw.
   */
  private MyFragment target;

  /**
   * btnLoginView through btnApplyView keep the clicked views so unbind can detach their listeners,
   * including the four that have no fragment field.
   */
  private View btnLoginView;

  private View btnExitView;

  private View tvBindAccountView;

  private View ivHeaderView;

  private View layoutOfflineCourseView;

  private View layoutAboutWeView;

  private View btnClearCacheView;

  private View btnApplyView;

  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // The description names both the field and the method, so a missing btn_login id reports
    // everything that depends on it; castView then throws IllegalStateException if the view is not
    // a TextView.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'doLogin'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    btnLoginView = view;
    // Debouncing is only a first filter; doLogin itself also checks UIUtils.isFastClick and the
    // token.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doLogin(p0);
      }
    });
    target.layoutUserInfo = Utils.findRequiredViewAsType(source, R.id.layout_user_info, "field 'layoutUserInfo'", LinearLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_exit, "field 'btnExit' and method 'doExit'");
    target.btnExit = Utils.castView(view, R.id.btn_exit, "field 'btnExit'", TextView.class);
    btnExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doExit(p0);
      }
    });
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bind_account, "field 'tvBindAccount' and method 'bindAccount'");
    target.tvBindAccount = Utils.castView(view, R.id.tv_bind_account, "field 'tvBindAccount'", TextView.class);
    tvBindAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindAccount(p0);
      }
    });
    target.tvAccountType = Utils.findRequiredViewAsType(source, R.id.tv_account_type, "field 'tvAccountType'", TextView.class);
    // iv_photo shares doLogin with btn_login, so the avatar acts as a login button until a token
    // exists.
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'ivHeader' and method 'doLogin'");
    target.ivHeader = Utils.castView(view, R.id.iv_photo, "field 'ivHeader'", ImageView.class);
    ivHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doLogin(p0);
      }
    });
    target.nickTv = Utils.findRequiredViewAsType(source, R.id.nickNameTv, "field 'nickTv'", TextView.class);
    // No listener is attached to settingImageView here; MyFragment.initView sets its own, and
    // unbind below does not remove it.
    target.settingImageView = Utils.findRequiredViewAsType(source, R.id.mysetting, "field 'settingImageView'", ImageView.class);
    // These four views are only clicked, never kept by the fragment, so the private fields are the
    // only handle unbind has on them.
    view = Utils.findRequiredView(source, R.id.layout_offline_course, "method 'enterOfflineCourse'");
    layoutOfflineCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterOfflineCourse(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_about_we, "method 'enterAboutWe'");
    layoutAboutWeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterAboutWe(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear_cache, "method 'doClearCache'");
    btnClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClearCache(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_apply, "method 'doApply'");
    btnApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doApply(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // A null target means unbind already ran; failing here avoids calling setOnClickListener on
    // the view fields below, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
    target.btnLogin = null;
    target.layoutUserInfo = null;
    target.tvUserName = null;
    target.btnExit = null;
    target.tvCacheSize = null;
    target.tvBindAccount = null;
    target.tvAccountType = null;
    target.ivHeader = null;
    target.nickTv = null;
    target.settingImageView = null;

    // Removing each listener drops the anonymous class's reference to the fragment that the view
    // was holding.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnExitView.setOnClickListener(null);
    btnExitView = null;
    tvBindAccountView.setOnClickListener(null);
    tvBindAccountView = null;
    ivHeaderView.setOnClickListener(null);
    ivHeaderView = null;
    layoutOfflineCourseView.setOnClickListener(null);
    layoutOfflineCourseView = null;
    layoutAboutWeView.setOnClickListener(null);
    layoutAboutWeView = null;
    btnClearCacheView.setOnClickListener(null);
    btnClearCacheView = null;
    btnApplyView.setOnClickListener(null);
    btnApplyView = null;
  }
}
