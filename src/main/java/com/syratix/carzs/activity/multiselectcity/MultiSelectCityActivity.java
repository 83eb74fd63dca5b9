/*
 * A city multi-select screen that keeps its state in the shared select-city cache reached through
 * DataLayer, where a city's status 2 marks it as chosen and 0 as free. onResume takes the cached
 * city list when the saved "systime" falls on today's date and the cache is not empty, and
 * otherwise requests it from the network, whose success callback builds the list. Every rebuild
 * refills allist as a title row, the chosen cities, a location row and then all cities, and gives
 * it to a new SortMultiSelectAdapter. The adapter calls back into click, removeclick and
 * onLocation, which change the cache first and then rebuild. The left button, the back key and
 * onDestroy all clear the chosen marks in the cache.
 */
package com.syratix.carzs.activity.multiselectcity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.okhttp.Request;
import com.syratix.carzs.R;
import com.syratix.carzs.base.AccountEntity;
import com.syratix.carzs.base.BaseActivity;
import com.syratix.carzs.base.PreferenceApp;
import com.syratix.carzs.manager.DataLayer;
import com.syratix.carzs.manager.data.net.Response;
import com.syratix.carzs.pojo.multiselect.MultiSelectBean;
import com.syratix.carzs.util.DataUtil;
import com.syratix.carzs.util.DensityUtil;
import com.syratix.carzs.util.ListUtil;
import com.syratix.carzs.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiSelectCityActivity extends BaseActivity implements SortMultiSelectAdapter.onClickListener, SortMultiSelectAdapter.OnCityRemoveClickListener, SortMultiSelectAdapter.OnLocationListener {
    @Bind(R.id.navigation_left)
    RelativeLayout navigationLeft;
    @Bind(R.id.navigation_right)
    RelativeLayout navigationRight;
    @Bind(R.id.rl_top)
    RelativeLayout rlTop;
    @Bind(R.id.lv_city)
    ListView lvCity;
    @Bind(R.id.ll_indicator)
    LinearLayout llIndicator;
    @Bind(R.id.tv_letter)
    TextView tvLetter;
    /**
     * Read once from the launching intent's extras in initdata.
     */
    String carstatus;
    SortMultiSelectAdapter adapter;
    /**
     * Rows handed to the adapter, rebuilt from scratch on each refresh: the "slecttitle" row, the
     * chosen cities, the "locationtitle" row, then every city.
     */
    private List<MultiSelectBean.CxyInputConditionsBean> allist = new ArrayList<>();
    /**
     * Chosen cities as last read from the cache with selectCitySelecteds.
     */
    private List<MultiSelectBean.CxyInputConditionsBean> alreadselectList = new ArrayList<>();
    /**
     * The cache's full city list, read again on each rebuild; its size, taken from allist's size,
     * gives the number of rows placed above the city rows.
     */
    private List<MultiSelectBean.CxyInputConditionsBean> nochangestatusList = new ArrayList<>();
    /**
     * Distinct upper-cased initials in the order they first appear in the city list, one indicator
     * label each.
     */
    List<String> tempList;
    /**
     * Maps each upper-cased initial to the index of the first city with that initial in
     * nochangestatusList; entries are overwritten but never removed.
     */
    Map<String, Integer> map = new HashMap<>();

    @Override
    protected boolean showNavigation() {
        return false;
    }

    /**
     * Rebuilds the letter indicator column from tempList; any message clears the old labels and
     * adds one label per initial. updateAdapter sends the message after it has filled tempList.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            llIndicator.removeAllViews();
            for (String str : tempList) {
                llIndicator.addView(createIndicatorView(str));
            }
        }
    };

    /**
     * Builds one indicator label: the 3.64 dp padding is converted to pixels and doubled on the
     * left and right, and setTextSize(13) uses scaled-pixel units.
     */
    public TextView createIndicatorView(String ordinal) {
        int padding = DensityUtil.dp2px(3.64f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView indicatorTextView = new TextView(this);
        indicatorTextView.setLayoutParams(params);
        indicatorTextView.setTextColor(0xff393939);
        indicatorTextView.setText(ordinal);
        LogUtil.print("xxxxxxxxxxxxxxxxxxx " + ordinal);
        indicatorTextView.setPadding(padding * 2, padding, padding * 2, padding);
        indicatorTextView.setGravity(4);
        indicatorTextView.setTextSize(13);
        return indicatorTextView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiselectvity);
        ButterKnife.bind(this);
        initdata();
        // Confirm: broadcasts the "selectCity" action and closes the screen without clearing the
        // chosen cities itself.
        navigationRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("selectcity", "selectcity");
                intent.setAction("selectCity");
                sendBroadcast(intent);
                finish();
            }
        });
        // Cancel: every city with status 2 goes back to 0 and to type "allcity", the list is
        // written back, and the chosen-city entries are removed from the cache before the screen
        // closes.
        navigationLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<MultiSelectBean.CxyInputConditionsBean> nochangestatusList = DataLayer.with().getSelectCityModule().getSelectCityCache().getAllCity();
                for (int i = 0; i < nochangestatusList.size(); i++) {
                    if (nochangestatusList.get(i).getStatus() == 2) {
                        nochangestatusList.get(i).setStatus(0);
                    }
                    nochangestatusList.get(i).setType("allcity");
                }
                DataLayer.with().getSelectCityModule().getSelectCityCache().put(nochangestatusList);
                List<MultiSelectBean.CxyInputConditionsBean> list = DataLayer.with().getSelectCityModule().getSelectCityCache().selectCitySelecteds();
                DataLayer.with().getSelectCityModule().getSelectCityCache().removeSlectCity(list);
                finish();
            }
        });
        // Maps a drag along the letter column to one letter and scrolls the city list to that
        // letter's first city.
        llIndicator.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    int num = llIndicator.getChildCount();
                    float indicatorLeft = llIndicator.getChildAt(0).getTop();
                    float indicatorRight = llIndicator.getChildAt(num - 1).getBottom();
                    float indicatorLength = indicatorRight - indicatorLeft;
                    // The column's height between the first label's top and the last label's
                    // bottom is split evenly among the labels.
                    float singleIndicatorLength = indicatorLength / num;
                    float touchY = event.getY();
                    if (touchY < indicatorLeft) touchY = indicatorLeft;
                    if (touchY > indicatorRight) touchY = indicatorRight;
                    float tempY = touchY - indicatorLeft;
                    // Example: 4 labels from top 0 to bottom 200 give 50 per label, so a touch at
                    // y 120 gives tempY 120 and position 2, the third letter.
                    int position = (int) (tempY / singleIndicatorLength);
                    TextView tv = (TextView) llIndicator.getChildAt(position);
                    String key = tv.getText().toString();
                    // Index of the letter's first city; adding the row offset below turns it into
                    // a list row, e.g. 1 title + 3 chosen + 1 location row makes 5, so index 10
                    // becomes row 15.
                    int posi = map.get(key);
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            tvLetter.setVisibility(View.VISIBLE);
                            tvLetter.setText(key);
                            // The offset skips the rows that updateAdapter puts into allist before
                            // the city rows: the "slecttitle" header, any already selected cities
                            // and the "locationtitle" header.
                            lvCity.setSelection(posi + allist.size() - nochangestatusList.size());
                            break;
                        case MotionEvent.ACTION_MOVE:
                            tvLetter.setVisibility(View.VISIBLE);
                            tvLetter.setText(key);
                            lvCity.setSelection(posi + allist.size() - nochangestatusList.size());
                            break;
                        case MotionEvent.ACTION_UP:
                            tvLetter.setVisibility(View.GONE);
                            tvLetter.setText("");
                            break;
                        default:
                            break;
                    }

                    // Returning true consumes the down event, so the listener keeps getting the
                    // move and up events of the same gesture.
                    return true;
                } catch (Exception e) {
                    LogUtil.print("出问题了：" + e.getMessage());
                    return false;
                }
            }
        });
    }

    /**
     * Runs on every teardown, including after the confirm button, and applies the same reset as
     * the cancel button: status 2 goes back to 0 and the chosen-city entries are removed from the
     * cache.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        List<MultiSelectBean.CxyInputConditionsBean> nochangestatusList = DataLayer.with().getSelectCityModule().getSelectCityCache().getAllCity();
        for (int i = 0; i < nochangestatusList.size(); i++) {
            if (nochangestatusList.get(i).getStatus() == 2) {
                nochangestatusList.get(i).setStatus(0);
            }
            nochangestatusList.get(i).setType("allcity");
        }
        DataLayer.with().getSelectCityModule().getSelectCityCache().put(nochangestatusList);
        List<MultiSelectBean.CxyInputConditionsBean> list = DataLayer.with().getSelectCityModule().getSelectCityCache().selectCitySelecteds();
        DataLayer.with().getSelectCityModule().getSelectCityCache().removeSlectCity(list);

    }

    private void initdata() {
        // Needs the launching intent to carry extras; with none, getExtras() returns null and this
        // throws.
        carstatus = getIntent().getExtras().getString("carstatus");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The current time and the saved "systime" are formatted with the same pattern, so the
        // first 8 characters of each are the yyyyMMdd date.
        String currnettime = DataUtil.timestampToString("yyyyMMddHHmmssSSS", String.valueOf(System.currentTimeMillis()));
        String cachetimes = DataUtil.timestampToString("yyyyMMddHHmmssSSS", String.valueOf(PreferenceApp.getInstance().longValue("systime")));

        // Same day: use the cached city list, going to the network only when the cache is empty; a
        // different day always reloads.
        if (cachetimes.substring(0, 8).equals(currnettime.substring(0, 8))) {
            nochangestatusList = DataLayer.with().getSelectCityModule().getSelectCityCache().getAllCity();
            if (ListUtil.isEmpty(nochangestatusList)) {
                loaddata();
            } else {
                updateAdapter(false);
            }
        } else {
            loaddata();
        }
    }

    // 请求数据
    private void loaddata() {
        // Builds and sends the city request; success rebuilds the list with updateAdapter(true),
        // and the failure and finish callbacks go to checkAdapter and updateFinishViews.
        Request.Builder request = DataLayer.with().getSelectCityModule().builderSelectCity();
        Response.Builder builder = DataLayer.with().getSelectCityModule().requireSelectCity(request);
        builder.onSessus(() -> updateAdapter(true))
                .onFailure(() -> checkAdapter())
                .onFinish(() -> updateFinishViews())
                .build()
                .call();
    }

    /**
     * Failure callback of loaddata; its body is empty, so on failure the list keeps whatever it
     * last showed.
     */
    final void checkAdapter() {
    }

    /**
     * Rebuilds allist in its fixed row order, refreshes the letter index and sets a new adapter;
     * the flag is true only on the network-success path.
     */
    private void updateAdapter(boolean isLocal) {
        if (!ListUtil.isEmpty(allist)) {
            allist.clear();
        }
        MultiSelectBean.CxyInputConditionsBean slecttitlebean = new MultiSelectBean.CxyInputConditionsBean();
        slecttitlebean.setType("slecttitle");
        allist.add(slecttitlebean);
        alreadselectList = DataLayer.with().getSelectCityModule().getSelectCityCache().selectCitySelecteds();
        if (!ListUtil.isEmpty(alreadselectList)) {
            allist.addAll(alreadselectList);
        }
        int status;
        String locationcity = PreferenceApp.getInstance().stringValue("locationcity");
        // The location row's status uses the saved "locationcity" when it is non-empty and
        // otherwise the account's current city, looked up in nochangestatusList as it stands
        // before the re-read below.
        if (!TextUtils.isEmpty(locationcity)) {
            status = DataLayer.with().getSelectCityModule().getSelectCityCache().citystatus(locationcity, nochangestatusList);
        } else {
            status = DataLayer.with().getSelectCityModule().getSelectCityCache().citystatus(AccountEntity.entity().getCurrentCity(), nochangestatusList);
        }

        MultiSelectBean.CxyInputConditionsBean locationtitlebean = new MultiSelectBean.CxyInputConditionsBean();
        locationtitlebean.setType("locationtitle");
        locationtitlebean.setStatus(status);
        allist.add(locationtitlebean);

        nochangestatusList = DataLayer.with().getSelectCityModule().getSelectCityCache().getAllCity();
        // On the network path each city's type is set to "allcity" and the list is then read from
        // the cache again.
        if (isLocal) {
            for (int i = 0; i < nochangestatusList.size(); i++) {
                nochangestatusList.get(i).setType("allcity");
            }
            nochangestatusList = DataLayer.with().getSelectCityModule().getSelectCityCache().getAllCity();
        }
        tempList = new ArrayList<>();
        // Example: initials "a", "A", "b" at indexes 0, 1, 2 give tempList [A, B] and map A→0,
        // B→2; each city needs a non-null initial, or toUpperCase throws.
        for (int i = 0; i < nochangestatusList.size(); i++) {
            if (!tempList.contains(nochangestatusList.get(i).getInitial().toUpperCase())) {
                tempList.add(nochangestatusList.get(i).getInitial().toUpperCase());
                map.put(nochangestatusList.get(i).getInitial().toUpperCase(), i);
            }
        }
        // The indicator is rebuilt when the handler processes this message, after tempList is
        // complete.
        handler.sendEmptyMessage(0);
        allist.addAll(nochangestatusList);
        // A new adapter is created over allist each time, and all three callbacks point back to
        // this activity.
        adapter = new SortMultiSelectAdapter(this, allist);
        adapter.setListener(this);
        adapter.setOncityremoveclicklistener(this);
        adapter.setOnLocationListener(this);
        lvCity.setAdapter(adapter);
    }

    final void updateFinishViews() {
    }

    /**
     * Chooses a city by its id; a city already marked (status not 0) is left unchanged, and the
     * list is still rebuilt.
     */
    @Override
    public void click(long index) {
        MultiSelectBean.CxyInputConditionsBean bean = DataLayer.with().getSelectCityModule().getSelectCityCache().get(index);
        int rel = bean.getStatus();
        if (rel == 0) {
            try {
                // A clone with status 2, an empty initial and type "selectedcity" is stored as the
                // chosen entry, while the original stays in the full list; if cloning fails only
                // the stack trace is printed, and the city is still marked below.
                MultiSelectBean.CxyInputConditionsBean tempbean = (MultiSelectBean.CxyInputConditionsBean) bean.clone();
                tempbean.setStatus(2);
                tempbean.setInitial("");
                tempbean.setType("selectedcity");
                DataLayer.with().getSelectCityModule().getSelectCityCache().putSelectCityByBean(tempbean);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            // Marks the matching city in the full list with status 2 and writes it back, so its
            // row shows as chosen.
            for (int i = 0; i < nochangestatusList.size(); i++) {
                if (index == nochangestatusList.get(i).getAll_id()) {
                    nochangestatusList.get(i).setType("allcity");
                    nochangestatusList.get(i).setStatus(2);
                    DataLayer.with().getSelectCityModule().getSelectCityCache().put(nochangestatusList.get(i));
                }
            }
        }
        // Same row order as updateAdapter, but the letter index is not rebuilt, since the set of
        // cities has not changed.
        if (!ListUtil.isEmpty(allist)) {
            allist.clear();
        }
        MultiSelectBean.CxyInputConditionsBean slecttitlebean = new MultiSelectBean.CxyInputConditionsBean();
        slecttitlebean.setType("slecttitle");
        allist.add(slecttitlebean);
        alreadselectList = DataLayer.with().getSelectCityModule().getSelectCityCache().selectCitySelecteds();
        allist.addAll(alreadselectList);
        nochangestatusList = DataLayer.with().getSelectCityModule().getSelectCityCache().getAllCity();
        // Here the location row's status uses only the account's current city, not the saved
        // "locationcity".
        int status = DataLayer.with().getSelectCityModule().getSelectCityCache().citystatus(AccountEntity.entity().getCurrentCity(), nochangestatusList);
        MultiSelectBean.CxyInputConditionsBean locationtitlebean = new MultiSelectBean.CxyInputConditionsBean();
        locationtitlebean.setType("locationtitle");
        locationtitlebean.setStatus(status);
        allist.add(locationtitlebean);
        allist.addAll(nochangestatusList);
        adapter = new SortMultiSelectAdapter(this, allist);
        adapter.setListener(this);
        adapter.setOncityremoveclicklistener(this);
        adapter.setOnLocationListener(this);
        lvCity.setAdapter(adapter);
    }

    @Override
    public void removeclick(long allid) {
        MultiSelectBean.CxyInputConditionsBean bean = DataLayer.with().getSelectCityModule().getSelectCityCache().get(allid);
        if (bean.getStatus() == 2) {
            nochangestatusList = DataLayer.with().getSelectCityModule().getSelectCityCache().getAllCity();
            alreadselectList = DataLayer.with().getSelectCityModule().getSelectCityCache().selectCitySelecteds();
            // The chosen entry is dropped from the cache, and the matching city in the full list
            // goes back to status 0 and is written back.
            DataLayer.with().getSelectCityModule().getSelectCityCache().remove(alreadselectList, bean);
            for (int i = 0; i < nochangestatusList.size(); i++) {
                if (nochangestatusList.get(i).getAll_id() == allid) {
                    nochangestatusList.get(i).setStatus(0);
                    DataLayer.with().getSelectCityModule().getSelectCityCache().put(nochangestatusList.get(i));
                }
            }
        }
        if (!ListUtil.isEmpty(allist)) {
            allist.clear();
        }
        MultiSelectBean.CxyInputConditionsBean slecttitlebean = new MultiSelectBean.CxyInputConditionsBean();
        slecttitlebean.setType("slecttitle");
        allist.add(slecttitlebean);
        alreadselectList = DataLayer.with().getSelectCityModule().getSelectCityCache().selectCitySelecteds();
        allist.addAll(alreadselectList);
        // This status is computed against the full list read at the start of the method; that list
        // is only read again further down.
        int status = DataLayer.with().getSelectCityModule().getSelectCityCache().citystatus(AccountEntity.entity().getCurrentCity(), nochangestatusList);
        MultiSelectBean.CxyInputConditionsBean locationtitlebean = new MultiSelectBean.CxyInputConditionsBean();
        locationtitlebean.setType("locationtitle");
        locationtitlebean.setStatus(status);
        allist.add(locationtitlebean);
        nochangestatusList = DataLayer.with().getSelectCityModule().getSelectCityCache().getAllCity();
        allist.addAll(nochangestatusList);
        adapter = new SortMultiSelectAdapter(this, allist);
        adapter.setListener(this);
        adapter.setOncityremoveclicklistener(this);
        adapter.setOnLocationListener(this);
        lvCity.setAdapter(adapter);
    }

    @Override
    public void onLocation() {
        nochangestatusList = DataLayer.with().getSelectCityModule().getSelectCityCache().getAllCity();
        String city = AccountEntity.entity().getCurrentCity();
        long allid = DataLayer.with().getSelectCityModule().getSelectCityCache().getcarid(city, nochangestatusList);
        MultiSelectBean.CxyInputConditionsBean bean = DataLayer.with().getSelectCityModule().getSelectCityCache().get(allid);
        int rel = bean.getStatus();
        // Unlike click, the list is rebuilt only when the city was not chosen yet; otherwise
        // nothing changes.
        if (rel == 0) {
            try {
                MultiSelectBean.CxyInputConditionsBean tempbean = (MultiSelectBean.CxyInputConditionsBean) bean.clone();
                tempbean.setStatus(2);
                tempbean.setInitial("");
                tempbean.setType("selectedcity");
                DataLayer.with().getSelectCityModule().getSelectCityCache().putSelectCityByBean(tempbean);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            for (int i = 0; i < nochangestatusList.size(); i++) {
                if (allid == nochangestatusList.get(i).getAll_id()) {
                    nochangestatusList.get(i).setType("allcity");
                    nochangestatusList.get(i).setStatus(2);
                    DataLayer.with().getSelectCityModule().getSelectCityCache().put(nochangestatusList.get(i));
                }
            }
            if (!ListUtil.isEmpty(allist)) {
                allist.clear();
            }
            MultiSelectBean.CxyInputConditionsBean slecttitlebean = new MultiSelectBean.CxyInputConditionsBean();
            slecttitlebean.setType("slecttitle");
            allist.add(slecttitlebean);
            alreadselectList = DataLayer.with().getSelectCityModule().getSelectCityCache().selectCitySelecteds();
            allist.addAll(alreadselectList);
            nochangestatusList = DataLayer.with().getSelectCityModule().getSelectCityCache().getAllCity();
            int status = DataLayer.with().getSelectCityModule().getSelectCityCache().citystatus(AccountEntity.entity().getCurrentCity(), nochangestatusList);
            MultiSelectBean.CxyInputConditionsBean locationtitlebean = new MultiSelectBean.CxyInputConditionsBean();
            locationtitlebean.setType("locationtitle");
            locationtitlebean.setStatus(status);
            allist.add(locationtitlebean);
            allist.addAll(nochangestatusList);
            adapter = new SortMultiSelectAdapter(this, allist);
            adapter.setListener(this);
            adapter.setOncityremoveclicklistener(this);
            adapter.setOnLocationListener(this);
            lvCity.setAdapter(adapter);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            List<MultiSelectBean.CxyInputConditionsBean> nochangestatusList = DataLayer.with().getSelectCityModule().getSelectCityCache().getAllCity();
            for (int i = 0; i < nochangestatusList.size(); i++) {
                if (nochangestatusList.get(i).getStatus() == 2) {
                    nochangestatusList.get(i).setStatus(0);
                }
                nochangestatusList.get(i).setType("allcity");
            }
            DataLayer.with().getSelectCityModule().getSelectCityCache().put(nochangestatusList);
            List<MultiSelectBean.CxyInputConditionsBean> list = DataLayer.with().getSelectCityModule().getSelectCityCache().selectCitySelecteds();
            DataLayer.with().getSelectCityModule().getSelectCityCache().removeSlectCity(list);
        }
        return super.onKeyDown(keyCode, event);
    }
}
