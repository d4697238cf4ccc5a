/*
 * Company verification section. The user picks a license photo through UploadImageManager, and the
 * file is sent to ImageRecognitionModel. The returned url, path and address are stored, and the
 * image is shown with a delete button. Any recognized fields are offered in a CompanyDialog, which
 * fills the four text fields. The host calls checkInput and then the getters to collect the
 * submission. Lifecycle events reach the upload manager only after one has been created.
 */
package com.lanlatra.droid.user.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorvivia.library.activity.BigImageActivity;
import com.dorvivia.library.app.BaseActivity;
import com.dorvivia.library.log.Logger;
import com.dorvivia.library.thirdplatform.imageloader.CoreImageLoader;
import com.dorvivia.library.toast.ToastUtils;
import com.dorvivia.library.utils.text.StringUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.bean.image.CompanyLicenseBean;
import com.lanlatra.droid.bean.image.ImageData;
import com.lanlatra.droid.user.userinfo.UploadImageManager;

import java.io.File;

public class CompanyModule extends BaseModule {

    private static final String TAG = "CompanyModule";

    /**
     * Injected fields are package-private so the injector in the same package can assign them.
     * They are null until onCreate binds them.
     */
    @InjectView(R.id.ivCompanyAuthLicense)
    ImageView mImageView;

    @InjectView(R.id.ivCompanyAuthLicensePlus)
    ImageView mImageViewPlus;

    @InjectView(R.id.ivCompanyAuthLicenseDelete)
    ImageView mImageViewDelete;

    @InjectView(R.id.tvCompanyAuthLicense)
    TextView mLicenseTextView;

    @InjectView(R.id.tvCompanyAuthName)
    TextView mNameTextView;

    @InjectView(R.id.tvCompanyAuthLicenseCode)
    TextView mCodeTextView;

    @InjectView(R.id.etCompanyAuthName)
    EditText mNameEditText;

    @InjectView(R.id.etCompanyAuthLicenseCode)
    EditText mCodeEditText;

    @InjectView(R.id.etCompanyAuthLegalPerson) EditText mPersonEditText;

    @InjectView(R.id.etCompanyAuthLicenseTime) EditText mTimeEditText;

    /**
     * mImageUrl drives the full-size preview, and mImagePath is what checkInput requires. Both are
     * set only by a recognition result that is not null.
     */
    private String mImageUrl;
    private String mImagePath;
    private String mAddress;
    /**
     * A new manager is created on each tap of the plus view. It stays null until the first tap.
     */
    private UploadImageManager mUploadImageManager;

