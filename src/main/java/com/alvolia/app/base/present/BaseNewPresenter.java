package com.alvolia.app.base.present;

import com.alvolia.app.base.activity.BaseNewActivity;
import com.alvolia.app.base.http.BaseHttpResponse;
import com.alvolia.app.base.view.BaseListView;
import com.alvolia.app.base.view.BaseView;

import java.util.Map;

/**
 * Presenter bound to a BaseNewActivity. onDestroy nulls mvpView, so code running after it must
 * check it first.
 */
public abstract class BaseNewPresenter<T extends BaseView> {
    public T mvpView;
    public BaseNewActivity activity;

    public void onCreate(T mvpView, BaseNewActivity activity) {
        this.mvpView = mvpView;
        this.activity = activity;
    }

    public void onDestroy() {
        mvpView = null;
    }


    public void onLowMemory() {
        // The view stays set while its screen lives; onDestroy releases it.
    }


    /**
     * Adds paging keys only for a BaseListView view; otherwise, or once mvpView is null, the map
     * is left unchanged.
     */
    public void addPageData(Map<String, String> map) {
        if (mvpView instanceof BaseListView) {
            map.put("Pageindex", String.valueOf(((BaseListView) mvpView).getPageindex()));
            map.put("PageCount", String.valueOf(((BaseListView) mvpView).getPageCount()));
        }
    }


    public void showMsg(BaseHttpResponse baseHttpResponse) {

    }

}
