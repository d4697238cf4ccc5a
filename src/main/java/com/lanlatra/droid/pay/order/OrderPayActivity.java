/*
 * Lets the user pay part or all of an order. launch puts the order, a pay-to code and the caller's
 * origin into the intent. onCreateExecute checks them, creates and initialises the PayTypeModule,
 * fills in the order summary and triggers a balance info request. Each edit of the amount field is
 * parsed into mPayMoney, passed to the module and shown on the pay button. Pressing pay sends a
 * nonzero amount to the presenter, first going through a confirmation dialog when balance payment
 * is chosen.
 */
package com.lanlatra.droid.pay.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorvivia.library.app.App;
import com.dorvivia.library.app.mvp.BaseMVPActivity;
import com.dorvivia.library.app.mvp.IUI;
import com.dorvivia.library.toast.ToastUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.appconfig.BalanceManager;
import com.lanlatra.droid.order.list.OrderBean;
import com.lanlatra.droid.pay.PayBalanceDialog;
import com.lanlatra.droid.pay.PayTypeModule;

public class OrderPayActivity extends BaseMVPActivity<OrderPayPresenter> implements IOrderPayUI, TextWatcher
{
    /**
     * Origin codes returned by getFrom; a start without the origin extra counts as
     * FROM_ORDER_DETAIL.
     */
    public static final int FROM_ORDER_LIST = 1;

    public static final int FROM_ORDER_DETAIL = 2;

    private static final String KEY_ORDER_BEAN = "keyOrderBean";

    private static final String KEY_ORDER_PAY_TO = "keyOrderPayTo";

    private static final String KEY_FROM = "keyFrom";

    @InjectView(R.id.tvOrderPayOrderId)
    TextView mOrderIdTextView;

    @InjectView(R.id.tvOrderPayMoney)
    TextView mMoneyTextView;

    @InjectView(R.id.tvOrderPayAlready)
    TextView mAlreadyTextView;

    @InjectView(R.id.etOrderPayNum)
    EditText mNumEditText;

    @InjectView(R.id.tvOrderPayButton)
    TextView mButton;

    private String mButtonFormat;

    private OrderBean mOrder;

    private PayTypeModule mPayTypeModule;

    private float mPayMoney;

    private int mPayTo;

    private int mFrom;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_order_pay;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState)
    {
        if (getIntent() == null || getIntent().getExtras() == null)
        {
            finishActivity();

            return;
        }

        mOrder = (OrderBean) getIntent().getExtras().getSerializable(KEY_ORDER_BEAN);
        // -1 marks an absent pay-to code and, like a missing order, closes the screen, so callers
        // of launch must not pass -1.
        mPayTo = getIntent().getExtras().getInt(KEY_ORDER_PAY_TO, -1);
        mFrom = getIntent().getExtras().getInt(KEY_FROM, FROM_ORDER_DETAIL);

        if (mOrder == null || mPayTo == -1)
        {
            finishActivity();

            return;
        }

        // The module is created before setContent attaches the text watcher, which then feeds it
        // every parsed amount.
        mPayTypeModule = new PayTypeModule(this);
        mPayTypeModule.init();

        setContent();

        // 请求余额信息
        BalanceManager.getInstance().requestBalanceInfo();
    }

    private void setContent()
    {
        // 订单号
        mOrderIdTextView.setText(mOrder.getOrderNo());

        // 订单金额
        String format = App.getInstance().getString(R.string.pay_number);
        // The same pay_number format renders both the order total and the paid total. The button
        // format is cached next, before the watcher is attached, because afterTextChanged needs it
        // on the first edit.
        mMoneyTextView.setText(String.format(format, mOrder.getOrderAmount()));

        // 已支付
        mAlreadyTextView.setText(String.format(format, mOrder.getPayidTotalAmount()));

        // 缓存支付按钮文字格式
        mButtonFormat = App.getInstance().getString(R.string.pay_button);

        // 设置文字监听
        mNumEditText.addTextChangedListener(this);
    }

    @Override
    public int getFrom()
    {
        return mFrom;
    }

    @Override
    protected void onDestroy()
    {
        // Detaches this activity from the field so it gets no more text callbacks after it is
        // destroyed; the null check covers a field that is null at this point.
        if (mNumEditText != null)
        {
            mNumEditText.removeTextChangedListener(this);
        }

        super.onDestroy();
    }

    @Override
    protected OrderPayPresenter createPresenter()
    {
        return new OrderPayPresenter();
    }

    @Override
    protected IUI getUI()
    {
        return this;
    }

    @OnClick({R.id.ivOrderPayBack, R.id.tvOrderPayButton})
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ivOrderPayBack:
                finishActivity();
                break;

            case R.id.tvOrderPayButton:

                if (mPayMoney == 0)
                {
                    ToastUtils.toastShort(R.string.pay_number_empty);
                    break;
                }

                // 余额支付（类型 5），需要二次确认
                int payType = mPayTypeModule.getPayType();

                // Balance payments go through the confirmation dialog; every other type is
                // requested at once.
                if (payType == PayTypeModule.PAY_BALANCE)
                {
                    showBalanceDialog(mOrder, mPayMoney, payType);

                    break;
                }

                mPresenter.requestPayOrder(mOrder, mPayMoney, mPayTypeModule.getPayType());

                break;

            default:
                break;
        }
    }

    private void showBalanceDialog(final OrderBean order, final float payAmount, final int payType)
    {
        // The amount is shown as String.valueOf of the float, so 12.5f appears as 12.5. Confirming
        // requests payment with the values captured at click time, so edits made while the dialog
        // is open are not used, and cancelling sends nothing.
        PayBalanceDialog dialog = new PayBalanceDialog(this, String.valueOf(payAmount), new PayBalanceDialog.Callback()
        {
            @Override
            public void onConfirmButtonClick()
            {
                mPresenter.requestPayOrder(order, payAmount, payType);

                return;
            }

            @Override
            public void onCancelButtonClick()
            {
                return;
            }
        });

        dialog.show();

        return;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        return;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        return;
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        try
        {
            // For input "12.50", mPayMoney becomes 12.5 and the button shows it through the cached
            // format. Input that does not parse, such as an empty field, throws here and leaves
            // both the button text and the module's amount as they were.
            String text = mNumEditText.getText().toString().trim();

            mPayMoney = Float.parseFloat(text);

            if (mPayTypeModule != null)
            {
                mPayTypeModule.setPayAmount(mPayMoney);
            }

            // 支付数字
            mButton.setText(String.format(mButtonFormat, mPayMoney));
        }
        catch (Exception e)
        {
            // 输入为空或无效时不保留上一次的金额
            mPayMoney = 0;

            e.printStackTrace();
        }

        return;
    }

    /**
     * The order travels as a Serializable extra, so OrderBean must stay serializable for
     * onCreateExecute to read it back.
     */
    public static void launch(Activity activity, int payTo, OrderBean order, int from)
    {
        Intent intent = new Intent(activity, OrderPayActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_ORDER_BEAN, order);
        bundle.putInt(KEY_ORDER_PAY_TO, payTo);
        bundle.putInt(KEY_FROM, from);

        intent.putExtras(bundle);

        activity.startActivity(intent);

        return;
    }
}
