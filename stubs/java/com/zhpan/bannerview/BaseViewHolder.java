/*
 * Stand-in for the BannerViewPager library (com.zhpan.bannerview), which no registry serves:
 * the view holder of one banner page. A subclass has a (View) constructor and fills the page in
 * bindData.
 */
package com.zhpan.bannerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Shows one item on the page.
     *
     * @param data     the item
     * @param position its index in the banner's data
     * @param pageSize the number of items in the banner
     */
    public abstract void bindData(T data, int position, int pageSize);
}
