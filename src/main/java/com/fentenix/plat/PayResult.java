/*
 * Result codes 1001 to 1004 that onPayResult compares against and passes to the caller's callback.
 */
package com.fentenix.plat;

public interface PayResult {
    /**
     * 支付成功
     */
    public static final int PAY_SUCCESS = 1001;
    /**
     * 支付失败
     */
    public static final int PAY_FAIL = 1002;
    /**
     * 主动取消支付
     */
    public static final int PAY_CANCEL = 1003;
    /**
     * 支付进行中
     */
    public static final int PAY_HANDLING = 1004;
}
