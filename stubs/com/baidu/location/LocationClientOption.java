/*
 * Stand-in for the Baidu location SDK's com.baidu.location.LocationClientOption.
 */
package com.baidu.location;

public class LocationClientOption {
    private int mScanSpan;
    private boolean mIsNeedAddress;
    private boolean mOpenGps;
    private String mCoorType = "gcj02";

    /** Milliseconds between fixes; under 1000 means one fix per start or request. */
    public void setScanSpan(int scanSpan) {
        mScanSpan = scanSpan;
    }

    public int getScanSpan() {
        return mScanSpan;
    }

    /** Whether fixes carry their address. */
    public void setIsNeedAddress(boolean isNeedAddress) {
        mIsNeedAddress = isNeedAddress;
    }

    public boolean isNeedAddress() {
        return mIsNeedAddress;
    }

    public void setOpenGps(boolean openGps) {
        mOpenGps = openGps;
    }

    public boolean isOpenGps() {
        return mOpenGps;
    }

    /** Coordinate system of the fixes, e.g. "bd09ll" (the stand-in's places use one only). */
    public void setCoorType(String coorType) {
        mCoorType = coorType;
    }

    public String getCoorType() {
        return mCoorType;
    }
}
