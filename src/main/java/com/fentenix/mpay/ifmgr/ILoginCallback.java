package com.fentenix.mpay.ifmgr;

/**
 * 账户管理的回调函数
 */
public interface ILoginCallback {

    /**
     * result codes for onCallBack, equal to those in IAccountExCallback.
     */
    static final int RETCODE_SUCCESS = 0;	/* 成功 */ 
    static final int RETCODE_FAIL = 1;	    /* 失败 */ 
    static final int RETCODE_CANCEL = 2;	/* 用户取消 */ 

    /**
     * 回调函数
     *
     * @param result	返回值
     * @param msg		返回信息
     * @param uid		用户id
     * @param token		token
     */
    public void onCallBack(int result , String msg , long uid , String token);
}
