/*
 * Dialog that cannot be cancelled and shows one editable time field, prefilled from the
 * constructor. Pressing its button passes the trimmed text to the callback and closes the dialog.
 */
package com.lanlatra.droid.user.auth;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dorvivia.library.dialog.AbsDialog;
import com.truckmaster.customer.R;

public class IDCardBackDialog extends AbsDialog {

    private String time;
    private EditText mTimeEditText;
    private Callback mCallback;

    public IDCardBackDialog(Context context, String time, Callback callback) {
        super(context);
        this.time = time;
        this.mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_id_card_back);
        // The button is the only way out, because back and outside taps are ignored.
        setCancelable(false);

        // init views
        mTimeEditText = (EditText) findViewById(R.id.etAuthIdCardTime);
        View button = findViewById(R.id.tvIDCardFrontButton);

        // listener
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null callback the edit is discarded, but the dialog still closes on the
                // next line.
                if (mCallback != null) {
                    String time = mTimeEditText.getText().toString().trim();
                    mCallback.onButtonClick(time);
                }
                dismiss();
            }
        });

        // set text
        mTimeEditText.setText(this.time);
    }

    public interface Callback {
        void onButtonClick(String time);
    }
}
