/*
 * Holds one order review, made of a score, text and a tag list; there are no setters, so each
 * field keeps its default (0 or null) unless filled from outside, and getTags returns the stored
 * list itself.
 */
package com.lanlatra.droid.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单评价
 */
public class OrderCommentBean implements Serializable {
    private static final long serialVersionUID = -2356375682484887931L;

    /** 评分（星级） */
    private double score;
    /** 评价内容 */
    private String content;
    /** 评价标签 */
    private ArrayList<String> tags;

    public double getScore() {
        return score;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<String> getTags() {
        return tags;
    }
}
