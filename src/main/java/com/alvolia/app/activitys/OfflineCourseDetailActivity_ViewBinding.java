/*
 * Binds the five @BindView fields of OfflineCourseDetailActivity to views found under a root view,
 * and clears them on unbind. The one-argument constructor uses the window's decor view as the
 * root. Utils.findRequiredViewAsType fails when an id is absent or its view has another type, with
 * the quoted field name in the error. unbind can run only once per binding.
 */
package com.alvolia.app.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.alvolia.app.R;
import com.alvolia.app.base.activity.BaseActivity_ViewBinding;

public class OfflineCourseDetailActivity_ViewBinding extends BaseActivity_ViewBinding
{
    private OfflineCourseDetailActivity target;
    
    public OfflineCourseDetailActivity_ViewBinding(OfflineCourseDetailActivity target)
    {
        // The decor view is the root of the whole window, so all five ids are searched within it.
        this(target, target.getWindow().getDecorView());
    }
    
    public OfflineCourseDetailActivity_ViewBinding(OfflineCourseDetailActivity target, View source)
    {
        super(target, source);
        // Stored so unbind can later null the same activity's fields.
        this.target = target;
        
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_video_name, "field 'tvCourseName'", TextView.class);
        target.tvCourseSize = Utils.findRequiredViewAsType(source, R.id.tv_course_size, "field 'tvCourseSize'", TextView.class);
        target.tvStatusCache = Utils.findRequiredViewAsType(source, R.id.tv_status_cache, "field 'tvStatusCache'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'imageView'", ImageView.class);
    }
    
    @Override
    public void unbind()
    {
        OfflineCourseDetailActivity target = this.target;
        // The target reference is nulled on the first unbind, so a repeat call throws
        // IllegalStateException.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.recyclerView = null;
        target.tvCourseName = null;
        target.tvCourseSize = null;
        target.tvStatusCache = null;
        target.imageView = null;
        
        // Superclass bindings are released after this class's five fields.
        super.unbind();
    }
}
