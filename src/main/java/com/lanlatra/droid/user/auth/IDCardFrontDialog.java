/*
 * Dialog that cannot be cancelled and shows a recognized name, card number and address in editable
 * fields. The constructor stores the values, onCreate puts them into the views, and the button
 * returns the trimmed edits through the callback before closing.
 */
package com.lanlatra.droid.user.auth;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dorvivia.library.dialog.AbsDialog;
import com.truckmaster.customer.R;

public class IDCardFrontDialog extends AbsDialog {

    private String name;
    private String cardNo;
    private String address;
    private EditText mNameEditText;
    private EditText mNoEditText;
    private EditText mAddressEditText;
    private Callback mCallback;

    public IDCardFrontDialog(Context context, String name, String cardNo, String address, Callback callback) {
        super(context);
        this.name = name;
        this.cardNo = cardNo;
        this.address = address;
        this.mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_id_card_front);
        // Back and outside taps are ignored, so the values leave only through the button.
        setCancelable(false);

        // init views
        mNameEditText = (EditText) findViewById(R.id.etAuthName);
        mNoEditText = (EditText) findViewById(R.id.etAuthIdCard);
        mAddressEditText = (EditText) findViewById(R.id.etAuthAddress);
        View button = findViewById(R.id.tvIDCardFrontButton);

        // listener
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null callback is allowed: the edits are then lost, but the dialog still
                // closes.
                if (mCallback != null) {
                    String name = mNameEditText.getText().toString().trim();
                    String no = mNoEditText.getText().toString().trim();
                    String address = mAddressEditText.getText().toString().trim();
                    // The arguments are passed in the order name, card number, address, matching
                    // Callback.onButtonClick.
                    mCallback.onButtonClick(name, no, address);
                }
                dismiss();
            }
        });

        // set text
        mNameEditText.setText(this.name);
        mNoEditText.setText(this.cardNo);
        mAddressEditText.setText(this.address);
    }

    public interface Callback {
        void onButtonClick(String name, String cardNo, String address);
    }
}
