package com.alvolia.app.modules.course.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvolia.app.R;
import com.alvolia.app.modules.course.model.CourseToBModel;

import java.util.List;

/**
 * One section of a company package in the download picker: its title and a check box. This screen
 * does not track downloads, so the "已下载" label stays hidden.
 */
public class CourseToBCacheAdapter extends BaseQuickAdapter<CourseToBModel, BaseViewHolder> {

    public CourseToBCacheAdapter(int layoutResId, List<CourseToBModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseToBModel item) {
        helper.setText(R.id.tv_title, item.getPartTitle());
        helper.setGone(R.id.tv_status, true);
        helper.setGone(R.id.iv_check, false);
        helper.setImageResource(R.id.iv_check, item.isCheck() ? R.drawable.checkbox_se : R.drawable.checkbox_un);
    }
}
