package com.mitara.common.networkv2.entity;

/**
 * The user that an OAuth access token belongs to.
 */
public class OAuthUserInfoEntity {
    public String openid;
    public String uid;
    public String avatar_url;
    public String nick_name;
    public String email;
    public String cellphone;

    public String getOpenid() {
        return openid;
    }

    public String getUid() {
        return uid;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getEmail() {
        return email;
    }

    public String getCellphone() {
        return cellphone;
    }
}
