/*
 * Shows the user's cars with their unprocessed violations, under a weather and driving-restriction
 * header that HomeActivity supplies through weatherNotif. On resume with a positive car count,
 * querySql reads cached cars from the local database on a worker thread. Back on the main thread
 * it either shows that list or calls queryNetwork. requestOk then replaces the list, stores the
 * new car count and writes the cars back to the database. The list in datas is read by the adapter
 * and the click handler, and it is replaced as a whole rather than edited. A RequestLocal event
 * rebuilds the adapter and reloads the list only from the database.
 */
package com.syratix.carzs.activity.cwz;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syratix.carzs.LocationActivity;
import com.syratix.carzs.R;
import com.syratix.carzs.activity.home.HomeActivity;
import com.syratix.carzs.base.AccountEntity;
import com.syratix.carzs.base.HttpActivity;
import com.syratix.carzs.base.PreferenceApp;
import com.syratix.carzs.base.SystemUtils;
import com.syratix.carzs.base.Tool;
import com.syratix.carzs.base.db.DBManager;
import com.syratix.carzs.base.net.Http;
import com.syratix.carzs.base.net.HttpReply;
import com.syratix.carzs.base.net.HttpReq;
import com.syratix.carzs.event.RequestLocal;
import com.syratix.carzs.pojo.area.AreaPojo;
import com.syratix.carzs.pojo.cwz.CarInfoPojo;
import com.syratix.carzs.pojo.cwz.CarQueryReply;
import com.syratix.carzs.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.nutz.lang.Lang;

/**
 * 查违章
 */
public class CwzActivity extends HttpActivity implements AdapterView.OnItemClickListener, HomeActivity.WeatherListener {

    private ImageView icon_weather;//天气
    private TextView text_weather;//天气现象
    private TextView temperature_interval;//温度区间
    private TextView weather_suggest;//提示
    private TextView weather_suggest1;//提示
    private TextView weather_suggest2;//提示
    private TextView tvtemperature;//当天温度
    private TextView tv_isxianxing;//是否限行
    private TextView weather_city;//城市

    /**
     * weatherNotif uses value.icon_weather directly as an index, so it must be 0 to 32. Slot 32
     * holds weather_w_52 rather than weather_w_32.
     */
    private int[] weathers = {
            R.drawable.weather_w_00, R.drawable.weather_w_01, R.drawable.weather_w_02,
            R.drawable.weather_w_03, R.drawable.weather_w_04, R.drawable.weather_w_05,
            R.drawable.weather_w_06, R.drawable.weather_w_07, R.drawable.weather_w_08,
            R.drawable.weather_w_09, R.drawable.weather_w_10, R.drawable.weather_w_11,
            R.drawable.weather_w_12, R.drawable.weather_w_13, R.drawable.weather_w_14,
            R.drawable.weather_w_15, R.drawable.weather_w_16, R.drawable.weather_w_17,
            R.drawable.weather_w_18, R.drawable.weather_w_19, R.drawable.weather_w_20,
            R.drawable.weather_w_21, R.drawable.weather_w_22, R.drawable.weather_w_23,
            R.drawable.weather_w_24, R.drawable.weather_w_25, R.drawable.weather_w_26,
            R.drawable.weather_w_27, R.drawable.weather_w_28, R.drawable.weather_w_29,
            R.drawable.weather_w_30, R.drawable.weather_w_31, R.drawable.weather_w_52};
    private ListView carsListView = null;
    private CarsAdapter adapter = null;
    /**
     * Starts empty, so the list shows only the footer until the first load. querySql, requestOk
     * and the RequestLocal handler each assign a new list here instead of editing this one.
     */
    private List<CarInfoPojo> datas = new ArrayList<>();
    /**
     * Reassigned on every onResume, from the "carNum" extra or else from the account's stored car
     * count.
     */
    int carNum;


    @Override
    protected boolean showNavigation() {
        return false;
    }

