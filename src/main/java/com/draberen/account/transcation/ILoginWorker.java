/*
 * Declares the backend contract the account screens call: login and register return a result bean,
 * verification and status checks return int codes, plus header setup, loading an image into a
 * view, and logout.
 */
package com.draberen.account.transcation;

import android.widget.ImageView;

import com.draberen.account.beans.LoginOrRegisterResultBean;

public interface ILoginWorker {

    LoginOrRegisterResultBean login(String ticket, String account, String password);
    LoginOrRegisterResultBean register(String ticket, String account, String password, String captcha);
    int sendRegisterVerificationCode(String account, String ticket);
    int checkAccountStatus(String ticket, String account);

    int checkRegisterVerificationCode(String captcha, String account, String ticket);
    void setHttpHeader(String sysid, String token);
    void doLoadImageUrl(ImageView icon, String url);
    boolean logout(String account, String ticket);
}
