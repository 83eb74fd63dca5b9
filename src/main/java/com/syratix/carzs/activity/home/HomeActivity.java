/*
 * Runs the app's home screen: a car list whose header holds four module buttons and whose footer
 * holds the add-car and register rows, topped by a banner pager that shows a weather page, an
 * oil-price page and then one page per advert. Banner data comes from the "advindex" JSON cached
 * in preferences, then from the network for the current province and city; a fresh reply is cached
 * again and fed through seBannerData, which fills the weather fields that page 0 of
 * BannerPagerAdapter later reads. Weather values are also broadcast through a static listener
 * list, and the static WeatherBaseActivity reference lets NotifChange reach the live instance. Car
 * rows come from DataLayer on resume and are then replaced by the server reply. A version check on
 * create may open an update dialog.
 */
package com.syratix.carzs.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syratix.carzs.LocationActivity;
import com.syratix.carzs.R;
import com.syratix.carzs.activity.box.ExamQuestionBank;
import com.syratix.carzs.activity.box.SelectExamType;
import com.syratix.carzs.activity.cwz.AddCarActivity;
import com.syratix.carzs.activity.cwz.CompleteCarActivity;
import com.syratix.carzs.activity.cwz.CwzDetailActivity;
import com.syratix.carzs.activity.other.Html5Activity;
import com.syratix.carzs.activity.user.LoginActivity;
import com.syratix.carzs.activity.user.RefleshBannner;
import com.syratix.carzs.activity.wxby.Activity_WXBY_inquiry;
import com.syratix.carzs.adapter.CarsAdapter;
import com.syratix.carzs.adapter.GridOialAdapter;
import com.syratix.carzs.base.AccountEntity;
import com.syratix.carzs.base.BaseApplication;
import com.syratix.carzs.base.HttpActivity;
import com.syratix.carzs.base.PreferenceApp;
import com.syratix.carzs.base.SystemUtils;
import com.syratix.carzs.base.Tool;
import com.syratix.carzs.carhepler.HttpManagerByJson;
import com.syratix.carzs.carhepler.ImageManager;
import com.syratix.carzs.carhepler.OkHttpJsonUtil.HttpCallBack;
import com.syratix.carzs.carhepler.SkipManager;
import com.syratix.carzs.event.RequestLocal;
import com.syratix.carzs.event.RequestWz;
import com.syratix.carzs.manager.DataLayer;
import com.syratix.carzs.others.LocationHandler;
import com.syratix.carzs.pojo.area.AreaPojo;
import com.syratix.carzs.pojo.cwz.CarInfoPojo;
import com.syratix.carzs.pojo.cwz.CarQueryReply;
import com.syratix.carzs.pojo.updateversion.AppVersionReply;
import com.syratix.carzs.util.DensityUtil;
import com.syratix.carzs.util.DialogHelper;
import com.syratix.carzs.util.PopupUtil;
import com.syratix.carzs.view.UpdateCustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as click listener for the header module buttons, as location callback through didLocation,
 * and as item-click listener for the car list.
 */
public class HomeActivity extends HttpActivity implements OnClickListener, LocationHandler.LocationListener, OnItemClickListener {
	/**
	 * Assigned in onCreate, so it holds the most recently created home screen; NotifChange calls
	 * resumeWeather through it.
	 */
	public static HomeActivity WeatherBaseActivity;
	/**
	 * Listeners that receive each weather value passed to NotifWeather; adding and removing lock
	 * on the list itself.
	 */
	private static final List<WeatherListener> WeatherNotifQueue = new ArrayList<WeatherListener>(1);
	/**
	 * Last value passed to NotifWeather, handed at once to any listener that registers later.
	 */
	private static WeatherNotifValue WeatherValue;
	private Integer serverversionCode;
	private String updateApkUrl;
	private long lasttime;
	/**
	 * View ids of the four header modules; initview gives each one this activity as click
	 * listener, and onClick switches on them.
	 */
	private int[] modules;
	/**
	 * Request code for the city picker started from the title bar; onActivityResult only acts on
	 * this code.
	 */
	private static final int SELECT_CITY = 1005;
	String province;
	private String city;
	private ViewPager imagecycleview;
	private LinearLayout ll_indicator;
	/**
	 * One entry per advert page. seBannerData refills this same list in place, and the pager and
	 * indicator both count its size plus two.
	 */
	private List<AdvIndex.AdvsBean> advs;
	private String desc;
	private boolean ismustinstall;
	String advindex;
	/**
	 * Picks which update check runs after the version reply: true calls getUpdateData1 (no
	 * throttle), false calls getUpdateData.
	 */
	private boolean isreflesh = false;
	/**
	 * Becomes null in onResume when there is no account, and is replaced by the server list in
	 * queryNetwork.
	 */
	private List<CarInfoPojo> datas = new ArrayList<CarInfoPojo>();
	private LinearLayout head_body;
	private String weather;
	/**
	 * Set in seBannerData from the weather reply and read again when banner page 0 is built.
	 */
	private String washIndex;
	private String fa;
	private String temperature;
	private String temp;
	private String alias;
	private Integer isxianxing;
	private List<Integer> xxweihao;
	private TextView weather_suggest1;
	/**
	 * Weather icon resources; an index into this array is matched against the weather code fa in
	 * seBannerData and in page 0.
	 */
	private int[] weathers = com.syratix.carzs.HomeActivity.weathers;

