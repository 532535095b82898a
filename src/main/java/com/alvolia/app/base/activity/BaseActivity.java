/*
 * Base for all screens here: it fixes the order of start-up hooks, binds views, and owns shared
 * helpers. onCreate sets the layout, which binds views and wraps the switchRoot view in a
 * LoadingAndRetryManager, then sets portrait mode and the status bar, then calls fillData,
 * initView, initData and initListeners in that order. It also holds a lazily created
 * CompositeSubscription that is cleared on low memory and unsubscribed on destroy, plus one
 * reusable LoadDialog. Subclasses supply the layout id and initView, and may override the other
 * hooks.
 */
package com.alvolia.app.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.luck.picture.lib.tools.ScreenUtils;
import com.alvolia.app.R;
import com.alvolia.app.base.view.IActivityAndFragment;
import com.alvolia.app.manager.UserManager;
import com.alvolia.app.utils.ActivityUtils;
import com.alvolia.app.utils.StringUtils;
import com.alvolia.app.utils.SystemBarUtil;
import com.alvolia.app.widget.appbarlayout.SupperToolBar;
import com.alvolia.app.widget.dialog.LoadDialog;
import com.alvolia.app.widget.empty_layout.LoadingAndRetryManager;
import com.alvolia.app.widget.empty_layout.MyOnLoadingAndRetryListener;
import com.alvolia.app.widget.empty_layout.OnRetryClickListion;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity implements IActivityAndFragment {

    private CompositeSubscription mCompositeSubscription;
    private UserManager userManager;
    /**
     * Public flag with no reader in this class.
     */
    public Boolean unClick;
    @BindView(R.id.toolbar)
    protected SupperToolBar mToolbar;
    private LoadDialog loadDialog;
    protected LoadingAndRetryManager loadingAndRetryManager = null;

    protected void setViewTitle(String title) {
        TextView viewTitle = (TextView) findViewById(R.id.view_title);
        if (viewTitle != null) {
            viewTitle.setVisibility(View.VISIBLE);
            // The title is parsed as HTML, so markup in it is rendered rather than shown as text.
            viewTitle.setText(Html.fromHtml(title));
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first: it binds the @BindView fields, and setStatusBarView below reads the
        // content view's first child.
        setContentView(getContentView());
        //固定竖屏
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setStatusBarView(this);
         SystemBarUtil.transparencyBar(this);
        SystemBarUtil.StatusBarLightMode(this);
        // MVP subclasses already called parseIntent before creating their presenter, so it is
        // skipped here to avoid running it twice.
        if (!(this instanceof BaseMvpActivity)) {
            parseIntent(getIntent());
        }
        //一些用到的全局可用的数据
        userManager = UserManager.get();
        fillData();
        initView();
        initData();
        initListeners();
        // Any layout with a view_back view gets back-button behaviour that routes through the
        // overridable finishActivity.
        View view_back = findViewById(R.id.view_back);
        if(view_back!=null){
            view_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishActivity();
                }
            });
        }
    }

    public void finishActivity() {
        finish();
    }

    public static void setStatusBarView(Activity act) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View statusBarView = createStatusView(act);
            ViewGroup decorView = (ViewGroup) act.getWindow().getDecorView();

            // A transparent view as tall as the status bar is added to the decor.
            // fitsSystemWindows on the layout root then pads content below the bar.
            decorView.addView(statusBarView);

            ViewGroup rootView = (ViewGroup) ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0);
            rootView.setFitsSystemWindows(true);
        }
    }

    private static View createStatusView(Activity act) {
        int statusBarHeight = ScreenUtils.getStatusBarHeight(act);
        View statusBarView = new View(act);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, statusBarHeight);
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(Color.TRANSPARENT);
        return statusBarView;
    }

    /**
     * 处理从别的类传递过来的Intent
     */
    public void parseIntent(Intent intent) {
    }

    @Override
    public OnRetryClickListion getOnRetryClickListion() {
        // A subclass opts into retry clicks just by implementing OnRetryClickListion; otherwise
        // null is passed to the retry listener.
        if (this instanceof OnRetryClickListion) {
            return (OnRetryClickListion) this;
        }
        return null;
    }

    @Override
    public View getSwitchRoot() {
        return findViewById(R.id.switchRoot);
    }

    public LoadingAndRetryManager getLoadingAndRetryManager() {
        return loadingAndRetryManager;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every subclass layout is bound at this point, so fields are ready before onCreate's
        // hooks run.
        ButterKnife.bind(this);
        loadingAndRetryManager = LoadingAndRetryManager.getLoadingAndRetryManager(getSwitchRoot(),
                new MyOnLoadingAndRetryListener(this, getOnRetryClickListion()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCompositeSubscription != null) {
            // unsubscribe is final, so later calls to addSubscription on this instance would not
            // keep anything running.
            this.mCompositeSubscription.unsubscribe();
        }
        this.dismissDialog();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (this.mCompositeSubscription != null) {
            // clear drops current subscriptions but keeps the container usable for new ones.
            this.mCompositeSubscription.clear();
        }
    }

    @Override
    public boolean isLogin(boolean isShowLogin) {
        if (!userManager.isLogin()) {
            return false;
        }
        return true;
    }

    @Override
    public CompositeSubscription getCompositeSubscription() {
        // getCompositeSubscription and addSubscription both create the container on first use, so
        // either can be called first.
        if (this.mCompositeSubscription == null) {
            this.mCompositeSubscription = new CompositeSubscription();
        }
        return this.mCompositeSubscription;
    }

    @Override
    public void addSubscription(Subscription subscription) {
        if (this.mCompositeSubscription == null) {
            this.mCompositeSubscription = new CompositeSubscription();
        }
        this.mCompositeSubscription.add(subscription);
    }

    public void showDialog(String text, boolean isCancel) {
        // Any showing dialog is dismissed first, and the same instance is reused once it exists.
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
        // Nothing is shown when the activity is finishing or not in the foreground.
        if (!isFinishing() && ActivityUtils.isForeground(this)) {
            if (loadDialog == null) {
                loadDialog = new LoadDialog(this);
            }
            loadDialog.setContent(StringUtils.dataFilter(text, getResources().getString(R.string.loadding)));
            loadDialog.setCancelable(isCancel);
            try {
                // Exceptions from show are swallowed, so a failed show leaves no dialog and raises
                // no error.
                loadDialog.show();
            } catch (Exception ex) {

            }
        }

    }

    public void showDialog(String text) {
        showDialog(text, true);
    }

    public void showDialog() {
        showDialog(null);
    }

    public void dismissDialog() {
        // The reference is dropped only if the dialog was showing; a hidden one is kept for reuse.
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
            loadDialog = null;
        }
    }

    public void showErrorSnackbar(String errormsg) {
        Toast.makeText(this, errormsg, Toast.LENGTH_LONG).show();
    }

    /**
     * Each variant below shows a long Toast; the istop and mseconds arguments have no effect.
     */
    public void showErrorSnackbar(String errormsg, boolean istop) {
        Toast.makeText(this, errormsg, Toast.LENGTH_LONG).show();
    }

    public void showWarningSnackbar(String errormsg) {
        Toast.makeText(this, errormsg,Toast.LENGTH_LONG).show();
    }

    public void showWarningSnackbar(String errormsg, boolean istop) {
        Toast.makeText(this, errormsg,Toast.LENGTH_LONG).show();
    }

    public void showInforToast(String msg, boolean istop) {
        Toast.makeText(this, msg,Toast.LENGTH_LONG).show();
    }

    public void showInforToast(String msg) {
        showInforToast(msg,false);
    }

    public void showSnackbar(String msg, int mseconds, boolean istop) {
        Toast.makeText(this, msg,Toast.LENGTH_LONG).show();
    }


    /**
     * 初始化页面控件
     */
    public abstract void initView();

    /**
     * 在该方法中填充数据包括刷新页面 重新为控件赋值都在此方法中
     */
    public void fillData() {

    }

    /**
     * 页面进入时请求数据
     */
    public void initData() {

    }

    public abstract int getContentView();

    /**
     * 初始化控件的事件包括一些RecycleView的滑动监听
     */
    public void initListeners() {

    }
}
