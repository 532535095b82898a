package com.alvolia.app.modules.login.iview;

import com.alvolia.app.base.view.BaseView;
import com.alvolia.app.modules.login.model.RespUserInfoPresenterData;

/**
 * Screens showing or ending the logged-in account.
 */
public interface IUserInfoView extends BaseView {

    void getUserInfo(RespUserInfoPresenterData data);

    /**
     * App.userInfo now holds the WeChat nickname and avatar.
     */
    void getWeChatInfo();

    void logout();

    /**
     * 1 when the account was deleted, otherwise the server's error code.
     */
    void logoutAccout(int code);
}
