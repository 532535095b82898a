/*
 * Binds MainActivity's bottom navigation bar and home view pager to its fields through
 * ButterKnife, on top of what the base binding sets up, and clears them again in unbind.
 */
package com.alvolia.app;

import android.view.View;

import butterknife.internal.Utils;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.alvolia.app.base.activity.BaseActivity_ViewBinding;
import com.alvolia.app.widget.NoScrollViewPager;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target) {
        // With no root view given, the activity window's decor view is searched for the bound ids.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mBottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_bar, "field 'mBottomNavigation'", AHBottomNavigation.class);
        target.mHomeViewPager = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'mHomeViewPager'", NoScrollViewPager.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind fails here because the first one already nulled target. The fields are
        // cleared before super.unbind, so the base binding runs last.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBottomNavigation = null;
        target.mHomeViewPager = null;

        super.unbind();
    }
}
