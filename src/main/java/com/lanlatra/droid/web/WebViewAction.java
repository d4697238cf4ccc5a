/*
 * Keeps a reference to the activity that exposes it to page JavaScript.
 */
package com.lanlatra.droid.web;

public class WebViewAction {
	private WebViewActivity mActivity;

	   /*
     * js 调用原生方法必要的东西
     * */
    public WebViewAction(WebViewActivity activity){
        this.mActivity = activity;
    }


}
