/*
 * Shows a title, a message and one button that only dismisses; no listener is offered. Setters
 * store their text and call applyTexts, which writes to the views only after onCreate has found
 * them, so texts set before show appear when it is created.
 */
package com.dorvivia.library.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanlatra.lib.R;

/**
 * 带标题的提醒对话框：标题、提示文字和一个确认按钮，按钮关闭对话框。
 * <p/>
 * Texts may be set before or after show.
 */
public class RemindTitleDialog extends AbsDialog {

    private TextView mTitleView;
    private TextView mMessageView;
    private TextView mConfirmButton;
    private CharSequence mTitle;
    private CharSequence mMessage;
    private CharSequence mConfirmText;

    public RemindTitleDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_dialog_remind_title);
        mTitleView = (TextView) findViewById(R.id.lib_tvDialogTitle);
        mMessageView = (TextView) findViewById(R.id.lib_tvDialogMessage);
        mConfirmButton = (TextView) findViewById(R.id.lib_tvDialogConfirm);
        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Applies texts that were set before the dialog was shown.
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

    public void setConfirmText(String text) {
        mConfirmText = text;
        applyTexts();
    }

    /**
     * A confirm text left unset keeps the layout's default (确定).
     */
    private void applyTexts() {
        // Views are null before onCreate; the stored texts wait for the call at the end of it.
        if (mMessageView == null) {
            return;
        }
        // A null title or message empties its view.
        mTitleView.setText(mTitle);
        mMessageView.setText(mMessage);
        if (mConfirmText != null) {
            mConfirmButton.setText(mConfirmText);
        }
    }
}
