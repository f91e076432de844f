/*
 * Three callbacks, one per payment outcome; only the failure callback carries an error code and a
 * reason string.
 */
package com.fentenix.oneclickpay;

public interface IPayCallBack
{
    /**
     * 支付成功
     */
    void paysucess();

    /**
     * 用户取消支付
     */
    void paycancel();

    /**
     * 支付失败
     */
    void payfailed(int errorcode, String reason);
}
