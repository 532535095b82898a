/*
 * Feeds the home banner pager, picking one of two page layouts and view holders from each banner's
 * type and leaving the binding to the holder.
 */
package com.alvolia.app.modules.home.adapter;

import android.view.View;

import com.alvolia.app.R;
import com.alvolia.app.modules.home.model.BannerData;
import com.alvolia.app.modules.home.viewholder.NetViewHolder;
import com.alvolia.app.modules.home.viewholder.NewTypeViewHolder;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class MyBannerAdapter extends BaseBannerAdapter<BannerData, BaseViewHolder<BannerData>> {


    @Override
    protected void onBind(BaseViewHolder<BannerData> holder, BannerData data, int position, int pageSize) {
        holder.bindData(data, position, pageSize);
    }

    @Override
    public BaseViewHolder<BannerData> createViewHolder(View view, int i) {
        // Type 10000 must be tested the same way here and in getLayoutId so each holder gets the
        // layout it expects; every other type uses the item_net layout with NetViewHolder.
        if (i == 10000) {
            return new NewTypeViewHolder(view);
        } else {
            return new NetViewHolder(view);
        }
    }

    @Override
    public int getViewType(int position) {
        return mList.get(position).getType();
    }

    @Override
    public int getLayoutId(int i) {
        if (i == 10000) {
            return R.layout.item_new_type;
        } else {
            return R.layout.item_net;
        }
    }
}
