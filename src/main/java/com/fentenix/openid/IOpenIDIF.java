/*
 * Account entry points: a pay-hub login, a pay-hub registration screen taking a flag, and a login
 * screen using the extended callback.
 */
package com.fentenix.openid;

import android.app.Activity;

import com.fentenix.mpay.ifmgr.IAccountCallback;
import com.fentenix.mpay.ifmgr.IAccountExCallback;

public interface IOpenIDIF
{
  void Login4PayHub(Activity activity, IAccountCallback callback);

  void RegisterUI4PayHub(Activity activity, boolean flag, IAccountCallback callback);

  void loginUI(Activity activity, IAccountExCallback callback, boolean flag);
}
