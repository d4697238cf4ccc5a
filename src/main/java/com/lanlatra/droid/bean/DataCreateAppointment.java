/*
 * Order data returned when an appointment is placed. Most fields are read-only; only timeSeconds
 * and tradeNo have setters, which the client fills after ordering and after the deposit is paid.
 */
package com.lanlatra.droid.bean;

import java.io.Serializable;

/**
 * 预约下单返回的订单信息
 */
public class DataCreateAppointment implements Serializable {
    private static final long serialVersionUID = -2371822676698436774L;

    /** 订单Id */
    private String id;
    /** 车型 */
    private String vehicleType;
    /** 车型描述 */
    private String vehicleTypeDesc;
    /** 提车日期 */
    private String fromDate;
    /** 起始地点 */
    private String startAddress;
    /** 起始地点纬度 */
    private double startLat;
    /** 起始地点经度 */
    private double startLon;
    /** 目的地点 */
    private String endAddress;
    /** 目的地点纬度 */
    private double endLat;
    /** 目的地点经度 */
    private double endLon;
    /** 是否为账期用户（可选月结账期） */
    private boolean userIsAcount;
    /** 预约时间（秒），下单后由客户端写入 */
    private long timeSeconds;
    /** 保证金交易流水号，缴纳保证金后由客户端写入 */
    private String tradeNo;

    public String getId() {
        return id;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public String getVehicleTypeDesc() {
        return vehicleTypeDesc;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getStartAddress() {
        return startAddress;
    }

    /**
     * The coordinates are plain doubles, so they read 0.0 when never set.
     */
    public double getStartLat() {
        return startLat;
    }

    public double getStartLon() {
        return startLon;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public double getEndLat() {
        return endLat;
    }

    public double getEndLon() {
        return endLon;
    }

    /**
     * The getter keeps the field's spelling, userIsAcount, unchanged; it is false by default.
     */
    public boolean isUserIsAcount() {
        return userIsAcount;
    }

    /**
     * Stays 0 until setTimeSeconds is called.
     */
    public long getTimeSeconds() {
        return timeSeconds;
    }

    public void setTimeSeconds(long timeSeconds) {
        this.timeSeconds = timeSeconds;
    }

    /**
     * Stays null until setTradeNo is called.
     */
    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }
}
