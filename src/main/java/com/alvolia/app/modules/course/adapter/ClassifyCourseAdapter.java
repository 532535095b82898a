package com.alvolia.app.modules.course.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvolia.app.R;
import com.alvolia.app.modules.course.model.ClassifyCourse;
import com.alvolia.app.utils.CenterCropRoundCornerTransform;
import com.alvolia.app.utils.UIUtils;

import java.util.List;

/**
 * One course of a category: rounded cover, title, lecturer, lesson count and learner count.
 */
public class ClassifyCourseAdapter extends BaseQuickAdapter<ClassifyCourse, BaseViewHolder> {

    public ClassifyCourseAdapter(int layoutResId, List<ClassifyCourse> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifyCourse item) {
        Glide.with(getContext()).load(item.getThumb())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(R.mipmap.bg_default_2c)
                .placeholder(R.mipmap.bg_default_2c)
                .transform(new CenterCropRoundCornerTransform(7))
                .into((ImageView) helper.getView(R.id.iv_pic));
        helper.setText(R.id.tv_title, item.getTitle());
        // getLecturer never returns null; it gives a placeholder when there is no lecturer.
        helper.setText(R.id.tv_author, item.getLecturer());
        helper.setText(R.id.tv_hours, item.getVideo_count() + "课时");
        // count is a string of digits; a missing count shows as 0.
        String count = item.getCount();
        helper.setText(R.id.tv_num, TextUtils.isEmpty(count) ? "0" : UIUtils.covertToString(Integer.valueOf(count)));
    }
}
