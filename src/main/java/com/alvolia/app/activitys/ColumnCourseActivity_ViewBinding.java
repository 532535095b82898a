/*
 * Connects ColumnCourseActivity's fields to views found by id in a source view and routes taps on
 * tv_load to onLoad. The constructors look up each view and cast it to its field's type. unbind
 * reverses this by clearing the fields and the click listener before passing on to the superclass,
 * and it may run only once per binding.
 */
package com.alvolia.app.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolia.app.R;
import com.alvolia.app.base.activity.BaseActivity_ViewBinding;

public class ColumnCourseActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ColumnCourseActivity target;

    /**
     * Kept so unbind can detach the tv_load click listener after the activity's tvLoad field has
     * been cleared.
     */
    private View loadView;

    public ColumnCourseActivity_ViewBinding(ColumnCourseActivity target) {
        // When no source is given, lookups search the activity window's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ColumnCourseActivity_ViewBinding(final ColumnCourseActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntro'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_load, "field 'tvLoad' and method 'onLoad'");
        target.tvLoad = Utils.castView(view, R.id.tv_load, "field 'tvLoad'", TextView.class);
        loadView = view;
        // Taps pass through a debouncing listener, so a rapid burst may not call onLoad once for
        // every tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoad(p0);
            }
        });
        target.ivShade = Utils.findRequiredViewAsType(source, R.id.iv_shade, "field 'ivShade'", ImageView.class);
    }

    @Override
    public void unbind() {
        ColumnCourseActivity target = this.target;
        // A second unbind finds target null and throws, so each binding can be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tvIntro = null;
        target.tvLoad = null;
        target.ivShade = null;

        loadView.setOnClickListener(null);
        loadView = null;

        super.unbind();
    }
}
