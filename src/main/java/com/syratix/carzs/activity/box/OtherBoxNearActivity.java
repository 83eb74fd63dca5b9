/*
 * Shows nearby places of one category, either parking or one of five service kinds, both as
 * markers on a Baidu map and as a list under it, and lets the user switch category from a
 * drop-down popup. The location listener drives the flow: the first accepted fix centres the map
 * and calls loadNetwork. The reply replaces datas, refreshes the adapter and rebuilds the markers
 * through initOverlay. Markers are added in datas order, so a marker's index in markers is also
 * its row in datas, which marker clicks, the info window and list scrolling rely on. A GfdState
 * value tracks waiting and errors, updateState shows it in stateView, and a tap there retries the
 * failed step.
 */
package com.syratix.carzs.activity.box;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.syratix.carzs.R;
import com.syratix.carzs.base.BaseActivity;
import com.syratix.carzs.base.HttpActivity;
import com.syratix.carzs.base.PreferenceApp;
import com.syratix.carzs.base.net.Http;
import com.syratix.carzs.base.net.HttpReply;
import com.syratix.carzs.base.net.HttpReq;
import com.syratix.carzs.others.MyLocationListener;
import com.syratix.carzs.pojo.box.NearReply;
import com.syratix.carzs.view.dialog.SheetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近停车场、4S店、保养、维修、洗车、配件 地图与列表
 *
 */
