/*
 * Drives the home screen by firing DataLayer requests whose completion callbacks pass the views to
 * HomePre to fill. On create it checks the version, optionally locates the user, and loads weather
 * and car info. Each resume reloads the banner and car pager, and the banner auto-turns only while
 * resumed. A city from location or the city picker triggers a new weather request. Pulling past
 * the bottom places the `up` panel, and past a threshold it posts a tab switch to news. After cars
 * load, a one-time prompt may ask the user to complete car info.
 */
package com.syratix.carzs.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.ConvenientBanner2;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.syratix.carzs.LocationActivity;
import com.syratix.carzs.MainActivity;
import com.syratix.carzs.R;
import com.syratix.carzs.activity.cwz.CarManagerActivity;
import com.syratix.carzs.activity.cwz.CompleteCarActivity;
import com.syratix.carzs.base.AccountEntity;
import com.syratix.carzs.base.PreferenceApp;
import com.syratix.carzs.carhepler.DensityUtil;
import com.syratix.carzs.manager.DataLayer;
import com.syratix.carzs.manager.data.net.Response;
import com.syratix.carzs.manager.presentation.ui.home.HomePre;
import com.syratix.carzs.others.LocationHandler;
import com.syratix.carzs.pojo.area.AreaPojo;
import com.syratix.carzs.ptr.MyPtrFrameLayoutAdapter;
import com.syratix.carzs.util.PopupUtil;
import com.syratix.carzs.view.ObservableScrollView;
import com.syratix.carzs.view.newhome.Toolbar;
import com.syratix.carzs.view.newhome.Weather;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewHomeActivity extends AppCompatActivity implements LocationHandler.LocationListener, ObservableScrollView.onUpListener {
    /**
     * Request code for the city picker. `onActivityResult` acts only when this code arrives
     * together with result code 1002.
     */
    public static final int REQUESTCODE_SELECT_CITY = 1005;

    @Bind(R.id.myPtrFrameLayoutAdapter)
    MyPtrFrameLayoutAdapter myPtrFrameLayoutAdapter;
    @Bind(R.id.scrollView)
    ObservableScrollView observableScrollView;
    @Bind(R.id.weather)
    Weather weather;
    @Bind(R.id.content)
    LinearLayout content;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.banner)
    ConvenientBanner banner;
    @Bind(R.id.cars)
    ConvenientBanner2 cars;
    @Bind(R.id.up)
    RelativeLayout up;
    /**
     * Created in `init`. The pull-refresh, scroll and response callbacks all call into it, so
     * `init` must run before any of them fire.
     */
    private HomePre homePre;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v23_activity_home);
        // Must come before `init`, which dereferences `toolbar`, `cars` and
        // `observableScrollView`. These fields are unset until the binder runs.
        ButterKnife.bind(this);
        init();
        onClick();
        updateVersion();
        updateLbs();
        updateWeather();
        updateCarInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Hides the panel on every resume, so a panel left visible by an earlier pull-up is not
        // shown on return.
        updateUp(View.INVISIBLE);

        updateBanner();
        // Passes false as the force flag to `requireWz20`. Unlike the banner, the car pager is not
        // reloaded by pull-to-refresh.
        updateCars(false);
        // Turns every 3000 ms. `onPause` stops it, so turning happens only while the activity is
        // in front.
        banner.startTurning(3000);
    }

    @Override
    protected void onPause() {
        super.onPause();

        updateUp(View.INVISIBLE);

        banner.stopTurning();
    }

    public void init() {
        homePre = new HomePre();
        toolbar.initToolbarColor();

        // Starts with the city stored in AccountEntity. `didLocation` or a picker result replaces
        // it later.
        toolbar.start.setText(AccountEntity.entity().getCurrentLocation().getCity());

        // Keeps three pages on each side of the current one alive, with no gap between pages.
        cars.getViewPager().setOffscreenPageLimit(3);
        cars.getViewPager().setPageMargin(0);

        observableScrollView.setOnUpListener(this);
    }

    private void onClick() {
        // Pull-to-refresh reloads weather, banner and car info. The refresh indicator is ended
        // only inside `updateCarInfo`'s finish callback.
        myPtrFrameLayoutAdapter.onLoading(() -> {
            MobclickAgent.onEvent(this, "PullRefresh");
            updateWeather();
            updateBanner();
            updateCarInfo();
        });

        toolbar.end.setOnClickListener(view ->
                startActivity(new Intent(this, CarManagerActivity.class)));
        toolbar.start.setOnClickListener(view ->
                startActivityForResult(new Intent(this, LocationActivity.class), REQUESTCODE_SELECT_CITY));

        // Hands the vertical scroll position to HomePre along with the banner, toolbar and refresh
        // layout.
        observableScrollView.setScrollViewListener((scrollView, x, y, oldx, oldy) ->
                homePre.updateScrollView(banner, y, toolbar, myPtrFrameLayoutAdapter));
    }

    //检查版本更新
    private void updateVersion() {
        Response.Builder rb = DataLayer.with().getService().builderVersionRsp();
        // The dialog check is registered with `onSessus`, unlike the other requests here, which
        // all use `onFinish`.
        rb.onSessus(() -> homePre.updateVerDialog(this));
        DataLayer.with().getService().requireResponse(rb);
    }

    /**
     * Used after a location fix or a picker choice. The no-argument overload below builds its
     * response without a province or city.
     */
    private void updateWeather(String province, String city) {
        Request.Builder builder = DataLayer.with().getService().builderWeatherReq(province, city);
        Response.Builder rb = DataLayer.with().getService().builderWeatherRsp(builder);
        rb.onFinish(() -> homePre.updateWeather(weather));
        DataLayer.with().getService().requireResponse(rb);
    }

    private void updateWeather() {
        Response.Builder rb = DataLayer.with().getService().builderWeatherRsp();
        rb.onFinish(() -> homePre.updateWeather(weather));
        DataLayer.with().getService().requireResponse(rb);
    }

    private void updateBanner() {
        Response.Builder rb = DataLayer.with().getService().builderBannerRsp();
        rb.onFinish(() -> homePre.updateBanner(banner));
        // The banner goes through `requireBanner` rather than the generic `requireResponse`.
        DataLayer.with().getService().requireBanner(rb);
    }

    private void updateCars(boolean isForce) {
        Response.Builder rb = DataLayer.with().getCar().builderWz20Rsp();
        rb.onFinish(() -> {
            homePre.updateCars(this, cars);
            // Runs after the pager is filled, because the prompt reads the car list from
            // DataLayer.
            showVer22Dialog();
        });
        DataLayer.with().getCar().requireWz20(rb, isForce);
    }

    private void updateCarInfo() {
        Response.Builder rb = DataLayer.with().getService().builderCarInfoRsp();
        rb.onFinish(() -> {
            homePre.updateCarInfo(this, content);
            // Also fires on the first load from `onCreate`. It closes the pull-refresh started in
            // `onClick`.
            myPtrFrameLayoutAdapter.refreshComplete();
        });
        DataLayer.with().getService().requireCarInfo(rb);
    }

    private void updateLbs() {
        // Locates automatically only when the "autolbs" preference is true.
        if (PreferenceApp.getInstance().booleanValue("autolbs")) {
            location();
        }
    }

    //定位
    private void location() {
        new LocationHandler(this).location();
    }

    @Override
    public void didLocation(AreaPojo area) {
        // A null area is ignored, so the previous city and weather stay in place.
        if (area != null) {
            // Unlike a picker result, a located area is saved as the current location.
            AccountEntity.entity().putCurrentLocation(area);
            updateWeather(area.getProvince(), area.getCity());
            toolbar.start.setText(area.getCity());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE_SELECT_CITY && resultCode == 1002) {
            // The chosen area arrives as the serializable extra "name". It updates the toolbar and
            // weather but is not stored in AccountEntity.
            AreaPojo areapojo = (AreaPojo) data.getSerializableExtra("name");
            toolbar.start.setText(areapojo.getCity());
            updateWeather(areapojo.getProvince(), areapojo.getCity());
        }
    }

    @Override
    public void onUp(int y) {
        if (up.getVisibility() == View.INVISIBLE) {
            // Shows the panel only on the first pull event. Later events just move it.
            updateUp(View.VISIBLE);
        }

        //设置 up 布局位置
        int width = DensityUtil.getScreenWidth();
        int height = DensityUtil.getScreenHeight();
        int upheight = DensityUtil.dp2px(100);
        int dis = DensityUtil.dp2px(50);
        // Example at density 3, with a 1920 px tall screen: `dis` is 150 and `upheight` is 300.
        // For y = -200, top = 1920 - 200 - 150 = 1570 and bottom = 1870.
        int top = height + y - dis;
        int bottom = top + upheight;
        up.layout(0, top, width, bottom);

        // The threshold is 300 + 150 × 1.1 = 465 px at density 3, so y = -500 triggers the switch
        // and y = -200 does not.
        if (Math.abs(y) > upheight + dis * 1.1) { // 上拉触发阈值
            // Waits 200 ms off the UI thread, then logs the event and posts the news-tab event
            // back on the UI thread. Every `onUp` call past the threshold starts its own thread.
            new Thread(() -> {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                MobclickAgent.onEvent(this, "PopNews");
                runOnUiThread(() -> EventBus.getDefault().post(new MainActivity.Tab(MainActivity.Tab.TAB_NEWS)));
            }).start();
        }
    }

    @Override
    public void resetUp() {
        updateUp(View.INVISIBLE);
    }

    public void updateUp(int visibility) {
        up.setVisibility(visibility);
    }

    private void showVer22Dialog() {
        try {
            // Prompts only when the alert has not been shown before, at least one car exists, and
            // `isCarsInfoPerfect(false)` reports incomplete info.
            if (!DataLayer.with().getService().isAlert4v22()) {
                List<Long> all = DataLayer.with().getCar().getAll();

                if (!DataLayer.with().getCar().isCarsInfoPerfect(false) && all.size() > 0) {
                    PopupUtil.showInCenter(this, R.layout.update_v22, (view, popupWindow) -> {
                        TextView message = (TextView) view.findViewById(R.id.dialog_message);
                        TextView dialogTitle = (TextView) view.findViewById(R.id.exit_dialog);
                        Button btnSure = (Button) view.findViewById(R.id.btn_exit_dialog_sure);
                        Button btnCancel = (Button) view.findViewById(R.id.btn_exit_dialog_cancel);
                        View devide = view.findViewById(R.id.devide_line);
                        // Replaces the layout's default title, message and button texts with the
                        // complete-car-info wording.
                        devide.setVisibility(View.INVISIBLE);
                        dialogTitle.setText("完善车辆信息");
                        message.setText("为了更好的为您服务，请完善您的车辆信息，还能获得更多优惠哦\n");
                        btnSure.setText("立即完善");
                        btnCancel.setText("取消");
                        //取消
                        btnCancel.setOnClickListener(v -> closePopupWindow(all, popupWindow, false));
                        //确定
                        btnSure.setOnClickListener(v -> closePopupWindow(all, popupWindow, true));
                    });
                }
            }
        } catch (Exception e) {
            // Any failure while checking or building the prompt is printed and dropped, so car
            // loading still finishes.
            e.printStackTrace();
        }
    }

    private void closePopupWindow(List<Long> all, PopupWindow popupWindow, boolean jump2CompleteCar) {
        // Marks the alert as shown before dismissing, whichever button was pressed, so the prompt
        // does not reappear.
        DataLayer.with().getService().setAlert4v22();
        popupWindow.dismiss();
        if (jump2CompleteCar) {
            go2CompleteCarActivity(all);
        }
    }

    /**
     * 车辆信息不完善时，跳到完善车辆信息页
     */
    private void go2CompleteCarActivity(List<Long> all) {
        // Re-checks with `isCarsInfoPerfect(true)` before opening CompleteCarActivity with
        // arguments 0 and true.
        if (all.size() > 0 && !DataLayer.with().getCar().isCarsInfoPerfect(true)) {
            CompleteCarActivity.start(this, 0, true);
        }
    }
}