	public interface WeatherListener {
		/**
		 * Called with every value passed to NotifWeather, and once on registration if a value
		 * already exists.
		 */
		void weatherNotif(WeatherNotifValue data);
	}

	/**
	 * Inner, not static, so each instance needs an enclosing HomeActivity; seBannerData fills it
	 * and NotifWeather broadcasts it.
	 */
	public class WeatherNotifValue {
		public int icon_weather;
		public String isxianxing;
		public String temperature_interval;
		public String text_weather;
		public String tvtemperature;
		public String weather_city;
		public String weather_suggest;
		public String weather_suggest1;
		public String weather_suggest2;
	}

	/**
	 * Adds the listener first and then replays the stored value, so a listener that registers
	 * after a broadcast still gets the latest weather.
	 */
	public static void registerWeatherNotif(WeatherListener wListener) {
		synchronized (WeatherNotifQueue) {
			WeatherNotifQueue.add(wListener);
		}
		if (WeatherValue != null)
			wListener.weatherNotif(WeatherValue);
	}

	public static void removeWeatherNotif(WeatherListener wListener) {
		synchronized (WeatherNotifQueue) {
			WeatherNotifQueue.remove(wListener);
		}
	}

	/**
	 * Stores the value before notifying, which is what lets registerWeatherNotif replay it to
	 * later listeners; listeners run on the caller's thread.
	 */
	public static void NotifWeather(WeatherNotifValue value) {
		WeatherValue = value;
		for (WeatherListener l : WeatherNotifQueue) {
			l.weatherNotif(value);
		}
	}

	/**
	 * Does nothing unless an instance exists and both arguments are non-null; resumeWeather then
	 * reloads only if the place actually changed.
	 */
	public static void NotifChange(String city, String province) {
		if (WeatherBaseActivity != null&&city!=null&&province!=null) {
			WeatherBaseActivity.resumeWeather(city, province);
		}
	}

	@Override
	protected int navigationColor() {
		return Color.rgb(3, 162, 252);
	}

	@Override
	protected boolean isFirstLevel() {
		return true;
	}


