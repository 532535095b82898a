/*
 * Base for screens. onCreate inflates the subclass's layout, binds its views and builds a
 * LoadingAndRetryManager on the view with id switchRoot, and sets up the status bar. It then runs
 * the hooks parseIntent, fillData, initView, initData and initListeners in that order;
 * BaseNewMvpActivity runs parseIntent itself instead. Subclasses must supply the layout id and
 * initView, and the other hooks are empty by default. Rx subscriptions collect in one lazily made
 * CompositeSubscription, which is cleared on low memory and unsubscribed on destroy. The class
 * also owns one reusable loading dialog and passes snackbar and toast requests to SnackbarUtil and
 * ToastUtils.
 */
package com.alvolia.app.base.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.alvolia.app.R;
import com.alvolia.app.base.http.BaseHttpResponse;
import com.alvolia.app.base.view.IActivityAndFragment;
import com.alvolia.app.manager.UserManager;
import com.alvolia.app.utils.ActivityUtils;
import com.alvolia.app.utils.StringUtils;
import com.alvolia.app.utils.SystemBarTintManager;
import com.alvolia.app.utils.SystemBarUtil;
import com.alvolia.app.utils.ToastUtils;
import com.alvolia.app.utils.UIUtils;
import com.alvolia.app.widget.SnackbarUtil;
import com.alvolia.app.widget.dialog.LoadDialog;
import com.alvolia.app.widget.empty_layout.LoadingAndRetryManager;
import com.alvolia.app.widget.empty_layout.MyOnLoadingAndRetryListener;
import com.alvolia.app.widget.empty_layout.OnRetryClickListion;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Activity基类
 */

public abstract class BaseNewActivity extends AppCompatActivity implements IActivityAndFragment {

    /**
     * 请求码
     */
    public int REQUEST_CODE = Math.abs(getClass().getSimpleName().hashCode() % 60000);

    /**
     * Created in setContentView, so it is null until the layout is set. It wraps whatever
     * getSwitchRoot finds, and that is null when the layout has no view with id switchRoot.
     */
    protected LoadingAndRetryManager loadingAndRetryManager = null;//状态管理

    /**
     * isLogin reads this without a null check, so calling isLogin before onCreate throws a
     * NullPointerException.
     */
    private UserManager userManager;

    /**
     * The single loading dialog: showDialog creates it lazily and dismissDialog discards it.
     */
    private LoadDialog loadDialog;

    /**
     * Created lazily by getCompositeSubscription or addSubscription. It stays null if no
     * subscription was ever added, which is why onDestroy and onLowMemory check for null.
     */
    private CompositeSubscription mCompositeSubscription;

    //获取OnRetryClickListener 如果实现了                   重试按钮的监听者 于当前Activity
    @Override
    public OnRetryClickListion getOnRetryClickListion() {
        //返回重试按钮监听者
        if (this instanceof OnRetryClickListion) {
            return ((OnRetryClickListion) this);
        }
        return null;
    }
    /**
     * Searched in the activity's content, so it only finds the view once a layout is set;
     * setContentView calls this right after inflating.
     */
    @Override
    public View getSwitchRoot() {
        //如果有switchRoot 返回他
        return findViewById(R.id.switchRoot);
    }
    //获取自己单独的LoadingAndRetryManager
    public LoadingAndRetryManager getLoadingAndRetryManager() {

        return loadingAndRetryManager;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置layout_一个抽象方法
        setContentView(getContentView());
        //适配沉浸式
        SystemBarUtil.transparencyBar(this);
        SystemBarUtil.StatusBarLightMode(this);
        // BaseNewMvpActivity calls parseIntent before super.onCreate, so skipping it here keeps it
        // from running twice for those subclasses.
        if (!(this instanceof BaseNewMvpActivity)) { //不是BaseNewMvpActivity的对象
            parseIntent(getIntent());
        }
        // Assigned before the init hooks, so they may call isLogin.
        userManager = UserManager.get();
        //方法填充数据
        fillData();
        //初始化View
        initView();
        initData();
        //初始化监听者
        initListeners();
    }

    public SystemBarTintManager systemBarTintManager;

    /**
     * 实现沉浸式状态栏
     * */
    private void setTranslucentStatus(boolean on,int id) {
        if (Build.VERSION.SDK_INT >= 19) {
            Window win = getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if (on) {
                winParams.flags |= bits;
            } else {
                winParams.flags &= ~bits;
            }
            win.setAttributes(winParams);
            systemBarTintManager = new SystemBarTintManager(this);
            systemBarTintManager.setStatusBarTintEnabled(true);
            systemBarTintManager.setNavigationBarTintEnabled(true);
            systemBarTintManager.setTintResource(id);
        }
    }

