/*
 * Runs the personal identity-verification form: the front and back ID card images, plus name, card
 * number, address, validity period and phone fields. A plus tap tells the host callback this
 * module is active, then builds a fresh UploadImageManager that shows a picker and returns a
 * compressed file path. That file goes to ImageRecognitionModel; the result's URL and path are
 * stored per side, and the image is shown with its delete button. If recognition also returned
 * card info, a dialog offers it, and confirming writes the values into the edit fields. The host
 * must forward save-state, destroy and activity-result events, which reach only the latest
 * manager, then call checkInput before reading values through the getters.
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
import com.lanlatra.droid.bean.image.IDCardBackBean;
import com.lanlatra.droid.bean.image.IDCardFrontBean;
import com.lanlatra.droid.bean.image.ImageData;
import com.lanlatra.droid.user.userinfo.UploadImageManager;

import java.io.File;

/**
 * 实名认证-个人认证
 */
public class PersonModule extends BaseModule {
    /**
     * Log tag; only the picked-file path is logged with it.
     */
    private static final String TAG = "PersonModule";

    /**
     * 身份证正面
     */
    @InjectView(R.id.tvAuthIdCardFront)
    TextView mIdCardFrontTextView;

    @InjectView(R.id.ivAuthIdCardFront)
    ImageView mIdCardFrontImageView;

    @InjectView(R.id.ivAuthIdCardFrontDelete)
    ImageView mIdCardFrontDeleteImageView;

    @InjectView(R.id.rlAuthIdCardFront)
    View mIdCardFrontLayout;

    @InjectView(R.id.rlAuthIdFrontSample)
    View mIdCardFrontSampleLayout;

    @InjectView(R.id.ivAuthIdCardFrontPlus)
    View mFrontPlusImageView;

    /**
     * 身份证反面
     */
    @InjectView(R.id.tvAuthIdCardBack)
    TextView mIdCardBackTextView;

    @InjectView(R.id.ivAuthIdCardBack)
    ImageView mIdCardBackImageView;

    @InjectView(R.id.ivAuthIdCardBackDelete)
    ImageView mIdCardBackDeleteImageView;

    @InjectView(R.id.rlAuthIdBackSample)
    View mIdCardBackSampleLayout;

    @InjectView(R.id.rlAuthIdCardBack)
    View mIdCardBackLayout;

    @InjectView(R.id.ivAuthIdCardBackPlus)
    View mBackPlusImageView;

    /**
     * 姓名
     */
    @InjectView(R.id.tvAuthName)
    TextView mNameTextView;

    @InjectView(R.id.etAuthName)
    EditText mNameEditText;

    /**
     * 身份证号码
     */
    @InjectView(R.id.tvAuthIdCard)
    TextView mIdCardTextView;

    @InjectView(R.id.etAuthIdCard)
    EditText mIdCardEditText;

    /**
     * 家庭住址
     */
    @InjectView(R.id.tvAuthAddress)
    TextView mAddressTextView;

    @InjectView(R.id.etAuthAddress)
    EditText mAddressEditText;

    /**
     * 身份证有效期限
     */
    @InjectView(R.id.tvAuthIdCardTime)
    TextView mIdCardTimeTextView;

    @InjectView(R.id.etAuthIdCardTime)
    EditText mIdCardTimeEditText;

    /**
     * 手机号码
     */
    @InjectView(R.id.tvAuthPhone)
    TextView mPhoneTextView;

    @InjectView(R.id.etAuthPhone)
    EditText mPhoneEditText;

    /**
     * 上传图片管理类
     */
    private UploadImageManager mUploadImageManager;

    /**
     * 身份证图片地址
     */
    private String mFrontImagePath;

    /**
     * Path of the recognized back image from ImageData.getPath(); checkInput requires it, and the
     * back delete button nulls it.
     */
    private String mBackImagePath;

    /**
     * Front image URL used for display and the full-screen preview; set only by a recognition
     * result and nulled on delete.
     */
    private String mFrontImageUrl;

    private String mBackImageUrl;

