package com.fentenix.openid;

import android.app.Activity;

import com.fentenix.mpay.ifmgr.IAccountCallback;
import com.fentenix.mpay.ifmgr.IAccountExCallback;

public abstract interface IOpenIDIF
{
  public abstract void Login4PayHub(Activity activity, IAccountCallback callback);

  public abstract void RegisterUI4PayHub(Activity activity, boolean flag, IAccountCallback callback);

  public abstract void loginUI(Activity activity, IAccountExCallback callback, boolean flag);
}
