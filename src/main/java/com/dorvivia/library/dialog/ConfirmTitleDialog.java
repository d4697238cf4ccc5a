/*
 * Works like the untitled confirm dialog with one more view for the title. Setters store their
 * text and call applyTexts, which writes to the views only after onCreate has looked them up.
 * Texts set before show wait for the final applyTexts in onCreate, and later ones appear at once.
 * Clicks dismiss before calling the listener, and the listener receives this dialog and the
 * clicked view.
 */
package com.dorvivia.library.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanlatra.lib.R;

/**
 * 带标题的确认对话框：标题、提示文字，左右两个按钮。任一按钮都先关闭对话框，再通知监听器。
 * <p/>
 * Texts and the listener may be set before or after show.
 */
public class ConfirmTitleDialog extends AbsDialog implements View.OnClickListener {

    private TextView mTitleView;
    private TextView mMessageView;
    private TextView mLeftButton;
    private TextView mRightButton;
    private CharSequence mTitle;
    private CharSequence mMessage;
    private CharSequence mLeftText;
    private CharSequence mRightText;
    private OnButtonClickListener mListener;

    public ConfirmTitleDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_dialog_confirm_title);
        mTitleView = (TextView) findViewById(R.id.lib_tvDialogTitle);
        mMessageView = (TextView) findViewById(R.id.lib_tvDialogMessage);
        mLeftButton = (TextView) findViewById(R.id.lib_tvDialogLeft);
        mRightButton = (TextView) findViewById(R.id.lib_tvDialogRight);
        mLeftButton.setOnClickListener(this);
        mRightButton.setOnClickListener(this);
        // Pushes any texts stored before the layout existed into the new views.
        applyTexts();
    }

    /**
     * The title of the dialog's own layout, not the window title.
     */
    public void setTitle(String title) {
        mTitle = title;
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
     * Button texts left unset keep the layout's defaults (取消 / 确定).
     */
    private void applyTexts() {
        // The message view stands for all four views, since onCreate finds them together; before
        // that, each setter stops here after storing its text.
        if (mMessageView == null) {
            return;
        }
        // A null title or message clears its view, while a button's text changes only when one was
        // set.
        mTitleView.setText(mTitle);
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
        // The listener is told which button was pressed by comparing the view with the two stored
        // buttons.
        if (v == mLeftButton) {
            mListener.onLeftButtonClick(this, v);
        } else if (v == mRightButton) {
            mListener.onRightButtonClick(this, v);
        }
    }

    public interface OnButtonClickListener {

        void onLeftButtonClick(ConfirmTitleDialog dialog, View view);

        void onRightButtonClick(ConfirmTitleDialog dialog, View view);
    }
}
