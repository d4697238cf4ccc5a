/*
 * Collects invoice details for one order and hands them to the presenter for submission. The order
 * id arrives through the launch intent, and the screen closes at once if it is absent or empty.
 * Picking an invoice type with the radio group decides which labels carry a required-field
 * asterisk and which fields must be filled. The commit button reads and trims every field, checks
 * them in a fixed order, and stops at the first failure with a toast. Only when all checks pass
 * does it call the presenter, which reports the result.
 */
package com.lanlatra.droid.pay.invoice.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorvivia.library.app.App;
import com.dorvivia.library.app.mvp.BaseMVPActivity;
import com.dorvivia.library.app.mvp.IUI;
import com.dorvivia.library.toast.ToastUtils;
import com.dorvivia.library.utils.text.StringUtils;
import com.truckmaster.customer.R;

public class InvoiceAddActivity
    extends BaseMVPActivity<InvoiceAddPresenter> implements IInvoiceAddUI, RadioGroup.OnCheckedChangeListener
{
    /**
     * Extra key used both by launch to store the order id and by onCreateExecute to read it back,
     * so the two must stay in step.
     */
    private static final String KEY_ORDER_ID = "keyOrderId";

    @InjectView(R.id.rgInvoiceAdd)
    RadioGroup mRadioGroup;
    @InjectView(R.id.rbInvoiceSpecial)
    RadioButton mSpecialRadioButton;
    @InjectView(R.id.rbInvoiceCommon)
    RadioButton mCommonRadioButton;

    @InjectView(R.id.tvInvoiceTitle)
    TextView mTitleTextView;
    @InjectView(R.id.etInvoiceTitle)
    EditText mTitleEditText;

    @InjectView(R.id.tvInvoiceName)
    TextView mNameTextView;
    @InjectView(R.id.etInvoiceName)
    EditText mNameEditText;

    @InjectView(R.id.tvInvoicePhone)
    TextView mPhoneTextView;
    @InjectView(R.id.etInvoicePhone)
    EditText mPhoneEditText;

    @InjectView(R.id.tvInvoiceIdentify)
    TextView mIdentifyTextView;
    @InjectView(R.id.etInvoiceIdentify)
    EditText mIdentifyEditText;

    @InjectView(R.id.tvInvoiceAddress)
    TextView mAddressTextView;
    @InjectView(R.id.etInvoiceAddress)
    EditText mAddressEditText;

    @InjectView(R.id.tvInvoiceBankName)
    TextView mBankNameTextView;
    @InjectView(R.id.etInvoiceBankName)
    EditText mBankNameEditText;

    @InjectView(R.id.tvInvoiceBankCard)
    TextView mBankCardTextView;
    @InjectView(R.id.etInvoiceBankCard)
    EditText mBankCardEditText;

    @InjectView(R.id.etInvoiceComment)
    EditText mCommentEditText;


    /**
     * Set once in onCreateExecute; by the time commit runs it is known to be non-empty, because
     * otherwise the screen would already be finishing.
     */
    private String mOrderId;



    /**
     * Passes the order id as a bundle extra and starts the screen from the given activity; a null
     * or empty id makes the new screen close itself.
     */
    public static void launch(Activity activity, String orderId)
    {
        Intent intent = new Intent(activity, InvoiceAddActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ORDER_ID, orderId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_invoice_add;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState)
    {
        // Without extras there is no order to attach the invoice to, so the screen finishes before
        // any views are wired up.
        if(getIntent() == null || getIntent().getExtras() == null)
        {
            finishActivity();
            return;
        }
        mOrderId = getIntent().getExtras().getString(KEY_ORDER_ID);
        if(StringUtils.isNullOrEmpty(mOrderId))
        {
            finishActivity();
            return;
        }


        // Registered only after the id checks, so a screen that is closing never reacts to type
        // changes.
        mRadioGroup.setOnCheckedChangeListener(this);

        // Before any type is chosen, every label, bank fields included, shows the asterisk, the
        // same as the special-type state.
        setTitleText(mTitleTextView, R.string.invoice_title);
        setTitleText(mNameTextView, R.string.invoice_name);
        setTitleText(mPhoneTextView, R.string.invoice_phone);
        setTitleText(mIdentifyTextView, R.string.invoice_identify);
        setTitleText(mBankNameTextView, R.string.invoice_bank_name);
        setTitleText(mBankCardTextView, R.string.invoice_bank_card);
        setTitleText(mAddressTextView, R.string.invoice_address);
    }

    /**
     * Prepends an HTML font tag holding a colored asterisk to the string resource and renders it
     * with Html.fromHtml, so the label reads as "*" plus the text.
     */
    private void setTitleText(TextView textView, int resId)
    {
        String html = "<font color='#E83D4B'>*</font>";
        textView.setText(Html.fromHtml(html + App.getInstance().getString(resId)));
    }

    @Override
    protected InvoiceAddPresenter createPresenter()
    {
        return new InvoiceAddPresenter();
    }

    @Override
    protected IUI getUI()
    {
        return this;
    }

    /**
     * Serves both the back arrow and the commit button; ids other than these two fall through and
     * do nothing.
     */
    @OnClick({R.id.ivInvoiceAddBack, R.id.tvInvoiceAddCommit}) @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ivInvoiceAddBack:
                finishActivity();
                break;
            case R.id.tvInvoiceAddCommit:
                commit();
                break;
        }
    }

    private void commit()
    {
        // A radio group can start with nothing checked, so an unset type is rejected before any
        // field is read.
        if(!mSpecialRadioButton.isChecked() && !mCommonRadioButton.isChecked())
        {
            ToastUtils.toastShort(R.string.invoice_type_empty);
            return;
        }
        // The checked button maps to a code: special gives 1, common gives 2; commit never reaches
        // the request with any other value.
        int type;
        if(mSpecialRadioButton.isChecked())
        {
            type = 1;
        }
        else
        {
            type = 2;
        }

        // Each value is trimmed first, so a field holding only spaces counts as empty in the
        // checks below.
        String title = mTitleEditText.getText().toString().trim();
        String name = mNameEditText.getText().toString().trim();
        String phone = mPhoneEditText.getText().toString().trim();
        String identify = mIdentifyEditText.getText().toString().trim();
        String bankName = mBankNameEditText.getText().toString().trim();
        String bankCard = mBankCardEditText.getText().toString().trim();
        String address = mAddressEditText.getText().toString().trim();
        String comment = mCommentEditText.getText().toString().trim();

        if(StringUtils.isNullOrEmpty(title))
        {
            ToastUtils.toastShort(R.string.invoice_title_empty);
            return;
        }
        if(StringUtils.isNullOrEmpty(name))
        {
            ToastUtils.toastShort(R.string.invoice_name_empty);
            return;
        }
        if(StringUtils.isNullOrEmpty(phone))
        {
            ToastUtils.toastShort(R.string.invoice_phone_empty);
            return;
        }
        // Runs only after the empty check, so the user sees "empty" and "invalid" as separate
        // messages.
        if(!StringUtils.isMobile(phone))
        {
            ToastUtils.toastShort(R.string.invoice_phone_invalid);
            return;
        }
        if(StringUtils.isNullOrEmpty(identify))
        {
            ToastUtils.toastShort(R.string.invoice_identify_empty);
            return;
        }
        // Bank name and bank card are required only for type 1; for type 2 they are still sent,
        // possibly as empty strings.
        if(type == 1)
        {
            if(StringUtils.isNullOrEmpty(bankName))
            {
                ToastUtils.toastShort(R.string.invoice_bank_name_empty);
                return;
            }
            if(StringUtils.isNullOrEmpty(bankCard))
            {
                ToastUtils.toastShort(R.string.invoice_bank_card_empty);
                return;
            }
        }
        // The comment is never checked and may be sent empty.
        if(StringUtils.isNullOrEmpty(address))
        {
            ToastUtils.toastShort(R.string.invoice_address_empty);
            return;
        }

        // Arguments go in the same order the presenter and service expect; swapping two strings
        // would not fail to compile.
        getPresenter().requestAddInvoice(mOrderId, type, title, name, phone, identify,
                bankName, bankCard, address, comment);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId)
    {
        // Restores the asterisk on the bank labels when the special type is picked again.
        if(checkedId == R.id.rbInvoiceSpecial)
        {
            setTitleText(mTitleTextView, R.string.invoice_title);
            setTitleText(mNameTextView, R.string.invoice_name);
            setTitleText(mPhoneTextView, R.string.invoice_phone);
            setTitleText(mIdentifyTextView, R.string.invoice_identify);
            setTitleText(mBankNameTextView, R.string.invoice_bank_name);
            setTitleText(mBankCardTextView, R.string.invoice_bank_card);
            setTitleText(mAddressTextView, R.string.invoice_address);
        }
        else
        {
            setTitleText(mTitleTextView, R.string.invoice_title);
            setTitleText(mNameTextView, R.string.invoice_name);
            setTitleText(mPhoneTextView, R.string.invoice_phone);
            setTitleText(mIdentifyTextView, R.string.invoice_identify);
            // Common invoices do not require bank details, so these two labels drop the asterisk
            // by taking the plain resource text.
            mBankNameTextView.setText(R.string.invoice_bank_name);
            mBankCardTextView.setText(R.string.invoice_bank_card);
            setTitleText(mAddressTextView, R.string.invoice_address);
        }
    }
}
