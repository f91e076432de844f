/*
 * Waiting screen for an order. Its handler is made in the constructor and handed to a
 * WaitingController in onCreate, which then wires the confirm and query clicks and stores the
 * intent's order string on the controller. Dialog id 3 is a progress dialog that the user can't
 * cancel.
 */
package com.fentenix.oneclickpay;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;

import com.fentenix.fastpay.util.ResourceHelper;

public class CallWaitingActivity extends BaseEndSessionActivity
{

    public CallWaitingActivity()
    {
        // Created before onCreate so it can be passed to the WaitingController there.
        handler = new WaitingHandler(this);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        setContentView(ResourceHelper.getLayout(this, "fentenix_oneclickpay_layout_call_waiting"));
        super.onCreate(bundle);
        waitingController = new WaitingController(this, handler);
        Button button = (Button)findViewById(ResourceHelper.getId(this, "confirm"));
        button.setOnClickListener(new ConfirmClickListener(this));
        TextView textview = (TextView)findViewById(ResourceHelper.getId(this, "query"));
        textview.setOnClickListener(new QueryClickListener(this));
        // The order is stored on the controller, so this step must come after the controller is
        // built.
        waitingController.order = (String)getIntent().getSerializableExtra("order");
    }

    @Override
    protected Dialog onCreateDialog(int id)
    {
        ProgressDialog progressdialog;
        switch (id)
        {
        default:
            progressdialog = new ProgressDialog(this);
            break;

        case 3:
            progressdialog = new ProgressDialog(this);
            break;
        }
        return progressdialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog)
    {
        switch (id)
        {
        default:
            super.onPrepareDialog(id, dialog);
            break;

        // Only id 3 gets a fixed message and cannot be cancelled; other ids use the default
        // preparation.
        case 3:
            ((ProgressDialog)dialog).setCancelable(false);
            ((ProgressDialog)dialog).setMessage("\u6B63\u5728\u5904\u7406\u4E2D,\u8BF7\u7A0D\u5019...");
            break;
        }
    }

    private Handler handler;
    WaitingController waitingController;
}
