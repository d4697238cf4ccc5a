/*
 * Shows one invoice fetched by order id. launch packs the id into the intent; onCreateExecute
 * reads it back, closes the screen if it is absent or empty, and asks the presenter to load it.
 * The presenter answers through onDataRequestSuccess, which copies the invoice fields into the
 * injected text views, and the back button closes the screen.
 */
package com.lanlatra.droid.pay.invoice.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorvivia.library.app.mvp.BaseMVPActivity;
import com.dorvivia.library.app.mvp.IUI;
import com.dorvivia.library.utils.text.StringUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.bean.InvoiceBean;

public class InvoiceDetailActivity extends BaseMVPActivity<InvoiceDetailPresenter> implements IInvoiceDetailUI
{
    /**
     * Extra key shared by launch and onCreateExecute; both must use the same key for the id to
     * arrive.
     */
    private static final String KEY_ORDER_ID = "keyOrderId";

    @InjectView(R.id.tvInvoiceDetailTime)
    TextView mTimeTextView;

    @InjectView(R.id.tvInvoiceDetailType)
    TextView mTypeTextView;

    @InjectView(R.id.tvInvoiceDetailTitle)
    TextView mTitleTextView;

    @InjectView(R.id.tvInvoiceDetailName)
    TextView mNameTextView;

    @InjectView(R.id.tvInvoiceDetailPhone)
    TextView mPhoneTextView;

    @InjectView(R.id.tvInvoiceDetailIdentify)
    TextView mIdentifyTextView;

    @InjectView(R.id.tvInvoiceDetailBankName)
    TextView mBankNameTextView;

    @InjectView(R.id.tvInvoiceDetailBankCard)
    TextView mBankCardTextView;

    @InjectView(R.id.tvInvoiceDetailAddress)
    TextView mAddressTextView;

    @InjectView(R.id.tvInvoiceDetailComment)
    TextView mCommentTextView;

    private String mOrderId;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_invoice_detail;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState)
    {
        // A start without extras carries no order id, so the screen closes before any request is
        // made.
        if (getIntent() == null || getIntent().getExtras() == null)
        {
            finishActivity();

            return;
        }

        mOrderId = getIntent().getExtras().getString(KEY_ORDER_ID);

        // An absent or empty id also closes the screen, so the presenter only receives a non-empty
        // id from here.
        if (StringUtils.isNullOrEmpty(mOrderId))
        {
            finishActivity();

            return;
        }

        getPresenter().requestInvoiceDetail(mOrderId);
    }

    @Override
    public void onDataRequestSuccess(InvoiceBean data)
    {
        // The reply arrives asynchronously, possibly after the user has left; writing to views of
        // a destroyed or finishing activity is skipped, as is a null invoice.
        if (isActivityDestroyed() || isFinishing() || data == null)
        {
            return;
        }

        // 时间
        mTimeTextView.setText(data.getCreateDate());

        // 类型
        if (data.getInvoiceType() == 1)
        {
            // Type code 1 selects the special-invoice label; every other value, such as 0 or an
            // unknown code, shows the common label.
            mTypeTextView.setText(R.string.invoice_type_special);
        }
        else
        {
            mTypeTextView.setText(R.string.invoice_type_common);
        }

        // 抬头
        mTitleTextView.setText(data.getInvoiceHead());

        // 姓名
        mNameTextView.setText(data.getName());

        // 手机号
        mPhoneTextView.setText(data.getTelMobile());

        // 纳税人识别号
        mIdentifyTextView.setText(data.getTaxpayerNo());

        // 开户行
        mBankNameTextView.setText(data.getBankName());

        // 银行卡号
        mBankCardTextView.setText(data.getBankCardNo());

        // 地址
        mAddressTextView.setText(data.getAddress());

        // 备注
        mCommentTextView.setText(data.getNotes());
    }

    @Override
    protected InvoiceDetailPresenter createPresenter()
    {
        return new InvoiceDetailPresenter();
    }

    @Override
    protected IUI getUI()
    {
        return this;
    }

    /**
     * Listener wiring comes from the injector; only the back image id is handled here.
     */
    @OnClick({R.id.ivInvoiceDetailBack})
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ivInvoiceDetailBack:
                finishActivity();
                break;

            default:
                break;
        }
    }

    /**
     * Only the order id travels in the intent; the invoice itself is fetched by the presenter on
     * each start.
     */
    public static void launch(Activity activity, String orderId)
    {
        Intent intent = new Intent(activity, InvoiceDetailActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString(KEY_ORDER_ID, orderId);

        intent.putExtras(bundle);

        activity.startActivity(intent);
    }
}
