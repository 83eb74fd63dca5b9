// Stand-in for the Baidu Location SDK's com.baidu.location.LocationClientOption (the real SDK is not served).
package com.baidu.location;

/**
 * Location options. The stand-in device always gives the place from its settings, so only the
 * address switch changes what it delivers; the other options are accepted and have no effect.
 */
public class LocationClientOption {
    boolean needAddress;

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIsNeedLocationDescribe(boolean need) {
    }

    public void setIsNeedLocationPoiList(boolean need) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    /** Capital S as in the SDK. */
    public void SetIgnoreCacheException(boolean ignore) {
    }

    public void setEnableSimulateGps(boolean enable) {
    }

    public void setNeedDeviceDirect(boolean need) {
    }

    public enum LocationMode {
        Hight_Accuracy
    }
}
