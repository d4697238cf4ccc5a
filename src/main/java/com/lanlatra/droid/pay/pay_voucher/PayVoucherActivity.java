/*
 * Lets the user attach payment voucher images, enter the amount and submit, then confirms the
 * trade with the server. The launch helpers put an id, amount, origin, trade number and, for
 * appointments, an order bean into the intent. onCreateExecute reads them back and finishes at
 * once if the extras or the trade number are missing. mPathList holds the chosen image paths plus
 * an empty placeholder kept last, which the grid shows as the add tile; the list survives
 * recreation. Submitting passes the list to the presenter. onUploadSuccess then asks the presenter
 * to confirm the trade, and onPaySuccess picks the next screen by origin.
 */
package com.lanlatra.droid.pay.pay_voucher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorvivia.library.activity.BigImageActivity;
import com.dorvivia.library.app.App;
import com.dorvivia.library.app.adapter.BaseAbstractAdapter;
import com.dorvivia.library.app.mvp.BaseMVPActivity;
import com.dorvivia.library.app.mvp.IUI;
import com.dorvivia.library.dialog.RemindTitleDialog;
import com.dorvivia.library.thirdplatform.imageloader.CoreImageLoader;
import com.dorvivia.library.toast.ToastUtils;
import com.dorvivia.library.utils.app.DeviceUtils;
import com.dorvivia.library.utils.app.PixelUtil;
import com.dorvivia.library.utils.text.StringUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.eventbus.EventDeposit;
import com.lanlatra.droid.main.MainActivity;
import com.lanlatra.droid.order.list.OrderBean;
import com.lanlatra.droid.order.waitmap.WaitMapActivity;
import com.lanlatra.droid.user.userinfo.UploadImageManager;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付凭证
 */
