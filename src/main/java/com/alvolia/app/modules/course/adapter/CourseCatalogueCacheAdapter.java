package com.alvolia.app.modules.course.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvolia.app.R;
import com.alvolia.app.modules.course.model.CourseCatalogue;

import java.util.List;

/**
 * One lesson in the download picker: its title and a check box, or "已下载" in place of the box
 * once the lesson is cached (such a lesson cannot be picked again).
 */
public class CourseCatalogueCacheAdapter extends BaseQuickAdapter<CourseCatalogue, BaseViewHolder> {

    public CourseCatalogueCacheAdapter(int layoutResId, List<CourseCatalogue> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseCatalogue item) {
        helper.setText(R.id.tv_title, item.getTitle());
        boolean downloaded = item.isIsdownload();
        helper.setGone(R.id.tv_status, !downloaded);
        helper.setGone(R.id.iv_check, downloaded);
        helper.setImageResource(R.id.iv_check, item.isCheck() ? R.drawable.checkbox_se : R.drawable.checkbox_un);
    }
}
