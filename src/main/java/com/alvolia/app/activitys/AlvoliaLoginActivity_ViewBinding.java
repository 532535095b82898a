/*
 * Connects AlvoliaLoginActivity's view fields to the views in its layout and wires the
 * password-visibility icon to isCanSee; unbind undoes all of this. Each lookup is required, so a
 * layout missing one of these ids fails at bind time instead of leaving a null field.
 */
package com.alvolia.app.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolia.app.R;
import com.alvolia.app.base.activity.BaseActivity_ViewBinding;

public class AlvoliaLoginActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AlvoliaLoginActivity target;

    private View canSeeView;

    public AlvoliaLoginActivity_ViewBinding(AlvoliaLoginActivity activity) {
        // Uses the window's decor view as the root in which the ids are searched.
        this(activity, activity.getWindow().getDecorView());
    }

    public AlvoliaLoginActivity_ViewBinding(AlvoliaLoginActivity target, View view) {
        super(target, view);

        this.target = target;

        target.etUserName = Utils.findRequiredViewAsType(view, R.id.et_user_name, "field 'etUserName'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(view, R.id.et_user_password, "field 'etPassword'", EditText.class);
        target.kuangImageView = Utils.findRequiredViewAsType(view, R.id.sekuang1, "field 'kuangImageView'", ImageView.class);
        target.linearLayout = Utils.findRequiredViewAsType(view, R.id.linep1, "field 'linearLayout'", LinearLayout.class);
        // One lookup serves both the imageView field and the click handler; the view is kept so
        // unbind can detach the listener.
        View view2 = Utils.findRequiredView(view, R.id.btn_is_can_see, "field 'imageView' and method 'isCanSee'");
        target.imageView = Utils.castView(view2, R.id.btn_is_can_see, "field 'imageView'", ImageView.class);
        canSeeView = view2;
        // The debouncing listener drops rapid repeat taps, so a quick double tap does not toggle
        // visibility twice.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.isCanSee(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        AlvoliaLoginActivity target = this.target;
        // A second unbind call fails fast here instead of clearing an activity that was already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etUserName = null;
        target.etPassword = null;
        target.kuangImageView = null;
        target.linearLayout = null;
        target.imageView = null;

        canSeeView.setOnClickListener(null);
        canSeeView = null;

        super.unbind();
    }
}
