/*
 * Base pay screen for an already chosen card. onCreate gets its controller from the subclass's
 * createPayController, fills it from the intent extras and calls init. It then shows only the
 * input groups named in the controller's required items and wires listeners to those groups. The
 * pay button stays disabled until refreshPayButton finds every visible group filled in the
 * expected shape. submitPay rebuilds the shared sendParams list from the visible fields, stops at
 * the first invalid one, and otherwise hands the list to the controller's pay method; the card
 * password reaches that list through the a callback, never through the text field, which shows
 * asterisks.
 */
package com.fentenix.oneclickpay;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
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
 * Subclasses supply the controller through createPayController. The activity itself is handed to
 * the c built in showSafeKeyboard, and its a(String, int) receives a password and its length.
 */
public abstract class BaseUnbindCardActivity extends BaseEndSessionActivity implements com.yeepay.safekeyboard.d
{

    // True only if every character is a CJK ideograph or CJK/full-width punctuation.
    private static boolean isChineseText(String text)
    {
        // An empty string returns true, so callers must check length first; submitPay rejects
        // names shorter than 2 before calling this.
        char chars[] = text.toCharArray();
        for (int i = 0; i < text.length(); i++)
        {
            Character.UnicodeBlock block = Character.UnicodeBlock.of(chars[i]);
            // Any character outside the six listed blocks ends the scan at once, so a Latin letter
            // such as 'A' makes the whole text fail.
            if (block != Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS && block != Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS && block != Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A && block != Character.UnicodeBlock.GENERAL_PUNCTUATION && block != Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION && block != Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS)
                return false;
        }
        return true;
    }

    /**
     * setVisibility is called only when the state actually changes; hiding uses GONE, so the
     * button also gives up its layout space.
     */
    private void setIdentifyClearVisible(boolean flag)
    {
        if (flag)
        {
            if (identifyClearButton.getVisibility() != View.VISIBLE)
                identifyClearButton.setVisibility(View.VISIBLE);
        }
        else
        if (identifyClearButton.getVisibility() != View.GONE)
            identifyClearButton.setVisibility(View.GONE);
    }

    private void setPayEnabled(boolean flag)
    {
        payButton.setEnabled(flag);
    }

    /**
     * Builds a log string of parameter names only, such as "[UserName, PhoneNum]", with "?" for
     * any entry that isn't a ParamItem; values are not included.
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

    /**
     * Same show/hide rule as setIdentifyClearVisible, applied to the phone clear button.
     */
    private void setPhoneClearVisible(boolean flag)
    {
        if (flag)
        {
            if (phoneClearButton.getVisibility() != View.VISIBLE)
                phoneClearButton.setVisibility(View.VISIBLE);
        }
        else
        if (phoneClearButton.getVisibility() != View.GONE)
            phoneClearButton.setVisibility(View.GONE);
    }

