/*
 * Shows and edits the logged-in user's profile: avatar, name, phone, sex, and the personal and
 * company verification states. On create it configures an image manager and registers a callback
 * that hands a picked image file to the presenter for upload, then fills the views from the user
 * cached in UserManager. Each resume asks the presenter to refetch the user. The presenter then
 * calls updateUserInfo to redraw, or resetImageUrl after a photo upload. Saving sends name and
 * sex, while the avatar travels only through the separate upload path.
 */
package com.lanlatra.droid.user.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorvivia.library.app.mvp.BaseMVPActivity;
import com.dorvivia.library.app.mvp.IUI;
import com.dorvivia.library.thirdplatform.imageloader.CoreImageLoader;
import com.dorvivia.library.toast.ToastUtils;
import com.dorvivia.library.utils.app.PixelUtil;
import com.dorvivia.library.utils.text.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.truckmaster.customer.R;
import com.lanlatra.droid.bean.CompanyBean;
import com.lanlatra.droid.bean.User;
import com.lanlatra.droid.user.UserManager;
import com.lanlatra.droid.user.auth.company.CompanyAuthActivity;
import com.lanlatra.droid.user.auth.info.company.CompanyAuthInfoActivity;
import com.lanlatra.droid.user.auth.info.person.PersonAuthInfoActivity;
import com.lanlatra.droid.user.auth.person.PersonAuthActivity;
import com.lanlatra.droid.user.phone.old.OldPhoneActivity;

import java.io.File;

public class UserInfoActivity extends BaseMVPActivity<UserInfoPresenter> implements IUserInfoUI {

    private static final String TAG = "UserInfoActivity";

    @InjectView(R.id.llUserInfoRoot)
    View mRootView;

    @InjectView(R.id.ivUserInfoPhoto)
    ImageView mPhotoImageView;

    @InjectView(R.id.tvUserInfoName)
    TextView mNameTextView;

    @InjectView(R.id.tvUserInfoPhone)
    TextView mPhoneTextView;

    @InjectView(R.id.rgUserInfoSex)
    RadioGroup mSexRadioGroup;

    @InjectView(R.id.llUserInfoAuth)
    View mAuthUserLayout;

    @InjectView(R.id.viewUserInfoAuthDivider)
    View mAuthUserLayoutDivider;

    @InjectView(R.id.tvUserInfoAuth)
    TextView mAuthTextView;

    @InjectView(R.id.tvUserInfoCompanyAuth)
    TextView mCompanyAuthTextView;

    /**
     * Its text switches between the company-auth title and the company-info title, depending on
     * whether the company is authorized.
     */
    @InjectView(R.id.tvUserInfoCompanyAuthTitle)
    TextView mCompanyAuthTitleTextView;

    /**
     * Created in onCreateExecute. The save-state, activity-result and destroy forwards check it
     * for null before using it.
     */
    private UploadImageManager mUploadImageManager;

    @Override protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    /**
     * Passes mRootView and mPhotoImageView to the manager, so the views must already be bound.
     * savedInstanceState is handed over so the manager gets back what onSaveInstanceState stored.
     */
    @Override protected void onCreateExecute(Bundle savedInstanceState) {
        mUploadImageManager = new UploadImageManager();
        mUploadImageManager.init(this, mRootView, mPhotoImageView, savedInstanceState);
        mUploadImageManager.setNeedCrop(true);
        mUploadImageManager.setNeedCompress(true);
        mUploadImageManager.setCompressMaxSize(500);
        mUploadImageManager.setNeedSquare(true);
        mUploadImageManager.setCallback(new UploadImageManager.Callback() {
            @Override
            public void onImageGetCompleted(String data) {
                // An empty path and a file that no longer exists both end in the same
                // avatar-missing toast; only an existing file reaches the upload.
                if (StringUtils.isNullOrEmpty(data)) {
                    ToastUtils.toastShort(R.string.avatar_not_exist);
                } else {
                    File file = new File(data);
                    if(!file.exists()){
                        ToastUtils.toastShort(R.string.avatar_not_exist);
                        return;
                    }
                    getPresenter().requestUploadUserPhoto(file);
                }
            }
        });
        // Draws from the cached user straight away; onResume then refetches and redraws through
        // updateUserInfo.
        setUserInfo();
    }

