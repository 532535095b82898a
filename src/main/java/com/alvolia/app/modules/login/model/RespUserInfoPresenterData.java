/*
 * Profile answer wrapper; LoginPresenter stores its data in App.userInfo.
 */
package com.alvolia.app.modules.login.model;

public class RespUserInfoPresenterData {
    private UserInfoModel data;

    public UserInfoModel getData() {
        return data;
    }
}
