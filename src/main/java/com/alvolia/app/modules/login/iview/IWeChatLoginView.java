package com.alvolia.app.modules.login.iview;

import com.alvolia.app.base.view.BaseView;
import com.alvolia.app.modules.login.model.UserInfoModel;

/**
 * WeChat login and WeChat binding.
 */
public interface IWeChatLoginView extends BaseView {

    void loginSuccess();

    void loginFail(String message);

    /**
     * The profile fetched after a WeChat login or binding.
     */
    void wechatBind(UserInfoModel userInfoModel);

    void bindFail();

    /**
     * The WeChat account is not bound yet: continue with phone registration.
     */
    void doRegUserByPhone();
}
