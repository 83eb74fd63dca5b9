/*
 * Fetches the city list whenever the screen opens, sorts it by initial with an English collator
 * and shows it with a letter side bar. initview builds the adapter over asscitys, which the fetch
 * callback appends to, so initview must run before loadcity. Tapping a city returns its name as
 * the "cityname" extra with result code 1002 and closes the screen.
 */
package com.syratix.carzs.activity.usedcarappraisal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.syratix.carzs.R;
import com.syratix.carzs.adapter.CityAdapter;
import com.syratix.carzs.base.BaseApplication;
import com.syratix.carzs.base.HttpActivity;
import com.syratix.carzs.carhepler.HttpManagerByJson;
import com.syratix.carzs.carhepler.OkHttpJsonUtil;
import com.syratix.carzs.pojo.usedcarsppraisal.CityReply;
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

public class SelectCtiy extends HttpActivity implements AdapterView.OnItemClickListener {
    private ListView lv_carlist;
    private SideBar sidrbar;
    /**
     * Created with the activity so the adapter can wrap it in initview, before any data arrives.
     */
    private List<CityReply.CityListBean> asscitys = new ArrayList<>();
    private CityAdapter adapter;
    private CityReply cReply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_brand);
        BaseApplication.getInstance().addActivity(this);
        setTitle("选择城市");
        initview();
        loadcity();
        setListener();
        lv_carlist.setAdapter(adapter);
    }

    private void loadcity() {
        DialogHelper.showLoading(this, R.drawable.loading_c);
        HttpManagerByJson.valuationcity(this, new OkHttpJsonUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json, int replyCode) {
                DialogHelper.dismissLoading();
                if (replyCode == 0) {
                    cReply = JSON.parseObject(json, CityReply.class);
                    List<CityReply.CityListBean> citys = cReply.getCityList();
                    // Only a non-empty list is sorted; an empty one is still appended and
                    // notified, leaving the list empty.
                    if (citys.size() > 0) {
                        Collections.sort(citys, new Comparator<CityReply.CityListBean>() {

                            RuleBasedCollator collator = (RuleBasedCollator) Collator.getInstance(Locale.ENGLISH);//实例对象

                            @Override
                            public int compare(CityReply.CityListBean s1, CityReply.CityListBean s2) {
                                // 按首字母比较
                                CollationKey c1 = collator.getCollationKey(s1.getInitial());
                                CollationKey c2 = collator.getCollationKey(s2.getInitial());
                                // Each initial goes straight to getCollationKey, so every city
                                // needs a non-null initial for the key to exist.
                                return collator.compare(c1.getSourceString(), c2.getSourceString());
                            }
                        });

                    }
                    asscitys.addAll(citys);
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
                // Only the letter's first character is looked up; -1 means no city starts with it.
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

        lv_carlist = (ListView) findViewById(R.id.lv_carlist);
        sidrbar = (SideBar) findViewById(R.id.sidrbar);
        adapter = new CityAdapter(asscitys, this);
        lv_carlist.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (ListUtil.isEmpty(asscitys)) {
            return;
        }
        // Clicks on an empty list or beyond the data's end leave the screen open.
        if (position < asscitys.size()) {
            //数据回传
            Intent in = new Intent();
            in.putExtra("cityname", asscitys.get(position).getCity_name());
            // The caller gets result code 1002 with the chosen city's name in "cityname".
            setResult(1002, in);
            finish();
        }
    }
}
