/*
 * The weights and picture URLs of one order document, read-only.
 */
package com.lanlatra.droid.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单单据（提货单或回单）
 */
public class BillBean implements Serializable {
    private static final long serialVersionUID = -7696289457962388215L;

    /** 皮重 */
    private String tareWeight;
    /** 毛重 */
    private String grossWeight;
    /** 净重 */
    private String netWeight;
    /** 单据图片地址 */
    private ArrayList<String> picUrls;

    public String getTareWeight() {
        return tareWeight;
    }

    public String getGrossWeight() {
        return grossWeight;
    }

    public String getNetWeight() {
        return netWeight;
    }

    /**
     * Returns the list itself, not a copy, so a caller's change alters this bean; it is null when
     * never set.
     */
    public ArrayList<String> getPicUrls() {
        return picUrls;
    }
}
