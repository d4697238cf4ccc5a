/*
 * One message, as listed or pushed: type code, title, text, time and read flag, plus an Extras
 * object whose fields depend on msgType. Only the read flag can change, through setStatus. Extras
 * exposes cancelBy only through isCancelByUser.
 */
package com.lanlatra.droid.bean;

import java.io.Serializable;

/**
 * 消息（消息中心列表项，也是推送消息的内容）
 */
public class MessageBean implements Serializable {
    private static final long serialVersionUID = -6421064016219893509L;

    /** 消息id */
    private String id;
    /**
     * 消息类型：1 认证审核结果，2 等待接单的订单，3、4、5、7、12 订单状态变化，8 订单取消，
     * 9 客服电话，10 通知，11 转出、提现进度，99 活动
     */
    private int msgType;
    /** 标题 */
    private String msgTitle;
    /** 内容 */
    private String msgContent;
    /** 创建时间 */
    private String createDate;
    /** 是否已读 */
    private boolean status;
    /** 附加信息，各类型用到的字段不同 */
    private Extras extras;

    public String getId() {
        return id;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getCreateDate() {
        return createDate;
    }

    /**
     * true means read; setStatus changes only this object.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Null when the message carries no extras.
     */
    public Extras getExtras() {
        return extras;
    }

    /**
     * 消息的附加信息
     */
    public static class Extras implements Serializable {
        private static final long serialVersionUID = 530846641581876936L;

        /** 用户取消订单时 cancelBy 的值 */
        private static final String CANCEL_BY_USER = "user";

        /** 关联的记录id（如转出、提现的流水id） */
        private String id;
        /** 订单Id */
        private String orderId;
        /** 审核未通过记录的id */
        private String authedFailId;
        /** 认证状态：0未认证 1、2认证中 3已认证 4未通过 */
        private int auditStatus;
        /** 认证的用户类型：1 个人，2 企业 */
        private int type;
        /** 取消订单的一方：user 用户，driver 司机 */
        private String cancelBy;
        /** 客服电话 */
        private String serviceHotline;
        /** 活动页面地址 */
        private String activityUrl;
        /** 活动图片地址 */
        private String activityPic;

        /**
         * 订单是否由用户自己取消。区分大小写，cancelBy 为 null 时返回 false。
         */
        public boolean isCancelByUser() {
            // Calling equals on the constant keeps a null cancelBy from throwing; cancelBy has no
            // getter, so this method is its only reader.
            return CANCEL_BY_USER.equals(cancelBy);
        }

        public String getId() {
            return id;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getAuthedFailId() {
            return authedFailId;
        }

        public int getAuditStatus() {
            return auditStatus;
        }

        public int getType() {
            return type;
        }

        public String getServiceHotline() {
            return serviceHotline;
        }

        public String getActivityUrl() {
            return activityUrl;
        }

        public String getActivityPic() {
            return activityPic;
        }
    }
}
