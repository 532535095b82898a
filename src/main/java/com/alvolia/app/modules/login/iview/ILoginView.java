package com.alvolia.app.modules.login.iview;

import com.alvolia.app.base.view.BaseView;
import com.alvolia.app.modules.login.model.UserInfoModel;

/**
 * E-mail login screens.
 */
public interface ILoginView extends BaseView {

    void loginSuccess();

    void loginFail(String message);

    /**
     * The profile fetched at the end of a successful login.
     */
    void getUserInfo(UserInfoModel userInfoModel);
}
