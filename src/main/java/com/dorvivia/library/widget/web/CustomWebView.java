/*
 * Adds nothing to WebView: no method is overridden, and each of the three constructors passes its
 * arguments straight to the matching WebView constructor.
 */
package com.dorvivia.library.widget.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 应用内的WebView，设置由使用的界面自己完成
 */
public class CustomWebView extends WebView {

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
