/*
 * Shows the user's personal identity verification details as read-only text and two ID card
 * images. On creation, and again each time the activity is restarted, it asks
 * PersonAuthInfoPresenter to fetch the user info. The presenter answers through
 * onAuthInfoRequested, which fills the text views and loads both card images through
 * CoreImageLoader. The back view closes the screen and the commit view opens PersonAuthActivity;
 * coming back from there triggers a fresh fetch through onRestart.
 */
package com.lanlatra.droid.user.auth.info.person;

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
import com.lanlatra.droid.bean.User;
import com.lanlatra.droid.user.auth.person.PersonAuthActivity;

public class PersonAuthInfoActivity extends BaseMVPActivity<PersonAuthInfoPresenter> implements IPersonAuthInfoUI {

    /**
     * Starts the screen with no extras, because the data is fetched after creation rather than
     * passed in.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, PersonAuthInfoActivity.class);
        activity.startActivity(intent);
    }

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
        return R.layout.activity_person_auth_info;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        getPresenter().requestUserInfo();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getPresenter().requestUserInfo();
    }

    @Override
    protected PersonAuthInfoPresenter createPresenter() {
        return new PersonAuthInfoPresenter();
    }

    @Override
    protected IUI getUI() {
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
                PersonAuthActivity.launch(this, 3);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAuthInfoRequested(final User data) {
        mNameTextView.setText(data.getRealName());
        mIdCardTextView.setText(data.getIdCardNumber());
        mIdCardTimeTextView.setText(data.getIdCardExpiryDate());
        mAddressTextView.setText(data.getAddress());
        mPhoneTextView.setText(data.getMobile());

        CoreImageLoader.getInstance().display(mIdCardFrontImageView, data.getIdCardFrontPicUrl());
        CoreImageLoader.getInstance().display(mIdCardBackImageView, data.getIdCardInversePicUrl());

        // The tap-to-enlarge listener is attached only when the URL is non-empty, so an image
        // without a URL stays inert. The handler reads the URL from the User captured by this
        // call, and a later fetch with a URL replaces the listener.
        if (!StringUtils.isNullOrEmpty(data.getIdCardFrontPicUrl())) {
            mIdCardFrontImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BigImageActivity.launch(PersonAuthInfoActivity.this, data.getIdCardFrontPicUrl());
                }
            });
        }
        if (!StringUtils.isNullOrEmpty(data.getIdCardInversePicUrl())) {
            mIdCardBackImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BigImageActivity.launch(PersonAuthInfoActivity.this, data.getIdCardInversePicUrl());
                }
            });
        }

    }
}
