/*
 * Carries only the download address of a newer app build; it is null unless filled from outside.
 */
package com.lanlatra.droid.bean;

import java.io.Serializable;

/**
 * 新版本信息
 */
public class UpdateBean implements Serializable {
    private static final long serialVersionUID = 6999214763589454002L;

    /** 安装包下载地址 */
    private String downloadUrl;

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
