/*
 * Adds a presenter to BaseFragment. After the base onCreate has stored the host activity,
 * initPresenter builds the presenter, which is then attached to this fragment and its activity.
 * The presenter hears of destroy and low-memory events before the base class does, and the base
 * unsubscribes its subscriptions later, in onDetach.
 */
package com.alvolia.app.base.fragment;

import android.os.Bundle;

import com.alvolia.app.base.activity.BaseActivity;
import com.alvolia.app.base.present.BasePresenter;
import com.alvolia.app.base.view.BaseView;

/**
 * Fragment基类
 */

public abstract class BaseMvpFragment<T extends BaseView, P extends BasePresenter<T>> extends BaseFragment {

    public P presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        presenter = initPresenter();

        if (presenter != null) {

            // The unchecked cast needs the subclass to implement the view type T, and the host
            // must be a BaseActivity.
            presenter.onCreate((T) this, (BaseActivity) getActivity());

        }
    }

    @Override
    public void onDestroy() {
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
    public abstract P initPresenter();

}
