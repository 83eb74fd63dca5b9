/*
 * Runs the app's home screen: a pull-to-refresh list whose header shows an ad banner, the current
 * city's weather with its isxianxing state, and eight module buttons that open other screens.
 * onCreate builds the header and then sends three keyed requests, for banners, the version check
 * and weather. Their replies and failures come back through requestOk and requestFail, which
 * dispatch on the REQ_* key. The weather reply is drawn into the header and also packed into a
 * WeatherNotifValue, kept in a static field and pushed to every registered WeatherListener so
 * other screens can mirror it. The city comes from the account, from LocationHandler when the
 * autolbs preference is on, or from the city picker, and a change of city triggers a new weather
 * request. Banner lists and version data are cached in PreferenceApp for reuse, and a
 * pull-to-refresh reloads banners and rechecks the version at most once every three hours.
 */
package com.syratix.carzs;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.syratix.carzs.activity.box.ExamQuestionBank;
import com.syratix.carzs.activity.box.SelectExamType;
import com.syratix.carzs.activity.cwz.CwzActivity;
import com.syratix.carzs.activity.cxjsj.CxCalcActivity;
import com.syratix.carzs.activity.fkdj.FkdjActivity;
import com.syratix.carzs.activity.gfd.GfdActivity;
import com.syratix.carzs.activity.oilcard.OilCardActivity;
import com.syratix.carzs.activity.other.Html5Activity;
import com.syratix.carzs.activity.todayoilprice.ToDayOilPriceActivity;
import com.syratix.carzs.activity.user.LoginActivity;
import com.syratix.carzs.base.AccountEntity;
import com.syratix.carzs.base.BaseApplication;
import com.syratix.carzs.base.HttpActivity;
import com.syratix.carzs.base.PreferenceApp;
import com.syratix.carzs.base.SystemUtils;
import com.syratix.carzs.base.Tool;
import com.syratix.carzs.base.net.Http;
import com.syratix.carzs.base.net.HttpReply;
import com.syratix.carzs.base.net.HttpReq;
import com.syratix.carzs.others.LocationHandler;
import com.syratix.carzs.pojo.area.AreaPojo;
import com.syratix.carzs.pojo.banner.AdvQueryReply;
import com.syratix.carzs.pojo.main.WeatherReply;
import com.syratix.carzs.pojo.updateversion.AppVersionReply;
import com.syratix.carzs.view.UpdateCustomDialog;
import com.syratix.carzs.view.bannerview.ImageCycleView;
import com.syratix.carzs.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.nutz.json.Json;

