package com.alvolia.app.modules.course.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.alvolia.app.R;
import com.alvolia.app.base.view.baseadapter.ListViewAdapter;
import com.alvolia.app.base.view.baseadapter.ViewHolder;
import com.alvolia.app.modules.course.model.ClassifyModel;

import java.util.List;

/**
 * ListView adapter for the category column of the course list. The current category is shown in
 * green on white with its side bar visible; the others are grey.
 */
public class ClassifyAdapter extends ListViewAdapter<ClassifyModel> {

    public ClassifyAdapter(Context context, List<ClassifyModel> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, ClassifyModel item) {
        holder.setText(R.id.tv_name, item.getName());
        TextView tvName = holder.getView(R.id.tv_name);
        View thumb = holder.getView(R.id.view_thumb);
        if (item.isCurrent()) {
            tvName.setTextColor(Color.parseColor("#1D8820"));
            holder.getConvertView().setBackgroundColor(Color.WHITE);
            thumb.setVisibility(View.VISIBLE);
        } else {
            tvName.setTextColor(Color.parseColor("#ff616161"));
            holder.getConvertView().setBackgroundColor(Color.parseColor("#F5F5F5"));
            thumb.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Makes the item at position the only current one and redraws the list.
     */
    public void reSetItem(int position) {
        for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).setCurrent(i == position);
        }
        notifyDataSetChanged();
    }
}
