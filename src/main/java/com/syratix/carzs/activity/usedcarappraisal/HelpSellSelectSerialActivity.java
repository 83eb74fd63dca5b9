/*
 * Shows the car series of one brand as a list sorted by first letter, with a tappable letter index
 * down the side. onCreate reads brandid and brandname from the intent, binds views, starts the
 * series request and builds an adapter over list. The success callback sorts the series, records
 * each distinct letter in tempList and its first row in map, posts to handler so it adds one index
 * view per letter, then fills list. Touching the index maps the finger's height to a letter and
 * scrolls to that letter's first row; tapping a series broadcasts its ids and name under action
 * "helpsell" and finishes.
 */
package com.syratix.carzs.activity.usedcarappraisal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.syratix.carzs.R;
import com.syratix.carzs.base.BaseActivity;
import com.syratix.carzs.base.BaseApplication;
import com.syratix.carzs.base.HttpActivity;
import com.syratix.carzs.carhepler.HttpManagerByJson;
import com.syratix.carzs.carhepler.OkHttpJsonUtil;
import com.syratix.carzs.util.DensityUtil;
import com.syratix.carzs.util.LogUtil;
import com.syratix.carzs.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HelpSellSelectSerialActivity extends HttpActivity {
    @Bind(R.id.brandlist)
    ListView brandlist;
    @Bind(R.id.ll_indicator)
    LinearLayout llIndicator;
    @Bind(R.id.tv_letter)
    TextView tvLetter;
    HelpSellBrandSerialAdapter adapter;
    List<SerialBean.CarSeriesListBean> list;
    private String brandid;
    private String brandname;
    /**
     * Distinct uppercase first letters in sorted order; null until a successful response with at
     * least one series arrives, so handler must only run after that.
     */
    List<String> tempList;
    /**
     * Uppercase letter to the row of the first series with that letter; e.g. sorted letters A, A,
     * B give A→0 and B→2. These rows match the ListView only because list is empty when the sorted
     * series are appended.
     */
    Map<String, Integer> map = new HashMap<>();
    /**
     * Created with the activity on the main thread, so the index views are added on the UI thread
     * whichever thread delivered the response.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            for (String groupName : tempList) {
                llIndicator.addView(createIndicatorView(groupName));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helpsellselectbrand);
        BaseApplication.getApplication().addActivity(this);
        setTitle("选择车系");
        initdata();
        ButterKnife.bind(this);
        // The request starts before list and adapter exist on the next lines; the success callback
        // writes into both, so it relies on arriving after onCreate has returned.
        loadserialdata();
        list = new ArrayList<>();
        adapter = new HelpSellBrandSerialAdapter(HelpSellSelectSerialActivity.this,
                list);
        brandlist.setAdapter(adapter);
        brandlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast relies on the adapter returning series beans for its rows.
                SerialBean.CarSeriesListBean bean = (SerialBean.CarSeriesListBean) brandlist.getItemAtPosition(position);
                int brandid = bean.getBrand_id();
                int serialid = bean.getSeries_id();
                Intent intent = new Intent();
                intent.setAction("helpsell");
                intent.putExtra("brand_id", String.valueOf(brandid));
                intent.putExtra("series_id", String.valueOf(serialid));
                intent.putExtra("name", brandname + " " + bean.getSeries_name());
                // The choice is sent back as a broadcast with action "helpsell": ids as strings
                // and the name as brand name, a space, then series name.
                sendBroadcast(intent);
                finish();
                BaseActivity.finishPrev(HelpSellSelectSerialActivity.this);
            }
        });
        llIndicator.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    // 处理Y轴
                    float y = event.getY();
                    LogUtil.print("y=" + y);

                    // 拿到总高度
                    float totalheight = llIndicator.getHeight();
                    // 拿到子View的个数，即索引字母的个数
                    float count = llIndicator.getChildCount();

                    // Each letter gets an equal share of the strip; e.g. a 520 px strip with 26
                    // letters gives 20 px each, so y = 45 maps to index 2.
                    float childheight = totalheight / count;
                    // Clamping keeps index within 0 to count - 1 when the finger drags above or
                    // below the strip.
                    if (y < 0) {
                        y = 0;
                    }
                    if (y >= totalheight) {
                        y = totalheight - 1;
                    }

                    int index = (int) (y / childheight);
                    TextView view = (TextView) llIndicator.getChildAt(index);
                    String text = view.getText().toString();
                    // Unboxing throws if the letter has no entry; any exception here is caught
                    // below and the touch is reported as unhandled.
                    int positon = map.get(text);

                    LogUtil.print("index=" + index + "\ttext=" + text + "\tpositon=" + positon);
                    // Down and move both show the floating letter and jump the list to that
                    // letter's first row; up hides the letter again.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            tvLetter.setVisibility(View.VISIBLE);
                            tvLetter.setText(text);
                            brandlist.setSelection(positon);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            tvLetter.setVisibility(View.VISIBLE);
                            tvLetter.setText(text);
                            brandlist.setSelection(positon);
                            break;
                        case MotionEvent.ACTION_UP:
                            tvLetter.setVisibility(View.GONE);
                            tvLetter.setText("");
                            break;
                        default:
                            break;
                    }

                    // Consuming the touch keeps the rest of the gesture's move and up events
                    // coming to this listener.
                    return true;
                } catch (Exception e) {
                    LogUtil.print("出问题了：" + e.getMessage());
                }
                return false;
            }
        });

    }

    private void initdata() {
        // getExtras() must not be null: the screen has to be started with brandid and brandname
        // extras.
        brandid = getIntent().getExtras().getString("brandid");
        brandname = getIntent().getExtras().getString("brandname");
    }

    private void loadserialdata() {
        HttpManagerByJson.valuationcheseries(this, brandid, new OkHttpJsonUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json, int replyCode) {
                // Reply code 0 means success; any other code shows the server's "message" field
                // when present.
                if (replyCode == 0) {
                    SerialBean vReply = JSON.parseObject(json, SerialBean.class);
                    List<SerialBean.CarSeriesListBean> lists = vReply.getCarSeriesList();
                    //总共有多少数据
                    if (lists.size() > 0) {
                        // Only the uppercase first character is compared, so series sharing a
                        // letter compare equal and, as Collections.sort is stable, keep their
                        // server order.
                        Collections.sort(lists, new Comparator<SerialBean.CarSeriesListBean>() {
                            @Override
                            public int compare(SerialBean.CarSeriesListBean lhs, SerialBean.CarSeriesListBean rhs) {
                                int flag = 0;
                                if (lhs.getFirst_num().toUpperCase().charAt(0) > rhs.getFirst_num().toUpperCase().charAt(0)) {
                                    flag = 1;
                                } else if (lhs.getFirst_num().toUpperCase().charAt(0) < rhs.getFirst_num().toUpperCase().charAt(0)) {
                                    flag = -1;
                                } else {
                                    flag = 0;
                                }

                                return flag;// 正序，从A 到 Z
                            }
                        });

                        // 添加索引
                        tempList = new ArrayList<>();
                        // Since the list is sorted, a letter's first appearance is its first row;
                        // e.g. letters B, A, B sort to A, B, B, giving tempList [A, B] and map
                        // A→0, B→1.
                        for (int i = 0; i < lists.size(); i++) {
                            if (!tempList.contains(lists.get(i).getFirst_num().toUpperCase())) {
                                tempList.add(lists.get(i).getFirst_num().toUpperCase());
                                map.put(lists.get(i).getFirst_num().toUpperCase(), i);
                            }

                        }

                        // The index views are added by handler; sending after tempList is complete
                        // guarantees it sees every letter.
                        handler.sendEmptyMessage(0);

                        //显示完了记得要刷新
                        list.addAll(lists);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.has("message")) {
                            ToastUtil.showToastSafe(jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showToastSafe(error);
            }
        });
    }

    //创建右边的索引
    public TextView createIndicatorView(String text) {
        // The padding is converted from dp to pixels, and the horizontal padding is twice the
        // vertical.
        int padding = DensityUtil.dp2px(3.64f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tv = new TextView(this);
        tv.setLayoutParams(params);
        tv.setTextColor(0xFF393939);
        tv.setText(text);
        tv.setPadding(2 * padding, padding, 2 * padding, padding);
        tv.setGravity(4);
        tv.setTextSize(13f);
        return tv;
    }
}