public class HomeActivity extends HttpActivity implements View.OnClickListener,
		LocationHandler.LocationListener, XListView.IXListViewListener {

	private ImageView icon_weather;
	/**
	 * Request code for the city picker; onActivityResult accepts a result only with this code and
	 * resultCode 1002.
	 */
	private int SELECT_CITY = 1005;
	/**
	 * Set to the latest created instance in onCreate so the static NotifChange can reach it; null
	 * until then.
	 */
	public static  HomeActivity WeatherBaseActivity;
	/**
	 * Set true by onRefresh before its version request, so that reply shows the update dialog
	 * whenever the server version is newer, skipping the time check.
	 */
	private boolean isreflesh = false;
	// Weather codes 00 to 31 in order; the last icon is for code 53. activity.home.HomeActivity uses
	// the same icons.
	public static final int[] weathers = new int[] { R.drawable.weather_00,
			R.drawable.weather_01, R.drawable.weather_02,
			R.drawable.weather_03, R.drawable.weather_04,
			R.drawable.weather_05,
			R.drawable.weather_06,
			R.drawable.weather_07, R.drawable.weather_08,
			R.drawable.weather_09, R.drawable.weather_10,
			R.drawable.weather_11,
			R.drawable.weather_12,
			R.drawable.weather_13,
			R.drawable.weather_14, R.drawable.weather_15,
			R.drawable.weather_16,
			R.drawable.weather_17,
			R.drawable.weather_18, R.drawable.weather_19,
			R.drawable.weather_20, R.drawable.weather_21,
			R.drawable.weather_22,
			R.drawable.weather_23,
			R.drawable.weather_24, R.drawable.weather_25,
			R.drawable.weather_26, R.drawable.weather_27,
			R.drawable.weather_28, R.drawable.weather_29,
			R.drawable.weather_30,
			R.drawable.weather_31,
			R.drawable.weather_52 };

	private String weather, temperature, washIndex, city, temp, desc,
			updateApkUrl, alias;
	private String versioncode;
	private long lasttime;
	private TextView  text_weather, temperature_interval;
	private RelativeLayout rl;
	private LinearLayout ll0;
	/**
	 * Digits from the weather reply; requestOk joins them and shows at most the first two.
	 */
	private List<Integer> xxweihao;

	private LinearLayout ll1, ll2, head_body;
	private TextView weather_suggest, weather_suggest1, weather_suggest2,
			weather_city, tvtemperature, tv_isxianxing, tv_location;
	private Integer serverversionCode, isxianxing;
	/**
	 * Weather listeners shared by all instances; add and remove lock on the list.
	 */
	private static final List<WeatherListener> WeatherNotifQueue = new ArrayList<WeatherListener>(
			1);
	private String fa;
	private boolean isFrist;
	/**
	 * The eight module view ids; initview makes this activity the click listener of each, and
	 * onClick switches on them.
	 */
	private int[] modules;
	private TextView today;
	private DisplayImageOptions options;
	private ImageCycleView imagecycleview;
	private List<AdvQueryReply.AdvQueryPojo> advs;
	private XListView xlistView;

	/**
	 * Adds the listener and, if a weather value has already been published, delivers it at once so
	 * a late registrant need not wait for the next reply; that callback runs on the caller's
	 * thread, outside the lock.
	 */
	public static void registerWeatherNotif(WeatherListener wListener) {
		synchronized (WeatherNotifQueue) {
			WeatherNotifQueue.add(wListener);
		}
		if (WeatherValue != null) {
			wListener.weatherNotif(WeatherValue);
		}
	}

	public static void removeWeatherNotif(WeatherListener wListener) {
		synchronized (WeatherNotifQueue) {
			WeatherNotifQueue.remove(wListener);
		}
	}

	/**
	 * Stores the value in the static WeatherValue first, so listeners registered later receive it
	 * on registration, then calls each current listener in list order.
	 */
	public static void NotifWeather(WeatherNotifValue value) {
		WeatherValue = value;
		for (WeatherListener l : WeatherNotifQueue) {
			l.weatherNotif(value);
		}
	}
/**
 * Lets other code ask the live home screen to reload weather; nothing happens if no instance
 * exists yet or city is null, and resumeWeather reloads only when the city differs.
 */
public static void NotifChange(String city){
	if(WeatherBaseActivity!=null&&city!=null){
		WeatherBaseActivity.resumeWeather(city);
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

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		BaseApplication.getInstance().addActivity(this);
		setTitleView(R.layout.navigation_title_logo);
		// initview and setBannerSize both size views from screenWidths, so it must be filled
		// before either runs.
		screenWidths = SystemUtils.getScreenResolutionValue();
		alias = PreferenceApp.getInstance().stringValue("alias");
		initview();
		WeatherBaseActivity=this;
		versioncode = String.valueOf(SystemUtils.getAppVersionCode());
		loadBannerData();
		loadVersionNetWork();
		setBannerSize();
		// city must be set before loadNetWork sends it as cityname; location() may later replace
		// it and request again.
		city = AccountEntity.entity().getCurrentCity();
		loadNetWork();
		location();
	}

	/**
	 * The answer arrives in requestOk or requestFail under REQ_ADV.
	 */
	private void loadBannerData() {
		HttpReq req = HttpReq.req(this, "adv/query", AdvQueryReply.class,
				REQ_ADV);
		Http.Call(req);
	}

	/**
	 * Sends the installed version code; the reply lands in requestOk's last branch, which handles
	 * every key other than REQ_WEATHER and REQ_ADV.
	 */
	private void loadVersionNetWork() {
		HttpReq req = HttpReq.req(this, "version",
				AppVersionReply.class, REQ_VERSION);
		req.putParam("versionCode", versioncode);
		Http.Call(req);
	}

	private void setBannerSize() {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imagecycleview
				.getLayoutParams();
		// Banner height is two-fifths of screen width with integer division: a width of 1080 gives
		// 1080/5*2 = 432 pixels.
		params.height = screenWidths[0] / 5 * 2;
	}

	private void initview() {
		xlistView = (XListView) findViewById(R.id.xlistView);
		// The list is used only for its header: pull-to-refresh on, load-more off, no adapter.
		xlistView.setXListViewListener(this);
		xlistView.setPullLoadEnable(false);
		xlistView.setPullRefreshEnable(true);

		View headView = LayoutInflater.from(this).inflate(
				R.layout.home_headview, null);
		head_body = (LinearLayout) headView.findViewById(R.id.head_body);
		xlistView.addHeaderView(headView);
		xlistView.setAdapter(null);
		// Shows the time saved by the last successful banner reply in requestOk.
		long lastRefTime = PreferenceApp.getInstance().longValue(
				"lastRefTime");
		xlistView.setLastRefreshTime(lastRefTime);

		tv_location = (TextView) headView.findViewById(R.id.tv_location);
		tv_location.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this,LocationActivity.class);
				startActivityForResult(intent, SELECT_CITY);
			}
		});
		today = (TextView) headView.findViewById(R.id.main_today);

		View locationView = View.inflate(this, R.layout.navigation_item_location, null);
		setRightItem(locationView, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this,
						LocationActivity.class);
				startActivityForResult(intent, SELECT_CITY);
			}
		});
		registerLocationNotif((TextView)locationView.findViewById(R.id.myLocation));
		// 头部天气样式
		icon_weather = (ImageView) headView.findViewById(R.id.icon_weather);
		text_weather = (TextView) headView
				.findViewById(R.id.text_weather);
		temperature_interval = (TextView) headView
				.findViewById(R.id.temperature_interval);
		weather_suggest = (TextView) headView
				.findViewById(R.id.weather_suggest);
		weather_suggest2 = (TextView) headView
				.findViewById(R.id.weather_suggest2);
		weather_suggest1 = (TextView) headView
				.findViewById(R.id.weather_suggest1);
		tv_isxianxing = (TextView) headView
				.findViewById(R.id.tv_isxianxing);
		tvtemperature = (TextView) headView
				.findViewById(R.id.temperature);
		imagecycleview = (ImageCycleView) headView
				.findViewById(R.id.imagecycleview);
		imagecycleview.setBackgroundResource(R.drawable.icon_kuaidi);
		// Draws the banner from the JSON cached by the last successful banner reply, so it appears
		// before the network answers; with no cache the default image is used.
		String json = PreferenceApp.getInstance()
				.stringValue("advs");
		if (!TextUtils.isEmpty(json)) {
			List<AdvQueryReply.AdvQueryPojo> advquerypojos = Json.fromJsonAsList(
					AdvQueryReply.AdvQueryPojo.class, json);
			if (advquerypojos != null && advquerypojos.size() > 0) {
				imagecycleview.setImageResources(advquerypojos,
						mAdCycleViewListener, options);
			}
		} else {
			imagecycleview.setBackgroundResource(R.drawable.img_default);
		}
		weather_city = (TextView) headView.findViewById(R.id.weather_city);
		ll1 = (LinearLayout) headView.findViewById(R.id.ll1);
		ll2 = (LinearLayout) headView.findViewById(R.id.ll2);
		rl = (RelativeLayout) headView.findViewById(R.id.rl);
		ll0 = (LinearLayout) headView.findViewById(R.id.ll0);

		// 总高度screenWidths[1]-banner高度screenWidths[0]/5*2-标题35dp-其余125dp
		int leftheight = screenWidths[1] - screenWidths[0] / 5 * 2
				- Tool.dip2px(35) - Tool.dip2px(125);
		// With a 1080x1920 screen and dip2px returning 105 and 375, leftheight = 1920 - 432 - 105
		// - 375 = 1008, so ll0 gets 1008/3*2 = 672 pixels and rl gets 336.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll0
				.getLayoutParams();
		params.height = leftheight / 3 * 2;
		ll0.setLayoutParams(params);

		LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) rl
				.getLayoutParams();
		params1.height = leftheight / 3 * 1;
		rl.setLayoutParams(params1);
		modules = new int[] { R.id.module_0, R.id.module_1, R.id.module_2,
				R.id.module_3, R.id.module_4, R.id.module_5, R.id.module_6,
				R.id.module_7 };
		for (int i = 0, j = modules.length; i < j; i++) {
			headView.findViewById(modules[i]).setOnClickListener(this);
		}
		// the head layout is shared with activity.home.HomeActivity; here its first row opens these
		String[] labels = { "查违章", "罚款代缴", "违章高发地", "二手市场" };
		for (int i = 0; i < labels.length; i++) {
			((TextView) headView.findViewById(modules[i])).setText(labels[i]);
		}
		// Default-image display config passed to setImageResources by the banner loads in
		// requestOk and requestFail.
		options = BaseApplication.getDisplayImage(R.drawable.img_default);
	}

	/**
	 * Tapping a banner opens its URL through an ACTION_VIEW intent; a banner with an empty URL
	 * does nothing. Images load through the shared image loader.
	 */
	private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

		@Override
		public void onImageClick(AdvQueryReply.AdvQueryPojo info, int postion, View imageView) {
			if (!TextUtils.isEmpty(info.getUrl())) {
				Intent intent = new Intent();
				Uri uri = Uri.parse(info.getUrl());
				intent.setAction("android.intent.action.VIEW");
				intent.setData(uri);
				startActivity(intent);
			}
		}

		@Override
		public void displayImage(String imageURL, ImageView imageView,
				DisplayImageOptions options) {
			BaseApplication.imageLoader.displayImage(imageURL, imageView,
					options);
		}
	};

	/**
	 * Lookup runs only when the autolbs preference is true; the result comes back through
	 * didLocation.
	 */
	private void location() {
		if (PreferenceApp.getInstance().booleanValue(
				"autolbs")) {
			new LocationHandler(this).location();
		}
	}

	@Override
	public void didLocation(AreaPojo area) {
		// Only a different city is stored in the account and refetched, so repeated fixes in the
		// same city cost no request.
		if (area != null && !area.getCity().equals(city)) {
			AccountEntity.entity().putCurrentLocation(area);
			city = area.getCity();
			loadNetWork();
		}
	}

	/**
	 * Each weather request carries the current city, the alias read in onCreate and the version
	 * code, keyed REQ_WEATHER.
	 */
	private void loadNetWork() {
		HttpReq req = HttpReq.req(this, "weather/index",
				WeatherReply.class, REQ_WEATHER);
		req.putParam("cityname", city);
		req.putParam("alias", alias);
		req.putParam("versionCode", versioncode);
		Http.Call(req);
	}

	@Override
	public void requestOk(HttpReply reply, int keyback) {
		// Dispatches on the key given to HttpReq.req: 1 is weather, 2 is banners, and any other
		// key is handled as the version reply.
		if (keyback == REQ_WEATHER) {
			WeatherNotifValue notifValue = new WeatherNotifValue();
			// A success switches back to the weather block ll1 in case an earlier failure showed
			// ll2.
			ll1.setVisibility(View.VISIBLE);
			ll2.setVisibility(View.GONE);
			WeatherReply wReply = (WeatherReply) reply;
			WeatherReply.WeatherId weatherid = wReply.getWeatherId();
			fa = weatherid.getFa();
			weather = wReply.getWeather();
			temperature = wReply.getTemperature();
			temp = wReply.getTemp();
			washIndex = wReply.getWashIndex();
			isxianxing = wReply.getIsxianxing();
			xxweihao = wReply.getXxweihao();

			// 最后一个图标对应天气代码53
			for (int i = 0, j = weathers.length; i < j; i++) {
				// Builds the code for index i: 0 to 9 become two digits such as 07, the last index
				// 32 becomes 53, others stay as their number. So fa 07 picks weather_07 and fa 53
				// picks the last icon; a code matching no entry leaves the icon unchanged and
				// icon_weather at 0.
				String temp;
				if (i < 10) {
					temp = "0" + i;
				} else if (i == weathers.length - 1) {
					temp = "53";
				} else {
					temp = i + "";
				}
				if (fa.equals(temp)) {
					icon_weather.setImageResource(weathers[i]);
					notifValue.icon_weather=i;
				}
			}

			// The notify value mirrors the texts set on the header views below.
			notifValue.text_weather=weather;
			notifValue.temperature_interval=temperature;
			notifValue.weather_suggest=washIndex + "洗车";
			notifValue.tvtemperature=temp;
			notifValue.weather_city=city;

			tv_isxianxing.setTextColor(Color.parseColor("#ffffff"));
			// 0 hides both digit views; any other value uses the other background and shows the
			// digits.
			if (isxianxing == 0) {
				notifValue.isxianxing="未限行";
				tv_isxianxing.setBackgroundResource(R.drawable.shape_bt_xianxing1);
				weather_suggest2.setVisibility(View.GONE);
				weather_suggest1.setVisibility(View.GONE);
			} else {
				tv_isxianxing.setBackgroundResource(R.drawable.shape_bt_xianxing);
				tv_isxianxing.setPadding(Tool.dip2px(5), 0, Tool.dip2px(5), 0);
				weather_suggest1.setTextColor(Color.parseColor("#0AA2F6"));
				weather_suggest2.setTextColor(Color.parseColor("#0AA2F6"));
				notifValue.isxianxing="限行";
				// Digits are joined into one string, so [3, 8] gives 38, shown as 3 and 8; [1, 6,
				// 2] shows only 1 and 6. Zero or one digit hides weather_suggest1 and puts the
				// string, possibly empty, in weather_suggest2.
				StringBuilder sb = new StringBuilder();
				if (xxweihao != null && xxweihao.size() > 0) {
					for (int i = 0; i < xxweihao.size(); i++) {
						sb.append(xxweihao.get(i));
					}
				}
				String str = sb.toString();
				if (str.length() <= 1) {
					weather_suggest1.setVisibility(View.GONE);
					weather_suggest2.setVisibility(View.VISIBLE);
					notifValue.weather_suggest2=str;
				} else {
					weather_suggest1.setVisibility(View.VISIBLE);
					weather_suggest2.setVisibility(View.VISIBLE);
					notifValue.weather_suggest1=str.substring(0, 1);
					notifValue.weather_suggest2=str.substring(1, 2);
				}

			}

			tv_isxianxing.setText(notifValue.isxianxing);
			text_weather.setText(weather);
			temperature_interval.setText(temperature);
			weather_suggest.setText(washIndex + "洗车");
			tvtemperature.setText(temp);
			weather_city.setText(city);

			// In the 0 case both fields are still null, so these clear the hidden views.
			weather_suggest1.setText(notifValue.weather_suggest1);
			weather_suggest2.setText(notifValue.weather_suggest2);
			// Published after the views are updated; every listener receives this same object.
			NotifWeather(notifValue);
			
		}else if (REQ_ADV == keyback) {
			// head_body is shown and the refresh spinner stopped on either banner outcome.
			head_body.setVisibility(View.VISIBLE);
			xlistView.stopRefresh();
			long currTime = System.currentTimeMillis();
			xlistView.setLastRefreshTime(currTime);
			PreferenceApp.getInstance().setLongValue(
					"lastRefTime", currTime);
			AdvQueryReply aReply = (AdvQueryReply) reply;
			advs = aReply.getAdvs();
			// An empty banner list keeps the current banner and the old cache.
			if (advs.size() > 0) {
				imagecycleview.setImageResources(advs,
						mAdCycleViewListener, options);
				String json = Json.toJson(advs);
				PreferenceApp.getInstance().setStringValue(
						"advs", json);
			}
		}else {
				// Version data is cached in preferences first; isreflesh then chooses the check
				// without a time limit after a pull-to-refresh, or the time-limited one otherwise.
				AppVersionReply aReply = (AppVersionReply) reply;
				serverversionCode = aReply.getVersionCode();
				desc = aReply.getDesc();
				ismustinstall = aReply.isMustInstall();
				updateApkUrl = aReply.getUrl();
				PreferenceApp.getInstance().setStringValue("desc", desc);
				PreferenceApp.getInstance().setStringValue("updateApkUrl",
						updateApkUrl);
				PreferenceApp.getInstance().setIntValue(
						"serverversionCode", serverversionCode);
				if (isreflesh) {
					getUpdateData1();
				} else {
					getUpdateData();
				}
		}
	}

	/**
	 * Snapshot of the header's weather texts handed to WeatherListeners; icon_weather is an index
	 * into weathers, not a drawable id. As a non-static inner class, each instance holds a
	 * reference to its HomeActivity.
	 */
	public class WeatherNotifValue {

		public String isxianxing;
		public int icon_weather;
		public String text_weather;
		public String temperature_interval;
		public  String weather_city;

		public String weather_suggest1;
		public String weather_suggest2;

		public String weather_suggest;
		public String tvtemperature;
	}

	/**
	 * Last published weather, kept so registerWeatherNotif can replay it.
	 */
	private static WeatherNotifValue WeatherValue;
	/**
	 * Three hours in milliseconds, 10,800,000; the minimum gap for time-limited version checks.
	 */
	private static int UPDATETIME = 3 * 60 * 60 * 1000;
	/**
	 * Starts at 0, so the first back press always shows the exit hint.
	 */
	private long lastKeyDownTime=0;
	private boolean ismustinstall;

	@SuppressWarnings("deprecation")
	public interface WeatherListener {
		public void weatherNotif(WeatherNotifValue value);
	}

	/**
	 * Refreshes the date label whenever the screen returns, and reloads weather if the account's
	 * current city changed meanwhile.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		today.setText(new StringBuilder(String.valueOf(Tool.today())).append(" ")
				.append(Tool.getWeek()).toString());
		BaseApplication.getApplication().unLockNetwork();
		resumeWeather(AccountEntity.entity().getCurrentCity());
	}

	/**
	 * Requests weather only when the given city differs from the displayed one; city must not be
	 * null.
	 */
	private void resumeWeather(String city) {
		if (!city.equals(this.city)) {
			this.city = city;
			loadNetWork();
		}
	}

	@Override
	public void onClick(View v) {
		// Built up front and used only by the branches that open login, the web page or the exam
		// screens.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.module_0:
			to(CwzActivity.class);
			break;
		case R.id.module_1:
			// Modules 1, 5 and 7 require an account that is not anonymous; otherwise the login
			// screen opens instead.
			if (AccountEntity.entity().hasAccount()
					&& !AccountEntity.entity().isAnonymous()) {
				to(FkdjActivity.class);
			} else {
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.module_2:
			to(GfdActivity.class);
			break;
		case R.id.module_3:/* 二手市场 */
			intent.setClass(this, Html5Activity.class);
			intent.putExtra("apipath", "http://m.che.com");
			intent.putExtra("titlename", getString(R.string.box_ershou));
			startActivity(intent);
			break;
		case R.id.module_4:/* 车险计算器 */
			to(CxCalcActivity.class);
			break;
		case R.id.module_5:/* 今日油价 */
			if (AccountEntity.entity().hasAccount()
					&& !AccountEntity.entity().isAnonymous()) {
				to(ToDayOilPriceActivity.class);
			} else {
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.module_6:/* 考试题库 */
			// A false isFrist preference opens SelectExamType; true goes straight to
			// ExamQuestionBank.
			isFrist = PreferenceApp.getInstance().booleanValue("isFrist");
			if (!isFrist) {
				intent.setClass(this, SelectExamType.class);
				startActivity(intent);
			} else {
				intent.setClass(this, ExamQuestionBank.class);
				startActivity(intent);
			}
			break;
		case R.id.module_7:/* 加油卡 */
			if (AccountEntity.entity().hasAccount()
					&& !AccountEntity.entity().isAnonymous()) {
				to(OilCardActivity.class);
			} else {
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
			}
			break;

		}
	}

	/**
	 * Starts the given screen; null is ignored.
	 */
	private void to(Class<?> clazz) {
		if (clazz != null) {
			startActivity(new Intent(this, clazz));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the picker's result code 1002 counts; the chosen city is applied to this screen and
		// refetched but, unlike didLocation, is not written to AccountEntity.
		if (requestCode == SELECT_CITY && resultCode == 1002) {
			AreaPojo areapojo = (AreaPojo) data
					.getSerializableExtra("name");
			city = areapojo.getCity();
			loadNetWork();
		}

	}

	@Override
	public void requestFail(Exception e, int keyback) {
		// Failures dispatch on the same keys as requestOk.
		if (REQ_VERSION == keyback) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
		} else if (REQ_ADV == keyback) {
			// A banner failure falls back to the cached JSON, or to the default image when the
			// cache is missing or holds an empty list.
			head_body.setVisibility(View.VISIBLE);
			xlistView.stopRefresh();
			String json = PreferenceApp.getInstance()
					.stringValue("advs");
			if (!TextUtils.isEmpty(json)) {
				List<AdvQueryReply.AdvQueryPojo> advquerypojos = Json.fromJsonAsList(
						AdvQueryReply.AdvQueryPojo.class, json);
				if (advquerypojos.size() > 0) {
					imagecycleview.setImageResources(advquerypojos,
							mAdCycleViewListener, options);
				} else {
					imagecycleview
							.setBackgroundResource(R.drawable.img_default);
				}
			} else {
				imagecycleview.setBackgroundResource(R.drawable.img_default);
			}
		} else {
			// A weather failure, or one under any other key, hides ll1 and shows ll2 until a later
			// weather success.
			ll1.setVisibility(View.GONE);
			ll2.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onRefresh() {
		xlistView.stopRefresh();
		lasttime = PreferenceApp.getInstance().longValue(
				"lasttime");
		long currentime = System.currentTimeMillis();
		loadBannerData();
		long lefttime = currentime - lasttime;
		if (lefttime >= UPDATETIME) {
			PreferenceApp.getInstance().setLongValue(
					"lasttime", currentime);
			isreflesh = true;
			loadVersionNetWork();
		}
	}

	@Override
	public void onLoadMore() {

	}

	/**
	 * Shows the dialog only when the server version is newer. If the home preference equals
	 * version it shows at once; any other value, empty included, needs three hours since lasttime,
	 * which this method reads but never writes. Any exception, including unboxing a null server
	 * code, is only logged.
	 */
	private void getUpdateData() {
		String home = PreferenceApp.getInstance().stringValue(
				"home");
		try {
			if (serverversionCode > SystemUtils
					.getAppVersionCode()) {
				long currentime = System.currentTimeMillis();
				lasttime = PreferenceApp.getInstance().longValue(
						"lasttime");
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

	/**
	 * Used after a pull-to-refresh: shows the dialog whenever the server version is newer, with no
	 * time check.
	 */
	private void getUpdateData1() {
		try {
			if (serverversionCode > SystemUtils
					.getAppVersionCode()) {
				updatedialog();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Takes the file name from the last path segment of updateApkUrl and adds .apk if missing, so
	 * a URL ending in /app_21 gives app_21.apk, saved under carzs/apk on external storage; an
	 * empty URL leaves the name empty.
	 */
	private void updatedialog() {
		String apkPath = Environment.getExternalStorageDirectory().getPath()
				+ "/carzs/apk";
		String apkName = "";
		if (!TextUtils.isEmpty(updateApkUrl)) {
			apkName = updateApkUrl.substring(updateApkUrl.lastIndexOf("/") + 1);
		}
		if (!TextUtils.isEmpty(apkName) && !apkName.contains(".apk")) {
			apkName += ".apk";
		}
		upDateCustomDialog = new UpdateCustomDialog(this, apkPath, updateApkUrl,
				apkName, false);
		// 设置参数
		upDateCustomDialog.showDilog("版本升级提示", desc, ismustinstall);
	}

	private UpdateCustomDialog upDateCustomDialog;

	/**
	 * Back must be pressed twice within one second to pass through; a first press, or one at least
	 * 1000 ms after the previous hint, shows the hint and is consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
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

	/**
	 * Keys passed to HttpReq.req and matched in requestOk and requestFail.
	 */
	private static final int REQ_WEATHER = 1;
	private static final int REQ_ADV = 2;
	private static final int REQ_VERSION = 3;
	/**
	 * Index 0 holds the screen width and index 1 the height, filled in onCreate.
	 */
	private int[] screenWidths;
}
