/*
 * Runs the account sign-in sequence against OpenIdManager through one shared instance. With a
 * valid token a call goes straight to performLogin. Otherwise initSdk either sends an init
 * request, when the key sequence is not legal, or goes directly to beginSession, which opens a
 * session under a fresh random key. handleBegSessionSuccess fetches config when the server's
 * version differs, and otherwise logs in. performLogin picks registration or an auth type from
 * requestType, using credentials held in public fields set beforehand, and outcomes reach a
 * BegSessionListener.
 */
package com.fentenix.openid;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.fentenix.mpay.ifmgr.IAccountCallback;
import com.fentenix.openid.http.OpenIdManager;
import com.fentenix.pay.mobile.protocol.bean.ClientInfo;
import com.fentenix.pay.mobile.protocol.bean.UserInfo;
import com.fentenix.pay.mobile.protocol.request.BeginSessionRequest;
import com.fentenix.pay.mobile.protocol.request.EndSessionRequest;
import com.fentenix.pay.mobile.protocol.request.GetConfigRequest;
import com.fentenix.pay.mobile.protocol.request.InitRequest;
import com.fentenix.pay.mobile.protocol.request.UserAuthRequest;
import com.fentenix.pay.mobile.protocol.request.UserRegisterRequest;
import com.fentenix.pay.mobile.protocol.response.BeginSessionResponse;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceLoader;
import com.fentenix.pay.mobile.iapppaysecservice.utils.KeyManager;
import com.fentenix.pay.mobile.iapppaysecservice.utils.KeyValidator;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.NetworkUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.PreferencesHelper;
import com.fentenix.pay.mobile.iapppaysecservice.utils.RandomKeyGenerator;
import com.fentenix.pay.mobile.iapppaysecservice.utils.StatisticsUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;

import java.util.HashMap;

public class OpenIdSTask
{
  /**
   * Values for requestType, read by performLogin and registerAccount; USER_TERMINALID_LOGIN (4) is
   * handled by registration, like USER_PWD_REGIST.
   */
  public static final int USER_ACTIVE = 5;
  public static final int USER_DC_LOGIN = 2;
  public static final int USER_PWD_LOGIN = 1;
  public static final int USER_PWD_REGIST = 3;
  public static final int USER_TERMINALID_LOGIN = 4;
  /**
   * Created lazily by getInstance and shared by every caller, so credential fields and requestType
   * carry over between calls.
   */
  private static OpenIdSTask instance;
  static final String TAG = OpenIdSTask.class.getSimpleName();
  /**
   * Set in handleBegSessionSuccess to the local version, or to the server's when the two differ.
   */
  String configVersion;
  /**
   * Starts at 0, which performLogin rejects with -1; userRegister sets it, but userLogin relies on
   * the caller having set it.
   */
  public int requestType = 0;
  public String userDc = "";
  public String mUserName = "";
  public String mUserPwd = "";
  public boolean IFACTIVE = false;

  public int balance = 0;

  private OpenIdSTask()
  {
  }

