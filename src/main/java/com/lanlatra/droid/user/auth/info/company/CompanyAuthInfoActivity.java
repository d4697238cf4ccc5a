/*
 * Read-only screen that shows the logged-in user's identity details and company authentication
 * details. It asks its presenter for user info when created and again on every restart, so
 * returning from another activity shows freshly fetched data. The presenter calls
 * onAuthInfoRequested with the User, which fills the text views, loads the images and wires image
 * taps to a full-size viewer. The commit button opens CompanyAuthActivity, and the back icon
 * finishes this screen.
 */
package com.lanlatra.droid.user.auth.info.company;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorvivia.library.activity.BigImageActivity;
import com.dorvivia.library.app.mvp.BaseMVPActivity;
import com.dorvivia.library.app.mvp.IUI;
import com.dorvivia.library.thirdplatform.imageloader.CoreImageLoader;
import com.dorvivia.library.utils.text.StringUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.bean.CompanyBean;
import com.lanlatra.droid.bean.User;
import com.lanlatra.droid.user.auth.company.CompanyAuthActivity;

public class CompanyAuthInfoActivity extends BaseMVPActivity<CompanyAuthInfoPresenter> implements ICompanyAuthInfoUI {

    /**
     * The company-section views are injected by the view injector, which also nulls them in reset.
     */
    @InjectView(R.id.tvAuthCompany)
    TextView mCompanyTextView;
    @InjectView(R.id.tvAuthLicenseCode)
    TextView mLicenseCodeTextView;
    @InjectView(R.id.tvAuthLegalPerson)
    TextView mLegalPersonTextView;
    @InjectView(R.id.tvAuthLicenseTime)
    TextView mLicenseTimeTextView;
    @InjectView(R.id.ivAuthLicense)
    ImageView mLicenseImageView;
    /**
     * The person-section views follow: name, ID card number, expiry, address, phone and both card
     * images.
     */
    @InjectView(R.id.tvAuthName)
    TextView mNameTextView;
    @InjectView(R.id.tvAuthIdCard)
    TextView mIdCardTextView;
    @InjectView(R.id.tvAuthIdCardTime)
    TextView mIdCardTimeTextView;
    @InjectView(R.id.tvAuthAddress)
    TextView mAddressTextView;
    @InjectView(R.id.tvAuthPhone)
    TextView mPhoneTextView;
    @InjectView(R.id.ivAuthIdCardFront)
    ImageView mIdCardFrontImageView;
    @InjectView(R.id.ivAuthIdCardBack)
    ImageView mIdCardBackImageView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_auth_info;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        // This is the first load. The presenter shows a wait dialog until the request finishes.
        getPresenter().requestUserInfo();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when this stopped activity comes back to the foreground, for example
        // after the launched edit screen closes. It re-requests the data, so edits made there
        // appear here.
        getPresenter().requestUserInfo();
    }

    @Override
    protected CompanyAuthInfoPresenter createPresenter() {
        return new CompanyAuthInfoPresenter();
    }

    @Override
    protected IUI getUI() {
        // Returns this activity as the UI that the presenter drives.
        return this;
    }

    @OnClick({R.id.ivAuthBack, R.id.tvAuthCommit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivAuthBack:
                finishActivity();
                break;
            case R.id.tvAuthCommit:
                // The integer 3 is passed through unchanged. CompanyAuthActivity decides what it
                // means.
                CompanyAuthActivity.launch(this, 3);
                break;
            default:
                break;
        }
    }

    /**
     * Starts the screen with no extras, because the data is fetched after launch.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, CompanyAuthInfoActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onAuthInfoRequested(final User data) {
        mNameTextView.setText(data.getRealName());
        mIdCardTextView.setText(data.getIdCardNumber());
        mIdCardTimeTextView.setText(data.getIdCardExpiryDate());
        mAddressTextView.setText(data.getAddress());
        mPhoneTextView.setText(data.getMobile());
        // Both images are always handed to the loader, but a tap handler is attached only when the
        // matching URL is non-empty.
        CoreImageLoader.getInstance().display(mIdCardFrontImageView, data.getIdCardFrontPicUrl());
        CoreImageLoader.getInstance().display(mIdCardBackImageView, data.getIdCardInversePicUrl());
        if (!StringUtils.isNullOrEmpty(data.getIdCardFrontPicUrl())) {
            mIdCardFrontImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The captured final data supplies the URL when the tap happens.
                    BigImageActivity.launch(CompanyAuthInfoActivity.this, data.getIdCardFrontPicUrl());
                }
            });
        }
        if (!StringUtils.isNullOrEmpty(data.getIdCardInversePicUrl())) {
            mIdCardBackImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BigImageActivity.launch(CompanyAuthInfoActivity.this, data.getIdCardInversePicUrl());
                }
            });
        }
        // The company views are filled only when the user has a company. Otherwise they keep their
        // layout contents or the values from an earlier load.
        final CompanyBean companyBean = data.getCompany();
        if (companyBean != null) {
            mCompanyTextView.setText(companyBean.getCompanyName());
            mLicenseCodeTextView.setText(companyBean.getBusinessLicenseNumber());
            mLegalPersonTextView.setText(companyBean.getLegalPerson());
            mLicenseTimeTextView.setText(companyBean.getBusinessLicenseExpiryDate());
            // The URL is held in a final local so the click listener below can capture it.
            final String licenseUrl = companyBean.getBusinessLicensePicUrl();
            CoreImageLoader.getInstance().display(mLicenseImageView, licenseUrl);
            if (!StringUtils.isNullOrEmpty(licenseUrl)) {
                mLicenseImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BigImageActivity.launch(CompanyAuthInfoActivity.this, licenseUrl);
                    }
                });
            }
        }
    }
}
