/*
 * View callbacks for the explore screen: its loaded data, its search results, and a call for
 * handling the unauthorized case.
 */
package com.alvolia.app.modules.explore.view;

import com.alvolia.app.base.view.BaseView;
import com.alvolia.app.modules.explore.model.RespExploreData;
import com.alvolia.app.modules.explore.model.RespExploreSearchResultData;

public interface IExploreView extends BaseView {
    void getExploreData(RespExploreData data);

    void doWithUnauthorized();

    void getExploreSearchResultData(RespExploreSearchResultData data);
}
