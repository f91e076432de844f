package com.fentenix.oneclickpay;

/**
 * Payment result callback; exactly one method is called for each payment.
 */
public interface IPayCallBack
{
    /**
     * 支付成功
     */
    public abstract void paysucess()   ;

    /**
     * 用户取消支付
     */
    public abstract void paycancel();

    /**
     * 支付失败
     */
    public abstract void payfailed(int errorcode, String reason);
}
