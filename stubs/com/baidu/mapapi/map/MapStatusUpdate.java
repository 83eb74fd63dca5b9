// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MapStatusUpdate (the real SDK is not served).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** A change of the map's zoom or centre; null parts stay as they are. */
public final class MapStatusUpdate {
    final Float zoom;
    final LatLng target;

    MapStatusUpdate(Float zoom, LatLng target) {
        this.zoom = zoom;
        this.target = target;
    }
}
