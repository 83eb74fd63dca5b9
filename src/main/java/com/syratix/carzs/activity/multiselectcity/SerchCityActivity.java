/*
 * Shows a searchable, letter-indexed list of cities from the select-city cache and records the
 * city the user taps as selected. updateAdapter sorts the cached cities by the first letter of
 * their initial and fills allist. It also records, in tempList and map, each distinct uppercased
 * initial and the first index where it occurs. The handler then builds the side index from
 * tempList. Typing reruns the same grouping on the cache's result for the typed text, and touching
 * the side index jumps the list to the mapped index.
 */
package com.syratix.carzs.activity.multiselectcity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syratix.carzs.R;
import com.syratix.carzs.base.BaseActivity;
import com.syratix.carzs.manager.DataLayer;
import com.syratix.carzs.pojo.multiselect.MultiSelectBean;
import com.syratix.carzs.util.DensityUtil;
import com.syratix.carzs.util.DrawableUtils;
import com.syratix.carzs.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SerchCityActivity extends BaseActivity {
    @Bind(R.id.et_serach)
    EditText etSerach;
    @Bind(R.id.navigation_right)
    RelativeLayout navigationRight;
    @Bind(R.id.lv_city)
    ListView lvCity;
    @Bind(R.id.ll_indicator)
    LinearLayout llIndicator;
    @Bind(R.id.tv_letter)
    TextView tvLetter;
    /**
     * Filled from the cache and sorted by updateAdapter; the item click handler reloads it to find
     * the tapped city by id.
     */
    List<MultiSelectBean.CxyInputConditionsBean> nochangestatusList = new ArrayList<MultiSelectBean.CxyInputConditionsBean>();
    /**
     * Backing list of the adapter; it is cleared and refilled rather than replaced, so the adapter
     * keeps seeing the current contents.
     */
    List<MultiSelectBean.CxyInputConditionsBean> allist = new ArrayList<MultiSelectBean.CxyInputConditionsBean>();
    List<String> tempList = new ArrayList<String>();//首字母集合
    /**
     * Maps each uppercased initial to the index of its first row in allist, which the side index
     * passes to setSelection.
     */
    Map<String, Integer> map = new HashMap<String, Integer>();//首字母及对应的索引
    SerachAdapter adapter;

    @Override
    protected boolean showNavigation() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serachcity);
        // Views must be bound before the listeners below or the adapter touch them.
        ButterKnife.bind(this);
        nochangestatusList = DataLayer.with().getSelectCityModule().getSelectCityCache().getAllCity();
        etSerach.setBackgroundDrawable(DrawableUtils.createShape(getResources().getColor(R.color.bg_white), 18, getResources().getColor(R.color.active), 1));
        navigationRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llIndicator.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    float y = event.getY();
                    float textHeight = llIndicator.getMeasuredHeight();
                    // base is the height of one letter slot, assuming the letters share the
                    // strip's height evenly. For a 260 px strip with 26 letters it is 10, so y =
                    // 55 gives slot 5. The clamping keeps y inside the strip so the slot index
                    // stays below the child count.
                    float base = textHeight / llIndicator.getChildCount();
                    int myPosition;
                    if (y < 0)
                        y = 0;
                    if (y >= textHeight)
                        y = textHeight - 1;
                    myPosition = (int) (y / base);
                    // The child index is used as is; any failure here or in the map
                    // lookup, such as a null view or a letter missing from the map, is caught
                    // below and the touch is not consumed.
                    TextView view = (TextView) llIndicator.getChildAt(myPosition);

                    String text = view.getText().toString();
                    int position = map.get(text);
                    // DOWN and MOVE show the floating letter and scroll the list; UP hides it;
                    // other actions only consume the touch.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {

                            tvLetter.setVisibility(View.VISIBLE);
                            tvLetter.setText(text);
                            lvCity.setSelection(position);
                        }
                        break;
                        case MotionEvent.ACTION_MOVE: {
                            tvLetter.setVisibility(View.VISIBLE);
                            tvLetter.setText(text);
                            lvCity.setSelection(position);
                        }
                        break;
                        case MotionEvent.ACTION_UP: {
                            tvLetter.setVisibility(View.GONE);
                            tvLetter.setText("");
                        }
                        break;
                    }
                    return true;
                } catch (Exception e) {
                    LogUtil.print("出问题了：" + e.getMessage());
                    return false;
                }
            }

        });
        etSerach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change rebuilds allist, the letter map and the side index from
                // scratch, so nothing from the previous query remains.
                tempList.clear();
                allist.clear();
                map.clear();
                llIndicator.removeAllViews();
                List<MultiSelectBean.CxyInputConditionsBean> city_list;
                String key = s.toString();
                List<MultiSelectBean.CxyInputConditionsBean> citylist = DataLayer.with().getSelectCityModule().getSelectCityCache().getAllCity();
                city_list = DataLayer.with().getSelectCityModule().getSelectCityCache().getKeyByCity(citylist, key);
                // allist now mirrors city_list in the same order, so the indices recorded below
                // are valid adapter positions.
                allist.addAll(city_list);
                adapter.notifyDataSetChanged();
                for (int i = 0; i < city_list.size(); i++) {
                    if (!tempList.contains(city_list.get(i).getInitial().toUpperCase())) {
                        tempList.add(city_list.get(i).getInitial().toUpperCase());
                        map.put(city_list.get(i).getInitial().toUpperCase(), i);//map存机首字母和对应的索引
                    }
                }
                // The message is queued on the handler's thread, so the indicator letters are
                // added after this callback returns, from the tempList just built.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        updateAdapter();

    }

    private void updateAdapter() {
        nochangestatusList = DataLayer.with().getSelectCityModule().getSelectCityCache().getAllCity();
        // A new list here; the handler reads the field when it runs, so it sees this list.
        tempList = new ArrayList<>();
        // Sorting only by the first uppercased character keeps same-letter cities adjacent, which
        // the adapter's headers and the first-index map both depend on. Collections.sort is
        // stable, so cities sharing a letter keep their cached order.
        Collections.sort(nochangestatusList, new Comparator<MultiSelectBean.CxyInputConditionsBean>() {
            @Override
            public int compare(MultiSelectBean.CxyInputConditionsBean lhs, MultiSelectBean.CxyInputConditionsBean rhs) {
                if (lhs.getInitial().toUpperCase().charAt(0) > rhs.getInitial().toUpperCase().charAt(0)) {
                    return 1;
                } else if (lhs.getInitial().toUpperCase().charAt(0) < rhs.getInitial().toUpperCase().charAt(0)) {//上面的小于下面
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        for (int i = 0; i < nochangestatusList.size(); i++) {
            if (!tempList.contains(nochangestatusList.get(i).getInitial().toUpperCase())) {
                tempList.add(nochangestatusList.get(i).getInitial().toUpperCase());
                map.put(nochangestatusList.get(i).getInitial().toUpperCase(), i);//map存机首字母和对应的索引
            }
        }
        // The indicator views are built only after this method returns, when the message is
        // handled.
        handler.sendEmptyMessage(0);
        // allist is empty at this point on the first call, so the indices stored in map match
        // positions in allist.
        allist.addAll(nochangestatusList);
        adapter = new SerachAdapter(this, allist);
        lvCity.setAdapter(adapter);
        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition returns the adapter's bean for the tapped row.
                MultiSelectBean.CxyInputConditionsBean bean = (MultiSelectBean.CxyInputConditionsBean) lvCity.getItemAtPosition(position);
                long citid = bean.getAll_id();
                MultiSelectBean.CxyInputConditionsBean menbean = DataLayer.with().getSelectCityModule().getSelectCityCache().get(citid);
                // Only a city whose cached status is neither 1 nor 2 is selected; tapping any
                // other row does nothing.
                if (menbean.getStatus() != 2 && menbean.getStatus() != 1) {//选中
                    try {
                        // The clone, not the row's bean, gets status 2, an empty initial and type
                        // "selectedcity", and is stored as the selected-city entry.
                        MultiSelectBean.CxyInputConditionsBean tempbean = (MultiSelectBean.CxyInputConditionsBean) bean.clone();
                        tempbean.setStatus(2);
                        tempbean.setInitial("");
                        tempbean.setType("selectedcity");
                        DataLayer.with().getSelectCityModule().getSelectCityCache().putSelectCityByBean(tempbean);
                    } catch (CloneNotSupportedException e) {
                        // If cloning fails, the trace is printed and the all-city update below
                        // still runs before the screen closes.
                        e.printStackTrace();
                    }
                    //存入到allcity
                    nochangestatusList = DataLayer.with().getSelectCityModule().getSelectCityCache().getAllCity();
                    // Each entry with the tapped id is marked type "allcity" and status 2 and
                    // written back. The next list built from the cache then shows that city with
                    // its status text and a disabled status area.
                    for (int i = 0; i < nochangestatusList.size(); i++) {
                        if (citid == nochangestatusList.get(i).getAll_id()) {
                            nochangestatusList.get(i).setType("allcity");
                            nochangestatusList.get(i).setStatus(2);
                            DataLayer.with().getSelectCityModule().getSelectCityCache().put(nochangestatusList.get(i));
                        }
                    }
                    finish();
                }
            }
        });
    }

    /**
     * Created along with the activity on the main thread, so messages run there. Each message
     * appends one indicator view per letter in tempList, so llIndicator must be cleared first, as
     * onTextChanged does, or letters repeat.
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

    public TextView createIndicatorView(String text) {
        // Horizontal padding is twice the vertical padding; setTextSize with a bare float uses sp
        // units.
        int padding = DensityUtil.dp2px(3.64f);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv = new TextView(this);
        tv.setLayoutParams(params);
        tv.setTextColor(0xff393939);
        tv.setText(text);
        tv.setPadding(padding * 2, padding, padding * 2, padding);
        tv.setGravity(Gravity.AXIS_PULL_AFTER);
        tv.setTextSize(13);
        return tv;

    }
}
