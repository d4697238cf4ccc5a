/*
 * Shows why an identity audit failed and offers to redo person or company verification. launch
 * packs the failure id and user type into intent extras. onCreateExecute reads them back and asks
 * the presenter to load the details. The presenter then calls back getId for the id and
 * onDataRequest with the result. onDataRequest fills a dated title and a numbered reason list, and
 * the action button opens the auth screen matching mType.
 */
package com.lanlatra.droid.message.audit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorvivia.library.app.App;
import com.dorvivia.library.app.mvp.BaseMVPActivity;
import com.dorvivia.library.app.mvp.IUI;
import com.dorvivia.library.utils.text.StringUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.bean.AuditFailureData;
import com.lanlatra.droid.user.auth.company.CompanyAuthActivity;
import com.lanlatra.droid.user.auth.person.PersonAuthActivity;

public class AuditFailureActivity extends BaseMVPActivity<AuditFailurePresenter> implements IAuditFailureUI {

    /**
     * These values travel under KEY_TYPE. MessageProcessor maps a push's extras type onto one of
     * them.
     */
    public static final int TYPE_PERSON = 1;
    public static final int TYPE_COMPANY = 2;

    private static final String KEY_ID = "keyId";
    private static final String KEY_TYPE = "keyType";

    private String mId;
    private int mType;

    @InjectView(R.id.tvAuditFailureContent)
    TextView mContentTextView;

    @InjectView(R.id.tvAuditFailureReasonTitle)
    TextView mReasonTitleTextView;

    @InjectView(R.id.tvAuditFailureReasonContent)
    TextView mReasonContentTextView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audit_failure;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {

        // Without extras the screen closes before anything is read, and no request is made.
        if (null == getIntent() || null == getIntent().getExtras()) {
            finishActivity();
            return;
        }

        mId = getIntent().getExtras().getString(KEY_ID);
        // A missing type reads as 0, which matches neither constant, so the action button would
        // then do nothing.
        mType = getIntent().getExtras().getInt(KEY_TYPE);

        getPresenter().requestData();
    }

    @Override
    protected AuditFailurePresenter createPresenter() {
        return new AuditFailurePresenter();
    }

    @Override
    protected IUI getUI() {
        return this;
    }

    @OnClick({R.id.ivAuditFailureBack, R.id.tvAuditFailureButton})
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.ivAuditFailureBack:

                finishActivity();
                break;

            case R.id.tvAuditFailureButton:

                // Only the two type constants open an auth screen. Any other mType leaves the
                // button inert, while the activity stays open.
                if (mType == TYPE_PERSON) {
                    PersonAuthActivity.launch(this, 3);
                } else if (mType == TYPE_COMPANY) {
                    CompanyAuthActivity.launch(this, 3);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public void onDataRequest(AuditFailureData data) {
        // The response can arrive after the screen is gone or after reset has nulled the views, so
        // both cases are ignored.
        if (isActivityDestroyed() || mContentTextView == null || mReasonContentTextView == null) {
            return;
        }

        String titleFormat = App.getInstance().getString(R.string.message_audit_failure_title);
        // A null or empty create date is formatted as an empty string rather than the text "null".
        String date = "";
        if (!StringUtils.isNullOrEmpty(data.getCreateDate())) {
            date = data.getCreateDate();
        }
        mContentTextView.setText(String.format(titleFormat, date));

        // Reasons are numbered by presence. With label A and notes B the text is "1. A\n2. B";
        // with only notes B it is "1. B"; with neither it is empty.
        StringBuilder sb = new StringBuilder();
        if (!StringUtils.isNullOrEmpty(data.getUnpassLabel())) {
            sb.append("1. ").append(data.getUnpassLabel());
        }

        if (!StringUtils.isNullOrEmpty(data.getNotes())) {
            if (sb.length() > 0) {
                sb.append("\n").append("2. ").append(data.getNotes());
            } else {
                sb.append("1. ").append(data.getNotes());
            }
        }
        mReasonContentTextView.setText(sb.toString());
    }

    /**
     * Android will not start an activity from a non-Activity context without
     * FLAG_ACTIVITY_NEW_TASK. Push handling can call launch from such a context, which is why the
     * flag is added here.
     */
    public static void launch(Context activity, String id, int type) {

        Intent intent = new Intent(activity, AuditFailureActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ID, id);
        bundle.putInt(KEY_TYPE, type);
        intent.putExtras(bundle);
        if (!(activity instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }
}
