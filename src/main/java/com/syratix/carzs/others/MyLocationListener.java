/*
 * Wraps a LocationClient configured for high-accuracy positioning with address details. The
 * constructor creates the client, registers this object and applies the options. start and stop
 * guard on the client's started state. Each callback keeps the location only when locationOk
 * accepts it, then forwards the raw location to the caller's listener. formatArea strips one
 * administrative suffix from a province or city name.
 */
package com.syratix.carzs.others;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class MyLocationListener implements BDLocationListener {

    private LocationClient mLocationClient = null;
    /**
     * Holds the most recent location that passed locationOk; it stays null until the first good
     * fix.
     */
    private BDLocation mLocation = null;
    private LocationListener mListener = null;

    /**
     * @param context activity context
     * @param poiInterval 定位请求间隔
     */
    public MyLocationListener(Context context,
                              LocationListener listener,
                              int poiInterval) {
        mLocationClient = new LocationClient(context);
        // Registered before the options are set, so no result can arrive without a handler.
        mLocationClient.registerLocationListener(this);
        mListener = listener;
        initLocation(poiInterval);
    }

    /**
     * Constructors
     * @param context
     * @param listener
     */
    public MyLocationListener(Context context,
                              LocationListener listener) {
        // An interval of 0 is passed as the scan span, which the Baidu SDK treats as a single
        // request rather than periodic updates.
        this(context, listener, 0);
    }

    /**
     * Initialize the location
     * @param poiInterval
     */
    private void initLocation(int poiInterval){
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(poiInterval);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(false);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(false);
        option.setIgnoreKillProcess(true);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        option.setNeedDeviceDirect(true);
        mLocationClient.setLocOption(option);
    }

    /**
     * Get the LocationClient.
     */
    public LocationClient getLocatoinClient(){
        return mLocationClient;
    }

    /**
     * Get the location result.
     */
    public BDLocation getBDLocation(){
        return mLocation;
    }

    public void start(){
        // Guarded so repeated start or stop calls don't restart or re-stop the client.
        if(!mLocationClient.isStarted()){
            mLocationClient.start();
        }
    }

    public void stop(){
        if(mLocationClient.isStarted()){
            mLocationClient.stop();
        }
    }

    /**
     * 定位地址格式化，去掉省、市、自治区等后缀
     * @param area
     */
    public String formatArea(String area){
        if(area == null) return area;
        // Filters are tried in order and only the first matching suffix is removed, so "广西壮族自治区"
        // becomes "广西" and "北京市" becomes "北京".
        String[] filters = new String[]{"省", "市", "维吾尔自治区", "壮族自治区", "回族自治区", "自治区"};
        for (String item : filters
             ) {
            if (area.endsWith(item)){
                area = area.replace(item, "");
                break;
            }
        }
        return area;
    }

    /**
     * 定位验证
     * @param location
     */
    public boolean locationOk(BDLocation location){
        // 定位错误状态码
        if (location != null) {
            int code = location.getLocType();
            // The listed codes count as failures; any other code, including ones not listed, is
            // accepted, and a null location is rejected.
            boolean errTag = code == 62 ||
                    code == 63 ||
                    code == 167 ||
                    code == 67 ||
                    code == 68;
            return !errTag;
        }
        return false;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if(locationOk(location)){
            // Failed fixes don't overwrite the stored one, so getBDLocation keeps returning the
            // last good location.
            mLocation = location;
        }
        if (mListener != null) {
            // The listener gets every location, failed or null ones too, so it must check the
            // result itself.
            mListener.onReceiveLocation(location);
        }
    }

    public interface LocationListener{

        /**
         * 回调接口
         * @param bdLocation
         */
        void onReceiveLocation(BDLocation bdLocation);
    }
}
