/*
 * Shared screen contract. It collects RxJava subscriptions in a CompositeSubscription, answers a
 * login check, and exposes a retry-click listener and a root view.
 */
package com.alvolia.app.base.view;

import android.view.View;

import com.alvolia.app.widget.empty_layout.OnRetryClickListion;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public interface IActivityAndFragment {
    void addSubscription(Subscription subscription);

    boolean isLogin(boolean openPage);

    OnRetryClickListion getOnRetryClickListion();

    View getSwitchRoot();

    CompositeSubscription getCompositeSubscription();

}
