/*
 * Lists a course's downloaded videos by name and duration, and each row offers delete and play.
 * Delete shows the host's dialog and removes the video's segment directory from external storage.
 * When a DbHelper was set, it also deletes the database record, drops the row, and has the host
 * refresh its size and close the dialog. Tapping a row opens the player with that row's position
 * and the whole list. The host context must be an OfflineCourseDetailActivity for the delete cast
 * to succeed.
 */
package com.alvolia.app.modules.cache.adapter;

import android.os.Environment;
import android.view.View;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvolia.app.R;
import com.alvolia.app.activitys.CachePlayActivity;
import com.alvolia.app.activitys.OfflineCourseDetailActivity;
import com.alvolia.app.modules.cache.DbHelper;
import com.alvolia.app.modules.cache.model.CacheVideoModel;
import com.alvolia.app.utils.StringUtils;

import java.io.File;
import java.util.List;

public class CacheVideoAdapter extends BaseQuickAdapter<CacheVideoModel, BaseViewHolder> {

    public CacheVideoAdapter(int layoutResId, List<CacheVideoModel> data) {
        super(layoutResId, data);
    }

    /**
     * Optional; the database delete and the list update happen only after it is set.
     */
    DbHelper dbHelper;
    public void setDbHelper(DbHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    @Override
    protected void convert(BaseViewHolder helper, CacheVideoModel item) {
        helper.setText(R.id.tv_name, item.getVideoName());
        helper.setText(R.id.tv_time_size, StringUtils.getStrTime((int)item.getDuration()));

        Button delete = helper.getView(R.id.delete);
        final String videoId = item.getVideoId();
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OfflineCourseDetailActivity)getContext()).showDialog();
                // Each video's segments live in a directory named after its id with a .ts suffix,
                // under alvolia/cache on external storage.
                String filePath = Environment.getExternalStorageDirectory()+"/alvolia/cache/" + videoId + ".ts/";
                deleteDirWithFile(new File(filePath));

                if (dbHelper != null) {
                    dbHelper.delete(item);
                    // remove() notifies the list of the removal itself.
                    remove(item);
                    ((OfflineCourseDetailActivity)getContext()).resetSize();
                    ((OfflineCourseDetailActivity)getContext()).dismissDialog();
                }
            }
        });

        View layout_item = helper.getView(R.id.layout_item);
        layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player receives the full data list plus the tapped index, so it can start at
                // this video within the course's list.
                CachePlayActivity.startUI(getContext(), getItemPosition(item), getData());
            }
        });
    }

    /**
     * Deletes children before the directory itself, because File.delete removes only empty
     * directories. It returns without action for a null, missing or non-directory argument, and
     * ignores the result of each delete.
     */
    public static void deleteDirWithFile(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;
        for (File file : dir.listFiles()) {
            if (file.isFile())
                file.delete();
            else if (file.isDirectory())
                deleteDirWithFile(file);
        }
        dir.delete();
    }
}
