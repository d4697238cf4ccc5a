/*
 * Setters only store their text in a field and call applyTexts, which writes to the views once
 * onCreate has found them. Texts given before show therefore wait for the applyTexts call at the
 * end of onCreate, and later ones show at once. The click handler passes the listener the dialog
 * and the view, so one listener can serve several dialogs.
 */
package com.dorvivia.library.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanlatra.lib.R;

/**
 * 确认对话框：一段提示文字，左右两个按钮。任一按钮都先关闭对话框，再通知监听器。
 * <p/>
 * Texts and the listener may be set before or after show.
 */
public class ConfirmDialog extends AbsDialog implements View.OnClickListener {

    private TextView mMessageView;
    private TextView mLeftButton;
    private TextView mRightButton;
    private CharSequence mMessage;
    private CharSequence mLeftText;
    private CharSequence mRightText;
    private OnButtonClickListener mListener;

    public ConfirmDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_dialog_confirm);
        mMessageView = (TextView) findViewById(R.id.lib_tvDialogMessage);
        mLeftButton = (TextView) findViewById(R.id.lib_tvDialogLeft);
        mRightButton = (TextView) findViewById(R.id.lib_tvDialogRight);
        mLeftButton.setOnClickListener(this);
        mRightButton.setOnClickListener(this);
        // Applies texts stored by setters that ran before the views existed.
        applyTexts();
    }

    public void setMessage(String message) {
        mMessage = message;
        applyTexts();
    }

    public void setLeftButtonText(String text) {
        mLeftText = text;
        applyTexts();
    }

    public void setRightButtonText(String text) {
        mRightText = text;
        applyTexts();
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mListener = listener;
    }

    /**
     * Texts left unset keep the layout's defaults (取消 / 确定).
     */
    private void applyTexts() {
        if (mMessageView == null) {
            return;
        }
        // The message is set even when null, which empties the view; the buttons change only when
        // a text was given.
        mMessageView.setText(mMessage);
        if (mLeftText != null) {
            mLeftButton.setText(mLeftText);
        }
        if (mRightText != null) {
            mRightButton.setText(mRightText);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (mListener == null) {
            return;
        }
        // Only the two buttons use this handler, so other views never reach here; with no listener
        // set, the dialog is still dismissed.
        if (v == mLeftButton) {
            mListener.onLeftButtonClick(this, v);
        } else if (v == mRightButton) {
            mListener.onRightButtonClick(this, v);
        }
    }

    public interface OnButtonClickListener {

        void onLeftButtonClick(ConfirmDialog dialog, View view);

        void onRightButtonClick(ConfirmDialog dialog, View view);
    }
}
