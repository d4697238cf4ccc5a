/*
 * Shows one driver's profile and lets the user go back, share the profile or call the driver. The
 * profile covers avatar, name, rating, service count, phone, plate number, ID card number and
 * three document photos. launch packs an id and a plate number into the intent, and
 * onCreateExecute reads them, sizes the photo views and asks the presenter for the details. The
 * presenter answers through setDataToUI, which fills the views and stores the bean and phone
 * number that the share and call buttons depend on, so neither button does anything before details
 * arrive.
 */
package com.lanlatra.droid.order.driver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorvivia.library.activity.BigImageActivity;
import com.dorvivia.library.app.App;
import com.dorvivia.library.app.mvp.BaseMVPActivity;
import com.dorvivia.library.app.mvp.IUI;
import com.dorvivia.library.popup.BottomPopupWindow;
import com.dorvivia.library.thirdplatform.imageloader.CoreImageLoader;
import com.dorvivia.library.utils.app.DeviceUtils;
import com.dorvivia.library.utils.app.PixelUtil;
import com.dorvivia.library.utils.text.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.truckmaster.customer.R;
import com.lanlatra.droid.bean.DriverCountBean;
import com.lanlatra.droid.bean.DriverDetailBean;

public class DriverInfoActivity extends BaseMVPActivity<DriverInfoPresenter> implements IDriverInfoUI {

