package com.alvolia.app.modules.login.iview;

import com.alvolia.app.base.view.BaseView;
import com.alvolia.app.modules.login.model.UserInfoModel;

/**
 * Phone login and phone binding screens.
 */
public interface IPhoneLoginView extends BaseView {

    void loginSuccess();

    void loginFail(String message);

    void getPublicKey(String publicKey);

    /**
     * The profile fetched at the end of a successful login or binding.
     */
    void getUserInfo(UserInfoModel userInfoModel);
}
