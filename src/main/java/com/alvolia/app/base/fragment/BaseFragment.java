/*
 * Base for fragments hosted in a BaseActivity. The content view is inflated once, bound with
 * ButterKnife and wrapped by a LoadingAndRetryManager on its switchRoot view, then kept and
 * returned again on later onCreateView calls. isRecycle marks such a reuse, so initView and
 * initListeners run only after the first inflation. Dialogs, snackbars and login checks go to the
 * host activity, while Rx subscriptions collect in the fragment's own composite, which is
 * unsubscribed on detach.
 */
package com.alvolia.app.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.alvolia.app.R;
import com.alvolia.app.base.activity.BaseActivity;
import com.alvolia.app.base.view.IActivityAndFragment;
import com.alvolia.app.utils.UIUtils;
import com.alvolia.app.widget.empty_layout.LoadingAndRetryManager;
import com.alvolia.app.widget.empty_layout.MyOnLoadingAndRetryListener;
import com.alvolia.app.widget.empty_layout.OnRetryClickListion;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Fragment基类
 */

public abstract class BaseFragment extends Fragment implements IActivityAndFragment {

    /**
     * 请求码
     */
    public int REQUEST_CODE = Math.abs(getClass().getSimpleName().hashCode() % 60000);

    /**
     * Set in onCreate by casting getActivity, so the host must be a BaseActivity. Every delegating
     * method below dereferences it.
     */
    protected BaseActivity activity;
    /**
     * 宿主View
     */
    protected View view;

    /**
     * Built once, together with the first inflation of view.
     */
    protected LoadingAndRetryManager loadingAndRetryManager = null;//状态管理
    /**
     * False when onCreateView inflated a new view, true when it returned the cached one;
     * onActivityCreated reads it.
     */
    protected boolean isRecycle = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (BaseActivity) getActivity();
    }

    public int getColor(int resourceId) {
        return getResources().getColor(resourceId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            isRecycle = false;
            // Inflated with the activity stored in onCreate, so onCreate must run first. The field
            // keeps the view between onDestroyView and the next onCreateView.
            view = UIUtils.getInflaterView(activity, getContentView());
            //引入butterknife
            ButterKnife.bind(this, view);
            loadingAndRetryManager = LoadingAndRetryManager.getLoadingAndRetryManager(getSwitchRoot()
                    , new MyOnLoadingAndRetryListener(activity, getOnRetryClickListion()));
        } else {
            isRecycle = true;
        }
        return view;
    }

    public abstract int getContentView();

    //获取OnRetryClickListener 如果实现了                   重试按钮的监听者 于当前Fragment
    @Override
    public OnRetryClickListion getOnRetryClickListion() {
        //返回重试按钮监听者
        if (this instanceof OnRetryClickListion) {
            return ((OnRetryClickListion) this);
        }
        return null;
    }
    /**
     * Searches only inside view, which is null until the first onCreateView, so calling this
     * earlier throws a NullPointerException.
     */
    @Override
    public View getSwitchRoot() {
        //如果有switchRoot 返回他
        return view.findViewById(R.id.switchRoot);
    }
    //获取自己单独的LoadingAndRetryManager
    public LoadingAndRetryManager getLoadingAndRetryManager() {

        return loadingAndRetryManager;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A recycled view already has its views and listeners set up, so the hooks are not
        // repeated.
        if (!isRecycle) {
            initView();
            initListeners();
        }

    }

    public abstract void initView();

    protected void initListeners() {
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unsubscribing here leaves the composite unusable, so any subscription added after detach
        // is unsubscribed at once.
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mCompositeSubscription != null) {
            mCompositeSubscription.clear();
        }
    }

    @Override
    public boolean isLogin(boolean msg) {
        // Delegates to the host activity's login check.
        return activity.isLogin(msg);
    }

    private CompositeSubscription mCompositeSubscription;

    @Override
    public CompositeSubscription getCompositeSubscription() {
        if (this.mCompositeSubscription == null) {
            this.mCompositeSubscription = new CompositeSubscription();
        }
        return this.mCompositeSubscription;
    }

    @Override
    public void addSubscription(Subscription s) {
        if (this.mCompositeSubscription == null) {
            this.mCompositeSubscription = new CompositeSubscription();
        }
        this.mCompositeSubscription.add(s);
    }

    /**
     * Dialog and snackbar calls are passed to the host activity unchanged.
     */
    public void showDialog(String text, boolean isCancel) {
        activity.showDialog(text, isCancel);
    }

    public void showDialog(String text) {
        // Unlike BaseNewActivity.showDialog(String), this overload makes the dialog cancelable.
        showDialog(text, true);
    }

    public void showDialog() {
        showDialog(null);
    }

    public void dismissDialog() {
        activity.dismissDialog();
    }

    public void showErrorSnackbar(String message) {
        activity.showErrorSnackbar(message);
    }

    public void showWarningSnackbar(String message) {
        activity.showWarningSnackbar(message);
    }

    public void showErrorSnackbar(String message, boolean autoHide) {
        activity.showErrorSnackbar(message, autoHide);
    }

    public void showWarningSnackbar(String message, boolean autoHide) {
        activity.showWarningSnackbar(message, autoHide);
    }

    public void showSnackbar(String message, int type, boolean autoHide) {
        activity.showSnackbar(message, type, autoHide);
    }
}
