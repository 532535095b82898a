/*
 * Lets the user search course packages by keyword. Typing filters a locally held pool of suggested
 * words into a candidate list, while the search button or the keyboard's search action asks the
 * presenter for matching packages. Those packages come back through getPackageCourseList, which
 * swaps the candidate panel for the results panel. The suggestion pool is filled from a JSON copy
 * cached under the key "data" in initData, and replaced when the presenter's reply to
 * getWordSearch arrives. getJsonData overwrites that cache for later launches. Both adapters wrap
 * lists held here, so those lists are changed in place and followed by a notify call.
 */
package com.alvolia.app.activitys;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.alvolia.app.R;
import com.alvolia.app.base.activity.BaseMvpActivity;
import com.alvolia.app.modules.search.adapter.SearchCourseAdapter;
import com.alvolia.app.modules.search.adapter.WordSearchAdapter;
import com.alvolia.app.modules.search.model.CoursePackageModel;
import com.alvolia.app.modules.search.model.RespWordSearchData;
import com.alvolia.app.modules.search.model.WordSearchModel;
import com.alvolia.app.modules.search.presenter.SearchPresenter;
import com.alvolia.app.modules.search.view.ISearchView;
import com.alvolia.app.utils.ACache;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BoutiqueSearchActivity extends BaseMvpActivity<ISearchView, SearchPresenter>
        implements ISearchView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recycler_keyword)
    RecyclerView recyclerKeyword;
    @BindView(R.id.et_search)
    EditText editText;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.layout_all_num)
    LinearLayout layoutAllNum;
    @BindView(R.id.tv_keyword)
    TextView tvKeyword;
    @BindView(R.id.layout_candidate)
    LinearLayout layoutCandidate;
    @BindView(R.id.layout_course)
    LinearLayout layoutCourse;
    @BindView(R.id.layout_tips_keyword)
    LinearLayout layoutKeyword;
    @BindView(R.id.btn_clear)
    ImageView btnClear;

    /**
     * Results adapter; it wraps the data list itself, so data is cleared and refilled rather than
     * reassigned.
     */
    SearchCourseAdapter adapter;
    private ACache mCache;
    /**
     * Backing list of adapter; its order matches the adapter positions used in the item click
     * handler.
     */
    private List<CoursePackageModel> data = new ArrayList<>();
    /**
     * Full suggestion pool; it is never shown directly, only filtered into candidate.
     */
    private List<WordSearchModel> wordSearchList = new ArrayList<>();
    /**
     * Entries of wordSearchList whose title contains the current text; backing list of
     * candidateAdapter.
     */
    private List<WordSearchModel> candidate = new ArrayList<>();
    private WordSearchAdapter candidateAdapter;

    @Override
    public int getContentView() {
        return R.layout.activity_boutique_search;
    }

    @Override
    public SearchPresenter initPresenter() {
        return new SearchPresenter();
    }

    public static void startUI(Context context) {
        Intent intent = new Intent(context, BoutiqueSearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * Empty input sends nothing; otherwise it makes the same presenter call as the keyboard search
     * action, with 1 as the second argument.
     */
    @OnClick(R.id.btn_search)
    public void doSearch(View v) {
        String keyword = editText.getText().toString();
        if (!TextUtils.isEmpty(keyword)) {
            presenter.doSearch(keyword, 1);
        }
    }

    @OnClick(R.id.btn_clear)
    public void clearText(View v) {
        // Setting empty text already reaches clear through the text watcher and doWithCandidate,
        // so the explicit call below repeats that reset.
        editText.setText("");
        clear();
    }

    /**
     * Returns to the candidate panel with an empty candidate list; it touches candidateAdapter, so
     * it cannot run before initView has created that adapter.
     */
    private void clear() {
        layoutCourse.setVisibility(View.GONE);
        layoutCandidate.setVisibility(View.VISIBLE);
        candidate.clear();
        candidateAdapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {
        // initData reads mCache, so initView must run before it.
        mCache = ACache.get(this);

        //精品课程列表
        adapter = new SearchCourseAdapter(R.layout.item_alvolia, data);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter,
                                    View view, int position) {
                // A package with a video count of 0 gets a toast and opens nothing; any other
                // package opens its details with its numeric id turned into a string.
                CoursePackageModel model = data.get(position);
                if (model.getVideo_count() == 0) {
                    Toast.makeText(BoutiqueSearchActivity.this, "暂无课时",
                            Toast.LENGTH_LONG).show();
                    return;
                }
                String id = model.getId() + "";
                CourseDetailsActivity.startUI(BoutiqueSearchActivity.this,
                        id, true, 0);
            }
        });

        /****输入框弹出输入法问题********/
        editText.setFocusable(true);
        editText.requestFocus();
        // Every edit recomputes candidates from the whole current text and shows the clear button
        // only while the field is non-empty.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //输入事件
                doWithCandidate(s.toString());
                if (editText.getText().length() > 0) {
                    btnClear.setVisibility(View.VISIBLE);
                } else {
                    btnClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action triggers a query; returning false leaves the action
                // unconsumed, so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    final String keyword = editText.getText().toString();
                    if (!TextUtils.isEmpty(keyword)) {
                        presenter.doSearch(keyword, 1);
                    }
                }
                return false;
            }
        });
        //课程候选词
        candidateAdapter = new WordSearchAdapter(R.layout.item_word_search, candidate);
        LinearLayoutManager wordManager = new LinearLayoutManager(this);
        wordManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerKeyword.setLayoutManager(wordManager);
        recyclerKeyword.setAdapter(candidateAdapter);
        candidateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Candidate ids are already strings, unlike result ids, which are converted before
                // opening the same details screen.
                final String id = candidate.get(position).getId();
                CourseDetailsActivity.startUI(BoutiqueSearchActivity.this, id, true, 0);
            }
        });
        //获取key_word
        presenter.getWordSearch();
    }

    public void doCancel(View v) {
        finish();
    }

    @Override
    public void getPackageCourseList(List<CoursePackageModel> packageList) {
        layoutCandidate.setVisibility(View.GONE);
        layoutCourse.setVisibility(View.VISIBLE);
        data.clear();
        data.addAll(packageList);
        layoutAllNum.setVisibility(View.VISIBLE);
        tvNum.setText(packageList.size() + "");
        adapter.notifyDataSetChanged();
        if (packageList == null || packageList.size() == 0) {
            adapter.setEmptyView(R.layout.layout_search_no_data);
        }
    }

    @Override
    public void getWordSearch(List<WordSearchModel> wordSearch) {
        wordSearchList.clear();
        wordSearchList.addAll(wordSearch);
    }

    @Override
    public void initData() {
        super.initData();
        JSONObject jsonObject = mCache.getAsJSONObject("data");
        if (jsonObject != null) {
            Gson gson = new Gson();
            String retString = jsonObject.toString();
            RespWordSearchData respWordSearchData = gson.fromJson(retString, RespWordSearchData.class);
            RespWordSearchData.DataBean.ContentBean bean = respWordSearchData.getData().getContent();
            getWordSearch(bean.getCourseVideo());
        }
    }

    @Override
    public void getJsonData(JSONObject retJson) {
        mCache.put("data", retJson);
    }

    /**
     * Empty text resets to an empty candidate panel and hides the keyword hint. Otherwise the hint
     * shows the text in quotes, and every pool entry whose title contains it as a case-sensitive
     * substring is kept. For example, typing java shows "java" and keeps a title like Learn java
     * basics.
     */
    private void doWithCandidate(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            clear();
            layoutKeyword.setVisibility(View.GONE);
        } else {
            tvKeyword.setText("\"" + keyword + "\"");
            layoutCandidate.setVisibility(View.VISIBLE);
            layoutKeyword.setVisibility(View.VISIBLE);
            candidate.clear();
            for (WordSearchModel model : wordSearchList) {
                if (model.getTitle().contains(keyword)) {
                    candidate.add(model);
                }
            }
            candidateAdapter.setKeyword(keyword);
            candidateAdapter.notifyDataSetChanged();
        }
    }
}
