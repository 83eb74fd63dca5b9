/*
 * Drives the used-car appraisal screens under Robolectric against the test backend. Each test
 * starts from a reset app, signed in as a newly registered phone account. Pickers push their
 * choice back to UsedCarSppraisal, pickCityAndDate hands SelectCtiy's result to the host by hand,
 * and appraise submits the form and reads the bean the host passes to ValuationDetail. valuate
 * stores history records through the HTTP layer directly, so the history tests only cover listing,
 * deleting and opening rows. Rows arrive from network replies, so every row check waits instead of
 * reading at once.
 */
package com.syratix.carzs.activity.usedcarappraisal;

import android.app.Activity;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.syratix.carzs.R;
import com.syratix.carzs.TestSupport;
import com.syratix.carzs.base.AccountEntity;
import com.syratix.carzs.base.BaseApplication;
import com.syratix.carzs.carhepler.HttpManagerByJson;
import com.syratix.carzs.pojo.usedcarsppraisal.CarModelReply;
import com.syratix.carzs.pojo.usedcarsppraisal.CityReply;
import com.syratix.carzs.pojo.usedcarsppraisal.ValuationHistoryListResultReply;
import com.syratix.carzs.pojo.usedcarsppraisal.ValuationResultReply;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import static com.syratix.carzs.TestSupport.waitFor;
import static com.syratix.carzs.activity.user.UserTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ValuationTest {
    @Before
    public void setUp() {
        reset();
        signUp("secret1");
    }

    /**
     * Counts data rows only. A list with header or footer views wraps its adapter in a
     * HeaderViewListAdapter, and that wrapper's count would include those extra views.
     */
    static int rows(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter().getCount() : a.getCount();
    }

    static ListView loaded(Activity a, int id) {
        ListView list = (ListView) a.findViewById(id);
        // Returns only after at least one data row has arrived, since the rows come from a reply.
        waitFor(() -> rows(list) > 0);
        return list;
    }

    static void clickRow(ListView list, int position) {
        // No row view is passed, and the position doubles as the row id. On a list with a header
        // view the position counts the header too.
        list.performItemClick(null, position, position);
        TestSupport.idle();
    }

    /** Picks the city through SelectCtiy and the first-registration month through the date picker. */
    static void pickCityAndDate(UsedCarSppraisal host, String city) {
        click(host, R.id.ll_city);
        // The intent the host queued for its result is used to start the picker, so SelectCtiy
        // sees the same extras the host gave it.
        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        SelectCtiy cities = start(SelectCtiy.class, pick.intent);
        ListView list = loaded(cities, R.id.lv_carlist);
        // Matches the bound CityListBean's name rather than the drawn text, and clicks every row
        // that matches.
        for (int i = 0; i < rows(list); i++) {
            if (city.equals(((CityReply.CityListBean) list.getItemAtPosition(i)).getCity_name())) {
                clickRow(list, i);
            }
        }
        // Passes SelectCtiy's result code and intent back to the host as if the picker had
        // returned. This is what fills the host's city.
        shadowOf(host).receiveResult(pick.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        click(host, R.id.ll_firstregistration);
        // Confirms the date dialog without changing it, so the first-registration month is
        // whatever the picker shows first.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        TestSupport.idle();
    }

    static ValuationResultReply.ResultValBean appraise(UsedCarSppraisal host, String mile) {
        type(host, R.id.tv_mileage, mile);
        click(host, R.id.bt_gujian);
        // peekNextStartedActivity leaves the intent queued, so the caller can still open
        // ValuationDetail with next afterwards. The wait ends only when the first queued screen is
        // ValuationDetail.
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null && ValuationDetail.class.getName()
                .equals(shadowOf(host).peekNextStartedActivity().getComponent().getClassName()));
        Intent detail = shadowOf(host).peekNextStartedActivity();
        return (ValuationResultReply.ResultValBean) detail.getSerializableExtra("resultval");
    }

    @Test
    public void valueACarThroughThePickers() {
        UsedCarSppraisal host = start(UsedCarSppraisal.class, null);
        click(host, R.id.tv_carstylename);
        SelectBrand brands = next(host, SelectBrand.class);
        // Walks brand row 0, then series row 2, then model row 2. Each picker is opened from the
        // one before, and the chosen model must reach the host screen three levels back.
        clickRow(loaded(brands, R.id.lv_carlist), 0);
        SelectSeries series = next(brands, SelectSeries.class);
        clickRow(loaded(series, R.id.lv_carlist), 2);
        SelectModels models = next(series, SelectModels.class);
        ListView modelList = loaded(models, R.id.lv_carlist);
        // The expected name is read from the list data, so the check does not depend on what the
        // row draws.
        CarModelReply.CarModel model = (CarModelReply.CarModel) modelList.getItemAtPosition(2);
        clickRow(modelList, 2);
        assertEquals(model.getModel_name(), text(host, R.id.tv_carstylename));

        pickCityAndDate(host, "杭州");
        appraise(host, "3");
        ValuationDetail detail = next(host, ValuationDetail.class);
        assertEquals("杭州", text(detail, R.id.tv_city));
        assertEquals(model.getModel_name(), text(detail, R.id.jtv_title));
        // The price is two decimal figures joined by a tilde, for example 12.50~14.80.
        assertTrue(text(detail, R.id.tv_gujia).matches("[0-9.]+~[0-9.]+"));
    }

    @Test
    public void valuationRequestIsBuiltFromThePicks() {
        UsedCarSppraisal host = start(UsedCarSppraisal.class, null);
        // The city is emptied first. The checks below fire in a fixed order: model, city,
        // first-registration date, mileage. Each step fills one field and expects the next
        // message.
        type(host, R.id.tv_city, "");
        click(host, R.id.bt_gujian);
        assertEquals("车型名称不能为空", toast());
        // Supplies the car model through a broadcast with action carsppraisal and the chetype and
        // modelid extras, instead of walking the three pickers. The next toast, about the city,
        // shows the host took the model from it.
        Intent chosen = new Intent("carsppraisal").putExtra("chetype", "奥迪Q5 2016款").putExtra("modelid", "122");
        host.sendBroadcast(chosen);
        TestSupport.idle();
        click(host, R.id.bt_gujian);
        assertEquals("所在城市不能为空", toast());
        // A typed city passes the city check. The request below is sent only after pickCityAndDate
        // has set both the city and the date.
        type(host, R.id.tv_city, "南京");
        click(host, R.id.bt_gujian);
        assertEquals("首次上牌日期不能为空", toast());
        pickCityAndDate(host, "南京");
        click(host, R.id.bt_gujian);
        assertEquals("行驶里程不能为空", toast());

        ValuationResultReply.ResultValBean sent = appraise(host, "5");
        assertEquals("奥迪Q5 2016款", sent.getTitle());
        assertEquals("南京", sent.getZone());
        assertEquals("5", sent.getMile());
        assertEquals(text(host, R.id.tv_firstregistration_data), sent.getRegDate());
        assertEquals("44.00", sent.getPrice());
    }

    static void valuate(String title, String regDate) {
        Map<String, Object> params = new HashMap<>();
        params.put("title", title);
        params.put("regDate", regDate);
        // Mileage, zone and model id are fixed, so only the title and the registration month tell
        // the stored records apart.
        params.put("mile", "2");
        params.put("zone", "上海");
        params.put("modelId", "111");
        boolean[] done = new boolean[1];
        // The callback fails the test on any reply code but 0, so the wait ends only after a
        // successful call.
        HttpManagerByJson.getValuationvaluation(BaseApplication.getContext(), params, callback(done, null));
        waitFor(() -> done[0]);
    }

    @Test
    public void historyDeletesTheChosenRows() {
        valuate("奥迪A4L 2015款", "2018-05");
        valuate("雅阁 2016款", "2019-03");
        UsedCarSppraisal host = start(UsedCarSppraisal.class, null);
        click(host, R.id.ll_historical_record);
        ListView list = (ListView) host.findViewById(R.id.xlistView);
        waitFor(() -> rows(list) == 2);
        // After the right navigation button is clicked, a row click marks the row and the delete
        // button shows the marked count.
        click(host, R.id.navigation_right);
        // Position 1 is the first data row, because position 0 belongs to the list header.
        clickRow(list, 1);
        assertEquals("删除(1)", text(host, R.id.bt_del));
        click(host, R.id.bt_del);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_del_dialog_sure).performClick();
        waitFor(() -> rows(list) == 1);
        // The row left after the delete is the earlier valuation. So the list showed the newer
        // record, 雅阁, at position 1, newest first.
        assertEquals("奥迪A4L 2015款", ((ValuationHistoryListResultReply.ResultValBean)
                list.getItemAtPosition(1)).getTitle());
    }

    @Test
    public void historyRowOpensTheDetail() {
        valuate("雅阁 2016款", "2019-03");
        UsedCarSppraisal host = start(UsedCarSppraisal.class, null);
        click(host, R.id.ll_historical_record);
        ListView list = (ListView) host.findViewById(R.id.xlistView);
        waitFor(() -> rows(list) == 1);
        clickRow(list, 1);
        ValuationDetail detail = next(host, ValuationDetail.class);
        // The detail fills its fields after it opens, so the test waits for the city that valuate
        // sent.
        waitFor(() -> "上海".equals(text(detail, R.id.tv_city)));
        // The stored month 2019-03 is shown as year and month followed by 上牌.
        assertEquals("2019年03月上牌", text(detail, R.id.tv_regDate));
        assertEquals("雅阁 2016款", text(detail, R.id.jtv_title));
    }

    @Test
    public void helpSellWithBrandAndSeries() {
        HelpSellActivity sell = start(HelpSellActivity.class, null);
        assertEquals(AccountEntity.entity().getMobile(), text(sell, R.id.et_mobile));
        click(sell, R.id.ll_select_brand);
        HelpSellSelectBrandActivity brands = next(sell, HelpSellSelectBrandActivity.class);
        // Brand row 1, then series row 0, put 本田 思域 on the selling form. The series picker
        // finishes itself once a row is chosen.
        clickRow(loaded(brands, R.id.brandlist), 1);
        HelpSellSelectSerialActivity series = next(brands, HelpSellSelectSerialActivity.class);
        clickRow(loaded(series, R.id.brandlist), 0);
        assertTrue(series.isFinishing());
        assertEquals("本田 思域", text(sell, R.id.tv_select_brand));
        click(sell, R.id.ll_helpsell);
        waitFor(sell::isFinishing);
    }
}
