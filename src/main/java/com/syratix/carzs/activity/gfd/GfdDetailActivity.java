/*
 * Shows the detail screen for one point passed in the intent as a serializable item, together with
 * its coordinates. onCreate picks a red, orange or yellow marker from the item's level, sizes the
 * map and centres it on that point, then fills the text fields, the five risk icons and one
 * inflated row per detail entry. The lifecycle overrides forward resume, pause and destroy to the
 * MapView, and the marker is recycled last.
 */
package com.syratix.carzs.activity.gfd;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.syratix.carzs.base.BaseActivity;
import com.syratix.carzs.base.SystemUtils;
import com.syratix.carzs.pojo.gfd.WzpointsReply;

import java.util.List;

public class GfdDetailActivity extends BaseActivity {
	/**
	 * Intent extra key under which the caller must put the WzpointsReply.Wzpoints item.
	 */
	public static final String ItemKey = "GfdDetailItemKey";
	/**
	 * View ids of the five risk icons, in order; the index of each id is what gets passed to
	 * item.isDistance.
	 */
	public static final int[] RiskKeys = { R.id.gfd_risk0, R.id.gfd_risk1,
			R.id.gfd_risk2, R.id.gfd_risk3, R.id.gfd_risk4 };

	BitmapDescriptor currentMarker;
	MapView mapView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gfd_detail);
		setTitle(getString(R.string.gfd_detail));

		final WzpointsReply.Wzpoints item = (WzpointsReply.Wzpoints) getIntent().getSerializableExtra(
				ItemKey);

		// With no item the screen keeps only its layout and title, and mapView stays null, which
		// is why every lifecycle method checks it.
		if (item == null) {
			return;
		}

		// Missing extras default to 0, so the map would centre on latitude 0, longitude 0.
		double lat = getIntent().getDoubleExtra("lat", 0);
		double lon = getIntent().getDoubleExtra("lon", 0);

		int res;
		// high is tested before middle, so an item that reports both gets the red marker.
		if (item.high()) {
			res = R.drawable.icon_mapin_red;
		} else if (item.middle()) {
			res = R.drawable.icon_mapin_orange;
		} else {
			res = R.drawable.icon_mapin_yellow;
		}

		// ////////// 百度地图
		currentMarker = BitmapDescriptorFactory.fromResource(res);

		mapView = (MapView) findViewById(R.id.baiduMap);
		mapView.showScaleControl(true);
		mapView.showZoomControls(false);

		int[] screen = SystemUtils.getScreenResolutionValue();
		if (null != screen) {
			// The division runs before the multiply, so a first value of 1082 gives 1082 / 5 =
			// 216, then 432.
			int height = screen[0] / 5 * 2;
			mapView.getLayoutParams().height = height;
		}
		BaiduMap baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(true);
		// The location layer draws the item's point with the level marker in place of the default
		// location icon.
		MyLocationConfiguration config = new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.NORMAL, true, currentMarker);
		baiduMap.setMyLocationConfigeration(config);
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(17.0f);
		baiduMap.animateMapStatus(msu);

		// The point is fed in as location data with accuracy 0, so no accuracy radius is drawn
		// around it.
		MyLocationData locData = new MyLocationData.Builder().accuracy(0)
				.latitude(lat).longitude(lon).build();
		mapView.getMap().setMyLocationData(locData);

		// The zoom to 17 is requested first, then this pans to the point.
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(lat,
				lon));
		mapView.getMap().animateMapStatus(u);

		TextView location = (TextView) findViewById(R.id.gfd_detail_location);
		location.setText(item.getAddress());

		TextView typeView = (TextView) findViewById(R.id.gfd_detail_type);
		typeView.setText(item.getLevelString());
		// Every level other than high, including middle, gets the orange background; high keeps
		// the layout's default.
		if (!item.high()) {
			typeView.setBackgroundResource(R.drawable.gfd_detail_type_orange_shape);
		}

		TextView numView = (TextView) findViewById(R.id.gfd_detail_num);
		numView.setText(Html.fromHtml(item.getNumHtml()));

		TextView distanceView = (TextView) findViewById(R.id.gfd_detail_distance);
		distanceView.setText(Html.fromHtml(item.getDistanceHtml()));

		// Icon i is yellow when item.isDistance(i) is true and gray otherwise.
		for (int i = 0; i < RiskKeys.length; i++) {
			ImageView riskView = (ImageView) findViewById(RiskKeys[i]);
			if (item.isDistance(i)) {
				riskView.setImageResource(R.drawable.icon_lighting_yellow);
			} else {
				riskView.setImageResource(R.drawable.icon_lighting_gray);
			}
		}

		LinearLayout infos = (LinearLayout) findViewById(R.id.gfd_detail_infos);
		// getDetailItems must return a list and not null, because size() is called on it directly.
		List<WzpointsReply.WzpointsItem> details = item.getDetailItems();

		if (details.size() > 0) {
			for (WzpointsReply.WzpointsItem detail : details) {
				View itemView = View.inflate(this,
						R.layout.item_gfd_detail_info, null);
				TextView percentView = (TextView) itemView
						.findViewById(R.id.gfd_detail_percent);
				if (detail.hasPercent()) {
					percentView.setText(detail.getPercent());
				} else {
					// GONE rather than INVISIBLE, so the info text takes up the freed space.
					percentView.setVisibility(View.GONE);
				}

				TextView infoView = (TextView) itemView
						.findViewById(R.id.gfd_detail_info);
				infoView.setText(detail.getInfo());

				infos.addView(itemView);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mapView != null) {
			mapView.onResume();
		}
	}

	@Override
	protected void onPause() {
		if (mapView != null) {
			mapView.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (mapView != null) {
			mapView.onDestroy();
			// Clearing the field stops a later lifecycle call from reaching a destroyed MapView.
			mapView = null;
		}
		super.onDestroy();
		// The marker is recycled only after the map that referenced it through the location
		// configuration has been destroyed.
		if (currentMarker != null) {
			currentMarker.recycle();
		}
	}
}
