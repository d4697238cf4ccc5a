/*
 * Wraps the nearby-driver list; getContents returns the list itself, which may be null when unset.
 */
package com.lanlatra.droid.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 附近司机列表
 */
public class DataDriverListBean implements Serializable {
    private static final long serialVersionUID = 4103296660090528906L;

    /** 司机 */
    private ArrayList<MainDriverBean> contents;

    public ArrayList<MainDriverBean> getContents() {
        return contents;
    }
}
