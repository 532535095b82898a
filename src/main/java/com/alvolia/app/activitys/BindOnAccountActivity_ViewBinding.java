/*
 * Binds the phone and WeChat status rows of the account-binding screen to the activity's fields
 * and nulls them in unbind. No click listeners are wired here, because the activity attaches its
 * own in changeViewStatus.
 */
package com.alvolia.app.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alvolia.app.R;
import com.alvolia.app.base.activity.BaseActivity_ViewBinding;

public class BindOnAccountActivity_ViewBinding extends BaseActivity_ViewBinding {
    private BindOnAccountActivity target;



    public BindOnAccountActivity_ViewBinding(BindOnAccountActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BindOnAccountActivity_ViewBinding(final BindOnAccountActivity target, android.view.View source) {
        super(target, source);

        this.target = target;

        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", android.widget.TextView.class);
        target.tvWeChat = Utils.findRequiredViewAsType(source, R.id.tv_we_chat, "field 'tvWeChat'", android.widget.TextView.class);

    }

    @Override
    public void unbind() {
        BindOnAccountActivity target = this.target;
        // Throws on a second unbind because target was nulled by the first; the fields are cleared
        // before the base binding unbinds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPhone = null;
        target.tvWeChat = null;


        super.unbind();
    }
}
