/*
 * Declares no fields of its own, so an instance carries no recognised data.
 */
package com.lanlatra.droid.bean.image;

import java.io.Serializable;

/**
 * 驾驶证识别结果。App 只读取图片地址，不读取识别出的字段。
 */
public class DriverLicenseBean implements Serializable {
    private static final long serialVersionUID = 7850766738686211950L;
}
