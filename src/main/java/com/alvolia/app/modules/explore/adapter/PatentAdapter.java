/*
 * List adapter that shows each PatentModel as a row with its title, rendered from HTML markup, and
 * a fixed patent tag image.
 */
package com.alvolia.app.modules.explore.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvolia.app.R;
import com.alvolia.app.modules.explore.model.PatentModel;

import java.util.List;

public class PatentAdapter extends BaseQuickAdapter<PatentModel, BaseViewHolder> {
    public PatentAdapter(int layoutResId, List<PatentModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PatentModel item) {
        // A null item sets nothing, so a recycled row keeps the title and tag of the item it
        // showed before.
        if (item != null){
            helper.setText(R.id.tv_company,Html.fromHtml(item.getTitle()));
            helper.setImageResource(R.id.tag_img, R.mipmap.tag_patent);
        }
    }
}
