package com.alvolia.app.base.view;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * View which can be pulled to refresh
 */
public interface BaseSwipeView extends BaseView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Implementers also act as the listener, receiving onRefresh when pulled.
     */
    SwipeRefreshLayout getSwipeRefreshLayout();

}
