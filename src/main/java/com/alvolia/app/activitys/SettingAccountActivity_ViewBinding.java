/*
 * Binds tapLayout from SettingAccountActivity's layout, using the decor view when no root is
 * given, and fails with the field description if the view is missing. unbind clears the field and
 * the target, so a second call throws IllegalStateException.
 */
package com.alvolia.app.activitys;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.alvolia.app.R;
import com.alvolia.app.base.activity.BaseActivity_ViewBinding;

public class SettingAccountActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SettingAccountActivity target;

  public SettingAccountActivity_ViewBinding(SettingAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingAccountActivity_ViewBinding(SettingAccountActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tapLayout = Utils.findRequiredViewAsType(source, R.id.taplayout, "field 'tapLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SettingAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tapLayout = null;

    super.unbind();
  }
}
