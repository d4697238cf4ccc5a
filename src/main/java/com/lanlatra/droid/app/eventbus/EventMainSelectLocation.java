/*
 * One class carries two shapes of selection, told apart by type. create fills the address,
 * latitude and longitude for types 1 and 2. createWithStartAndEnd fills the start and end
 * addresses and LatLng objects for type 3. The fields of the other shape stay null or 0.0, so a
 * reader must check getType before reading.
 */
package com.lanlatra.droid.app.eventbus;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;

/**
 * 首页选择地址事件：1 起点，2 终点，3 起点和终点（选择常用路线）
 */

public class EventMainSelectLocation implements Serializable {

    private static final long serialVersionUID = 5683106361302517688L;

    /**
     * 同时选择起点和终点
     */
    public static final int TYPE_START_AND_END = 3;

    /**
     * Only 3 has a named constant; 1 and 2 arrive as plain ints through create.
     */
    private int type;

    /**
     * 类型 1、2 选择的地点
     */
    private String address;
    /**
     * Plain degrees as doubles, 0.0 for a type 3 event.
     */
    private double latitude;
    private double longitude;

    /**
     * 类型 3 选择的起点和终点
     */
    private String startAddress;
    /**
     * Null for a type 1 or 2 event.
     */
    private LatLng startLatLng;
    private String endAddress;
    private LatLng endLatLng;

    /**
     * 选择了一个地点；type 为 1（起点）或 2（终点），与首页打开选点界面时的 requestCode 相同
     */
    public static EventMainSelectLocation create(int type, String address, double latitude, double longitude) {
        // type is stored without a check; passing 3 here would give a type 3 event whose start and
        // end fields are null.
        EventMainSelectLocation event = new EventMainSelectLocation();
        event.setType(type);
        event.setAddress(address);
        event.setLatitude(latitude);
        event.setLongitude(longitude);
        return event;
    }

    public static EventMainSelectLocation createWithStartAndEnd(String startAddress, LatLng startLatLng,
                                                                 String endAddress, LatLng endLatLng) {
        EventMainSelectLocation event = new EventMainSelectLocation();
        event.setType(TYPE_START_AND_END);
        event.setStartAddress(startAddress);
        event.setStartLatLng(startLatLng);
        event.setEndAddress(endAddress);
        event.setEndLatLng(endLatLng);
        return event;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public LatLng getStartLatLng() {
        return startLatLng;
    }

    public void setStartLatLng(LatLng startLatLng) {
        this.startLatLng = startLatLng;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public LatLng getEndLatLng() {
        return endLatLng;
    }

    public void setEndLatLng(LatLng endLatLng) {
        this.endLatLng = endLatLng;
    }
}
