package com.alvolia.app.modules.explore.view;

import com.alvolia.app.base.view.BaseView;
import com.alvolia.app.modules.explore.model.CompanyModel;

import java.util.List;

/**
 * View callbacks for a company list: the loaded items with their load type, or an error message.
 */
public interface ICompanyListView extends BaseView {
    void getCompanyListData(List<CompanyModel> list, int loadType);

    void exceptSituation(String message);
}
