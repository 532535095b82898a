package com.alvolia.app.modules.search.view;

import com.alvolia.app.base.view.BaseView;
import com.alvolia.app.modules.search.model.CoursePackageModel;
import com.alvolia.app.modules.search.model.WordSearchModel;

import org.json.JSONObject;

import java.util.List;

/**
 * Course search screens.
 */
public interface ISearchView extends BaseView {

    /**
     * The courses found; never null.
     */
    void getPackageCourseList(List<CoursePackageModel> list);

    /**
     * The suggestion words.
     */
    void getWordSearch(List<WordSearchModel> list);

    /**
     * The raw suggestion answer, to be cached and read back as RespWordSearchData.
     */
    void getJsonData(JSONObject jsonObject);
}
