/*
 * Renders the suggestion titles under the search box. The screen sets the keyword through
 * setKeyword. Each convert call wraps the title in a SpannableString and colours every
 * non-overlapping match of that keyword before setting it on the row.
 */
package com.alvolia.app.modules.search.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvolia.app.R;
import com.alvolia.app.modules.search.model.WordSearchModel;

import java.util.List;

/**
 * One suggested course title while typing, with every occurrence of the typed keyword in green.
 */
public class WordSearchAdapter extends BaseQuickAdapter<WordSearchModel, BaseViewHolder> {

    /**
     * Null or empty until set; while it is, titles are shown with no colouring.
     */
    private String keyword;

    public WordSearchAdapter(int layoutResId, List<WordSearchModel> data) {
        super(layoutResId, data);
    }

    /**
     * The keyword to highlight; takes effect on the next redraw.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void convert(BaseViewHolder helper, WordSearchModel item) {
        String title = item.getTitle();
        SpannableString text = new SpannableString(title);
        if (!TextUtils.isEmpty(keyword)) {
            int start = title.indexOf(keyword);
            while (start >= 0) {
                text.setSpan(new ForegroundColorSpan(Color.parseColor("#1D8820")), start,
                        start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The next search starts at the end of the current match, so matches never
                // overlap: keyword "aa" in "aaaa" colours 0–2 and 2–4, never 1–3.
                start = title.indexOf(keyword, start + keyword.length());
            }
        }
        helper.setText(R.id.tv_title, text);
    }
}
