/*
 * Holds an uploaded image's server path and its access address, both read-only; ImageData extends
 * it to add a recognition result.
 */
package com.lanlatra.droid.bean.image;

import java.io.Serializable;

/**
 * 上传图片的结果：服务器上的路径和访问地址
 */
public class ImageDataBase implements Serializable {
    private static final long serialVersionUID = 6289284838835051944L;

    /** 图片路径（提交认证信息时使用） */
    private String path;
    /** 图片访问地址 */
    private String url;

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }
}
