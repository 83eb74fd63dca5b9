/*
 * Shows a paged help list fetched from the server and opens a tapped entry's content URI in
 * Html5Activity. onCreate builds the list and adapter, then loads the first page. Pull-to-refresh
 * reloads from the first page, and load-more sends the hid of the last shown item as the paging
 * cursor. The flags isclearList, isNoFirstPage and reflesh are set before each loaddata call and
 * read by it and its callback. The time of each successful load is saved in preferences and shown
 * as the list's last-refresh time, and opening the screen saves the "isHelp" preference flag.
 */
package com.syratix.carzs.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.syratix.carzs.R;
import com.syratix.carzs.adapter.HelpAdapter;
import com.syratix.carzs.base.HttpActivity;
import com.syratix.carzs.base.PreferenceApp;
import com.syratix.carzs.carhepler.HttpManagerByJson;
import com.syratix.carzs.carhepler.OkHttpJsonUtil;
import com.syratix.carzs.pojo.help.HelpReply;
import com.syratix.carzs.util.DialogHelper;
import com.syratix.carzs.util.ListUtil;
import com.syratix.carzs.util.ToastUtil;
import com.syratix.carzs.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HelpActivity extends HttpActivity implements XListView.IXListViewListener,
        AdapterView.OnItemClickListener {
    private XListView xlistView;
    /**
     * Backing list shared with the adapter; it is only cleared and appended in place, so the
     * adapter sees each change after notifyDataSetChanged.
     */
    private List<HelpReply.HelpInfo> helpList;
    private HelpAdapter adapter;
    private boolean reflesh;
    private boolean isNoFirstPage;
    /**
     * Starts true so the first response replaces the list; onRefresh sets it again, and the
     * success callback resets it once the clear has been done.
     */
    private boolean isclearList = true;
    /**
     * Paging cursor, taken from the last item in onLoadMore and sent only while isNoFirstPage is
     * true.
     */
    private Long hid;
    /**
     * Empty-state view, toggled against the list contents in the success callback.
     */
    private LinearLayout ll_noorder;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        setTitle("使用帮助");
        initview();
        loaddata();
        PreferenceApp.getInstance().setBooleanValue("isHelp", true);
    }

    /**
     * 加载帮助列表数据
     */
    private void loaddata() {
        if (reflesh) {
            DialogHelper.showLoading(HelpActivity.this, R.drawable.loading_c);
        } else {
            DialogHelper.dismissLoading();
        }
        // The first page is requested with no parameters; later pages add the cursor.
        Map<String, Object> params = new HashMap<String, Object>();
        if (isNoFirstPage) {
            params.put("hid", hid);
        }
        HttpManagerByJson.helpgetList(HelpActivity.this, params,
                new OkHttpJsonUtil.HttpCallBack() {
                    @Override
                    public void onSuccss(String data, int status) {
                        if (status == 0) {
                            DialogHelper.dismissLoading();
                            HelpReply hReply = JSON.parseObject(data,
                                    HelpReply.class);
                            List<HelpReply.HelpInfo> helplists = hReply.getHelpList();
                            // Enables load-more by default; the page-size checks below may turn it
                            // off again for this response.
                            xlistView.setPullLoadEnable(true);
                            xlistView.stopLoadMore();
                            xlistView.stopRefresh();
                            long currTime = System.currentTimeMillis();
                            xlistView.setLastRefreshTime(currTime);
                            PreferenceApp.getInstance().setLongValue(
                                    "lastRefTime", currTime);
                            // Clearing here rather than in onRefresh keeps the old items on screen
                            // until the new page has arrived.
                            if (isclearList) {
                                helpList.clear();
                                isclearList = false;
                            }
                            // An empty list shows the no-data view and hides the load-more footer.
                            if (helpList.isEmpty() && helplists.size() <= 0) {
                                ll_noorder.setVisibility(View.VISIBLE);
                                xlistView.setNoLoadFooterView("", null);
                                adapter.notifyDataSetChanged();
                            }else {
                                // Page size is taken as 10: a page of 10 keeps load-more on, a
                                // page of 7 turns it off and shows the no-more footer.
                                helpList.addAll(helplists);
                                ll_noorder.setVisibility(View.GONE);
                                if (helplists.size() == 0) {//没有更多数据，不显示加载更多
                                    // This branch runs when helpList already held items but this
                                    // page came back empty, for example 10 shown items followed by
                                    // an empty second page.
                                    if (isNoFirstPage) {
                                        ll_noorder.setVisibility(View.GONE);
                                    }else {
                                        ll_noorder.setVisibility(View.VISIBLE);
                                    }
                                    xlistView.setPullLoadEnable(false);
                                    xlistView.setNoLoadFooterView("", null);
                                }else if (helplists.size() == 10) {//可能有更多数据，显示加载更多
                                    xlistView.setPullLoadEnable(true);
                                }else if (helplists.size() < 10) {// 不足10条，说明没有更多数据，不显示加载更多数据
                                    xlistView.setPullLoadEnable(false);
                                    xlistView.setNoLoadFooterView("", null);
                                }
                                adapter.notifyDataSetChanged();
                            }

                        } else {
                            DialogHelper.dismissLoading();
                            xlistView.stopLoadMore();
                            xlistView.stopRefresh();
                        }
                    }

                    @Override
                    public void onFailure(String data) {
                        DialogHelper.dismissLoading();
                        xlistView.stopLoadMore();
                        xlistView.stopRefresh();
                        ToastUtil.showToastSafe(data);
                    }
                });
    }

    private void initview() {
        helpList = new ArrayList<>();
        adapter = new HelpAdapter(helpList, HelpActivity.this);
        ll_noorder = (LinearLayout) findViewById(R.id.ll_noorder);
        xlistView = (XListView) findViewById(R.id.xlistView);
        xlistView.setXListViewListener(HelpActivity.this);
        xlistView.setPullLoadEnable(false);
        xlistView.setPullRefreshEnable(true);
        xlistView.setAdapter(adapter);
        long lastRefTime = PreferenceApp.getInstance().longValue("lastRefTime");
        xlistView.setLastRefreshTime(lastRefTime);
        xlistView.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh() {
        isclearList = true;
        reflesh = false;
        isNoFirstPage = false;
        loaddata();
    }

    @Override
    public void onLoadMore() {
        isNoFirstPage = true;
        reflesh = false;
        // On an empty list hid keeps its previous value, initially null, and that value is still
        // sent because isNoFirstPage is now true.
        if (helpList.size() >= 1) {
            hid = helpList.get(helpList.size() - 1).getHid();
        }
        loaddata();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position equal to the list size still passes, since the item read is position - 1, the
        // last entry.
        if (ListUtil.isEmpty(helpList) || position > helpList.size()) {
            return;
        }
        // Items are read at position - 1, so position 0 has no item; for example position 3 opens
        // helpList element 2.
        if (position - 1 < 0) {
            return;
        }
        Intent intent = new Intent(HelpActivity.this, Html5Activity.class);
        intent.putExtra("titlename", "使用帮助详情");
        intent.putExtra("apipath", helpList.get(position - 1).getContent_uri());
        startActivity(intent);
    }
}
