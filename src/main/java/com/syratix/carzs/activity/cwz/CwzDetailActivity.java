/*
 * Shows the traffic fines of one cached car, grouped as payable online, not payable and already
 * paid, and lets the user pick payable fines and send their ids and totals to the payment screen.
 * onCreate looks the car up by id in the DataLayer cache. querySql then reads the local database
 * on a worker thread, runs groupAndSort, and back on the main thread either shows those rows or
 * starts a MyCount countdown whose constructor fires queryNetwork. groupAndSort, onItemClick and
 * onActivityResult all write the shared selection state: recordCount, recordMoney,
 * recordServiceMoney and uniques. The header menu edits or deletes the car, and each row can be
 * drawn into an image and shared to QQ or WeChat.
 */
package com.syratix.carzs.activity.cwz;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.syratix.carzs.R;
import com.syratix.carzs.base.AccountEntity;
import com.syratix.carzs.base.BaseApplication;
import com.syratix.carzs.base.HttpActivity;
import com.syratix.carzs.base.PreferenceApp;
import com.syratix.carzs.base.Tool;
import com.syratix.carzs.base.WeiXinTool;
import com.syratix.carzs.base.db.DBManager;
import com.syratix.carzs.carhepler.HttpManagerByJson;
import com.syratix.carzs.carhepler.OkHttpJsonUtil;
import com.syratix.carzs.manager.DataLayer;
import com.syratix.carzs.pojo.cwz.CarFineItemPojo;
import com.syratix.carzs.pojo.cwz.CarFineItemReply;
import com.syratix.carzs.pojo.cwz.CarInfoPojo;
import com.syratix.carzs.util.DialogHelper;
import com.syratix.carzs.util.ListUtil;
import com.syratix.carzs.util.LogUtil;
import com.syratix.carzs.util.ToastUtil;
import com.syratix.carzs.view.View_Left_Loading;
import com.syratix.carzs.view.dialog.CarMenuDialog;
import com.syratix.carzs.view.dialog.ShareDialog;
import com.syratix.carzs.view.dialog.SheetDialog;
import com.syratix.carzs.view.xlistview.XListView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the pay-button click handler, the pull-to-refresh listener, the row click handler, the
 * car menu listener and the delete confirmation listener. The two itemDidSelected overloads are
 * told apart by their dialog parameter type.
 */