    /**
     * Every layout set through this int overload gets its views bound and a new
     * loadingAndRetryManager, replacing any earlier one. The View overloads of setContentView are
     * not overridden and skip both steps.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        //绑定控件并创建状态管理
        ButterKnife.bind(this);
        // The listener gets this activity as its retry listener when the activity implements
        // OnRetryClickListion, and null otherwise.
        loadingAndRetryManager = LoadingAndRetryManager.getLoadingAndRetryManager(getSwitchRoot()
                , new MyOnLoadingAndRetryListener(this, getOnRetryClickListion()));
    }

    public abstract int getContentView();

    /**
     * 填充数据，一般用于初始化固定的数据，数据放到Intent中传递
     */
    public void fillData() {
    }

    /**
     * 初始化监听器，避免在onCreate中初始化太多的内容导致代码结构混乱
     */
    public void initListeners() {
    }

    /**
     * 解析intent
     *
     * @param intent
     */
    public void parseIntent(Intent intent) {

    }

    public abstract void initView();

    public void initData(){

    }

    /**
     * 是否需要设置沉浸式状态栏
     */
    public boolean getStatusBarEnable() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // In RxJava, unsubscribe, unlike clear, leaves the composite unusable: anything added
        // afterwards is unsubscribed at once, which matches the end of the activity.
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mCompositeSubscription != null) {
            // clear stops the current subscriptions but keeps the composite usable, so
            // addSubscription still works after a low-memory event.
            mCompositeSubscription.clear();
        }
    }

    /**
     * The result comes only from UserManager.isLogin; the msg flag is not read here.
     */
    @Override
    public boolean isLogin(boolean msg) {
        if (!userManager.isLogin()) {
            //用户需要登录
            return false;
        }
        return true;
    }



    @Override
    public CompositeSubscription getCompositeSubscription() {
        if (this.mCompositeSubscription == null) {
            this.mCompositeSubscription = new CompositeSubscription();
        }
        return this.mCompositeSubscription;
    }

    /**
     * Uses the same lazy creation as getCompositeSubscription, so subscriptions added either way
     * land in the one composite that onDestroy unsubscribes.
     */
    @Override
    public void addSubscription(Subscription s) {
        if (this.mCompositeSubscription == null) {
            this.mCompositeSubscription = new CompositeSubscription();
        }
        this.mCompositeSubscription.add(s);
    }

    /**
     * Any dialog already shown is dismissed first. Nothing is shown while finishing or not in the
     * foreground. The dialog instance is reused until dismissDialog clears it.
     */
    public void showDialog(String text, boolean isCancel) {
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
        if (isFinishing() || !ActivityUtils.isForeground(this)) {
            return;
        }
        if (loadDialog == null) {
            loadDialog = new LoadDialog(this);
        }
        loadDialog.setContent(StringUtils.dataFilter(text, getResources().getString(R.string.loadding)));
        loadDialog.setCancelable(isCancel);
        // Any exception from show is discarded, so a failed show leaves loadDialog set but hidden
        // and does not crash the activity.
        try {
            loadDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Not cancelable by default; BaseFragment's one-argument overload passes true instead.
     */
    public void showDialog(String text) {
        showDialog(text, false);
    }

    public void showDialog() {
        showDialog(null);
    }

    /**
     * Clearing the field means the next showDialog builds a new LoadDialog.
     */
    public void dismissDialog() {
        if (loadDialog != null) {
            loadDialog.dismiss();
            loadDialog = null;
        }
    }

    /**
     * Shown through SnackbarUtil.showLong with type 4, the same type the error snackbar methods
     * pass.
     */
    public void httpError(String message) {
        SnackbarUtil.showLong(this, message, 4).show();
    }

    public void showMessage(BaseHttpResponse httpResult) {

    }

    /**
     * Null messages are ignored; showWarningMessage below behaves the same way.
     */
    public void showErrorMessage(String massage) {
        if (massage != null) {
            ToastUtils.showToast(this, massage);
        }
    }

    public void showWarningMessage(String massage) {
        if (massage != null) {
            ToastUtils.showToast(this, massage);
        }
    }

    /**
     * Each of these overloads ends in showSnackbar on the decor view with no callback. Error
     * passes type 4, warning 3 and info 1, and autoHide defaults to false.
     */
    public void showErrorSnackbar(String message) {
        showSnackbar(message, 4, false);
    }

    public void showErrorSnackbar(String message, boolean autoHide) {
        showSnackbar(message, 4, autoHide);
    }

    public void showWarningSnackbar(String message) {
        showSnackbar(message, 3, false);
    }

    public void showWarningSnackbar(String message, boolean autoHide) {
        showSnackbar(message, 3, autoHide);
    }

    public void showInforToast(String message, boolean autoHide) {
        showSnackbar(message, 1, autoHide);
    }

    public void showInforToast(String message) {
        showInforToast(message, false);
    }

    /**
     * Targets the window's decor view, from UIUtils.getDecorView, and passes no callback.
     */
    public void showSnackbar(String message, int type, boolean autoHide) {
        showSnackbar(UIUtils.getDecorView(this), message, type, autoHide, null);
    }

    public void showSnackbar(View view, String message, final int type, boolean autoHide, Snackbar.Callback callback) {

        SnackbarUtil.showSnackbar(this, view, message, type, autoHide, callback);
    }
}
