/*
 * A brand picker: it loads the brand list from the server, sorts it by first letter and builds a
 * letter index bar beside the list. Tapping a brand opens `HelpSellSelectSerialActivity` with that
 * brand's id and name. Touching or dragging on the index bar jumps the list to the first brand
 * with that letter and shows the letter in an overlay. Three pieces of shared state tie this
 * together: `list` backs the adapter, `tempList` holds the distinct letters in sorted order, and
 * `map` maps each letter to the position of its first brand.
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

public class HelpSellSelectBrandActivity extends HttpActivity {
    /**
     * The adapter's backing list, filled in place once by the load callback.
     */
    List<BrandBean.CarBrandListBean> list;
    @Bind(R.id.brandlist)
    ListView brandlist;
    @Bind(R.id.ll_indicator)
    LinearLayout llIndicator;
    @Bind(R.id.tv_letter)
    TextView tvLetter;
    HelpSellBrandCarAdapter adapter;
    /**
     * Distinct uppercased first letters in sorted order. These become the index bar's children,
     * one per letter, in the same order.
     */
    List<String> tempList;
    /**
     * Maps a letter to the list position of its first brand; the touch handler looks positions up
     * here by the tapped child's text.
     */
    Map<String, Integer> map = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.getApplication().addActivity(this);
        setContentView(R.layout.activity_helpsellselectbrand);
        setTitle("选择品牌");
        ButterKnife.bind(this);
        loadbranddata();
        list = new ArrayList<>();
        adapter = new HelpSellBrandCarAdapter(this, list);
        brandlist.setAdapter(adapter);
        brandlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter, so it is the sorted brand at the tapped row.
                BrandBean.CarBrandListBean carBrand = (BrandBean.CarBrandListBean) brandlist.getItemAtPosition(position);
                int brandid = carBrand.getBrand_id();
                String brandname = carBrand.getBrand_name();
                Intent intent = new Intent(HelpSellSelectBrandActivity.this, HelpSellSelectSerialActivity.class);
                // The brand id is sent as a string under "brandid", alongside "brandname".
                intent.putExtra("brandid", String.valueOf(brandid));
                intent.putExtra("brandname", brandname);
                startActivity(intent);
            }
        });
        llIndicator.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    float y = event.getY();
                    LogUtil.print("y=" + y);
                    // The bar is split into equal slots, one per child. E.g. height 520 with 26
                    // letters gives itemHeight 20, so y=105 picks index 5. y is first clamped to
                    // [0, height-1] so a drag past either edge picks the first or last letter.
                    float height = llIndicator.getHeight();
                    float num = llIndicator.getChildCount();
                    float itemHeight = height / num;
                    if (y < 0) {
                        y = 0;
                    }
                    if (y >= height) {
                        y = height - 1;
                    }
                    int index = (int) (y / itemHeight);
                    TextView tv = (TextView) llIndicator.getChildAt(index);
                    String text = tv.getText().toString();
                    // Any exception in this block, such as an empty bar (no child at the index) or
                    // a letter missing from map (null unboxing), is caught below and the touch is
                    // not consumed.
                    int position = map.get(text);
                    LogUtil.print("index=" + index + "\ttext=" + text + "\tpositon=" + position);

                    // Down and move both show the overlay letter and scroll the list to the
                    // letter's first brand; up hides the overlay and leaves the list where it is.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            tvLetter.setVisibility(View.VISIBLE);
                            tvLetter.setText(text);
                            brandlist.setSelection(position);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            tvLetter.setVisibility(View.VISIBLE);
                            tvLetter.setText(text);
                            brandlist.setSelection(position);
                            break;
                        case MotionEvent.ACTION_UP:
                            tvLetter.setVisibility(View.GONE);
                            tvLetter.setText("");
                            break;
                    }
                    // Returning true consumes the touch, so the bar keeps receiving the move and
                    // up events that follow.
                    return true;
                } catch (Exception e) {
                    LogUtil.print("出问题了：" + e.getMessage());

                }
                return false;
            }
        });
    }

    private void loadbranddata() {
        HttpManagerByJson.valuationchebrand(HelpSellSelectBrandActivity.this, new OkHttpJsonUtil.HttpCallBack() {

            @Override
            public void onSuccss(String result, int code) {
                if (code == 0) {
                    BrandBean vReply = JSON.parseObject(result, BrandBean.class);
                    List<BrandBean.CarBrandListBean> temp = vReply.getCarBrandList();
                    // With an empty brand list nothing is added, and the index bar stays empty.
                    if (temp.size() > 0) {
                        //排序
                        Collections.sort(temp, new Comparator<BrandBean.CarBrandListBean>() {
                            // Only the first character of the uppercased first_num is compared, so
                            // brands sharing a letter compare equal. Collections.sort is stable,
                            // which keeps them in server order.
                            @Override
                            public int compare(BrandBean.CarBrandListBean bean1, BrandBean.CarBrandListBean bean2) {
                                //按照首字母排序
                                return bean1.getFirst_num().toUpperCase().charAt(0) > bean2.getFirst_num().toUpperCase().charAt(0) ? 1
                                        : bean1.getFirst_num().toUpperCase().charAt(0) < bean2.getFirst_num().toUpperCase().charAt(0) ? -1 : 0;

                            }
                        });
                        // Because the list is sorted, the first time a letter appears is where its
                        // group starts. E.g. letters A, A, B give tempList [A, B] and map A→0,
                        // B→2.
                        tempList = new ArrayList<>();
                        for (int i = 0; i < temp.size(); i++) {
                            if (!tempList.contains(temp.get(i).getFirst_num().toUpperCase())) {
                                tempList.add(temp.get(i).getFirst_num().toUpperCase());
                                map.put(temp.get(i).getFirst_num().toUpperCase(), i);
                            }
                        }
                        // The index bar is built from tempList by the handler, which runs this
                        // later on its own thread's queue.
                        handler.sendEmptyMessage(0);
                        // The positions in map match list positions because list starts empty and
                        // receives exactly this sorted sequence.
                        list.addAll(temp);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    try {
                        JSONObject rs = new JSONObject(result);
                        if (rs.has("message")) {
                            ToastUtil.showToastSafe(rs.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String info) {
            }
        });
    }

    /**
     * Created in a field initializer while the activity is constructed, so it is bound to that
     * thread's looper and adds the views there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            for (String s : tempList) {
                llIndicator.addView(createIndicatorView(s));
            }
        }
    };

    /**
     * Builds one index-bar entry: 13sp dark text, with vertical padding of about 3.64dp and twice
     * that horizontally.
     */
    public TextView createIndicatorView(String s) {
        int padding = DensityUtil.dp2px(3.64f);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv = new TextView(HelpSellSelectBrandActivity.this);
        tv.setLayoutParams(lp);
        tv.setTextColor(0xff393939);
        tv.setText(s);
        tv.setPadding(2 * padding, padding, 2 * padding, padding);
        tv.setGravity(4);
        tv.setTextSize(13);
        return tv;
    }

}