    /**
     * All wiring (activity, root view, callback) is held by BaseModule; this module reads them as
     * mActivity, mRootView and mCallback.
     */
    public PersonModule(BaseActivity activity, ViewGroup root, Callback callback) {
        super(activity, root, callback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The superclass runs first, and by this point the @InjectView fields are already
        // non-null; the setTitleText calls below depend on that.
        super.onCreate(savedInstanceState);
        setTitleText(mIdCardFrontTextView, R.string.auth_id_card_front);
        setTitleText(mIdCardBackTextView, R.string.auth_id_card_back);
        setTitleText(mNameTextView, R.string.auth_name);
        setTitleText(mIdCardTextView, R.string.auth_id_card);
        setTitleText(mPhoneTextView, R.string.auth_phone);
    }

    /**
     * One handler for all six image views; the plus cases start a pick, the image cases preview,
     * and the delete cases clear one side.
     */
    @OnClick({R.id.ivAuthIdCardFrontPlus, R.id.ivAuthIdCardFront, R.id.ivAuthIdCardFrontDelete,
            R.id.ivAuthIdCardBackPlus, R.id.ivAuthIdCardBack, R.id.ivAuthIdCardBackDelete})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivAuthIdCardFrontPlus:
                // Tells the host this module is active before the picker opens; with a null
                // callback, a plus tap does nothing at all.
                if (mCallback != null) {
                    mCallback.onModuleChange(this);
                    getIdCardFrontImage();
                }
                break;

            case R.id.ivAuthIdCardFront: // 正面图片预览
                // Preview opens only after a recognition result has set the URL; before that, or
                // after a delete, tapping the image is a no-op.
                if (!StringUtils.isNullOrEmpty(mFrontImageUrl)) {
                    BigImageActivity.launch(mActivity, mFrontImageUrl);
                }
                break;

            case R.id.ivAuthIdCardFrontDelete: // 正面图片删除
                // Clearing the path as well as the URL makes checkInput fail for this side until a
                // new image is recognized.
                mIdCardFrontDeleteImageView.setVisibility(View.GONE);
                mIdCardFrontImageView.setImageDrawable(null);
                mFrontImageUrl = null;
                mFrontImagePath = null;
                break;

            case R.id.ivAuthIdCardBackPlus:
                if (mCallback != null) {
                    mCallback.onModuleChange(this);
                    getIdCardBackImage();
                }
                break;

            case R.id.ivAuthIdCardBack: // 反面图片预览
                if (!StringUtils.isNullOrEmpty(mBackImageUrl)) {
                    BigImageActivity.launch(mActivity, mBackImageUrl);
                }
                break;

            case R.id.ivAuthIdCardBackDelete: // 反面图片删除
                mIdCardBackDeleteImageView.setVisibility(View.GONE);
                mIdCardBackImageView.setImageDrawable(null);
                mBackImagePath = null;
                mBackImageUrl = null;
                break;

        }
    }

    /**
     * 获取身份反面图
     */
    public void getIdCardBackImage() {
        // A new manager replaces any earlier one on every call, so lifecycle events go only to the
        // picker started most recently.
        mUploadImageManager = new UploadImageManager();
        mUploadImageManager.init(mActivity, mRootView, null, null);
        mUploadImageManager.setNeedCrop(false);
        mUploadImageManager.setNeedCompress(true);
        // Compression is on and cropping is off; 500 is passed as the manager's compress size
        // limit.
        mUploadImageManager.setCompressMaxSize(500);
        mUploadImageManager.setCallback(new UploadImageManager.Callback() {
            @Override
            public void onImageGetCompleted(String filePath) {
                // The pick can finish after the activity is gone; returning here avoids showing a
                // toast or dialog on a destroyed activity.
                if (mActivity == null || mActivity.isActivityDestroyed()) {
                    return;
                }
                Logger.i(TAG, "getLicenseImage image path:" + filePath);
                // A null or empty path, or a path whose file no longer exists, ends with a failure
                // toast and no wait dialog.
                if (StringUtils.isNullOrEmpty(filePath)) {
                    ToastUtils.toastShort(R.string.image_get_failed);
                    return;
                }
                File image = new File(filePath);
                if (!image.exists()) {
                    ToastUtils.toastShort(R.string.image_get_failed);
                    return;
                }
                // The wait dialog stays up during asynchronous recognition and is hidden only in
                // the callback, and only while the activity is alive.
                mActivity.showWaitDialog(null);
                ImageRecognitionModel.recognitionIDCardBack(image, new ImageRecognitionModel.CallbackAdapter() {
                    @Override
                    public void onGetIDCardBack(ImageData<IDCardBackBean> data, boolean isSuccess) {
                        if (mActivity == null || mActivity.isActivityDestroyed()) {
                            return;
                        }
                        mActivity.hideWaitDialog();
                        // Success is judged by data being non-null, not by isSuccess. With null
                        // data the side stays empty and checkInput will reject it.
                        if (data != null) {
                            mBackImagePath = data.getPath();
                            mBackImageUrl = data.getUrl();
                            CoreImageLoader.getInstance().display(mIdCardBackImageView, data.getUrl());
                            mIdCardBackDeleteImageView.setVisibility(View.VISIBLE);
                            // The image is kept even without recognized info; the dialog just
                            // isn't shown and the fields stay as typed.
                            if (data.getInfo() != null) {
                                showBackRecognitionDialog(data.getInfo());
                            }
                        }
                    }
                });
            }
        });
        mUploadImageManager.showSelectPopup();
    }

    /**
     * 身份证反面图片信息对话框
     */
    private void showBackRecognitionDialog(IDCardBackBean bean) {
        // The dialog is seeded with the recognized end date; its button writes the chosen value
        // into the validity-period field.
        IDCardBackDialog dialog = new IDCardBackDialog(mActivity, bean.getEnddate(), new IDCardBackDialog.Callback() {
            @Override
            public void onButtonClick(String time) {
                if (mActivity == null || mActivity.isActivityDestroyed()) {
                    return;
                }
                mIdCardTimeEditText.setText(time);
            }
        });
        dialog.show();
    }

    /**
     * 获取身份证正面图
     */
    public void getIdCardFrontImage() {
        // Same pick-and-recognize flow as getIdCardBackImage, but it fills the front slot and
        // offers name, number and address.
        mUploadImageManager = new UploadImageManager();
        mUploadImageManager.init(mActivity, mRootView, null, null);
        mUploadImageManager.setNeedCrop(false);
        mUploadImageManager.setNeedCompress(true);
        mUploadImageManager.setCompressMaxSize(500);
        mUploadImageManager.setCallback(new UploadImageManager.Callback() {
            @Override
            public void onImageGetCompleted(String filePath) {
                if (mActivity == null || mActivity.isActivityDestroyed()) {
                    return;
                }
                Logger.i(TAG, "getLicenseImage image path:" + filePath);
                if (StringUtils.isNullOrEmpty(filePath)) {
                    ToastUtils.toastShort(R.string.image_get_failed);
                    return;
                }
                File image = new File(filePath);
                if (!image.exists()) {
                    ToastUtils.toastShort(R.string.image_get_failed);
                    return;
                }
                mActivity.showWaitDialog(null);
                ImageRecognitionModel.recognitionIDCardFront(image, new ImageRecognitionModel.CallbackAdapter() {
                    @Override
                    public void onGetIDCardFront(ImageData<IDCardFrontBean> data, boolean isSuccess) {
                        if (mActivity == null || mActivity.isActivityDestroyed()) {
                            return;
                        }
                        mActivity.hideWaitDialog();
                        if (data != null) {
                            // Info may be null; it is dereferenced only inside
                            // showFrontRecognitionDialog, after the null check below.
                            IDCardFrontBean bean = data.getInfo();
                            mFrontImageUrl = data.getUrl();
                            mFrontImagePath = data.getPath();
                            CoreImageLoader.getInstance().display(mIdCardFrontImageView, data.getUrl());
                            mIdCardFrontDeleteImageView.setVisibility(View.VISIBLE);
                            if (data.getInfo() != null) {
                                showFrontRecognitionDialog(bean);
                            }
                        }
                    }
                });
            }
        });
        mUploadImageManager.showSelectPopup();
    }

    /**
     * 显示身份证正面识别结果对话框
     */
    private void showFrontRecognitionDialog(IDCardFrontBean bean) {
        // The recognized name, number and address pre-fill the dialog; confirming overwrites all
        // three edit fields, even ones the user already typed in.
        IDCardFrontDialog dialog = new IDCardFrontDialog(mActivity, bean.getName(), bean.getNumber(),
                bean.getAddress(), new IDCardFrontDialog.Callback() {
            @Override
            public void onButtonClick(String name, String cardNo, String address) {
                if (mActivity == null || mActivity.isActivityDestroyed()) {
                    return;
                }
                mNameEditText.setText(name);
                mIdCardEditText.setText(cardNo);
                mAddressEditText.setText(address);
            }
        });
        dialog.show();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lets the active picker save its own state before the superclass writes the bundle;
        // nothing is saved if no pick was ever started.
        if (mUploadImageManager != null) {
            mUploadImageManager.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // Releases the latest manager first, then the superclass cleans up.
        if (mUploadImageManager != null) {
            mUploadImageManager.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera or gallery results return through the activity, so they must reach the manager
        // that launched the picker.
        if (mUploadImageManager != null) {
            mUploadImageManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 检查输入
     */
    public boolean checkInput() {
        // Checks run in a fixed order and only the first failure is toasted. For example, with a
        // front path set, a back path empty and a blank name, only the back-image toast appears.
        // Address and validity period are not required.
        boolean flag = false;
        if (StringUtils.isNullOrEmpty(mFrontImagePath)) {
            ToastUtils.toastShort(R.string.id_card_front_image_empty);
        } else if (StringUtils.isNullOrEmpty(mBackImagePath)) {
            ToastUtils.toastShort(R.string.id_card_back_image_empty);
        } else {
            // Trimming means a whitespace-only entry counts as empty.
            String name = mNameEditText.getText().toString().trim();
            if (StringUtils.isNullOrEmpty(name)) {
                ToastUtils.toastShort(R.string.id_card_name_empty);
            } else {
                String idCardNo = mIdCardEditText.getText().toString().trim();
                if (StringUtils.isNullOrEmpty(idCardNo)) {
                    ToastUtils.toastShort(R.string.id_card_id_card_empty);
                } else {
                    String phone = mPhoneEditText.getText().toString().trim();
                    if (StringUtils.isNullOrEmpty(phone)) {
                        ToastUtils.toastShort(R.string.id_card_phone_empty);
                    } else {
                        flag = true;
                    }
                }
            }
        }
        return flag;
    }

    /**
     * 获取身份证正面图片地址
     */
    public String getFrontImagePath() {
        // May be null if the front image was never recognized or was deleted; call checkInput
        // first.
        return mFrontImagePath;
    }

    /**
     * 获取身份证反面图片地址
     */
    public String getBackImagePath() {
        // Null under the same conditions as the front path.
        return mBackImagePath;
    }

    /**
     * 获取姓名
     */
    public String getName() {
        // Each text getter trims, matching the values that checkInput validated.
        return mNameEditText.getText().toString().trim();
    }

    /**
     * 获取身份证号码
     */
    public String getIDCardNo() {
        return mIdCardEditText.getText().toString().trim();
    }

    /**
     * 获取居住地址
     */
    public String getAddress() {
        return mAddressEditText.getText().toString().trim();
    }

    /**
     * 获取身份证使用期限
     */
    public String getTime() {
        // Unvalidated; it may be empty, or hold the text the back-side dialog set.
        return mIdCardTimeEditText.getText().toString().trim();
    }

    /**
     * 获取手机号码
     */
    public String getPhone() {
        return mPhoneEditText.getText().toString().trim();
    }
}