	private GridOialAdapter gridOialadapter;
	private String versioncode;
	private AdvIndex.OilPriceBean oilPrice;
	private int[] screenWidths;
	private List<String> listoilprice;
	BannerPagerAdapter bannerAdapter;
	WeatherNotifValue notifValue;
	private UpdateCustomDialog upDateCustomDialog;
	private long lastKeyDownTime = 0;
	private CarsAdapter adapter = null;
	private ListView carsListView = null;
	private View headview;
	private AdvIndex.WeatherReplyBean weatherReply;
	private LinearLayout ll0;
	private ImageView addCar;
	/**
	 * Minimum gap, in milliseconds, between throttled update prompts; getUpdateData compares it
	 * with the time since the "lasttime" preference.
	 */
	private static int UPDATETIME = 108000000;
	LinearLayout ll_zhuce;
	/**
	 * Read from preferences on each module_3 click to choose between the exam-type picker and the
	 * question bank.
	 */
	private boolean isFrist;
	private boolean isFirstResume = true;
	long starttime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initview must run before setBannerSize and seBannerData, because both use the pager,
		// indicator and advert list it creates.
		setContentView(R.layout.activity_home);
		BaseApplication.getInstance().addActivity(this);
		setTitleView(R.layout.navigation_title_logo);
		screenWidths = SystemUtils.getScreenResolutionValue();
		alias = PreferenceApp.getInstance().stringValue("alias");
		initview();
		WeatherBaseActivity = this;
		versioncode = String.valueOf(SystemUtils.getAppVersionCode());
		province = AccountEntity.entity().getCurrentProvince();
		city = AccountEntity.entity().getCurrentCity();
		setBannerSize();
		// The version request runs on every create; its reply decides whether the update dialog
		// appears.
		loadVersionNetWork();
		advindex = PreferenceApp.getInstance().stringValue("advindex");
		// Without "autolbs", a cached banner is shown at once and then refreshed, and an empty
		// cache just triggers the network load. With it, the cached banner is shown and a location
		// lookup runs, which reloads the banner again if the city changed.
		if (!PreferenceApp.getInstance().booleanValue("autolbs")) {
			if (!TextUtils.isEmpty(advindex)) {
				AdvIndex reply = JSON.parseObject(advindex, AdvIndex.class);
				if (reply != null) {
					notifValue = new WeatherNotifValue();
					seBannerData(notifValue, reply);
					loadBannerData();
				}
			} else {
				loadBannerData();
			}
		} else {
			AdvIndex reply = JSON.parseObject(advindex, AdvIndex.class);
			if (reply != null) {
				notifValue = new WeatherNotifValue();
				seBannerData(notifValue, reply);
				loadBannerData();
			}
			// The result arrives in didLocation.
			location();
		}
	}

	private void loadBannerData() {
		// Uses the current province, city and alias fields, so callers update those before
		// calling; a failure is ignored and the current banner stays.
		HttpManagerByJson.advIndex(this, province, alias, city, new HttpCallBack() {
			@Override
			public void onSuccss(String json, int replyCode) {
				notifValue = new WeatherNotifValue();
				// The raw reply is cached before parsing so the next onCreate can draw the banner
				// from it without waiting for the network.
				PreferenceApp.getInstance().setStringValue("advindex", json);
				AdvIndex response = JSON.parseObject(json, AdvIndex.class);
				seBannerData(notifValue, response);
			}

			@Override
			public void onFailure(String error) {
			}
		});
	}

	/**
	 * Looks up each id in order in DataLayer's car store, so the result has exactly one entry per
	 * id; an empty id list gives an empty list.
	 */
	public List<CarInfoPojo> refCarInfoPojo(List<Long> ids) {
		List<CarInfoPojo> cars = new ArrayList<>();
		for (int i = 0; i < ids.size(); i++) {
			cars.add(DataLayer.with().getCar().get(ids.get(i)));
		}
		return cars;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The register row in the list footer is hidden for common accounts and shown for every
		// other account state.
		if (AccountEntity.entity().isCommon()) {
			ll_zhuce.setVisibility(View.GONE);
		} else {
			ll_zhuce.setVisibility(View.VISIBLE);
		}

		if (AccountEntity.entity().hasAccount()) {
			// Local cars are shown first, and queryNetwork then replaces them once the server
			// answers; without an account the adapter is given null.
			datas = refCarInfoPojo(DataLayer.with().getCar().getAll());
			Tool.post(new Runnable() {
				@Override
				public void run() {
					updateList();
				}
			});
			queryNetwork();
		} else {
			datas = null;
			Tool.post(new Runnable() {
				@Override
				public void run() {
					updateList();
				}
			});
		}

	}

	/**
	 * 加载版本更新
	 */
	private void loadVersionNetWork() {
		// Sends the installed version code; only replyCode 0 is acted on, and the reply's
		// description, download URL and server version are also saved to preferences.
		Map<String, Object> params = new HashMap<>();
		params.put("versionCode", versioncode);
		HttpManagerByJson.version(this, params, new HttpCallBack() {
			@Override
			public void onSuccss(String json, int replyCode) {
				if (replyCode == 0) {
					AppVersionReply aReply = JSON.parseObject(json, AppVersionReply.class);
					serverversionCode = aReply.getVersionCode();
					desc = aReply.getDesc();
					ismustinstall = aReply.isMustInstall();
					updateApkUrl = aReply.getUrl();
					PreferenceApp.getInstance().setStringValue("desc", desc);
					PreferenceApp.getInstance().setStringValue("updateApkUrl", updateApkUrl);
					PreferenceApp.getInstance().setIntValue("serverversionCode", serverversionCode);
					if (isreflesh) {
						getUpdateData1();
					} else {
						getUpdateData();
					}
				}
			}

			@Override
			public void onFailure(String error) {
			}
		});
	}

	private void setBannerSize() {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imagecycleview.getLayoutParams();
		// Banner height is two fifths of screen width with integer division first, e.g. a width of
		// 1082 gives 1082 / 5 = 216, then 216 * 2 = 432. The existing layout params object is
		// changed in place.
		params.height = screenWidths[0] / 5 * 2;
	}

	private void initview() {
		listoilprice = new ArrayList<String>();
		advs = new ArrayList<AdvIndex.AdvsBean>();
		imagecycleview = (ViewPager) findViewById(R.id.viewpager);
		ll_indicator = (LinearLayout) findViewById(R.id.ll_indicator);
		imagecycleview.setBackgroundResource(R.drawable.bg_weather);
		// The location item in the title bar opens the city picker for a result; its TextView is
		// handed to registerLocationNotif.
		View locationView = View.inflate(this, R.layout.navigation_item_location, null);
		setRightItem(locationView, new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this,
						LocationActivity.class);
				startActivityForResult(intent, SELECT_CITY);
			}
		});
		registerLocationNotif((TextView) locationView.findViewById(R.id.myLocation));

		/** 车辆列表 **/
		carsListView = (ListView) findViewById(R.id.carsView);
		carsListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		adapter = new CarsAdapter(this);
		// Header layout holding the four module buttons wired just below.
		View headview = LayoutInflater.from(HomeActivity.this).inflate(R.layout.home_headview, null);
		modules = new int[]{R.id.module_0, R.id.module_1,
				R.id.module_2, R.id.module_3};
		for (int id : modules) {
			headview.findViewById(id).setOnClickListener(this);
		}

		// Footer with the add-car button, which always opens AddCarActivity, and the register row,
		// which opens LoginActivity; ll_zhuce is kept so onResume can toggle it.
		View footView = View.inflate(this, R.layout.item_cwz_addcar, null);
		final LinearLayout ll_addcar = (LinearLayout) footView.findViewById(R.id.ll_addcar);
		ll_zhuce = (LinearLayout) footView.findViewById(R.id.ll_zhuce);
		TextView tv_zhuce = (TextView) footView.findViewById(R.id.tv_zhuce);
		tv_zhuce.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(HomeActivity.this, LoginActivity.class));
			}
		});
		ll_addcar.findViewById(R.id.addCar).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(HomeActivity.this, AddCarActivity.class));
			}
		});
		// Keeps the highlighted indicator dot on the pager's current page.
		imagecycleview.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				setCurrentIndicator(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// Header and footer are added before setAdapter, which older ListView versions require.
		// With the header in place, list positions are shifted by one relative to the adapter
		// data.
		carsListView.addHeaderView(headview);
		carsListView.addFooterView(footView);
		carsListView.setAdapter(adapter);
		carsListView.setOnItemClickListener(this);
	}

	private void initIndicator() {
		// Builds one 6 dp dot per pager page, advs.size() + 2, the same count as
		// BannerPagerAdapter.getCount, and then highlights the first.
		ll_indicator.removeAllViews();
		for (int i = 0; i < advs.size() + 2; i++) {
			View dotView = new View(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(7, 0, 7, 0);
			params.width = DensityUtil.dp2px(6);
			params.height = DensityUtil.dp2px(6);
			dotView.setLayoutParams(params);
			ll_indicator.addView(dotView, params);
		}
		setCurrentIndicator(0);
	}

	private void setCurrentIndicator(int index) {
		// Relies on initIndicator having created advs.size() + 2 children. With 3 adverts there
		// are 5 dots, and position 2 (the first advert) lights the third dot.
		for (int i = 0; i < advs.size() + 2; i++) {
			View imageView = ll_indicator.getChildAt(i);
			if (i == index) {
				imageView.setBackgroundResource(R.drawable.dot_active);
			} else {
				imageView.setBackgroundResource(R.drawable.dot_normal);
			}
		}
	}

	private void location() {
		new LocationHandler(this).location();
	}

	@Override
	public void didLocation(AreaPojo area) {
		// A null result or an unchanged city is ignored; otherwise the new area is stored on the
		// account and the banner reloads for it.
		if (area != null && !area.getCity().equals(city)) {
			AccountEntity.entity().putCurrentLocation(area);
			city = area.getCity();
			province = area.getProvince();
			loadBannerData();
		}
	}

	/**
	 * Synchronized on the activity so the list swap and the change notification are done together.
	 */
	private synchronized void updateList() {
		adapter.setList(datas);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 网络获取车辆信息
	 */
	private void queryNetwork() {
		HttpManagerByJson.carwz20(this, new HttpCallBack() {
			@Override
			public void onSuccss(String json, int replyCode) {
				// Only replyCode 0 hides the loading dialog, replaces and stores the car list,
				// checks the completion prompt and redraws. Any other code and onFailure leave the
				// list as it was.
				if (replyCode == 0) {
					DialogHelper.dismissLoading();
					CarQueryReply cqReply = JSON.parseObject(json, CarQueryReply.class);
					datas = cqReply.getCars();
					DataLayer.with().getCar().put(datas);
					showVer22Dialog();
					updateList();
				}
			}

			@Override
			public void onFailure(String error) {
			}
		});
	}

	private void seBannerData(WeatherNotifValue notifValue, AdvIndex aReply) {
		// Copies the weather reply into activity fields first, because page 0 of the new adapter
		// reads those fields rather than the reply. fa is only overwritten when the reply carries
		// a weather id.
		List<AdvIndex.AdvsBean> adv = aReply.getAdvs();
		this.weatherReply = aReply.getWeatherReply();
		AdvIndex.WeatherReplyBean.WeatherIdBean weatherid = weatherReply.getWeatherId();
		if (weatherid != null) {
			fa = weatherid.getFa();
		}
		weather = weatherReply.getWeather();
		temperature = weatherReply.getTemperature();
		temp = weatherReply.getTemp();
		washIndex = weatherReply.getWashIndex();
		isxianxing = weatherReply.getIsxianxing();
		xxweihao = weatherReply.getXxweihao();
		String temp;
		// Turns each icon index into a weather code and keeps the index whose code equals fa.
		// Indexes below 10 are zero-padded ("07" matches 7), the last index is matched to "53",
		// and the rest use plain decimal ("12" matches 12). The index is stored, not the resource.
		for (int i = 0, j = weathers.length; i < j; i++) {
			if (i < 10) {
				temp = "0" + i;
			} else if (i == weathers.length - 1) {
				temp = "53";
			} else {
				temp = "" + i;
			}
			if (!TextUtils.isEmpty(fa) && fa.equals(temp)) {
				notifValue.icon_weather = i;
			}
		}
		notifValue.text_weather = weather;
		notifValue.temperature_interval = temperature;
		notifValue.weather_suggest = washIndex + "洗车";
		notifValue.tvtemperature = this.temp;
		notifValue.weather_city = city;
		// Restriction digits are joined into one string: [4, 9] gives "49", split into
		// weather_suggest1 "4" and weather_suggest2 "9"; a single digit only sets
		// weather_suggest2. Three or more digits set neither.
		if (isxianxing == 0) {
			notifValue.isxianxing = "未限行";
		} else {
			notifValue.isxianxing = "限行";
			StringBuilder sb = new StringBuilder();
			if (xxweihao != null && xxweihao.size() > 0) {
				for (int i = 0; i < xxweihao.size(); i++) {
					sb.append(xxweihao.get(i));
				}
			}
			String str=sb.toString();
			if (str.length() == 1) {
				notifValue.weather_suggest2 = str;
			} else if (str.length() == 2) {
				notifValue.weather_suggest1 = str.substring(0, 1);
				notifValue.weather_suggest2 = str.substring(1, 2);
			}
		}
		// Broadcast happens before the adapter is rebuilt, which makes WeatherValue this same
		// object when page 0 reads it.
		NotifWeather(notifValue);
		oilPrice = aReply.getOilPrice();
		// The list is refilled in place rather than replaced, so every holder of the advs
		// reference sees the new adverts.
		if (advs.size() > 0) {
			advs.clear();
		}
		advs.addAll(adv);
		// Dots are rebuilt for the new advert count before the new adapter is attached and its
		// pages are drawn.
		initIndicator();
		bannerAdapter = new BannerPagerAdapter(advs, oilPrice, weatherReply);
		imagecycleview.setAdapter(bannerAdapter);
	}

	private void resumeWeather(String city, String province) {
		// Reloads when either city or province differs; both arguments must be non-null, which
		// NotifChange checks.
		if (!city.equals(this.city) || !province.equals(this.province)) {
			this.city = city;
			this.province = province;
			loadBannerData();
		}
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.module_0:
				if (!AccountEntity.entity().hasAccount() || AccountEntity.entity().isAnonymous()) {
					intent.setClass(HomeActivity.this, LoginActivity.class);
					startActivity(intent);
				} else {
					intent.setClass(this, Activity_WXBY_inquiry.class);
					startActivity(intent);
				}
				break;
			case R.id.module_1:
				intent.setClass(this, Html5Activity.class);
				intent.putExtra("apipath", "http://m.che.com");
				intent.putExtra("titlename", getString(R.string.box_ershou));
				startActivity(intent);

				break;
			case R.id.module_2:
				break;
			case R.id.module_3:
				isFrist = PreferenceApp.getInstance().booleanValue("isFrist");
				if (!isFrist) {
					intent.setClass(this, SelectExamType.class);
					startActivity(intent);
				} else {
					intent.setClass(this, ExamQuestionBank.class);
					startActivity(intent);
				}

				break;
		}
	}

	private void to(Class<?> clazz) {
		// A null class is ignored.
		if (clazz != null) {
			startActivity(new Intent(this, clazz));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case SELECT_CITY:
				// Only result code 1002 is used, with an AreaPojo read from the "name" extra.
				// Unlike didLocation, this path reloads even for the same city and does not store
				// the area on the account.
				if (resultCode == 1002) {
					AreaPojo areapojo = (AreaPojo) data.getSerializableExtra("name");
					city = areapojo.getCity();
					province = areapojo.getProvince();
					loadBannerData();
				}
				break;
		}
	}

	/**
	 * @Title: getUpdateData
	 * @Description: 更新
	 */
	private void getUpdateData() {
		// Only a server version above the installed one can prompt. A "home" value of "version"
		// prompts at once; any other value, empty included, prompts only when at least UPDATETIME
		// milliseconds have passed since "lasttime". For example, a gap of 100000000 gives no
		// dialog. Any exception is printed and swallowed.
		String home = PreferenceApp.getInstance().stringValue("home");
		try {
			if (serverversionCode > SystemUtils.getAppVersionCode()) {
				long currentime = System.currentTimeMillis();
				lasttime = PreferenceApp.getInstance().longValue("lasttime");
				if (!TextUtils.isEmpty(home)) {
					if (home.equals("version")) {
						updatedialog();
					} else {
						if (currentime - lasttime >= UPDATETIME) {
							updatedialog();
						}
					}

				} else {
					if (TextUtils.isEmpty(home)) {
						if (currentime - lasttime >= UPDATETIME) {
							updatedialog();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void getUpdateData1() {
		try {
			// Same version comparison as getUpdateData, but without the time or "home" checks.
			if (serverversionCode > SystemUtils.getAppVersionCode()) {
				updatedialog();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void updatedialog() {
		// The package goes under "carzs/apk" on external storage. Its name is the URL text after
		// the last '/', with ".apk" appended only when that text lacks it: ".../app-release"
		// becomes "app-release.apk". An empty URL leaves the name empty.
		String apkPath = Environment.getExternalStorageDirectory().getPath() + "/carzs/apk";
		String apkName = "";
		if (!TextUtils.isEmpty(updateApkUrl)) {
			apkName = updateApkUrl.substring(updateApkUrl.lastIndexOf("/") + 1);
		}
		if (!TextUtils.isEmpty(apkName) && !apkName.contains(".apk")) {
			apkName = apkName + ".apk";
		}
		upDateCustomDialog = new UpdateCustomDialog(this, apkPath, updateApkUrl, apkName, false);
		upDateCustomDialog.showDilog("版本升级提示", desc, ismustinstall);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press, or one 1000 ms or more after the last, only records the time and
		// shows a toast. A second press inside that window falls through to super: presses at 5000
		// and 5600 fall through, while 5000 and 6200 toast twice.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long t = System.currentTimeMillis();
			if (t - lastKeyDownTime >= 1000) {
				lastKeyDownTime = t;
				Tool.showToastSafe("再按一次退出车助手");
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onEventMainThread(Object object) {
		// The three event checks are independent ifs, so one object could trigger more than one
		// branch.
		if (object instanceof RequestWz) {
			queryNetwork();
		}
		if (object instanceof RequestLocal) {
			// A fresh adapter is attached at once. The car store is then read off the main thread,
			// and only the dialog dismissal and list refresh are posted back through Tool.post.
			adapter = new CarsAdapter(HomeActivity.this);
			carsListView.setAdapter(adapter);
			new Thread(new Runnable() {
				@Override
				public void run() {
					datas = refCarInfoPojo(DataLayer.with().getCar().getAll());
					Tool.post(new Runnable() {
						@Override
						public void run() {
							DialogHelper.dismissLoading();
							updateList();
						}
					});
				}
			}).start();
		}
		if (object instanceof RefleshBannner) {
			RefleshBannner event = (RefleshBannner) object;
			// Province and city come from the event before loadBannerData reads them.
			province = event.getProvince();
			city = event.getCity();
			loadBannerData();
		}
	}

	private void updateNetWorkWz() {
		// Refreshes only with an account and at least one car.
		if (AccountEntity.entity().hasAccount() && datas.size() > 0) {
			updateList();
		}
	}

	private void go2CompleteCarActivity() {
		// With cars, it opens the completion screen only when their info is incomplete and does
		// nothing otherwise; with no cars it opens the add-car screen.
		if (datas.size() > 0) {
			if (!DataLayer.with().getCar().isCarsInfoPerfect(true)) {//跳转至完善页面的条件是车辆信息不完善
				CompleteCarActivity.start(this, 0, true);
			}
		} else {
			startActivity(new Intent(this, AddCarActivity.class));
		}
	}

	/**
	 * 提醒车辆2.2型没完善
	 */
	private void showVer22Dialog() {
		try {
			// Shows only when this alert has not yet been recorded, the user is not anonymous, the
			// car info is incomplete and at least one car exists. Any exception is printed and the
			// prompt is skipped.
			if (!DataLayer.with().getService().isAlert4v22() && !AccountEntity.entity().isAnonymous() && !DataLayer.with().getCar().isCarsInfoPerfect(false) && datas.size() > 0) {
				PopupUtil.showInCenter(this, R.layout.update_v22, new PopupUtil.ShowListener() {
					@Override
					public void onShow(View view, final PopupWindow popupWindow) {
						TextView message = (TextView) view.findViewById(R.id.dialog_message);
						TextView dialogTitle = (TextView) view.findViewById(R.id.exit_dialog);
						Button btnSure = (Button) view.findViewById(R.id.btn_exit_dialog_sure);
						Button btnCancel = (Button) view.findViewById(R.id.btn_exit_dialog_cancel);
						view.findViewById(R.id.devide_line).setVisibility(View.INVISIBLE);
						dialogTitle.setText("完善车辆信息");
						message.setText("为了更好的为您服务，请完善您的车辆信息，还能获得更多优惠哦\n");
						btnSure.setText("立即完善");
						btnCancel.setText("取消");
						// Both buttons go through closePopupWindow, so either choice records the
						// alert and stops it from showing again.
						btnCancel.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								closePopupWindow(popupWindow, false);
							}
						});

						btnSure.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								closePopupWindow(popupWindow, true);
							}
						});
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void closePopupWindow(PopupWindow popupWindow, boolean jump2CompleteCar) {
		// The alert is recorded before dismissal whatever the choice; only the confirm button then
		// goes on to the completion flow.
		DataLayer.with().getService().setAlert4v22();
		popupWindow.dismiss();
		if (jump2CompleteCar) {
			go2CompleteCarActivity();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getItemAtPosition accounts for the header row. The header and footer were added without
		// data, so for them bean is null and car id 0 is sent.
		CarInfoPojo bean = (CarInfoPojo) carsListView.getItemAtPosition(position);
		Intent intent = new Intent(this, CwzDetailActivity.class);
		intent.putExtra(CwzDetailActivity.FLAG_CARID, bean == null ? 0L : bean.getCar_id());
		startActivity(intent);
	}

	//广告图轮播
	private class BannerPagerAdapter extends PagerAdapter {
		private LayoutInflater inflater;
		private List<AdvIndex.AdvsBean> advs;
		private AdvIndex.OilPriceBean oilPrice;
		private AdvIndex.WeatherReplyBean weatherReply;

		BannerPagerAdapter(List<AdvIndex.AdvsBean> advs, AdvIndex.OilPriceBean oilPrice,
						   AdvIndex.WeatherReplyBean weatherReply) {
			this.advs = advs;
			this.oilPrice = oilPrice;
			this.weatherReply = weatherReply;
			this.inflater = getLayoutInflater();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The object returned by instantiateItem is the page view itself, so it can be removed
			// directly, and isViewFromObject only needs an identity check.
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return advs.size() + 2;
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			View bannerLayout;
			if (position == 0) {
				bannerLayout = inflater.inflate(R.layout.item_pager_image1, null);
				TextView text_weather = (TextView) bannerLayout.findViewById(R.id.text_weather);
				ImageView icon_weather = (ImageView) bannerLayout.findViewById(R.id.icon_weather);
				TextView tv_temperature = (TextView) bannerLayout.findViewById(R.id.temperature);
				TextView temperature_interval = (TextView) bannerLayout.findViewById(R.id.temperature_interval);
				TextView weather_city = (TextView) bannerLayout.findViewById(R.id.weather_city);
				TextView weather_suggest = (TextView) bannerLayout.findViewById(R.id.weather_suggest);
				TextView tv_isxianxing = (TextView) bannerLayout.findViewById(R.id.tv_isxianxing);
				TextView weather_suggest2 = (TextView) bannerLayout.findViewById(R.id.weather_suggest2);
				TextView weather_suggest1=(TextView) bannerLayout.findViewById(R.id.weather_suggest1);
				String temp;
				// Uses the same index-to-code matching as seBannerData, but here sets the matched
				// resource directly on the icon.
				for (int i = 0, j = weathers.length; i < j; i++) {
					if (i < 10) {
						temp = "0" + i;
					} else if (i == weathers.length - 1) {
						temp = "53";
					} else {
						temp = "" + i;
					}
					if (temp.equals(fa)) {
						icon_weather.setImageResource(weathers[i]);
					}
				}
				tv_isxianxing.setTextColor(Color.parseColor("#0AA2F6"));
				// The restriction state is rewritten on notifValue and then displayed from
				// WeatherValue; seBannerData broadcasts notifValue before building this adapter,
				// so both normally name the same object.
				if (isxianxing.intValue() == 0) {
					notifValue.isxianxing = "未限行";
					tv_isxianxing.setBackgroundResource(R.drawable.shape_bt_cwz_xianxing1);
					weather_suggest2.setVisibility(View.GONE);
					weather_suggest1.setVisibility(View.GONE);
				} else {
					tv_isxianxing.setBackgroundResource(R.drawable.shape_bt_cwz_xianxing);
					tv_isxianxing.setPadding(DensityUtil.dp2px(5), 0, DensityUtil.dp2px(5), 0);
					weather_suggest1.setTextColor(Color.parseColor("#ffffff"));
					weather_suggest2.setTextColor(Color.parseColor("#ffffff"));
					notifValue.isxianxing = "限行";
					StringBuilder sb = new StringBuilder();
					if (xxweihao != null && xxweihao.size() > 0) {
						for (int i = 0; i < xxweihao.size(); i++) {
							sb.append(xxweihao.get(i));
						}
					}
					String str=sb.toString();
					if (str.length() == 1) {
						weather_suggest1.setVisibility(View.GONE);
						weather_suggest2.setVisibility(View.VISIBLE);
						notifValue.weather_suggest2 = str;
					} else if (str.length() > 1) {
						weather_suggest1.setVisibility(View.VISIBLE);
						weather_suggest2.setVisibility(View.VISIBLE);
						notifValue.weather_suggest1 = str.substring(0, 1);
						notifValue.weather_suggest2= str.substring(1, 2);
					}
				}
				tv_isxianxing.setText(WeatherValue.isxianxing);
				text_weather.setText(weather);
				temperature_interval.setText(temperature);
				weather_suggest.setText(washIndex + "洗车");
				tv_temperature.setText(HomeActivity.this.temp);
				weather_city.setText(notifValue.weather_city);
				weather_suggest1.setText(WeatherValue.weather_suggest1);
				weather_suggest2.setText(WeatherValue.weather_suggest2);
				// Rebroadcasts the stored value, so listeners also see the restriction fields
				// rewritten above.
				NotifWeather(WeatherValue);
				view.addView(bannerLayout);
			} else if (position == 1) {
				bannerLayout = inflater.inflate(R.layout.item_pager_image2, null);
				GridView gv_oial = (GridView) bannerLayout.findViewById(R.id.gv_oial);
				// The shared price list is rebuilt in the order B90, B93, B97, B0, and the grid
				// gets one column per entry (four).
				if (listoilprice.size() > 0) {
					listoilprice.clear();
				}
				listoilprice.add(oilPrice.getB90());
				listoilprice.add(oilPrice.getB93());
				listoilprice.add(oilPrice.getB97());
				listoilprice.add(oilPrice.getB0());
				gridOialadapter = new GridOialAdapter(listoilprice, HomeActivity.this, screenWidths[0], 0, city);
				// A transparent selector, so tapping a price cell shows no highlight.
				gv_oial.setSelector(new ColorDrawable(0));
				gv_oial.setNumColumns(listoilprice.size());
				gv_oial.setAdapter(gridOialadapter);
				view.addView(bannerLayout);
			} else {
				// Page 2 maps to advs[0], page 3 to advs[1], and so on; a tap opens the advert's
				// URL in the in-app web page.
				String imageurl =
						advs.get(position - 2).getImage();
				final String url =
						advs.get(position - 2).getUrl();
				bannerLayout = inflater.inflate(R.layout.item_pager_image, null);
				ImageView image = (ImageView) bannerLayout.findViewById(R.id.image);
				image.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						SkipManager.gotoH5(HomeActivity.this, url, "车助手", true);
					}
				});
				ImageManager.display(HomeActivity.this, imageurl,image);
				view.addView(bannerLayout);
			}
			return bannerLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

}
