/*
 * Binds each course into a card of the horizontal course list, with the same bindings as the
 * vertical list: a rounded thumbnail loaded through Glide, the lecturer line, title, description,
 * count and video count.
 */
package com.alvolia.app.modules.home.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvolia.app.R;
import com.alvolia.app.modules.course.model.CourseModel;
import com.alvolia.app.utils.CenterCropRoundCornerTransform;
import com.alvolia.app.utils.UIUtils;

import java.util.List;

public class IPIQCourseAdapter extends BaseQuickAdapter<CourseModel, BaseViewHolder> {
    public IPIQCourseAdapter(int layoutResId, List<CourseModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseModel mItem) {
        Glide.with(getContext()).load(mItem.getThumb())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(R.mipmap.bg_default_2b)
                .placeholder(R.mipmap.bg_default_2b)
                .transform(new CenterCropRoundCornerTransform(7))
                .into((ImageView) helper.getView(R.id.iv_pic));
        // Both branches read the first lecturer, so each course needs at least one; with two or
        // more, the first name is shown with a suffix marking there are others.
        if (mItem.getLecturers().size() > 1) {
            helper.setText(R.id.tv_author, mItem.getLecturers().get(0) + "等");
        } else {
            helper.setText(R.id.tv_author, mItem.getLecturers().get(0));
        }
        helper.setText(R.id.tv_title, mItem.getTitle());
        helper.setText(R.id.tv_introduce, mItem.getDesc());
        helper.setText(R.id.tv_num, UIUtils.covertToString(Integer.valueOf(mItem.getCount())));
        helper.setText(R.id.tv_hours, mItem.getIpiq_video_count() + "课时");
    }
}