  /**
   * Dispatches on requestType: 3 and 4 register, while 1, 2 and 5 build an auth request and
   * anything else fails at once.
   */
  final void performLogin(Activity activity, BegSessionListener listener)
  {
    Logger.trace(TAG, "_userLogin", "userAuth start");
    UserAuthRequest authRequest = new UserAuthRequest();
    if (this.requestType == 3)
    {
      String tag = TAG;
      Logger.debug("用户注册");
      registerAccount(activity, listener);
    }
    else
    {
    if (this.requestType == 4)
    {
      String tag = TAG;
      Logger.debug("静默注册 ");
      registerAccount(activity, listener);
    }
    else
    {
      if (this.requestType == 2)
      {
        // Auth type 4 sends userDc encrypted with the session's random key, so beginSession must
        // already have set that key.
        authRequest.setAuthType(4);
        authRequest.setAccount(DesProxy.encrypt(this.userDc, OpenIdManager.getInstance().getRANDOM_KEY()));
        String tag = TAG;
        Logger.debug("证书登陆userDc: ***");
      }
      else if (this.requestType == 1)
      {
        // Auth type 3 sends the name in plain form and only the password encrypted.
        authRequest.setAuthType(3);
        authRequest.setAccount(this.mUserName);
        authRequest.setPassword(DesProxy.encrypt(this.mUserPwd, OpenIdManager.getInstance().getRANDOM_KEY()));
        String tag = TAG;
        Logger.debug("用户名密码登陆userName: " + this.mUserName);
      }
      else if (this.requestType == USER_ACTIVE)
      {
        // Auth type 1 sends the user name alone, with no password.
        authRequest.setAuthType(1);
        authRequest.setAccount(this.mUserName);
        String tag = TAG;
        Logger.debug("用户名登陆userName: " + this.mUserName);
      } else {
        // Unknown types, including the initial 0, report -1 with null message and data, and no
        // request is sent.
        String tag = TAG;
        Logger.debug("不支持的登录方式");
        listener.onAfterBegSession(-1, null, null);
        return;
      }

      // UserAuthCallback is given the listener and activity, so the result is passed on from
      // there.
      OpenIdManager.getInstance().userAuth(activity, authRequest, new UserAuthCallback(this, listener, activity));
    }
    }
  }

  // 会话建立后，配置版本有变化时先拉取配置，否则直接登录
  static void handleBegSessionSuccess(OpenIdSTask task, Activity activity, BeginSessionResponse response, BegSessionListener listener)
  {
    // The new token is stored before the version check, so both branches below run with it in
    // place.
    PreferencesHelper preferences = new PreferencesHelper(activity);
    String userId = response.getUserId();
    String tokenId = response.getTokenId();
    OpenIdManager.getInstance().setTOKEN_ID(tokenId);
    String tag = TAG;
    Logger.debug("建立会话成功  tokenid " + userId + " userid " + tokenId);
    String serverCfgVersion = response.getCfgVersion();
    // "1.0" is used when nothing is saved, and a saved empty string becomes "0.0". Example: local
    // "1.0" and server "1.2" differ, so config is fetched for "1.2"; a server value of "1.0" or an
    // empty one leads straight to performLogin.
    String localCfgVersion = preferences.getString("CfgVersion", "1.0");
    task.configVersion = TextUtils.isEmpty(localCfgVersion) ? "0.0" : localCfgVersion;
    if (!task.configVersion.equals(serverCfgVersion) && !TextUtils.isEmpty(serverCfgVersion))
    {
      // The server version is adopted before the request is built, so GetConfigRequest asks for
      // that version.
      task.configVersion = serverCfgVersion;
      LoginAfterConfigCallback configCallback = new LoginAfterConfigCallback(task, activity, listener);
      PreferencesHelper configPreferences = new PreferencesHelper(activity);
      Logger.trace("StartTask", "getConfig()", "getConfig start");
      GetConfigRequest configRequest = new GetConfigRequest();
      configRequest.setCfgVersion(task.configVersion);
      OpenIdManager.getInstance().getConfig(activity, configRequest, new ConfigResultCallback(task, configPreferences, configCallback, activity));
    }
    else
    {
      task.performLogin(activity, listener);
    }
  }

