/*
 * Holds only the expiry date recognised from the back of an ID card, as a string that is null
 * unless filled.
 */
package com.lanlatra.droid.bean.image;

import java.io.Serializable;

/**
 * 身份证反面识别结果
 */
public class IDCardBackBean implements Serializable {
    private static final long serialVersionUID = -4472115457902188554L;

    /** 有效期截止日期 */
    private String enddate;

    public String getEnddate() {
        return enddate;
    }
}
