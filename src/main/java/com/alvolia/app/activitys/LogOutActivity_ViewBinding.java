package com.alvolia.app.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.alvolia.app.R;
import com.alvolia.app.base.activity.BaseActivity_ViewBinding;

public class LogOutActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LogOutActivity target;

  public LogOutActivity_ViewBinding(LogOutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LogOutActivity_ViewBinding(LogOutActivity target, View source) {
    super(target, source);

    this.target = target;

    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linep, "field 'linearLayout'", LinearLayout.class);
    target.kuangImageView = Utils.findRequiredViewAsType(source, R.id.sekuang, "field 'kuangImageView'", ImageView.class);
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.nextbutton, "field 'nextButton'", Button.class);
  }

  @Override
  public void unbind() {
    LogOutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;
    target.kuangImageView = null;
    target.nextButton = null;

    super.unbind();
  }
}