  /**
   * Decides whether an init round-trip is needed before a session can be opened.
   */
  final void initSdk(Activity activity, BegSessionListener listener)
  {
    String tag = TAG;
    Logger.debug("init start");
    // A legal key sequence skips the init request and goes straight to beginSession.
    boolean keySeqLegal = KeyValidator.isKeySeqLegal();
    String keyTag = TAG;
    Logger.debug("key seq is lelagal = " + keySeqLegal);
    String initTag = TAG;
    Logger.debug("init start key seq is lelagal = " + keySeqLegal);
    if (!keySeqLegal)
    {
      int keyIndex = DesProxy.getKeyIndex();
      String terminalId = NetworkUtils.getTerminalId(activity);
      DesProxy.KeySeq keySeq = DesProxy.getKeySeq();
      int seqFirst = keySeq.getFirst();
      int seqSecond = keySeq.getSecond();
      DesProxy.KeyData keyData = DesProxy.getKeyData();
      String key = keyData.getKey();
      String keyCheck = keyData.getKeyCheck();
      try
      {
        // Sends the terminal id, the key index, both key sequence values and the key with its
        // check value; InitCallback receives keyData and the listener to act on the response.
        InitRequest initRequest = new InitRequest(terminalId, keyIndex, seqFirst, seqSecond, key, keyCheck, "AndroidPlug_3.2.75");
       
        OpenIdManager.getInstance().init(activity, initRequest, new InitCallback(this, activity, keyData, listener));
        Logger.trace("StartTask", "init()", "init end");
      }
      catch (Exception initException)
      {
        // Statistics are sent only when the login started from START_PAY; in every failure case
        // the user sees a long network toast and the listener gets -1.
        if (IpayAccountApi.getInstance().mLoginFrom == IpayAccountApi.LOGIN_FROM_TYPE.START_PAY)
        {
          HashMap<String, String> statistics = new HashMap<String, String>();
          statistics.put("init ex", String.valueOf(initException.getMessage()));
          StatisticsUtil.report("14000", statistics);
        }
        ResourceLoader.init(activity);
        Toast.makeText(activity, ResourceLoader.getString("pay_network_unconnent"), 1).show();
        listener.onAfterBegSession(-1, null, null);
        Logger.trace("StartTask", "init()", "NameNotFoundException" + toString());
      }
    }
    else
    {
      Logger.trace("StartTask", "init()", "init end");
      beginSession(activity, listener);
    }
  }

  final void beginSession(Activity activity, BegSessionListener listener)
  {
    Logger.trace("StartTask", "begSession()", "begSession start");
    // A fresh random key is made for each session and kept in OpenIdManager; the DesProxy.encrypt
    // calls in performLogin and registerAccount read it from there.
    OpenIdManager.getInstance().setRANDOM_KEY(RandomKeyGenerator.generate());
    BeginSessionRequest sessionRequest = new BeginSessionRequest();
    String terminalId = NetworkUtils.getTerminalId(activity);
    sessionRequest.setTerminalId(terminalId);
    String keyModulus = KeyManager.getInstance().getKeyModulus();
    String keyExponent = KeyManager.getInstance().getKeyExponent();
    // The random key itself is sent encrypted with the modulus and exponent from KeyManager.
    sessionRequest.setEncryptedKey(DesProxy.encryptKey(OpenIdManager.getInstance().getRANDOM_KEY(), keyModulus, keyExponent));
    ClientInfo clientInfo = new ClientInfo();
    sessionRequest.getHeader();
    clientInfo.setPlatformType("2");
    clientInfo.setAccessType("0");
    clientInfo.setSdkVersion("AndroidPlug_3.2.75");
    sessionRequest.setClientInfo(clientInfo);
    OpenIdManager.getInstance().begSession(activity, sessionRequest, new BegSessionCallback(this, activity, listener));
  }

  /**
   * Type 3 sends a user name and an encrypted password with register type 1; type 4 sends register
   * type 0 and no user info.
   */
  private void registerAccount(Activity activity, BegSessionListener listener)
  {
    Logger.trace("StartTask", "userRegisterByExamplePay()", "userRegister start");
    UserRegisterRequest registerRequest = new UserRegisterRequest();
    String tag = TAG;
    Logger.debug("ExamplePay注册：" + registerRequest);
    registerRequest.getHeader();
    if (this.requestType == 3)
    {
      UserInfo userInfo = new UserInfo();
      userInfo.userName = this.mUserName;
      String encryptedPwd = DesProxy.encrypt(this.mUserPwd, OpenIdManager.getInstance().getRANDOM_KEY());
      userInfo.password = encryptedPwd;
      registerRequest.setUserInfo(userInfo);
      registerRequest.setRegisterType(1);
    }
    else if (this.requestType == 4)
    {
      registerRequest.setRegisterType(0);
    }
    OpenIdManager.getInstance().userRegister(activity, registerRequest, new UserRegisterCallback(this, listener, activity));
  }