    /**
     * Local copy of the persisted "isFirstResume" preference. querySql reloads it each time, and
     * it decides whether cached cars are enough or a network query is needed.
     */
    private boolean isFirstResume = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cwz);
        registerLocationNotif((TextView)findViewById(R.id.myLocation));
        icon_weather = (ImageView)findViewById(R.id.icon_weather);
        text_weather = (TextView)findViewById(R.id.text_weather);
        temperature_interval = (TextView)findViewById(R.id.temperature_interval);
        weather_suggest = (TextView)findViewById(R.id.weather_suggest);
        weather_suggest2 = (TextView)findViewById(R.id.weather_suggest2);
        weather_suggest1 = (TextView)findViewById(R.id.weather_suggest1);
        tvtemperature = (TextView) findViewById(R.id.temperature);
        tv_isxianxing = (TextView) findViewById(R.id.tv_isxianxing);
        weather_city = (TextView) findViewById(R.id.weather_city);

        View head = findViewById(R.id.cwz_head);
        int[] screenWidth = SystemUtils.getScreenResolutionValue();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) head.getLayoutParams();
        // Makes the header half as tall as the first value from getScreenResolutionValue; for a
        // value of 1080 the header is 540 pixels high.
        params.height = screenWidth[0] / 2;
        head.setLayoutParams(params);

        findViewById(R.id.navigation_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.navigation_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 999 is the one onActivityResult checks to read back the chosen
                // area.
                startActivityForResult(new Intent(CwzActivity.this, LocationActivity.class), 999);
            }
        });
        carsListView = (ListView) findViewById(R.id.carsView);
        // The footer sits after the car rows, so its position equals datas.size(). That is why
        // onItemClick bounds-checks the position.
        View footView = View.inflate(this, R.layout.item_cwz_addcar, null);
        footView.findViewById(R.id.addCar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CwzActivity.this, AddCarActivity.class));
            }
        });

        carsListView.addFooterView(footView);//添加脚布局
        adapter = new CarsAdapter();
        carsListView.setAdapter(adapter);
        carsListView.setOnItemClickListener(this);
        // Paired with removeWeatherNotif in onDestroy, so weather updates stop once this screen is
        // gone.
        HomeActivity.registerWeatherNotif(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a "carNum" extra the account's car count is used; with 0 cars, onResume never
        // loads the list, so it stays empty until a RequestLocal event arrives.
        carNum=getIntent().getIntExtra("carNum", AccountEntity.entity().myCarCount());
        if (carNum>0){
            LogUtil.print("onResume");
            querySql();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HomeActivity.removeWeatherNotif(this);
    }

    @Override
    public void weatherNotif(HomeActivity.WeatherNotifValue value) {
        icon_weather.setImageResource(weathers[(value.icon_weather)]);
        text_weather.setText(value.text_weather);
        temperature_interval.setText(value.temperature_interval);
        weather_suggest.setText(value.weather_suggest);
        tvtemperature.setText(value.tvtemperature);
        weather_city.setText(value.weather_city);
        tv_isxianxing.setTextColor(Color.parseColor("#0AA2F6"));

        if(TextUtils.isEmpty(value.weather_suggest1)&&TextUtils.isEmpty(value.weather_suggest2)){
            tv_isxianxing.setBackgroundResource(R.drawable.shape_bt_cwz_xianxing1);
            weather_suggest2.setVisibility(View.GONE);
            weather_suggest1.setVisibility(View.GONE);
            tv_isxianxing.setText(value.isxianxing);
        }else if(!TextUtils.isEmpty(value.weather_suggest1)&&!TextUtils.isEmpty(value.weather_suggest2)){
            tv_isxianxing.setBackgroundResource(R.drawable.shape_bt_cwz_xianxing);
            tv_isxianxing.setPadding(Tool.dip2px(5),0,Tool.dip2px(5),0);
            weather_suggest1.setVisibility(View.VISIBLE);
            weather_suggest2.setVisibility(View.VISIBLE);
            weather_suggest1.setTextColor(Color.parseColor("#ffffff"));
            weather_suggest2.setTextColor(Color.parseColor("#ffffff"));
            weather_suggest1.setText(value.weather_suggest1);
            weather_suggest2.setText(value.weather_suggest2);
        }else {
            weather_suggest1.setVisibility(View.GONE);
            weather_suggest2.setTextColor(Color.parseColor("#ffffff"));
            weather_suggest2.setVisibility(View.VISIBLE);
            weather_suggest2.setText(value.weather_suggest2);
        }
    }

    /**
     * Caches one car row's child views. getView stores it as the row's tag so recycled rows skip
     * findViewById.
     */
    final class ViewHolder {
        TextView unprocessed;
        TextView fee;
        TextView deduct_points;
        View fineView;
        TextView nofineView;
        TextView number;

        public void bind(View v) {
            number = (TextView) v.findViewById(R.id.cwz_mycar_number);
            unprocessed = (TextView) v.findViewById(R.id.cwz_mycar_unprocessed);
            fee = (TextView) v.findViewById(R.id.cwz_mycar_fee);
            deduct_points = (TextView) v.findViewById(R.id.cwz_mycar_deduct_points);
            fineView = v.findViewById(R.id.cwz_mycar_fine);
            nofineView = (TextView) v.findViewById(R.id.cwz_mycar_nofine);
        }

        /**
         * A count below 1 hides the fee and points panel and shows a message instead. A count of 1
         * or more, for example 2, shows "2" in red and fills in the fee and deducted points.
         */
        public void set(CarInfoPojo car) {
            number.setText(car.getCar_no());
            if (car.getUnprocessed() < 1) {
                unprocessed.setText("未处理" + car.getUnprocessed() + "条");
                fineView.setVisibility(View.GONE);
                nofineView.setVisibility(View.VISIBLE);

                //默认提示信息
                if (TextUtils.isEmpty(car.getErr_message()) || car.getErr_message().equals("0")  || car.getFine_fee().equals("0")) {
                    nofineView.setText("没有违章记录");
                } else {
                    nofineView.setText(car.getErr_message());
                }

            } else {
                unprocessed.setText(Html.fromHtml("未处理<font color='#fa3e5d'>" + car.getUnprocessed() + "</font>条"));

                fineView.setVisibility(View.VISIBLE);
                nofineView.setVisibility(View.GONE);
                fee.setText(car.getFine_fee());
                deduct_points.setText(car.getFine_deduct_points());
            }
        }
    }

    class CarsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v;
            ViewHolder holder;
            // Only this method creates rows, so every recycled convertView already carries a
            // ViewHolder tag.
            if (convertView == null) {
                v = View.inflate(CwzActivity.this, R.layout.item_cwz_mycar, null);
                holder = new ViewHolder();
                holder.bind(v);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) (v = convertView).getTag();
            }
            holder.set(datas.get(position));
            return v;
        }
    }

    /**
     * 首先查询本地数据库
     */
    private void querySql() {

        // Read again on each call, so a value written elsewhere takes effect on the next resume.
        isFirstResume = PreferenceApp.getInstance().booleanValue("isFirstResume");

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The database read runs off the main thread; the result is applied on the main
                // thread through Tool.post.
                final List<CarInfoPojo> cars = DBManager.Instance().queryCars();
                LogUtil.print("cars==" + cars.size());
                // datas is swapped on the main thread via Tool.post, where the adapter is
                // notified.
                Tool.post(new Runnable() {
                    @Override
                    public void run() {
                        datas = cars;
                        // Goes to the network when the flag is false and an account exists, or
                        // when the database returned no cars. For example, with the flag true and
                        // 3 cached cars, the cached list is shown and no request is made. The flag
                        // is stored as true before the request, so a failed request is not retried
                        // on the next resume unless the database is empty.
                        if ((!isFirstResume&&AccountEntity.entity().hasAccount())||datas.size()==0) {
                            loading(true);
                            isFirstResume = true;
                            PreferenceApp.getInstance().setBooleanValue("isFirstResume",isFirstResume);
                            LogUtil.print("请求网络");
                            queryNetwork();
                        } else {
                            LogUtil.print("本地获取");
                            loading(false);
                            updateList();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 访问网络
     */
    private void queryNetwork() {
        loading(true);
        // The reply is parsed as CarQueryReply, which is the type requestOk casts it to.
        HttpReq req = HttpReq.req(this, "car/wz20", CarQueryReply.class);
        Http.Call(req);
    }

    private synchronized void updateList() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void requestOk(HttpReply reply, int keyback) {
        loading(false);
        CarQueryReply cqReply = (CarQueryReply) reply;
        datas = cqReply.getCars();
        AccountEntity.entity().setMyCarCount(datas.size());
        updateList();
        new Thread(new Runnable() {
            @Override
            public void run() {
                DBManager.Instance().replaceCar(datas);
            }
        }).start();
    }

    @Override
    public void requestFail(Exception e, int keyback) {
        // A failure shows a toast only when there is nothing on screen; with cars already listed,
        // the old list stays and no message appears.
        loading(false);
        if (datas.size() == 0) {
            Tool.showToastSafe(e.getMessage());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Ignores clicks on the footer row and clicks made while the list is empty.
        if (!Lang.isEmpty(datas) && position < datas.size()) {
            Intent intent = new Intent(this, CwzDetailActivity.class);
            intent.putExtra(CwzDetailActivity.FLAG_CARID, datas.get(position).getCar_id());
            startActivity(intent);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If LocationActivity returns without an Intent, nothing is changed.
        if (data != null) {
            switch (requestCode) {
                case 999:
                    // The "name" extra carries an AreaPojo, whose city and province are passed on
                    // to HomeActivity.NotifChange.
                    AreaPojo area = (AreaPojo) data.getSerializableExtra("name");
                    if(area != null)
                        HomeActivity.NotifChange(area.getCity(),area.getProvince());
                    break;
            }
        }
    }

    @Override
    public void onEventMainThread(Object object) {
        super.onEventMainThread(object);
        //收到消息
        if(object instanceof RequestLocal){
            LogUtil.print("接收消息");
            // The new adapter shows the current datas until the posted database result replaces
            // it.
            adapter = new CarsAdapter();
            carsListView.setAdapter(adapter);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final List<CarInfoPojo> cars = DBManager.Instance().queryCars();
                    Tool.post(new Runnable() {
                        @Override
                        public void run() {
                            datas = cars;
                            loading(false);
                            updateList();
                        }
                    });
                }
            }).start();
        }
    }
}