    private void showToast(String message)
    {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Checks in three steps and stops at the first failure, which shows a toast and focuses the
     * field: empty, first character not "1" (this one also clears the text), then length not 11.
     * Only a value like "13800138000" returns true.
     */
    static Boolean checkPhoneNumber(BaseUnbindCardActivity activity, String phone)
    {
        Boolean result;
        if (TextUtils.isEmpty(phone))
        {
            activity.showToast("\u624b\u673a\u53f7\u7801\u4e0d\u80fd\u4e3a\u7a7a");
            activity.phoneEdit.requestFocus();
            result = false;
        }
        else
        if (!phone.substring(0, 1).equalsIgnoreCase("1"))
        {
            activity.showToast("\u8bf7\u8f93\u5165\u5408\u6cd5\u7684\u624b\u673a\u53f7\u7801");
            activity.phoneEdit.setText("");
            activity.phoneEdit.requestFocus();
            result = false;
        }
        else
        if (phone.length() != 11)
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
        // The boolean tells the c whether the password field already holds text; the activity is
        // then passed to the c's a method before it is shown.
        com.yeepay.safekeyboard.c keyboard = new com.yeepay.safekeyboard.c(activity, activity.cardPasswordEdit.getText().length() > 0);
        keyboard.a(activity);
        keyboard.setCanceledOnTouchOutside(false);
        keyboard.show();
    }

    static void refreshIdentifyClearButton(BaseUnbindCardActivity activity)
    {
        // The clear button shows only while the ID field has text and focus; either condition
        // failing hides it.
        String text = activity.identifyEdit.getText().toString();
        boolean focused = activity.identifyEdit.isFocused();
        if (!TextUtils.isEmpty(text) && focused)
            activity.setIdentifyClearVisible(true);
        else
            activity.setIdentifyClearVisible(false);
    }

    static void refreshPhoneClearButton(BaseUnbindCardActivity activity)
    {
        // Same rule as for the ID field: visible only with non-empty text and focus.
        String text = activity.phoneEdit.getText().toString();
        boolean focused = activity.phoneEdit.isFocused();
        if (!TextUtils.isEmpty(text) && focused)
            activity.setPhoneClearVisible(true);
        else
            activity.setPhoneClearVisible(false);
    }

    static void refreshSmsCodeButton(BaseUnbindCardActivity activity)
    {
        // When the phone group is hidden the button is left as it is, which after onCreate means
        // disabled. Otherwise it is enabled only for text starting with "1" and exactly 11
        // characters long, with no toast.
        if (activity.phoneGroup.getVisibility() == View.VISIBLE)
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

    static Boolean checkProtocolAgreed(BaseUnbindCardActivity activity)
    {
        Boolean result;
        // Returns true whenever the checkbox is hidden or checked. Otherwise it shows a toast,
        // sends event "22507" and returns false.
        if (activity.protocolCheckBox.getVisibility() == View.VISIBLE && !activity.protocolCheckBox.isChecked())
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
        // The list is reused across calls, so it is emptied first; each validation failure below
        // returns with the list only partly rebuilt and without calling pay.
        activity.sendParams.clear();
        if (activity.creditCardGroup.getVisibility() == View.VISIBLE)
        {
            String cvv2 = activity.cvv2Text.getText().toString().trim();
            // The trimmed CVV2 must be exactly 3 characters. Any other length shows the error tip,
            // marks the field, disables pay and sends event "22507".
            if (cvv2.length() != 3)
            {
                activity.cvv2ErrTipLayout.setVisibility(View.VISIBLE);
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
            // TimeAvailable is the year from its third character on, followed by the month; for
            // example, year "2027" and month "09" give "2709". expireYear needs at least two
            // characters, or substring(2) throws.
            timeItem.value = activity.expireYear.substring(2) + activity.expireMonth;
            activity.sendParams.add(timeItem);
            ParamItem cvnItem = new ParamItem();
            cvnItem.name = "CVN2";
            cvnItem.value = cvv2;
            activity.sendParams.add(cvnItem);
        }
        if (activity.holderNameGroup.getVisibility() == View.VISIBLE)
        {
            // Every space is removed before the checks. The result needs at least 2 characters,
            // all accepted by isChineseText.
            String name = activity.ownerNameEdit.getText().toString().replaceAll(" ", "");
            if (name.length() < 2 || !isChineseText(name))
            {
                activity.ownerNameErrTip.setVisibility(View.VISIBLE);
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
            nameItem.value = name;
            activity.sendParams.add(nameItem);
        }
        if (activity.identifyGroup.getVisibility() == View.VISIBLE)
        {
            String idNumber = activity.identifyEdit.getText().toString().trim();
            // Accepts 14 or 17 digits followed by one digit or x/X, so 15 or 18 characters in all;
            // "123456789012345678" passes, while a 16-digit number fails.
            if (!idNumber.matches("^(\\d{14}|\\d{17})(\\d|[xX])$"))
            {
                activity.identifyErrTip.setVisibility(View.VISIBLE);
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
            // CDTType is always sent as "01" next to the entered number.
            typeItem.value = "01";
            activity.sendParams.add(typeItem);
            ParamItem numItem = new ParamItem();
            numItem.name = "CDTNum";
            numItem.value = idNumber;
            activity.sendParams.add(numItem);
        }
        if (activity.phoneGroup.getVisibility() == View.VISIBLE)
        {
            String phone = activity.phoneEdit.getText().toString().trim();
            // Only the length is checked here; refreshPayButton already keeps pay disabled unless
            // the first character is "1".
            if (phone.length() != 11)
            {
                activity.phoneErrTip.setVisibility(View.VISIBLE);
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
            phoneItem.value = phone;
            activity.sendParams.add(phoneItem);
        }
        if (activity.smsCodeGroup.getVisibility() == View.VISIBLE)
        {
            ParamItem smsItem = new ParamItem();
            smsItem.name = "SmsCheckCode";
            // The SMS code is sent as typed, with no trim or check in this method;
            // refreshPayButton requires at least 6 characters before pay can be pressed.
            smsItem.value = activity.smsCodeEdit.getText().toString();
            activity.sendParams.add(smsItem);
        }
        if (activity.cardPasswordGroup.getVisibility() == View.VISIBLE)
        {
            ParamItem pwdItem = new ParamItem();
            pwdItem.name = "CardPwd";
            // Sends the value stored by a(String, int), not the asterisks shown in
            // cardPasswordEdit.
            pwdItem.value = activity.cardPassword;
            activity.sendParams.add(pwdItem);
        }
        LogUtil.debug(activity, paramNames(activity.sendParams));
        // A false result from pay sends event "22507" and shows a toast; a true result leaves
        // everything further to the controller.
        if (!activity.payController.pay(activity.sendParams))
        {
            HashMap hashmap = new HashMap();
            hashmap.put("payChannelType", "" + PayConstants.payChannelType);
            hashmap.put("error", "\u77ed\u4fe1\u9a8c\u8bc1\u7801\u4e0d\u80fd\u4e3a\u7a7a");
            Analytics.onEvent("22507", hashmap);
            Toast.makeText(activity, "\u8bf7\u83b7\u53d6\u77ed\u4fe1\u9a8c\u8bc1\u7801!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each of these three final overrides runs the base behaviour first, then sends its own event
     * ("22517", "22519" or "22518") with the channel type and writes a statistics log line.
     */
    @Override
    public final void onBackClicked()
    {
        super.onBackClicked();
        HashMap hashmap = new HashMap();
        hashmap.put("payChannelType", "" + PayConstants.payChannelType);
        Analytics.onEvent("22517", hashmap);
        LogUtil.log("statistics", "onclickpay -------------> [" + PayConstants.payChannelType + "] backFromOCP2");
    }

    @Override
    public final void onExitConfirmed()
    {
        super.onExitConfirmed();
        HashMap hashmap = new HashMap();
        hashmap.put("payChannelType", "" + PayConstants.payChannelType);
        Analytics.onEvent("22519", hashmap);
        LogUtil.log("statistics", "onclickpay -------------> [" + PayConstants.payChannelType + "] sureToEscOCP2");
    }

    @Override
    public final void onExitCanceled()
    {
        super.onExitCanceled();
        HashMap hashmap = new HashMap();
        hashmap.put("payChannelType", "" + PayConstants.payChannelType);
        Analytics.onEvent("22518", hashmap);
        LogUtil.log("statistics", "onclickpay -------------> [" + PayConstants.payChannelType + "] cancelToEscOCP2");
    }

    /**
     * Called once from onCreate. The returned object must accept cardNo and both responses before
     * its init is called.
     */
    protected abstract PayParams createPayController();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceHelper.getLayout(this, "fentenix_oneclickpay_layout_pay_dialog"));
        // The controller is filled from the intent before init, and bankCard and requiredItems are
        // read only after init.
        payController = createPayController();
        payController.cardNo = (String) getIntent().getSerializableExtra("CARD_NO");
        payController.itemsResponse = (GetItemsMessageResponse) getIntent().getSerializableExtra("GetItemsMessageResponse");
        payController.orderResponse = (GetOrderMessageResponse) getIntent().getSerializableExtra("GetOrderMessageResponse");
        payController.init();
        // cardType is a 1-based index into the card_type array: "1" picks element 0, "2" picks
        // element 1.
        String cardTypeName = getResources().getStringArray(ResourceHelper.getArrayId(this, "card_type"))[Integer.parseInt(payController.bankCard.cardType) - 1];
        String cardNo = payController.cardNo;
        // A null or empty number shows as empty; one that already contains "*" or has 8 characters
        // or fewer is shown unchanged.
        if (TextUtils.isEmpty(cardNo))
            cardNo = "";
        else
        if (!cardNo.contains("*") && cardNo.length() > 8)
        {
            int length = cardNo.length();
            // Keeps only the last four characters, so "6222021234567890" becomes "****  ****  ****
            // 7890".
            cardNo = "****  ****  ****  " + cardNo.subSequence(length - 4, length);
        }
        maskedCardNo = cardNo;
        ((BankCardInfoLinearLayout)findViewById(ResourceHelper.getId(this, "bank_card_info"))).setBankInfo(payController.bankCard.bankName, cardTypeName, maskedCardNo);
        amountText = (TextView)findViewById(ResourceHelper.getId(this, "pay_amount"));
        String amountFormat = ResourceHelper.getString(this, "pay_amount");
        // The order amount is divided by 100 and printed with two decimals; for example, 12345
        // gives "123.45".
        String amount = String.format("%2.2f", payController.orderResponse.amount.intValue() / 100F);
        amountText.setText(String.format(amountFormat, amount));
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
        // A password input, so the CVV2 is masked.
        cvv2Text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The CVV2 view can't take focus; clicks reach it through Cvv2ClickListener, which is
        // attached below only when the credit card group shows.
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
        // Stays disabled until refreshSmsCodeButton sees a valid phone number.
        getSmsCodeButton.setEnabled(false);
        smsClearButton = (Button)findViewById(ResourceHelper.getId(this, "btn_smscode_clear"));
        smsClearButton.setOnClickListener(new SmsCodeClearClickListener(this));
        smsCodeTimer = new SmsCodeTimer();
        smsCodeTimer.bind(this, getSmsCodeButton);
        payButton = (Button)findViewById(ResourceHelper.getId(this, "payButton"));
        // Disabled at first; refreshPayButton at the end of onCreate sets the real state.
        setPayEnabled(false);
        protocolCheckBox = (CheckBox)findViewById(ResourceHelper.getId(this, "protocolCheckBox"));
        agreementText = (TextView)findViewById(ResourceHelper.getId(this, "agree"));
        agreementText.setText("\u300A\u4E00\u952E\u652F\u4ED8\u534F\u8BAE\u300B");
        // Every optional group starts hidden, and only names in requiredItems reveal one; a null
        // requiredItems leaves them all hidden.
        cardPasswordGroup.setVisibility(View.GONE);
        holderNameGroup.setVisibility(View.GONE);
        phoneGroup.setVisibility(View.GONE);
        smsCodeGroup.setVisibility(View.GONE);
        creditCardGroup.setVisibility(View.GONE);
        identifyGroup.setVisibility(View.GONE);
        if (payController.requiredItems != null)
        {
            int j = 0;
            while (j < payController.requiredItems.length) 
            {
                // Names match case-insensitively. CardPwd shows the password group only when
                // cardType is "1"; CVN2 or TimeAvailable share the credit card group, and CDTType
                // or CDTNum share the ID group. Unknown names are ignored.
                if (payController.requiredItems[j].equalsIgnoreCase("CardPwd") && "1".equalsIgnoreCase(payController.bankCard.cardType))
                    cardPasswordGroup.setVisibility(View.VISIBLE);
                else
                if (payController.requiredItems[j].equalsIgnoreCase("UserName"))
                    holderNameGroup.setVisibility(View.VISIBLE);
                else
                if (payController.requiredItems[j].equalsIgnoreCase("PhoneNum"))
                    phoneGroup.setVisibility(View.VISIBLE);
                else
                if (payController.requiredItems[j].equalsIgnoreCase("SmsCheckCode"))
                    smsCodeGroup.setVisibility(View.VISIBLE);
                else
                if (payController.requiredItems[j].equalsIgnoreCase("CVN2") || payController.requiredItems[j].equalsIgnoreCase("TimeAvailable"))
                    creditCardGroup.setVisibility(View.VISIBLE);
                else
                if (payController.requiredItems[j].equalsIgnoreCase("CDTType") || payController.requiredItems[j].equalsIgnoreCase("CDTNum"))
                    identifyGroup.setVisibility(View.VISIBLE);
                j++;
            }
        }
        if (creditCardGroup.getVisibility() == View.VISIBLE)
            ((EditText)findViewById(ResourceHelper.getId(this, "none_et"))).requestFocus();
        // Listeners are attached only to groups that are visible; hidden groups get none here.
        if (creditCardGroup.getVisibility() == View.VISIBLE)
        {
            cvv2Text.setOnClickListener(new Cvv2ClickListener(this));
            cvv2Text.addTextChangedListener(new Cvv2TextWatcher(this));
            validateText.addTextChangedListener(new ValidateTextWatcher(this));
            cvv2Text.setOnFocusChangeListener(new Cvv2FocusChangeListener(this));
            cvv2Text.addTextChangedListener(new Cvv2InputWatcher(this));
            cvv2Dimmer.setListener(new Cvv2InputListener(this));
            validateText.setOnClickListener(new ValidateClickListener(this));
        }
        if (cardPasswordGroup.getVisibility() == View.VISIBLE)
        {
            cardPasswordEdit.setOnTouchListener(new CardPasswordTouchListener(this));
            cardPasswordEdit.addTextChangedListener(new CardPasswordTextWatcher(this));
        }
        if (holderNameGroup.getVisibility() == View.VISIBLE)
            ownerNameEdit.addTextChangedListener(new OwnerNameTextWatcher(this));
        if (identifyGroup.getVisibility() == View.VISIBLE)
        {
            identifyEdit.addTextChangedListener(new IdentifyTextWatcher(this));
            identifyEdit.setOnFocusChangeListener(new IdentifyFocusChangeListener(this));
        }
        if (phoneGroup.getVisibility() == View.VISIBLE)
        {
            phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
            phoneEdit.setOnFocusChangeListener(new PhoneFocusChangeListener(this));
        }
        // Unlike the phone listeners above, this key listener is set whether or not the phone
        // group shows.
        phoneEdit.setKeyListener(new PhoneKeyListener(this));
        if (smsCodeGroup.getVisibility() == View.VISIBLE)
        {
            smsCodeEdit.addTextChangedListener(new SmsCodeTextWatcher(this));
            smsCodeEdit.setOnFocusChangeListener(new SmsCodeFocusChangeListener(this));
            getSmsCodeButton.setOnClickListener(new GetSmsCodeClickListener(this));
        }
        // These three listeners are wired in every configuration.
        protocolCheckBox.setOnCheckedChangeListener(new ProtocolCheckedChangeListener(this));
        agreementText.setOnClickListener(new AgreementClickListener(this));
        payButton.setOnClickListener(new PayClickListener(this));
        // Sets the starting pay state. With every group hidden and the checkbox hidden or checked,
        // pay starts enabled.
        refreshPayButton();
        HashMap hashmap = new HashMap();
        hashmap.put("payChannelType", "" + PayConstants.payChannelType);
        Analytics.onEvent("22508", hashmap);
        LogUtil.log("statistics", "onclickpay -------------> [" + PayConstants.payChannelType + "] pv_OCP2Pay");
    }

    @Override
    protected Dialog onCreateDialog(int id)
    {
        ProgressDialog progressdialog;
        // Any id, including 3, gets a plain ProgressDialog; onPrepareDialog sets its message.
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
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog)
    {
        switch (id)
        {
        default:
            super.onPrepareDialog(id, dialog);
            break;

        // Id 3 gets a fixed message and can't be cancelled; other ids use the default preparation.
        case 3:
            ((ProgressDialog)dialog).setMessage("\u6B63\u5728\u5904\u7406\u4E2D,\u8BF7\u7A0D\u5019...");
            ((ProgressDialog)dialog).setCancelable(false);
            break;
        }
    }

    /**
     * Checks the visible groups in order and disables pay at the first unmet rule: name, ID, CVV2
     * and validity text non-empty; phone starting with "1" and 11 characters long; SMS code of at
     * least 6 characters; protocol checked if shown; password non-empty. For example, the phone
     * "1380013800" (10 characters) keeps pay disabled.
     */
    final void refreshPayButton()
    {
        if (holderNameGroup.getVisibility() == View.VISIBLE && TextUtils.isEmpty(ownerNameEdit.getText().toString()))
            setPayEnabled(false);
        else
        if (identifyGroup.getVisibility() == View.VISIBLE && TextUtils.isEmpty(identifyEdit.getText().toString()))
            setPayEnabled(false);
        else
        if (creditCardGroup.getVisibility() == View.VISIBLE && TextUtils.isEmpty(cvv2Text.getText().toString()))
            setPayEnabled(false);
        else
        if (creditCardGroup.getVisibility() == View.VISIBLE && TextUtils.isEmpty(validateText.getText().toString()))
            setPayEnabled(false);
        else
        if (phoneGroup.getVisibility() == View.VISIBLE && TextUtils.isEmpty(phoneEdit.getText().toString()))
            setPayEnabled(false);
        else if (phoneGroup.getVisibility() == View.VISIBLE && !phoneEdit.getText().toString().substring(0, 1).equalsIgnoreCase("1"))
            setPayEnabled(false);
        else if (phoneGroup.getVisibility() == View.VISIBLE && phoneEdit.getText().toString().length() != 11)
            setPayEnabled(false);
        else
        if (smsCodeGroup.getVisibility() == View.VISIBLE && (TextUtils.isEmpty(smsCodeEdit.getText().toString()) || smsCodeEdit.getText().toString().length() < 6))
            setPayEnabled(false);
        else
        if (protocolCheckBox.getVisibility() == View.VISIBLE && !protocolCheckBox.isChecked())
            setPayEnabled(false);
        else
        if (cardPasswordGroup.getVisibility() == View.VISIBLE && TextUtils.isEmpty(cardPasswordEdit.getText().toString()))
            setPayEnabled(false);
        else
            setPayEnabled(true);
    }

    protected final void setSmsCode(String code)
    {
        // Does nothing while smsCodeEdit is still null, that is, before onCreate has looked it up.
        if (smsCodeEdit != null)
            smsCodeEdit.setText(code);
    }

    /**
     * Safe keyboard callback: the password and its length; the field shows that many asterisks,
     * e.g. 6 gives "******".
     */
    @Override
    public final void a(String password, int length)
    {
        String mask = "";
        for (int j = 0; j < length; j++)
            mask += "*";

        cardPasswordEdit.setText(mask);
        // Puts the cursor after the last asterisk.
        cardPasswordEdit.setSelection(cardPasswordEdit.length());
        // The real password is kept here for submitPay; the field text set in this method holds
        // only asterisks.
        cardPassword = password;
    }

    private Button payButton;
    private TextView agreementText;
    /**
     * Created by createPayController in onCreate; it carries the card, order, required items and
     * the pay call.
     */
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
    /**
     * Password from a(String, int), sent as CardPwd.
     */
    String cardPassword;
    /**
     * submitPay joins these two into TimeAvailable.
     */
    String expireYear;
    String expireMonth;
    CardEndDimmer cvv2Dimmer;
    /**
     * The card number as handed to the bank info view, masked in onCreate when it is longer than 8
     * characters and contains no "*".
     */
    private String maskedCardNo;
    /**
     * Created once in the constructor; submitPay clears and refills it rather than replacing it.
     */
    ArrayList sendParams;

    public BaseUnbindCardActivity()
    {
        sendParams = new ArrayList();
    }
}
