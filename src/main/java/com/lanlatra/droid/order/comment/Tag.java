/*
 * Pairs a review tag's text with a mutable selected flag; until set, the text is null and the flag
 * false.
 */
package com.lanlatra.droid.order.comment;

import java.io.Serializable;

/**
 * 评价标签及其选中状态
 */
public class Tag implements Serializable {
    private static final long serialVersionUID = 3906298322676905942L;

    /** 标签文字 */
    private String text;
    /** 是否选中 */
    private boolean selected;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
