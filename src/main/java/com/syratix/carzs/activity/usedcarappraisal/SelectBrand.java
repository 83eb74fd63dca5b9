/*
 * Lists car brands with a letter side bar and opens the series screen for the tapped brand.
 * onCreate takes the brand list from the stored preference "carbrandlist" when present; otherwise
 * it fetches it, sorts it by initial, appends it to carbrands and saves it as JSON under that key.
 * The adapter wraps carbrands, so fetched data appears through notifyDataSetChanged alone. A side
 * bar letter scrolls to the adapter's first row for that letter, and a tap starts SelectSeries
 * with brandid and brandname extras.
 */
package com.syratix.carzs.activity.usedcarappraisal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.syratix.carzs.R;
import com.syratix.carzs.adapter.BrandCarAdapter;
import com.syratix.carzs.base.BaseApplication;
import com.syratix.carzs.base.HttpActivity;
import com.syratix.carzs.base.PreferenceApp;
import com.syratix.carzs.carhepler.HttpManagerByJson;
import com.syratix.carzs.carhepler.OkHttpJsonUtil;
import com.syratix.carzs.pojo.usedcarsppraisal.CarBrandReply;
import com.syratix.carzs.sort.SideBar;
import com.syratix.carzs.util.DialogHelper;
import com.syratix.carzs.util.ListUtil;
import com.syratix.carzs.util.ToastUtil;

import java.text.CollationKey;
import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

//具体的品牌
public class SelectBrand extends HttpActivity implements AdapterView.OnItemClickListener {
    private ListView lv_carlist;
    private SideBar sidrbar;
    private BrandCarAdapter adapter;
    private List<CarBrandReply.CarBrand> carbrands;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_brand);
        BaseApplication.getInstance().addActivity(this);
        setTitle("选择品牌");
        initview();
        setListener();
        String carbrandlist = PreferenceApp.getInstance().stringValue("carbrandlist");
        // Once a fetch has stored the list, later visits read it here instead of fetching.
        if (carbrandlist != null) {
            // Replaces the empty list made in initview with the stored one, before the adapter is
            // built over it.
            carbrands = JSON.parseArray(carbrandlist, CarBrandReply.CarBrand.class);
        } else {
            //没数据就只能访问网络了
            loadcardata();
        }
        // The adapter gets the same list object the fetch callback appends to, which the fetch
        // path relies on since the callback runs after this line.
        adapter = new BrandCarAdapter(SelectBrand.this, carbrands);
        lv_carlist.setAdapter(adapter);
    }

    private void loadcardata() {
        DialogHelper.showLoading(this, R.drawable.loading_c);
        HttpManagerByJson.valuationbrand(this, new OkHttpJsonUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json, int replyCode) {
                DialogHelper.dismissLoading();
                if (replyCode == 0) {
                    CarBrandReply cReply = JSON.parseObject(json, CarBrandReply.class);
                    List<CarBrandReply.CarBrand> carbrandlist = cReply.getCarBrandList();

                    Collections.sort(carbrandlist, new Comparator<CarBrandReply.CarBrand>() {

                        RuleBasedCollator collator = (RuleBasedCollator) Collator.getInstance(Locale.ENGLISH);//实例对象

                        @Override
                        public int compare(CarBrandReply.CarBrand s1, CarBrandReply.CarBrand s2) {
                            // 按首字母比较
                            CollationKey c1 = collator.getCollationKey(String.valueOf(s1.getInitial()));
                            CollationKey c2 = collator.getCollationKey(String.valueOf(s2.getInitial()));
                            // Sorting follows English collation rather than raw char codes; e.g.
                            // "a" sorts before "B", though 'B' has the lower code.
                            return collator.compare(c1.getSourceString(), c2.getSourceString());
                        }


                    });
                    // The sorted brands are appended to the adapter's list, then the same sorted
                    // list is saved for the next visit.
                    carbrands.addAll(carbrandlist);
                    //保存数据，下次显示的时候可以不要继续访问网络，就存吧
                    String jsons = JSON.toJSONString(carbrandlist);
                    PreferenceApp.getInstance().setStringValue("carbrandlist", jsons);
                    //只能是在后面添加了
                    adapter.notifyDataSetChanged();
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        if(jsonObject.has("message")){
                            ToastUtil.showToastSafe(jsonObject.getString("message"));
                        }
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

    private void setListener() {
        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // -1 means no row starts with that letter, and the list then stays where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    lv_carlist.setSelection(position);
                }
            }
        });

        //设置监听
        lv_carlist.setOnItemClickListener(this);
    }

    private void initview() {

        carbrands = new ArrayList<>();
        lv_carlist = (ListView) findViewById(R.id.lv_carlist);
        sidrbar = (SideBar) findViewById(R.id.sidrbar);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (ListUtil.isEmpty(carbrands)) {
            return;
        }
        // Clicks on an empty list or beyond the data's end start nothing.
        if(position<carbrands.size()){
        Intent intent = new Intent(SelectBrand.this, SelectSeries.class);
        intent.putExtra("brandid", carbrands.get(position).getBrand_id());
        intent.putExtra("brandname", carbrands.get(position).getBrand_name());
        startActivity(intent);
        }
    }
}
