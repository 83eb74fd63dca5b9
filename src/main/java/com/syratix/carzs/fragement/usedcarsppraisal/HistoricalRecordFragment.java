/*
 * Shows the signed-in user's valuation history in a pull-to-refresh list and lets the user select
 * and delete entries. When the view is created, a background thread reads the cached history from
 * the local database. If the device is online, the first page is then requested from the server;
 * if offline, the cached rows are shown instead. Later pages are requested by sending the last
 * row's val_id, and only first pages are written back to the cache. A browsing flag switches row
 * taps between opening a record's detail and toggling its selection, and it swaps views in both
 * this fragment and the host activity. After a successful delete the first page is reloaded while
 * the screen stays in delete mode.
 */
package com.syratix.carzs.fragement.usedcarsppraisal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.syratix.carzs.R;
import com.syratix.carzs.activity.usedcarappraisal.ValuationDetail;
import com.syratix.carzs.adapter.HistoyicalRecordAdapter;
import com.syratix.carzs.base.AccountEntity;
import com.syratix.carzs.base.BaseApplication;
import com.syratix.carzs.base.PreferenceApp;
import com.syratix.carzs.base.Tool;
import com.syratix.carzs.base.db.DBManager;
import com.syratix.carzs.carhepler.HttpManagerByJson;
import com.syratix.carzs.carhepler.OkHttpJsonUtil;
import com.syratix.carzs.pojo.usedcarsppraisal.ValuationHistoryListResultReply;
import com.syratix.carzs.util.DialogHelper;
import com.syratix.carzs.util.ListUtil;
import com.syratix.carzs.util.ToastUtil;
import com.syratix.carzs.view.DeleteCustomDialog;
import com.syratix.carzs.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 历史记录
 */