  /**
   * Synchronized, so concurrent first calls still create a single instance.
   */
  public static synchronized OpenIdSTask getInstance()
  {
    if (instance == null)
    {
      instance = new OpenIdSTask();
    }
    return instance;
  }

  public void endSession(Activity activity)
  {
    Logger.trace("StartTask", "endSession()", "endSession...");
    EndSessionRequest endSessionRequest = new EndSessionRequest();
    // No callback is passed, so the outcome of ending the session is not reported.
    OpenIdManager.getInstance().endSession(activity, endSessionRequest, null);
  }

  /**
   * A valid token skips init and session setup and reuses the random key already stored;
   * requestType is left as the caller set it.
   */
  public void userLogin(Activity activity, BegSessionListener listener, IAccountCallback callback)
  {
    if (OpenIdManager.getInstance().isTokenValid())
    {
      performLogin(activity, listener);
    }
    else
    {
      initSdk(activity, listener);
    }
  }

  public void userRegister(Activity activity, BegSessionListener listener, IAccountCallback callback)
  {
    // Set before the token check, so performLogin takes the registration path whether it runs now
    // or is reached from handleBegSessionSuccess.
    this.requestType = USER_PWD_REGIST;
    if (OpenIdManager.getInstance().isTokenValid())
    {
      performLogin(activity, listener);
    }
    else
    {
      initSdk(activity, listener);
    }
  }

  /**
   * Shows a non-cancelable progress dialog from construction until a session result arrives; with
   * a null activity no dialog is made and results are ignored.
   */
  public static class ProgessOnBegSessionListener
    implements OpenIdSTask.BegSessionListener
  {
    private Activity activity;
    private ProgressDialog progressDialog;

    public ProgessOnBegSessionListener(Activity activity, int messageResId)
    {
      if (activity != null)
      {
        this.activity = activity;
        this.progressDialog = new ProgressDialog(this.activity);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setMessage(activity.getString(messageResId));
        // A finishing activity gets no dialog; dismiss then finds it not showing and does nothing.
        if (!this.activity.isFinishing())
          this.progressDialog.show();
      }
    }

    public ProgessOnBegSessionListener(Activity activity, String message)
    {
      if (activity != null)
      {
        this.activity = activity;
        this.progressDialog = new ProgressDialog(this.activity);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setMessage(message);
        if (!this.activity.isFinishing())
          this.progressDialog.show();
      }
    }

    /**
     * Does nothing when no dialog exists or it is already hidden, so repeated calls are harmless.
     */
    public void dismiss()
    {
      if ((this.progressDialog != null) && (this.progressDialog.isShowing()))

        this.progressDialog.dismiss();
    }

    @Override
    public void onAfterBegSession(int resultCode, String message, String data)
    {
      if (this.activity == null)

        return;
      dismiss();
    }
  }

  /**
   * For flows that need no UI; every result is dropped.
   */
  public static class NoDialogOnBegSessionListener
    implements OpenIdSTask.BegSessionListener
  {    
	@Override
	public void onAfterBegSession(int resultCode, String message, String data)
    {
    }
  }

  /**
   * Receives the final outcome of a flow; the failures shown here pass -1 with null message and
   * data.
   */
  interface BegSessionListener
  {
    void onAfterBegSession(int resultCode, String message, String data);
  }

  /**
   * Result codes for a config fetch: 0 on success, 1 on error.
   */
  public static abstract interface GetConfigCallback
  {
    int RETCODE_ERROR = 1;

	int RETCODE_SUCCESS = 0;

    public abstract void onCallback(int resultCode);
  }
}
