/*
 * Binds hot-company rows with name, type and registered capital; the capital is reformatted
 * through Utils.formatMoneyTwo only when its text contains 万.
 */
package com.alvolia.app.modules.home.adapter;

import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvolia.app.R;
import com.alvolia.app.modules.explore.model.CompanyModel;
import com.alvolia.app.utils.Utils;

import java.util.List;

public class HotCompanyAdapter extends BaseQuickAdapter<CompanyModel,BaseViewHolder> {

    public HotCompanyAdapter(int layoutResId, List<CompanyModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyModel item) {

        Log.e("tag", "123");
        helper.setText(R.id.company_title,item.getCompany_name());
        helper.setText(R.id.company_type,item.getCompany_type());
        // Registered capital is expected to look like "500万…", which yields 500.0. Without "万",
        // the text is shown as it is.
        int index = item.getRegistered_capital().indexOf("万");
        // parseFloat throws NumberFormatException when the text before 万 is not a number,
        // including when 万 comes first and the substring is empty; a null capital already fails at
        // indexOf.
        helper.setText(R.id.company_money,index < 0 ? item.getRegistered_capital() : Utils.formatMoneyTwo(Float.parseFloat(item.getRegistered_capital().substring(0,index))));

    }
}
