package com.fentenix.oneclickpay;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fentenix.fastpay.config.PayConstants;
import com.fentenix.fastpay.log.LogUtil;
import com.fentenix.fastpay.message.model.ParamItem;
import com.fentenix.fastpay.message.response.GetItemsMessageResponse;
import com.fentenix.fastpay.message.response.GetOrderMessageResponse;
import com.fentenix.fastpay.ui.BankCardInfoLinearLayout;
import com.fentenix.fastpay.ui.SmsCodeTimer;
import com.fentenix.fastpay.util.ResourceHelper;
import com.fentenix.fastpay.widget.CardEndDimmer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Form activity for paying with a bound card; only the field groups named in the controller's
 * requiredItems are shown, and each shown group is validated and sent as a ParamItem.
 */
public abstract class BaseUnbindCardActivity extends BaseEndSessionActivity implements com.yeepay.safekeyboard.d
{

    // True only if every character is a CJK ideograph or CJK/full-width punctuation.
    private static boolean isChineseText(String s)
    {
        // An empty string passes the loop and returns true, so callers must check the length
        // themselves.
        boolean flag = false;
        char ac[] = s.toCharArray();
        for (int i = 0; i < s.length(); i++)
        {
            Character.UnicodeBlock unicodeblock = Character.UnicodeBlock.of(ac[i]);
            if (unicodeblock != Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS && unicodeblock != Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS && unicodeblock != Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A && unicodeblock != Character.UnicodeBlock.GENERAL_PUNCTUATION && unicodeblock != Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION && unicodeblock != Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS)
                return flag;
        }
        flag = true;
        return flag;
    }

    private void setIdentifyClearVisible(boolean flag)
    {
        if (flag)
        {
            if (identifyClearButton.getVisibility() != 0)
                identifyClearButton.setVisibility(0);
        }
        else
        if (identifyClearButton.getVisibility() != 8)
            identifyClearButton.setVisibility(8);
    }

    private void setPayEnabled(boolean flag)
    {
        payButton.setEnabled(flag);
    }