    @InjectView(R.id.tvDriverInfoDriverNo) TextView mDriverNoTextView;
    @InjectView(R.id.llDriverInfoActivityRoot) View mRootView;
    @InjectView(R.id.tvDriverInfoPhone) TextView mPhoneTextView;
    @InjectView(R.id.tvDriverInfoServiceTimes) TextView mTimesTextView;
    @InjectView(R.id.ivDriverInfoPhoto) ImageView mPhotoImageView;
    @InjectView(R.id.ivDriverInfoIdCardBack) ImageView mIdCardBackImageView;
    @InjectView(R.id.ivDriverInfoIdCardFront) ImageView mIdCardFrontImageView;
    @InjectView(R.id.ivDriverInfoDriverPhoto) ImageView mDriverPhotoImageView;
    @InjectView(R.id.tvDriverInfoIdCard) TextView mIdCardTextView;
    @InjectView(R.id.tvDriverInfoCarNo) TextView mCarNoTextView;
    @InjectView(R.id.tvDriverInfoName) TextView mNameTextView;
    @InjectView(R.id.rbDriverInfoRating) RatingBar mRatingBar;
    /**
     * Extras keys shared by launch and onCreateExecute. They must agree, or the id is read as null
     * and the screen closes at once.
     */
    private static final String KEY_ID = "keyId";
    private static final String KEY_PLAT_NUMBER = "keyPlatNumber";
    /**
     * Last bean passed to setDataToUI. share() returns without a popup while it is null, and its
     * id is what the share request sends.
     */
    private DriverDetailBean mDriverInfo;
    private String mId;
    /**
     * Set only from the loaded details; the call button ignores taps while it is null or empty.
     */
    private String mPhone;
    /**
     * Comes from the launching screen rather than the server. It falls back to an empty string
     * when the extra is missing or null, and in that case the plate text view is left as the
     * layout set it.
     */
    private String mPlatNumber;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_driver_info;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        // With no extras, or with an empty id, the activity finishes before initViews and sends no
        // request. A missing plate number alone does not close the screen.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mId = getIntent().getExtras().getString(KEY_ID);
            mPlatNumber = getIntent().getExtras().getString(KEY_PLAT_NUMBER, "");
            if (StringUtils.isNullOrEmpty(mId)) {
                finishActivity();
            } else {
                initViews();
                getPresenter().requestData(mId);
            }
        } else {
            finishActivity();
        }
    }

    private void initViews() {
        // Sizes the two ID card images to share one row and the third photo view to span the
        // width. Example with a 1080px screen where 12dp is 36px: each card is (1080 − 3×36)/2 =
        // 486 wide and 486/1.612 ≈ 301 high. The photo gets 1080 − 2×36 = 1008 by 1008/1.49 ≈ 676,
        // both truncated by the int casts.
        int width = DeviceUtils.getScreenWidth(App.getInstance().getContext());
        int cardWidth = (int) ((width - PixelUtil.dip2px(12) * 3) / 2f);
        int cardHeight = (int) (cardWidth / 1.612f);
        // These casts require each image's parent in the layout to be a LinearLayout; any other
        // parent type throws ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mIdCardFrontImageView.getLayoutParams();
        layoutParams.width = cardWidth;
        layoutParams.height = cardHeight;
        mIdCardFrontImageView.setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) mIdCardBackImageView.getLayoutParams();
        layoutParams.width = cardWidth;
        layoutParams.height = cardHeight;
        mIdCardBackImageView.setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) mDriverPhotoImageView.getLayoutParams();
        // width is reused: from here on it is the screen width minus two 12dp margins, not the raw
        // screen width.
        width = width - PixelUtil.dip2px(12) * 2;
        layoutParams.width = width;
        layoutParams.height = (int) (width / 1.49f);
        mDriverPhotoImageView.setLayoutParams(layoutParams);
    }

    @Override
    protected DriverInfoPresenter createPresenter() {
        return new DriverInfoPresenter();
    }

    @Override
    protected IUI getUI() {
        return this;
    }

    /**
     * The generated injector wires these three ids to this method. A new button needs both an id
     * here and a case below.
     */
    @OnClick({R.id.ivDriverInfoBack, R.id.ivDriverInfoShare, R.id.ivDriverInfoCall})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivDriverInfoBack:
                finishActivity();
                break;
            case R.id.ivDriverInfoShare:
                // The share button offers QQ, WeChat and WeChat Moments, once details have loaded.
                share();
                break;
            case R.id.ivDriverInfoCall:
                // mPhone stays null until details load, so early taps are ignored instead of
                // dialing an empty number.
                if (!StringUtils.isNullOrEmpty(mPhone)) {
                    DeviceUtils.callPhone(this, mPhone);
                }
                break;
        }
    }

    private void share() {
        // Builds a fresh popup on every tap. Each option asks the presenter for share content for
        // its platform, and the presenter, not this popup, performs the share once the reply
        // arrives.
        if (mDriverInfo != null) {
            View view = getLayoutInflater().inflate(R.layout.popup_share_driver_info, null);
            BottomPopupWindow window = new BottomPopupWindow(this, view);
            TextView qqTextView = (TextView) view.findViewById(R.id.tvShareWithQQ);
            TextView wechatTextView = (TextView) view.findViewById(R.id.tvShareWithWechat);
            TextView wechatFriendTextView = (TextView) view.findViewById(R.id.tvShareWithWechatFriends);
            qqTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPresenter().requestShareInfo(DriverInfoPresenter.PLATFORM_QQ, mDriverInfo.getId());
                }
            });
            wechatTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPresenter().requestShareInfo(DriverInfoPresenter.PLATFORM_WECHAT, mDriverInfo.getId());
                }
            });
            wechatFriendTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPresenter().requestShareInfo(DriverInfoPresenter.PLATFORM_WECHAT_FRIENDS, mDriverInfo.getId());
                }
            });
            window.show(mRootView);
        }
    }

    /**
     * Static entry point. number is stored as given and may be null or empty, which only leaves
     * the plate field unset.
     */
    public static void launch(Activity context, String id, String number) {
        Intent intent = new Intent(context, DriverInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ID, id);
        bundle.putString(KEY_PLAT_NUMBER, number);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void setDataToUI(DriverDetailBean data) {
        // The bean is kept even when it is null or the activity is finishing, so share() sees
        // exactly what the last callback delivered. The views are only touched when the activity
        // is alive and data is present.
        mDriverInfo = data;
        if (!isActivityDestroyed() && !isFinishing() && data != null) {
            DisplayImageOptions options = CoreImageLoader.getInstance().getRoundedOptions(R.drawable.default_avatar,
                    PixelUtil.dip2px(30));
            CoreImageLoader.getInstance().display(mPhotoImageView, data.getAvatarUrl(), options);
            mNameTextView.setText(data.getRealName());
            DriverCountBean bean = data.getDriverCount();
            String formatTimeStr = App.getInstance().getString(R.string.driver_info_times);
            // With no count object, the screen shows 0 in the times format string and an empty
            // rating bar.
            if (bean != null) {
                mTimesTextView.setText(String.format(formatTimeStr, bean.getServiceTotalCount()));
                mRatingBar.setRating(bean.getCommentAvgScore());
            } else {
                mTimesTextView.setText(String.format(formatTimeStr, 0));
                mRatingBar.setRating(0);
            }
            mPhone = data.getMobile();
            mPhoneTextView.setText(mPhone);
            if (!StringUtils.isNullOrEmpty(mPlatNumber)) {
                mCarNoTextView.setText(mPlatNumber);
            }
            mIdCardTextView.setText(data.getIdCardNumber());
            mDriverNoTextView.setText(data.getIdCardNumber());
            // Final copies let the click listeners below capture the URLs. Each image opens
            // full-size on tap only when its URL is non-empty; otherwise no listener is attached.
            final String idCardFront = data.getIdCardFrontPicUrl();
            final String idCardBack = data.getIdCardInversePicUrl();
            final String driverLicense = data.getDrivingLicencePicUrl();
            CoreImageLoader.getInstance().display(mIdCardFrontImageView, idCardFront, R.drawable.image_default);
            CoreImageLoader.getInstance().display(mIdCardBackImageView, idCardBack, R.drawable.image_default);
            CoreImageLoader.getInstance().display(mDriverPhotoImageView, driverLicense, R.drawable.image_default);
            if (!StringUtils.isNullOrEmpty(idCardFront)) {
                mIdCardFrontImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BigImageActivity.launch(DriverInfoActivity.this, idCardFront);
                    }
                });
            }
            if (!StringUtils.isNullOrEmpty(idCardBack)) {
                mIdCardBackImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BigImageActivity.launch(DriverInfoActivity.this, idCardBack);
                    }
                });
            }
            if (!StringUtils.isNullOrEmpty(driverLicense)) {
                mDriverPhotoImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BigImageActivity.launch(DriverInfoActivity.this, driverLicense);
                    }
                });
            }
        }
    }
}
