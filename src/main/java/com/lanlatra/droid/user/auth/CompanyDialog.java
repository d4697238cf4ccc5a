/*
 * Dialog that cannot be cancelled and shows four recognized license values (name, code, legal
 * person, time) in editable fields. When its one button is pressed, it returns the edited values
 * through the callback. The constructor only stores the values, and onCreate writes them into the
 * views.
 */
package com.lanlatra.droid.user.auth;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dorvivia.library.dialog.AbsDialog;
import com.truckmaster.customer.R;

public class CompanyDialog extends AbsDialog {

    private String name;
    private String code;
    private String legalPerson;
    private String time;
    private EditText mNameEditText;
    private EditText mCodeEditText;
    private EditText mTimeEditText;
    private EditText mPersonEditText;
    private Callback mCallback;

    public CompanyDialog(Context context, String name, String code, String legalPerson, String time, Callback callback) {
        super(context);
        this.name = name;
        this.code = code;
        this.legalPerson = legalPerson;
        this.time = time;
        this.mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_company);
        // Back and outside taps are ignored, so the button is the only way to close the dialog.
        setCancelable(false);

        // init views
        mNameEditText = (EditText) findViewById(R.id.etCompanyAuthName);
        mCodeEditText = (EditText) findViewById(R.id.etCompanyAuthLicenseCode);
        mTimeEditText = (EditText) findViewById(R.id.etCompanyAuthLicenseTime);
        mPersonEditText = (EditText) findViewById(R.id.etCompanyAuthLegalPerson);
        View button = findViewById(R.id.tvCompanyDialogButton);

        // listener
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null callback is allowed: the edits are then discarded, but the dialog still
                // closes.
                if (mCallback != null) {
                    // Each value is trimmed before it is handed back, so "  abc " arrives as
                    // "abc".
                    String name = mNameEditText.getText().toString().trim();
                    String code = mCodeEditText.getText().toString().trim();
                    String legalPerson = mPersonEditText.getText().toString().trim();
                    String time = mTimeEditText.getText().toString().trim();
                    mCallback.onButtonClick(name, code, legalPerson, time);
                }
                // The dialog is dismissed after the callback, whether or not a callback was set.
                dismiss();
            }
        });

        // set text
        mNameEditText.setText(this.name);
        mCodeEditText.setText(this.code);
        mTimeEditText.setText(this.time);
        mPersonEditText.setText(this.legalPerson);
    }

    /**
     * Receives the four trimmed field values in the order name, code, legal person, time.
     */
    public interface Callback {
        void onButtonClick(String name, String code, String legalPerson, String time);
    }
}
