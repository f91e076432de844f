/*
 * Routes login-plugin requests by a numeric function code. execute maps 257, 265, 266 and 267 to a
 * function object and runs it with the context, params and callback. startOutSDK maps 257/258,
 * 259, 260 and 263 to an out-SDK task run against the calling activity. Unknown codes are logged
 * and ignored. startOutSDK also keeps static state, shared by all dispatcher instances, so it can
 * drop a repeated launch.
 */
package com.qihoo.gamecenter.sdk.login.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.ActivityControlCallback;
import com.qihoo.gamecenter.sdk.common.DispatchTypes;
import com.qihoo.gamecenter.sdk.common.IDispatcher;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.login.plugin.function.ExecFunction257;
import com.qihoo.gamecenter.sdk.login.plugin.function.ExecFunction265;
import com.qihoo.gamecenter.sdk.login.plugin.function.ExecFunction267;
import com.qihoo.gamecenter.sdk.login.plugin.function.extra.ExecFunction266;
import com.qihoo.gamecenter.sdk.login.plugin.outsdk.OutSdkTask257;
import com.qihoo.gamecenter.sdk.login.plugin.outsdk.OutSdkTask259;
import com.qihoo.gamecenter.sdk.login.plugin.outsdk.OutSdkTask260;
import com.qihoo.gamecenter.sdk.login.plugin.outsdk.OutSdkTask263;
import com.qihoo.gamecenter.sdk.login.plugin.util.PluginLog;

import java.lang.ref.WeakReference;

public class LoginDispatcher
  implements IDispatcher
{
  private static int lastFunctionCode = 0;
  /**
   * The last launching activity is held weakly, so a finished activity can still be collected.
   */
  private static WeakReference activityRef = new WeakReference(null);
  private static int lastOrientation = 2;

  @Override
  public void execute(Context pContext, int pFunctionCode, Intent pParams, IDispatcherCallback pCallback)
  {
    PluginLog.debug("DispatcherLogin", new Object[] { "execute() called, functionCode is " + pFunctionCode });
    // pParams and its extras must be non-null, because both are dereferenced for logging before
    // any dispatch happens.
    PluginLog.debug("DispatcherLogin", new Object[] { "execute() called, param is " + pParams.getExtras().toString() });

    DispatchTypes.Function function = null;
    switch (pFunctionCode)
    {
    case 257:
      function = new ExecFunction257();
      break;
    case 265:
      function = new ExecFunction265(pContext);
      break;
    case 266:
      function = new ExecFunction266(pContext);
      break;
    case 267:
      function = new ExecFunction267(pContext);
      break;
    default:
      PluginLog.error("DispatcherLogin", "Unrecognized"
        + "execute function code: " + pFunctionCode);
    }

    if (null != function)
    {
      function.execute(pContext, pParams, pCallback);
    }
  }

  @Override
  public void startOutSDK(ActivityControlCallback pContext, int pFunctionCode, Intent pParams)
  {
    PluginLog.debug("DispatcherLogin", new Object[] { "startOutSDK() called, functionCode is " + pFunctionCode });
    PluginLog.debug("DispatcherLogin", new Object[] { "startOutSDK() called, param is " + pParams.getExtras().toString() });

    // A repeat is dropped when the code matches the last one, that activity is still alive and not
    // finishing, and the orientation has not changed. Example: code 259 requested twice in the
    // same orientation while the first activity is still open finishes the second activity. A
    // rotation changes the orientation, so that relaunch proceeds. The casts require pContext to
    // be an Activity.
    synchronized (activityRef)
    {
      Activity lastActivity = (Activity)activityRef.get();
      int currentOrientation = ((Activity)pContext)
        .getResources().getConfiguration().orientation;
      if ((lastFunctionCode == pFunctionCode) && (null != lastActivity)
        && (!lastActivity.isFinishing()) && (lastOrientation == currentOrientation)) {
        ((Activity)pContext).finish();
        return;
      }
      // The launch is recorded before the code is checked, so an unrecognized code still becomes
      // the last code.
      lastFunctionCode = pFunctionCode;
      activityRef = new WeakReference((Activity)pContext);
      lastOrientation = currentOrientation;
    }

    DispatchTypes.OutSdkTask task = null;
    switch (pFunctionCode) {
    // Codes 257 and 258 share one task.
    case 257:
    case 258:
      task = new OutSdkTask257();
      break;
    case 259:
      task = new OutSdkTask259();
      break;
    case 260:
      task = new OutSdkTask260();
      break;
    case 263:
      task = new OutSdkTask263();
      break;
    default:
      PluginLog.error("DispatcherLogin", "Unrecognized"
        + "function code: " + pFunctionCode);
    }

    if (null != task)
      task.run(pContext, pParams);
  }
}
