package com.alvolia.app.modules.home.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.alvolia.app.R;
import com.alvolia.app.modules.home.model.BannerData;
import com.alvolia.app.utils.CenterCropRoundCornerTransform;
import com.zhpan.bannerview.BaseViewHolder;

/**
 * Banner page for the ordinary banner types (item_net): the banner's image with rounded corners.
 * A tap on such a page opens the banner's url (HomeFragment).
 */
public class NetViewHolder extends BaseViewHolder<BannerData> {

    public NetViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(BannerData data, int position, int pageSize) {
        ImageView imageView = itemView.findViewById(R.id.banner_image);
        Glide.with(itemView.getContext()).load(data.getImage())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(R.mipmap.img_error)
                .placeholder(R.mipmap.bg_default_2b)
                .transform(new CenterCropRoundCornerTransform(8))
                .into(imageView);
    }
}
