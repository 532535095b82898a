/*
 * Holds the view and BaseActivity that a screen binds in onCreate. onDestroy clears only the view,
 * so later callbacks must null-check mvpView. The remaining hooks are empty defaults that
 * subclasses may override.
 */
package com.alvolia.app.base.present;

import com.alvolia.app.base.activity.BaseActivity;
import com.alvolia.app.base.http.BaseHttpResponse;
import com.alvolia.app.base.view.BaseView;

import java.util.Map;

public abstract class BasePresenter<T extends BaseView> {
    public T mvpView;
    public BaseActivity activity;

    public void onCreate(T mvpView, BaseActivity activity) {
        this.mvpView = mvpView;
        this.activity = activity;
    }

    public void onDestroy() {
        mvpView = null;
    }


    public void onLowMemory() {
        // The view stays set while its screen lives; onDestroy releases it.
    }


    public void addPageData(Map<String, String> map) {

    }


    public void showMsg(BaseHttpResponse baseHttpResponse) {

    }

}
