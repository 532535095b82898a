package com.alvolia.app.modules.course.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvolia.app.R;
import com.alvolia.app.modules.course.model.CourseCatalogue;

import java.util.List;

/**
 * One lesson of the course catalogue: its title (green while it plays), how much of it was studied
 * and a tag on the lesson last played.
 */
public class CourseCatalogueAdapter extends BaseQuickAdapter<CourseCatalogue, BaseViewHolder> {

    public CourseCatalogueAdapter(int layoutResId, List<CourseCatalogue> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseCatalogue item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setTextColor(R.id.tv_title, item.isCurrentPlay() ? Color.parseColor("#1D8820") : Color.parseColor("#061632"));
        // studyRate is a percentage of the lesson's duration, 0 when never played.
        int studyRate = item.getStudyRate();
        if (studyRate >= 100) {
            helper.setText(R.id.tv_study_rate, "已学完");
        } else if (studyRate > 0) {
            helper.setText(R.id.tv_study_rate, "已学" + studyRate + "%");
        } else {
            helper.setText(R.id.tv_study_rate, "未学习");
        }
        helper.setGone(R.id.tv_last_play, !item.isLastPlay());
    }
}
