/*
 * A search screen that filters a locally held word list while the user types and runs a full
 * course search through the presenter on demand. initView wires both lists and asks the presenter
 * for the word list. initData can also fill that list from JSON cached under "data", which
 * getJsonData writes. Each keystroke reaches doWithCandidate and shows title matches in the
 * candidate panel. The search button or keyboard search action calls presenter.doSearch, and
 * getPackageCourseList swaps the candidate panel for the course panel.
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

public class SearchActivity extends BaseMvpActivity<ISearchView,SearchPresenter> implements ISearchView
{

    /**
     * These views are assigned by SearchActivity_ViewBinding when the screen is bound and set back
     * to null by its unbind.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_search)
    ImageView btnSearch;
    @BindView(R.id.et_search)
    EditText editText;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.btn_clear)
    ImageView btnClear;
    @BindView(R.id.layout_candidate)
    LinearLayout layoutCandidate;
    @BindView(R.id.layout_course)
    LinearLayout layoutCourse;
    @BindView(R.id.layout_tips_keyword)
    LinearLayout layoutKeyword;
    @BindView(R.id.recycler_keyword)
    RecyclerView recyclerKeyword;
    @BindView(R.id.tv_keyword)
    TextView tvKeyword;
    /**
     * The adapter is built on the data list itself, so getPackageCourseList refills that list in
     * place and then notifies the adapter instead of replacing the list.
     */
    SearchCourseAdapter adapter;
    private List<CoursePackageModel> data = new ArrayList<CoursePackageModel>();
    private ACache mCache;
    /**
     * wordSearchList holds every searchable entry, and candidate holds the subset whose titles
     * contain the current keyword; candidateAdapter is built on candidate and renders it.
     */
    private List<WordSearchModel> wordSearchList = new ArrayList<>();
    private List<WordSearchModel> candidate = new ArrayList<>();
    private WordSearchAdapter candidateAdapter;
    public static void startUI(Context context){
        context.startActivity(new Intent(context,SearchActivity.class));
    }
    @Override
    public SearchPresenter initPresenter() {
        return new SearchPresenter();
    }

    /**
     * Empty input sends no request; the same check guards the keyboard search action in initView.
     */
    @OnClick(R.id.btn_search)
    public void doSearch(View view){
        String keyword = editText.getText().toString();
        if (!TextUtils.isEmpty(keyword)){
            presenter.doSearch(keyword,0);
        }
    }

    /**
     * Setting empty text fires onTextChanged, which runs doWithCandidate("") and hides this
     * button.
     */
    @OnClick(R.id.btn_clear)
    public void clearText(View view){
        editText.setText("");
    }


    @Override
    public int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        // mCache has to be set here because initData reads it, so initData can only work after
        // initView has run.
        mCache = ACache.get(this);
        adapter = new SearchCourseAdapter(R.layout.item_alvolia,data);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // position indexes data, which is the same list the adapter shows, and the numeric
                // id becomes a String through concatenation.
                String courseId = data.get(position).getId()+"";
                CourseDetailsActivity.startUI(SearchActivity.this,courseId,true,0);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on every change, so the candidate list always matches the current
                // text.
                String keyword = s.toString();
                doWithCandidate(keyword);
                if (editText.getText().length()>0){
                    btnClear.setVisibility(View.VISIBLE);
                }else {
                    btnClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editText.setFocusable(true);
        editText.requestFocus();
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    String keyword = editText.getText().toString();
                    if (!TextUtils.isEmpty(keyword)){
                        presenter.doSearch(keyword,0);
                    }
                }
                // Returning false does not consume the action, so the default handling still runs
                // after the search starts.
                return false;
            }
        });

        candidateAdapter = new WordSearchAdapter(R.layout.item_word_search,candidate);
        LinearLayoutManager keywordManager = new LinearLayoutManager(this);
        keywordManager.setOrientation(RecyclerView.VERTICAL);
        recyclerKeyword.setLayoutManager(keywordManager);
        recyclerKeyword.setAdapter(candidateAdapter);
        candidateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Unlike the course list, a candidate's id is already a String and is passed on
                // unchanged.
                String courseId = candidate.get(position).getId();
                CourseDetailsActivity.startUI(SearchActivity.this,courseId,true,0);
            }
        });

        // Asks the presenter for the searchable word list; no filtering can match anything until
        // wordSearchList has entries.
        presenter.getWordSearch();
    }

    public void doCancel(View view){
        finish();
    }

    @Override
    public void initData() {
        super.initData();
        // Cached JSON, when present, is parsed with Gson, and its data.content.courseVideo list is
        // passed to getWordSearch. When nothing is cached, wordSearchList is left as it is.
        JSONObject content = mCache.getAsJSONObject("data");
        if(content!=null){
            RespWordSearchData respWordSearchData = new Gson().fromJson(content.toString(),RespWordSearchData.class);
            List<WordSearchModel> data = respWordSearchData.getData().getContent().getCourseVideo();
            getWordSearch(data);
        }
    }

    @Override
    public void getPackageCourseList(List<CoursePackageModel> list) {
        // A result replaces the candidate panel with the course panel. clear later reverses this
        // once the text is emptied.
        layoutCandidate.setVisibility(View.GONE);
        layoutCourse.setVisibility(View.VISIBLE);
        data.clear();
        data.addAll(list);
        // The counter shows the number of results, so a list of 3 displays "3".
        tvNum.setText(list.size()+"");
        adapter.notifyDataSetChanged();
        // With no results, the adapter shows the no-data layout in place of rows.
        if (list ==null || list.size()==0){
            adapter.setEmptyView(R.layout.layout_search_no_data);
        }

    }

    @Override
    public void getWordSearch(List<WordSearchModel> list) {
        // Clearing first makes each call replace the word list rather than append to it.
        wordSearchList.clear();
        wordSearchList.addAll(list);
    }

    @Override
    public void getJsonData(JSONObject jsonObject) {
        // This is the same "data" key that initData reads, so a later launch can filter from this
        // saved list.
        mCache.put("data",jsonObject);
    }

    /**
     * Empty text resets the panels and hides the keyword tip. Otherwise, titles are matched with
     * String.contains, which is a case-sensitive substring test: "ab" matches "cab" but not "AB".
     */
    private void doWithCandidate(String keyword){

        if (TextUtils.isEmpty(keyword)){
            clear();
            layoutKeyword.setVisibility(View.GONE);
            return;
        }
        // The keyword is shown inside quotes, so typing ab displays "ab".
        tvKeyword.setText("\""+keyword+"\"");
        candidate.clear();
        layoutCandidate.setVisibility(View.VISIBLE);
        layoutKeyword.setVisibility(View.VISIBLE);
        for (WordSearchModel data : wordSearchList){
            String title = data.getTitle();
            if (title.contains(keyword)){
                candidate.add(data);
            }
        }
        candidateAdapter.setKeyword(keyword);
        candidateAdapter.notifyDataSetChanged();
    }

    /**
     * Hides the course results and shows an empty candidate panel, so deleting all the text
     * returns the screen from results to the candidate view.
     */
    private void clear(){
        layoutCourse.setVisibility(View.GONE);
        layoutCandidate.setVisibility(View.VISIBLE);
        candidate.clear();
        candidateAdapter.notifyDataSetChanged();
    }

}
