/*
 * Gets a single device location and turns it into an AreaPojo. location() fills the area tables,
 * then starts a MyLocationListener with this handler as its callback. onReceiveLocation stops the
 * client and strips suffixes from the province and city names. It then looks up the province's
 * sot, takes the city's pinyin initial and passes the result to the caller's listener. A failure
 * shows a toast and never calls the listener.
 */
package com.syratix.carzs.others;

import com.baidu.location.BDLocation;
import com.syratix.carzs.LocationActivity;
import com.syratix.carzs.base.Tool;
import com.syratix.carzs.base.db.DBManager;
import com.syratix.carzs.pojo.area.AreaPojo;
import com.syratix.carzs.sort.CharacterParser;

public class LocationHandler implements MyLocationListener.LocationListener {

    private MyLocationListener myListener = null;
    private LocationListener listener;
    public LocationHandler(LocationListener listener){
        this.listener = listener;
    }

    public void location(){
        // Area tables are filled before starting, so the sot lookup in the callback has data to
        // read.
        LocationActivity.fillAreaTables(Tool.getContext());
        myListener = new MyLocationListener(Tool.getContext(), this);
        myListener.start();
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // The client is stopped before the result is checked, so it stops on both success and
        // failure.
        myListener.stop();
        // 解析省和市
        String provice = myListener.formatArea(bdLocation.getProvince());
        String city = myListener.formatArea(bdLocation.getCity());
        if (city == null || provice == null) {
            Tool.showToastSafe("定位失败");
        } else {
            // A province missing from the database yields null, which is reported as an
            // unsupported region.
            String sot = DBManager.Instance().fetchProvinceSot(provice);
            if(sot == null){
                Tool.showToastSafe("定位不支持该地区");
            }else{
                // 生成市
                CharacterParser characterParser = CharacterParser.getInstance();
                AreaPojo locatoinArea = new AreaPojo();
                locatoinArea.setProvince(provice);
                locatoinArea.setCity(city);
                locatoinArea.setSot(sot);
                String pinyin = characterParser.getSelling(city);
                String sortString = pinyin.substring(0, 1).toUpperCase();
                char c = sortString.charAt(0);
                // Only A to Z becomes the index letter; any other first character is grouped under
                // "#".
                if (c >= 'A' && c <= 'Z') {
                    locatoinArea.setZm(sortString);
                } else {
                    locatoinArea.setZm("#");
                }
                // 定位成功回调
                if(listener != null){
                    listener.didLocation(locatoinArea);
                }
            }
        }
    }

    public interface LocationListener{
        void didLocation(AreaPojo areaPojo);
    }
}
