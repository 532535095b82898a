package com.alvolia.app.modules.explore.view;

import com.alvolia.app.base.view.BaseView;
import com.alvolia.app.modules.explore.model.PatentSearchModel;

import java.util.List;

/**
 * Receives patent search results with the total and load type, and can be told to stop its loading
 * indicator.
 */
public interface IPatentListView extends BaseView {
    void getExploreData(List<PatentSearchModel> list, int patentNum, int loadType);

    void stopLoading();
}
