/*
 * Binds each course row for the cache list: name, a count line filled from cacheNum and
 * hadCacheNum, a size label, and a Glide-loaded cover. For example, cacheNum 10 and hadCacheNum 4
 * put 10 and 4 into the count template. The cover is loaded as in CacheAdapter: resource disk
 * caching, one default image for both placeholder and error, and the rounded center-crop
 * transform.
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

public class CacheLoadAdapter extends BaseQuickAdapter<CacheCourseModel, BaseViewHolder> {

    public CacheLoadAdapter(int layoutResId, List<CacheCourseModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CacheCourseModel item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_cache_info, "共" + item.getCacheNum() + "节 已缓存" + item.getHadCacheNum() + "节视频");
        helper.setText(R.id.tv_course_size, "课程大小：" + item.getStrSize());
        Glide.with(getContext())
                .load(item.getImageUrl())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(R.mipmap.bg_default_2c)
                .placeholder(R.mipmap.bg_default_2c)
                .transform(new CenterCropRoundCornerTransform(7)).into((ImageView) helper.getView(R.id.iv_pic));
    }
}
