// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MyLocationConfiguration (the real SDK is not served).
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    final LocationMode locationMode;
    final boolean enableDirection;
    final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection,
                                   BitmapDescriptor customMarker) {
        this.locationMode = mode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }

    public enum LocationMode {
        /**
         * Only NORMAL; the real SDK also has FOLLOWING and COMPASS.
         */
        NORMAL
    }
}
