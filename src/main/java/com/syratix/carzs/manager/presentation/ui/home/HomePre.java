/*
 * Fills the home screen's widgets from data cached in DataLayer's service and car stores: car info
 * rows, the car carousel, weather, ad banner, update dialog and toolbar fade. Each update method
 * reads current data and writes it into views passed in by the caller, so it can be called again
 * whenever data changes. The service reference is captured once in the constructor, while
 * updateCars, updateWeather and updateBanner call DataLayer.with() on each call. All methods touch
 * views, so they are meant to run on the UI thread.
 */
package com.syratix.carzs.manager.presentation.ui.home;

import android.app.Activity;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.ConvenientBanner2;
import com.syratix.carzs.R;
import com.syratix.carzs.activity.carnews.Response_NewsList;
import com.syratix.carzs.activity.home.AdvIndex;
import com.syratix.carzs.base.SystemUtils;
import com.syratix.carzs.carhepler.SysUtils;
import com.syratix.carzs.manager.DataLayer;
import com.syratix.carzs.manager.data.modules.ServiceModule;
import com.syratix.carzs.pojo.updateversion.AppVersionReply;
import com.syratix.carzs.ptr.MyPtrFrameLayoutAdapter;
import com.syratix.carzs.view.UpdateCustomDialog;
import com.syratix.carzs.view.newhome.BannerView;
import com.syratix.carzs.view.newhome.CarCard;
import com.syratix.carzs.view.newhome.CarInfoView;
import com.syratix.carzs.view.newhome.Toolbar;
import com.syratix.carzs.view.newhome.Weather;

import java.util.ArrayList;
import java.util.List;

public class HomePre {

    ServiceModule service;
    List<CarInfoView> carInfoViews = new ArrayList<>();
    public HomePre() {
        // Captured once, so later methods read whatever this service holds when they are called.
        service = DataLayer.with().getService();
    }

    public void updateCarInfo(Activity context, LinearLayout carInfoHeader){
        // Clears the header and list before rebuilding, so repeated calls don't stack duplicate
        // rows; when checkedAppInfo is false the header is left empty.
        carInfoHeader.removeAllViews();
        carInfoViews.clear();
        if(service.checkedAppInfo()){
            List<Response_NewsList.DataEntity> appInfoList = service.getResponse_NewsList().getData();
            for (int i = 0; i < appInfoList.size(); i++) {
                CarInfoView carInfoView = new CarInfoView();
                carInfoView.createView(context);
                // The index i is passed along with the entry, so each row knows its position in
                // the list.
                carInfoView.UpdateUI(context, i, appInfoList.get(i));
                carInfoHeader.addView(carInfoView.getView());
            }
        }
    }

    public void updateCars(Activity context, ConvenientBanner2 carBanner){
        // Remembers the current page so the carousel doesn't jump back to the first card after the
        // pages are replaced.
        int old = carBanner.getCurrentItem();
        List<Long> carIds = DataLayer.with().getCar().getAll();
        // Looping is decided before the extra 0L is appended, so it is on only when real cars
        // exist.
        carBanner.setCanLoop(carIds.size() > 0);
        // A trailing 0L id adds one more card after the real cars, so there is always at least one
        // page: no cars gives [0], two cars give [id1, id2, 0].
        carIds.add(0L);
        carBanner.setPages(CarCard::new, carIds);
        carBanner.setcurrentitem(old);
    }

    public void updateWeather(Weather weather){
        AdvIndex.WeatherReplyBean bean = DataLayer.with().getService().getWeatherReplyBean();
        // With no weather data yet, the else branch shows placeholder text instead.
        if(bean != null){
            weather.temperature.setText(bean.getTemperature());
            weather.wash.setText(bean.getWashIndex() + "洗车");
            String walk = "";
            if(bean.getIsxianxing() == 0){
                walk = "未限行";
            }else{
                walk += "限行";
                // Plate tail numbers are appended with no separator, so a list of 1 and 6 yields
                // the restriction text followed by "16".
                if(bean.getXxweihao() != null && bean.getXxweihao().size() > 0){
                    for (int i = 0; i <bean.getXxweihao().size(); i++) {
                        walk += bean.getXxweihao().get(i);
                    }
                }
            }
            weather.walk.setText(walk);
        }
        else{
            weather.temperature.setText("0℃~0℃");
            weather.wash.setText("--");
            weather.walk.setText("--");
        }
    }

