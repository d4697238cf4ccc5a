/*
 * Shows a dialog that cannot be cancelled, whose confirm button text is the money string placed
 * into a resource template, and reports the user's choice through an optional callback. Each
 * button calls the callback, if one was given, and then dismisses the dialog, so the callback
 * always runs before dismissal.
 */
package com.lanlatra.droid.pay;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorvivia.library.app.App;
import com.dorvivia.library.dialog.AbsDialog;
import com.truckmaster.customer.R;

public class PayBalanceDialog extends AbsDialog {

    public interface Callback {
        void onConfirmButtonClick();
        void onCancelButtonClick();
    }

    private TextView mConfirmView;

    private String mMoney;
    private Callback mCallback;

    public PayBalanceDialog(Context context, String money, Callback callback) {
        super(context);
        mMoney = money;
        mCallback = callback;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_balance);

        // The back key and outside taps cannot close the dialog, so it ends only through one of
        // the two buttons below.
        setCancelable(false);
        mConfirmView = (TextView) findViewById(R.id.tvPayBalanceDialogConfirm);
        View cancelVIew = findViewById(R.id.tvPayBalanceDialogCancel);

        String format = App.getInstance().getString(R.string.pay_balance_dialog_format);
        // mMoney is the only format argument, so the template is expected to hold a single
        // placeholder for it.
        mConfirmView.setText(String.format(format, mMoney));

        mConfirmView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onConfirmButtonClick();
                }
                dismiss();
            }
        });

        cancelVIew.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onCancelButtonClick();
                }
                dismiss();
            }
        });
    }

}
