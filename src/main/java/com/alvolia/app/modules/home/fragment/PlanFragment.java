/*
 * Shows the study plan page: two-column grids of personal courses and enterprise course packages,
 * plus today's study minutes and total study days, with two tabs that swap which grid is visible.
 * Each resume calls refreshData, which asks the presenter for data when a token exists. Results
 * come back through the IMyPlanView callbacks, which refill the backing lists and notify the
 * adapters. A broadcast receiver registered in initView and unregistered in onDestroy refreshes on
 * "EDIT_USER_DATA" and wipes login state on "CLEAN_USER_DATA". The login panel is shown whenever
 * App.TOKEN is null.
 */
package com.alvolia.app.modules.home.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.alvolia.app.App;
import com.alvolia.app.R;
import com.alvolia.app.activitys.CourseDetailsActivity;
import com.alvolia.app.activitys.LoginActivity;
import com.alvolia.app.base.fragment.BaseMvpFragment;
import com.alvolia.app.modules.course.adapter.GridDecoration;
import com.alvolia.app.modules.course.model.CoursePackageToB;
import com.alvolia.app.modules.course.model.CourseVideoModel;
import com.alvolia.app.modules.course.model.RespMyStudyStatusData;
import com.alvolia.app.modules.course.presenter.MyPlanPresenter;
import com.alvolia.app.modules.course.view.IMyPlanView;
import com.alvolia.app.modules.plan.adapter.PlanCourseAdapter;
import com.alvolia.app.modules.plan.adapter.PlanCourseToBAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页-学习计划
 */

