/*
 * List adapter that fills one patent search result row from a PatentSearchModel: the title
 * rendered from HTML, the number, the publication date, the first official applicant, a
 * legal-status tag and a cover image. The tag's text and drawable are reset first and then chosen
 * by a switch on the first legal-status code. Glide then loads the cover image into iv_pic
 * asynchronously, with a placeholder and a rounded center crop, so the row's text is set before
 * its picture arrives.
 */
package com.alvolia.app.modules.explore.adapter;

import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvolia.app.R;
import com.alvolia.app.modules.explore.model.PatentSearchModel;
import com.alvolia.app.utils.CenterCropRoundCornerTransform;

import java.util.List;

public class PatentListAdapter extends BaseQuickAdapter<PatentSearchModel, BaseViewHolder> {
    public PatentListAdapter(int layoutResId, List<PatentSearchModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PatentSearchModel item) {
        // TITLE may hold HTML markup, and Html.fromHtml turns it into styled text so the tags are
        // not shown literally.
        helper.setText(R.id.tv_name, Html.fromHtml(item.getTITLE()));
        helper.setText(R.id.tv_sn, item.getPN());
        helper.setText(R.id.tv_public_date, item.getPBD());
        // Only the first official applicant name is shown. A null or empty list shows none.
        List<String> official = item.getANC().getOFFICIAL();
        helper.setText(R.id.tv_company_name, official == null || official.isEmpty() ? "" : Html.fromHtml(official.get(0)));
        TextView tvStatus =helper.getView(R.id.tv_status);
        // The tag starts as in the layout, with no text, so a recycled row keeps nothing of the
        // item it showed before.
        tvStatus.setText("");
        // The reset drawable is the same one used by codes 8, 11, 13 to 16 and 30, so those codes
        // differ from an unknown code only by their text.
        tvStatus.setBackgroundResource(R.drawable.rect_rounded_arc_738998);
        List<Integer> status = item.getLEGAL_STATUS();
        // Only the first legal-status code picks the tag. An empty list leaves the tag empty.
        if (status.size()>0){
            // A code with no case here falls to default, so the tag stays empty.
            switch (status.get(0)){
                // Several codes share a drawable: 1 and 2 use the f5a544 one, 21 to 23 use the
                // 45a321 one, 222 and 223 use the dc7c08 one, and 224 and 225 use the 6b778c one.
                // Within each group, only the text tells them apart.
                case 1:
                    tvStatus.setText("公开");
                    tvStatus.setBackgroundResource(R.drawable.rect_rounded_arc_f5a544);
                    break;
                case 2:
                    tvStatus.setText("实质审查");
                    tvStatus.setBackgroundResource(R.drawable.rect_rounded_arc_f5a544);
                    break;
                case 3:
                    tvStatus.setText("授权");
                    tvStatus.setBackgroundResource(R.drawable.rect_rounded_arc_75bb00);
                    break;
                case 8:
                    tvStatus.setText("避重授权");
                    tvStatus.setBackgroundResource(R.drawable.rect_rounded_arc_738998);
                    break;
                case 11:
                    tvStatus.setText("撤回");
                    tvStatus.setBackgroundResource(R.drawable.rect_rounded_arc_738998);
                    break;
                case 13:
                    tvStatus.setText("驳回");
                    tvStatus.setBackgroundResource(R.drawable.rect_rounded_arc_738998);
                    break;
                case 14:
                    tvStatus.setText("全部撤销");
                    tvStatus.setBackgroundResource(R.drawable.rect_rounded_arc_738998);
                    break;
                case 15:
                    tvStatus.setText("期限届满");
                    tvStatus.setBackgroundResource(R.drawable.rect_rounded_arc_738998);
                    break;
                case 16:
                    tvStatus.setText("未缴年费");
                    tvStatus.setBackgroundResource(R.drawable.rect_rounded_arc_738998);
                    break;
                case 21:
                    tvStatus.setText("权利恢复");
                    tvStatus.setBackgroundResource(R.drawable.rect_rounded_arc_45a321);
                    break;
                case 22:
                    tvStatus.setText("权利终止");
                    tvStatus.setBackgroundResource(R.drawable.rect_rounded_arc_45a321);
                    break;
                case 23:
                    tvStatus.setText("部分无效");
                    tvStatus.setBackgroundResource(R.drawable.rect_rounded_arc_45a321);
                    break;
                case 30:
                    tvStatus.setText("放弃");
                    tvStatus.setBackgroundResource(R.drawable.rect_rounded_arc_738998);
                    break;
                case 222:
                    tvStatus.setText("PCT国际公布");
                    tvStatus.setBackgroundResource(R.drawable.rect_rounded_arc_dc7c08);
                    break;
                case 223:
                    tvStatus.setText("PCT进入指定国(指定期内)");
                    tvStatus.setBackgroundResource(R.drawable.rect_rounded_arc_dc7c08);
                    break;
                case 224:
                    tvStatus.setText("PCT进入指定国(指定期满)");
                    tvStatus.setBackgroundResource(R.drawable.rect_rounded_arc_6b778c);
                    break;
                case 225:
                    tvStatus.setText("PCT进入指定国");
                    tvStatus.setBackgroundResource(R.drawable.rect_rounded_arc_6b778c);
                    break;
                default:
                    break;
            }
        }


        // Glide sets the result into iv_pic after the load, with the placeholder shown meanwhile
        // and the same image shown if loading fails. DiskCacheStrategy.RESOURCE keeps the decoded,
        // transformed image on disk, so binding the same URL again with the same transform skips
        // decoding and cropping. Loading into the recycled ImageView replaces any request still
        // running for it, so a late image from the previous item does not land in this row.
        // CenterCropRoundCornerTransform is applied with argument 8.
        Glide
                .with(getContext())
                .load(item.getALVOLIA_IMAGE().getUrl())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(R.mipmap.bg_find_nopic)
                .placeholder(R.mipmap.bg_find_nopic)
                .transform(new CenterCropRoundCornerTransform(8))
                .into((ImageView) helper.getView(R.id.iv_pic));
    }
}
