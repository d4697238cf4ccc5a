/*
 * Bundles the title, body text, image address and link of one share, all strings read through
 * getters and null unless filled from outside.
 */
package com.lanlatra.droid.bean;

import java.io.Serializable;

/**
 * 分享内容
 */
public class ShareBean implements Serializable {
    private static final long serialVersionUID = 2787919885256369913L;

    /** 标题 */
    private String title;
    /** 内容 */
    private String content;
    /** 图片地址 */
    private String picUrl;
    /** 链接地址 */
    private String url;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getUrl() {
        return url;
    }
}
