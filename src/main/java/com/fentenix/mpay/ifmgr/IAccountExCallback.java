package com.fentenix.mpay.ifmgr;

/**
 * 账户管理的回调函数
 *
 */
public interface IAccountExCallback {

    /**
     * result codes passed to onCallBack; the same values as in the login callbacks.
     */
    static final int RETCODE_SUCCESS = 0;	/* 成功 */ 
    static final int RETCODE_FAIL = 1;	    /* 失败 */ 
    static final int RETCODE_CANCEL = 2;	/* 用户取消 */
    
    /**
     * 回调函数
     *
     * @param result	返回值
     * @param msg		返回信息
     * @param rank  		返回排名
     */
    public void onCallBack(int result , String msg,long rank);
}
