package com.lanlatra.droid.user.register;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dorvivia.library.dialog.AbsDialog;
import com.truckmaster.customer.R;

/**
 * Modal choice between personal and company registration, plus a close button. Every button
 * dismisses the dialog. Personal and company then report the choice to the listener if one is set,
 * while close reports nothing. The dialog blocks the back key and outside taps, so its buttons are
 * the only way out.
 */
public class RegisterSelectDialog extends AbsDialog implements View.OnClickListener {

    private OnButtonClickListener mListener;

    public RegisterSelectDialog(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_register_select);
        // Set here as well as by the caller, so the dialog cannot be cancelled whoever creates it.
        setCancelable(false);

        // These lookups must come after setContentView, because before it the views do not exist
        // and the calls return null.
        View personalView = findViewById(R.id.tvRegisterSelectPersonal);
        View companyView = findViewById(R.id.tvRegisterSelectCompany);
        View closeView = findViewById(R.id.ivDialogRegisterSelectClose);

        // All three views share this dialog's onClick, which tells them apart by id.
        personalView.setOnClickListener(this);
        companyView.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivDialogRegisterSelectClose: {
                // Close only dismisses and never calls the listener, so the screen stays as it
                // was.
                dismiss();
            }
            break;
            case R.id.tvRegisterSelectPersonal: {
                // The dialog is dismissed before the listener runs, so it is gone when
                // registration starts. Without a listener, the tap only closes the dialog.
                dismiss();
                if (mListener != null) {
                    mListener.onPersonalButtonClick(this, v);
                }
            }
            break;
            case R.id.tvRegisterSelectCompany: {
                dismiss();
                if (mListener != null) {
                    mListener.onCompanyButtonClick(this, v);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Only one listener is kept. A later call replaces the earlier one, and null turns the
     * callbacks off.
     */
    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mListener = listener;
    }

    /**
     * Both methods receive this dialog and the view that was tapped.
     */
    public interface OnButtonClickListener {

        void onCompanyButtonClick(RegisterSelectDialog dialog, View view);

        void onPersonalButtonClick(RegisterSelectDialog dialog, View view);
    }
}
