// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MapPoi (the real SDK is not served).
// The stand-in map shows no points of interest, so none is ever handed out.
package com.baidu.mapapi.map;

public final class MapPoi {
    private MapPoi() {
    }
}
