/*
 * Looks up PhoneLoginActivity's view fields by id in its layout and routes taps on the send-code
 * button to getMsgCode; unbind clears all of them. Every lookup is required, so a missing id fails
 * at bind time instead of leaving a null field.
 */
package com.alvolia.app.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolia.app.R;
import com.alvolia.app.base.activity.BaseActivity_ViewBinding;

public class PhoneLoginActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PhoneLoginActivity target;

    private View getSmsCodeView;

    public PhoneLoginActivity_ViewBinding(PhoneLoginActivity activity) {
        // The decor view is the root in which the ids are searched.
        this(activity, activity.getWindow().getDecorView());
    }

    public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target, View view) {
        super(target, view);

        this.target = target;

        target.etUserPhone = Utils.findRequiredViewAsType(view, R.id.et_user_phone, "field 'etUserPhone'", EditText.class);
        target.etSmsCode = Utils.findRequiredViewAsType(view, R.id.et_user_sms_code, "field 'etSmsCode'", EditText.class);
        // The send-code button is bound both as the btnGetSms field and as a click source; the
        // view is kept so unbind can remove the listener.
        View view2 = Utils.findRequiredView(view, R.id.btn_get_sms_code, "field 'btnGetSms' and method 'getMsgCode'");
        target.btnGetSms = Utils.castView(view2, R.id.btn_get_sms_code, "field 'btnGetSms'", TextView.class);
        getSmsCodeView = view2;
        // Debouncing drops rapid repeat taps before getMsgCode gets to disable the button itself.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.getMsgCode(clickedView);
            }
        });
        target.layout = Utils.findRequiredViewAsType(view, R.id.linep, "field 'layout'", LinearLayout.class);
        target.kuangImageView = Utils.findRequiredViewAsType(view, R.id.sekuang, "field 'kuangImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        PhoneLoginActivity target = this.target;
        // Unbinding twice throws because target is nulled on the first pass.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etUserPhone = null;
        target.etSmsCode = null;
        target.btnGetSms = null;
        target.layout = null;
        target.kuangImageView = null;

        // The listener is removed before the reference is dropped, so the button no longer calls
        // into the activity.
        getSmsCodeView.setOnClickListener(null);
        getSmsCodeView = null;

        super.unbind();
    }
}
