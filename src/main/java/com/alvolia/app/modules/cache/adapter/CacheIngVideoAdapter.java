/*
 * Shows each video download as a row with a status label, name, size and a percent from
 * getDownloadInfo that also drives the progress bar. Tapping a row toggles the download. A paused
 * item (status 0) is queued again by broadcasting an add-task intent. A downloading or waiting
 * item (1 or 2) is paused by a pause-task broadcast, has its breakpoint recorded, and is written
 * through the optional DbHelper. The host context must be a CacheIngActivity, because the click
 * handler casts to it.
 */
package com.alvolia.app.modules.cache.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvolia.app.R;
import com.alvolia.app.activitys.CacheIngActivity;
import com.alvolia.app.modules.cache.DbHelper;
import com.alvolia.app.modules.cache.model.CacheVideoModel;

import java.util.List;

public class CacheIngVideoAdapter extends BaseQuickAdapter<CacheVideoModel, BaseViewHolder> {

    public CacheIngVideoAdapter(int layoutResId, List<CacheVideoModel> data) {
        super(layoutResId, data);
    }

    /**
     * Optional; set through setDbHelper, and used only to persist the pause state and breakpoint.
     */
    DbHelper dbHelper;
    public void setDbHelper(DbHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    @Override
    protected void convert(BaseViewHolder helper, CacheVideoModel item) {
        // Status values other than 0, 1 and 2 leave the label untouched, so a recycled row would
        // keep the previous item's text.
        switch (item.getDownStatus()) {
            case 0:
                helper.setText(R.id.tv_download_status, "暂停");
                break;
            case 1:
                helper.setText(R.id.tv_download_status, "缓存中");
                break;
            case 2:
                helper.setText(R.id.tv_download_status, "等待缓存");
                break;
        }
        helper.setText(R.id.tv_name, item.getVideoName());
        helper.setText(R.id.tv_course_size, "视频大小：" + item.getStrSize());
        // Treated as a percentage: 42 shows "42%" and sets the bar to 42, which fills it
        // proportionally only when the bar's max is 100.
        int downloadInfo = item.getDownloadInfo();
        helper.setText(R.id.tv_download_info, downloadInfo + "%");
        ProgressBar progressBar = helper.getView(R.id.progress_bar);
        progressBar.setProgress(downloadInfo);

        View layout_item = helper.getView(R.id.layout_item);
        layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CacheIngActivity)getContext()).resetNum();
                notifyItemChanged(getItemPosition(item));

                if (item.getDownStatus() == 0) {//add task
                    Intent intent = new Intent("com.alvolia.app.add.download.task");
                    intent.putExtra("url", item.getUrl());
                    // The id is turned into a String by concatenation, so the receivers read
                    // videoId as a string extra in both broadcasts.
                    intent.putExtra("videoId", item.getVideoId() + "");
                    intent.putExtra("videoName", item.getVideoName());
                    getContext().sendBroadcast(intent);
                    // The in-memory status changes at once, so the next tap on the same row takes
                    // the pause branch.
                    item.setDownStatus(1);
                } else if (item.getDownStatus() == 1 || item.getDownStatus() == 2) {//pause
                    Intent intent = new Intent("com.alvolia.app.pause.download.task");
                    intent.putExtra("videoId", item.getVideoId() + "");
                    getContext().sendBroadcast(intent);
                    item.setDownStatus(0);
                    // The current segment index becomes the resume point. It reaches the database
                    // only when a DbHelper was set; otherwise it stays in memory.
                    item.setBreakpoint(item.getCurTs());//断点续传
                    if (dbHelper != null) {
                        dbHelper.update(item);
                    }
                }
            }
        });
    }
}
