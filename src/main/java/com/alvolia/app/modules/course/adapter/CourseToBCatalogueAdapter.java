package com.alvolia.app.modules.course.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvolia.app.R;
import com.alvolia.app.modules.course.model.CourseToBModel;

import java.util.List;

/**
 * One section of a company package, on the catalogue row layout: its title, green while it plays.
 * The package screen keeps no study rate or last-played tag, so those views are hidden.
 */
public class CourseToBCatalogueAdapter extends BaseQuickAdapter<CourseToBModel, BaseViewHolder> {

    public CourseToBCatalogueAdapter(int layoutResId, List<CourseToBModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseToBModel item) {
        helper.setText(R.id.tv_title, item.getPartTitle());
        helper.setTextColor(R.id.tv_title, item.isCurrentPlay() ? Color.parseColor("#1D8820") : Color.parseColor("#061632"));
        helper.setGone(R.id.tv_study_rate, true);
        helper.setGone(R.id.tv_last_play, true);
    }
}
