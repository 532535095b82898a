/*
 * Binds tech-report rows from ResponseTecModel items, reading the keyword, the patent count and
 * the most-value field from each item's data and formatting both numbers with Utils.formatMoney
 * after Long.valueOf.
 */
package com.alvolia.app.modules.home.adapter;

import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvolia.app.R;
import com.alvolia.app.modules.home.model.ResponseTecModel;
import com.alvolia.app.utils.Utils;

import java.util.List;

public class CourseReportAdapter extends BaseQuickAdapter<ResponseTecModel,BaseViewHolder>{

    public CourseReportAdapter(int layoutResId, List<ResponseTecModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResponseTecModel item) {
        Log.e("tag", "123");

        helper.setText(R.id.report_title,item.getData().getKeyword() + " - 科技报告");
        helper.setText(R.id.patent_total,"专利总量: "+ Utils.formatMoney(Long.valueOf(item.getData().getPatentCount())));
        helper.setText(R.id.patent_value,"专利总价值: $"+Utils.formatMoney(Long.valueOf(item.getData().getMostValue())));
        // The same patent count appears a second time here, without its label.
        helper.setText(R.id.total_num,Utils.formatMoney(Long.valueOf(item.getData().getPatentCount())));
    }
}
