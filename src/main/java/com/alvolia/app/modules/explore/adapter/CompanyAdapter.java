/*
 * List adapter that fills each row of the given layout from one CompanyModel, binding only the
 * company name to tv_company.
 */
package com.alvolia.app.modules.explore.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvolia.app.R;
import com.alvolia.app.modules.explore.model.CompanyModel;

import java.util.List;

public class CompanyAdapter extends BaseQuickAdapter<CompanyModel, BaseViewHolder> {
    public CompanyAdapter(int layoutResId, List<CompanyModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyModel item) {
        // The name is set as plain text, not through Html.fromHtml as in the patent adapters.
        helper.setText(R.id.tv_company,item.getCompany_name());
    }
}
