/*
 * Adds a presenter to BaseNewActivity. onCreate parses the intent and builds the presenter through
 * initPressenter before calling super.onCreate, so the presenter already exists when the layout is
 * set and the init hooks run. The presenter hears of destroy and low-memory events before the base
 * class handles its subscriptions.
 */
package com.alvolia.app.base.activity;

import android.os.Bundle;

import com.alvolia.app.base.present.BaseNewPresenter;
import com.alvolia.app.base.view.BaseView;

/**
 * Activity基类
 */

public abstract class BaseNewMvpActivity<T extends BaseView, P extends BaseNewPresenter<T>>
        extends BaseNewActivity {

    public P presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        parseIntent(getIntent());

        presenter = initPressenter();

        if (presenter != null) {

            // The unchecked cast needs the subclass to implement the view type T; after erasure it
            // is checked only against BaseView and throws ClassCastException otherwise.
            presenter.onCreate((T) this, this);

        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        if (presenter != null) {
            presenter.onLowMemory();
        }
        super.onLowMemory();
    }

    public abstract P initPressenter();

}
