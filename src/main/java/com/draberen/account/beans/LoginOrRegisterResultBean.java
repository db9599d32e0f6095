/*
 * Serializable holder for a login or registration result: error number, ticket, hash, user id and
 * name, avatar URL and verification-code URL, each with a plain getter and setter. No validation
 * happens here, so unset strings stay null and numbers stay 0.
 */
package com.draberen.account.beans;

import java.io.Serializable;

public class LoginOrRegisterResultBean
  implements Serializable
{
  public String avatarUrl;
  /**
   * Starts at 0 until set; the class gives no meaning to particular values.
   */
  public int errno;
  public String hash;
  public String ticket;
  /**
   * Starts at 0 until set, as with errno.
   */
  public long userId;
  public String userName;
  public String verifyCodeUrl;

  public String getAvatarUrl()
  {
    return this.avatarUrl;
  }

  public int getErrno()
  {
    return this.errno;
  }

  public String getHash()
  {
    return this.hash;
  }

  public String getTicket()
  {
    return this.ticket;
  }

  public long getUserId()
  {
    return this.userId;
  }

  public String getUserName()
  {
    return this.userName;
  }

  public String getVerifyCodeUrl()
  {
    return this.verifyCodeUrl;
  }

  public void setAvatarUrl(String avatarUrl)
  {
    this.avatarUrl = avatarUrl;
  }

  public void setErrno(int errno)
  {
    this.errno = errno;
  }

  public void setHash(String hash)
  {
    this.hash = hash;
  }

  public void setTicket(String ticket)
  {
    this.ticket = ticket;
  }

  public void setUserId(long userId)
  {
    this.userId = userId;
  }

  public void setUserName(String userName)
  {
    this.userName = userName;
  }

  public void setVerifyCodeUrl(String verifyCodeUrl)
  {
    this.verifyCodeUrl = verifyCodeUrl;
  }

  @Override
  public String toString()
  {
    StringBuilder builder = new StringBuilder();
    builder.append("LoginOrRegisterResultBean{errno=");
    builder.append(this.errno);
    builder.append(", ticket='");
    builder.append(this.ticket);
    builder.append('\'');
    builder.append(", verifyCodeUrl='");
    builder.append(this.verifyCodeUrl);
    builder.append('\'');
    builder.append('}');
    return builder.toString();
  }
}