    /**
     * Builds a log line of parameter names only, e.g. "[CVN2, UserName]"; values are never
     * written, so the CVN2 and the password stay out of the log.
     */
    private static String paramNames(ArrayList list)
    {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++)
        {
            if (i > 0)
                sb.append(", ");
            Object o = list.get(i);
            sb.append(o instanceof ParamItem ? ((ParamItem) o).name : "?");
        }
        return sb.append("]").toString();
    }

    private void setPhoneClearVisible(boolean flag)
    {
        if (flag)
        {
            if (phoneClearButton.getVisibility() != 0)
                phoneClearButton.setVisibility(0);
        }
        else
        if (phoneClearButton.getVisibility() != 8)
            phoneClearButton.setVisibility(8);
    }

    private void showToast(String s)
    {
        Toast toast = Toast.makeText(this, s, 0);
        toast.show();
    }

    /**
     * Fails on empty input, a first digit other than 1, or a length other than 11; only a wrong
     * first digit clears the field.
     */
    static Boolean checkPhoneNumber(BaseUnbindCardActivity activity, String s)
    {
        Boolean result;
        if (TextUtils.isEmpty(s))
        {
            activity.showToast("\u624b\u673a\u53f7\u7801\u4e0d\u80fd\u4e3a\u7a7a");
            activity.phoneEdit.requestFocus();
            result = false;
        }
        else
        if (!s.substring(0, 1).equalsIgnoreCase("1"))
        {
            activity.showToast("\u8bf7\u8f93\u5165\u5408\u6cd5\u7684\u624b\u673a\u53f7\u7801");
            activity.phoneEdit.setText("");
            activity.phoneEdit.requestFocus();
            result = false;
        }
        else
        if (s.length() != 11)
        {
            activity.showToast("\u624b\u673a\u53f7\u7801\u957f\u5ea6\u5fc5\u987b\u4e3a11\u4f4d");
            activity.phoneEdit.requestFocus();
            result = false;
        }
        else
        {
            result = true;
        }
        return result;
    }

    static void showSafeKeyboard(BaseUnbindCardActivity activity)
    {
        // The boolean tells the keyboard whether a password has already been entered.
        com.yeepay.safekeyboard.c keyboard = new com.yeepay.safekeyboard.c(activity, activity.cardPasswordEdit.getText().length() > 0);
        // Registers this activity as the callback that receives the typed password through
        // a(String, int).
        keyboard.a(activity);
        keyboard.setCanceledOnTouchOutside(false);
        keyboard.show();
    }

    static void refreshIdentifyClearButton(BaseUnbindCardActivity activity)
    {
        String s = activity.identifyEdit.getText().toString();
        boolean focused = activity.identifyEdit.isFocused();
        if (!TextUtils.isEmpty(s) && focused)
            activity.setIdentifyClearVisible(true);
        else
            activity.setIdentifyClearVisible(false);
    }

    static void refreshPhoneClearButton(BaseUnbindCardActivity activity)
    {
        String s = activity.phoneEdit.getText().toString();
        boolean focused = activity.phoneEdit.isFocused();
        if (!TextUtils.isEmpty(s) && focused)
            activity.setPhoneClearVisible(true);
        else
            activity.setPhoneClearVisible(false);
    }

    /**
     * Leaves the button untouched while the phone group is hidden; when it is shown, the button is
     * enabled only for 11 digits starting with 1.
     */
    static void refreshSmsCodeButton(BaseUnbindCardActivity activity)
    {
        if (activity.phoneGroup.getVisibility() == 0)
        {
            if (TextUtils.isEmpty(activity.phoneEdit.getText().toString()))
                activity.getSmsCodeButton.setEnabled(false);
            else
            if (!activity.phoneEdit.getText().toString().substring(0, 1).equalsIgnoreCase("1"))
                activity.getSmsCodeButton.setEnabled(false);
            else
            if (activity.phoneEdit.getText().toString().length() != 11)
                activity.getSmsCodeButton.setEnabled(false);
            else
                activity.getSmsCodeButton.setEnabled(true);
        }
    }

    /**
     * A hidden checkbox counts as agreed.
     */
    static Boolean checkProtocolAgreed(BaseUnbindCardActivity activity)
    {
        Boolean result;
        if (activity.protocolCheckBox.getVisibility() == 0 && !activity.protocolCheckBox.isChecked())
        {
            activity.showToast("\u8bf7\u540c\u610f\u4e00\u952e\u652f\u4ed8\u534f\u8bae");
            HashMap hashmap = new HashMap();
            hashmap.put("payChannelType", "" + PayConstants.payChannelType);
            hashmap.put("error", "\u8bf7\u540c\u610f\u4e00\u952e\u652f\u4ed8\u534f\u8bae");
            Analytics.onEvent("22507", hashmap);
            result = false;
        }
        else
        {
            result = true;
        }
        return result;
    }

    // Collects the visible fields into sendParams and hands them to the pay controller.
    static void submitPay(BaseUnbindCardActivity activity)
    {
        activity.sendParams.clear();
        if (activity.creditCardGroup.getVisibility() == 0)
        {
            String s = activity.cvv2Text.getText().toString().trim();
            // Exactly three characters after trimming; anything else blocks the payment.
            if (s.length() != 3)
            {
                activity.cvv2ErrTipLayout.setVisibility(0);
                activity.cvv2Text.setSelected(true);
                activity.setPayEnabled(false);
                HashMap hashmap = new HashMap();
                hashmap.put("payChannelType", "" + PayConstants.payChannelType);
                hashmap.put("error", "\u8bf7\u8f93\u5165\u5361\u540e\u4e09\u4f4d\u5b89\u5168\u7801");
                Analytics.onEvent("22507", hashmap);
                return;
            }
            ParamItem timeItem = new ParamItem();
            timeItem.name = "TimeAvailable";
            // Builds a year-then-month value from the last two digits of the year, e.g. "2025" and
            // "08" give "2508"; expireYear must have at least 2 characters.
            timeItem.value = activity.expireYear.substring(2) + activity.expireMonth;
            activity.sendParams.add(timeItem);
            ParamItem cvnItem = new ParamItem();
            cvnItem.name = "CVN2";
            cvnItem.value = s;
            activity.sendParams.add(cvnItem);
        }
        if (activity.holderNameGroup.getVisibility() == 0)
        {
            // Spaces are removed before checking, so "张 三" is sent as "张三"; at least 2 characters,
            // all of them CJK.
            String s = activity.ownerNameEdit.getText().toString().replaceAll(" ", "");
            if (s.length() < 2 || !isChineseText(s))
            {
                activity.ownerNameErrTip.setVisibility(0);
                activity.ownerNameEdit.setSelected(true);
                activity.setPayEnabled(false);
                HashMap hashmap = new HashMap();
                hashmap.put("payChannelType", "" + PayConstants.payChannelType);
                hashmap.put("error", "\u8bf7\u8f93\u5165\u6301\u5361\u4eba\u59d3\u540d");
                Analytics.onEvent("22507", hashmap);
                return;
            }
            ParamItem nameItem = new ParamItem();
            nameItem.name = "UserName";
            nameItem.value = s;
            activity.sendParams.add(nameItem);
        }
        if (activity.identifyGroup.getVisibility() == 0)
        {
            String s = activity.identifyEdit.getText().toString().trim();
            // Accepts 15 or 18 characters, where only the last may be x or X, e.g. 17 digits
            // followed by "X".
            if (!s.matches("^(\\d{14}|\\d{17})(\\d|[xX])$"))
            {
                activity.identifyErrTip.setVisibility(0);
                activity.identifyErrTip.setSelected(true);
                activity.setPayEnabled(false);
                HashMap hashmap = new HashMap();
                hashmap.put("payChannelType", "" + PayConstants.payChannelType);
                hashmap.put("error", "\u8bc1\u4ef6\u53f7\u7801\u9519\u8bef");
                Analytics.onEvent("22507", hashmap);
                return;
            }
            ParamItem typeItem = new ParamItem();
            typeItem.name = "CDTType";
            // The type code is fixed to "01" whenever the identity group is shown.
            typeItem.value = "01";
            activity.sendParams.add(typeItem);
            ParamItem numItem = new ParamItem();
            numItem.name = "CDTNum";
            numItem.value = s;
            activity.sendParams.add(numItem);
        }
        if (activity.phoneGroup.getVisibility() == 0)
        {
            String s = activity.phoneEdit.getText().toString().trim();
            // Only the length is checked here; the first-digit rule is enforced earlier by the pay
            // button state.
            if (s.length() != 11)
            {
                activity.phoneErrTip.setVisibility(0);
                activity.phoneErrTip.setSelected(true);
                activity.setPayEnabled(false);
                HashMap hashmap = new HashMap();
                hashmap.put("payChannelType", "" + PayConstants.payChannelType);
                hashmap.put("error", "\u624b\u673a\u53f7\u7801\u4e0d\u5408\u6cd5");
                Analytics.onEvent("22507", hashmap);
                return;
            }
            ParamItem phoneItem = new ParamItem();
            phoneItem.name = "PhoneNum";
            phoneItem.value = s;
            activity.sendParams.add(phoneItem);
        }
        if (activity.smsCodeGroup.getVisibility() == 0)
        {
            ParamItem smsItem = new ParamItem();
            smsItem.name = "SmsCheckCode";
            // Sent without checking; refreshPayButton has already required at least 6 characters.
            smsItem.value = activity.smsCodeEdit.getText().toString();
            activity.sendParams.add(smsItem);
        }
        if (activity.cardPasswordGroup.getVisibility() == 0)
        {
            ParamItem pwdItem = new ParamItem();
            pwdItem.name = "CardPwd";
            // The real password comes from the safe keyboard callback; the edit box only holds
            // asterisks.
            pwdItem.value = activity.cardPassword;
            activity.sendParams.add(pwdItem);
        }
        activity.protocolCheckBox.getVisibility();
        LogUtil.debug(activity, paramNames(activity.sendParams));
        // A false result is reported to the user as a missing SMS code.
        if (!activity.payController.pay(activity.sendParams))
        {
            HashMap hashmap = new HashMap();
            hashmap.put("payChannelType", "" + PayConstants.payChannelType);
            hashmap.put("error", "\u77ed\u4fe1\u9a8c\u8bc1\u7801\u4e0d\u80fd\u4e3a\u7a7a");
            Analytics.onEvent("22507", hashmap);
            Toast.makeText(activity, "\u8bf7\u83b7\u53d6\u77ed\u4fe1\u9a8c\u8bc1\u7801!", 0).show();
        }
    }

    @Override
    public final void onBackClicked()
    {
        super.onBackClicked();
        HashMap hashmap = new HashMap();
        hashmap.put("payChannelType", (new StringBuilder()).append(PayConstants.payChannelType).append("").toString());
        Analytics.onEvent("22517", hashmap);
        LogUtil.log("statistics", (new StringBuilder("onclickpay -------------> [")).append(PayConstants.payChannelType).append("] backFromOCP2").toString());
    }

    @Override
    public final void onExitConfirmed()
    {
        super.onExitConfirmed();
        HashMap hashmap = new HashMap();
        hashmap.put("payChannelType", (new StringBuilder()).append(PayConstants.payChannelType).append("").toString());
        Analytics.onEvent("22519", hashmap);
        LogUtil.log("statistics", (new StringBuilder("onclickpay -------------> [")).append(PayConstants.payChannelType).append("] sureToEscOCP2").toString());
    }

    @Override
    public final void onExitCanceled()
    {
        super.onExitCanceled();
        HashMap hashmap = new HashMap();
        hashmap.put("payChannelType", (new StringBuilder()).append(PayConstants.payChannelType).append("").toString());
        Analytics.onEvent("22518", hashmap);
        LogUtil.log("statistics", (new StringBuilder("onclickpay -------------> [")).append(PayConstants.payChannelType).append("] cancelToEscOCP2").toString());
    }

    protected abstract PayParams createPayController();

    @Override
    protected void onActivityResult(int i, int j, Intent intent)
    {
        super.onActivityResult(i, j, intent);
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        requestWindowFeature(1);
        setContentView(ResourceHelper.getLayout(this, "fentenix_oneclickpay_layout_pay_dialog"));
        // createPayController must return a fully built controller; the fields below are filled in
        // before init() runs.
        payController = createPayController();
        PayParams payparams = payController;
        PayParams payparams1 = payController;
        payparams1.cardNo = (String) getIntent().getSerializableExtra("CARD_NO");
        payparams1.itemsResponse = (GetItemsMessageResponse) getIntent().getSerializableExtra("GetItemsMessageResponse");
        payparams1.orderResponse = (GetOrderMessageResponse) getIntent().getSerializableExtra("GetOrderMessageResponse");
        payparams1.init();
        // cardType is 1-based in this array: type "1" maps to index 0. A non-numeric value or 0
        // throws.
        String s = getResources().getStringArray(ResourceHelper.getArrayId(this, "card_type"))[-1 + Integer.parseInt(payController.bankCard.cardType)];
        String s1 = payController.cardNo;
        if (TextUtils.isEmpty(s1))
            s1 = "";
        else
        if (!s1.contains("*") && s1.length() > 8)
        {
            StringBuilder stringbuilder = new StringBuilder("****  ****  ****  ");
            int i = s1.length();
            s1 = stringbuilder.append(s1.subSequence(i - 4, i)).toString();
        }
        maskedCardNo = s1;
        ((BankCardInfoLinearLayout)findViewById(ResourceHelper.getId(this, "bank_card_info"))).setBankInfo(payController.bankCard.bankName, s, maskedCardNo);
        amountText = (TextView)findViewById(ResourceHelper.getId(this, "pay_amount"));
        String s2 = ResourceHelper.getString(this, "pay_amount");
        Object aobj[] = new Object[1];
        Object aobj1[] = new Object[1];
        // The amount is in cents: 1234 is shown as "12.34".
        aobj1[0] = Float.valueOf((float)payController.orderResponse.amount.intValue() / 100F);
        aobj[0] = String.format("%2.2f", aobj1);
        String s3 = String.format(s2, aobj);
        amountText.setText(s3);
        holderNameGroup = findViewById(ResourceHelper.getId(this, "gp_card_holder_name"));
        ownerNameEdit = (EditText)findViewById(ResourceHelper.getId(this, "ownerNameEditText"));
        ownerNameErrTip = (TextView)findViewById(ResourceHelper.getId(this, "tv_name_err_tip"));
        identifyGroup = findViewById(ResourceHelper.getId(this, "gp_card_holder_identify"));
        identifyEdit = (EditText)findViewById(ResourceHelper.getId(this, "identifyNumber"));
        identifyEdit.setKeyListener(new IdentifyKeyListener(this));
        identifyClearButton = (Button)findViewById(ResourceHelper.getId(this, "btn_identify_clear"));
        identifyClearButton.setOnClickListener(new IdentifyClearClickListener(this));
        identifyErrTip = (TextView)findViewById(ResourceHelper.getId(this, "tv_identify_err_tip"));
        creditCardGroup = findViewById(ResourceHelper.getId(this, "gp_credit_card_info"));
        validateText = (TextView)findViewById(ResourceHelper.getId(this, "validateTextView"));
        cvv2Text = (TextView)findViewById(ResourceHelper.getId(this, "cvv2_id"));
        cvv2ErrTipLayout = (LinearLayout)findViewById(ResourceHelper.getId(this, "ll_cvv2_err_tip"));
        cvv2Dimmer = new CardEndDimmer(this, ResourceHelper.getString(this, "card_end_dim"));
        cvv2Dimmer.bind(cvv2Text);
        // 129 is TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD, so the CVV2 is masked.
        cvv2Text.setInputType(129);
        // Not focusable, so input comes only through the click and dimmer listeners attached
        // below.
        cvv2Text.setFocusable(false);
        cardPasswordGroup = findViewById(ResourceHelper.getId(this, "gp_card_password"));
        cardPasswordEdit = (EditText)findViewById(ResourceHelper.getId(this, "card_password"));
        phoneGroup = findViewById(ResourceHelper.getId(this, "gp_card_holder_phone"));
        phoneEdit = (EditText)findViewById(ResourceHelper.getId(this, "phoneNumber"));
        phoneClearButton = (Button)findViewById(ResourceHelper.getId(this, "btn_phone_clear"));
        phoneClearButton.setOnClickListener(new PhoneClearClickListener(this));
        phoneErrTip = (TextView)findViewById(ResourceHelper.getId(this, "tv_phonenumber_err_tip"));
        smsCodeGroup = findViewById(ResourceHelper.getId(this, "gp_card_holder_phone_valid"));
        smsCodeEdit = (EditText)findViewById(ResourceHelper.getId(this, "smsCode"));
        getSmsCodeButton = (Button)findViewById(ResourceHelper.getId(this, "getSmsCodeButton"));
        getSmsCodeButton.setEnabled(false);
        smsClearButton = (Button)findViewById(ResourceHelper.getId(this, "btn_smscode_clear"));
        smsClearButton.setOnClickListener(new SmsCodeClearClickListener(this));
        smsCodeTimer = new SmsCodeTimer();
        smsCodeTimer.bind(this, getSmsCodeButton);
        payButton = (Button)findViewById(ResourceHelper.getId(this, "payButton"));
        setPayEnabled(false);
        protocolCheckBox = (CheckBox)findViewById(ResourceHelper.getId(this, "protocolCheckBox"));
        agreementText = (TextView)findViewById(ResourceHelper.getId(this, "agree"));
        agreementText.setText("\u300A\u4E00\u952E\u652F\u4ED8\u534F\u8BAE\u300B");
        // Every optional group starts hidden; only the items in requiredItems make one visible.
        cardPasswordGroup.setVisibility(8);
        holderNameGroup.setVisibility(8);
        phoneGroup.setVisibility(8);
        smsCodeGroup.setVisibility(8);
        creditCardGroup.setVisibility(8);
        identifyGroup.setVisibility(8);
        if (payController.requiredItems != null)
        {
            int j = 0;
            while (j < payController.requiredItems.length) 
            {
                // The password group is shown only when the card type is "1", even if CardPwd is
                // required.
                if (payController.requiredItems[j].equalsIgnoreCase("CardPwd") && "1".equalsIgnoreCase(payController.bankCard.cardType))
                    cardPasswordGroup.setVisibility(0);
                else
                if (payController.requiredItems[j].equalsIgnoreCase("UserName"))
                    holderNameGroup.setVisibility(0);
                else
                if (payController.requiredItems[j].equalsIgnoreCase("PhoneNum"))
                    phoneGroup.setVisibility(0);
                else
                if (payController.requiredItems[j].equalsIgnoreCase("SmsCheckCode"))
                    smsCodeGroup.setVisibility(0);
                else
                if (payController.requiredItems[j].equalsIgnoreCase("CVN2") || payController.requiredItems[j].equalsIgnoreCase("TimeAvailable"))
                    creditCardGroup.setVisibility(0);
                else
                if (payController.requiredItems[j].equalsIgnoreCase("CDTType") || payController.requiredItems[j].equalsIgnoreCase("CDTNum"))
                    identifyGroup.setVisibility(0);
                j++;
            }
        }
        // Moves focus to a placeholder field so the CVV2 box does not take focus and open an input
        // on start.
        if (creditCardGroup.getVisibility() == 0)
            ((EditText)findViewById(ResourceHelper.getId(this, "none_et"))).requestFocus();
        if (creditCardGroup.getVisibility() == 0)
        {
            cvv2Text.setOnClickListener(new Cvv2ClickListener(this));
            cvv2Text.addTextChangedListener(new Cvv2TextWatcher(this));
            validateText.addTextChangedListener(new ValidateTextWatcher(this));
            cvv2Text.setOnFocusChangeListener(new Cvv2FocusChangeListener(this));
            cvv2Text.addTextChangedListener(new Cvv2InputWatcher(this));
            cvv2Dimmer.setListener(new Cvv2InputListener(this));
            validateText.setOnClickListener(new ValidateClickListener(this));
        }
        if (cardPasswordGroup.getVisibility() == 0)
        {
            cardPasswordEdit.setOnTouchListener(new CardPasswordTouchListener(this));
            cardPasswordEdit.addTextChangedListener(new CardPasswordTextWatcher(this));
        }
        if (holderNameGroup.getVisibility() == 0)
            ownerNameEdit.addTextChangedListener(new OwnerNameTextWatcher(this));
        if (identifyGroup.getVisibility() == 0)
        {
            identifyEdit.addTextChangedListener(new IdentifyTextWatcher(this));
            identifyEdit.setOnFocusChangeListener(new IdentifyFocusChangeListener(this));
        }
        if (phoneGroup.getVisibility() == 0)
        {
            phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
            phoneEdit.setOnFocusChangeListener(new PhoneFocusChangeListener(this));
        }
        // Attached even while the phone group is hidden.
        phoneEdit.setKeyListener(new PhoneKeyListener(this));
        if (smsCodeGroup.getVisibility() == 0)
        {
            smsCodeEdit.addTextChangedListener(new SmsCodeTextWatcher(this));
            smsCodeEdit.setOnFocusChangeListener(new SmsCodeFocusChangeListener(this));
            getSmsCodeButton.setOnClickListener(new GetSmsCodeClickListener(this));
        }
        protocolCheckBox.setOnCheckedChangeListener(new ProtocolCheckedChangeListener(this));
        agreementText.setOnClickListener(new AgreementClickListener(this));
        payButton.setOnClickListener(new PayClickListener(this));
        // Must run after the visibility setup, because each rule only applies to groups that are
        // shown.
        refreshPayButton();
        HashMap hashmap = new HashMap();
        hashmap.put("payChannelType", (new StringBuilder()).append(PayConstants.payChannelType).append("").toString());
        Analytics.onEvent("22508", hashmap);
        LogUtil.log("statistics", (new StringBuilder("onclickpay -------------> [")).append(PayConstants.payChannelType).append("] pv_OCP2Pay").toString());
    }

    @Override
    protected Dialog onCreateDialog(int i)
    {
        ProgressDialog progressdialog;
        switch (i)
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
    public boolean onKeyDown(int i, KeyEvent keyevent)
    {
        return super.onKeyDown(i, keyevent);
    }

    @Override
    protected void onPrepareDialog(int i, Dialog dialog)
    {
        switch (i)
        {
        default:
            super.onPrepareDialog(i, dialog);
            break;

        case 3:
            ((ProgressDialog)dialog).setMessage("\u6B63\u5728\u5904\u7406\u4E2D,\u8BF7\u7A0D\u5019...");
            ((ProgressDialog)dialog).setCancelable(false);
            break;
        }
    }

    /**
     * Enables pay only when every visible group has usable input and any visible protocol box is
     * checked.
     */
    final void refreshPayButton()
    {
        if (holderNameGroup.getVisibility() == 0 && TextUtils.isEmpty(ownerNameEdit.getText().toString()))
            setPayEnabled(false);
        else
        if (identifyGroup.getVisibility() == 0 && TextUtils.isEmpty(identifyEdit.getText().toString()))
            setPayEnabled(false);
        else
        if (creditCardGroup.getVisibility() == 0 && TextUtils.isEmpty(cvv2Text.getText().toString()))
            setPayEnabled(false);
        else
        if (creditCardGroup.getVisibility() == 0 && TextUtils.isEmpty(validateText.getText().toString()))
            setPayEnabled(false);
        else
        if (phoneGroup.getVisibility() == 0 && TextUtils.isEmpty(phoneEdit.getText().toString()))
            setPayEnabled(false);
        else if (phoneGroup.getVisibility() == 0 && !phoneEdit.getText().toString().substring(0, 1).equalsIgnoreCase("1"))
            setPayEnabled(false);
        else if (phoneGroup.getVisibility() == 0 && phoneEdit.getText().toString().length() != 11)
            setPayEnabled(false);
        else
        if (smsCodeGroup.getVisibility() == 0 && (TextUtils.isEmpty(smsCodeEdit.getText().toString()) || smsCodeEdit.getText().toString().length() < 6))
            setPayEnabled(false);
        else
        if (protocolCheckBox.getVisibility() == 0 && !protocolCheckBox.isChecked())
            setPayEnabled(false);
        else
        if (cardPasswordGroup.getVisibility() == 0 && TextUtils.isEmpty(cardPasswordEdit.getText().toString()))
            setPayEnabled(false);
        else
            setPayEnabled(true);
    }

    protected final void setSmsCode(String s)
    {
        if (smsCodeEdit != null)
            smsCodeEdit.setText(s);
    }

    /**
     * Safe keyboard callback: s is the password and i its length; the field shows i asterisks,
     * e.g. 6 gives "******".
     */
    @Override
    public final void a(String s, int i)
    {
        String s1;
        s1 = "";
        for (int j = 0; j < i; j++)
            s1 = (new StringBuilder()).append(s1).append("*").toString();

        cardPasswordEdit.setText(s1);
        cardPasswordEdit.setSelection(cardPasswordEdit.length());
        cardPassword = s;
        return;
    }

    private Button payButton;
    private TextView agreementText;
    protected PayParams payController;
    private TextView amountText;
    View holderNameGroup;
    EditText ownerNameEdit;
    TextView ownerNameErrTip;
    View identifyGroup;
    EditText identifyEdit;
    private Button identifyClearButton;
    TextView identifyErrTip;
    View creditCardGroup;
    TextView validateText;
    TextView cvv2Text;
    LinearLayout cvv2ErrTipLayout;
    View cardPasswordGroup;
    EditText cardPasswordEdit;
    View phoneGroup;
    EditText phoneEdit;
    private Button phoneClearButton;
    TextView phoneErrTip;
    View smsCodeGroup;
    EditText smsCodeEdit;
    protected Button getSmsCodeButton;
    Button smsClearButton;
    protected SmsCodeTimer smsCodeTimer;
    CheckBox protocolCheckBox;
    String cardPassword;
    String expireYear;
    String expireMonth;
    CardEndDimmer cvv2Dimmer;
    private String maskedCardNo;
    ArrayList sendParams;

    public BaseUnbindCardActivity()
    {
        sendParams = new ArrayList();
    }
}
