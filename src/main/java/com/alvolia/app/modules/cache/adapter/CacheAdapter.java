/*
 * Binds each cached course to a list row: the name, a size label from the model's formatted size,
 * and a status label chosen by isPause. The cover is loaded with Glide from the image URL and kept
 * in the disk cache as the transformed resource. The same default image shows while loading and on
 * failure, and the picture is center-cropped with rounded corners through
 * CenterCropRoundCornerTransform(7).
 */
package com.alvolia.app.modules.cache.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvolia.app.R;
import com.alvolia.app.modules.cache.model.CacheCourseModel;
import com.alvolia.app.utils.CenterCropRoundCornerTransform;

import java.util.List;

public class CacheAdapter extends BaseQuickAdapter<CacheCourseModel, BaseViewHolder> {

    public CacheAdapter(int layoutResId, List<CacheCourseModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CacheCourseModel item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_course_size, "课程大小：" + item.getStrSize());
        helper.setText(R.id.tv_status, item.isPause() ? "暂停" : "缓存中");
        Glide.with(getContext())
                .load(item.getImageUrl())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(R.mipmap.bg_default_2c)
                .placeholder(R.mipmap.bg_default_2c)
                .transform(new CenterCropRoundCornerTransform(7)).into((ImageView) helper.getView(R.id.iv_pic));
    }
}
