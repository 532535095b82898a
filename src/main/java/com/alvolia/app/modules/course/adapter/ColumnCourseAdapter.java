/*
 * Row binding for a column's course grid: each CateCourseArrModel is unwrapped to its
 * ClassifyCourse, whose thumb and title fill the row.
 */
package com.alvolia.app.modules.course.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvolia.app.R;
import com.alvolia.app.modules.course.model.CateCourseArrModel;
import com.alvolia.app.utils.CenterCropRoundCornerTransform;

import java.util.List;

/**
 * One course of a column, shown in a two-column grid: rounded cover and title of its course video.
 */
public class ColumnCourseAdapter extends BaseQuickAdapter<CateCourseArrModel, BaseViewHolder> {

    public ColumnCourseAdapter(int layoutResId, List<CateCourseArrModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CateCourseArrModel item) {
        // Every item needs a non-null course video, since it is dereferenced here and below
        // without a check; the default image shows while the cover loads or if it fails, and the
        // disk cache keeps the rounded result rather than the source.
        Glide.with(getContext()).load(item.getCourseVideo().getThumb())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(R.mipmap.bg_default_2c)
                .placeholder(R.mipmap.bg_default_2c)
                .transform(new CenterCropRoundCornerTransform(7))
                .into((ImageView) helper.getView(R.id.iv_pic));
        helper.setText(R.id.tv_title, item.getCourseVideo().getTitle());
    }
}
