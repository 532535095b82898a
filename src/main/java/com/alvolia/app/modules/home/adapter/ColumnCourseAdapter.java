/*
 * Binds each course column to a row that shows only its app thumbnail, loaded through Glide with
 * rounded corners; no text is set.
 */
package com.alvolia.app.modules.home.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvolia.app.R;
import com.alvolia.app.modules.course.model.CourseColumModel;
import com.alvolia.app.utils.CenterCropRoundCornerTransform;

import java.util.List;

public class ColumnCourseAdapter extends BaseQuickAdapter<CourseColumModel, BaseViewHolder> {
    public ColumnCourseAdapter(int layoutResId, List<CourseColumModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseColumModel moudle) {
        // The thumbnail comes from the nested course-column object; unlike the course adapters,
        // the launcher icon is the placeholder and a separate image marks a failed load.
        Glide.with(getContext()).load(moudle.getCourseColumn().getApp_thumb())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(R.mipmap.img_error)
                .placeholder(R.mipmap.ic_launcher)
                .transform(new CenterCropRoundCornerTransform(8))
                .into((ImageView) helper.getView(R.id.iv_pic));
    }
}
