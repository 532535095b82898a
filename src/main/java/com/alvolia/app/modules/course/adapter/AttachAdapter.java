/*
 * Row binding for a course's attachment list: the base adapter inflates layoutResId for each row
 * and calls convert, which fills tv_name from the title.
 */
package com.alvolia.app.modules.course.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvolia.app.R;
import com.alvolia.app.modules.course.model.AttachModel;

import java.util.List;

/**
 * One attachment of a course, shown by its title.
 */
public class AttachAdapter extends BaseQuickAdapter<AttachModel, BaseViewHolder> {

    public AttachAdapter(int layoutResId, List<AttachModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttachModel item) {
        // The item's url and suffix are not shown here.
        helper.setText(R.id.tv_name, item.getTitle());
    }
}
