/*
 * Screen where a customer pays an order deposit. It shows a help page in a WebView, labels the pay
 * button with the configured deposit amount, and lets a PayTypeModule pick the payment type.
 * Tapping pay either opens a balance password dialog or asks DepositPresenter for a trade record.
 * The presenter answers through onPayDepositInfoRequestSuccess, which keeps the trade number in
 * mTradeNo and hands the charge string to the chosen channel. Completion is reported to the server
 * either from the balance branch or when an EventOrder success event arrives, and onPaySuccess
 * then routes by where the screen was opened from.
 */
package com.lanlatra.droid.pay.deposit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorvivia.library.app.App;
import com.dorvivia.library.app.mvp.BaseMVPActivity;
import com.dorvivia.library.app.mvp.IUI;
import com.dorvivia.library.toast.ToastUtils;
import com.dorvivia.library.utils.app.DeviceUtils;
import com.dorvivia.library.utils.text.StringUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.appconfig.AppConfigManager;
import com.lanlatra.droid.app.appconfig.BalanceManager;
import com.lanlatra.droid.app.eventbus.EventDeposit;
import com.lanlatra.droid.app.eventbus.EventOrder;
import com.lanlatra.droid.bean.OrderPayBean;
import com.lanlatra.droid.main.MainActivity;
import com.lanlatra.droid.pay.PayBalanceDialog;
import com.lanlatra.droid.pay.PayManager;
import com.lanlatra.droid.pay.PayTypeModule;
import com.lanlatra.droid.pay.pay_voucher.PayVoucherActivity;
import com.lanlatra.droid.payment.WechatPayManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 交订金
 */
public class DepositActivity extends BaseMVPActivity<DepositPresenter> implements IDepositUI {

    //来自主界面的请求
    public static final int FROM_MAIN = 1;
    //来自个人认证界面的请求
    public static final int FROM_PERSON_AUTH = 2;
    //来自公司认证界面的请求
    public static final int FROM_COMPANY_AUTH = 3;
    //来自消息界面的请求
    public static final int FROM_MESSAGE = 4;
    //来自推送的请求
    public static final int FROM_PUSH = 5;

    //参数
    private static final String KEY_FROM = "keyFrom";
    /**
     * Only launchFromMain puts an order id under this key. When the screen is opened through
     * launch, the key is absent and mOrderId stays null.
     */
    private static final String KEY_ORDER_ID = "keyOrderId";

    //交订金按钮
    @InjectView(R.id.tvDepositButton)
    TextView mDepositButton;

    //浏览器
    @InjectView(R.id.wvDeposit)
    WebView mWebView;

    //支付类型模块
    private PayTypeModule mPayTypeModule;

    //请求来自
    private int mFrom;

    //订单编号
    private String mOrderId;

