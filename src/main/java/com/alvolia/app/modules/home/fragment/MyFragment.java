/*
 * Drives the profile tab, switching its views between a logged-out layout and a logged-in one
 * built from the process-wide App fields TOKEN, loginType, email, phone and userInfo. onResume
 * draws the logged-in layout whenever a token exists. getUserInfo and getWeChatInfo are presenter
 * callbacks that put profile data into App.userInfo, cache it as JSON under the "UserInfo" key and
 * redraw. Logging out goes through loginNon, which resets the views, clears the App fields and
 * stored preferences, and can broadcast CLEAN_USER_DATA, the same action the receiver registered
 * in initView listens for until onDestroy unregisters it.
 */
package com.alvolia.app.modules.home.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigText;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.TextParams;
import com.alvolia.app.App;
import com.alvolia.app.R;
import com.alvolia.app.activitys.AboutAlvoliaActivity;
import com.alvolia.app.activitys.BindOnAccountActivity;
import com.alvolia.app.activitys.LoginActivity;
import com.alvolia.app.activitys.OfflineCourseActivity;
import com.alvolia.app.activitys.SettingAccountActivity;
import com.alvolia.app.activitys.WebActivity;
import com.alvolia.app.base.fragment.BaseMvpFragment;
import com.alvolia.app.modules.login.iview.IUserInfoView;
import com.alvolia.app.modules.login.model.RespUserInfoPresenterData;
import com.alvolia.app.modules.login.presenter.UserInfoPresenter;
import com.alvolia.app.utils.CleanDataUtils;
import com.alvolia.app.utils.PackageUtils;
import com.alvolia.app.utils.SPUtils;
import com.alvolia.app.utils.UIUtils;

import java.util.Objects;

/**
 * 我的页面 Fragment
 * 未登录：点击登录进入登录页面
 * 已登录：显示用户数据
 *
 */
