/*
 * Binds BindPhoneActivity's five views by id into its fields and wires three of them to click
 * handlers: the code button to getMsgCode, the email link to bindAlvoliaEmail and the bind button
 * to doLogin. unbind undoes all of it.
 */
package com.alvolia.app.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolia.app.R;
import com.alvolia.app.base.activity.BaseActivity_ViewBinding;

public class BindPhoneActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which then serves as the guard against a second unbind.
   */
  private BindPhoneActivity target;

  /**
   * These three clickable views are kept only so unbind can detach their listeners.
   */
  private View getSmsView;

  private View emailBindView;

  private View loginView;

  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Butter Knife's findRequired calls fail at bind time if the id is missing or the view has the
    // wrong type.
    target.etUserPhone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'etUserPhone'", EditText.class);
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.et_user_sms_code, "field 'etSmsCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_sms_code, "field 'btnGetSms' and method 'getMsgCode'");
    target.btnGetSms = Utils.castView(view, R.id.btn_get_sms_code, "field 'btnGetSms'", TextView.class);
    getSmsView = view;
    // The debouncing listener ignores rapid repeat clicks, so one tap sends one code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getMsgCode(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_bind_alvolia_email, "field 'emailBindTv' and method 'bindAlvoliaEmail'");
    target.emailBindTv = Utils.castView(view, R.id.tv_bind_alvolia_email, "field 'emailBindTv'", TextView.class);
    emailBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindAlvoliaEmail(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnBind' and method 'doLogin'");
    target.btnBind = Utils.castView(view, R.id.btn_login, "field 'btnBind'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doLogin(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserPhone = null;
    target.etSmsCode = null;
    target.btnGetSms = null;
    target.emailBindTv = null;
    target.btnBind = null;

    // Clears listeners before dropping references so the views no longer call into the activity.
    getSmsView.setOnClickListener(null);
    getSmsView = null;
    emailBindView.setOnClickListener(null);
    emailBindView = null;
    loginView.setOnClickListener(null);
    loginView = null;

    // The base class clears its own bindings last.
    super.unbind();
  }
}
