/*
 * Lets the user pick a city from two linked lists. onCreate first makes sure the area tables are
 * filled from the bundled JSON asset. It then loads every area row, derives the distinct provinces
 * and opens the saved current province, or the first one. Choosing a province rebuilds the city
 * list for it, sorted by PinyinComparator; choosing a city stores it as the current location and
 * ends the screen with that area as its result. citys and cityNames are rebuilt together, so a row
 * in the city list maps to the area at the same index.
 */
package com.syratix.carzs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syratix.carzs.base.AccountEntity;
import com.syratix.carzs.base.HttpActivity;
import com.syratix.carzs.base.db.DBManager;
import com.syratix.carzs.pojo.area.AreaPojo;
import com.syratix.carzs.pojo.area.ProvinceCity;
import com.syratix.carzs.pojo.area.ProvinceSot;
import com.syratix.carzs.sort.PinyinComparator;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * City picker: a province on the left, then one of its cities on the right. The pick becomes the
 * current location and goes back with result 1002 and the AreaPojo extra "name".
 */
public class LocationActivity extends HttpActivity implements AdapterView.OnItemClickListener {
    private ListView lv_province;
    private ListView lv_city;
    /**
     * Every area row from the database, one per city, each carrying its province name.
     */
    private List<AreaPojo> areas;
    /**
     * Distinct province names in the order they first occur in areas; the contains() check keeps a
     * province from being listed twice.
     */
    private List<String> provinces = new ArrayList<>();
    private List<AreaPojo> citys = new ArrayList<>();
    /**
     * Display names parallel to citys. cityAdapter is built on this very list, so it is cleared
     * and refilled in place rather than replaced.
     */
    private List<String> cityNames = new ArrayList<>();
    private ArrayAdapter<String> cityAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        setTitle("选择城市");
        // Must run before queryArea, so that on first launch the tables are filled before they are
        // read.
        fillAreaTables(this);
        areas = DBManager.Instance().queryArea();
        for (AreaPojo area : areas) {
            if (!provinces.contains(area.getProvince())) {
                provinces.add(area.getProvince());
            }
        }
        lv_province = (ListView) findViewById(R.id.lv_province);
        lv_city = (ListView) findViewById(R.id.lv_city);
        lv_province.setAdapter(new ArrayAdapter<>(this, R.layout.item_area, R.id.title, provinces));
        cityAdapter = new ArrayAdapter<>(this, R.layout.item_area, R.id.title, cityNames);
        lv_city.setAdapter(cityAdapter);
        lv_province.setOnItemClickListener(this);
        lv_city.setOnItemClickListener(this);
        // indexOf returns -1 when the saved province is not in the list; the next lines turn that
        // into the first province.
        int current = provinces.indexOf(AccountEntity.entity().getCurrentProvince());
        // Guarded because showProvince reads provinces.get(position), which would fail on an empty
        // list.
        if (!provinces.isEmpty()) {
            showProvince(current < 0 ? 0 : current);
        }
    }

    private void showProvince(int position) {
        lv_province.setItemChecked(position, true);
        citys.clear();
        cityNames.clear();
        for (AreaPojo area : areas) {
            if (area.getProvince().equals(provinces.get(position))) {
                citys.add(area);
            }
        }
        // Sorting citys before the names are copied keeps both lists in the same order.
        Collections.sort(citys, new PinyinComparator());
        for (AreaPojo area : citys) {
            cityNames.add(area.getCity());
        }
        cityAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == lv_province) {
            showProvince(position);
        } else {
            // position indexes citys directly, which holds only because cityNames was filled from
            // citys in the same order.
            AreaPojo area = citys.get(position);
            AccountEntity.entity().putCurrentLocation(area);
            setResult(1002, new Intent().putExtra("name", area));
            finish();
        }
    }

    /**
     * Fills czs_province and czs_area from assets/area.json while they are empty.
     */
    public static void fillAreaTables(Context context) {
        // Any province row counts as already filled, so the asset is parsed at most once per
        // database.
        if (!DBManager.Instance().queryProvSots().isEmpty()) {
            return;
        }
        try {
            InputStream is = context.getAssets().open("area.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // All bytes are gathered before decoding, so a multi-byte UTF-8 character split across
            // two reads is not broken.
            while ((n = is.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            is.close();
            JSONObject json = JSON.parseObject(out.toString("UTF-8"));
            DBManager.Instance().initArea(JSON.parseArray(json.getString("cities"), ProvinceCity.class),
                    JSON.parseArray(json.getString("provinces"), ProvinceSot.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
