/*
 * Wraps a LoginOrRegisterResultBean so it can be passed around as one object; getResult returns it
 * as given.
 */
package account.result;

import com.draberen.account.beans.LoginOrRegisterResultBean;

public class LoginResult {

  public LoginOrRegisterResultBean result;

  public LoginResult(LoginOrRegisterResultBean result) {
    this.result = result;
  }

  public LoginOrRegisterResultBean getResult() {
    return result;
  }
}
