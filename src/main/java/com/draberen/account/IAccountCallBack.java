/*
 * Callback an account module uses to ask its host for an auth scope, a user agent, a login value
 * and network permission, and to report account events by the integer codes below with a boolean
 * flag.
 */
package com.draberen.account;

public abstract interface IAccountCallBack
{
  public static final int EVENT_ACCOUNT_CHANGE = 8;
  public static final int EVENT_LOGIN_BEGIN = 1;
  public static final int EVENT_LOGIN_FAILED = 6;
  public static final int EVENT_LOGIN_SERVICE_MAINTENANCE = 5;
  public static final int EVENT_LOGIN_SUCCESS = 2;
  public static final int EVENT_LOGIN_TICKET_INVALIDED = 4;
  public static final int EVENT_LOGIN_UNBIND = 3;
  public static final int EVENT_LOGOUT = 7;

  public abstract String getAccountAuthScope();

  public abstract String getHttpUserAgent();

  public abstract int getLoginDes();

  public abstract boolean isAllowToAccessNetWork();

  public abstract void onAccountEvent(int eventCode, boolean isNet);
}
