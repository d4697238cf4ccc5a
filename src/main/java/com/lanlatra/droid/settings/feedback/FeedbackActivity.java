/*
 * Feedback screen where the user types a message and a phone number, sees a live character count,
 * and submits both to FeedbackPresenter. On create it loads the count format, prefills the phone
 * from the current user, and starts watching the message box. Clicking commit validates the input
 * locally before the presenter sends it, while the back view just closes the screen.
 */
package com.lanlatra.droid.settings.feedback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorvivia.library.app.App;
import com.dorvivia.library.app.mvp.BaseMVPActivity;
import com.dorvivia.library.app.mvp.IUI;
import com.dorvivia.library.toast.ToastUtils;
import com.dorvivia.library.utils.text.StringUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.bean.User;
import com.lanlatra.droid.user.UserManager;

public class FeedbackActivity extends BaseMVPActivity<FeedbackPresenter> implements IFeedbackUI, TextWatcher {

    @InjectView(R.id.etFeedback)
    EditText mEditText;

    @InjectView(R.id.etFeedbackPhone)
    EditText mPhoneEditText;

    @InjectView(R.id.tvFeedbackCount)
    TextView mCountTextView;

    @InjectView(R.id.tvFeedbackCommit)
    TextView mCommitView;

    private String mCountFormat;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        // mCountFormat must be loaded before the watcher is attached below, because
        // afterTextChanged formats with it on every edit.
        mCountFormat = App.getInstance().getString(R.string.feedback_count);
        mCountTextView.setText(String.format(mCountFormat, 0));
        User user = UserManager.getInstance().getUser();
        // Only a non-null mobile is copied in; otherwise the phone box keeps whatever the layout
        // gave it.
        if (user.getMobile() != null) {
            mPhoneEditText.setText(user.getMobile());
        }
        mEditText.addTextChangedListener(this);
    }

    @Override
    protected void onDestroy() {
        // Guarded because mEditText may already be null here; the watcher is removed before
        // super.onDestroy runs.
        if (mEditText != null) {
            mEditText.removeTextChangedListener(this);
        }
        super.onDestroy();
    }

    @Override
    protected FeedbackPresenter createPresenter() {
        return new FeedbackPresenter();
    }

    @Override
    protected IUI getUI() {
        return this;
    }

    @Override
    @OnClick({R.id.ivFeedbackBack, R.id.tvFeedbackCommit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivFeedbackBack: {
                finishActivity();
                break;
            }

            case R.id.tvFeedbackCommit: {
                // Both inputs are trimmed before the checks, so whitespace-only text counts as
                // empty. Checks run in order and the first failure shows one toast and stops; for
                // example, empty content with an empty phone shows only feedback_empty.
                String content = mEditText.getText().toString().trim();
                String phone = mPhoneEditText.getText().toString().trim();
                if (StringUtils.isNullOrEmpty(content)) {
                    ToastUtils.toastShort(R.string.feedback_empty);
                    break;
                }
                if (StringUtils.isNullOrEmpty(phone)) {
                    ToastUtils.toastShort(R.string.feedback_phone_empty);
                    break;
                }
                if (!StringUtils.isMobile(phone)) {
                    ToastUtils.toastShort(R.string.feedback_phone_invalid);
                    break;
                }

                // Only input that passed all three checks reaches the presenter.
                getPresenter().requestAddFeedBack(content, phone);
                break;
            }
        }
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, FeedbackActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counts the raw, untrimmed length, so "hi " shows 3 even though only "hi" would be sent.
        mCountTextView.setText(String.format(mCountFormat, s.toString().length()));
    }
}
