/*
 * Shows the device's position on a Baidu map, loads nearby points from the server once the first
 * location fix arrives, and lists them by distance both as map markers and as rows under a
 * draggable divider. Control runs from the location callback to loadNetwork, then requestOk, then
 * handleData on a worker thread, and finally handleOver. handleOver fills the list and calls
 * initOverlay to draw markers. GfdState drives the alert text until the data is shown.
 * originalDatas holds the full sorted result, and datas holds the filtered view that the adapter
 * and markers share. Tab clicks rebuild datas from originalDatas.
 */
package com.syratix.carzs.activity.gfd;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.syratix.carzs.R;
import com.syratix.carzs.base.BaseActivity;
import com.syratix.carzs.base.HttpActivity;
import com.syratix.carzs.base.Tool;
import com.syratix.carzs.base.net.Http;
import com.syratix.carzs.base.net.HttpReply;
import com.syratix.carzs.base.net.HttpReq;
import com.syratix.carzs.others.MyLocationListener;
import com.syratix.carzs.pojo.gfd.WzpointsReply;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.nutz.lang.Lang;

/**
 * Registers itself as the location, marker, my-location, click and list-item listener, so each of
 * those callbacks lands in a method of this class.
 */
public class GfdActivity extends HttpActivity implements MyLocationListener.LocationListener, BaiduMap.OnMarkerClickListener, BaiduMap.OnMyLocationClickListener, View.OnClickListener, AdapterView.OnItemClickListener
{
    public BaiduMap baiduMap;
    protected View mapLayout;
    protected View detailLayout;

    protected BitmapDescriptor mapin_gf;
    protected BitmapDescriptor mapin_df;
    protected BitmapDescriptor mapin_lf;

    protected MapView mapView = null;
    protected MyLocationListener locationListener = null;
    /**
     * Only the first accepted fix centers the map and starts the network load. Later fixes only
     * move the location dot.
     */
    protected boolean isFirstLoc = true;
    /**
     * Created when the instance is built and recycled in onDestroy along with the three marker
     * icons.
     */
    protected BitmapDescriptor currentMarker = BitmapDescriptorFactory.fromResource(R.drawable.icon_mylocation);

    /**
     * Rebuilt by initOverlay in the same order as datas, so markers.get(i) is the marker for
     * datas.get(i). The click handlers rely on that alignment.
     */
    protected List<Marker> markers = null;

    protected ListView listView = null;
    protected View gfd_all = null;
    protected View gfd_gf = null;
    protected View gfd_df = null;
    protected View gfd_lf = null;
    /**
     * Not a tab but the highlight bar that gfdClick resizes and moves under the chosen tab.
     */
    protected View gfd_high = null;
    protected BaseAdapter adapter = null;

    /**
     * Holds the full server result sorted by distance. Filters always start from this list.
     */
    protected List<WzpointsReply.Wzpoints> originalDatas = new ArrayList<>();
    /**
     * The adapter keeps this same list object, so it is only ever cleared and refilled, never
     * reassigned. Replacing it would leave the adapter showing a stale list.
     */
    protected List<WzpointsReply.Wzpoints> datas = new ArrayList<WzpointsReply.Wzpoints>();

    protected TextView stateView = null;
    protected TextView detailStateView = null;

    /**
     * Starts at Location because nothing can load before the first fix.
     */
    protected GfdState state = GfdState.Location;