    /**
     * Set only in onPayDepositInfoRequestSuccess and null until then. Both onEventMainThread and
     * the balance branch report completion with this value.
     */
    private String mTradeNo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deposit;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {

        // Everything below needs the launch extras. Without them nothing is set up and the screen
        // closes at once.
        if (getIntent() != null && getIntent().getExtras() != null) {

            //获取请求来自
            mFrom = getIntent().getExtras().getInt(KEY_FROM);
            // getInt on a missing key gives 0, which matches no FROM_ constant, so onPaySuccess
            // takes its final else branch. A missing order id gives null.
            mOrderId = getIntent().getExtras().getString(KEY_ORDER_ID);

            // initWebView also registers this activity with EventBus, so that registration happens
            // only on this branch.
            initWebView();

            String url = "http://app.example/u/help/deposit";
            mWebView.loadUrl(url);

            //修改button上的金额
            String format = App.getInstance().getString(R.string.deposit_button);
            // The same configured amount string feeds the button label, the PayTypeModule amount,
            // the balance dialog and the presenter's trade request.
            String str = AppConfigManager.getInstance().getDepositAmount();
            mDepositButton.setText(String.format(format, str));

            mPayTypeModule = new PayTypeModule(this);
            mPayTypeModule.init();

            // If the string is null or not a number, parseFloat throws, the exception is caught,
            // and the amount stays 0. For example, "50" becomes 50.0f while "abc" leaves 0.
            float payAmount = 0;
            try {
                payAmount = Float.parseFloat(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mPayTypeModule.setPayAmount(payAmount);

            //请求余额
            BalanceManager.getInstance().requestBalanceInfo();
        } else {
            finishActivity();
        }
    }

    /**
     * 初始化浏览器
     */
    private void initWebView() {
        // On KitKat and later the WebView is switched to a software layer.
        if (DeviceUtils.hasKITKAT()) {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);  // 支持js
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(false);  // 不支持缩放
        webSettings.setUseWideViewPort(true);  // 调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        // Built-in zoom is turned on, but setDisplayZoomControls(false) above keeps the on-screen
        // zoom buttons hidden.
        webSettings.setBuiltInZoomControls(true);  // 设置出现缩放工具
        webSettings.setPluginState(WebSettings.PluginState.ON); // 支持插件

        if (DeviceUtils.hasLOLLIPOP()) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Both overrides only call the superclass, so this chrome client adds no behaviour of its
        // own.
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        };
        // Every link passes through here and true is always returned, so the WebView never follows
        // a URL by itself. tel:, close: and login: are handled as commands, and anything else is
        // loaded into the same view.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // For tel:, the page steps back one history entry, or the screen finishes when
                // there is none. The number is then opened with ACTION_VIEW, which brings up the
                // dialer.
                if (url.startsWith("tel:")) {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        mWebView.clearHistory();
                        finish();
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else if (url.startsWith("close:")) {
                    finish();
                } else if (url.startsWith("login:")) {
                    // login: only steps back or closes the screen and opens nothing else.
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        mWebView.clearHistory();
                        finish();
                    }
                } else {
                    webView.loadUrl(url);
                }
                return true;
            }
        });
        mWebView.setWebChromeClient(webChromeClient);

        // The EventOrder subscription is tied to this activity's lifetime, and onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
    }

    /**
     * 订单事件
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventOrder event) {
        // Events posted while the activity is being torn down are ignored.
        if (isActivityDestroyed()) {
            return;
        }
        if (event != null) {
            // Only the third-party success type triggers the server report, using the trade number
            // kept from the latest trade record.
            if (event.getType() == EventOrder.TYPE_PAY_THIRD_SUCCESS) {
                getPresenter().tellServerPaySuccess(mTradeNo);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops further events reaching this activity.
        // PayTypeModule gets its own cleanup, and its reference is dropped.
        EventBus.getDefault().unregister(this);

        if (mPayTypeModule != null) {
            mPayTypeModule.onDestroy();
            mPayTypeModule = null;
        }

        super.onDestroy();
    }

    @Override
    protected DepositPresenter createPresenter() {
        return new DepositPresenter();
    }

    @Override
    protected IUI getUI() {
        return this;
    }

    @OnClick({R.id.ivDepositBack, R.id.tvDepositButton, R.id.tvDepositButtonIgnore})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivDepositBack://返回
                finishActivity();
                break;
            case R.id.tvDepositButton://立即交订金
                // The pay type is read from PayTypeModule at tap time. Balance payments need the
                // password dialog first, and every other type goes straight to the trade request
                // with the order id.
                int type = mPayTypeModule.getPayType();
                if (type == PayTypeModule.PAY_BALANCE) {
                    //余额支付密码对话框
                    showBalanceDialog();
                } else {
                    //开始支付
                    getPresenter().requestPayDeposit(type, mOrderId);
                }
                break;
            case R.id.tvDepositButtonIgnore://暂不交订金，前往主页
                // Skipping the deposit opens the main screen without finishing this one.
                MainActivity.launch(this);
                break;
            default:
                break;
        }
    }

    /**
     * 余额支付密码对话框
     */
    private void showBalanceDialog() {
        String str = AppConfigManager.getInstance().getDepositAmount();
        // The dialog shows the configured amount. Only confirming sends the balance trade request,
        // and cancelling does nothing. String.valueOf turns a null amount into the text "null".
        PayBalanceDialog balanceDialog = new PayBalanceDialog(this, String.valueOf(str), new PayBalanceDialog.Callback() {
            @Override
            public void onConfirmButtonClick() {
                getPresenter().requestPayDeposit(PayTypeModule.PAY_BALANCE, mOrderId);
            }

            @Override
            public void onCancelButtonClick() {
            }
        });
        balanceDialog.show();
    }

    /**
     * Opens the screen with a source code only, so the trade request later carries a null order
     * id.
     */
    public static void launch(Context activity, int from) {
        Intent intent = new Intent(activity, DepositActivity.class);
        //传递参数
        Bundle extras = new Bundle();
        extras.putInt(KEY_FROM, from);
        intent.putExtras(extras);
        //如果当前不是Activity的上下文，需要设置new task flag
        if (!(activity instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }

    /**
     * Same as launch with FROM_MAIN, but also passes the order id that requestPayDeposit will
     * send.
     */
    public static void launchFromMain(Context activity, String orderId) {
        Intent intent = new Intent(activity, DepositActivity.class);
        //传递参数
        Bundle extras = new Bundle();
        extras.putInt(KEY_FROM, FROM_MAIN);
        extras.putString(KEY_ORDER_ID, orderId);
        intent.putExtras(extras);
        //如果当前不是Activity的上下文，需要设置new task flag
        if (!(activity instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }

    @Override
    public void onPayDepositInfoRequestSuccess(int paytype, OrderPayBean data) {
        // A null bean is ignored without feedback. The presenter already drops null data before
        // calling here.
        if (data != null) {

            // The trade number is stored before the amount check, so mTradeNo holds the latest
            // record even when the method returns early below.
            mTradeNo = data.getNo();

            double amount = data.getAmount();

            // A zero amount stops here silently. A negative amount is made positive: for example,
            // -50.0 becomes 50.0 and reaches the voucher screen as "50.0".
            if (amount == 0) {
                return;
            }

            amount = Math.abs(amount);

            String charge = data.getChargeStr();

            // PAY_WECHAT and PAY_ALIPAY hand a non-empty charge string to their pay managers. With
            // an empty string they show a failure toast instead.
            switch (paytype) {
                case PayTypeModule.PAY_WECHAT:
                    //微信支付
                    if (StringUtils.isNullOrEmpty(charge)) {
                        ToastUtils.toastShort(R.string.appointment_pay_info_failure);
                    } else {
                        WechatPayManager.getInstance().payWithWechat(charge);
                    }
                    break;
                case PayTypeModule.PAY_ALIPAY:
                    //支付宝支付
                    if (StringUtils.isNullOrEmpty(charge)) {
                        ToastUtils.toastShort(R.string.appointment_pay_info_failure);
                    } else {
                        PayManager.getInstance().payWithAlipay(this, charge);
                    }
                    break;
                case PayTypeModule.PAY_UNIONPAY:
                    if (StringUtils.isNullOrEmpty(charge)) {
                        ToastUtils.toastShort(R.string.appointment_pay_not_support);
                    }
                    break;
                case PayTypeModule.PAY_OFFLINE:
                    //线下支付
                    ToastUtils.toastShort(R.string.appointment_pay_success_offline);
                    // When opened from the main screen, the voucher screen replaces this one. From
                    // anywhere else, this screen stays underneath it.
                    if (mFrom == FROM_MAIN) {//来自主界面
                        PayVoucherActivity.launch(this, data.getId(), String.valueOf(amount), PayVoucherActivity.FROM_MAIN, mTradeNo);
                        finishActivity();
                    } else {//其他界面
                        PayVoucherActivity.launch(this, data.getId(), String.valueOf(amount),
                                PayVoucherActivity.FROM_DEPOSIT, mTradeNo);
                    }
                    break;
                case PayTypeModule.PAY_BALANCE:
                    //余额支付成功
                    BalanceManager.getInstance().requestBalanceInfo();
                    getPresenter().tellServerPaySuccess(mTradeNo);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onPaySuccess(String no) {
        //交订金成功
        if (mFrom == FROM_MAIN) {//来自主界面
            // Only the main-screen case posts EventDeposit with the returned trade number. Every
            // branch then reaches finishActivity below.
            EventBus.getDefault().post(EventDeposit.create(no));
        } else if (mFrom == FROM_PUSH) {//来自推送
            MainActivity.launch(this);
        } else if (mFrom == FROM_MESSAGE) {//来自消息界面
            finishActivity();
        } else {//其他界面
            MainActivity.launch(this);
        }
        finishActivity();
    }
}
