/*
 * Shares a link through ShareSDK to QQ, WeChat friends or WeChat Moments. Each public method
 * builds Platform.ShareParams for its target and passes them, with the caller's listener, to
 * share. share looks the platform up by name and starts the share. QQ gets the link as its title
 * URL. Both WeChat targets use a webpage share built by createWechatParams, with the link as its
 * url.
 */
package com.truckmaster.customer.sharesdk;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 分享链接到 QQ、微信好友、微信朋友圈（ShareSDK）
 */
public class ShareUtils {

    private ShareUtils() {
    }

    public static void shareWithQQLink(String title, String content, String imageUrl, String url,
                                       PlatformActionListener listener) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        // QQ receives the link only through setTitleUrl; no share type or setUrl is set for it.
        params.setTitleUrl(url);
        params.setText(content);
        params.setImageUrl(imageUrl);
        share(QQ.NAME, params, listener);
    }

    public static void shareWithWechatLink(String title, String content, String imageUrl, String url,
                                           PlatformActionListener listener) {
        share(Wechat.NAME, createWechatParams(title, content, imageUrl, url), listener);
    }

    public static void shareWithWechatMomentsLink(String title, String content, String imageUrl,
                                                  String url, PlatformActionListener listener) {
        share(WechatMoments.NAME, createWechatParams(title, content, imageUrl, url), listener);
    }

    private static Platform.ShareParams createWechatParams(String title, String content,
                                                           String imageUrl, String url) {
        Platform.ShareParams params = new Platform.ShareParams();
        // SHARE_WEBPAGE selects a link share, which is why the link goes into setUrl here.
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle(title);
        params.setText(content);
        params.setImageUrl(imageUrl);
        params.setUrl(url);
        return params;
    }

    private static void share(String platformName, Platform.ShareParams params,
                              PlatformActionListener listener) {
        Platform platform = ShareSDK.getPlatform(platformName);
        // Attached before share() so that this share's success, error or cancel callbacks reach
        // the caller's listener.
        platform.setPlatformActionListener(listener);
        platform.share(params);
    }
}
