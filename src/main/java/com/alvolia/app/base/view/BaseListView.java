/*
 * Contract for a paged list view. BaseNewPresenter.addPageData reads its page index and count into
 * request parameters as strings.
 */
package com.alvolia.app.base.view;

import com.alvolia.app.widget.StatusChangListener;

import java.util.Collection;

/**
 * View which may load more data
 */
public interface BaseListView extends BaseView {

    int getPageindex();

    int getPageCount();

    void clearPagingData();

    StatusChangListener getStatusChangListener();

    <T> Collection<T> getValidData(Collection<T> models);

}
