// Stand-in for the Baidu Location SDK's com.baidu.location.BDLocation (the real SDK is not served).
package com.baidu.location;

/** One location fix, as LocationClient delivers it. */
public class BDLocation {
    /** The SDK's code for a successful network fix. */
    static final int TYPE_NETWORK_LOCATION = 161;

    private final double latitude;
    private final double longitude;
    private final float direction;
    private final String province;
    private final String city;
    private final String addrStr;
    private final int locType;

    BDLocation(double latitude, double longitude, float direction, String province, String city,
               String addrStr, int locType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.direction = direction;
        this.province = province;
        this.city = city;
        this.addrStr = addrStr;
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getDirection() {
        return direction;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public int getLocType() {
        return locType;
    }
}