public class HistoricalRecordFragment extends Fragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener, View.OnClickListener, DeleteCustomDialog.OnDeleteListener {
    private XListView xlistView;
    private HistoyicalRecordAdapter adapter;
    /**
     * Backing list for the adapter. The same instance is handed to the adapter in initView and is
     * never reassigned, so changing it and then calling notifyDataSetChanged is how rows are
     * updated.
     */
    private List<ValuationHistoryListResultReply.ResultValBean> resultvals;
    private Activity mActivity;
    /**
     * Paging cursor: the val_id of the last shown row, set in onLoadMore and sent only when
     * isNoFirstPage is true.
     */
    private long val_id;
    /**
     * True makes loadNetWork show the loading dialog; false dismisses it instead. It starts true
     * so the first load shows the dialog, and after a delete it is set back to true.
     */
    private boolean reflesh = true;
    /**
     * When true, a successful reply replaces the list and clears the selection; when false, as for
     * load-more, rows are appended.
     */
    private boolean isclearList = true;
    /**
     * True only for load-more requests. It adds val_id to the request and skips caching. On an
     * empty reply it also keeps the empty view hidden, because earlier rows are still on screen.
     */
    private boolean isNoFirstPage = false;
    private LinearLayout ll_noorder;
    private RelativeLayout navigation_right;
    private LinearLayout ll_delete;
    private Button bt_del;
    private Button bt_del_all;
    private DeleteCustomDialog deletecustomdialog;
    /**
     * True means browsing mode and false means delete (selection) mode. It is passed to the
     * adapter whenever it changes.
     */
    private boolean browsing = true;
    /**
     * Val_ids of the chosen rows, stored as strings. onItemClick keeps this list in step with each
     * bean's choosed flag, and OnDelete joins it with commas.
     */
    private List<String> valids = new ArrayList<>();
    private LinearLayout ll_car_sppraisal;
    private LinearLayout ll_historical_record;
    private View views_1;
    /**
     * Set by a successful delete so the reload keeps the delete-mode layout. It is cleared by
     * pull-to-refresh.
     */
    private boolean isVisablieEnd = false;
    private ImageView iv_delete;
    private TextView tv_complete;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragement_historcal, null);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after initView, so resultvals, adapter and xlistView already exist when the cache
        // result arrives.
        querycachedate();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the network check in querycachedate and as the context of the detail Intent.
        mActivity = activity;
    }

    /**
     * Reads the cache off the calling thread, then hands the decision to Tool.post. When
     * connected, the cached rows are dropped and the server page is used. Offline, the cached rows
     * are appended and the refresh indicators are stopped, since no request will stop them.
     */
    private void querycachedate() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<ValuationHistoryListResultReply.ResultValBean> sqlList = DBManager.Instance().queryHistoryOrders();
                Tool.post(new Runnable() {
                    @Override
                    public void run() {
                        if (Tool.isNetworkConnected(mActivity)) {
                            loadNetWork();
                        } else {
                            resultvals.addAll(sqlList);
                            adapter.notifyDataSetChanged();
                            DialogHelper.dismissLoading();
                            xlistView.setLastRefreshTime(System.currentTimeMillis());
                            xlistView.stopRefresh();
                            xlistView.stopLoadMore();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Some views (ll_car_sppraisal, ll_historical_record, views_1, navigation_right, iv_delete,
     * tv_complete) are found in the host activity through getActivity(), so that activity's layout
     * must contain them; the rest are found in the fragment's own view. The screen starts in
     * browsing layout with the delete bar hidden and the delete icon shown.
     */
    private void initView(View view) {
        ll_car_sppraisal = (LinearLayout) getActivity().findViewById(R.id.ll_car_sppraisal);
        ll_historical_record = (LinearLayout) getActivity().findViewById(R.id.ll_historical_record);
        views_1 = (View) getActivity().findViewById(R.id.views_1);
        navigation_right = (RelativeLayout) getActivity().findViewById(R.id.navigation_right);
        navigation_right.setOnClickListener(this);
        iv_delete = (ImageView) getActivity().findViewById(R.id.iv_delete);
        tv_complete = (TextView) getActivity().findViewById(R.id.tv_complete);
        ll_delete = (LinearLayout) view.findViewById(R.id.ll_delete);
        ll_delete.setVisibility(View.GONE);
        bt_del = (Button) view.findViewById(R.id.bt_del);
        bt_del.setOnClickListener(this);
        bt_del_all = (Button) view.findViewById(R.id.bt_del_all);
        bt_del_all.setOnClickListener(this);
        iv_delete.setVisibility(View.VISIBLE);
        tv_complete.setVisibility(View.GONE);
        resultvals = new ArrayList<>();
        ll_noorder = (LinearLayout) view.findViewById(R.id.ll_noorder);
        xlistView = (XListView) view.findViewById(R.id.xlistView);
        adapter = new HistoyicalRecordAdapter(resultvals, browsing, getActivity());
        xlistView.setXListViewListener(this);
        // Load-more stays off until a server page shows whether more rows exist.
        xlistView.setPullLoadEnable(false);
        xlistView.setPullRefreshEnable(true);
        xlistView.setAdapter(adapter);
        // Restores the time that loadNetWork saves under the same key after each successful load.
        long lastRefTime = PreferenceApp.getInstance().longValue("lastRefTime");
        xlistView.setLastRefreshTime(lastRefTime);
        xlistView.setOnItemClickListener(this);
    }

    /**
     * Sends one history request using the mode that the caller set through reflesh, isclearList,
     * isNoFirstPage and isVisablieEnd. On reply code 0 it parses the page, updates the refresh
     * time, then replaces or appends rows and sets paging from the page size.
     */
    private void loadNetWork() {
        if (reflesh) {//非下拉刷新时显示loading
            DialogHelper.showLoading(getActivity(), R.drawable.loading_c);
        } else {
            DialogHelper.dismissLoading();
        }
        Map<String, Object> params = new HashMap<>();
        // The first page omits val_id; later pages send the last row's val_id so the server
        // continues after it.
        if (isNoFirstPage) {
            params.put("val_id", val_id);
        }
        params.put("user_id", String.valueOf(AccountEntity.entity().getUser_id()));
        HttpManagerByJson.valuationhistory(getActivity(), params, new OkHttpJsonUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json, int replyCode) {
                DialogHelper.dismissLoading();
                if (replyCode == 0) {
                    ValuationHistoryListResultReply vReply = JSON.parseObject(json, ValuationHistoryListResultReply.class);
                    xlistView.stopLoadMore();
                    xlistView.stopRefresh();
                    final long currTime = System.currentTimeMillis();
                    xlistView.setLastRefreshTime(currTime);
                    PreferenceApp.getInstance().setLongValue("lastRefTime", currTime);
                    // Replacing the list also clears valids, because the rows those ids belonged
                    // to are gone. After a delete, isVisablieEnd keeps the delete layout and
                    // resets the delete button to its plain look. Otherwise the screen returns to
                    // browsing mode.
                    if (isclearList) {
                        valids.clear();
                        resultvals.clear();
                        if (isVisablieEnd) {
                            ll_car_sppraisal.setVisibility(View.GONE);
                            ll_historical_record.setVisibility(View.GONE);
                            views_1.setVisibility(View.GONE);
                            ll_delete.setVisibility(View.VISIBLE);
                            iv_delete.setVisibility(View.GONE);
                            tv_complete.setVisibility(View.VISIBLE);
                            bt_del.setBackgroundResource(R.color.cwz_pay_press);
                            bt_del.setText("删除");
                        } else {
                            browsing = true;
                            ll_car_sppraisal.setVisibility(View.VISIBLE);
                            ll_historical_record.setVisibility(View.VISIBLE);
                            views_1.setVisibility(View.VISIBLE);
                            ll_delete.setVisibility(View.GONE);
                            iv_delete.setVisibility(View.VISIBLE);
                            tv_complete.setVisibility(View.GONE);
                        }
                    }
                    // An empty page turns load-more off. The "no records" view appears only when
                    // the first page is empty.
                    if (vReply.getResultVal().size() == 0) {
                        xlistView.setPullLoadEnable(false);
                        if (isNoFirstPage) {
                            ll_noorder.setVisibility(View.GONE);
                        } else {
                            ll_noorder.setVisibility(View.VISIBLE);
                        }
                        xlistView.setNoLoadFooterView("", null);
                    } else {
                        xlistView.setPullLoadEnable(true);
                        ll_noorder.setVisibility(View.GONE);
                        resultvals.addAll(vReply.getResultVal());
                        // Page size is treated as 10. A full page keeps load-more on, and a
                        // shorter page is the last one. Example: 23 records arrive as 10, 10 and
                        // 3; the third page turns load-more off and shows the no-more footer. A
                        // page larger than 10 matches neither branch and keeps the setting made
                        // above.
                        if (vReply.getResultVal().size() == 10) {
                            if (!isNoFirstPage) {
                                // Only first pages reach the cache, because isNoFirstPage is false
                                // only for refreshes and reloads.
                                DBManager.Instance().insertHistoryOrders(vReply);
                            }
                            xlistView.setPullLoadEnable(true);
                        } else if (vReply.getResultVal().size() < 10) {
                            if (!isNoFirstPage) {
                                DBManager.Instance().insertHistoryOrders(vReply);
                            }
                            xlistView.setPullLoadEnable(false);
                            xlistView.setNoLoadFooterView("", null);
                        }
                        // The rows follow the fragment's mode: plain rows while browsing, the
                        // selection controls in delete mode.
                        adapter.setBrowsing(browsing);

                    }
                    // Also runs for an empty page, so a list that was cleared above is redrawn
                    // empty.
                    adapter.notifyDataSetChanged();
                } else {
                    // For a non-zero reply code, the optional "message" field of the body is
                    // shown. A body that is not JSON is only logged.
                    xlistView.stopLoadMore();
                    xlistView.stopRefresh();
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
                // On failure the list and the flags stay as they were; only the dialog and the
                // indicators are reset.
                DialogHelper.dismissLoading();
                ToastUtil.showToastSafe(error);
                xlistView.stopLoadMore();
                xlistView.stopRefresh();
            }
        });

    }

    @Override
    public void onRefresh() {
        isVisablieEnd = false;
        isclearList = true;
        reflesh = false;
        isNoFirstPage = false;
        loadNetWork();
    }

    @Override
    public void onLoadMore() {
        // If the list is empty, val_id keeps its previous value.
        isNoFirstPage = true;
        isclearList = false;
        reflesh = false;
        if (resultvals.size() >= 1) {
            val_id = resultvals.get(resultvals.size() - 1).getVal_id();
        }
        loadNetWork();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!ListUtil.isEmpty(resultvals))
        {
            if (position <= resultvals.size()) {
                if (position - 1 >= 0) {
                    if (browsing) {
                        ValuationHistoryListResultReply.ResultValBean resultval = resultvals.get(position - 1);
                        Intent intent = new Intent(mActivity, ValuationDetail.class);
                        // The detail screen receives the record's val_id under "valid" and a fixed
                        // status of "2".
                        intent.putExtra("valid", resultval.getVal_id());
                        intent.putExtra("status", "2");
                        startActivity(intent);
                    } else {
                        //如果为删除状态就使背景变为透明
                        xlistView.setSelector(R.color.transparent);
                        ValuationHistoryListResultReply.ResultValBean resultval = resultvals.get(position - 1);
                        // Toggles the row and keeps valids in step. Removal matches on the same
                        // String.valueOf form that was added.
                        if (resultval.isChoosed()) {
                            resultval.setChoosed(false);
                            valids.remove(String.valueOf(resultval.getVal_id()));
                        } else {
                            resultval.setChoosed(true);
                            valids.add(String.valueOf(resultval.getVal_id()));
                        }
                        StringBuffer sb = new StringBuffer();
                        setDelData(sb);
                        adapter.notifyDataSetChanged();

                    }
                }
            }
        }
    }

    /**
     * Updates the delete button from valids. Example: 3 selected gives "删除(3)" on the active
     * background, while 0 gives a plain "删除" on the pressed colour. The caller supplies an empty
     * buffer, which is appended to.
     */
    private void setDelData(StringBuffer sb) {
        if (valids.size() == 0) {
            bt_del.setBackgroundResource(R.color.cwz_pay_press);
            bt_del.setText("删除");
        } else {
            bt_del.setBackgroundResource(R.drawable.bg_cwz_detail_pay_button);
            sb.append("删除").append("(").append(valids.size()).append(")");
            bt_del.setText(sb.toString());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigation_right:
                // browsing == true means browsing mode; tapping the right navigation item switches
                // to selection mode. All choosed flags are cleared first so stale checks from an
                // earlier session do not show.
                if (browsing) {//进入删除状态
                    valids.clear();
                    ll_car_sppraisal.setVisibility(View.GONE);
                    ll_historical_record.setVisibility(View.GONE);
                    views_1.setVisibility(View.GONE);
                    for (int i = 0; i < resultvals.size(); i++) {
                        ValuationHistoryListResultReply.ResultValBean resultval = resultvals.get(i);
                        resultval.setChoosed(false);
                    }
                    StringBuffer sb = new StringBuffer();
                    setDelData(sb);
                    browsing = false;//将是否为删除状态设置为false
                    adapter.setBrowsing(browsing);
                    adapter.notifyDataSetChanged();
                    iv_delete.setVisibility(View.GONE);
                    tv_complete.setVisibility(View.VISIBLE);
                    tv_complete.setTextColor(getResources().getColor(R.color.color_navigation_title));
                    tv_complete.setText("完成");
                    ll_delete.setVisibility(View.VISIBLE);
                    bt_del.setBackgroundResource(R.color.cwz_pay_press);
                } else {
                    // Leaving delete mode keeps valids and the choosed flags; both are reset the
                    // next time delete mode is entered.
                    ll_car_sppraisal.setVisibility(View.VISIBLE);
                    ll_historical_record.setVisibility(View.VISIBLE);
                    views_1.setVisibility(View.VISIBLE);
                    browsing = true;//退出删除状态
                    adapter.setBrowsing(browsing);
                    adapter.notifyDataSetChanged();
                    ll_delete.setVisibility(View.GONE);
                    iv_delete.setVisibility(View.VISIBLE);
                    tv_complete.setVisibility(View.GONE);
                }
                break;
            case R.id.bt_del://删除按钮
                // This guard matters because OnDelete type 1 reads valids.get(0).
                if (valids.size() == 0) {
                    Toast.makeText(BaseApplication.getContext(), "请至少选中一条历史记录", Toast.LENGTH_SHORT).show();
                } else {
                    // OnDelete treats type 1 as "delete the selected rows" and any other type as
                    // "delete all"; the dialog is built with 1 here and 2 below.
                    deletecustomdialog = new DeleteCustomDialog(getActivity(), 1);
                    deletecustomdialog.setOndeletelistener(HistoricalRecordFragment.this);
                    deletecustomdialog.showDilog("删除", valids.size());
                }

                break;
            case R.id.bt_del_all://删除全部
                deletecustomdialog = new DeleteCustomDialog(getActivity(), 2);
                deletecustomdialog.setOndeletelistener(HistoricalRecordFragment.this);
                deletecustomdialog.showDilog("确定要删除所有的历史记录吗?", 0);
                break;
        }
    }

    @Override
    public void OnDelete(int type) {
        //区别显示是删除选中的还是全部的
        if (type == 1) {
            // Joins the selected ids with commas, e.g. ["12","15","20"] gives "12,15,20".
            StringBuffer sb = new StringBuffer();
            sb.append(valids.get(0));
            for (int i = 1; i < valids.size(); i++) {
                sb.append(",").append(valids.get(i));
            }
            Map<String, Object> params = new HashMap<>();
            params.put("val_ids", sb.toString());
            HttpManagerByJson.valuationdeleteHistoryDetail(getActivity(), params, new OkHttpJsonUtil.HttpCallBack() {
                @Override
                public void onSuccss(String json, int replyCode) {
                    DialogHelper.dismissLoading();
                    if (replyCode == 0) {
                        try {
                            ll_car_sppraisal.setVisibility(View.GONE);
                            ll_historical_record.setVisibility(View.GONE);
                            views_1.setVisibility(View.GONE);
                            ll_delete.setVisibility(View.VISIBLE);
                            iv_delete.setVisibility(View.GONE);
                            tv_complete.setVisibility(View.VISIBLE);
                            // These flags make loadNetWork clear the list and the selection and
                            // keep delete mode. isNoFirstPage is false, so the first page is
                            // fetched and cached again.
                            isclearList = true;
                            isVisablieEnd = true;
                            reflesh = true;
                            isNoFirstPage = false;
                            loadNetWork();
                        } catch (Exception e) {
                            e.printStackTrace();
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
                    DialogHelper.dismissLoading();
                    ToastUtil.showToastSafe(error);
                }
            });
        } else {
            Map<String, Object> params = new HashMap<>();
            // Unlike loadNetWork, the user id is sent here as the value returned by getUser_id,
            // not converted to a String.
            params.put("user_id", AccountEntity.entity().getUser_id());
            HttpManagerByJson.valuationdeleteHistoryDetail(getActivity(), params, new OkHttpJsonUtil.HttpCallBack() {
                @Override
                public void onSuccss(String json, int replyCode) {
                    DialogHelper.dismissLoading();
                    if (replyCode == 0) {
                        ll_car_sppraisal.setVisibility(View.GONE);
                        ll_historical_record.setVisibility(View.GONE);
                        views_1.setVisibility(View.GONE);
                        ll_delete.setVisibility(View.VISIBLE);
                        iv_delete.setVisibility(View.GONE);
                        tv_complete.setVisibility(View.VISIBLE);
                        isclearList = true;
                        isVisablieEnd = true;
                        reflesh = true;
                        isNoFirstPage = false;
                        loadNetWork();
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
                    DialogHelper.dismissLoading();
                    ToastUtil.showToastSafe(error);
                }
            });
        }
    }
}
