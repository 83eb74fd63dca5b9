// Stand-in for the Baidu Location SDK's com.baidu.location.LocationClient (the real SDK is not
// served; it needs native code and a device).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * A device that knows where it is: start() delivers one fix, on the main thread, to the
 * registered listeners. The place comes from system properties, so a run can choose it:
 * baidu.location.lat, baidu.location.lng, baidu.location.province, baidu.location.city and
 * baidu.location.addr (defaults: Shanghai, 31.23 / 121.47, 上海 / 上海市).
 */
public class LocationClient {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = currentLocation();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        mainHandler.removeCallbacks(deliver);
        mainHandler.post(deliver);
    }

    public void stop() {
        started = false;
    }

    private BDLocation currentLocation() {
        double lat = Double.parseDouble(System.getProperty("baidu.location.lat", "31.23"));
        double lng = Double.parseDouble(System.getProperty("baidu.location.lng", "121.47"));
        String province = null;
        String city = null;
        String addr = null;
        if (option.needAddress) {
            province = System.getProperty("baidu.location.province", "上海");
            city = System.getProperty("baidu.location.city", "上海市");
            addr = System.getProperty("baidu.location.addr", city);
        }
        return new BDLocation(lat, lng, 0f, province, city, addr, BDLocation.TYPE_NETWORK_LOCATION);
    }
}
