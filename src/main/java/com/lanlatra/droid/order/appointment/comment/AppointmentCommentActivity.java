/*
 * Lets the user edit an appointment comment and returns it to the launching activity. launch
 * passes any existing comment in the intent extras, and onCreate puts it in the editor. The
 * activity itself watches the text to keep a character counter current. Every exit goes through
 * finish, which writes the trimmed text back under KEY_COMMENT with RESULT_OK.
 */
package com.lanlatra.droid.order.appointment.comment;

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
import com.dorvivia.library.app.BaseActivity;
import com.dorvivia.library.toast.ToastUtils;
import com.dorvivia.library.utils.text.StringUtils;
import com.truckmaster.customer.R;

public class AppointmentCommentActivity extends BaseActivity implements TextWatcher {

	/**
	 * Extra key used both for the incoming comment and for the returned result.
	 */
	public static final String KEY_COMMENT = "keyComment";

	@InjectView(R.id.etAppointmentComment)
	EditText mEditText;

	@InjectView(R.id.tvAppointmentCommentCount)
	TextView mCountTextView;

	private String mCountFormat;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_appointment_comment;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Opening without extras is allowed; the editor then simply starts empty.
		if (getIntent() != null && getIntent().getExtras() != null) {
			mEditText.setText(getIntent().getExtras().getString(KEY_COMMENT));
		}
		// The format gets one integer argument, here and in afterTextChanged; the counter starts
		// at 0.
		mCountFormat = App.getInstance().getString(R.string.feedback_count);
		mCountTextView.setText(String.format(mCountFormat, 0));
		mEditText.addTextChangedListener(this);
	}

	@Override
	protected void onDestroy() {
		// This guard avoids a NullPointerException if the view was never bound, for example when
		// onCreate failed before binding.
		if (mEditText != null) {
			mEditText.removeTextChangedListener(this);
		}
		super.onDestroy();
	}

	@OnClick({R.id.ivAppointmentCommentBack, R.id.tvAppointmentCommentButton})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivAppointmentCommentBack:
				finishActivity();
				break;
			case R.id.tvAppointmentCommentButton:
				String comment = mEditText.getText().toString().trim();
				// A comment that is blank after trimming only shows a toast, and the screen stays
				// open.
				if (StringUtils.isNullOrEmpty(comment)) {
					ToastUtils.toastShort(R.string.appointment_comment_empty);
					break;
				}
				finishActivity();
				break;
		}
	}

	@Override
	public void finish() {
		String comment = mEditText.getText().toString().trim();
		Intent intent = getIntent();
		intent.putExtra(KEY_COMMENT, comment);
		setResult(RESULT_OK, intent);
		super.finish();
	}

	public static void launch(Activity activity, int requestCode, String comment) {
		Intent intent = new Intent(activity, AppointmentCommentActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString(KEY_COMMENT, comment);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// This counts the untrimmed text, so spaces are included: "ab " shows 3.
		mCountTextView.setText(String.format(mCountFormat, s.toString().length()));
	}
}
