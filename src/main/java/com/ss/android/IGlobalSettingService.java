/*
 * Declares, without behavior, a contract for app-wide settings. It covers accessors for the last
 * version code, an app id, an allow-network value, a settings SharedPreferences, JSON setting
 * objects and a database helper per ItemType. It also covers setters for night mode and int
 * setting items, and a user-profile Intent built from an id, name, avatar URL and source.
 */
package com.ss.android;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.dedup.BaseDedupItem;
import app.dedup.DedupItem;

import com.ss.android.db.SSDBHelper;
import com.ss.android.model.ItemType;

import org.json.JSONObject;

public interface IGlobalSettingService {
  int getLastVersionCode();
  
  void setNightMode(boolean nightMode);
  
  void notifyAppHintListeners();
  
  int getAllowNetwork();
  
  SharedPreferences getAppSettingSp();
  
  JSONObject getAppSetting();
  
  void setNeedSave();
  
  JSONObject getUserSettingData();
  
  String getAppId();
  
  SSDBHelper getDBHelper(ItemType itemType);
  
  void updateItemActionExtra(int action, BaseDedupItem item);
  
  Intent getUserProfileIntent(Context context, long userId, String userName, String avatarUrl, String source);
  
  void addSettingItem(String key, int value);
  
  BaseDedupItem fakeSpipeItem4Comment(DedupItem item, ItemType itemType);
}