public class MyFragment extends BaseMvpFragment<IUserInfoView, UserInfoPresenter> implements IUserInfoView {
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.layout_user_info)
    LinearLayout layoutUserInfo;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.btn_exit)
    TextView btnExit;
    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;
    @BindView(R.id.tv_bind_account)
    TextView tvBindAccount;
    @BindView(R.id.tv_account_type)//账号类型
    TextView tvAccountType;
    @BindView(R.id.iv_photo)
    ImageView ivHeader;

    @BindView(R.id.nickNameTv)
    TextView nickTv;//用户昵称

    @BindView(R.id.mysetting)
    ImageView settingImageView;//设置

    /**
     * Created with the fragment and registered in initView; onDestroy unregisters this same
     * instance, so it must not be replaced between the two calls.
     */
    private MyBroadcast myBroadcast= new MyBroadcast();
    /**
     * Only CLEAN_USER_DATA is added to it, so this registration delivers no other action to
     * MyBroadcast.
     */
    private IntentFilter intentFilter = new IntentFilter();

    @Override
    public int getContentView() {
        return R.layout.fragment_my;
    }

    @Override
    public UserInfoPresenter initPresenter() {
        return new UserInfoPresenter();
    }

    @Override
    public void initView() {

        // loginNon later wipes this whole "app_info" file.
        preferences = getActivity().getSharedPreferences("app_info",Context.MODE_PRIVATE);

        //注册广播
        intentFilter.addAction("CLEAN_USER_DATA");
        // Registered on the host activity, which is why onDestroy unregisters through activity
        // too; the receiver also hears this fragment's own CLEAN_USER_DATA broadcasts sent from
        // loginNon.
        activity.registerReceiver(myBroadcast, intentFilter);

        String versionName = PackageUtils.getVersionName(getActivity());
        tvVersion.setText(versionName);


        // Shows the cache size once at startup; doClearCache updates the same text after clearing.
        refreshCacheSize();

        // Set in code rather than through @OnClick, so the binding's unbind does not remove this
        // listener.
        settingImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //打开设置
                SettingAccountActivity.startUI(getActivity());
            }
        });
    }
    /**
     * Assigned in initView and read only by loginNon, so loginNon must not run before initView or
     * this is still null.
     */
    SharedPreferences preferences;

    private class  MyBroadcast extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {

            // The test reduces to the action being CLEAN_USER_DATA. Passing false matters:
            // loginNon(true) broadcasts CLEAN_USER_DATA, which this receiver hears, and
            // broadcasting again from here would repeat without end.
            if (!intent.getAction().equals("EDIT_USER_DATA") && intent.getAction().equals("CLEAN_USER_DATA")){
                //清理数据
                loginNon(false);
            }
        }
    }


    /**
     * 初始界面
     * @param sendBro true 要发送清理广播 false 不需要再发清理广播了
     */
    private void loginNon(boolean sendBro){

        layoutUserInfo.setVisibility(View.GONE);
        btnLogin.setVisibility(View.VISIBLE);
        settingImageView.setVisibility(View.INVISIBLE);
        btnExit.setVisibility(View.GONE);
        // Puts back the default avatar, replacing any circle-cropped image Glide loaded for the
        // logged-in user.
        ivHeader.setImageResource(R.mipmap.tag_head_my);

        if(sendBro){
            //发送广播
            Intent intent = new Intent("CLEAN_USER_DATA");
            // MyBroadcast is registered for this action, so this fragment receives it too and runs
            // loginNon(false); the false argument keeps that second pass from broadcasting again.
            activity.sendBroadcast(intent);
        }

        App.TOKEN = null;
        App.email = null;
        App.phone = null;
        //登录方式 手机登录1  邮箱登录 0
        App.loginType = -1;
        App.userInfo = null;
        // Removes the JSON that getUserInfo and getWeChatInfo write under this key.
        SPUtils.remove(getActivity(),"UserInfo");

        //清除
        SharedPreferences.Editor editor = preferences.edit();
        // SharedPreferences.Editor applies clear() before any puts in the same edit whatever the
        // call order, so login_type -1 survives while every other key in app_info is removed;
        // commit writes synchronously.
        editor.clear();
        editor.putInt("login_type",-1);
        editor.commit();
    }


    @OnClick(R.id.layout_offline_course)
    public void enterOfflineCourse(View view) {
        // A click flagged by UIUtils.isFastClick does nothing; otherwise a missing token shows a
        // prompt and opens login instead of the offline course screen.
        if (!UIUtils.isFastClick()) {
            if (App.TOKEN == null) {
                Toast.makeText(getActivity(), "请先登录！", Toast.LENGTH_LONG).show();
                LoginActivity.startUI(getActivity());
            } else {
                OfflineCourseActivity.startUI(getActivity());
            }
        }
    }

    @OnClick( R.id.layout_about_we)
    public void enterAboutWe(View view) {
        if (!UIUtils.isFastClick()) {
            AboutAlvoliaActivity.startUI(getActivity());
        }
    }

    @OnClick(R.id.btn_clear_cache)
    public void doClearCache(View view) {
        if (!UIUtils.isFastClick()) {
            new CircleDialog.Builder()
                    .setText("确定要清空缓存么？")
                    .configText(new ConfigText() {
                        @Override
                        public void onConfig(TextParams params) {
                            params.padding = new int[]{16, 38, 16, 38};
                        }
                    })
                    .setPositive("确定",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The size is read again after clearing rather than assumed to
                                    // be zero, so whatever remains is reported; requireNonNull
                                    // throws if the fragment has lost its context by the time the
                                    // button is pressed.
                                    CleanDataUtils.clearAllCache(Objects.requireNonNull(getContext()));
                                    String totalCacheSize = CleanDataUtils.getTotalCacheSize(Objects.requireNonNull(getContext()));
                                    tvCacheSize.setText(totalCacheSize);
                                }
                            })
                    .configPositive(new ConfigButton() {
                        @Override
                        public void onConfig(ButtonParams params) {
                            params.textColor = Color.parseColor("#1D8820");
                        }
                    })
                    .setNegative("取消",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            })
                    .setWidth(0.74f)
                    .show(getFragmentManager());
        }
    }

    @OnClick(R.id.btn_exit)
    public void doExit(View view) {
        if (!UIUtils.isFastClick()) {
            new CircleDialog.Builder()
                    .setText("确定要退出登录么？")
                    .configText(new ConfigText() {
                        @Override
                        public void onConfig(TextParams params) {
                            params.padding = new int[]{16, 38, 16, 38};
                        }
                    })
                    .setPositive("确定",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // logout() runs straight after doLogout() without waiting on
                                    // anything the presenter reports back, so the screen and
                                    // stored state are reset at once.
                                    presenter.doLogout();
                                    logout();
                                }
                            })
                    .configPositive(new ConfigButton() {
                        @Override
                        public void onConfig(ButtonParams params) {
                            params.textColor = Color.parseColor("#1D8820");
                        }
                    })
                    .setNegative("取消",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            })
                    .setWidth(0.74f)
                    .show(getFragmentManager());
        }
    }



    @OnClick({R.id.btn_login, R.id.iv_photo})
    public void doLogin(View view) {
        // Bound to both the login button and the avatar, so tapping the avatar while a token
        // exists does nothing.
        if (App.TOKEN == null) {
            if (!UIUtils.isFastClick())
                LoginActivity.startUI(getActivity());
        }
    }

    @OnClick({R.id.btn_apply})
    public void doApply(View view) {

        if (!UIUtils.isFastClick()) {
            WebActivity.startUI(getActivity(), "", "https://www.company.example/apply.html");
        }
    }

    @OnClick(R.id.tv_bind_account)
    public void bindAccount(View view) {
        if (!UIUtils.isFastClick()) {
            // The cached profile object is passed on, and it is present only after getUserInfo has
            // set it.
            if (App.userInfo != null) {
                BindOnAccountActivity.startUI(getActivity(), App.userInfo);
            } else {
                Toast.makeText(getActivity(), "未获取到用户信息", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 获取用户信息成功
     **/
    @Override
    public void getUserInfo(RespUserInfoPresenterData data) {
        // The same key is rewritten by getWeChatInfo and removed by loginNon.
        App.userInfo = data.getData();
        String data1 = new Gson().toJson(App.userInfo);
        SPUtils.put(getActivity(),"UserInfo",data1);

        setMainPage();

    }

    @Override
    public void onResume() {
        super.onResume();
        // With no token the views stay as they are, so the logged-out look comes from loginNon or
        // the layout's initial state.
        if (App.TOKEN != null) {
            loginYes();
            setMainPage();
        }
    }

    /**
     * 登录成功后界面处理
     */
    private void loginYes(){

        btnLogin.setVisibility(View.GONE);
        settingImageView.setVisibility(View.VISIBLE);
        layoutUserInfo.setVisibility(View.VISIBLE);
        btnExit.setVisibility(View.VISIBLE);
        nickTv.setVisibility(View.GONE);


        // Per the comment in loginNon, 0 means email and 1 means phone; any other value, such as
        // the 2 that setMainPage handles, shows the nickname view and leaves the user name to
        // setMainPage.
        if(App.loginType == 0){
            tvUserName.setText(App.email);
            tvBindAccount.setVisibility(View.VISIBLE);
        }else if(App.loginType == 1){
            // Masks the middle digits, so "12345678901" becomes "123" + "****" + "8901"; the phone
            // needs at least 7 characters or substring throws.
            String phone = App.phone.substring(0, 3) + "****" + App.phone.substring(7, App.phone.length());
            tvUserName.setText(phone);
            tvBindAccount.setVisibility(View.GONE);

        }else{
            nickTv.setVisibility(View.VISIBLE);

        }



    }


    public void setMainPage() {
        //设置普通用户样式
        if (App.userInfo != null ) {
            // Only types 0 and 1 have a label and background; any other type leaves tvAccountType
            // as it was.
            switch (App.userInfo.getType()) {
                case 0:
                    tvAccountType.setText("个人免费账号");
                    tvAccountType.setBackgroundResource(R.drawable.rect_rounded_fill_d8d8d8);
                    break;
                case 1:
                    tvAccountType.setText("智慧芽高级账号");
                    tvAccountType.setBackgroundResource(R.drawable.rect_rounded_fill_daedd3);
                    break;
            }
        }

        if(App.loginType == 2){

            // The email check comes after the phone, so when both are present the email replaces
            // the masked number and the bind-account link appears; masking follows the same
            // 3-and-7 split as loginYes.
            if(App.userInfo.getMobile_number() != null&&!App.userInfo.getMobile_number().equals("")){
                String phone = App.userInfo.getMobile_number().substring(0, 3) + "****" + App.userInfo.getMobile_number().substring(7, App.userInfo.getMobile_number().length());
                tvUserName.setText(phone);
            }
            if(App.userInfo.getEmail() != null&&!App.userInfo.getEmail().equals("")){
                tvUserName.setText(App.userInfo.getEmail());
                tvBindAccount.setVisibility(View.VISIBLE);
            }

            if(App.userInfo.getNickName() == null){//微信登录
                // getWeChatInfo is the view callback that draws the nickname and avatar from
                // App.userInfo afterwards.
                presenter.getWeChatUserInfo();
            }else{//自己账号登录
                nickTv.setText(App.userInfo.getNickName());
                if(!TextUtils.isEmpty(App.userInfo.getHeadUrl())) {

                    // CircleCrop shapes the avatar into a circle before Glide puts it in ivHeader.
                    Glide.with(this).load(App.userInfo.getHeadUrl())
                            .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivHeader);

                }
            }

        }

    }



    @Override
    public void getWeChatInfo() {
        //更新界面，保存数据
        nickTv.setText(App.userInfo.getNickName());
        // A null or empty URL skips the load and leaves the current avatar in place.
        if(!TextUtils.isEmpty(App.userInfo.getHeadUrl())) {
            Glide.with(this).load(App.userInfo.getHeadUrl())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivHeader);
        }

        //缓存数据
        String data = new Gson().toJson(App.userInfo);
        SPUtils.put(getActivity(),"UserInfo",data);

    }

    /**
     * 退出登录成功
     **/
    @Override
    public void logout() {
        // Passing true also broadcasts CLEAN_USER_DATA, so every receiver registered for it resets
        // as well.
        loginNon(true);
        App.TOKEN = null;

    }

    @Override
    public void logoutAccout(int type){

    }




    /**
     * Any exception, including the NullPointerException from requireNonNull when the fragment has
     * no context, is printed and the shown size stays unchanged.
     */
    public void refreshCacheSize() {
        try {
            String totalCacheSize = CleanDataUtils.getTotalCacheSize(Objects.requireNonNull(getContext()));
            tvCacheSize.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {

        // Pairs with the registerReceiver call in initView; both go through activity with the same
        // receiver instance.
        if(myBroadcast!=null)
            activity.unregisterReceiver(myBroadcast);
        super.onDestroy();
    }
}
