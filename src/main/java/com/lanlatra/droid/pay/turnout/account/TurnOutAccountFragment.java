/*
 * Shows the amount that can be turned out to the account and lets the user confirm it or phone
 * customer service. The amount, order id and trade record id are read from the hosting
 * TurnOutActivity, so the fragment must be attached to that activity. Confirming hands all three
 * values to the presenter, which sends the request and closes the screen on success.
 */
package com.lanlatra.droid.pay.turnout.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorvivia.library.app.App;
import com.dorvivia.library.app.mvp.BaseMVPFragment;
import com.dorvivia.library.app.mvp.IUI;
import com.dorvivia.library.utils.app.DeviceUtils;
import com.dorvivia.library.utils.text.StringUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.http.Api;
import com.lanlatra.droid.pay.turnout.TurnOutActivity;

public class TurnOutAccountFragment extends BaseMVPFragment<TurnOutAccountPresenter> implements ITurnOutAccountUI {
    @InjectView(R.id.tvTurnOutAccount)
    TextView mTextView;
    /**
     * Read once when the view is built, so the limit text and the amount sent on confirm are the
     * same value.
     */
    private double mMoney;

    @Override
    protected View onCreateViewExecute(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_turnout_account, container, false);
        ButterKnife.inject(this, view);
        // The cast requires the host to be TurnOutActivity; any other host throws
        // ClassCastException here.
        mMoney = ((TurnOutActivity) getActivity()).getMoney();
        String text = App.getInstance().getString(R.string.turnout_limit);
        // The resource string is used as a format pattern, with the formatted amount as its single
        // argument.
        mTextView.setText(String.format(text, StringUtils.getFormatMoney(mMoney)));
        return view;
    }

    @Override
    @OnClick({R.id.tvTurnOutAccountButton, R.id.tvTurnOutAccountCallUs})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTurnOutAccountButton:
                // Order id and record id are read from the activity at click time rather than
                // stored in the fragment.
                String orderId = ((TurnOutActivity) getActivity()).getOrderId();
                String tradeRecordId = ((TurnOutActivity) getActivity()).getTradeRecordId();
                getPresenter().requestTurnout(orderId, tradeRecordId, mMoney);
                break;
            case R.id.tvTurnOutAccountCallUs:
                DeviceUtils.callPhone(getActivity(), Api.CUSTOMER_PHONE);
                break;
        }
    }

    @Override
    protected IUI getUI() {
        return this;
    }

    @Override
    protected TurnOutAccountPresenter createPresenter() {
        return new TurnOutAccountPresenter();
    }

    public static TurnOutAccountFragment newInstance() {
        return new TurnOutAccountFragment();
    }
}
