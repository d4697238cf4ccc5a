/*
 * Shows one web page in a screen with a title bar, a back button and a progress bar. Callers start
 * it through launch or launchNewTask, which put the URL, title and go-main flag into the intent
 * extras. onCreate restores saved fields, then initView configures the WebView and its clients,
 * and initData reads the extras and loads the URL; initData needs the WebView that initView finds.
 * Page links with tel:, close: or login: prefixes are turned into native actions. Back presses
 * step through page history before finishing. finish blanks the page, and onDestroy detaches and
 * destroys the WebView.
 */
package com.lanlatra.droid.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorvivia.library.app.BaseActivity;
import com.dorvivia.library.log.Logger;
import com.dorvivia.library.utils.app.DeviceUtils;
import com.dorvivia.library.widget.web.CustomWebView;
import com.truckmaster.customer.R;

public class WebViewActivity extends BaseActivity implements View.OnClickListener{

    private CustomWebView mWebView = null;
    private String mUrl = null;
    private String mTitle = null;
    /**
     * Defaults to true; it is false from launch, chosen by the caller in launchNewTask, and kept
     * across state saves.
     */
    private boolean mGoMain = true;

    /**
     * The same keys name both the launch extras and the saved-instance-state entries.
     */
    private static final String KEY_ORIGIN_URL = "keyOriginURL";
    private static final String KEY_URL = "keyURL";
    private static final String KEY_TITLE = "keyTitle";
    private static final String KEY_GO_MAIN = "keyGoMain";

    /**
     * Matches the 0 to 100 range WebChromeClient reports progress in; reaching it hides the bar.
     */
    private static final int PROGRESS_MAX = 100;

    /**
     * 记录初始URL
     */
    private String mOriginUrl;


    @InjectView(R.id.tvWebTitle)
    TextView mTitleTextView;

    @InjectView(R.id.ivWebBack)
    ImageView mBackView;

    @InjectView(R.id.pbWebViewActivity)
    ProgressBar mProgressBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData below reads the intent extras again and sets these same fields, so after it
        // runs they hold the launch values.
        if(savedInstanceState != null){
            mOriginUrl = savedInstanceState.getString(KEY_ORIGIN_URL);
            mUrl = savedInstanceState.getString(KEY_URL);
            mTitle = savedInstanceState.getString(KEY_TITLE);
            mGoMain = savedInstanceState.getBoolean(KEY_GO_MAIN);
        }
        initView();
        initData();
        // Runs after initView, so this layer type replaces the one chosen there for every device.
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE,null);

    }
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @SuppressWarnings("deprecation")
    private void initView() {
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is nulled in onDestroy, so a tap after that does nothing.
                if (mWebView != null) {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        finish();
                    }
                }
            }
        });

        // The layout view must be a CustomWebView or this cast throws.
        mWebView = (CustomWebView) findViewById(R.id.wvWebViewActivity);

        if (DeviceUtils.hasKITKAT()) {
            //禁用硬件加速
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        //取得WebView 设定
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);//设置支持js脚本
        // Any page loaded in this view can reach the WebViewAction object from JavaScript under
        // the name liu.
        mWebView.addJavascriptInterface(new WebViewAction(WebViewActivity.this), "liu");//js调用接口地址
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(false);
        // Together with overview mode, lays the page out at its own viewport width and zooms out
        // to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        if (DeviceUtils.hasLOLLIPOP()) {
            // Lets pages loaded over https also load resources over plain http.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        final WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (mTitleTextView != null) {
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // For example, newProgress 40 shows the bar at 40, and 100 hides it until the next
                // load reports less.
                if (mProgressBar != null) {
                    mProgressBar.setProgress(newProgress);
                    if (mProgressBar.getProgress() == PROGRESS_MAX) {
                        mProgressBar.setVisibility(View.GONE);
                    } else {
                        if (mProgressBar.getVisibility() != View.VISIBLE) {
                            mProgressBar.setVisibility(View.VISIBLE);
                        }
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        };
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning true for every URL means the WebView never navigates by itself; plain
                // URLs are reloaded into the same view in the final branch.
                if (url.startsWith("tel:")) {
                    // It steps back, or finishes when there is no history, and then still opens
                    // the number through an ACTION_VIEW intent.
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

                    // Same back-or-finish step as tel:, but no other screen is started.
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        mWebView.clearHistory();
                        finish();
                    }

                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });

        mWebView.setWebChromeClient(chromeClient);

        // Set here, before any load, so the progress values map onto PROGRESS_MAX.
        mProgressBar.setMax(PROGRESS_MAX);

    }

    public void initData() {
        // Expects the extras put in by launch or launchNewTask; without extras getExtras returns
        // null and the next line throws.
        Bundle bundle = getIntent().getExtras();

        mUrl = bundle.getString(KEY_URL);
        mTitle = bundle.getString(KEY_TITLE);
        mGoMain = bundle.getBoolean(KEY_GO_MAIN, true);
        // String.valueOf turns a missing URL into the text "null" rather than null.
        mOriginUrl = String.valueOf(mUrl);

        mTitleTextView.setText(mTitle);
        mWebView.loadUrl(mUrl);
    }

    /**
     * A non-Activity context, such as an application or service, needs FLAG_ACTIVITY_NEW_TASK to
     * start an activity.
     */
    public static void launch(Context srcActivity, String title, String url) {
        Intent intent = new Intent(srcActivity, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        bundle.putString(KEY_TITLE, title);
        bundle.putBoolean(KEY_GO_MAIN, false);
        intent.putExtras(bundle);

        if (!(srcActivity instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        srcActivity.startActivity(intent);
    }

    /**
     * Always starts in a new task whatever the context, and lets the caller set the go-main flag.
     */
    public static void launchNewTask(Context srcActivity, String title, String url, boolean goMain) {
        Intent intent = new Intent(srcActivity, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        bundle.putString(KEY_TITLE, title);
        bundle.putBoolean(KEY_GO_MAIN, goMain);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        srcActivity.startActivity(intent);
    }

    @Override
    @OnClick(R.id.ivWebBack)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivWebBack:
                // It steps back one page if history exists, otherwise it closes the screen.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // It consumes the back key only while page history exists; otherwise the default handling
        // runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (mWebView != null)
                && mWebView.canGoBack()) {
            mWebView.goBack();

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {

        // Pauses and resumes the WebView together with the activity on Honeycomb and later.
        if (DeviceUtils.hasHoneycomb() && (mWebView != null)) {
            mWebView.onResume();
        }

        super.onResume();
    }

    @Override
    protected void onPause() {

        if (DeviceUtils.hasHoneycomb() && (mWebView != null)) {
            mWebView.onPause();
        }

        super.onPause();
    }

    @Override
    public void finish() {
        if (mWebView != null) {
            // Replaces the current page with an empty document before the activity closes.
            mWebView.loadData("<html><body></body></html>", "text/html", "UTF-8");
        }
        Logger.e("finish()");
        super.finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(KEY_ORIGIN_URL, mOriginUrl);
        outState.putString(KEY_URL, mUrl);
        outState.putString(KEY_TITLE, mTitle);
        outState.putBoolean(KEY_GO_MAIN, mGoMain);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Removes the WebView from its parent before destroying it, then nulls the field so later
        // null checks skip it.
        if (mWebView != null) {
            if(mWebView.getParent() != null){
                ((ViewGroup)mWebView.getParent()).removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