public class PlanFragment extends BaseMvpFragment<IMyPlanView, MyPlanPresenter> implements IMyPlanView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recycler_to_b)
    RecyclerView recyclerToB;

    @BindView(R.id.tv_today_study_time)
    TextView tvToadyStudyTime;
    @BindView(R.id.tv_study_days_sum)
    TextView tvStudyDaysSum;

    @BindView(R.id.tv_course_my)
    TextView tvCourseMy;
    @BindView(R.id.tv_course_business)
    TextView tvCourseToB;
    @BindView(R.id.thumb_2c)
    View thumb2C;
    @BindView(R.id.thumb_2b)
    View thumb2B;

    @BindView(R.id.layout_login)
    LinearLayout layoutLogin;

    /**
     * Handle to the "app_info" preferences, opened in initView and cleared by the receiver on
     * logout, so initView must run before any "CLEAN_USER_DATA" broadcast arrives.
     */
    SharedPreferences preferences;
    private PlanCourseAdapter adapter;
    private PlanCourseToBAdapter adapterToB;
    private GridDecoration gridDecoration;
    /**
     * Backing list owned by adapter; it is cleared and refilled in place so the adapter keeps the
     * same reference.
     */
    private List<CourseVideoModel> listData = new ArrayList<>();
    private List<CoursePackageToB> listToB = new ArrayList<>();
    /**
     * Created eagerly so onDestroy can always unregister the same instance that initView
     * registered.
     */
    private MyBroadcast myBroadcast = new MyBroadcast();
    private IntentFilter intentFilter = new IntentFilter();

    @Override
    public MyPlanPresenter initPresenter() {
        return new MyPlanPresenter();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_second;
    }

    @Override
    public void initView() {
        // 保存重要数据的文件
        preferences = getActivity().getSharedPreferences("app_info", Context.MODE_PRIVATE);

        // 广播事件
        intentFilter.addAction("EDIT_USER_DATA");
        intentFilter.addAction("CLEAN_USER_DATA");
        // Registered on the host activity, so broadcasts are heard even while this fragment is not
        // resumed, until onDestroy.
        activity.registerReceiver(myBroadcast, intentFilter);

        gridDecoration = new GridDecoration(getActivity(), 16,
                getResources().getColor(R.color.white)) {
            // Chooses which of the four offset slots the decoration applies, by column: position 4
            // gives 4 % 2 = 0 and sets slots 2 and 3, while position 5 gives 1 and sets slots 0
            // and 3.
            @Override
            public boolean[] getItemSidesIsHaveOffsets(int position) {
                boolean[] isHaveOffset = new boolean[]{false, false, false, false};
                switch (position % 2) {
                    case 0: {
                        isHaveOffset[2] = true;
                        isHaveOffset[3] = true;
                    }
                    break;

                    case 1: {
                        isHaveOffset[0] = true;
                        isHaveOffset[3] = true;
                    }
                    break;
                }

                return isHaveOffset;
            }
        };

        adapter = new PlanCourseAdapter(R.layout.item_plan_course, listData);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.isAutoMeasureEnabled();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(gridDecoration);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Position indexes listData directly, which matches the adapter because the
                // adapter was built on this same list.
                CourseVideoModel data = listData.get(position);
                if (data != null) {
                    String id = data.getId();
                    // IPIQ 跳转到IPIQ详情
                    if (data.getType().equals("IPIQ")) {
                        CourseDetailsActivity.startUI(getActivity(), id, "1", 1);
                        // 跳转到视频详情
                    } else {
                        CourseDetailsActivity.startUI(getActivity(), id, true, 0);
                    }
                }
            }
        });

        adapterToB = new PlanCourseToBAdapter(R.layout.item_plan_course, listToB);
        GridLayoutManager layoutManagerToB = new GridLayoutManager(getActivity(), 2);
        layoutManagerToB.isAutoMeasureEnabled();
        recyclerToB.setLayoutManager(layoutManagerToB);
        // The same decoration instance is shared by both grids, so their item spacing stays
        // identical.
        recyclerToB.addItemDecoration(gridDecoration);
        recyclerToB.setAdapter(adapterToB);
        adapterToB.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // 跳转到企业课程(包)详情
                CoursePackageToB packageToB = listToB.get(position);
                CourseDetailsActivity.startUI(getActivity(), packageToB, 2);
            }
        });

        // Sets the starting login panel state; refreshData repeats this check on every resume.
        if (App.TOKEN == null) {
            layoutLogin.setVisibility(View.VISIBLE);
        } else {
            layoutLogin.setVisibility(View.GONE);
        }

    }


    /**
     * 刷新数据
     */
    public void refreshData() {
        // Data is only requested with a non-empty token; the panel check below uses null instead,
        // so an empty token hides the panel but loads nothing.
        if (!TextUtils.isEmpty(App.TOKEN)) {
            if (presenter != null) {
                presenter.getMyPlanCourseData();
                presenter.getMyStudyStatusData();

                // Enterprise packages are fetched here only when userInfo carries the course2c VIP
                // permission.
                if (App.userInfo != null && App.userInfo.isHas_course2c_vip_access_permission()) {
                    presenter.getPlanCourseToBData();
                }
            }
        }

        if (App.TOKEN == null) {
            layoutLogin.setVisibility(View.VISIBLE);
        } else {
            layoutLogin.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (myBroadcast != null) {
            activity.unregisterReceiver(myBroadcast);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from login or a details screen shows fresh plan
        // data.
        refreshData();
    }

    @Override
    public void getMyToBCoursePackageData(List<CoursePackageToB> data) {
        // Cleared before the check so an empty or null response removes stale packages, and the
        // empty view then depends on the 2b permission: permitted users see the no-data layout,
        // others the free-account tip.
        listToB.clear();
        if (data != null && data.size() > 0) {
            listToB.addAll(data);
        } else {
            if (App.userInfo != null && App.userInfo.isHas_course2b_access_permission()) {
                adapterToB.setEmptyView(R.layout.layout_study_plan_no_data_2c);
            } else {
                adapterToB.setEmptyView(R.layout.layout_tips_free_account);
            }
        }

        adapterToB.notifyDataSetChanged();
    }

    @Override
    public void getPlanCourseData(List<CourseVideoModel> data) {
        // Same clear-then-fill pattern as the enterprise list; a null or empty result leaves the
        // grid showing the no-data layout.
        listData.clear();
        if (data != null && data.size() > 0) {
            listData.addAll(data);
        } else {
            adapter.setEmptyView(R.layout.layout_study_plan_no_data_2c);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void getMyStudyStatusData(RespMyStudyStatusData data) {
        // When the response or its inner data is null, the counters keep their previous text.
        if (data != null && data.getData() != null) {
            tvToadyStudyTime.setText("" + data.getData().getToday_study_duration_minutes());
            tvStudyDaysSum.setText("" + data.getData().getTotal_study_days_cnt());
        }
    }

    @Override
    public void doWithUnauthorized() {
        // 发送清理登录信息广播
        Intent i = new Intent("CLEAN_USER_DATA");
        getActivity().sendBroadcast(i);

        // 跳到登录界面
        LoginActivity.startUI(getActivity());
    }

    @OnClick({R.id.tv_course_business, R.id.tv_course_my, R.id.btn_login})
    public void chang(View view) {
        // Both tabs mirror each other: the selected one gets the green text and its thumb, the
        // other is greyed and its grid hidden.
        if (view.getId() == R.id.tv_course_my) { // 我的课程点击事件

            tvCourseMy.setTextColor(Color.parseColor("#1D8820"));
            recyclerView.setVisibility(View.VISIBLE);
            thumb2C.setVisibility(View.VISIBLE);

            thumb2B.setVisibility(View.GONE);
            recyclerToB.setVisibility(View.GONE);
            tvCourseToB.setTextColor(Color.parseColor("#ff616161"));

        } else if (view.getId() == R.id.tv_course_business) { // 企业课程点击事件
            tvCourseMy.setTextColor(Color.parseColor("#ff616161"));
            recyclerView.setVisibility(View.GONE);
            thumb2C.setVisibility(View.GONE);

            thumb2B.setVisibility(View.VISIBLE);
            tvCourseToB.setTextColor(Color.parseColor("#1D8820"));

            // The enterprise grid is only shown when logged in, and is loaded lazily here only if
            // it is still empty.
            if (!TextUtils.isEmpty(App.TOKEN)) {
                recyclerToB.setVisibility(View.VISIBLE);
                if (listToB.size() == 0) {
                    if (App.TOKEN != null && App.userInfo != null && App.userInfo.isHas_course2b_access_permission()) {
                        presenter.getPlanCourseToBData();
                    } else {
                        adapterToB.setEmptyView(R.layout.layout_study_plan_no_data_2c);
                    }
                }
            }

        } else if (view.getId() == R.id.btn_login) {
            // 跳到登录界面
            LoginActivity.startUI(getActivity());
        }
    }

    /**
     * Message 0 resets both study counters to "0"; the receiver posts it 2000 ms after a logout.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                tvToadyStudyTime.setText("0");
                tvStudyDaysSum.setText("0");
            }
        }
    };

    /**
     * 广播接收器
     */
    private class MyBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("EDIT_USER_DATA")) {

                // Shown only while the enterprise tab, whose thumb is then visible, is selected.
                recyclerToB.setVisibility(thumb2B.getVisibility());
                layoutLogin.setVisibility(View.GONE);
                refreshData();

            } else if (intent.getAction().equals("CLEAN_USER_DATA")) {

                // Hides enterprise content, shows the login panel and schedules the counters reset
                // after 2000 ms.
                recyclerToB.setVisibility(View.GONE);
                layoutLogin.setVisibility(View.VISIBLE);
                handler.sendEmptyMessageDelayed(0, 2000);

                // Clears the shared login globals, so refreshData and the tab handler treat the
                // user as logged out.
                App.TOKEN = null;
                App.email = null;
                App.phone = null;
                App.loginType = -1;
                SharedPreferences.Editor editor = preferences.edit();
                // Wipes every key in "app_info", then writes login_type back as -1 so that key is
                // still present after logout.
                editor.clear();
                editor.putInt("login_type", App.loginType);
                editor.commit();
            }
        }
    }
}
