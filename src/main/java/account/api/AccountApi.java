/*
 * Static entry points for the account module: each method gets the ILoginWorker registered through
 * AccountSdk.setLoginWorker, passes its arguments on unchanged and returns the worker's result.
 * AccountSdk.getLoginWorker throws NullPointerException when no worker has been registered, so
 * every call here needs setLoginWorker to have run first.
 */
package account.api;

import account.sdk.AccountSdk;

import com.draberen.account.beans.LoginOrRegisterResultBean;

public class AccountApi {


    /**
     * 发送注册验证码
     */
    public static int sendRegisterVerificationCode(String area,String phone) {
      return AccountSdk.getLoginWorker().sendRegisterVerificationCode(area,phone);
    }

    /**
     * 检查注册验证码
     */
    public static int checkRegisterVerificationCode(String area, String phone,String code) {
      return AccountSdk.getLoginWorker().checkRegisterVerificationCode(area,phone,code);
    }

    /**
     * 检查账号状态
     */
    public static int checkAccountStatus(String area, String phone) {
      return AccountSdk.getLoginWorker().checkAccountStatus(area,phone);
    }

    /**
     * 登录
     */
    public static LoginOrRegisterResultBean login(String area, String phone, String password) {
      AccountSdk.checkInitialized(AccountSdk.getLoginWorker());
      return AccountSdk.getLoginWorker().login(area,phone,password);
    }

    /**
     * 登出
     */
    public static boolean logout(String cloudsyncUid, String token) {
      return AccountSdk.getLoginWorker().logout(cloudsyncUid,token);
    }

    /**
     * 添加headers
     * @param ticket 用户ticket
     * @param token 用户token
     */
    public static void setHttpHeader(String ticket,String token){
      // AccountCache.updateProfile passes its current ticket and token here, and
      // AccountCache.clear passes two empty strings.
      AccountSdk.getLoginWorker().setHttpHeader(ticket,token);
    }
}
