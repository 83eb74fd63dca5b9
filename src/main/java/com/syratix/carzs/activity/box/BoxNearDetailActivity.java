/*
 * Shows one nearby car park passed in through the intent under NearParkKey. The map's my-location
 * layer marks the park's coordinates with an icon coloured by its availability, and initData fills
 * the text fields from the same object. If the extra is missing, the activity finishes before any
 * view or map is set up, which is why the lifecycle methods check the map for null.
 */
package com.syratix.carzs.activity.box;

import android.os.Bundle;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.syratix.carzs.R;
import com.syratix.carzs.base.HttpActivity;
import com.syratix.carzs.base.SystemUtils;
import com.syratix.carzs.pojo.box.NearReply;

/**
 *这是附近停车场的详情页面
 */
public class BoxNearDetailActivity extends HttpActivity {
    /**
     * Intent extra key that callers must use to pass a serializable NearReply.NearPojo.
     */
    public static final String NearParkKey = "ParkKey";

    /**
     * Marker bitmap created in onCreate and recycled in onDestroy.
     */
    private BitmapDescriptor currentMarker;

    private MapView baiduMap;

    private NearReply.NearPojo park;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.park = (NearReply.NearPojo) getIntent().getSerializableExtra(NearParkKey);
        if (park == null) {
            finish();
        } else {
            setContentView(R.layout.activity_box_near_detail);
            setTitle("停车场详情");
            //加载百度地图
            baiduMap = (MapView)findViewById(R.id.baiduMap);
            baiduMap.showScaleControl(false);
            baiduMap.showZoomControls(false);
            int[] arr = SystemUtils.getScreenResolutionValue();
            if (arr != null) {
                // This is integer arithmetic: with a first value of 1080 the map height becomes
                // 216 * 2 = 432 pixels. If the array is null, the layout height stays unchanged.
                baiduMap.getLayoutParams().height = (arr[0] / 5) * 2;
            }

            BaiduMap map = baiduMap.getMap();
            map.setMyLocationEnabled(true);
            // Availability picks the icon: enough gives blue, otherwise less gives orange, and
            // anything else gives gray. initData applies the same order to the type label
            // background.
            currentMarker = BitmapDescriptorFactory.fromResource(
                    park.enough() ? R.drawable.icon_park_blue_small :
                            (park.less() ? R.drawable.icon_park_orange_small : R.drawable.icon_park_gray_small)
            );
            map.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, currentMarker));
            // Zoom is set to 15 first, and the camera is then moved to the park position once its
            // coordinates are parsed.
            MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(15);
            map.animateMapStatus(u);
            // Latitude and longitude arrive as strings and must parse as numbers, or
            // Double.parseDouble throws NumberFormatException and onCreate aborts.
            double latitude = Double.parseDouble(park.getLat());
            double longitude = Double.parseDouble(park.getLon());
            // The park position is fed in as the my-location point, so the location layer
            // configured above draws the park marker there.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(0)
                    .latitude(latitude)
                    .longitude(longitude).build();
            baiduMap.getMap().setMyLocationData(locData);
            MapStatusUpdate cu = MapStatusUpdateFactory.newLatLng(new LatLng(latitude, longitude));
            baiduMap.getMap().animateMapStatus(cu);
            initData();
        }
    }

    private void initData() {
        TextView nameView = (TextView)findViewById(R.id.near_park_detail_name);
        nameView.setText(park.getName());
        TextView addrView = (TextView)findViewById(R.id.near_park_detail_address);
        addrView.setText(park.getAddr());
        TextView typeView = (TextView)findViewById(R.id.near_park_detail_type);
        if (park.enough()) {
            typeView.setBackgroundResource(R.drawable.gfd_detail_type_blue_shape);
        } else if (park.less()) {
            typeView.setBackgroundResource(R.drawable.gfd_detail_type_orange_shape);
        } else {
            typeView.setBackgroundResource(R.drawable.gfd_detail_type_gray_shape);
        }
        typeView.setText(park.getEnoughString());
        TextView counView = (TextView)findViewById(R.id.near_park_detail_count);
        // A null free-space count shows a fixed placeholder instead of the text "null".
        counView.setText(park.getKcw() == null ? "未知" : (park.getKcw() + ""));

        // 距离字符串拆分为数值部分和单位部分
        int index = 0;
        // Scans leading digits and dots, and index stops at the first other character or at the
        // string's length. For example, "1.2km" stops at index 3, giving "1.2" and "km", while an
        // all-numeric string leaves the unit empty.
        for (; index < park.getDistance().length(); index++) {
            char c = park.getDistance().charAt(index);
            if (c < '0' || c > '9') {
                if (c != '.') {
                    break;
                }
            }
        }
        TextView betwView = (TextView)findViewById(R.id.near_park_detail_between);
        betwView.setText(park.getDistance().substring(0, index));
        TextView unitView = (TextView)findViewById(R.id.near_park_detail_between_unit);
        unitView.setText(park.getDistance().substring(index));

        TextView pstyView = (TextView)findViewById(R.id.near_park_detail_pstyle);
        pstyView.setText(park.getFlString());
        TextView ptypView = (TextView)findViewById(R.id.near_park_detail_ptype);
        ptypView.setText(park.getLxString());

        TextView timeView = (TextView)findViewById(R.id.near_park_detail_time);
        timeView.setText(park.getHours());

        TextView bttcView = (TextView)findViewById(R.id.near_park_detail_day);
        bttcView.setText(park.getBttc());

        TextView wstcView = (TextView)findViewById(R.id.near_park_detail_night);
        wstcView.setText(park.getWstc());

        TextView jcdxcView = (TextView)findViewById(R.id.near_park_detail_large);
        jcdxcView.setText(park.getJcdxc());

        TextView jcxxcView = (TextView)findViewById(R.id.near_park_detail_car);
        jcxxcView.setText(park.getJcxxc());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs the activity's resume, pause and destroy forwarded to it. Resume is
        // forwarded after super, and pause and destroy before it.
        if (baiduMap != null) {
            baiduMap.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (baiduMap != null) {
            baiduMap.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (baiduMap != null) {
            baiduMap.onDestroy();
        }
        // Recycling frees the marker bitmap after the map that used it has been destroyed.
        if (currentMarker != null) {
            currentMarker.recycle();
        }
        super.onDestroy();
    }
}
