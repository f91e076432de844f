package com.fentenix.mpay.ifmgr;

/**
 * 登录登出的回调函数
 *
 */
public interface ILoginCallbackEx {
    /**
     * result codes, equal to those in ILoginCallback; handlers may share one switch.
     */
    static final int RETCODE_SUCCESS = 0;	/* 成功 */
    static final int RETCODE_FAIL = 1;	    /* 失败 */
    static final int RETCODE_CANCEL = 2;	/* 用户取消 */

    
    /**
     * 回调函数
     *
     * @param result		返回值
     * @param msg			返回信息
     * @param token			token
     */
    public void onCallBack(int result , String msg , String token );
}
