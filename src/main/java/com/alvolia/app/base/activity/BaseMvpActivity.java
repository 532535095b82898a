/*
 * Adds a presenter to BaseActivity and ties it to the activity's lifecycle. Before the base
 * onCreate runs, it parses the Intent and creates and attaches the presenter, so initView and the
 * other hooks can use both. Destroy and low-memory events reach the presenter before the base
 * class handles them.
 */
package com.alvolia.app.base.activity;

import android.os.Bundle;

import com.alvolia.app.base.present.BasePresenter;
import com.alvolia.app.base.view.BaseView;

public abstract class BaseMvpActivity<V extends BaseView, T extends BasePresenter<V>> extends BaseActivity {
    public T presenter;
    public abstract T initPresenter();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Runs before initPresenter so a presenter can use fields that parseIntent sets.
        parseIntent(getIntent());
        presenter = initPresenter();
        if (presenter != null) {
            // This unchecked cast assumes the subclass implements its view type V, and a null
            // presenter is allowed.
            presenter.onCreate((V) this, this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (this.presenter != null) {
            // The presenter is released before the base class unsubscribes and dismisses its
            // dialog.
            this.presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        if (this.presenter != null) {
            this.presenter.onLowMemory();
        }
        super.onLowMemory();
    }

}
