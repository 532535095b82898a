package com.alvolia.app.modules.plan.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvolia.app.R;
import com.alvolia.app.modules.course.model.CourseVideoModel;
import com.alvolia.app.utils.CenterCropRoundCornerTransform;

import java.util.List;

/**
 * One course of the study plan, in a two-column grid: rounded cover and title. The info line is
 * only used by company packages, so it is hidden here.
 */
public class PlanCourseAdapter extends BaseQuickAdapter<CourseVideoModel, BaseViewHolder> {

    public PlanCourseAdapter(int layoutResId, List<CourseVideoModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseVideoModel item) {
        Glide.with(getContext()).load(item.getThumb())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(R.mipmap.bg_default_2c)
                .placeholder(R.mipmap.bg_default_2c)
                .transform(new CenterCropRoundCornerTransform(7))
                .into((ImageView) helper.getView(R.id.iv_pic));
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setGone(R.id.tv_info, true);
    }
}