public class CwzDetailActivity extends HttpActivity implements View.OnClickListener, XListView.IXListViewListener,
        AdapterView.OnItemClickListener, CarMenuDialog.MenuClickListener, SheetDialog.SheetItemClickListener {

    // 编辑车辆信息的请求码和结果码
    public static final int Result_UpdateCar = 1111;

    /**
     * Intent extra key: start() writes the car id under it, and onCreate reads it back with 0 as
     * the default.
     */
    public static final String FLAG_CARID = "carId";

    public final int TAG_QUERY = 100;
    public final int TAG_REMOVE = 101;
    /**
     * Used after the activity starts to check whether the car is still in the DataLayer cache;
     * onResume and onActivityResult finish the activity once it is evicted.
     */
    private long carId = 0;
    /**
     * Starts as the cached car and is replaced by the network reply's car in updateCar; a null
     * lookup in onCreate ends the activity.
     */
    private CarInfoPojo car = null;
    /**
     * Backing list of the adapter. updateData either clears it or swaps in a new sorted list, and
     * onItemClick maps list positions into it.
     */
    private List<CarFineItemPojo> fines = new ArrayList<CarFineItemPojo>();

    private LinearLayout cwz_detail_pay_bar;

    LinearLayout ll_empty;
    private TextView numView;
    private TextView moneyView;
    private Button payButton;
    /**
     * Header inflated once and added to the list, so it takes a list position ahead of the fine
     * rows.
     */
    private View headView;
    private TextView undoView;
    private TextView fineView;
    private TextView deductView;

    private View updatetimeSectionView;
    private TextView updatetimeView;

    private View footView;
    private XListView listView;

    // 已选择 框
    private View payBar;

    /**
     * Built lazily on the first tap of the "more" item and reused afterwards.
     */
    private CarMenuDialog menuDialog;
    private SheetDialog confirmDialog;

    View_Left_Loading loadings;
    /**
     * Created by querySql only when a network check is needed; a successful network reply cancels
     * it.
     */
    private MyCount mc;

    private LinearLayout head_body;
    /**
     * 分享资源文件定义
     */
    private ShareDialog dialog;
    /**
     * Set by the adapter to the share file's path; writeImage writes the QQ JPEG there and the QQ
     * share passes it as the local image.
     */
    private String path;
    /**
     * Latest image drawn by writeImage, sized like the asset template.
     */
    private Bitmap icon;
    private IWXAPI wxApi;
    /**
     * Recreated on every onCreate and read by doShareToQQ, which skips sharing while it is null.
     */
    private static Tencent mTencent;
    private WebView webview;


    /**
     * Set just before a QQ share and sent as the request's req_type value.
     */
    private int shareType;

    /**
     * Starts this screen for a car id; the car must already be in the DataLayer cache or onCreate
     * closes the screen again.
     */
    public static void start(Context context, long carId) {
        Intent it = new Intent(context, CwzDetailActivity.class);
        it.putExtra(FLAG_CARID, carId);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cwz_detail);
        // The WeChat API object is created and registered here, before any share can call
        // isWXAppInstalled or sendReq on it.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        wxApi.registerApp("YOUR_WX_APP_ID");
        // Kept hidden until MyCount.onFinish shows the bundled local loading page in it;
        // JavaScript is enabled for that page.
        webview = (WebView) findViewById(R.id.webview);
        webview.getSettings().setSupportZoom(true); //支持缩放  
        webview.getSettings().setBuiltInZoomControls(true); //启用内置缩放装置
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setVisibility(View.GONE);


        mTencent = Tencent.createInstance("QQ_APP_ID_PLACEHOLDER", this);

        // A missing extra gives 0, and the cache lookup then decides whether the screen can go on.
        carId = getIntent().getLongExtra(FLAG_CARID, 0);
        car = DataLayer.with().getCar().get(carId);

        // With no cached car the screen closes at once, and none of the views or queries below are
        // set up.
        if (car == null) {
            Tool.showToastSafe("车辆信息丢失");
            finish();
        } else {
            // Starts empty, so on the first querySql list.size() is 0 and the size check there
            // holds only when the database has no fines for the car.
            list = new ArrayList<CarFineItemPojo>();
            setTitle(car.getCar_no());
            // The menu's entry order matters: itemDidSelected treats index 0 as edit and index 1
            // as delete.
            setRightItem(R.layout.navigation_item_more, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuDialog == null) {
                        menuDialog = new CarMenuDialog(CwzDetailActivity.this);

                        CarMenuDialog.MenuItem[] items = {
                                new CarMenuDialog.MenuItem(R.drawable.icon_edit, "编辑车辆信息"),
                                new CarMenuDialog.MenuItem(R.drawable.icon_delete, "删除车辆信息"),
                        };
                        menuDialog.setOnMenuClickListener(CwzDetailActivity.this);
                        menuDialog.setItems(items);

                    }

                    menuDialog.showDialog();
                }
            });

            // initView must run before querySql because the query's main-thread callback writes to
            // the views it binds.
            initView();

            querySql();
        }
    }

    /**
     * Edit opens AddCarActivity with request code Result_UpdateCar, which onActivityResult also
     * expects as the result code. Delete only opens a confirmation sheet, and removal happens in
     * the SheetDialog overload.
     */
    @Override
    public void itemDidSelected(CarMenuDialog dialog, CarMenuDialog.MenuItem item, int index) {
        if (index == 0) {
            Intent it = new Intent(this, AddCarActivity.class);
            it.putExtra("flag_carid", car.getCar_id());
            startActivityForResult(it, Result_UpdateCar);
        } else if (index == 1) {
            int color = R.color.text_color;

            if (confirmDialog == null) {

                confirmDialog = new SheetDialog(this);
                // The SheetDialog handler treats index 0 as the confirm entry and ignores every
                // other index.
                confirmDialog.setItems(color, "", "确定删除", "取消");
                confirmDialog.setOnItemClickListener(this);
            }

            confirmDialog.showDialog();

        }
    }

    /**
     * Only confirmDialog's index 0 sends a remove request with the car id as a string. Reply code
     * 0 evicts the car from the cache, lowers the account's car count and closes the screen. Any
     * other code shows the server's "message" field if the reply has one.
     */
    @Override
    public void itemDidSelected(SheetDialog dialog, String item, int index) {
        // 实现确定删除车辆
        if (dialog == confirmDialog) {
            if (index == 0) {
                // 删除当前的车辆
                DialogHelper.showLoading(this, R.drawable.loading_c);
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("car_id", String.valueOf(car.getCar_id()));
                HttpManagerByJson.carremove(this, params, new OkHttpJsonUtil.HttpCallBack() {
                    @Override
                    public void onSuccss(String json, int replyCode) {
                        DialogHelper.dismissLoading();
                        if (replyCode == 0) {
                            // Eviction also matters because onResume and onActivityResult finish
                            // the activity once the car is no longer cached.
                            DataLayer.with().getCar().evict(car.getCar_id());
                            AccountEntity.entity().removeOneCar();

                            finish();
                        } else {
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                if (jsonObject.has("message"))
                                    ToastUtil.showToastSafe(jsonObject.getString("message"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        DialogHelper.dismissLoading();
                        ToastUtil.showToastSafe(error);
                    }
                });
            }
        }
    }

    /**
     * Applies only when AddCarActivity returns Result_UpdateCar with non-null data. If the car is
     * still cached, the title, summary and banner are refreshed and the selection totals are
     * zeroed; otherwise the screen closes. onResume runs right after this callback and rebuilds
     * the selection through groupAndSort.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Result_UpdateCar) {
            // 编辑车辆信息
            if (resultCode == Result_UpdateCar) {
                // 车辆更新
                if (data != null) {
                    // 更新车辆数据成功
                    if (DataLayer.with().getCar().isCached(carId)) {
                        setTitle(car.getCar_no());
                        // 更新
                        updateOutline();
                        toFinishCarInfo.setVisibility(car.isPerfect() ? View.GONE : View.VISIBLE);
                        recordCount = 0;
                        recordMoney = new BigDecimal("0");
                        recordServiceMoney = new BigDecimal("0");
                        uniques.clear();
                        updatePayInfo();
                    } else {
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Each resume reloads the fines from the database on the main thread, so every payable fine is
     * selected again; the screen closes if the car has left the cache.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (DataLayer.with().getCar().isCached(carId)) {
            updateCarInfoPerfect();
        } else {
            finish();
        }
    }

    /**
     * Rebuilds rows and totals from the database, then shows the "complete car info" banner only
     * while the car is not marked perfect.
     */
    private void updateCarInfoPerfect() {

        List<CarFineItemPojo> sqlList = groupAndSort(DBManager.Instance().queryFines(car.getCar_id()));
        updateData(sqlList);
        updatePayInfo();
        stopUiLoading();
        toFinishCarInfo.setVisibility(car.isPerfect() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    /**
     * Banner in the list header that opens CompleteCarActivity for this car.
     */
    private RelativeLayout toFinishCarInfo;

    /**
     * Binds the pay bar, the list header and the list, then draws zero totals and the car summary
     * before any data arrives.
     */
    private void initView() {
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        loadings = (View_Left_Loading) findViewById(R.id.loading);
        cwz_detail_pay_bar = (LinearLayout) findViewById(R.id.cwz_detail_pay_bar);
        numView = (TextView) findViewById(R.id.cwz_detail_numdesc);
        moneyView = (TextView) findViewById(R.id.cwz_detail_money);
        payButton = (Button) findViewById(R.id.cwz_detail_pay);
        payButton.setOnClickListener(this);

        headView = View.inflate(this, R.layout.item_cwz_detail_head, null);

        toFinishCarInfo = (RelativeLayout) headView.findViewById(R.id.toFinishCarInfo);
        // 绑定点击事件
        toFinishCarInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 跳转到完善资料界面
                CompleteCarActivity.start(CwzDetailActivity.this, car.getCar_id(), false);
            }
        });

        head_body = (LinearLayout)headView.findViewById(R.id.ll_headview);
        undoView = (TextView) headView.findViewById(R.id.cwz_detail_head_undo);
        fineView = (TextView) headView.findViewById(R.id.cwz_detail_head_fine);
        deductView = (TextView) headView.findViewById(R.id.cwz_detail_head_deduct);
        updatetimeView = (TextView) headView.findViewById(R.id.cwz_detail_head_updatetime);
        updatetimeSectionView = headView.findViewById(R.id.cwz_detail_head_updatetime_view);

        footView = View.inflate(this, R.layout.item_cwz_detail_empty, null);
        listView = (XListView) findViewById(R.id.cwz_detail_list);
        listView.setXListViewListener(this);
        listView.setDividerHeight(0);
        payBar = findViewById(R.id.cwz_detail_pay_bar);

        // Pull-down calls onRefresh, which goes to queryNetwork directly with no countdown.
        listView.setPullLoadEnable(false);//禁止上拉加载
        listView.setPullRefreshEnable(true);//允许下拉刷新
        // The footer is added before setAdapter and removed right after, so the list shows the
        // header but no footer.
        listView.addHeaderView(headView);
        listView.addFooterView(footView);
        listView.setAdapter(adapter);
        listView.setLastRefreshTime(System.currentTimeMillis());
        listView.removeFooterView(footView);
        listView.setOnItemClickListener(this);

        updatePayInfo();
        updateOutline();

    }

    /**
     * Keeps the largest timestamp seen. groupAndSort resets lastTime to 0, and the comparator
     * feeds it only items it actually compares.
     */
    private void setLastTime(long time) {
        if (time > lastTime) {
            lastTime = time;
        }
    }

    /**
     * Enabled only while the selected fine total is above zero. For example, a total of "0"
     * disables the button, while "150" enables it. A selection whose fines all cost 0 keeps the
     * button disabled even when recordCount is above zero.
     */
    private synchronized void updatePayInfo() {
        numView.setText(Html.fromHtml("已选<font color='#fa3e5d'>" + recordCount + "</font>条违章记录，罚款共计"));
        moneyView.setText("￥" + recordMoney.toString());
        payButton.setEnabled(recordMoney.floatValue() > 0);
    }

    /**
     * A null fine fee or null deduction points shows as "0"; the unprocessed count is shown as a
     * number.
     */
    private synchronized void updateOutline() {
        undoView.setText("" + car.getUnprocessed());
        if (car.getFine_fee() == null) {
            fineView.setText("0");
        } else {
            fineView.setText(car.getFine_fee());
        }
        if (car.getFine_deduct_points() == null) {
            deductView.setText("0");
        } else {
            deductView.setText(car.getFine_deduct_points());
        }
    }

    /**
     * Replaces the car with the one from the network reply; the summary numbers come from the new
     * object.
     */
    private synchronized void updateCar(CarInfoPojo car) {
        this.car = car;
        updateOutline();
    }

    /**
     * Empty input clears the rows and hides the update-time line. Otherwise the adapter reads the
     * new list through the fines field. The time shown is the car's updated value, or the current
     * time when that value is 0.
     */
    private synchronized void updateData(List<CarFineItemPojo> datas) {
        if (ListUtil.isEmpty(datas)) {
            // 清空数据
            fines.clear();
            updatetimeSectionView.setVisibility(View.GONE);
        } else {
            updatetimeSectionView.setVisibility(View.VISIBLE);
            fines = datas;
            if (car.getUpdated() != 0) {
                updatetimeView.setText(Tool.formatDateTime(String.valueOf(car.getUpdated())));
            } else {
                updatetimeView.setText(Tool.DATETIME().format(new Date()));
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Only the pay button uses this listener. recordCount and uniques always change together, so a
     * nonzero count means uniques has a first element. For example, ids ["A1","B2"] are joined as
     * "A1,B2" and sent with count 2 and both totals as decimal strings.
     */
    @Override
    public void onClick(View v) {
        if (recordCount == 0) {
            Tool.showToastSafe("没有选择违章信息");
        } else {
            // 跳转到支付界面上  车辆信息, 违章Id
            StringBuffer sb = new StringBuffer();
            sb.append(uniques.get(0));
            for (int i = 1; i < uniques.size(); ++i) {
                sb.append(",").append(uniques.get(i));
            }

            Intent it = new Intent(this, CwzPayActivity.class);
            it.putExtra("car_id", car.getCar_id());
            it.putExtra("nos", sb.toString());
            it.putExtra("count", recordCount);
            it.putExtra("price", recordMoney.toString());
            it.putExtra("service_price", recordServiceMoney.toString());
            startActivity(it);
        }
    }

    /**
     * Rows that are not payable do nothing. A payable row flips its choice and adds or subtracts
     * its fine and service fee with exact decimal arithmetic, then updates uniques. For example, a
     * selection of 100 and 50 gives 150; unselecting the 50 fine leaves 100.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!ListUtil.isEmpty(fines)) {
            // 切换违章条目的选中状态（前两项为列表头）
            if (position >= 2) {
                // Positions 0 and 1 belong to the list headers, so position 2 maps to fines index
                // 0.
                int index = position - 2;
                CarFineItemPojo fine = fines.get(index);
                if (fine.needPay()) {
                    if (fine.isChoosed()) {
                        fine.setChoosed(false);
                        --recordCount;
                        recordMoney = recordMoney.subtract(new BigDecimal(fine.getFine_fee()));
                        recordServiceMoney = recordServiceMoney.subtract(new BigDecimal(fine.getService_fee()));
                        uniques.remove(String.valueOf(fine.getUnique()));
                    } else {
                        fine.setChoosed(true);
                        ++recordCount;
                        recordMoney = recordMoney.add(new BigDecimal(fine.getFine_fee()));
                        recordServiceMoney = recordServiceMoney.add(new BigDecimal(fine.getService_fee()));
                        uniques.add(fine.getUnique());
                    }

                    adapter.notifyDataSetChanged();
                    updatePayInfo();
                }
            }
        }
    }


    /**
     * 按可在线缴费、不能在线缴费、已缴费分组，组内按时间排序
     */
    private synchronized List<CarFineItemPojo> groupAndSort(final List<CarFineItemPojo> fines) {
        List<CarFineItemPojo> sort;
        if (ListUtil.isEmpty(fines)) {
            sort = new ArrayList<CarFineItemPojo>(0);
        } else {
            // 分成三组[可在线缴费] - [不能在线缴费] - [已缴费]
            List<CarFineItemPojo> canPay = new ArrayList<CarFineItemPojo>();
            List<CarFineItemPojo> notPay = new ArrayList<CarFineItemPojo>();
            List<CarFineItemPojo> oldPay = new ArrayList<CarFineItemPojo>();

            // 默认全选可缴费条目
            BigDecimal canPayMoney = new BigDecimal("0");
            BigDecimal serviceMoney = new BigDecimal("0");
            uniques.clear();

            for (int i = 0; i < fines.size(); ++i) {
                CarFineItemPojo fine = fines.get(i);
                // Each payable fine starts selected, and its fees and id go into the running
                // totals.
                if (fine.needPay()) {
                    fine.setChoosed(true);
                    canPayMoney = canPayMoney.add(new BigDecimal(fine.getFine_fee()));
                    serviceMoney = serviceMoney.add(new BigDecimal(fine.getService_fee()));
                    uniques.add(fine.getUnique());
                    canPay.add(fine);
                } else if (fine.oldPay()) {
                    LogUtil.print("");
                    oldPay.add(fine);
                } else {
                    notPay.add(fine);
                }
            }

            // Reset so the comparator's setLastTime calls only reflect the three sorts that
            // follow.
            lastTime = 0;
            Collections.sort(canPay, sortComparator);
            Collections.sort(notPay, sortComparator);
            Collections.sort(oldPay, sortComparator);

            // 进行分组标志
            if (canPay.size() > 0) {
                recordCount = canPay.size();
                recordMoney = canPayMoney;
                recordServiceMoney = serviceMoney;
                // Only the first item of each group is flagged, and the row binder shows a section
                // header above it with the group's count.
                canPay.get(0).setGroupFirst(true);
                canPay.get(0).setOrderCount(recordCount);
                canPay.get(0).setAllFeeMoney(recordMoney.toString());
            } else {
                recordCount = 0;
                recordMoney = canPayMoney;
                recordServiceMoney = serviceMoney;
            }
            if (notPay.size() > 0) {
                notPay.get(0).setGroupFirst(true);
                notPay.get(0).setOrderCount(notPay.size());
            }
            if (oldPay.size() > 0) {
                oldPay.get(0).setGroupFirst(true);
                oldPay.get(0).setOrderCount(oldPay.size());
            }

            // Joins the groups in a fixed order: payable, then not payable, then paid.
            sort = new ArrayList<CarFineItemPojo>(fines.size());
            sort.addAll(canPay);
            sort.addAll(notPay);
            sort.addAll(oldPay);

        }

        return sort;
    }

    /**
     * 读取本地数据库，必要时启动网络查询
     */
    private void querySql() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<CarFineItemPojo> sqlList = groupAndSort(DBManager.Instance().queryFines(car.getCar_id()));
                Tool.post(new Runnable() {
                    @Override
                    public void run() {
                        //　数据库中的数据与网络获取一致
                        if (car.getUnprocessed() >= 1 && sqlList.size() == list.size()) {
                            // Counts down 31000 ms with 1000 ms ticks and shows whole seconds left
                            // on each tick.
                            mc = new MyCount(31000, 1000);
                            mc.start();
                        } else {
                            updateData(sqlList);
                            updatePayInfo();
                            stopUiLoading();

                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Fines from the last successful network reply; it starts empty in onCreate.
     */
    List<CarFineItemPojo> list;

    /**
     * Sends the car id as a long. Reply code 0 stops the countdown, restores the header and pay
     * bar, and parses the reply with fastjson. The rows are then sorted on a new worker thread.
     * Any other code or a failure dismisses the loading state and shows a message.
     */
    private void queryNetwork() {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("car_id", car.getCar_id());
        HttpManagerByJson.carwzitem20(this, params, new OkHttpJsonUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json, int replyCode) {
                if (replyCode == 0) {
                    if (mc != null) {
                        mc.cancel();
                    }
                    payBar.setVisibility(View.VISIBLE);
                    head_body.setVisibility(View.VISIBLE);
                    loadings.setVisibility(View.GONE);


                    final CarFineItemReply cfiReply = JSON.parseObject(json, CarFineItemReply.class);
                    //　没有违章信息时隐藏缴费栏
                    if (cfiReply.getCarFineItems().size() == 0) {
                        cwz_detail_pay_bar.setVisibility(View.GONE);
                    } else {
                        cwz_detail_pay_bar.setVisibility(View.VISIBLE);
                    }
                    list = cfiReply.getCarFineItems();
                    // 分拣出来
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final List<CarFineItemPojo> sort = groupAndSort(list);

                            // 更新显示界面
                            Tool.post(new Runnable() {
                                @Override
                                public void run() {
                                    // updateCar must come before updateData because updateData
                                    // reads the new car's updated time for the header.
                                    updateCar(cfiReply.getCar());
                                    updateData(sort);
                                    updatePayInfo();
                                    stopUiLoading();
                                }
                            });

                            // 写入数据库
                            DBManager.Instance().replaceCarAndFines(cfiReply);
                        }
                    }).start();
                } else {
                    DialogHelper.dismissLoading();
                    listView.stopRefresh();
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.has("message"))
                            ToastUtil.showToastSafe(jsonObject.getString("message"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                DialogHelper.dismissLoading();
                ToastUtil.showToastSafe(error);
                listView.stopRefresh();
            }
        });
    }

    /**
     * Pull-down refresh goes straight to the network.
     */
    @Override
    public void onRefresh() {
        queryNetwork();
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Ends the loading and refresh states, then picks the empty view or the pay bar by whether
     * fines is empty after the last updateData.
     */
    private void stopUiLoading() {
        DialogHelper.dismissLoading();
        listView.setLastRefreshTime(System.currentTimeMillis());
        listView.stopRefresh();

        if (fines.size() == 0) {
            payBar.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
            head_body.setVisibility(View.VISIBLE);
        } else {
            payBar.setVisibility(View.VISIBLE);
            ll_empty.setVisibility(View.GONE);
        }
    }


    // 排序时记录的最晚违章时间
    private long lastTime = 0;

    /**
     * Initialized with the other fields before onCreate, so initView can pass it to the list.
     */
    private BaseAdapter adapter = new FineAdapter();
    /**
     * Holds the WeChat share image under the key "share"; writeImage fills it for every non-QQ
     * share.
     */
    private Map<String, Bitmap> shareMap = new HashMap<String, Bitmap>();

    /**
     * Renders fines one row per item; each bind also attaches a share handler for that row's
     * position.
     */
    class FineAdapter extends BaseAdapter {
        /**
         * Share image file in the external storage root; its path is copied into path whenever a
         * row is bound.
         */
        File out = new File(Environment.getExternalStorageDirectory(), "share.jpg");

        public FineAdapter() {
        }

        // 返回需要的行数
        @Override
        public int getCount() {
            return fines.size();
        }

        // 返回内容
        @Override
        public Object getItem(int position) {
            return fines.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(CwzDetailActivity.this, R.layout.item_cwz_detail, null);
                holder = new ViewHolder();
                holder.bind(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Since share taps come only from rows, path is always set before writeImage or the QQ
            // share reads it.
            path = out.toString();
            // A new handler is attached on every bind, so a recycled row view always shares the
            // fine it currently shows.
            holder.ll_tixing.setOnClickListener(new ClickAction(position));
            holder.update(fines.get(position));
            return convertView;
        }

    }

    /**
     * Caches one row's child views; bind runs once per inflated view and update on every display.
     */
    final class ViewHolder {
        // 所处的组
        View sectionView;
        ImageView sectionIcon;
        TextView sectionText;
        // 已经进行选择或者缴纳费用的情况
        TextView itemPayState;
        // 选择框
        ImageView itemChoosed;
        // 扣分
        TextView itemScope;
        // 费用
        TextView itemMoney;
        // 城市
        TextView itemCity;
        // 处罚详情
        TextView itemDesc;
        // 地点
        TextView itemAddress;
        // 时间
        TextView itemDatetime;
        // 分享入口
        LinearLayout ll_tixing;
        TextView tv_tixing;

        void bind(View view) {
            sectionView = view.findViewById(R.id.cwz_detail_item_section);
            sectionIcon = (ImageView) view.findViewById(R.id.cwz_detail_item_section_icon);
            sectionText = (TextView) view.findViewById(R.id.cwz_detail_item_section_text);
            itemPayState = (TextView) view.findViewById(R.id.cwz_detail_item_paystate);
            itemChoosed = (ImageView) view.findViewById(R.id.cwz_detail_item_paychoosed_icon);
            itemScope = (TextView) view.findViewById(R.id.cwz_detail_item_score);
            itemMoney = (TextView) view.findViewById(R.id.cwz_detail_item_money);
            itemCity = (TextView) view.findViewById(R.id.cwz_detail_item_city);
            itemDesc = (TextView) view.findViewById(R.id.cwz_detail_item_desc);
            itemAddress = (TextView) view.findViewById(R.id.cwz_detail_item_address);
            itemDatetime = (TextView) view.findViewById(R.id.cwz_detail_item_datetime);
            ll_tixing = (LinearLayout) view.findViewById(R.id.ll_tixing);
        }

        /**
         * The payable section header shows the current selection total, so it changes as the user
         * toggles rows. The pay-state text uses can_pay and stats: stats 0 means paid, null means
         * unpaid and 1 means failed, and any can_pay other than 1 means it cannot be paid.
         */
        void update(CarFineItemPojo item) {
            // 组展示
            if (item.isGroupFirst()) {
                sectionView.setVisibility(View.VISIBLE);
                if (item.needPay()) {
                    sectionIcon.setImageResource(R.drawable.icon_mouney1);
                    sectionText.setText("可在线缴费" + item.getOrderCount() + "单, 共" + recordMoney.toString() + "元");
                } else if (item.oldPay()) {
                    sectionIcon.setImageResource(R.drawable.icon_mouney1);
                    sectionText.setText("已缴费" + item.getOrderCount() + "单");
                } else {
                    sectionIcon.setImageResource(R.drawable.icon_mouney2);
                    sectionText.setText("以下" + item.getOrderCount() + "条记录不能在线缴费");
                }
            } else {
                sectionView.setVisibility(View.GONE);
            }

            // 需要进行缴费的情况
            if (item.needPay()) {
                itemChoosed.setVisibility(View.VISIBLE);
                if (item.isChoosed()) {
                    itemChoosed.setImageResource(R.drawable.radio_selected);
                } else {
                    itemChoosed.setImageResource(R.drawable.radio_unselected);
                }
            } else {
                itemChoosed.setVisibility(View.GONE);
            }

            // 处理缴费状态
            Integer canPay = item.getCan_pay();
            if (canPay != null && canPay == 1) {
                if (item.getStats() != null && item.getStats() == 0) {
                    itemPayState.setText("已缴费");
                    itemPayState.setEnabled(false);
                } else if (item.getStats() == null) {
                    itemPayState.setText("未缴费");
                    itemPayState.setEnabled(true);
                } else if (item.getStats() != null && item.getStats() == 1) {
                    itemPayState.setText("缴费失败");
                    itemPayState.setEnabled(true);
                }
            } else {
                itemPayState.setText("不能缴费");
                itemPayState.setEnabled(true);
            }

            itemScope.setText(item.getFine_deduct_points() + "分");
            itemMoney.setText(item.getFine_fee() + "元");
            itemCity.setText(item.getFine_city());
            // Non-payable fines get the reason appended on a new line, the same text writeImage
            // draws.
            itemDesc.setText(item.getFine_detail() + (item.canPay() ? "" : "\n不能补缴：" + item.getCan_pay_msg()));
            itemAddress.setText(item.getFine_location());
            itemDatetime.setText(item.getFine_time());

        }

    }

    /**
     * Selection totals shared by groupAndSort, onItemClick, onActivityResult and the pay button;
     * each starts at zero.
     */
    private BigDecimal recordMoney = new BigDecimal("0");
    private BigDecimal recordServiceMoney = new BigDecimal("0");
    private int recordCount = 0;
    // 存储unique
    private List<String> uniques = new ArrayList<String>();

    /**
     * Sorts newest first: when lhs is earlier than rhs, r.compareTo(l) is positive, so rhs comes
     * first. Times that fail to parse sort after the parsed ones, and two failures compare equal.
     * Every parsed time also goes to setLastTime.
     */
    private Comparator<CarFineItemPojo> sortComparator = new Comparator<CarFineItemPojo>() {
        @Override
        public int compare(CarFineItemPojo lhs, CarFineItemPojo rhs) {
            Date l = null;
            Date r = null;
            try {
                l = Tool.DATETIME().parse(lhs.getFine_time());
            } catch (ParseException e) {
                // ingore
            }
            try {
                r = Tool.DATETIME().parse(rhs.getFine_time());
            } catch (ParseException e) {
                // ingore
            }

            int i = 0;
            if (l == null && r == null) {
                i = 0;
            } else if (l == null) {
                setLastTime(r.getTime());
                i = 1;
            } else if (r == null) {
                setLastTime(l.getTime());
                i = -1;
            } else {
                setLastTime(l.getTime());
                setLastTime(r.getTime());
                i = r.compareTo(l);
            }

            return i;
        }
    };


    /**
     * Draws a fine onto a copy of the asset template and keeps the result for the chosen channel.
     * Location is cut to 12 characters plus "..". The description is split into lines of 13
     * characters, at most three lines. For example, 30 characters give 13, 13 and 4; 45 characters
     * give 13, 13 and 12 plus "..". Any exception is printed and stops the drawing.
     */
    public void writeImage(CarFineItemPojo item, String sharetype) {
        try {
            // Any earlier share image is deleted first, so a QQ share never picks up a stale file.
            File file = new File(path);
            if (file.exists())
                file.delete();
            Bitmap photo = getImageFromAssetsFile("ticket_share.jpg");
            int width = photo.getWidth();
            int hight = photo.getHeight();
            // Source and destination rectangles are both the template's full size, so the template
            // is copied at 1:1 scale.
            icon = Bitmap.createBitmap(width, hight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(icon);
            Paint photoPaint = new Paint();
            photoPaint.setDither(true);
            photoPaint.setFilterBitmap(true);
            //需要被画布绘制的透明图区域
            Rect src = new Rect(0, 0, photo.getWidth(), photo.getHeight());
            //画布需要绘制的区域
            Rect dst = new Rect(0, 0, width, hight);
            canvas.drawBitmap(photo, src, dst, photoPaint);
            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            textPaint.setTextSize(42);
            textPaint.setColor(Color.parseColor("#049DFB"));
            canvas.drawText(car.getCar_no(), (float) 400.0, (float) 714.0, textPaint);
            textPaint.setColor(Color.parseColor("#F94258"));
            canvas.drawText(item.getFine_fee() + "元  扣" + item.getFine_deduct_points() + "分", (float) 400.0, (float) 814.0, textPaint);
            textPaint.setColor(Color.parseColor("#049DFB"));
            canvas.drawText(item.getFine_time(), (float) 400.0, (float) 920.0, textPaint);
            if (item.getFine_location().length() > 12) {
                canvas.drawText(item.getFine_location().substring(0, 12) + "..", (float) 400.0, (float) 1020.0, textPaint);
            } else {
                canvas.drawText(item.getFine_location(), (float) 400.0, (float) 1020.0, textPaint);
            }

            // 违章描述按每行13字分行绘制
            String desc = item.getFine_detail() + (item.canPay() ? "" : "\n不能补缴：" + item.getCan_pay_msg());
            if (desc.length() <= 13) {
                canvas.drawText(desc, (float) 400.0, (float) 1120.0, textPaint);
            } else if (desc.length() > 13 && desc.length() <= 26) {
                canvas.drawText(desc.substring(0, 13), (float) 400.0, (float) 1120.0, textPaint);
                canvas.drawText(desc.substring(13, desc.length()), (float) 400.0, (float) 1200.0, textPaint);
            } else if (desc.length() > 26 && desc.length() <= 39) {
                canvas.drawText(desc.substring(0, 13), (float) 400.0, (float) 1120.0, textPaint);
                canvas.drawText(desc.substring(13, 26), (float) 400.0, (float) 1200.0, textPaint);
                canvas.drawText(desc.substring(26, desc.length()), (float) 400.0, (float) 1280.0, textPaint);
            } else {
                canvas.drawText(desc.substring(0, 13), (float) 400.0, (float) 1120.0, textPaint);
                canvas.drawText(desc.substring(13, 26), (float) 400.0, (float) 1200.0, textPaint);
                canvas.drawText(desc.substring(26, 38) + "..", (float) 400.0, (float) 1280.0, textPaint);
            }

            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
            // QQ reads the image from a file path, so the image is written as a JPEG at quality
            // 80. The WeChat branches instead take the bitmap from shareMap.
            if (sharetype.equals("QQ")) {
                try {
                    FileOutputStream out = new FileOutputStream(path);
                    icon.compress(Bitmap.CompressFormat.JPEG, 80, out);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                shareMap.put("share", icon);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns null if the asset cannot be opened or decoded; writeImage then fails on getWidth and
     * its catch ends the drawing.
     */
    private Bitmap getImageFromAssetsFile(String fileName) {
        Bitmap image = null;
        AssetManager am = getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return image;
    }

    /**
     * Remembers the row position at bind time and shows the single shared ShareDialog.
     */
    class ClickAction implements View.OnClickListener {

        private int positions;

        public ClickAction(int position) {
            positions = position;
        }

        @Override
        public void onClick(View v) {
            int color = R.color.text_color;
            if (dialog == null) {
                dialog = new ShareDialog(CwzDetailActivity.this);
            }
            final int currentposition = positions;
            // The listener is replaced on every tap, so the dialog always shares the fine from the
            // row tapped last.
            dialog.setOnItemClickListener(new SheetDialog.SheetItemClickListener() {

                @Override
                public void itemDidSelected(SheetDialog dialog, String items, int index) {
                    // The image is drawn for the chosen channel before checking whether that
                    // client is installed.
                    writeImage(fines.get(currentposition), items);
                    if (items.equals("QQ")) {
                        if (!Tool.isApkInstalled(CwzDetailActivity.this, "com.tencent.mobileqq")) {
                            Tool.showToastSafe("没有安装QQ客户端");
                        } else {
                            shareType = 5;
                            Bundle params = new Bundle();

                            // Points QQ at the JPEG that writeImage just wrote to path.
                            params.putString("imageLocalUrl", path);
                            params.putString("appName", "车助手");
                            params.putInt("req_type", shareType);
                            doShareToQQ(params);
                        }
                    } else if (items.equals("微信")) {

                        if (!wxApi.isWXAppInstalled()) {
                            Tool.showToastSafe("没有安装微信客户端");
                        } else if (!wxApi.isWXAppSupportAPI()) {
                            Tool.showToastSafe("当前微信版本过低");
                        } else {
                            try {
                                // Saves the kind of WeChat request in preferences before sending.
                                PreferenceApp.getInstance().setStringValue("wxtype", "shareimg");
                                // 创建一个Bitmap
                                Bitmap sharebitmap = shareMap.get("share");
                                // 创建一个WXImageObject对象，参数是Bitmap
                                WXImageObject imgObj = new WXImageObject(sharebitmap);

                                //　创建一个WXMediaMessage对象
                                WXMediaMessage msg = new WXMediaMessage();
                                msg.mediaObject = imgObj;

                                //　设置缩略图
                                Bitmap thumbBmp = Bitmap.createScaledBitmap(sharebitmap, 150, 200, true);
                                sharebitmap.recycle();
                                msg.thumbData = WeiXinTool.bmpToByteArray(thumbBmp, true);

                                // 构造一个Req
                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                req.transaction = WeiXinTool.buildTransaction("img");
                                req.message = msg;
                                // Sends to a chat session; the Moments branch below differs only
                                // in using the timeline scene.
                                req.scene = SendMessageToWX.Req.WXSceneSession;
                                wxApi.sendReq(req);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (items.equals("微信朋友圈")) {


                        if (!wxApi.isWXAppInstalled()) {
                            Tool.showToastSafe("没有安装微信客户端");
                        } else if (!wxApi.isWXAppSupportAPI()) {
                            Tool.showToastSafe("当前微信版本过低");
                        } else {
                            PreferenceApp.getInstance().setStringValue("wxtype", "shareimg");
                            try {
                                // 创建一个Bitmap
                                Bitmap sharebitmap = shareMap.get("share");

                                // 创建一个WXImageObject对象，参数是Bitmap
                                WXImageObject imgObj = new WXImageObject(sharebitmap);

                                //　创建一个WXMediaMessage对象
                                WXMediaMessage msg = new WXMediaMessage();
                                msg.mediaObject = imgObj;

                                //　设置缩略图
                                Bitmap thumbBmp = Bitmap.createScaledBitmap(sharebitmap, 150, 200, true);
                                sharebitmap.recycle();
                                msg.thumbData = WeiXinTool.bmpToByteArray(thumbBmp, true);

                                // 构造一个Req
                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                req.transaction = WeiXinTool.buildTransaction("img");
                                req.message = msg;
                                // Timeline scene posts to Moments; everything else matches the
                                // chat branch.
                                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                                wxApi.sendReq(req);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
            // The items are built after the listener is set, then the dialog is shown.
            dialog.createItems(color, "");
            dialog.showDialog();
        }


    }

    /**
     * Shows a short toast for a cancelled, successful or failed QQ share.
     */
    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            Toast.makeText(CwzDetailActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onComplete(Object response) {
            Toast.makeText(CwzDetailActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(UiError e) {
            Toast.makeText(CwzDetailActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Posts the QQ share to the application's main-thread handler, and skips it if the QQ instance
     * was never created.
     */
    private void doShareToQQ(final Bundle params) {
        // QQ分享要在主线程做
        BaseApplication.getInstance();
        BaseApplication.getMainThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                if (null != mTencent) {
                    mTencent.shareToQQ(CwzDetailActivity.this, params, qqShareListener);
                }

            }
        });
    }


    /**
     * Creating one hides the header and pay bar and sends the network request at once; start()
     * only begins the visible countdown.
     */
    class MyCount extends CountDownTimer {


        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            head_body.setVisibility(View.INVISIBLE);
            payBar.setVisibility(View.INVISIBLE);
            // 开始请求数据
            queryNetwork();
        }

        /**
         * When time runs out, the pending request tagged "carwzitem20" is removed on a worker
         * thread. The loading view and header are then replaced by the local loading page in the
         * WebView.
         */
        @Override
        public void onFinish() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // 倒计时结束，取消网络请求
                    OkHttpJsonUtil.getInstance().removeRequest("carwzitem20");
                }
            }).start();

            loadings.setVisibility(View.GONE);
            head_body.setVisibility(View.INVISIBLE);
            payBar.setVisibility(View.GONE);
            webview.setVisibility(View.VISIBLE);
            webview.loadUrl("file:///android_asset/loading.html");

        }

        /**
         * Integer division drops the fraction, so 30999 ms shows as "30s".
         */
        @Override
        public void onTick(long millisUntilFinished) {
            loadings.setVisibility(View.VISIBLE);
            loadings.getTv_left_time().setText(millisUntilFinished / 1000 + "s");
        }
    }

}
