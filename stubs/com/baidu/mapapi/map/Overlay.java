// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.Overlay (the real SDK is not served).
package com.baidu.mapapi.map;

/** Something drawn on the map; BaiduMap.addOverlay returns it. */
public abstract class Overlay {
    final int zIndex;

    Overlay(int zIndex) {
        this.zIndex = zIndex;
    }
}
