/*
 * Shows the downloaded videos of one course, chosen by the courseId extra set in startUI. initView
 * reads that id and fills data with the course's downloaded videos in sorted order through
 * getData. It then looks up the course record for its name, size, cached count and cover image,
 * and hands data and dbHelper to the adapter. resetSize re-renders the count from data and closes
 * the screen once the list is empty.
 */
package com.alvolia.app.activitys;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.alvolia.app.R;
import com.alvolia.app.base.activity.BaseMvpActivity;
import com.alvolia.app.base.present.BasePresenter;
import com.alvolia.app.modules.cache.DbHelper;
import com.alvolia.app.modules.cache.adapter.CacheVideoAdapter;
import com.alvolia.app.modules.cache.model.CacheCourseModel;
import com.alvolia.app.modules.cache.model.CacheVideoModel;
import com.alvolia.app.utils.CenterCropRoundCornerTransform;
import com.alvolia.app.widget.SwipeItemLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OfflineCourseDetailActivity extends BaseMvpActivity {


    @BindView(R.id.tv_course_size) TextView tvCourseSize;
    @BindView(R.id.tv_status_cache) TextView tvStatusCache;
    @BindView(R.id.tv_video_name) TextView tvCourseName;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.iv_pic) ImageView imageView;

    CacheVideoAdapter adapter;
    /**
     * Shared with the adapter by reference, so changes to this list show up after
     * notifyDataSetChanged.
     */
    List<CacheVideoModel> data = new ArrayList<>();
    DbHelper dbHelper;
    private String courseId;


    public static void startUI(Context context, String couseId) {
        Intent intent = new Intent(context, OfflineCourseDetailActivity.class);
        intent.putExtra("courseId", couseId);
        context.startActivity(intent);
    }


    /**
     * Appends to data without clearing it, so it relies on being called once, from initView.
     */
    private void getData() {

        List<CacheVideoModel> model = dbHelper.searchByCourseId(courseId);
        for (CacheVideoModel mode : model) {
            if (mode.isDownload()) {
                Log.e("index", "index:" + mode.getIndex());
                data.add(mode);
            }
        }

        // The order comes from CacheVideoModel's own compareTo, which Collections.sort requires it
        // to implement.
        Collections.sort(data);
    }


    @Override
    public void initView() {

        setViewTitle("离线课程详情");
        dbHelper = new DbHelper(this);
        courseId = getIntent().getStringExtra("courseId");
        // Runs before the labels are set, so the cached count below reflects the loaded videos.
        getData();
        List<CacheCourseModel> list = dbHelper.searchCourseByCourseId(courseId);
        // If the course record is missing, the header keeps its layout defaults and only the video
        // list is filled.
        if (list != null && list.size() > 0) {
            CacheCourseModel cacheCourseModel = list.get(0);
            tvCourseName.setText(cacheCourseModel.getName());
            tvCourseSize.setText("课程大小: " + cacheCourseModel.getStrSize());
            tvStatusCache.setText("已缓存 " + data.size() + "节");
            // Caches the transformed image on disk, shows bg_default_2c while loading and on
            // failure, and crops it with 7-unit rounded corners.
            Glide.with(this).load(cacheCourseModel.getImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .error(R.mipmap.bg_default_2c)
                    .placeholder(R.mipmap.bg_default_2c)
                    .transform(new CenterCropRoundCornerTransform(7)).into(imageView);
        }


        adapter = new CacheVideoAdapter(R.layout.item_cache_video, data);
        adapter.setDbHelper(dbHelper);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Adds the touch handling that lets SwipeItemLayout rows be swiped open.
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
    }


    /**
     * Reads data.size() rather than the database, so callers must change data before calling it.
     */
    public void resetSize() {
        tvStatusCache.setText("已缓存 " + data.size() + "节");
        // Finishing here does not return early, so the adapter is still notified on the way out.
        if (data.size() == 0) {
            finish();
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public int getContentView() {
        return R.layout.activity_offline_course_detail;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
