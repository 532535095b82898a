/*
 * A course catalog: a list of eight fixed categories on the left and a paged list of that
 * category's courses on the right, loaded 20 at a time through CoursePresenter. pageIndex and
 * classify are shared state. Tapping a category resets the page to 1 and changes classify,
 * pull-to-refresh also resets the page, and load-more increments it. The presenter answers through
 * getClassifyCourse with the load type it was given, which decides whether the list is replaced or
 * extended. The search field only opens BoutiqueSearchActivity, and tapping a course opens
 * CourseDetailsActivity.
 */
package com.alvolia.app.activitys;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.alvolia.app.R;
import com.alvolia.app.base.activity.BaseMvpActivity;
import com.alvolia.app.modules.course.adapter.ClassifyAdapter;
import com.alvolia.app.modules.course.adapter.ClassifyCourseAdapter;
import com.alvolia.app.modules.course.model.ClassifyCourse;
import com.alvolia.app.modules.course.model.ClassifyModel;
import com.alvolia.app.modules.course.presenter.CoursePresenter;
import com.alvolia.app.modules.course.view.ICourseView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class BoutiqueActivity extends BaseMvpActivity<ICourseView, CoursePresenter>
        implements ICourseView, OnRefreshLoadMoreListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.list_classify)
    ListView listClassify;
    @BindView(R.id.recycler_course)
    RecyclerView recyclerCourse;
    @BindView(R.id.et_search)
    EditText etSearch;

    private List<ClassifyModel> classifyModelList = new ArrayList<>();
    private List<ClassifyCourse> courseList = new ArrayList<>();
    ClassifyAdapter classifyAdapter;
    ClassifyCourseAdapter courseAdapter;

    /**
     * 1-based number of the most recently requested page.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Category code sent with every request; the first entry, "全部课程", gets no code set.
     */
    private String classify;

    /**
     * Passed to the presenter and echoed back as loadType to getClassifyCourse.
     */
    public final int FIRST_LOAD = 1;
    public final int REFRESH = 2;
    public final int LOAD_MORE = 3;
    /**
     * Set as the adapter's empty view when the course list ends up empty.
     */
    private View emptyView;

    /**
     * Appends the eight categories in a fixed order, so positions 0–7 match the "index" extra; it
     * adds without clearing and relies on running once.
     */
    private void initClassifyData(int index){
        ClassifyModel classifyModel = new ClassifyModel();
        classifyModel.setName("全部课程");
        classifyModelList.add(classifyModel);
        classifyModel = new ClassifyModel();
        classifyModel.setName("专代考试");
        classifyModel.setCode("zhuandaikaoshi");
        classifyModelList.add(classifyModel);
        classifyModel = new ClassifyModel();
        classifyModel.setName("专利申请");
        classifyModel.setCode("zhuanlishenqing");
        classifyModelList.add(classifyModel);
        classifyModel = new ClassifyModel();
        classifyModel.setName("专利检索");
        classifyModel.setCode("zhuanlijiansuo");
        classifyModelList.add(classifyModel);
        classifyModel = new ClassifyModel();
        classifyModel.setName("专利分析");
        classifyModel.setCode("zhuanlifenxi");
        classifyModelList.add(classifyModel);
        classifyModel = new ClassifyModel();
        classifyModel.setName("专利法律");
        classifyModel.setCode("zhuanlifalv");
        classifyModelList.add(classifyModel);
        classifyModel = new ClassifyModel();
        classifyModel.setName("运营管理");
        classifyModel.setCode("zhuanliguanli");
        classifyModelList.add(classifyModel);
        classifyModel = new ClassifyModel();
        classifyModel.setName("专利领域");
        classifyModel.setCode("zhuanyelingyu");
        classifyModelList.add(classifyModel);

        // An index outside 0–7 leaves no category marked current.
        if (index > -1 && index < 8) {
            classifyModelList.get(index).setCurrent(true);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_boutique;
    }

    @Override
    public CoursePresenter initPresenter() {
        return new CoursePresenter();
    }

    public static void startUI(Context context, int index){
        Intent intent = new Intent(context, BoutiqueActivity.class);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // Inflated with the parent's layout params but not attached; getClassifyCourse attaches it
        // when needed.
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, (ViewGroup) recyclerCourse.getParent(), false);
        // Not focusable by touch, so a tap opens the search screen instead of the keyboard.
        etSearch.setFocusableInTouchMode(false);
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BoutiqueSearchActivity.startUI(BoutiqueActivity.this);
            }
        });

        // Defaults to the first category, "全部课程".
        int index = getIntent().getIntExtra("index", 0);
        initClassifyData(index);

        //设置分类标签数据
        classify = classifyModelList.get(index).getCode();
        presenter.getClassifyCourse(pageSize, pageIndex, classify, FIRST_LOAD);
        classifyAdapter = new ClassifyAdapter(this, classifyModelList, R.layout.item_classify);
        listClassify.setAdapter(classifyAdapter);
        classifyAdapter.reSetItem(index);
        listClassify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clear below empties the list at once. The page index goes back to 1 for the
                // new category, and a load-more of the previous one is ended (its answer is dropped).
                pageIndex = 1;
                mRefreshLayout.finishLoadMore();
                ClassifyModel classifyModel = classifyModelList.get(position);
                classify = classifyModel.getCode();
                presenter.getClassifyCourse(pageSize, pageIndex, classify, FIRST_LOAD);

                courseList.clear();
                classifyAdapter.reSetItem(position);
                // A new category starts at the top of the course list.
                recyclerCourse.scrollToPosition(0);
            }
        });

        //设置分类课程数据
        courseAdapter = new ClassifyCourseAdapter(R.layout.item_classify_course, courseList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerCourse.setLayoutManager(layoutManager);
        recyclerCourse.setAdapter(courseAdapter);
        recyclerCourse.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        //接口点击监听
        courseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // position indexes courseList directly, so this relies on courseList being the
                // list the adapter shows.
                String courseId = courseList.get(position).getId();

                CourseDetailsActivity.startUI(BoutiqueActivity.this, courseId, true, 0);
            }
        });
    }

    public void backView(View view){
        finish();
    }

    @Override
    public void initListeners() {
        super.initListeners();

        // One listener handles both pull-to-refresh (onRefresh) and load-more (onLoadMore).
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    /**
     * FIRST_LOAD and REFRESH replace the list, and LOAD_MORE appends. Only LOAD_MORE tolerates
     * null data; an empty or null page also stops further load-more.
     */
    @Override
    public void getClassifyCourse(List<ClassifyCourse> data, int loadType) {
        switch (loadType){
            case FIRST_LOAD:{
                // A new category can page again after the previous one reached its end.
                mRefreshLayout.setNoMoreData(false);
                courseList.clear();
                courseList.addAll(data);
                courseAdapter.notifyDataSetChanged();
                mRefreshLayout.finishRefresh();
                break;}
            case REFRESH:{
                courseList.clear();
                courseList.addAll(data);
                courseAdapter.notifyDataSetChanged();
                mRefreshLayout.finishRefresh();
                break;}
            case LOAD_MORE:{
                // The load-more spinner is stopped first; the check below then marks the end when
                // the page is empty.
                mRefreshLayout.finishLoadMore();
                if (data == null || data.size() == 0){
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    Toast.makeText(this, "😊暂无更多数据了", Toast.LENGTH_LONG).show();
                }
                // Appends the page to what is already shown.
                if (data != null)
                    courseList.addAll(data);
                courseAdapter.notifyDataSetChanged();
                break;}
        }

        // After any load type, an empty list shows the empty view and blocks further load-more.
        // For example, a category with no courses shows the empty view at once, while a category
        // change (FIRST_LOAD) reset that block first.
        if (courseList.size() == 0){
            courseAdapter.setEmptyView(emptyView);
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page number goes up before the request; for example, after the first page, the first
        // load-more asks for page 2 with 20 items.
        pageIndex++;
        presenter.getClassifyCourse(pageSize, pageIndex, classify, LOAD_MORE);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Starts over at page 1 in the current category; REFRESH replaces the list in
        // getClassifyCourse.
        pageIndex = 1;
        presenter.getClassifyCourse(pageSize, pageIndex, classify, REFRESH);
    }
}
