/*
 * Holds the name, ID number and address recognised from the front of an ID card; all three are
 * strings that remain null until filled from outside.
 */
package com.lanlatra.droid.bean.image;

import java.io.Serializable;

/**
 * 身份证正面识别结果
 */
public class IDCardFrontBean implements Serializable {
    private static final long serialVersionUID = -4233577910484772019L;

    /** 姓名 */
    private String name;
    /** 身份证号码 */
    private String number;
    /** 住址 */
    private String address;

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getAddress() {
        return address;
    }
}
