/*
 * Holds the fields recognised from a business licence image: company name, registration number,
 * legal person, validity period and address. Field and getter names keep their underscores as
 * written, and every value is a string that stays null unless filled from outside.
 */
package com.lanlatra.droid.bean.image;

import java.io.Serializable;

/**
 * 营业执照识别结果
 */
public class CompanyLicenseBean implements Serializable {
    private static final long serialVersionUID = -5129479215422794830L;

    /** 公司名称 */
    private String name;
    /** 注册号 */
    private String reg_num;
    /** 法人 */
    private String person;
    /** 营业期限 */
    private String valid_period;
    /** 地址 */
    private String address;

    public String getName() {
        return name;
    }

    public String getReg_num() {
        return reg_num;
    }

    public String getPerson() {
        return person;
    }

    public String getValid_period() {
        return valid_period;
    }

    public String getAddress() {
        return address;
    }
}