    // Places the highlight bar under the "all" tab once the tabs are laid out, then removes itself
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener()
    {

        @Override
        public boolean onPreDraw()
        {
            // By pre-draw time the tabs have sizes and positions, so the bar can match the "all"
            // tab.
            gfdClick(gfd_all);
            emtpyPreDrawListener();
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gfd);
        setTitle(getString(R.string.icon_0_2));

        this.mapLayout = findViewById(R.id.gfd_map);
        this.detailLayout = findViewById(R.id.gfd_details);

        mapin_gf = BitmapDescriptorFactory.fromResource(getMapinGfResource());
        mapin_df = BitmapDescriptorFactory.fromResource(getMapinDfResource());
        mapin_lf = BitmapDescriptorFactory.fromResource(getMapinLfResource());

        mapView = (MapView) findViewById(R.id.baiduMap);
        mapView.showScaleControl(true);
        mapView.showZoomControls(false);

        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener()
        {

            @Override
            public boolean onMapPoiClick(MapPoi poi)
            {
                onMapDidClick();
                return false;
            }

            @Override
            public void onMapClick(LatLng latLng)
            {
                onMapDidClick();
            }
        });

        // NORMAL mode keeps the map still while the dot moves, and the true flag enables direction
        // display with the custom icon.
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, currentMarker));
        baiduMap.setOnMyLocationClickListener(this);
        MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(17);
        baiduMap.animateMapStatus(u);
        baiduMap.setOnMarkerClickListener(this);

        // Both info views are inflated once and reused. fromView later snapshots them into
        // bitmaps, so their text must be set before each snapshot.
        myInfoView = View.inflate(getBaseContext(), getInfoLayout(), null);
        markerView = View.inflate(getBaseContext(), getMarkerLayout(), null);

        this.locationListener = new MyLocationListener(getBaseContext(), this, 1000);
        this.locationListener.start();

        findViewById(R.id.gfd_centerView).setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                GfdActivity.this.onMyLocationClick();
            }
        });

        // Touching the drag bar resizes the list pane against the map. See GfdDragListener.
        findViewById(R.id.gfd_dragBar).setOnTouchListener(new GfdDragListener());
        this.listView = (ListView) findViewById(R.id.gfd_listView);
        this.adapter = getAdapter();
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);

        this.stateView = (TextView) findViewById(R.id.gfd_stateAlert);
        this.detailStateView = (TextView) findViewById(R.id.gfd_detailStateAlert);
        // Shows the Location alert before any fix arrives.
        this.updateState();
        this.stateView.setOnClickListener(this);

        initGfdType();
    }

    /**
     * Overridable, but any replacement must read from datas, because the filters and handleOver
     * only change that list.
     */
    protected BaseAdapter getAdapter()
    {
        return new GfdAdapter(datas);
    }

    /**
     * Only the four tabs get click listeners. The pre-draw hook is attached here because the tabs
     * have no size yet during onCreate.
     */
    protected void initGfdType()
    {
        gfd_all = findViewById(R.id.gfd_all);
        gfd_gf = findViewById(R.id.gfd_gf);
        gfd_df = findViewById(R.id.gfd_df);
        gfd_lf = findViewById(R.id.gfd_lf);
        gfd_high = findViewById(R.id.gfd_high);
        gfd_all.setOnClickListener(this);
        gfd_gf.setOnClickListener(this);
        gfd_df.setOnClickListener(this);
        gfd_lf.setOnClickListener(this);
        gfd_all.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    /**
     * Removes the hook after its first run, so later redraws never move the bar back to "all".
     */
    private void emtpyPreDrawListener()
    {
        gfd_all.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        preDrawListener = null;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        mapView.onDestroy();

        // The descriptors belong to this activity, so they are released once the map view is
        // destroyed.
        currentMarker.recycle();
        mapin_gf.recycle();
        mapin_df.recycle();
        mapin_lf.recycle();

        this.locationListener.stop();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        mapView.onResume();

        this.locationListener.start();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        this.locationListener.stop();
        mapView.onPause();
    }

    /**
     * The resource hooks below can be overridden to swap the icons or layouts without changing the
     * map logic.
     */
    protected int getMapinGfResource()
    {
        return R.drawable.icon_mapin_red;
    }

    protected int getMapinDfResource()
    {
        return R.drawable.icon_mapin_orange;
    }

    protected int getMapinLfResource()
    {
        return R.drawable.icon_mapin_yellow;
    }

    protected int getMarkerLayout()
    {
        return R.layout.mapinfo_gfd_marker;
    }

    protected int getInfoLayout()
    {
        return R.layout.mapinfo_gfd_my;
    }

    /**
     * Maps each state to its alert string. On Ok the alert view is removed from its parent and the
     * field is set to null, so later calls skip setText and the alert cannot come back. This is
     * also the only place that makes the list visible.
     */
    protected void updateState()
    {
        int stateRes = 0;
        if (this.state == GfdState.Location)
            stateRes = R.string.gfd_alertLocation;
        else if (this.state == GfdState.Network)
            stateRes = R.string.gfd_alertNetwork;
        else if (this.state == GfdState.LocationError)
            stateRes = R.string.gfd_alertLocationError;
        else if (this.state == GfdState.NetworkError)
            stateRes = R.string.gfd_alertNetworkError;
        else if (this.state == GfdState.Ok)
        {
            Tool.RemoveFromSuperView(this.stateView);
            this.stateView = null;

            this.listView.setVisibility(View.VISIBLE);
        }

        if (this.stateView != null)
        {
            this.stateView.setText(stateRes);
        }
    }

    /**
     * A null point is ignored. Otherwise the map animates to the point at its current zoom.
     */
    protected void centerLocation(LatLng ll)
    {
        if (ll != null)
        {
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
            mapView.getMap().animateMapStatus(u);
        }
    }

    /**
     * Reports an error only when no location is stored yet and this fix fails locationOk. Once a
     * location exists, later bad fixes fall through to the update branch. The error branch also
     * stops the listener, and stateClick restarts it on retry.
     */
    @Override
    public void onReceiveLocation(BDLocation location)
    {
        if (locationListener.getBDLocation() == null && !locationListener.locationOk(location))
        {
            this.state = GfdState.LocationError;
            updateState();
            locationListener.stop();
        }
        else
        {
            if (mapView == null || location == null)
                return;

            // Accuracy is fixed at 300 instead of taken from the fix. Only direction and
            // coordinates come from the location.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(300) // 精度
                    .direction(location.getDirection())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            mapView.getMap().setMyLocationData(locData);

            if (isFirstLoc)
            {
                isFirstLoc = false;

                // This branch runs once: it centers on the first fix, switches the alert to
                // Network and requests the points.
                centerLocation(new LatLng(location.getLatitude(), location.getLongitude()));
                this.state = GfdState.Network;
                this.updateState();
                this.loadNetwork();
            }
        }
    }

    /**
     * clear() removes every overlay before the markers are redrawn, so repeated calls never stack
     * duplicates. Icons follow the level checks in order: high uses mapin_gf, middle uses
     * mapin_df, and anything else uses mapin_lf.
     */
    protected void initOverlay()
    {
        mapView.getMap().clear();
        BaiduMap baiduMap = mapView.getMap();

        markers = new ArrayList<>(datas.size());
        for (WzpointsReply.Wzpoints item : datas)
        {
            OverlayOptions options = new MarkerOptions()
                    .position(new LatLng(item.getLat(), item.getLon()))
                    .icon(item.high() ? mapin_gf : item.middle() ? mapin_df : mapin_lf)
                    .zIndex(9)
                    .draggable(true);
            Marker marker = (Marker) baiduMap.addOverlay(options);
            markers.add(marker);
        }
    }

    /**
     * The bounds check guards clicks on positions that no longer exist in datas. The detail screen
     * gets the coordinates and the whole item under "GfdDetailItemKey".
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (!Lang.isEmpty(datas) && position < datas.size())
        {
            WzpointsReply.Wzpoints item = datas.get(position);
            Intent intent = new Intent(this, GfdDetailActivity.class);
            intent.putExtra("lon", item.getLon());
            intent.putExtra("lat", item.getLat());
            intent.putExtra("GfdDetailItemKey", item);
            startActivity(intent);
        }
    }

    /**
     * -1 means the open info window belongs to the user's location rather than a marker, so
     * clicking it opens no detail screen.
     */
    protected int clickIndex = -1;
    protected InfoWindow infoWindow = null;
    protected BitmapDescriptor infoDescriptor = null;

    /**
     * Frees the window bitmap, opens the detail screen for a marker window, hides the window and
     * resets the index. Because clickIndex is reset last, onInfoWindowDidClick still sees the
     * marker index.
     */
    private InfoWindow.OnInfoWindowClickListener infoWindowClickListener = new InfoWindow.OnInfoWindowClickListener()
    {

        @Override
        public void onInfoWindowClick()
        {
            if (infoDescriptor != null)
            {
                infoDescriptor.recycle();
                infoDescriptor = null;
            }

            if (clickIndex > -1)
                onInfoWindowDidClick();

            onMapDidClick();

            clickIndex = -1;
        }
    };

    /**
     * Uses clickIndex in both lists, which is valid only while markers and datas stay aligned as
     * initOverlay builds them. The coordinates come from the marker position instead of the item.
     */
    protected void onInfoWindowDidClick()
    {
        WzpointsReply.Wzpoints item = datas.get(clickIndex);
        Marker marker = markers.get(clickIndex);

        Intent intent = new Intent(this, GfdDetailActivity.class);
        intent.putExtra("lon", marker.getPosition().longitude);
        intent.putExtra("lat", marker.getPosition().latitude);
        intent.putExtra("GfdDetailItemKey", item);
        startActivity(intent);
    }

    /**
     * indexOf finds the marker's position in datas. resetMarkerInfo fills markerView before
     * fromView takes the snapshot, so the bubble shows this item. The previous bitmap is recycled
     * before it is replaced. Returning true marks the click as handled.
     */
    @Override
    public boolean onMarkerClick(Marker marker)
    {
        int index = markers.indexOf(marker);
        if (index >= 0 && index < markers.size())
        {
            resetMarkerInfo(marker, index);
            this.clickIndex = index;

            if (infoDescriptor != null)
            {
                infoDescriptor.recycle();
                infoDescriptor = null;
            }
            this.infoDescriptor = BitmapDescriptorFactory.fromView(this.markerView);

            infoWindow = new InfoWindow(infoDescriptor, marker.getPosition(), getMarkerTipOffset(), infoWindowClickListener);
            this.mapView.getMap().showInfoWindow(infoWindow);

            centerLocation(marker.getPosition());
            this.listView.smoothScrollToPosition(this.clickIndex);
        }
        return true;
    }

    /**
     * Passed to InfoWindow as the vertical offset from the marker position.
     */
    protected int getMarkerTipOffset()
    {
        return -78;
    }

    /**
     * Fills the shared marker bubble for one item. Each ID in GfdDetailActivity.RiskKeys is lit in
     * turn: when isDistance(i) is true the i-th icon turns yellow, otherwise gray. For example, if
     * only isDistance(0) is true, the first icon is yellow and the rest are gray.
     */
    protected void resetMarkerInfo(Marker marker, int index)
    {
        WzpointsReply.Wzpoints item = this.datas.get(index);
        TextView locationView = (TextView) this.markerView.findViewById(R.id.gfd_mylocation);
        locationView.setText(item.getAddress());

        TextView numView = (TextView) this.markerView.findViewById(R.id.gfd_num);
        numView.setText(Html.fromHtml(item.getNumHtml()));

        TextView distanceView = (TextView) this.markerView.findViewById(R.id.gfd_distance);
        distanceView.setText(Html.fromHtml(item.getDistanceHtml()));

        int[] risks = GfdDetailActivity.RiskKeys;
        for (int i = 0; i < risks.length; i++)
        {
            ImageView riskView = (ImageView) this.markerView.findViewById(risks[i]);

            if (item.isDistance(i))
                riskView.setImageResource(R.drawable.icon_lighting_yellow);
            else
                riskView.setImageResource(R.drawable.icon_lighting_gray);
        }
    }

    protected void onMapDidClick()
    {
        this.mapView.getMap().hideInfoWindow();
    }

    protected View myInfoView;
    protected View markerView;

    /**
     * Also runs from the center button. A null location returns without a window, after clickIndex
     * has already been reset. The address is set before fromView so the snapshot includes it, and
     * the window sits 15 above the point.
     */
    @Override
    public boolean onMyLocationClick()
    {
        this.clickIndex = -1;

        BDLocation location = locationListener.getBDLocation();
        if (location == null)
            return true;

        TextView locationView = (TextView) myInfoView.findViewById(R.id.gfd_mylocation);
        if (locationView != null)
        {
            locationView.setText(location.getAddrStr());
        }
        LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());

        if (infoDescriptor != null)
        {
            infoDescriptor.recycle();
            infoDescriptor = null;
        }
        this.infoDescriptor = BitmapDescriptorFactory.fromView(myInfoView);
        infoWindow = new InfoWindow(infoDescriptor, ll, -15, infoWindowClickListener);
        this.mapView.getMap().showInfoWindow(infoWindow);

        centerLocation(ll);
        return true;
    }

    /**
     * The alert view is always handled. Tab clicks are ignored until data has loaded (state Ok).
     */
    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.gfd_stateAlert)
            this.stateClick();
        else if (this.state == GfdState.Ok)
        {
            this.gfdClick(v);

            // Synchronizes on the activity, like handleData and handleOver, so a filter never
            // reads originalDatas while the worker thread is refilling it.
            synchronized (this)
            {
                if (v.getId() == R.id.gfd_all)
                {
                    this.datas.clear();
                    this.datas.addAll(originalDatas);
                }
                else
                {
                    // gf keeps high items, df keeps middle and lf keeps low. Filtering copies from
                    // the sorted list, so the nearest-first order is kept.
                    List<WzpointsReply.Wzpoints> temp = new ArrayList<>();
                    for (WzpointsReply.Wzpoints item : originalDatas)
                    {
                        if (v.getId() == R.id.gfd_gf && item.high())
                        {
                            temp.add(item);
                        }
                        else if (v.getId() == R.id.gfd_df && item.middle())
                        {
                            temp.add(item);
                        }
                        else if (v.getId() == R.id.gfd_lf && item.low())
                        {
                            temp.add(item);
                        }
                    }

                    this.datas.clear();
                    this.datas.addAll(temp);
                }
            }

            this.adapter.notifyDataSetChanged();
            this.listView.smoothScrollToPosition(0);

            // The empty-result alert shows only when the chosen filter matches nothing. Markers
            // are rebuilt so they match the filtered rows index by index.
            this.detailStateView.setVisibility(this.datas.size() == 0 ? View.VISIBLE : View.GONE);
            this.initOverlay();
        }
    }

    /**
     * Gives the highlight bar the tab's width and uses the tab's window x as its left margin. For
     * example, a tab at x=240 and 120 wide gives the bar a width of 120 and a leftMargin of 240.
     * If the tab has not been laid out yet, an UNSPECIFIED measure supplies its natural size
     * instead.
     */
    private void gfdClick(View v)
    {
        int w = v.getWidth(), h = v.getHeight();
        if (w == 0 || h == 0)
        {
            w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            v.measure(w, h);

            w = v.getMeasuredWidth();
            h = v.getMeasuredHeight();
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.gfd_high.getLayoutParams();
        params.width = w;

        int[] location = new int[2];
        v.getLocationInWindow(location);
        params.leftMargin = location[0];
        this.gfd_high.setLayoutParams(params);
    }

    /**
     * Retries whichever step failed: it restarts location updates, or re-sends the request. Other
     * states ignore the click.
     */
    protected void stateClick()
    {
        if (this.state == GfdState.LocationError)
        {
            this.locationListener.start();
            this.state = GfdState.Location;
            this.updateState();
        }
        else if (this.state == GfdState.NetworkError)
        {
            this.state = GfdState.Network;
            this.updateState();
            this.loadNetwork();
        }
    }

    /**
     * Sends the stored location's coordinates as lon and lat. The reply is handled in requestOk or
     * requestFail.
     */
    protected void loadNetwork()
    {
        HttpReq req = HttpReq.req(this, "wzpoints/query", WzpointsReply.class);
        req.putParam("lon", this.locationListener.getBDLocation().getLongitude());
        req.putParam("lat", this.locationListener.getBDLocation().getLatitude());
        Http.Call(req);
    }

    /**
     * Skips the work if the activity has finished. Sorting runs on a new thread, then handleOver
     * is queued through Tool.post.
     */
    @Override
    public void requestOk(final HttpReply reply, int keyback)
    {
        if (!BaseActivity.IsFinished(this))
        {
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    handleData(reply);
                    Tool.post(new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            handleOver();
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Replaces originalDatas, stores each point's distance from the stored location, and sorts
     * nearest first. For example, points at 850 and 120 come out as 120, then 850. datas is
     * untouched, so the list keeps showing old rows until handleOver copies the result.
     */
    protected synchronized void handleData(HttpReply reply)
    {
        WzpointsReply wReply = (WzpointsReply) reply;

        this.originalDatas.clear();
        this.originalDatas.addAll(wReply.getWzpointList());

        double lat = this.locationListener.getBDLocation().getLatitude();
        double lon = this.locationListener.getBDLocation().getLongitude();
        // distanceBetween can write up to three values. Only index 0, the distance in meters, is
        // used.
        float[] locs = new float[3];
        for (WzpointsReply.Wzpoints item : originalDatas)
        {
            Location.distanceBetween(lat, lon, item.getLat(), item.getLon(), locs);
            item.setBetween(locs[0]);
        }

        Collections.sort(originalDatas, new Comparator<WzpointsReply.Wzpoints>()
        {
            @Override
            public int compare(WzpointsReply.Wzpoints lhs, WzpointsReply.Wzpoints rhs)
            {
                return lhs.getBetween() > rhs.getBetween() ? 1 : lhs.getBetween() < rhs.getBetween() ? -1 : 0;
            }
        });
    }

    /**
     * Checks for a finished activity again because the queued call may run after it has closed.
     * After a load, datas always holds every point, whichever tab bar is highlighted.
     */
    protected synchronized void handleOver()
    {
        if (BaseActivity.IsFinished(this))
            return;
        this.state = GfdState.Ok;
        updateState();

        this.datas.clear();
        this.datas.addAll(originalDatas);

        adapter.notifyDataSetChanged();

        if (this.datas.size() == 0)
            this.detailStateView.setVisibility(View.VISIBLE);

        this.initOverlay();
    }

    @Override
    public void requestFail(Exception e, int keyback)
    {
        if (!BaseActivity.IsFinished(this))
        {
            this.state = GfdState.NetworkError;
            this.updateState();
        }
    }

    /**
     * Reads straight from the list it was given. Because the activity passes datas, refilling that
     * list plus notifyDataSetChanged is enough to refresh the rows.
     */
    protected class GfdAdapter extends BaseAdapter
    {
        List<?> items = null;

        public GfdAdapter(List<?> items)
        {
            this.items = items;
        }

        @Override
        public int getCount()
        {
            return this.items.size();
        }

        @Override
        public Object getItem(int position)
        {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        /**
         * Inflates and binds a row only when no recycled view exists. Recycled rows reuse the
         * holder stored in their tag, and update runs for every row shown.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            BaseViewHolder holder = null;
            if (convertView == null)
            {
                holder = getViewHolder();
                convertView = View.inflate(GfdActivity.this, holder.layout(), null);
                holder.bind(convertView);
                convertView.setTag(holder);
            }
            else
            {
                holder = (BaseViewHolder) convertView.getTag();
            }
            holder.update(this.items.get(position));
            return convertView;
        }
    }

    /**
     * Overridable together with getAdapter to change the row layout and how a row is filled.
     */
    protected BaseViewHolder getViewHolder()
    {
        return new ViewHolder();
    }

    /**
     * The defaults do nothing and return layout 0, so a subclass must override all three methods
     * before it is used.
     */
    protected class BaseViewHolder
    {
        protected int layout()
        {
            return 0;
        }

        protected void bind(View v)
        {

        }

        protected void update(Object item)
        {

        }
    }

    final class ViewHolder extends BaseViewHolder
    {
        ImageView gfd_tag;
        TextView gfd_text;
        TextView gfd_desc;

        @Override
        protected int layout()
        {
            return R.layout.item_gfd;
        }

        @Override
        protected void bind(View v)
        {
            this.gfd_tag = (ImageView) v.findViewById(R.id.gfd_tag);
            this.gfd_text = (TextView) v.findViewById(R.id.gfd_location);
            this.gfd_desc = (TextView) v.findViewById(R.id.gfd_desc);
        }

        /**
         * Picks the list tag with the same level order as the map icons: red for high, orange for
         * middle, yellow otherwise.
         */
        @Override
        protected void update(Object item)
        {
            WzpointsReply.Wzpoints wz = (WzpointsReply.Wzpoints) item;

            int tagRes = R.drawable.icon_mapin_yellow_list;
            if (wz.high())
                tagRes = R.drawable.icon_mapin_red_list;
            else if (wz.middle())
                tagRes = R.drawable.icon_mapin_orange_list;

            this.gfd_tag.setBackgroundResource(tagRes);
            this.gfd_text.setText(wz.getAddress());
            this.gfd_desc.setText(Html.fromHtml(wz.getDescHtml()));
        }
    }

    /**
     * Splits the space between the map and the list while the bar is dragged. The list can grow up
     * to two thirds of the visible height of their shared parent.
     */
    class GfdDragListener implements View.OnTouchListener
    {
        private float down_y = 0;

        private boolean isDraging = false;
        private int maxHeight = 0;

        private int rootHeight = 0;

        public GfdDragListener()
        {
            // rootHeight is still 0 here, so maxHeight stays 0 until the first ACTION_DOWN
            // measures the parent.
            maxHeight = rootHeight / 3 * 2;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            if (event.getAction() == MotionEvent.ACTION_DOWN)
            {
                isDraging = true;
                down_y = event.getY();

                Rect r = new Rect();
                ((LinearLayout) mapLayout.getParent()).getLocalVisibleRect(r);
                rootHeight = r.height();
                // Uses integer division. For example, a root of 900 gives 900 / 3 * 2 = 600.
                maxHeight = rootHeight / 3 * 2;
            }
            else if (isDraging && event.getAction() == MotionEvent.ACTION_MOVE)
            {
                // Dragging up gives a negative change and grows the list. For example, a height of
                // 300, down_y 50 and y 10 gives h = 300 - (10 - 50) = 340.
                int h = (int) (detailLayout.getHeight() - (event.getY() - down_y));

                if (h < 0)
                {
                    h = 0;
                }
                else if (h > maxHeight)
                {
                    h = maxHeight;
                }

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) detailLayout.getLayoutParams();
                params.height = h;
                detailLayout.setLayoutParams(params);

                // The map takes the remaining height. Weight 0 stops the layout from stretching it
                // past that fixed height.
                params = (LinearLayout.LayoutParams) mapLayout.getLayoutParams();
                params.height = rootHeight - h;
                params.weight = 0;
                mapLayout.setLayoutParams(params);
            }
            else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
            {
                isDraging = false;
            }
            // Every event is consumed, so the bar receives the whole gesture.
            return true;
        }
    }

    /**
     * The states move Location to Network to Ok. LocationError and NetworkError go back to
     * Location and Network through stateClick.
     */
    protected enum GfdState
    {
        Location, Network, LocationError, NetworkError, Ok
    }
}