    public CompanyModule(BaseActivity activity, ViewGroup rootView, Callback callback) {
        super(activity, rootView, callback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These calls run after super.onCreate, because the text views must already be bound.
        setTitleText(mLicenseTextView, R.string.auth_license);
        setTitleText(mNameTextView, R.string.auth_company);
        setTitleText(mCodeTextView, R.string.auth_license_code);
    }

    @Override
    @OnClick({R.id.ivCompanyAuthLicensePlus,
            R.id.ivCompanyAuthLicense,
            R.id.ivCompanyAuthLicenseDelete})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ivCompanyAuthLicensePlus :
                // The host is told about this module before the picker opens. Without a callback,
                // tapping plus does nothing at all.
                if (mCallback != null) {
                    mCallback.onModuleChange(this);
                    getLicenseImage();
                }
                break;

            case R.id.ivCompanyAuthLicense :
                // The preview opens only once a recognition result has set the URL.
                if (! StringUtils.isNullOrEmpty(mImageUrl)) {
                    BigImageActivity.launch(mActivity, mImageUrl);
                }
                break;

            case R.id.ivCompanyAuthLicenseDelete :
                // Clearing both url and path makes the preview do nothing and makes checkInput
                // fail again. The text fields and mAddress keep their values.
                mImageViewDelete.setVisibility(View.GONE);
                mImageView.setImageDrawable(null);
                mImageUrl = null;
                mImagePath = null;
                break;

            default:
                break;
        }
    }

    /**
     * 获取营业执照
     */
    private void getLicenseImage() {
        // Any earlier manager is replaced. The two nulls are passed as given to init.
        mUploadImageManager = new UploadImageManager();
        mUploadImageManager.init(mActivity, mRootView, null, null);

        // The picked image is not cropped, is compressed, and has its compress max size set to
        // 800.
        mUploadImageManager.setNeedCrop(false);
        mUploadImageManager.setNeedCompress(true);
        mUploadImageManager.setCompressMaxSize(800);

        mUploadImageManager.setCallback(new UploadImageManager.Callback() {
            @Override
            public void onImageGetCompleted(String imagePath) {
                // If the activity is gone when the image arrives, the result is ignored.
                if (mActivity != null && ! mActivity.isActivityDestroyed()) {
                    Logger.i(TAG, "getLicenseImage image path:" + imagePath);

                    // An empty path or a missing file shows a failure toast and sends nothing for
                    // recognition.
                    if (StringUtils.isNullOrEmpty(imagePath)) {
                        ToastUtils.toastShort(R.string.image_get_failed);
                    } else {
                        final File file = new File(imagePath);
                        if (! file.exists()) {
                            ToastUtils.toastShort(R.string.image_get_failed);
                        } else {
                            // The wait dialog covers the recognition request. It is hidden in the
                            // callback only if the activity is still alive.
                            mActivity.showWaitDialog(null);
                            ImageRecognitionModel.recognitionCompanyLicense(file, new ImageRecognitionModel.CallbackAdapter() {
                                @Override
                                public void onGetCompanyLicense(ImageData<CompanyLicenseBean> imageBean, boolean isSuccess) {
                                    if (mActivity != null && ! mActivity.isActivityDestroyed()) {
                                        mActivity.hideWaitDialog();
                                        // Only imageBean decides the outcome, and isSuccess is not
                                        // read. A null imageBean leaves everything unchanged and
                                        // shows no message.
                                        if (imageBean != null) {

                                            CompanyLicenseBean bean = imageBean.getInfo();

                                            mImageUrl = imageBean.getUrl();
                                            mImagePath = imageBean.getPath();
                                            // With no recognized info, the image is still shown
                                            // and can be deleted, mAddress becomes null, and no
                                            // dialog appears.
                                            mAddress = bean != null ? bean.getAddress() : null;
                                            CoreImageLoader.getInstance().display(mImageView, imageBean.getUrl());
                                            mImageViewDelete.setVisibility(View.VISIBLE);

                                            if (imageBean.getInfo() != null) {
                                                showRecognitionDialog(bean);
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });

        mUploadImageManager.showSelectPopup();
    }

    private void showRecognitionDialog(CompanyLicenseBean info) {
        // The dialog is prefilled with the recognized values. Confirming overwrites all four
        // fields, even with empty strings.
        CompanyDialog dialog = new CompanyDialog(mActivity, info.getName(), info.getReg_num(), info.getPerson(), info.getValid_period(), new CompanyDialog.Callback() {
            @Override
            public void onButtonClick(String name, String code, String legalPerson, String time) {
                mNameEditText.setText(name);
                mCodeEditText.setText(code);
                mPersonEditText.setText(legalPerson);
                mTimeEditText.setText(time);

            }
        });
        dialog.show();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // This is forwarded only once a pick has been started. Before that there is no manager
        // state to save.
        if (mUploadImageManager != null) {
            mUploadImageManager.onSaveInstanceState(outState);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // Releases the upload manager, if one was created, before the base cleanup.
        if (mUploadImageManager != null) {
            mUploadImageManager.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker's result comes back through the activity, so it must reach the manager for
        // onImageGetCompleted to fire.
        if (mUploadImageManager != null) {
            mUploadImageManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 检查输入是否有空值
     *
     * @return 是否都填写了
     */
    public boolean checkInput() {
        // Checks run in the order image, name, code, and the first empty one shows its toast and
        // returns false. Legal person and time are never checked.
        if (StringUtils.isNullOrEmpty(mImagePath)) {
            ToastUtils.toastShort(R.string.company_image_empty);
            return false;
        }

        if (StringUtils.isNullOrEmpty(mNameEditText.getText().toString().trim())) {
            ToastUtils.toastShort(R.string.company_name_empty);
            return false;
        }

        if (StringUtils.isNullOrEmpty(mCodeEditText.getText().toString().trim())) {
            ToastUtils.toastShort(R.string.company_code_empty);
            return false;
        }

        return true;
    }

    /**
     * The text getters return trimmed field contents. getImagePath and getAddress may return null.
     */
    public String getImagePath() {
        return mImagePath;
    }

    public String getName() {
        return mNameEditText.getText().toString().trim();
    }

    public String getAddress() {
        return mAddress;
    }

    public String getLicenseCode() {
        return mCodeEditText.getText().toString().trim();
    }

    public String getLegalPerson() {
        return mPersonEditText.getText().toString().trim();
    }

    public String getTime() {
        return mTimeEditText.getText().toString().trim();
    }
}
