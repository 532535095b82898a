/*
 * Binds the email screen's two inputs, the eye toggle image and the submit button to the
 * activity's fields. Clicks on the eye toggle and on the phone-binding link are routed to isCanSee
 * and enterBindPhone through debouncing listeners. Unbind reverses this: it nulls the four fields,
 * removes both listeners and releases the kept views, then lets the base binding finish.
 */
package com.alvolia.app.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolia.app.R;
import com.alvolia.app.base.activity.BaseActivity_ViewBinding;

public class BindEmailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private BindEmailActivity target;

    /**
     * The two views that carry click listeners, kept so unbind can detach them.
     */
    private View view2131230862;
    private View view2131231359;

    public BindEmailActivity_ViewBinding(BindEmailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BindEmailActivity_ViewBinding(final BindEmailActivity target, android.view.View source) {
        super(target, source);

        this.target = target;

        View view;
        target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", android.widget.EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_user_password, "field 'etPassword'", android.widget.EditText.class);

        // One lookup serves both the field and the click handler. castView then checks that the
        // found view is an ImageView before it is assigned.
        view = Utils.findRequiredView(source, R.id.btn_is_can_see, "field 'imageView' and method 'isCanSee'");
        target.imageView = Utils.castView(view, R.id.btn_is_can_see, "field 'imageView'", android.widget.ImageView.class);
        view2131230862 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.isCanSee(p0);
            }
        });

        target.btnBind = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnBind'", android.widget.Button.class);

        view = Utils.findRequiredView(source, R.id.tv_bind_phone, "method 'enterBindPhone'");
        view2131231359 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.enterBindPhone(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BindEmailActivity target = this.target;
        // Fails on a second unbind because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etUserName = null;
        target.etPassword = null;
        target.imageView = null;
        target.btnBind = null;

        view2131230862.setOnClickListener(null);
        view2131230862 = null;
        view2131231359.setOnClickListener(null);
        view2131231359 = null;

        super.unbind();
    }
}