    @Override protected void onResume() {
        super.onResume();
        // Runs on first show after onCreateExecute, and again each time the user returns from the
        // phone or verification screens, so changes made there are fetched.
        getPresenter().requestUserInfo();
    }

    private void setUserInfo(){
        // Returns early once the activity is destroyed or the photo view is gone, because
        // updateUserInfo can arrive from a network callback after that.
        if(isActivityDestroyed() || mPhotoImageView == null){
            return;
        }
        final User user = UserManager.getInstance().getUser();

        // The same -1 and 30 dp (converted to pixels) options are built in resetImageUrl, so both
        // paths draw the avatar alike.
        DisplayImageOptions roundedOptions = CoreImageLoader.getInstance().getRoundedOptions(
                -1,
                PixelUtil.dip2px(30));
        CoreImageLoader.getInstance().display(mPhotoImageView, user.getAvatarUrl(), roundedOptions);
        mNameTextView.setText(user.getRealName());
        mPhoneTextView.setText(user.getMobile());
        // Sex 1 checks male and 2 checks female. Any other value leaves the group's current
        // selection as it was.
        if (user.getSex() == 1) {
            mSexRadioGroup.check(R.id.rbUserInfoMale);
        } else if (user.getSex() == 2) {
            mSexRadioGroup.check(R.id.rbUserInfoFemale);
        }

        CompanyBean companyInfo = user.getCompany();
        // With no company record the label reads not verified and, as in the failed and unverified
        // states, a tap opens CompanyAuthActivity with argument 3.
        if (companyInfo == null) {
            mCompanyAuthTitleTextView.setText(R.string.user_info_company_auth);
            mCompanyAuthTextView.setText(R.string.user_info_not_auth);
            mCompanyAuthTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CompanyAuthActivity.launch(UserInfoActivity.this, 3);
                }
            });
        } else {
            // States are tested in the order authorized, in review, failed, and the first true one
            // wins; anything else counts as not verified. Only the authorized state switches the
            // title to company info and opens the info screen.
            if (companyInfo.isAuthorized()) {
                mCompanyAuthTitleTextView.setText(R.string.user_info_company_info);
                mCompanyAuthTextView.setText(R.string.user_info_auth_already);
                mCompanyAuthTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CompanyAuthInfoActivity.launch(UserInfoActivity.this);
                    }
                });
            } else if (companyInfo.isInAuth()) {
                //在审
                mCompanyAuthTitleTextView.setText(R.string.user_info_company_auth);
                mCompanyAuthTextView.setText(R.string.user_info_auth_in_auth);
                // While under review the label does nothing on tap. The null listener also removes
                // a listener set by an earlier pass, since setUserInfo runs again on every
                // refresh.
                mCompanyAuthTextView.setOnClickListener(null);
            }  else if (companyInfo.isAuthorizedFail()) {
                //失败
                mCompanyAuthTitleTextView.setText(R.string.user_info_company_auth);
                mCompanyAuthTextView.setText(R.string.user_info_auth_failed);
                mCompanyAuthTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CompanyAuthActivity.launch(UserInfoActivity.this, 3);
                    }
                });
            } else {
                //未认证
                mCompanyAuthTitleTextView.setText(R.string.user_info_company_auth);
                mCompanyAuthTextView.setText(R.string.user_info_not_auth);
                mCompanyAuthTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CompanyAuthActivity.launch(UserInfoActivity.this, 3);
                    }
                });
            }
        }

        //如果是公司用户，不显示个人认证信息。否则显示。
        if(user.isCompanyUser()){
            mAuthUserLayoutDivider.setVisibility(View.GONE);
            mAuthUserLayout.setVisibility(View.GONE);
        }else{
            mAuthUserLayoutDivider.setVisibility(View.VISIBLE);
            mAuthUserLayout.setVisibility(View.VISIBLE);
            // Same state order as the company branch. Authorized opens PersonAuthInfoActivity, in
            // review is inert, and failed or unverified opens PersonAuthActivity with argument 3.
            if (user.isAuthorized()) {
                mAuthTextView.setText(R.string.user_info_auth_already);
                mAuthTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PersonAuthInfoActivity.launch(UserInfoActivity.this);
                    }
                });
            } else if (user.isInAuth()) {
                mAuthTextView.setText(R.string.user_info_auth_in_auth);
                mAuthTextView.setOnClickListener(null);
            } else if (user.isAuthorizedFail()) {
                mAuthTextView.setText(R.string.user_info_auth_failed);
                mAuthTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PersonAuthActivity.launch(UserInfoActivity.this, 3);
                    }
                });
            } else {
                mAuthTextView.setText(R.string.user_info_not_auth);
                mAuthTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PersonAuthActivity.launch(UserInfoActivity.this, 3);
                    }
                });
            }
        }

    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        if (mUploadImageManager != null) {
            // The manager writes into the same bundle that onCreateExecute passes back to it on
            // recreation.
            mUploadImageManager.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override protected UserInfoPresenter createPresenter() {
        return new UserInfoPresenter();
    }

    @Override protected IUI getUI() {
        return this;
    }

    /**
     * The injector routes these four views' taps here, each through a debouncing listener.
     */
    @OnClick({R.id.ivUserInfoBack, R.id.ivUserInfoPhoto, R.id.tvUserInfoSave, R.id.llUserInfoPhone}) @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivUserInfoBack:
                finishActivity();
                break;
            case R.id.ivUserInfoPhoto:
                // Opens the manager's picker; the result comes back through the callback
                // registered in onCreateExecute.
                mUploadImageManager.showSelectPopup();
                break;
            case R.id.llUserInfoPhone:
                OldPhoneActivity.launch(this);
                break;
            case R.id.tvUserInfoSave: {
                // 姓名和性别一起提交，头像由上传头像单独保存
                int checkedId = mSexRadioGroup.getCheckedRadioButtonId();
                // Maps the checked button back to the codes read in setUserInfo: male gives 1,
                // female 2, and no selection (getCheckedRadioButtonId returns -1) gives 0.
                int sex = checkedId == R.id.rbUserInfoMale ? 1 : checkedId == R.id.rbUserInfoFemale ? 2 : 0;
                // The name is trimmed first. The avatar argument is null, so the presenter builds
                // no logo part.
                getPresenter().requestModifyUserInfo(mNameTextView.getText().toString().trim(), sex, null);
            }
            break;
        }
    }

    @Override protected void onDestroy() {
        if (mUploadImageManager != null) {
            mUploadImageManager.onDestroy();
        }
        super.onDestroy();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is offered to the manager before the superclass sees it.
        if (mUploadImageManager != null) {
            mUploadImageManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, UserInfoActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Called by the presenter after the fetched user has been saved to UserManager, so setUserInfo
     * reads the fresh copy.
     */
    @Override
    public void updateUserInfo() {
        setUserInfo();
    }

    @Override
    public void resetImageUrl(String url) {
        // Shows the new avatar URL from an upload without refetching the user; an empty URL keeps
        // the current image.
        if (mPhotoImageView != null) {
            if(StringUtils.isNullOrEmpty(url)) {
                return;
            }
            DisplayImageOptions roundedOptions = CoreImageLoader.getInstance().getRoundedOptions(
                    -1,
                    PixelUtil.dip2px(30));
            CoreImageLoader.getInstance().display(mPhotoImageView, url, roundedOptions);
        }
    }



}
