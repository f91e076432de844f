/*
 * Login-plugin activity controller that runs the SDK font-size setup when its callback object is
 * an Activity, and otherwise leaves creation to the base controller.
 */
package com.qihoo.gamecenter.sdk.login.plugin;

import android.app.Activity;
import android.os.Bundle;

import com.qihoo.gamecenter.sdk.common.ActivityControlCallback;
import com.qihoo.gamecenter.sdk.common.BaseActivityControl;
import com.qihoo.gamecenter.sdk.login.plugin.util.PluginLog;
import com.qihoo.gamecenter.sdk.login.plugin.util.SdkUtil;

public class LoginActivityControl extends BaseActivityControl {
  private Activity activity = null;

  public LoginActivityControl(ActivityControlCallback pControlCallback) {
    super(pControlCallback);

    // A callback that is not an Activity leaves activity null, so initFontSize only logs.
    if ((pControlCallback instanceof Activity)) {
      this.activity = ((Activity)pControlCallback);
    }

    initFontSize();
  }

  protected void initFontSize()
  {
    PluginLog.debug("BaseActivityControlEx", new Object[] { "init font size!" });
    if (this.activity != null)
      SdkUtil.initFontSize(this.activity);
  }

  @Override
  public void onCreateControl(Bundle msg)
  {
    super.onCreateControl(msg);
  }
}