    /**
     * banner
     * @param banner
     */
    public void updateBanner(ConvenientBanner banner){
        List<AdvIndex.AdvsBean> beans = DataLayer.with().getService().getAdvsBeanList();
        /**
         *
         *  没有广告数据时使用固定banner
         *  1、车险
         *  2、二手车
         *  3、代办
         */
        if(!DataLayer.with().getService().checkedBanner()){
            beans = new ArrayList<>();
            AdvIndex.AdvsBean adv1 = new AdvIndex.AdvsBean();
            adv1.setId(0L);
            adv1.setSort(R.drawable.banner_chexian);
            beans.add(adv1);

            AdvIndex.AdvsBean adv2 = new AdvIndex.AdvsBean();
            adv2.setId(0L);
            adv2.setSort(R.drawable.banner_helpsell);
            beans.add(adv2);

            AdvIndex.AdvsBean adv3 = new AdvIndex.AdvsBean();
            adv3.setId(0L);
            adv3.setSort(R.drawable.banner_db);
            beans.add(adv3);
        }
        // Pages rotate every 3000 ms, and the two drawables serve as the page indicator dots.
        banner.setPages(BannerView::new, beans).setPageIndicator(new int[]{R.drawable.act_dot, R.drawable.act_dot_normal}).startTurning(3000);
    }

    /**
     * 版本更新
     */
    public void updateVerDialog(Activity context) {
        AppVersionReply appVersion = service.getAppVersionReply();
        // No version reply means there is nothing to compare, so no dialog is shown.
        if(appVersion == null) return;
        String apkPath = Environment.getExternalStorageDirectory().getPath() + "/carzs/apk";
        String apkName = "";
        if(!TextUtils.isEmpty(appVersion.getUrl())){
            // The file name is the text after the last slash, so ".../download/carzs_2" gives
            // "carzs_2"; a URL with no slash gives the whole string.
            apkName = appVersion.getUrl().substring(appVersion.getUrl().lastIndexOf("/") + 1);
        }
        // Adds the extension only when missing, so "carzs_2" becomes "carzs_2.apk" while
        // "carzs_2.apk" stays as it is.
        if(!TextUtils.isEmpty(apkName) && !apkName.contains(".apk")){
            apkName = apkName + ".apk";
        }
        // The dialog is shown only when the server sends a version code higher than the installed
        // one; a null code shows nothing.
        if (appVersion.getVersionCode() != null && appVersion.getVersionCode() > SystemUtils.getAppVersionCode()) {
            final UpdateCustomDialog upDateCustomDialog = new UpdateCustomDialog(context, apkPath, appVersion.getUrl(),
                    apkName, false);
            upDateCustomDialog
                    .showDilog("版本升级提示",appVersion.getDesc(), appVersion.isMustInstall());
        }
    }

    public void updateScrollView(ConvenientBanner banner,
                                 int scrollY,
                                 Toolbar toolbar,
                                 MyPtrFrameLayoutAdapter mAdapter){
        int bannerHeight = banner.getHeight();
        // Below half the banner height the toolbar keeps its initial color; past the full height
        // it becomes fully opaque.
        if(scrollY < bannerHeight /2){
            toolbar.initToolbarColor();
        }else if(scrollY > bannerHeight) {
            toolbar.updateTitle("#ff03a2fc");
        }else{
            // In between, alpha grows with scroll: height 400 and scrollY 300 give per 0.75 and
            // alp 191, written as hex into the alpha part of the color.
            float per = scrollY / (float)bannerHeight;
            int alp = (int)(per * 255);
            toolbar.updateTitle("#" + SysUtils.byte2HexString(alp) + "03a2fc");
        }

        // Pull-to-refresh is enabled only at the very top, when scrollY is 0 or less.
        mAdapter.setEnabled(scrollY < 1);
    }



}
