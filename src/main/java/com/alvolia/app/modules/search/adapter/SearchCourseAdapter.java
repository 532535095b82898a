package com.alvolia.app.modules.search.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvolia.app.R;
import com.alvolia.app.modules.search.model.CoursePackageModel;
import com.alvolia.app.utils.CenterCropRoundCornerTransform;
import com.alvolia.app.utils.UIUtils;

import java.util.List;

/**
 * One course found by the search, on the home course row layout: rounded cover, lecturer, title,
 * description, learner count and lesson count.
 */
public class SearchCourseAdapter extends BaseQuickAdapter<CoursePackageModel, BaseViewHolder> {

    public SearchCourseAdapter(int layoutResId, List<CoursePackageModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoursePackageModel item) {
        Glide.with(getContext()).load(item.getThumb())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(R.mipmap.bg_default_2b)
                .placeholder(R.mipmap.bg_default_2b)
                .transform(new CenterCropRoundCornerTransform(7))
                .into((ImageView) helper.getView(R.id.iv_pic));
        helper.setText(R.id.tv_author, item.getLecturer());
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_introduce, item.getDesc());
        // count is a string of digits; a missing count shows as 0.
        String count = item.getCount();
        helper.setText(R.id.tv_num, TextUtils.isEmpty(count) ? "0" : UIUtils.covertToString(Integer.valueOf(count)));
        helper.setText(R.id.tv_hours, item.getVideo_count() + "课时");
    }
}
