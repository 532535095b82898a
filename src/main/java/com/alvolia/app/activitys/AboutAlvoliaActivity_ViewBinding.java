package com.alvolia.app.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolia.app.R;
import com.alvolia.app.base.activity.BaseActivity_ViewBinding;

public class AboutAlvoliaActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AboutAlvoliaActivity target;

    /**
     * Holds the about-we row so unbind can remove its click listener.
     */
    private View view2131231012;
    /**
     * Holds the privacy-agreement row for the same reason.
     */
    private View view2131231039;

    public AboutAlvoliaActivity_ViewBinding(AboutAlvoliaActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AboutAlvoliaActivity_ViewBinding(final AboutAlvoliaActivity target, android.view.View source) {
        super(target, source);

        this.target = target;

        View view;
        target.tvCopyRight = Utils.findRequiredViewAsType(source, R.id.tv_copyright, "field 'tvCopyRight'", android.widget.TextView.class);

        view = Utils.findRequiredView(source, R.id.layout_about_we, "method 'enterAboutWe'");
        view2131231012 = view;
        // ButterKnife's debouncing listener drops a click that arrives before the previous one has
        // been handled, so a double tap opens the page once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.enterAboutWe(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.layout_privacy_agreement, "method 'enterPrivacyAgreement'");
        view2131231039 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.enterPrivacyAgreement(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AboutAlvoliaActivity target = this.target;
        // Guards against a second unbind. Listeners are set to null before the views are released,
        // so the rows stop holding anonymous listeners that reference the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCopyRight = null;

        view2131231012.setOnClickListener(null);
        view2131231012 = null;
        view2131231039.setOnClickListener(null);
        view2131231039 = null;

        super.unbind();
    }
}
