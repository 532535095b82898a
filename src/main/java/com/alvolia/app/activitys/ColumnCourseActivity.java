/*
 * Shows a column's courses in a two-column grid under an introduction that can be collapsed.
 * initView builds the grid and its click handling, then asks the presenter for the column detail
 * using the "id" extra that startUI sets. The presenter answers through getDetailInfo, which fills
 * the introduction and appends courses to listData, the list handed to the adapter. The
 * introduction switches between a six-line collapsed state (initMoreInfo) and full text (onLoad).
 * isCollapsed records which state is shown, so each tap on tv_load flips it.
 */
package com.alvolia.app.activitys;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.alvolia.app.R;
import com.alvolia.app.base.activity.BaseMvpActivity;
import com.alvolia.app.modules.course.adapter.ColumnCourseAdapter;
import com.alvolia.app.modules.course.adapter.GridDecoration;
import com.alvolia.app.modules.course.model.CateCourseArrModel;
import com.alvolia.app.modules.course.presenter.ColumnCoursePresenter;
import com.alvolia.app.modules.course.view.IColumnCourseView;
import com.alvolia.app.modules.home.model.RespColumnDetailData;
import com.alvolia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ColumnCourseActivity extends BaseMvpActivity<IColumnCourseView, ColumnCoursePresenter>
        implements IColumnCourseView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_introduce)
    TextView tvIntro;
    @BindView(R.id.tv_load)
    TextView tvLoad;
    @BindView(R.id.iv_shade)
    ImageView ivShade;
    /**
     * Passed to the adapter at construction; getDetailInfo appends to it and then calls
     * notifyDataSetChanged so the grid picks up the new items.
     */
    private List<CateCourseArrModel> listData = new ArrayList<>();
    private ColumnCourseAdapter adapter;
    /**
     * True while the introduction is cut to six lines; onLoad reads it to decide whether a tap
     * expands or collapses.
     */
    private boolean isCollapsed = false;

    @Override
    public ColumnCoursePresenter initPresenter() {
        return new ColumnCoursePresenter();
    }

    /**
     * The column id travels under the "id" extra, which initView reads back; without it no detail
     * request is made.
     */
    public static void startUI(Context context, String id) {
        Intent intent = new Intent(context, ColumnCourseActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setViewTitle("专栏课程");
        adapter = new ColumnCourseAdapter(R.layout.item_column_course, listData);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.isAutoMeasureEnabled();
        recyclerView.setLayoutManager(manager);
        // With nested scrolling off, an enclosing scroll container drives the scrolling instead of
        // the grid.
        recyclerView.setNestedScrollingEnabled(false);
        int color = getResources().getColor(R.color.white);
        recyclerView.addItemDecoration(new GridDecoration(this, 16, color) {
            @Override
            public boolean[] getItemSidesIsHaveOffsets(int position) {
                // Four flags handed to GridDecoration, which decides what each index means.
                // Columns follow position parity: position 4 gives column 0 and sets indices 2 and
                // 3, while position 5 gives column 1 and sets indices 0 and 3.
                boolean[] booleans = new boolean[]{false, false, false, false};
                int column = position % 2;
                switch (column) {
                    case 0:
                        booleans[2] = true;
                        booleans[3] = true;
                        break;
                    case 1:
                        booleans[0] = true;
                        booleans[3] = true;
                        break;
                    default:
                        break;
                }
                return booleans;
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The clicked position indexes listData directly, so listData has to stay in the
                // same order as the items the adapter shows.
                CateCourseArrModel model = listData.get(position);
                String courseVideoId = model.getCourseVideo().getId();
                CourseDetailsActivity.startUI(ColumnCourseActivity.this, courseVideoId, true, 0);
            }
        });

        Intent intent = getIntent();
        String id = intent.getStringExtra("id");
        // Without the extra no request is sent, and the grid and introduction stay empty.
        if (id != null) presenter.getColumnDetail(id);
    }

    @Override
    public void getDetailInfo(RespColumnDetailData data) {
        // HTML tags are stripped before Html.fromHtml. A null description shows no text.
        String description = data.getData().getContent().getCourseColumn().getDesc();
        if (description != null) {
            description = StringUtils.delHTMLTag(description);
        }
        tvIntro.setText(description != null ? Html.fromHtml(description) : "");
        // Courses are appended rather than replacing what listData holds, so a second response
        // adds its items after the first.
        listData.addAll(data.getData().getContent().getCateCourseArr());
        adapter.notifyDataSetChanged();
        //是否显示更多
        tvLoad.setVisibility(tvIntro.getLineCount() > 6 ? View.VISIBLE : View.GONE);
        //是否显示阴影
        ivShade.setVisibility(tvIntro.getLineCount() > 6 ? View.VISIBLE : View.GONE);
        //超过6行时默认展示6行
        if (tvIntro.getLineCount() > 6) {
            // This also caps the text at six lines and sets isCollapsed, so the first tap on
            // tv_load expands.
            initMoreInfo();
        }
    }

    @OnClick(R.id.tv_load)
    public void onLoad(View view) {
        // Expanding branch: the flag is cleared so the next tap collapses, setSingleLine(false)
        // lifts the six-line maximum that setLines(6) set, and the shade is hidden.
        if (isCollapsed) {
            isCollapsed = false;
            tvLoad.setText("收起");
            tvIntro.setEllipsize(null);
            // isCollapsed is false at this point, so this call is setSingleLine(false).
            tvIntro.setSingleLine(isCollapsed);
            tvIntro.setEllipsize(TextUtils.TruncateAt.END);
            ivShade.setVisibility(View.GONE);
        } else {
            // Collapsing reuses initMoreInfo, which restores the six-line cap, the label text and
            // the shade.
            initMoreInfo();
        }
    }

    /**
     * Puts the description in its collapsed state: six lines with a trailing ellipsis and the
     * shade shown. It sets isCollapsed to true, so the next tap on tv_load expands.
     */
    private void initMoreInfo() {
        isCollapsed = true;
        tvIntro.setLines(6);
        tvIntro.setEllipsize(TextUtils.TruncateAt.END);
        tvLoad.setText("点击查看更多");
        ivShade.setVisibility(View.VISIBLE);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_column_course;
    }
}
