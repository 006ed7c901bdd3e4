/*
 * Lazily created singleton that stores app settings in the preferences store named xekj. Each
 * getter and setter reads or writes one key, so values survive restarts. The X5-loaded flag is the
 * exception: it lives only in a field and resets with the process. Missing keys fall back to
 * defaults: first run true, hide URL true, and the numeric values 0.
 */
package com.lorvario.common;

import android.text.TextUtils;

import com.lt.app.AppHelper;
import com.lt.app.PreferencesHelper;

public class xeSetting {
  private static xeSetting _setting;


  public static xeSetting getInstance() {
    if (_setting == null)
      _setting = new xeSetting();
    return _setting;
  }

  private xeSetting() {
    init();
  }

  private void init() {

  }

  /**
   * Looked up by name on every call. All keys in this class go through it.
   */
  public PreferencesHelper getPreference() {
    return PreferencesHelper.getInstance("xekj");
  }

  /** X5是否已加载*/
  private boolean isX5Load = false;


  /**
   * In-memory only, unlike the persisted isX5Init flag.
   */
  public boolean isX5Load() {
    return isX5Load;
  }

  public void setX5Load(boolean x5Load) {
    isX5Load = x5Load;
  }

  /****************************************************
   * APP信息模块
   ****************************************************/

  public static final String key_first_run = "key_first_run";

  /**
   * Writes false, so isFistRun returns true only until this is called once.
   */
  public void setFirstRun() {
    getPreference().putBoolean(key_first_run, false);
  }

  public boolean isFistRun() {
    return getPreference().getBoolean(key_first_run, true);
  }

  public static final String key_cache_version = "key_cache_version";

  /**
   * Stays 0 until setCacheVersion records the app's current version code.
   */
  public int getCacheVersion() {
    return getPreference().getInt(key_cache_version, 0);
  }

  public void setCacheVersion() {
    getPreference().putInt(key_cache_version, AppHelper.getInstance().getAppVersionCode());
  }


  public static final String key_web_version = "key_web_version";

  public void setVersion(int version) {
    getPreference().putInt(key_web_version, version);
  }

  public int getVersion() {
    return getPreference().getInt(key_web_version, 0);
  }


  public static final String key_upgrade_check = "upgrade_check";

  public void setUpgradeCheck() {
    // Stores the current time in milliseconds. getUpgradeCheck returns 0 if no check was ever
    // recorded.
    getPreference().putLong(key_upgrade_check, System.currentTimeMillis());
  }

  public long getUpgradeCheck() {
    return getPreference().getLong(key_upgrade_check, 0);
  }

  /**
   * 隐藏域名地址
   */
  public static final String key_hide_url = "key_hide_url";

  public void setIsHideUrl(boolean val) {
    getPreference().putBoolean(key_hide_url, val);
  }

  public boolean isHideUrl() {
    return getPreference().getBoolean(key_hide_url, true);
  }

  /**
   * 备案号
   */
  public static final String key_filing_number = "key_filing_number";

  public void setFilingNumber(String val) {
    // Empty input and an unchanged value are ignored, so a stored number is never cleared and no
    // write occurs when nothing changed.
    if (TextUtils.isEmpty(val))
      return;
    if (getFilingNumber().equals(val))
      return;
    getPreference().putString(key_filing_number, val);
  }

  public String getFilingNumber() {
    return getPreference().getString(key_filing_number, "");
  }


  public static final String key_is_x5_init = "key_is_x5_init";

  public void setIsX5Init(boolean val) {
    getPreference().putBoolean(key_is_x5_init, val);

  }

  public boolean isX5Init() {
    return getPreference().getBoolean(key_is_x5_init, false);
  }


  public static final String key_server_id = "key_server_id";

  public void setServerId(int id) {
    getPreference().put(key_server_id, id);
  }


  public int getServerId() {
    return getPreference().getInt(key_server_id, 0);
  }


}
