/*
 * Shows the user's saved cars as a list that can be reordered by drag, opened, edited or deleted.
 * On each resume, onResume reloads the car ids from the data layer, copies the matching records
 * into listCarInfoPojo with the current sort flag, and rebuilds the adapter and drag helper; with
 * no ids, the empty-state layout is shown instead. The right navigation view toggles isClick
 * between sorting and done, and leaving sort mode posts the data layer's current id list to the
 * server. Row events arrive through click with a type string, and a successful delete evicts the
 * car locally and rebinds the list.
 */
package com.syratix.carzs.activity.cwz;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.syratix.carzs.R;
import com.syratix.carzs.adapter.CarManagerAdapter;
import com.syratix.carzs.base.AccountEntity;
import com.syratix.carzs.base.HttpActivity;
import com.syratix.carzs.carhepler.HttpManagerByJson;
import com.syratix.carzs.carhepler.OkHttpJsonUtil;
import com.syratix.carzs.carhepler.helper.OnStartDragListener;
import com.syratix.carzs.carhepler.helper.SimpleItemTouchHelperCallback;
import com.syratix.carzs.manager.DataLayer;
import com.syratix.carzs.manager.data.net.Response;
import com.syratix.carzs.pojo.cwz.CarInfoPojo;
import com.syratix.carzs.util.DialogHelper;
import com.syratix.carzs.util.LogUtil;
import com.syratix.carzs.util.ToastUtil;
import com.syratix.carzs.view.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CarManagerActivity extends HttpActivity implements OnStartDragListener, CarManagerAdapter.onClickListener {

    @Bind(R.id.rsw_car_manager)
    SwipeMenuRecyclerView rswCarManager;

    @Bind(R.id.navigation_left)
    RelativeLayout navigationLeft;
    @Bind(R.id.navigation_right)
    RelativeLayout navigationRight;
    @Bind(R.id.tv_sort)
    TextView tvSort;
    @Bind(R.id.ll_add)
    LinearLayout llAdd;
    @Bind(R.id.ll_noorder)
    LinearLayout llNoorder;

    /**
     * Created in initdata only when cars exist, and always in updataData; rightEvent null-checks
     * it for the case where the list was empty.
     */
    CarManagerAdapter mAdapter;
    /**
     * Built around the current adapter, so it is replaced whenever the adapter is; onStartDrag
     * uses it to begin drags.
     */
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Filled in onResume index for index with allids; rightEvent walks it to set each record's
     * click flag before refreshing the adapter.
     */
    List<CarInfoPojo> listCarInfoPojo = new ArrayList<>();
    /**
     * Reassigned in rightEvent to the data layer's id list right before the sort request is built.
     */
    List<Long> carIds;
    /**
     * True while sort mode is on; it decides the right button label, the flag set on each record
     * and whether a drag may start.
     */
    boolean isClick;
    /**
     * Car ids from the data layer, reloaded in onResume and after each delete; each new adapter is
     * built from this list.
     */
    List<Long> allids;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("车辆管理");
        setContentView(R.layout.activity_car_manager);
        ButterKnife.bind(this);
        // Sort mode starts off on each creation, so the button first shows the sort label.
        isClick = false;
        updateRightMenuText();
        carIds = new ArrayList<>();
        navigationLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        navigationRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightEvent();
            }
        });
        llAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records an analytics event before opening the add screen; the new car
                        // shows up when onResume reloads the list on return.
                        MobclickAgent.onEvent(CarManagerActivity.this, "AddCar");
                        startActivity(new Intent(CarManagerActivity.this, AddCarActivity.class));
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate lets cars added or edited on other screens appear
        // when this one comes back.
        allids = DataLayer.with().getCar().getAll();
        // Cleared first so repeated resumes do not append duplicates, which keeps index i lined up
        // with allids.
        listCarInfoPojo.clear();
        for (int i = 0; i < allids.size(); i++) {
            listCarInfoPojo.add(DataLayer.with().getCar().get(allids.get(i)));
            // Carries the current sort mode onto the freshly loaded records, so a resume during
            // sorting keeps rows in sort state.
            listCarInfoPojo.get(i).setClick(isClick);
        }
        initdata();
    }

    private void initdata() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager
                .setOrientation(LinearLayoutManager.VERTICAL);
        rswCarManager.setLayoutManager(linearLayoutManager);
        // With zero cars no adapter or drag helper is created here; only the empty-state view is
        // made visible.
        if (allids.size() > 0) {
            llNoorder.setVisibility(View.GONE);
            mAdapter = new CarManagerAdapter(this, CarManagerActivity.this, allids);
            mAdapter.setListeners(this);
            // Tells RecyclerView that content changes will not alter its own size, so it can skip
            // a full relayout.
            rswCarManager.setHasFixedSize(true);
            rswCarManager.setAdapter(mAdapter);
            // The callback is built around mAdapter, which is why a new adapter also needs a new
            // helper.
            ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(mAdapter);
            mItemTouchHelper = new ItemTouchHelper(callback);
            mItemTouchHelper.attachToRecyclerView(rswCarManager);
        } else {
            llNoorder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebinds a new adapter after a delete, and replaces the drag helper so it works on the new
     * adapter.
     */
    private void updataData() {
        // Unlike initdata, the adapter is rebuilt even with zero cars so the deleted row leaves
        // the list.
        if (allids.size() > 0) {
            llNoorder.setVisibility(View.GONE);
        } else {
            llNoorder.setVisibility(View.VISIBLE);
        }
        mAdapter = new CarManagerAdapter(this, CarManagerActivity.this, allids);
        mAdapter.setListeners(this);
        rswCarManager.setHasFixedSize(true);
        rswCarManager.setAdapter(mAdapter);
        if (mItemTouchHelper != null) {
            // Detaching the old helper first keeps two helpers from handling touches on the same
            // RecyclerView.
            mItemTouchHelper.attachToRecyclerView(null);
        }
        mItemTouchHelper = new ItemTouchHelper(new SimpleItemTouchHelperCallback(mAdapter));
        mItemTouchHelper.attachToRecyclerView(rswCarManager);
    }

    @Override
    protected boolean showNavigation() {
        return false;
    }

    private void updateRightMenuText() {
        // The label names what the next tap does: the done text in sort mode, the sort text
        // otherwise.
        tvSort.setText(isClick ? "完成" : "排序");
    }

    /**
     * Both branches update the label, push the new flag onto every record and refresh the adapter;
     * only leaving sort mode posts the car order.
     */
    private void rightEvent() {
        isClick = !isClick;
        if (isClick) {
            updateRightMenuText();
            for (int i = 0; i < listCarInfoPojo.size(); i++) {
                listCarInfoPojo.get(i).setClick(isClick);
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } else {
            updateRightMenuText();
            for (int i = 0; i < listCarInfoPojo.size(); i++) {
                listCarInfoPojo.get(i).setClick(isClick);
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            CarSortReq req = new CarSortReq();
            carIds = DataLayer.with().getCar().getAll();
            // With no cars there is nothing to reorder, so no request is sent.
            if (carIds == null || carIds.size() == 0) return;
            req.setCarIds(carIds);
            com.squareup.okhttp.Request.Builder request = DataLayer.with().getCar().sortCar(req);
            // The data layer builds the request, then wraps it in a response builder whose
            // handlers are set before call starts it.
            Response.Builder builder = DataLayer.with().getCar().dispatcherSortCar(request);
            builder.onSessus(() -> {
                // A success callback can still carry a nonzero reply code, meaning the server
                // refused; its message is shown as a toast, while failures are ignored.
                if (builder.getReplyCode() != 0) {
                    ToastUtil.showToastSafe(builder.getMessage());
                }
            })
                    .onFailure(() -> {
                    })
                    .build()
                    .call();

        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Drags start only in sort mode; outside it a row's drag request is dropped.
        if (isClick) {
            mItemTouchHelper.startDrag(viewHolder);
        }
    }

    @Override
    public void click(final long carid, String type) {
        // Dispatches row events by type string: del removes the car on the server, itemclick opens
        // details, edit opens the edit screen, and any other type does nothing.
        if (type.equals("del")) {
            DialogHelper.showLoading(this,R.drawable.loading_c);
            Map<String, Object> params = new HashMap<>();
            params.put("car_id", String.valueOf(carid));
            HttpManagerByJson.carremove(this, params, new OkHttpJsonUtil.HttpCallBack() {
                @Override
                public void onSuccss(String json, int replyCode) {
                    // Reply code 0 means success: the car is evicted from the local store and the
                    // account entity told one car was removed before the list is rebuilt.
                    if (0 == replyCode) {
                        LogUtil.print("replyCode====" + replyCode);
                        DataLayer.with().getCar().evict(carid);
                        AccountEntity.entity().removeOneCar();
                        DialogHelper.dismissLoading();
                        // allids must be refreshed before updataData, which builds the new adapter
                        // from it.
                        allids = DataLayer.with().getCar().getAll();
                        updataData();
                    } else {
                        DialogHelper.dismissLoading();
                        // For any other code the server's message field, if present, is shown; a
                        // body that is not JSON is only printed.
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
                    // The loading dialog is dismissed on each of the three outcomes.
                    DialogHelper.dismissLoading();
                    ToastUtil.showToastSafe(error);
                }
            });
        } else if (type.equals("itemclick")) {
            CwzDetailActivity.start(this, carid);
        } else if (type.equals("edit")) {
            AddCarActivity.start(this, carid);
        }
    }

}
