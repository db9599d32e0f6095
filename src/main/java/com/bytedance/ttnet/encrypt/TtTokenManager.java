/*
 * Gates HTTP body encryption, decryption and signing on a static control config, and hands the
 * work to TokenCipher with the current session token. One lazily created instance registers itself
 * as the session-token revoke listener when it is built and loads its first token from
 * TtTokenConfig; onRevoke later swaps that token. Each crypto hook returns the input unchanged,
 * paired with false, when the config is unset or disabled. isHttpEncryptOpen accepts a URI only
 * when the config is enabled, the scheme is exactly http, and the host contains one of the
 * configured API strings.
 */
package com.bytedance.ttnet.encrypt;

import android.util.Pair;

import lib.core.common.log.LogTagHolder;
import lib.core.net.token.TokenCipher;

import com.bytedance.frameworks.baselib.network.http.NetworkParams;

import java.net.URI;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class TtTokenManager
  implements NetworkParams.HttpEncryptHook, NetworkParams.HttpEncryptSessionTokenRevoke
{
  /**
   * Shared by every call and read fresh each time; while it is null, every hook treats encryption
   * as off.
   */
  public static ITtnetTokenControlConfig sTtnetTokenControlConfig;
  /**
   * Volatile so the unlocked first check in getInstance never sees a partly built instance.
   */
  public static volatile TtTokenManager sTtTokenManager;
  public TtTokenConfig.SessionToken mSessionToken;

  public TtTokenManager()
  {
    // Registration happens in the constructor, so it runs once per instance; the singleton keeps
    // that to one listener in normal use.
    NetworkParams.setHttpEncryptSessionTokenRevoke(this);
    this.mSessionToken = TtTokenConfig.getInstance().getSessionToken();
  }

  public static TtTokenManager getInstance()
  {
    // Double-checked locking: the outer check avoids locking once the instance exists, and the
    // inner check stops two racing threads from both constructing and registering.
    if (sTtTokenManager == null)
    {
      synchronized (TtTokenManager.class)
      {
        if (sTtTokenManager == null)
          sTtTokenManager = new TtTokenManager();
      }
    }
    return sTtTokenManager;
  }

  public static ITtnetTokenControlConfig getTokenControlConfig()
  {
    return sTtnetTokenControlConfig;
  }

  public static void setTokenControlConfig(ITtnetTokenControlConfig config)
  {
    sTtnetTokenControlConfig = config;
  }

  @Override
  public Pair<Boolean, byte[]> decrypt(byte[] data)
  {
    // A false flag with the original bytes lets callers pass data through untouched instead of
    // failing.
    if ((sTtnetTokenControlConfig == null) || (!sTtnetTokenControlConfig.isTtnetTokenEnabled()))
      return new Pair(Boolean.valueOf(false), data);
    return TokenCipher.decrypt(this.mSessionToken, data);
  }

  @Override
  public Pair<Boolean, byte[]> encrypt(byte[] data)
  {
    if ((sTtnetTokenControlConfig == null) || (!sTtnetTokenControlConfig.isTtnetTokenEnabled()))
      return new Pair(Boolean.valueOf(false), data);
    return TokenCipher.encrypt(this.mSessionToken, data);
  }

  @Override
  public Map<String, ?> getConfig()
  {
    // Returns an empty map rather than null, so callers can read it without a null check.
    if ((sTtnetTokenControlConfig == null) || (!sTtnetTokenControlConfig.isTtnetTokenEnabled()))
      return Collections.emptyMap();
    return TtTokenConfig.getInstance().getConfig();
  }

  @Override
  public boolean isHttpEncryptOpen(URI uri)
  {
    // Both early exits log only in debug mode and otherwise return false silently.
    if ((uri == null) || (sTtnetTokenControlConfig == null))
    {
      if (LogTagHolder.isDebugMode())
      {
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append("isHttpEncryptOpen false for uri = ");
        localStringBuilder.append(uri);
        localStringBuilder.append(" sTtnetTokenControlConfig = ");
        localStringBuilder.append(sTtnetTokenControlConfig);
        LogTagHolder.log("TtTokenManager", localStringBuilder.toString());
      }
      return false;
    }
    if (!sTtnetTokenControlConfig.isTtnetTokenEnabled())
    {
      if (LogTagHolder.isDebugMode())
      {
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append("isHttpEncryptOpen false for ");
        localStringBuilder.append(uri.toString());
        localStringBuilder.append(" isTtnetTokenEnabled == false ");
        LogTagHolder.log("TtTokenManager", localStringBuilder.toString());
      }
      return false;
    }
    // Exact, case-sensitive match: "https" or "HTTP" returns false, and this exit writes no debug
    // log.
    if (!"http".equals(uri.getScheme()))
      return false;
    Set<String> tokenApis = sTtnetTokenControlConfig.getTtnetTokenApis();
    // A null or empty API set turns encryption off for every host.
    if ((tokenApis == null) || (tokenApis.isEmpty()))
    {
      if (LogTagHolder.isDebugMode())
      {
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append("isHttpEncryptOpen false for ");
        localStringBuilder.append(uri.toString());
        localStringBuilder.append(" ttnetTokenApis == null");
        LogTagHolder.log("TtTokenManager", localStringBuilder.toString());
      }
      return false;
    }
    boolean hostMatched = false;
    Iterator<String> localIterator = tokenApis.iterator();
    while (localIterator.hasNext())
    {
      String tokenApi = localIterator.next();
      // Substring match, not equality: an entry "api" matches host "api.example.org" and also
      // "myapi.example.org"; a URI with no host never matches.
      if ((uri.getHost() != null) && (uri.getHost().contains(tokenApi)))
      {
        hostMatched = true;
        break;
      }
    }
    if (!hostMatched)
    {
      if (LogTagHolder.isDebugMode())
      {
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append("isHttpEncryptOpen false for ");
        localStringBuilder.append(uri.toString());
        localStringBuilder.append(" host dot match ttnetTokenApis");
        LogTagHolder.log("TtTokenManager", localStringBuilder.toString());
      }
      return false;
    }
    if (LogTagHolder.isDebugMode())
    {
      StringBuilder localStringBuilder = new StringBuilder();
      localStringBuilder.append("isHttpEncryptOpen true for ");
      localStringBuilder.append(uri.toString());
      LogTagHolder.log("TtTokenManager", localStringBuilder.toString());
    }
    return true;
  }

  @Override
  public void onRevoke(Map<String, ?> config)
  {
    if (config == null)
      return;
    // Takes whatever sits under session_token; if the key is absent, the token becomes null, and a
    // value of another type throws ClassCastException.
    this.mSessionToken = ((TtTokenConfig.SessionToken)config.get("session_token"));
  }

  @Override
  public void onSessionTokenVerifyError()
  {
    // Verify errors are handed to TtTokenConfig; this manager keeps its current token until
    // onRevoke replaces it.
    TtTokenConfig.getInstance().handleSessionTokenVerifyError();
  }

  @Override
  public Pair<Boolean, String> sign(String text)
  {
    if ((sTtnetTokenControlConfig == null) || (!sTtnetTokenControlConfig.isTtnetTokenEnabled()))
      return new Pair(Boolean.valueOf(false), text);
    return TokenCipher.sign(this.mSessionToken, text);
  }

  /**
   * Supplied from outside through setTokenControlConfig: the enable switch plus the host
   * substrings that opt a request in.
   */
  public static abstract interface ITtnetTokenControlConfig
  {
    public abstract Set<String> getTtnetTokenApis();

    public abstract boolean isTtnetTokenEnabled();
  }
}
