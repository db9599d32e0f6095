/*
 * Holds the module's global state in static fields: the Application, the callback, the login
 * worker and an enabled flag. init must run first, because setLoginWorker throws when no
 * Application is set. init also loads the saved account into AccountCache, so the login check in
 * setLoginWorker sees the stored session.
 */
package account.sdk;

import android.app.Application;

import account.cache.AccountCache;
import account.util.LoginUtils;

import com.draberen.account.IAccountCallBack;
import com.draberen.account.transcation.ILoginWorker;
import com.draberen.account.ui.service.BackgroundWorkService;

public class AccountSdk {

  /**
   * 全局application
   */
  public static Application application;

  /**
   * 账号服务回调
   */
  public static IAccountCallBack callBack;

  /**
   * 账号登录服务
   */
  public static ILoginWorker loginWorker;

  /**
   * 判断是否开启了account功能
   */
  public static boolean enabled = true;

  /**
   * 获取回调
   */
  public static IAccountCallBack getCallBack() {
    checkInitialized(callBack);
    return callBack;
  }

  /**
   * Unlike the other getters, this one does not check and returns null before init.
   */
  public static Application getApplication() {
    return application;
  }

  public static ILoginWorker getLoginWorker() {
    checkInitialized(loginWorker);
    return loginWorker;
  }

  public static boolean isEnabled() {
    return enabled;
  }

  /**
   * Application中初始化方法
   *
   * @param app application
   */
  public static void init(Application app, IAccountCallBack accountCallBack) {
    application = app;
    callBack = accountCallBack;
    AccountCache.getInstance().load();
  }

  /**
   * Application中为账号模块设置服务提供者
   *
   * @param worker 服务提供者
   */
  public static void setLoginWorker(ILoginWorker worker) {
    checkInitialized(application);
    loginWorker = worker;
    // 未登录时交给后台服务处理任务 4
    if (!AccountCache.getInstance().isLoggedIn()) {
      BackgroundWorkService.enqueueTask(4, null);
    }
    // Runs on every registration, whether or not a user is logged in.
    LoginUtils.startBackgroundTask(null);
  }


  /**
   * Throws NullPointerException with a setup hint for a null argument; any non-null object passes.
   */
  public static void checkInitialized(Object object) {
    if (object == null) {
      throw new NullPointerException("need init Account in Application.onCreate()");
    }
  }
}
