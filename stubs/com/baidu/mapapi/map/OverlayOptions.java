// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.OverlayOptions (the real SDK is not served).
package com.baidu.mapapi.map;

/** What the code hands to BaiduMap.addOverlay; the map turns it into an Overlay. */
public abstract class OverlayOptions {
    abstract Overlay createOverlay();
}
