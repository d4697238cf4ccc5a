/*
 * Shows a dialog that the user cannot cancel by back press or outside touch. The user either picks
 * one fee from a grid of FeeBean entries or types an amount, and the dialog reports the chosen
 * amount through Callback.onButtonClick. The grid and the text field exclude each other: a grid
 * click checks only the clicked entry and drops the field's focus, while focusing the field
 * unchecks every entry. The checked flags are written onto the beans of the list passed in, so
 * they are shared with the caller and persist across dialogs built on the same list.
 */
package com.lanlatra.droid.order.appointment.modules;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dorvivia.library.app.App;
import com.dorvivia.library.app.adapter.BaseAbstractAdapter;
import com.dorvivia.library.dialog.AbsDialog;
import com.truckmaster.customer.R;
import com.lanlatra.droid.bean.FeeBean;

import java.util.ArrayList;

public class FeeDialog extends AbsDialog {

    private GridView mGridView;
    private ArrayList<FeeBean> mList;
    private Adapter mAdapter;
    private Callback mCallback;
    private EditText mEditText;

    public FeeDialog(Context context, ArrayList<FeeBean> list, Callback callback) {
        super(context);
        // The caller's list is kept by reference, so the dialog's selection is written straight
        // into the caller's beans.
        mList = list;
        mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_appointment_fee);
        // Back press and outside touches do not dismiss the dialog, so only the cancel and commit
        // views close it.
        setCancelable(false);

        mEditText = (EditText) findViewById(R.id.etAppointmentFeeDialog);
        mGridView = (GridView) findViewById(R.id.gvAppointmentFeeDialog);
        mAdapter = new Adapter();
        mAdapter.resetDataList(mList);
        mGridView.setAdapter(mAdapter);

        View cancel = findViewById(R.id.tvAppointmentFeeDialogCancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without calling the callback, so the caller keeps whatever fee it had
                // before.
                dismiss();
            }
        });

        View commit = findViewById(R.id.tvAppointmentFeeDialogCommit);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdapter != null && mList != null) {
                    float count = 0;
                    int size = mList.size();

                    // Takes the value of the first checked entry; the item click handler keeps at
                    // most one entry checked.
                    for (int i=0; i<size; i++) {
                        FeeBean b =  mList.get(i);
                        if (b.isChecked()) {
                            count = b.getValue();
                            break;
                        }
                    }

                    // nothing selected in the grid: fall back to the typed amount
                    if (count == 0) {
                        // A checked entry whose value is 0 also lands here. Empty or non-numeric
                        // text throws and leaves count at 0, e.g. "12.5" gives 12.5f while "" or
                        // "abc" gives 0.
                        String input = mEditText.getText().toString().trim();
                        try {
                            count = Float.parseFloat(input);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The callback runs before dismiss and receives 0 when neither the grid nor
                    // the field yields an amount.
                    if (mCallback != null) {
                        mCallback.onButtonClick(count);
                    }
                    dismiss();
                }
            }
        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Checks only the clicked position and unchecks all others, e.g. clicking position
                // 2 in a four-item list leaves only bean 2 checked.
                int size = mList.size();
                for (int i=0; i<size; i++) {
                    FeeBean b =  mList.get(i);
                    if (i == position) {
                        b.setChecked(true);
                    } else {
                        b.setChecked(false);
                    }
                }
                // Redraws the cells so the new checked state shows. Clearing focus means the field
                // must be tapped again to trigger its focus handler.
                mAdapter.notifyDataSetChanged();
                mEditText.clearFocus();
            }
        });

        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only a gain of focus clears the grid. Typed text survives a later grid click,
                // but commit ignores it while a non-zero entry is checked.
                if (hasFocus && mAdapter != null && mList != null) {
                    int size = mList.size();
                    for (int i=0; i<size; i++) {
                        mList.get(i).setChecked(false);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Renders each fee as one text cell; the money format string is loaded once, when the adapter
     * is built.
     */
    private class Adapter extends BaseAbstractAdapter<FeeBean> {

        private String mFormat;

        Adapter() {
            mFormat = App.getInstance().getString(R.string.appointment_dialog_fee_money);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.item_appointment_fee;
        }

        @Override
        protected void inflate(View convertView, FeeBean feeBean, int position) {
            TextView tv = (TextView) findViewById(R.id.tvAppointmentFeeItem);
            // Both branches set the background and the text color, so every bind fully decides a
            // cell's look from isChecked alone.
            tv.setText(String.format(mFormat, feeBean.getValue()));

            if (feeBean.isChecked()) {
                tv.setBackgroundResource(R.drawable.round_rect_orange_stroke);
                tv.setTextColor(App.getInstance().getResources().getColor(com.lanlatra.lib.R.color.color_orange));
            } else {
                tv.setBackgroundResource(R.drawable.round_rect_gray_stroke);
                tv.setTextColor(App.getInstance().getResources().getColor(com.lanlatra.lib.R.color.color_text_content));
            }
        }
    }

    /**
     * Receives the committed amount and is not called when the user cancels.
     */
    public interface Callback {
        void onButtonClick(float fee);
    }
}
