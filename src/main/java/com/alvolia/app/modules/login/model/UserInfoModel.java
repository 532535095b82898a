package com.alvolia.app.modules.login.model;

import java.io.Serializable;

/**
 * The logged-in user's profile. Serializable because it travels as an intent extra; it is also
 * stored as Gson JSON under "UserInfo", so the field names are its JSON keys.
 */
public class UserInfoModel implements Serializable {
    /**
     * 0 free personal account, 1 premium account.
     */
    private int type;
    private String mobile_number;
    private String email;
    /**
     * WeChat nickname and avatar, filled in from the WeChat profile.
     */
    private String nickName;
    private String headUrl;
    private boolean is_mobile_bound;
    private boolean is_wechat_bound;
    private boolean has_course2c_vip_access_permission;
    private boolean has_course2b_access_permission;
    private boolean has_pdf_view_access_permission;

    public int getType() {
        return type;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public String getEmail() {
        return email;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public boolean isIs_mobile_bound() {
        return is_mobile_bound;
    }

    public boolean isIs_wechat_bound() {
        return is_wechat_bound;
    }

    public boolean isHas_course2c_vip_access_permission() {
        return has_course2c_vip_access_permission;
    }

    public boolean isHas_course2b_access_permission() {
        return has_course2b_access_permission;
    }

    public boolean isHas_pdf_view_access_permission() {
        return has_pdf_view_access_permission;
    }
}
