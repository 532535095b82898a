/*
 * Binds the four @BindView fields of OfflineCourseActivity to views found under a root view, and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as that
 * root. Utils.findRequiredViewAsType fails if an id is missing or has the wrong view type. unbind
 * may run only once, because it nulls its target reference.
 */
package com.alvolia.app.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alvolia.app.R;
import com.alvolia.app.base.activity.BaseActivity_ViewBinding;
import com.alvolia.app.widget.MaxRecyclerView;

public class OfflineCourseActivity_ViewBinding extends BaseActivity_ViewBinding
{
    private OfflineCourseActivity target;
    
    public OfflineCourseActivity_ViewBinding(OfflineCourseActivity target)
    {
        // Passing the activity's decor view lets every view id in the window be found.
        this(target, target.getWindow().getDecorView());
    }
    
    public OfflineCourseActivity_ViewBinding(OfflineCourseActivity target, View source)
    {
        super(target, source);
        // Kept so unbind knows which activity's fields to clear.
        this.target = target;
        
        target.recyclerLoading = Utils.findRequiredViewAsType(source, R.id.rv_loading, "field 'recyclerLoading'", MaxRecyclerView.class);
        target.recyclerHasLoad = Utils.findRequiredViewAsType(source, R.id.rv_load, "field 'recyclerHasLoad'", MaxRecyclerView.class);
        target.tvTagIng = Utils.findRequiredViewAsType(source, R.id.tag_cache_ing, "field 'tvTagIng'", TextView.class);
        target.tvTagHad = Utils.findRequiredViewAsType(source, R.id.tag_cache_had, "field 'tvTagHad'", TextView.class);
    }
    
    @Override
    public void unbind()
    {
        OfflineCourseActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // twice.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.recyclerLoading = null;
        target.recyclerHasLoad = null;
        target.tvTagIng = null;
        target.tvTagHad = null;
        
        // The superclass clears its own bindings after this subclass's fields are released.
        super.unbind();
    }
}
