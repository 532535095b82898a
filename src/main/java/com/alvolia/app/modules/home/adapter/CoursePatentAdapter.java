/*
 * Binds each hot-patent entry to a list row: the tag with rank colours, title, publication number
 * and date, the first official assignee, and a rounded thumbnail loaded through Glide. The entries
 * come from ExploreMainPresenter.getHotPatentList, which stores an empty string for an image field
 * that is not an object, and convert relies on that value to choose which image to load.
 */
package com.alvolia.app.modules.home.adapter;

import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvolia.app.R;
import com.alvolia.app.modules.home.model.RespHotPatentModel;
import com.alvolia.app.utils.CenterCropRoundCornerTransform;

import java.util.List;

public class CoursePatentAdapter extends BaseQuickAdapter<RespHotPatentModel.PatentHotModel,BaseViewHolder> {

    /**
     * Holds the list passed to the constructor, the same reference given to the base adapter.
     */
    public List<RespHotPatentModel.PatentHotModel> patentHotModelList;

    public CoursePatentAdapter(int layoutResId, List<RespHotPatentModel.PatentHotModel> patentHotModelList) {
        super(layoutResId, patentHotModelList);
        this.patentHotModelList = patentHotModelList;
    }

    @Override
    protected void convert(BaseViewHolder helper, RespHotPatentModel.PatentHotModel item) {
        Log.e("tag", "123");

        helper.setText(R.id.patent_tag, item.getTAG());
        // Numbers 0, 1 and 2 pick their own background and text colour pair; any other value sets
        // neither, so the row keeps whatever colours its view already has.
        if (item.getNumber() == 0) {
            helper.setBackgroundResource(R.id.patent_tag, R.color.colorpatentfirst);
            helper.setTextColorRes(R.id.patent_tag, R.color.colorpatentfirsttitle);
        } else if (item.getNumber() == 1) {
            helper.setBackgroundResource(R.id.patent_tag, R.color.colorpatentsecond);
            helper.setTextColorRes(R.id.patent_tag, R.color.colorpatentsecondtitle);
        } else if (item.getNumber() == 2) {
            helper.setBackgroundResource(R.id.patent_tag, R.color.colorpatentthird);
            helper.setTextColorRes(R.id.patent_tag, R.color.colorpatentthirdtitle);
        }

        helper.setText(R.id.patent_title, item.getTITLE());
        helper.setText(R.id.patent_num, "公开号: " + item.getPN());
        helper.setText(R.id.patent_date, "公开日: " + item.getPBD());
        // Shows only the first official assignee; an empty list shows none.
        List<String> official = item.getANC().getOFFICIAL();
        helper.setText(R.id.patent_company, official.isEmpty() ? "" : official.get(0));
        // Prefers the 120 image and falls back to ALVOLIA_IMAGE when the 120 URL is empty; the
        // fallback URL may itself be empty.
        String imgUrl = item.getALVOLIA_IMAGE_120().getUrl().equals("") ? item.getALVOLIA_IMAGE().getUrl() : item.getALVOLIA_IMAGE_120().getUrl();

        // RESOURCE stores the transformed image on disk; the same drawable serves as the
        // placeholder while loading and as the image shown on a failed load.
        Glide.with(getContext()).load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(R.mipmap.bg_find_nopic)
                .placeholder(R.mipmap.bg_find_nopic)
                .transform(new CenterCropRoundCornerTransform(8))
                .into((ImageView) helper.getView(R.id.patentImage));
    }

}
