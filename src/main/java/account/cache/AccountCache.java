/*
 * Keeps the signed-in user's profile and session values in one shared in-memory object and stores
 * them as a single encoded JSON preference. AccountSdk.init calls load at startup. isLoggedIn is
 * judged from the ticket and token. updateProfile merges new values and pushes the ticket and
 * token into the login worker's HTTP headers, and clear wipes the session and the stored record.
 * None of the setters writes to preferences, so callers must call save themselves.
 */
package account.cache;

import android.text.TextUtils;
import android.util.Log;

import account.api.AccountApi;
import account.sdk.AccountSdk;
import account.util.PrefsUtils;
import account.util.crypto.PasswordHasher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息内存缓存管理类
 */
public class AccountCache {

  public static AccountCache instance;

  /**
   * Creates the instance on first use; the method is synchronized, so concurrent first calls
   * through it build only one.
   */
  public static synchronized AccountCache getInstance() {
    if (instance == null) {
      instance = new AccountCache();
    }
    return instance;
  }

  /**
   * 用户唯一标识
   */
  public String cloudsyncUid;

  /**
   * 用户ticket，作为第一个值传给setHttpHeader
   */
  public String cloudsyncTicket;

  /**
   * 用户token，作为第二个值传给setHttpHeader
   */
  public String token;

  /**
   * 用户头像
   */
  public String avatar;

  /**
   * 用户名
   */
  public String username;

  /**
   * 用户密码
   */
  public String password;

  /**
   * 用户id
   */
  public long userId;

  /**
   * 与userId一起设置
   */
  public String hash;

  /**
   * 用户昵称
   */
  public String nickname;

  public void setAccountType(int accountType) {
    this.accountType = accountType;
  }

  /**
   * 账号类型
   */
  public int accountType;

  public void setUserIdAndHash(long userId, String hash) {
    this.userId = userId;
    this.hash = hash;
  }


  public int getAccountType() {
    return accountType;
  }

  public String getPassword() {
    return password;
  }


  public String getCloudsyncTicket() {
    return cloudsyncTicket;
  }

  public String getToken() {
    return token;
  }

  /**
   * Sets username and password in memory only; nothing is stored until save runs.
   */
  public void setCredentials(String account, String passwd) {
    this.username = account;
    this.password = passwd;
  }

  public String getUsername() {
    return username;
  }

  /**
   * Reads the stored string, decodes it with PasswordHasher and parses it as JSON; missing keys
   * become "" for strings and 0 for numbers. The opt readers do not throw, so a JSONException
   * comes only from parsing: its trace is printed and no field changes. An absent or empty
   * preference also changes nothing.
   */
  public void load() {
    String accountData = PrefsUtils.getPreference(AccountSdk.getApplication(),
        "account");
    if (!TextUtils.isEmpty(accountData)) {
      try {
        JSONObject jsonObject = new JSONObject(PasswordHasher.decode(accountData));
        nickname = jsonObject.optString("nickname");
        cloudsyncUid = jsonObject.optString("cloudsync_uid");
        cloudsyncTicket = jsonObject.optString("cloudsync_ticket");
        token = jsonObject.optString("token");
        avatar = jsonObject.optString("avatar");
        userId = jsonObject.optLong("userId");
        hash = jsonObject.optString("hash");
        accountType = jsonObject.optInt("account_type");
        username = jsonObject.optString("username");
        password = jsonObject.optString("password");
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * True when either value is non-empty; for example, an empty ticket with token "abc" still
   * counts as logged in.
   */
  public boolean isLoggedIn() {
    return !TextUtils.isEmpty(cloudsyncTicket) || !TextUtils.isEmpty(token);
  }

  public void save() {
    // Without the Application from AccountSdk.init there is no preference store, so nothing is
    // written.
    if (AccountSdk.getApplication() == null) {
      Log.i("AccountCache", "need to call initAccount() to init AccountCache in Application");
      return;
    }
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("nickname", nickname);
      jsonObject.put("cloudsync_uid", cloudsyncUid);
      jsonObject.put("cloudsync_ticket", cloudsyncTicket);
      jsonObject.put("token", token);
      jsonObject.put("avatar", avatar);
      jsonObject.put("userId", userId);
      jsonObject.put("hash", hash);
      jsonObject.put("account_type", accountType);
      jsonObject.put("username", username);
      // The record is stored as one encoded preference string; its keys must match those read in
      // load(). The password is left out (load reads it as ""): the encoding can be undone, and
      // the next start signs in by the ticket.
      PrefsUtils.savePreference(AccountSdk.getApplication(), "account",
          PasswordHasher.encode(jsonObject.toString()));
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Only non-empty arguments overwrite fields, so null or "" keeps the old value:
   * updateProfile(null, null, "t1", "", null) sets the ticket to t1 and keeps the old token. The
   * header is then refreshed with the merged fields, not the raw arguments.
   */
  public void updateProfile(String nickname, String cloudsyncUid, String cloudsyncTicket,
      String token, String avatar) {
    if (!TextUtils.isEmpty(nickname)) {
      this.nickname = nickname;
    }
    if (!TextUtils.isEmpty(cloudsyncUid)) {
      this.cloudsyncUid = cloudsyncUid;
    }
    if (!TextUtils.isEmpty(cloudsyncTicket)) {
      this.cloudsyncTicket = cloudsyncTicket;
    }
    if (!TextUtils.isEmpty(token)) {
      this.token = token;
    }
    if (!TextUtils.isEmpty(avatar)) {
      this.avatar = avatar;
    }

    AccountApi.setHttpHeader(this.cloudsyncTicket, this.token);
  }


  public void clear() {
    // Resets the session and profile fields but leaves userId, hash, username and password in
    // memory; the stored record is removed as a whole.
    accountType = 0;
    nickname = null;
    cloudsyncUid = null;
    cloudsyncTicket = null;
    token = null;
    avatar = null;
    PrefsUtils.removePreference(AccountSdk.getApplication(), "account");
    //清空headers
    AccountApi.setHttpHeader("", "");
  }

  public String getCloudsyncUid() {
    return cloudsyncUid;
  }

  public String getAvatar() {
    return avatar;
  }
}
