/*
 * One urgent-fee option: an amount from the server plus a checked flag that the client toggles
 * through setChecked.
 */
package com.lanlatra.droid.bean;

import java.io.Serializable;

/**
 * 急时费选项
 */
public class FeeBean implements Serializable {
    private static final long serialVersionUID = -4014190977995097134L;

    /** 金额（元） */
    private float value;
    /** 是否选中，仅客户端使用 */
    private boolean checked;

    public float getValue() {
        return value;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