public class OtherBoxNearActivity extends HttpActivity
		implements
			MyLocationListener.LocationListener,
			BaiduMap.OnMarkerClickListener,
			BaiduMap.OnMyLocationClickListener,
			View.OnClickListener,
			SheetDialog.SheetItemClickListener {
	/**
	 * Builds the category popup and sends each of its rows to onClick, where the row id picks the
	 * new category; belowall only dismisses it. It ends by creating popWindow, so the type_select
	 * handler finds it non-null once onCreate has called this.
	 */
	public void inflaterView() {
		popView = LayoutInflater.from(this).inflate(R.layout.near_by_pop_item,
				null);
		ll_parking = (LinearLayout) popView.findViewById(R.id.ll_parking);
		ll_parking.setOnClickListener(this);

		ll_4s = (LinearLayout) popView.findViewById(R.id.ll_4s);
		ll_4s.setOnClickListener(this);

		ll_baoyang = (LinearLayout) popView.findViewById(R.id.ll_baoyang);
		ll_baoyang.setOnClickListener(this);

		ll_tool = (LinearLayout) popView.findViewById(R.id.ll_tool);
		ll_tool.setOnClickListener(this);

		ll_clean = (LinearLayout) popView.findViewById(R.id.ll_clean);
		ll_clean.setOnClickListener(this);

		ll_parts = (LinearLayout) popView.findViewById(R.id.ll_parts);
		ll_parts.setOnClickListener(this);

		belowall = (LinearLayout) popView.findViewById(R.id.belowall);
		belowall.setOnClickListener(this);

		showPopView();
	}

	/**
	 * Wraps popView in a full-width popup. The transparent background, together with
	 * outside-touchable and focusable, lets a tap outside or the back key dismiss it.
	 */
	private void showPopView() {
		popWindow = new PopupWindow(this);
		popWindow.setBackgroundDrawable(new ColorDrawable(0));
		popWindow.setOutsideTouchable(true);
		popWindow.setFocusable(true);
		popWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		popWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		popWindow.setContentView(popView);
	}

	/**
	 * Row adapter over the same list object as datas, so requestOk only refills datas and
	 * notifies; the list object itself is never replaced.
	 */
	protected class OtherBoxNearAdapter extends BaseAdapter {
		List<NearReply.NearPojo> items = null;

		public OtherBoxNearAdapter(List<NearReply.NearPojo> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Standard view recycling: a new row inflates the holder's layout and keeps the holder in
		 * the view tag, while a reused row takes the holder back from the tag. In both cases
		 * update refills every field, so nothing from the previous row survives.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			BaseViewHolder holder;
			if (convertView == null) {
				holder = getViewHolder();
				convertView = View.inflate(OtherBoxNearActivity.this, holder.layout(), null);
				holder.bind(convertView);
				convertView.setTag(holder);
			} else {
				holder = (BaseViewHolder) convertView.getTag();
			}
			holder.update(items.get(position));
			return convertView;
		}
	}

	/**
	 * Base holder with empty hooks, and getViewHolder picks the concrete subclass. A subclass must
	 * return a real layout id from layout, since getView inflates it.
	 */
	protected class BaseViewHolder {
		protected int layout() {
			return 0;
		}

		protected void bind(View v) {
		}

		protected void update(Object item) {
		}
	}

	/**
	 * Holder for one place row. Its update reads the activity's current type, so rows redrawn
	 * after a category switch follow the new type.
	 */
	final class ViewHolder extends BaseViewHolder {

		TextView tv_name, tv_address, tv_phone, tv_money, near_park_mark;

		ImageView near_park_tag;

		RelativeLayout rl_money;

		LinearLayout ll_phone, ll_near_park_count;

		ImageView iv_loaction, view_fenge, iv_arraw;

		TextView tv_near_park_between;

		TextView near_park_count;

		@Override
		protected int layout() {
			return R.layout.item_box_other_near_park;
		}

		@Override
		protected void bind(View v) {

			near_park_tag = (ImageView) v.findViewById(R.id.near_park_tag);

			tv_name = (TextView) v.findViewById(R.id.tv_name);
			tv_address = (TextView) v.findViewById(R.id.tv_address);
			tv_phone = (TextView) v.findViewById(R.id.tv_phone);
			tv_money = (TextView) v.findViewById(R.id.tv_money);

			rl_money = (RelativeLayout) v.findViewById(R.id.rl_money);

			ll_phone = (LinearLayout) v.findViewById(R.id.ll_phone);

			iv_loaction = (ImageView) v.findViewById(R.id.iv_loaction);

			tv_near_park_between = (TextView) v
					.findViewById(R.id.tv_near_park_between);

			ll_near_park_count = (LinearLayout) v
					.findViewById(R.id.ll_near_park_count);

			iv_arraw = (ImageView) v.findViewById(R.id.iv_arraw);
			view_fenge = (ImageView) v.findViewById(R.id.view_fenge);
			near_park_mark = (TextView) v.findViewById(R.id.near_park_mark);
			near_park_count = (TextView) v.findViewById(R.id.near_park_count);
		}

		@Override
		protected void update(Object item) {
			NearReply.NearPojo park = (NearReply.NearPojo) item;
			tv_name.setText(park.getName());
			tv_address.setText(park.getAddr());
			// Only parking rows, type "5", show the arrow.
			if (type.equals("5")) {
				iv_arraw.setVisibility(View.VISIBLE);
			} else {
				iv_arraw.setVisibility(View.GONE);
			}
			// An empty phone hides the whole phone block, so the click handler below only runs
			// when tv_phone holds a number.
			if (!TextUtils.isEmpty(park.getTel())) {
				ll_phone.setVisibility(View.VISIBLE);
				tv_phone.setText(park.getTel());
			} else {
				ll_phone.setVisibility(View.GONE);
			}
			// Builds the sheet entries from the shown number text, which may separate numbers with
			// commas or semicolons. A cancel entry is appended with the same separator so that
			// splitting puts it last, which itemDidSelected relies on. For example "123,456"
			// becomes ["123","456","取消"] and a single "123" becomes ["123","取消"]. The comma is
			// checked first, so a text with both separators is split on commas only.
			ll_phone.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					numberDialog = new SheetDialog(OtherBoxNearActivity.this);
					numberDialog.setOnItemClickListener(OtherBoxNearActivity.this);
					StringBuffer sb = new StringBuffer();
					String phone = tv_phone.getText().toString().trim();
					if (phone.contains(",")) {
						sb.append(phone);
						sb.append(",");
						sb.append("取消");
						phones = sb.toString().split(",");
					} else if (phone.contains(";")) {
						sb.append(phone);
						sb.append(";");
						sb.append("取消");
						phones = sb.toString().split(";");
					} else {
						sb.append(phone);
						sb.append(",");
						sb.append("取消");
						phones = sb.toString().split(",");
					}
					int color = R.color.comment_color_value;

					numberDialog.setItems(color,
							"call", phones);
					numberDialog.showDialog();
				}
			});
			// The price block is hidden when the price is empty or exactly "0"; otherwise a price
			// of "15" is shown as "15元".
			if (!TextUtils.isEmpty(park.getPrice())) {
				if (park.getPrice().equals("0")) {
					rl_money.setVisibility(View.GONE);
				} else {
					rl_money.setVisibility(View.VISIBLE);
					tv_money.setText(park.getPrice() + "元");
				}
			} else {
				rl_money.setVisibility(View.GONE);
			}
			// The divider shows only for rows that have no distance but do have a phone.
			if (TextUtils.isEmpty(park.getDistance())
					&& !TextUtils.isEmpty(park.getTel())) {
				view_fenge.setVisibility(View.VISIBLE);
			} else {
				view_fenge.setVisibility(View.GONE);
			}

			// A row without a distance shows a plain pin and its location icon, with no distance
			// or space count, and it does not open details either. A row with a distance shows the
			// place's own marker icon, a tag coloured blue when enough, orange when less and gray
			// otherwise, and the free-space count.
			if (TextUtils.isEmpty(park.getDistance())) {
				iv_loaction.setVisibility(View.VISIBLE);
				tv_near_park_between.setVisibility(View.GONE);
				ll_near_park_count.setVisibility(View.GONE);
				near_park_tag.setImageResource(R.drawable.icon_map_pin);
			} else {
				iv_loaction.setVisibility(View.GONE);
				tv_near_park_between.setVisibility(View.VISIBLE);
				ll_near_park_count.setVisibility(View.VISIBLE);
				tv_near_park_between.setText("距离 " + park.getDistance());
				near_park_tag.setImageResource(park.getMarkResource());
				if (park.enough()) {
					near_park_mark
							.setBackgroundResource(R.drawable.gfd_detail_type_blue_shape);
				} else if (park.less()) {
					near_park_mark
							.setBackgroundResource(R.drawable.gfd_detail_type_orange_shape);
				} else {
					near_park_mark
							.setBackgroundResource(R.drawable.gfd_detail_type_gray_shape);
				}
				near_park_mark.setText(park.getEnoughString());
				String s;
				// A null space count is shown as 0.
				if (park.getKcw() == null) {
					s = "0";
				} else {
					s = park.getKcw() + "";
				}
				near_park_count
						.setText(Html
								.fromHtml("空车位  <font color='#fa3e5d'>"
										+ s + "</font> 个"));
			}
		}
	}

	protected View detailLayout = null;
	protected View mapLayout = null;

	public BaiduMap baiduMap;
	protected MapView mapView = null;
	protected MyLocationListener locationListener = null;
	/**
	 * Cleared by the first accepted fix, so only that fix centres the map and starts the query.
	 */
	protected boolean isFirstLoc = true;
	protected BitmapDescriptor currentMarker = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_mylocation);
	protected BitmapDescriptor mapin_gf;
	protected BitmapDescriptor mapin_df;
	protected BitmapDescriptor mapin_lf;
	protected BitmapDescriptor mapin_pin;
	/**
	 * Rebuilt by initOverlay; entry i is the marker for datas entry i.
	 */
	protected List<Marker> markers = null;
	protected ListView listView = null;
	protected OtherBoxNearAdapter adapter;
	/**
	 * Shared with the adapter and refilled only in requestOk.
	 */
	protected List<NearReply.NearPojo> datas = new ArrayList<NearReply.NearPojo>();
	protected TextView stateView = null;
	protected TextView detailStateView = null;

	private RelativeLayout navigation_left;
	private String neartype;
	private String title;
	/**
	 * Category code sent as the type parameter: "0" to "4" for the service kinds and "5" for
	 * parking. initData sets it and onClick changes it.
	 */
	private String type;
	private TextView tv_title;
	private LinearLayout type_select;
	private PopupWindow popWindow;
	private LinearLayout ll_baoyang, ll_tool, ll_clean, ll_parts, ll_parking,
			ll_4s, belowall;

	private View popView;
	private SheetDialog numberDialog;
	/**
	 * Entries of the open phone sheet, with the cancel entry last.
	 */
	private String[] phones;

	@Override
	protected boolean showNavigation() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearby);
		setTitle(getString(R.string.icon_0_2));
		mapLayout = findViewById(R.id.gfd_map);
		detailLayout = findViewById(R.id.gfd_details);
		// Marker bitmaps for the three parking levels; onDestroy recycles them.
		mapin_gf = BitmapDescriptorFactory.fromResource(getMapinGfResource());
		mapin_df = BitmapDescriptorFactory.fromResource(getMapinDfResource());
		mapin_lf = BitmapDescriptorFactory.fromResource(getMapinLfResource());
		mapView = (MapView) findViewById(R.id.baiduMap);
		mapView.showScaleControl(true);
        mapView.showZoomControls(false);
		baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(true);
		// Any tap on the map or on a map POI closes the open info window.
		baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

			@Override
			public boolean onMapPoiClick(MapPoi mapPoi) {
				onMapDidClick();
				return false;
			}

			@Override
			public void onMapClick(LatLng lat) {
				onMapDidClick();
			}
		});

		findViewById(R.id.gfd_centerView).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onMyLocationClick();
			}
		});
		// Dragging this bar resizes the list panel against the map.
		findViewById(R.id.gfd_dragBar).setOnTouchListener(
				new GfdDragListener());
		listView = (ListView) findViewById(R.id.gfd_listView);
		adapter = new OtherBoxNearAdapter(datas);
		listView.setAdapter(adapter);
		stateView = (TextView) findViewById(R.id.gfd_stateAlert);
		detailStateView = (TextView) findViewById(R.id.gfd_detailStateAlert);
		// Shows the initial Location alert before any fix arrives.
		updateState();
		navigation_left = (RelativeLayout) findViewById(R.id.navigation_left);
		navigation_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		// tv_title must be found before initData, which writes the title into it. initData must
		// also run before the type checks below, since it sets type.
		tv_title = (TextView) findViewById(R.id.tv_title);
		initData();
		baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.NORMAL, true, currentMarker));
		baiduMap.setOnMyLocationClickListener(this);
		MapStatusUpdate mapStatusUpdate;
		// Parking opens at a closer zoom than the other kinds; at creation the other kinds also
		// get a transparent list selector.
		if (type.equals("5")) {
			mapStatusUpdate = MapStatusUpdateFactory.zoomTo(17.0f);
		} else {
			mapStatusUpdate = MapStatusUpdateFactory.zoomTo(12.0f);
			listView.setSelector(android.R.color.transparent);
		}

		baiduMap.animateMapStatus(mapStatusUpdate);
		baiduMap.setOnMarkerClickListener(this);
		// These views are reused for every info window; their contents are refilled before each
		// snapshot.
		myInfoView = View.inflate(getBaseContext(), getInfoLayout(), null);
		markerView = View.inflate(getBaseContext(), getMarkerLayout(), null);
		// Location updates start here, and onReceiveLocation handles each fix.
		locationListener = new MyLocationListener(getBaseContext(), this, 1000);
		locationListener.start();
		stateView.setOnClickListener(this);
		// Creates popWindow before the type_select handler below can use it.
		inflaterView();
		type_select = (LinearLayout) findViewById(R.id.type_select);
		type_select.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popWindow != null) {
					popWindow.showAsDropDown(type_select);
				}

			}

		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 没有距离的条目不进入详情
				NearReply.NearPojo nearpojo = datas
						.get(position);
				if (!TextUtils.isEmpty(nearpojo.getDistance())) {
					Intent intent = new Intent(OtherBoxNearActivity.this,
							BoxNearDetailActivity.class);
					intent.putExtra("ParkKey", nearpojo);
					startActivity(intent);
				}

			}
		});

	}

	/**
	 * Releases the map and every marker bitmap. mapin_pin exists only once a non-parking overlay
	 * has been drawn, hence its null check.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		currentMarker.recycle();
		mapin_gf.recycle();
		mapin_df.recycle();
		mapin_lf.recycle();
		if (mapin_pin != null) mapin_pin.recycle();
		locationListener.stop();
	}

	/**
	 * Resumes the map with the activity and restarts the location updates that onPause stopped.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		locationListener.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		locationListener.stop();
		mapView.onPause();
	}

	/**
	 * Overridable icon for places where enough() holds; initOverlay uses the df icon for less()
	 * and the lf icon otherwise.
	 */
	protected int getMapinGfResource() {
		return R.drawable.icon_mapin_red;
	}

	protected int getMapinDfResource() {
		return R.drawable.icon_mapin_orange;
	}

	protected int getMapinLfResource() {
		return R.drawable.icon_mapin_yellow;
	}

	protected int getMarkerLayout() {
		return R.layout.mapinfo_near_park_marker;
	}

	protected int getInfoLayout() {
		return R.layout.mapinfo_gfd_my;
	}

	/**
	 * Pans the map to a point; a null point is ignored.
	 */
	protected void centerLocation(LatLng ll) {
		if (ll != null) {
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
			mapView.getMap().animateMapStatus(u);
		}
	}

	/**
	 * Handles each fix. If getBDLocation is still null and this fix fails locationOk, the state
	 * becomes LocationError and updates stop until stateClick restarts them. Otherwise every
	 * non-null fix moves the my-location dot, with accuracy fixed at 300. Only the first such fix
	 * centres the map, moves to Network and sends the query.
	 */
	@Override
	public void onReceiveLocation(BDLocation location) {
		if(locationListener.getBDLocation()==null&&!locationListener.locationOk(location)){
			// 获得定位失败。
			state = GfdState.LocationError;
			updateState();
			locationListener.stop();
		}else if (mapView != null && location != null) {
				{
					// 定位成功。
					MyLocationData locData = new MyLocationData.Builder()
							.accuracy(300).direction(location.getDirection())
							.latitude(location.getLatitude())
							.longitude(location.getLongitude()).build();
					mapView.getMap().setMyLocationData(locData);
					if (isFirstLoc) {
						isFirstLoc = false;
						centerLocation(new LatLng(location.getLatitude(),
								location.getLongitude()));
						state = GfdState.Network;
						updateState();
						loadNetwork();
					}
			}
		}
	}

	/**
	 * Maps the saved neartype (parking when unset) to a title and a type code from "0" to "5". If
	 * neartype is not recognised, type stays null, and type.equals in onCreate would throw.
	 */
	private void initData() {
		neartype = PreferenceApp.getInstance().stringValue("neartype");
		// An empty saved value falls back to parking.
		if (TextUtils.isEmpty(neartype)) neartype = "parking";
		if (!TextUtils.isEmpty(neartype)) {
			if (neartype.equals("4s")) {
				title = "4S店";
				type = "0";
				tv_title.setText(title);
			}
			if (neartype.equals("baoyang")) {
				title = "汽车保养";
				type = "1";
				tv_title.setText(title);
			}
			if (neartype.equals("tool")) {
				title = "汽车维修";
				type = "2";
				tv_title.setText(title);
			}
			if (neartype.equals("clean")) {
				title = "洗车";
				type = "3";
				tv_title.setText(title);
			}
			if (neartype.equals("parts")) {
				title = "汽车配件";
				type = "4";
				tv_title.setText(title);
			}
			if (neartype.equals("parking")) {
				title = "停车场";
				type = "5";
				tv_title.setText(title);
			}
		}
		// Every category uses this one request item, with tag 2 and the near/query action; only
		// the type parameter added in loadNetwork differs between categories.
		currentNearItem = NearItem.New(2, title, NearReply.class, "near/query");
		nearItems = new ArrayList<NearItem>(1);
		nearItems.add(currentNearItem);
	}

	/**
	 * Clears the map overlays and adds one marker per datas entry, in list order. Parking markers
	 * take their icon from enough and less; every other kind shares one pin. Coordinates go
	 * through Double.parseDouble, so an empty or non-numeric lat or lon throws
	 * NumberFormatException.
	 */
	protected void initOverlay() {
		MarkerOptions options;
		mapView.getMap().clear();
		Marker marker = null;
		BaiduMap baiduMap = mapView.getMap();
		markers = new ArrayList<Marker>(datas.size());
		if (type.equals("5")) {
			for (NearReply.NearPojo item : datas) {
				options = new MarkerOptions()
						.position(new LatLng(Double.parseDouble(item.getLat()),
								Double.parseDouble(item.getLon())))
						.icon(item.enough() ? mapin_gf
								: (item.less() ? mapin_df : mapin_lf))
						.zIndex(9).draggable(true);
				marker = (Marker) baiduMap.addOverlay(options);
				markers.add(marker);
			}
		} else {
			for (NearReply.NearPojo item : datas) {
				// For non-parking types, one plain pin is made on first use and shared by every
				// marker; onDestroy recycles it.
				if (mapin_pin == null) mapin_pin = BitmapDescriptorFactory
						.fromResource(R.drawable.icon_map_pin);
				options = new MarkerOptions()
						.position(new LatLng(Double.parseDouble(item.getLat()),
								Double.parseDouble(item.getLon())))
						.icon(mapin_pin).zIndex(9).draggable(true);
				marker = (Marker) baiduMap.addOverlay(options);
				markers.add(marker);
			}
		}

	}

	/**
	 * Handles a tap on either info window. The snapshot bitmap is recycled first. A marker window,
	 * with clickIndex 0 or more, then opens that entry's details, while the my-location window,
	 * which set clickIndex to -1, only closes. In both cases the window is hidden and clickIndex
	 * reset.
	 */
	private InfoWindow.OnInfoWindowClickListener infoWindowClickListener = new InfoWindow.OnInfoWindowClickListener() {

		@Override
		public void onInfoWindowClick() {
			if (infoDescriptor != null) {
				infoDescriptor.recycle();
				infoDescriptor = null;
			}
			if (clickIndex > -1) {
				onInfoWindowDidClick();
			}
			onMapDidClick();
			clickIndex = -1;
		}
	};

	/**
	 * Reuses the list-click rule, so a marker whose entry has no distance opens nothing.
	 */
	protected void onInfoWindowDidClick() {
		setonItemClick(null, null, clickIndex, clickIndex);
	}

	private void setonItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 没有距离的条目不进入详情
		NearReply.NearPojo nearpojo = datas
				.get(position);
		if (!TextUtils.isEmpty(nearpojo.getDistance())) {
			Intent intent = new Intent(OtherBoxNearActivity.this,
					BoxNearDetailActivity.class);
			intent.putExtra("ParkKey", nearpojo);
			startActivity(intent);
		}
	}

	protected View myInfoView = null;

	/**
	 * Finds the datas row for the marker from its index in markers, fills markerView for it and
	 * shows a snapshot of that view above the marker. It also centres the map on the marker and
	 * scrolls the list to the matching row. It returns true in every case, so a click on an
	 * unknown marker is consumed with no effect.
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		int index = markers.indexOf(marker);
		if (index >= 0 && index < markers.size()) {
			resetMarkerInfo(marker, index);
			clickIndex = index;
			if (infoDescriptor != null) {
				infoDescriptor.recycle();
				infoDescriptor = null;
			}
			// fromView takes a bitmap of markerView as it is at this moment, so resetMarkerInfo
			// must run first; the previous snapshot was recycled just above.
			infoDescriptor = BitmapDescriptorFactory.fromView(markerView);
			infoWindow = new InfoWindow(infoDescriptor, marker.getPosition(),
					getMarkerTipOffset(), infoWindowClickListener);
			mapView.getMap().showInfoWindow(infoWindow);
			centerLocation(marker.getPosition());
			listView.smoothScrollToPosition(clickIndex);
		}
		return true;
	}

	/**
	 * Vertical offset of the marker info window; the my-location window uses -15.
	 */
	protected int getMarkerTipOffset() {
		return -78;
	}

	/**
	 * Fills the shared markerView with the name and address, the parking arrow and, when a
	 * distance exists, the free-space count. It then hides any info window that is already shown.
	 */
	protected void resetMarkerInfo(Marker marker, int index) {
		NearReply.NearPojo park = datas.get(index);
		TextView nameView = (TextView) markerView
				.findViewById(R.id.near_park_name);
		nameView.setText(park.getName());
		TextView addrView = (TextView) markerView
				.findViewById(R.id.near_park_address);
		TextView near_park_count = (TextView) markerView
				.findViewById(R.id.near_park_count);
		ImageView iv_arrow = (ImageView) markerView.findViewById(R.id.iv_arrow);
		if (type.equals("5")) {
			iv_arrow.setVisibility(View.VISIBLE);
		} else {
			iv_arrow.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(park.getDistance())) {
			near_park_count.setVisibility(View.VISIBLE);
			near_park_count
					.setText(Html.fromHtml("空车位  <font color='#fa3e5d'>"
							+ (park.getKcw() == null ? "0" : (park.getKcw() + ""))
							+ "</font> 个"));
		} else {
			near_park_count.setVisibility(View.GONE);
		}
		addrView.setText(park.getAddr());
		onMapDidClick();
	}

	/**
	 * Hides whichever info window is shown. Map taps, marker clicks and info-window clicks all
	 * route here.
	 */
	protected void onMapDidClick() {
		mapView.getMap().hideInfoWindow();
	}

	protected InfoWindow infoWindow = null;
	protected BitmapDescriptor infoDescriptor = null;
	protected View markerView = null;
	/**
	 * Row of the marker whose info window is open, or -1 for none or for the my-location window.
	 */
	protected int clickIndex = -1;

	/**
	 * Shows the stored location's address in a window above the user's position and centres the
	 * map there. Setting clickIndex to -1 first makes a later tap on this window only close it.
	 * With no location yet, nothing is shown.
	 */
	@Override
	public boolean onMyLocationClick() {
		clickIndex = -1;
		BDLocation lo = locationListener.getBDLocation();
		if (lo != null) {
			TextView locationView = (TextView) myInfoView
					.findViewById(R.id.gfd_mylocation);
			if (locationView != null) {
				locationView.setText(lo.getAddrStr());
			}
			LatLng ll = new LatLng(lo.getLatitude(), lo.getLongitude());
			if (infoDescriptor != null) {
				infoDescriptor.recycle();
				infoDescriptor = null;
			}
			infoDescriptor = BitmapDescriptorFactory.fromView(myInfoView);
			infoWindow = new InfoWindow(infoDescriptor, ll, -15,
					infoWindowClickListener);
			mapView.getMap().showInfoWindow(infoWindow);
			centerLocation(ll);
		}
		return true;
	}

	/**
	 * Handles the state alert and the popup rows. Each category row closes the popup, saves the
	 * choice under neartype so that initData restores it next time, and sets the title, zoom and
	 * type. It then reloads, and the reply replaces the list and the markers.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.gfd_stateAlert:
				stateClick();
				break;
			case R.id.belowall:
				if (popWindow != null) {
					popWindow.dismiss();
				}
				break;
			case R.id.ll_parking:
				if (popWindow != null) {
					popWindow.dismiss();
				}
				PreferenceApp.getInstance().setStringValue("neartype", "parking");
				tv_title.setText("停车场");
				MapStatusUpdate mapStatusUpdate1 = MapStatusUpdateFactory
						.zoomTo(17.0f);
				baiduMap.animateMapStatus(mapStatusUpdate1);
				type = "5";
				loadNetwork();
				break;
			case R.id.ll_4s:
				if (popWindow != null) {
					popWindow.dismiss();
				}
				PreferenceApp.getInstance().setStringValue("neartype", "4s");
				tv_title.setText("4S店");
				MapStatusUpdate mapStatusUpdate2 = MapStatusUpdateFactory
						.zoomTo(12.0f);
				baiduMap.animateMapStatus(mapStatusUpdate2);
				type = "0";
				loadNetwork();

				break;
			case R.id.ll_baoyang:
				if (popWindow != null) {
					popWindow.dismiss();
				}
				PreferenceApp.getInstance().setStringValue("neartype", "baoyang");
				tv_title.setText("汽车保养");
				MapStatusUpdate mapStatusUpdate3 = MapStatusUpdateFactory
						.zoomTo(12.0f);
				baiduMap.animateMapStatus(mapStatusUpdate3);
				type = "1";
				loadNetwork();
				break;
			case R.id.ll_tool:
				if (popWindow != null) {
					popWindow.dismiss();
				}
				PreferenceApp.getInstance().setStringValue("neartype", "tool");
				tv_title.setText("汽车维修");
				MapStatusUpdate mapStatusUpdate4 = MapStatusUpdateFactory
						.zoomTo(12.0f);
				baiduMap.animateMapStatus(mapStatusUpdate4);
				type = "2";
				loadNetwork();
				break;
			case R.id.ll_clean:
				if (popWindow != null) {
					popWindow.dismiss();
				}
				PreferenceApp.getInstance().setStringValue("neartype", "clean");
				tv_title.setText("洗车");
				MapStatusUpdate mapStatusUpdate5 = MapStatusUpdateFactory
						.zoomTo(12.0f);
				baiduMap.animateMapStatus(mapStatusUpdate5);
				type = "3";
				loadNetwork();

				break;
			case R.id.ll_parts:
				if (popWindow != null) {
					popWindow.dismiss();
				}
				PreferenceApp.getInstance().setStringValue("neartype", "parts");
				tv_title.setText("汽车配件");
				MapStatusUpdate mapStatusUpdate6 = MapStatusUpdateFactory
						.zoomTo(12.0f);
				baiduMap.animateMapStatus(mapStatusUpdate6);
				type = "4";
				loadNetwork();

				break;
			default:

				break;
		}

	}

	/**
	 * Starts at Location; onReceiveLocation, requestOk, requestFail and stateClick change it.
	 */
	private GfdState state = GfdState.Location;

	/**
	 * Location and Network mean waiting for a fix or a reply. The two error states allow a retry
	 * by tapping stateView, and Ok hides the alert.
	 */
	protected enum GfdState {

		Location, Network, LocationError, NetworkError, Ok
	}

	/**
	 * Request description: tag, action and reply class are passed to HttpReq.req, and the same tag
	 * comes back as keyback.
	 */
	private static class NearItem {
		int tag;
		String title;
		Class<? extends HttpReply> clazz;
		String action;

		static NearItem New(int tag, String title,
				Class<? extends HttpReply> clazz, String action) {
			NearItem ret = new NearItem();
			ret.tag = tag;
			ret.title = title;
			ret.clazz = clazz;
			ret.action = action;
			return ret;
		}
	}

	private NearItem currentNearItem = null;
	private List<NearItem> nearItems = null;

	/**
	 * Retries only from an error state. A location error restarts updates, and if it came before
	 * any accepted fix, isFirstLoc is still true, so the next fix still loads data. A network
	 * error resends the query. Taps in the other states do nothing.
	 */
	protected void stateClick() {
		if (state == GfdState.LocationError) {
			locationListener.start();
			state = GfdState.Location;
			updateState();
		} else if (state == GfdState.NetworkError) {
			state = GfdState.Network;
			updateState();
			loadNetwork();
		}
	}

	/**
	 * Sends the query for the current type at the listener's latest coordinates. The reply arrives
	 * in requestOk or requestFail. Before the first fix nothing is sent: the first fix loads the
	 * type chosen by then.
	 */
	protected void loadNetwork() {
		if (locationListener.getBDLocation() == null) return;
		HttpReq req = HttpReq.req(this, currentNearItem.action,
				currentNearItem.clazz, currentNearItem.tag, true);
		// 加入获取经纬度的参数
		req.putParam("lon", locationListener.getBDLocation().getLongitude());
		req.putParam("lat", locationListener.getBDLocation().getLatitude());
		req.putParam("type", type);

		Http.Call(req);
	}

	/**
	 * Ignored once the activity is finishing. An empty reply hides the list and shows
	 * detailStateView instead. Markers are rebuilt in both cases, so an empty reply clears the
	 * map.
	 */
	@Override
	public void requestOk(HttpReply reply, int keyback) {
		if (BaseActivity.IsFinished(this)) {
			return;
		}
		NearReply npReply = (NearReply) reply;
		// Ok is set before the list is filled. updateState then hides stateView until a later
		// error state shows it again.
		state = GfdState.Ok;
		updateState();
		datas.clear();
		datas.addAll(npReply.getNearPojos());
		if (datas.size() == 0) {
			listView.setVisibility(View.GONE);
			detailStateView.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			detailStateView.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
		}
		adapter.notifyDataSetChanged();
		initOverlay();
	}

	/**
	 * Moves to NetworkError, so a tap on stateView resends the query.
	 */
	@Override
	public void requestFail(Exception e, int keyback) {
		if (BaseActivity.IsFinished(this)) {
			return;
		}
		state = GfdState.NetworkError;
		updateState();
	}

	/**
	 * Factory for row holders; the adapter calls it for each new row view.
	 */
	protected BaseViewHolder getViewHolder() {
		return new ViewHolder();
	}

	/**
	 * Maps the state to its alert text. Ok hides stateView and shows the list; no other state
	 * touches the list.
	 */
	protected void updateState() {
		int stateRes = 0;
		if (state == GfdState.Location) {
			stateRes = R.string.gfd_alertLocation;
		} else if (state == GfdState.Network) {
			stateRes = R.string.gfd_alertNetwork;
		} else if (state == GfdState.LocationError) {
			stateRes = R.string.gfd_alertLocationError;
		} else if (state == GfdState.NetworkError) {
			stateRes = R.string.gfd_alertNetworkError;
		} else if (state == GfdState.Ok) {
			stateView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
		if (stateRes != 0) {
			stateView.setText(stateRes);
			stateView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Resizes the list panel by dragging. The panel grows as the finger moves up and shrinks as it
	 * moves down, and the map takes the rest of the root height.
	 */
	class GfdDragListener implements View.OnTouchListener {
		private float down_y = 0;
		private boolean isDraging = false;
		private int maxHeight = 0;
		private int rootHeight = 0;

		public GfdDragListener() {
			// rootHeight is still 0 here, so maxHeight starts at 0; the real limit is computed on
			// each ACTION_DOWN.
			maxHeight = rootHeight / 3 * 2;
		}

		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// The root's visible height is measured on each press, so the limit follows layout
			// changes; maxHeight is two thirds of that height.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				isDraging = true;
				down_y = event.getY();
				Rect r = new Rect();
				((LinearLayout) mapLayout.getParent()).getLocalVisibleRect(r);
				rootHeight = r.height();
				maxHeight = rootHeight / 3 * 2;
			} else if (isDraging && event.getAction() == MotionEvent.ACTION_MOVE) {
				// 列表高度减去拖动距离，限制在 (0, maxHeight)
				int h = (int) (detailLayout.getHeight() - (event.getY() - down_y));
				if (h < 0) {
					h = 0;
				} else if (h > maxHeight) {
					h = maxHeight;
				}
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) detailLayout
						.getLayoutParams();
				params.height = h;
				detailLayout.setLayoutParams(params);
				// 地图容器高度 = 根布局高度减去列表高度
				LinearLayout.LayoutParams mapParams = (LinearLayout.LayoutParams) mapLayout
						.getLayoutParams();
				mapParams.height = rootHeight - h;
				// Weight 0 makes the map's fixed height take effect instead of its layout weight.
				mapParams.weight = 0;
				mapLayout.setLayoutParams(mapParams);
			} else if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_CANCEL) {
				isDraging = false;
			}
			// Consumes every event so the bar keeps receiving the move and up events.
			return true;
		}
	}

	/**
	 * The last entry is cancel and closes the sheet. Any other entry opens the dialer with that
	 * number; ACTION_DIAL only fills in the number and needs no call permission.
	 */
	@Override
	public void itemDidSelected(SheetDialog dialog, String item, int index) {
		if (numberDialog == dialog) {
			if (index == phones.length - 1) {
				numberDialog.closeDialog();
			} else {
				Intent intent = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:" + phones[index]));
				startActivity(intent);
			}
		}

	}

}
