package com.alvolia.app.modules.home.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.alvolia.app.R;
import com.alvolia.app.modules.home.model.BannerData;
import com.zhpan.bannerview.BaseViewHolder;

/**
 * Banner page for type 10000 (item_new_type): the whole banner image, fitted, with no link. A tap on
 * such a page opens nothing (HomeFragment).
 */
public class NewTypeViewHolder extends BaseViewHolder<BannerData> {

    public NewTypeViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(BannerData data, int position, int pageSize) {
        ImageView imageView = itemView.findViewById(R.id.banner_image);
        Glide.with(itemView.getContext()).load(data.getImage())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(R.mipmap.img_error)
                .placeholder(R.mipmap.bg_default_2b)
                .into(imageView);
    }
}
