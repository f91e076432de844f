/*
 * Concrete pay screen whose constructor builds an UnbindHandler and an UnbindController around it;
 * createPayController returns that controller to the base onCreate.
 */
package com.fentenix.oneclickpay;

import android.os.Handler;

public class CommUnbindCardActivity extends BaseUnbindCardActivity
{

    public CommUnbindCardActivity()
    {
        handler = new UnbindHandler(this);
        controller = new UnbindController(this, handler);
    }

    @Override
    protected final PayParams createPayController()
    {
        return controller;
    }

    protected Handler handler;
    private UnbindController controller;
}
