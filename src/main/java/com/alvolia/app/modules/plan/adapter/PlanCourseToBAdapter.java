/*
 * Binds each company course package to one grid cell. The BaseQuickAdapter base calls convert for
 * every row it shows; convert loads the cover through Glide with a crop and rounded corners, then
 * fills in the title and the progress line.
 */
package com.alvolia.app.modules.plan.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvolia.app.R;
import com.alvolia.app.modules.course.model.CoursePackageToB;
import com.alvolia.app.utils.CenterCropRoundCornerTransform;

import java.util.List;

/**
 * One company course package, in a two-column grid: rounded cover, package name and how many of
 * its sections were finished, e.g. "已学 2/5 节".
 */
public class PlanCourseToBAdapter extends BaseQuickAdapter<CoursePackageToB, BaseViewHolder> {

    public PlanCourseToBAdapter(int layoutResId, List<CoursePackageToB> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoursePackageToB item) {
        // The same default image is shown while loading and on error. RESOURCE caches the
        // transformed bitmap on disk, so the crop and the 7 dp corners are not redone on later
        // loads.
        Glide.with(getContext()).load(item.getThumb())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(R.mipmap.bg_default_2b)
                .placeholder(R.mipmap.bg_default_2b)
                .transform(new CenterCropRoundCornerTransform(7))
                .into((ImageView) helper.getView(R.id.iv_pic));
        helper.setText(R.id.tv_title, item.getPackageName());
        // Cells are recycled, so the info line is made visible on every bind rather than keeping
        // whatever state the view had for an earlier package.
        helper.setGone(R.id.tv_info, false);
        helper.setText(R.id.tv_info, "已学 " + item.getFinishNum() + "/" + item.getPartNum() + " 节");
    }
}