public class PayVoucherActivity extends BaseMVPActivity<PayVoucherPresenter> implements
        IPayVoucherUI {

    /** key:id */
    private static final String        KEY_ID                 = "keyId";
    /** key:money */
    private static final String        KEY_MONEY              = "keyMoney";
    /** key:from */
    private static final String        KEY_FROM               = "keyFrom";
    /** 图片路径列表 */
    private static final String        KEY_PATH_LIST          = "keyPathList";
    /** 创建的订单bean */
    private static final String        KEY_CREATE_ORDER_BEAN  = "keyCreateOrderBean";
    /** key:交易流水号 */
    private static final String        KEY_TRADE_NO           = "keyTradeNo";

    /** 从保证金进来 */
    public static final int            FROM_DEPOSIT           = 1;
    /** 从线下支付进来 */
    public static final int            FROM_OFFLINE_PAY       = 2;
    /** 从预约支付过来，进行的线下支付 */
    public static final int            FROM_APPOINTMENT       = 3;
    /** 判断从哪里过来的(从首页进来的) */
    public static int                  FROM_MAIN              = 4;

    @InjectView(R.id.llPayVoucherRoot)
    View                               mRootView;
    @InjectView(R.id.gvPayVoucher)
    GridView                           mGridView;
    @InjectView(R.id.tvVoucherAccountName)
    TextView                           mAccountNameTextView;
    @InjectView(R.id.tvVoucherAccountBank)
    TextView                           mAccountBankTextView;
    @InjectView(R.id.tvVoucherAccountBankNumber)
    TextView                           mAccountBankNumberTextView;
    @InjectView(R.id.etPayVoucherMoney)
    EditText                           mEditText;

    /**
     * Order id or deposit id from the intent, sent with the upload.
     */
    private String                     mId;
    /**
     * Amount from the intent, used only to prefill the amount field.
     */
    private String                     mMoney;
    private Adapter                    mAdapter;
    /**
     * Origin constant; it selects the upload type and the screen shown after payment.
     */
    private int                        mFrom;
    private UploadImageManager         mUploadImageManager;
    /**
     * Chosen image paths followed by one empty placeholder; null until onCreateExecute restores or
     * builds it.
     */
    private ArrayList<String>          mPathList              = null;
    private OrderBean                  mCreateOrderBean;
    /**
     * Trade number from the intent. The screen will not open without it and confirms it after
     * upload.
     */
    private String                     mTradeNo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_voucher;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        // After recreation, the saved list with its earlier picks is used; on a fresh start
        // mPathList stays null until the placeholder list is built below.
        if (savedInstanceState != null) {
            mPathList = savedInstanceState.getStringArrayList(KEY_PATH_LIST);
        }

        // On this early exit, or on the missing trade number below, nothing else is set up, so
        // mAdapter and mUploadImageManager stay null.
        if (getIntent() == null || getIntent().getExtras() == null) {
            finishActivity();
        } else {

            mId = getIntent().getExtras().getString(KEY_ID);
            mMoney = getIntent().getExtras().getString(KEY_MONEY);
            // An absent origin defaults to FROM_DEPOSIT. The order bean is present only when the
            // screen was opened through launchFromAppointment.
            mFrom = getIntent().getExtras().getInt(KEY_FROM, FROM_DEPOSIT);
            mCreateOrderBean =
                    (OrderBean) getIntent().getExtras().getSerializable(KEY_CREATE_ORDER_BEAN);
            mTradeNo = getIntent().getExtras().getString(KEY_TRADE_NO);

            if (StringUtils.isNullOrEmpty(mTradeNo)) {
                finishActivity();
            } else {
                // The single empty string is the add-tile placeholder and must stay the last
                // entry; the adapter, the click handler and the size checks all rely on it.
                if (mPathList == null) {
                    mPathList = new ArrayList<String>();
                    mPathList.add("");
                }
                mAdapter = new Adapter();
                mGridView.setAdapter(mAdapter);
                mAdapter.resetDataList(mPathList);
                mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The last position is always the add tile. The size test counts the
                        // placeholder, so eight images plus the placeholder (nine entries) still
                        // allow one more pick, and nine images block further picks.
                        if (position == mAdapter.getCount() - 1) {
                            if (mPathList != null && mPathList.size() > 9) {
                                ToastUtils.toastShort(R.string.voucher_count_too_many);
                            } else {
                                if (mUploadImageManager != null) {
                                    mUploadImageManager.showSelectPopup();
                                }
                            }
                        } else {
                            if (mPathList != null) {
                                // Other positions open the chosen image full screen; an empty path
                                // is skipped.
                                String path = mPathList.get(position);
                                if (!StringUtils.isNullOrEmpty(path)) {
                                    BigImageActivity.launch(PayVoucherActivity.this, new File(path));
                                }
                            }
                        }
                    }
                });

                //图片上传管理
                mUploadImageManager = new UploadImageManager();
                // The manager receives the saved state and is set to skip cropping and compress
                // with a maximum size setting of 1000 before images reach the callback.
                mUploadImageManager.init(this, mRootView, null, savedInstanceState);
                mUploadImageManager.setNeedCrop(false);
                mUploadImageManager.setNeedCompress(true);
                mUploadImageManager.setCompressMaxSize(1000);
                mUploadImageManager.setCallback(new UploadImageManager.Callback() {
                    @Override
                    public void onImageGetCompleted(String path) {
                        if (!StringUtils.isNullOrEmpty(path)) {
                            File file = new File(path);
                            if (file.exists()) {
                                if (mPathList != null && mPathList.size() > 0) {
                                    // Each new image is inserted just before the placeholder,
                                    // keeping it last: [""] becomes ["a", ""] after one pick.
                                    // Empty paths and paths to missing files are dropped.
                                    mPathList.add(mPathList.size() - 1, path);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                });

                // Runs only on the full setup path: it fills the amount, shows the tips dialog and
                // makes the account fields copyable.
                initFromUI();
                showTipsDialog();
                setClickToCopyListener();
            }
        }
    }

    /**
     * 支持点击复制信息
     */
    private void setClickToCopyListener() {
        // Each of the three account fields copies its current text to the clipboard on tap and
        // confirms with its own toast; empty text is ignored.
        mAccountNameTextView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = mAccountNameTextView.getText().toString();
                if (!StringUtils.isNullOrEmpty(name)) {
                    StringUtils.copyTextToClipboard(name);
                    ToastUtils.toastShort(R.string.voucher_account_name_copied);
                }
            }
        });
        mAccountBankTextView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = mAccountBankTextView.getText().toString();
                if (!StringUtils.isNullOrEmpty(name)) {
                    StringUtils.copyTextToClipboard(name);
                    ToastUtils.toastShort(R.string.voucher_account_bank_copied);
                }
            }
        });
        mAccountBankNumberTextView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = mAccountBankNumberTextView.getText().toString();
                if (!StringUtils.isNullOrEmpty(name)) {
                    StringUtils.copyTextToClipboard(name);
                    ToastUtils.toastShort(R.string.voucher_account_bank_number_copied);
                }
            }
        });
    }

    /** 弹出提示框 */
    private void showTipsDialog() {
        // Shown on every full setup, including when the screen is recreated from saved state.
        RemindTitleDialog dialog = new RemindTitleDialog(this);
        dialog.setTitle(App.getInstance().getString(R.string.voucher_success_dialog_title));
        dialog.setMessage(App.getInstance().getString(R.string.voucher_success_dialog_message));
        dialog.setConfirmText(App.getInstance().getString(R.string.voucher_success_dialog_button));
        dialog.show();
    }

    private void initFromUI() {
        // Prefills the editable amount with the intent's money; the user may change it before
        // submitting.
        mEditText.setText(mMoney);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (mUploadImageManager != null) {
            // The manager stores its own state first; the path list is then saved for
            // onCreateExecute to read back.
            mUploadImageManager.onSaveInstanceState(outState);
        }
        outState.putSerializable(KEY_PATH_LIST, mPathList);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        if (mUploadImageManager != null) {
            mUploadImageManager.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mUploadImageManager != null) {
            // Every activity result goes to the upload manager before the default handling.
            mUploadImageManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected PayVoucherPresenter createPresenter() {
        return new PayVoucherPresenter();
    }

    @Override
    protected IUI getUI() {
        return this;
    }

    @OnClick({
            R.id.ivPayVoucherBack, R.id.tvPayVoucherButton
    })
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ivPayVoucherBack:
            finishActivity();
            break;
        case R.id.tvPayVoucherButton:
            // The amount is trimmed, so input made only of spaces counts as empty.
            String money = mEditText.getText().toString().trim();
            if (StringUtils.isNullOrEmpty(money)) {
                ToastUtils.toastShort(R.string.voucher_money_empty);
            } else {
                // The upload type is 1 for deposit or main and 2 otherwise. The list passed on
                // still contains the placeholder entry, so one image makes two entries.
                if (mPathList == null || mPathList.size() < 2) {
                    // Fewer than two entries means no image beside the placeholder; more than ten
                    // means more than nine images.
                    ToastUtils.toastShort(R.string.voucher_count_too_little);
                } else if (mPathList.size() > 10) {
                    ToastUtils.toastShort(R.string.voucher_count_too_many);
                } else {
                    // Deposit and home origins upload with TYPE_DEPOSIT, and the other origins
                    // with TYPE_ORDER. The amount sent is the edited text, not the intent's value.
                    int type = PayVoucherPresenter.TYPE_ORDER;
                    if (mFrom == FROM_DEPOSIT || mFrom == FROM_MAIN) {
                        type = PayVoucherPresenter.TYPE_DEPOSIT;
                    }
                    getPresenter().requestUploadVoucher(type, mId, money, mPathList);
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * 页面跳转
     *
     * @param activity 来源activity
     * @param id 订单id or 保证金id
     * @param money 金钱
     * @param from 来源 保证金，还是预约线下支付
     * @param tradeNo 支付流水号
     */
    public static void launch(Activity activity, String id, String money, int from, String tradeNo) {
        // No order bean is added, so mCreateOrderBean stays null for screens opened this way.
        Intent intent = new Intent(activity, PayVoucherActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ID, id);
        bundle.putString(KEY_MONEY, money);
        bundle.putInt(KEY_FROM, from);
        bundle.putString(KEY_TRADE_NO, tradeNo);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 从预约支付进来的页面跳转
     *
     * @param activity 来源activity
     * @param id 订单id or 保证金id
     * @param money 金钱
     * @param bean 订单信息
     * @param tradeNo 支付流水号
     */
    public static void launchFromAppointment(Activity activity, String id, String money,
            OrderBean bean, String tradeNo) {
        // Forces the FROM_APPOINTMENT origin and sends the order bean as a Serializable extra,
        // which onCreateExecute casts back.
        Intent intent = new Intent(activity, PayVoucherActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ID, id);
        bundle.putString(KEY_MONEY, money);
        bundle.putInt(KEY_FROM, FROM_APPOINTMENT);
        bundle.putSerializable(KEY_CREATE_ORDER_BEAN, bean);
        bundle.putString(KEY_TRADE_NO, tradeNo);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void onUploadSuccess() {
        // Upload and confirmation are separate steps: once the upload succeeds, the trade number
        // from the intent is confirmed with the server.
        getPresenter().tellServerPaySuccess(mTradeNo);
    }

    @Override
    public void onPaySuccess(String no) {
        // For an appointment, the wait map opens for the created order when one was passed, then
        // the screen finishes. The home origin posts an EventDeposit with the intent's trade
        // number, not the argument, and finishes. Deposit and offline origins return to the main
        // screen with the task cleared.
        if (mFrom == FROM_APPOINTMENT) {
            //预约
            if (mCreateOrderBean != null) {
                WaitMapActivity.launch(this, WaitMapActivity.TYPE_APPOINTMENT, mCreateOrderBean.getId());
            }
            finishActivity();
        } else if (mFrom == FROM_MAIN) {
            EventBus.getDefault().post(EventDeposit.create(mTradeNo));
            finishActivity();
        } else {
            //保证金 or 线下支付
            MainActivity.backMainClearTask(this);
        }
    }

    /**
     * Grid adapter over the path list; the last item is always drawn as the add tile, whatever it
     * holds.
     */
    private class Adapter extends BaseAbstractAdapter<String> {

        private int imageSize;

        Adapter() {
            int screenWidth = DeviceUtils.getScreenWidth(App.getInstance().getContext());
            // Square tiles sized so that three tiles and four 12dp gaps span the screen. On a 1080
            // px wide screen where 12dp converts to 36 px, (1080 - 144) / 3 gives 312 px.
            imageSize = (int) ((screenWidth - PixelUtil.dip2px(12.0F) * 4) / 3.0F);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.item_voucher_image;
        }

        @Override
        protected void inflate(View convertView, String path, final int position) {
            ImageView imageView = (ImageView) findViewById(R.id.ivVoucherItemImage);
            ImageView deleteView = (ImageView) findViewById(R.id.ivVoucherItemDelete);

            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            lp.width = imageSize;
            lp.height = imageSize;
            imageView.setLayoutParams(lp);

            // The last position hides the delete button and shows the plus icon; every other
            // position shows its image file and a delete button.
            if (position == getCount() - 1) {
                deleteView.setVisibility(View.GONE);
                CoreImageLoader.getInstance().display(imageView, R.drawable.icon_photo_plus);
            } else {
                deleteView.setVisibility(View.VISIBLE);
                CoreImageLoader.getInstance().display(imageView, new File(path));
                deleteView.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener captures the position at bind time, so a tap removes
                        // whichever item held that position when the view was last filled.
                        removeItemAt(position);
                    }
                });
            }
        }
    }

}
