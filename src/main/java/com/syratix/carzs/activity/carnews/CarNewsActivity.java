/*
 * Shows a paged, pull-to-refresh list of articles loaded from the appInfo/getList request. The
 * first page is requested without a cursor, and onLoadMore passes the nid of the last loaded item
 * so the next page continues after it. onRefresh flags the list to be cleared when the next reply
 * arrives, and requestOk then appends items and uses a page size of 10 to decide whether loading
 * more stays enabled. Back must be pressed twice within a second to leave.
 */
package com.syratix.carzs.activity.carnews;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.syratix.carzs.R;
import com.syratix.carzs.adapter.CarNewsAdapter;
import com.syratix.carzs.base.HttpActivity;
import com.syratix.carzs.base.PreferenceApp;
import com.syratix.carzs.base.SystemUtils;
import com.syratix.carzs.base.Tool;
import com.syratix.carzs.base.net.Http;
import com.syratix.carzs.base.net.HttpReply;
import com.syratix.carzs.base.net.HttpReq;
import com.syratix.carzs.pojo.carnews.AppInfoReply;
import com.syratix.carzs.view.View_Loading;
import com.syratix.carzs.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.nutz.lang.Lang;

public class CarNewsActivity extends HttpActivity implements XListView.IXListViewListener,
        AdapterView.OnItemClickListener {

    /**
     * Time of the last consumed back press; starting at 0 makes the first press always show the
     * hint.
     */
    private long lastKeyDownTime = 0;

    private XListView xlistView;
    private View_Loading loading;
    private CarNewsAdapter adapter;
    private List<AppInfoReply.AppInfo> appinfos;
    private LinearLayout ll_noorder;
    private Long nid; // 最后一条软文的ID


    // 是否加载第一页的标志
    private boolean reflesh = true;
    /**
     * Set at start and by onRefresh, and consumed by the next successful reply, which empties the
     * list before appending.
     */
    private boolean isclearList = true;
    /**
     * True for load-more requests: it adds the nid parameter and suppresses the empty-state view
     * when a later page comes back empty.
     */
    private boolean isNoFirstPage = false;


    @Override
    protected boolean showNavigation() {
        return false;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.carnews));
        setContentView(R.layout.activity_carnews);
        initview();
        loaddata();
    }


    private void loaddata() {

        // Only the initial load from onCreate has reflesh true and shows the loading animation.
        // Refresh and load-more set it false and rely on the list's own header and footer.
        if (reflesh) {
            loading.setVisibility(View.VISIBLE);
            loading.getAnimationDrawable().start();
        } else {
            loading.setVisibility(View.GONE);
            loading.getAnimationDrawable().stop();

        }
        HttpReq req = HttpReq.req(this, "appInfo/getList", AppInfoReply.class);
        if(isNoFirstPage) req.putParam("nid", nid);
        Http.Call(req);
    }

    @Override
    public void requestOk(HttpReply reply, int keyback) {
        loading.setVisibility(View.GONE);
        loading.getAnimationDrawable().stop();

        AppInfoReply aReply = (AppInfoReply)reply;
        List<AppInfoReply.AppInfo> infos = aReply.getAppInfoList();

        xlistView.setPullLoadEnable(true);
        xlistView.stopLoadMore();
        xlistView.stopRefresh();
        long currTime = System.currentTimeMillis();
        xlistView.setLastRefreshTime(currTime);
        // The refresh time is persisted so that initview can show it on the next launch.
        PreferenceApp.getInstance().setLongValue("lastRefTime", currTime);
        // Clearing happens here rather than in onRefresh, so the old items stay on screen until
        // new data arrives. A failed refresh keeps them and leaves the flag set.
        if(isclearList) {
            appinfos.clear();
            isclearList = false;
        }
        if (infos != null ) {
            appinfos.addAll(infos);
            System.out.println("===appinfos====" + aReply.getAppInfoList().size());
            // Page size decides paging: 0 items ends paging and shows the empty view only on the
            // first page, exactly 10 keeps load-more on, and 1 to 9 marks the end with a footer
            // message.
            if (aReply.getAppInfoList().size() == 0) {
                ll_noorder.setVisibility(isNoFirstPage ? View.GONE : View.VISIBLE);
                xlistView.setPullLoadEnable(false);
                xlistView.setNoLoadFooterView("", null);
            } else if (aReply.getAppInfoList().size() == 10) {
                xlistView.setPullLoadEnable(true);
            } else if (aReply.getAppInfoList().size() < 10) {
                xlistView.setPullLoadEnable(false);
                xlistView.setNoLoadFooterView("已无更多数据", null);
            }
            adapter.notifyDataSetChanged();
        } else {
            // A null list is treated like an empty first page, whichever page was requested.
            ll_noorder.setVisibility(View.VISIBLE);
            xlistView.setNoLoadFooterView("", null);
        }
    }

    @Override
    public void requestFail(Exception e, int keyback) {
        xlistView.stopLoadMore();
        xlistView.stopRefresh();
        loading.setVisibility(View.GONE);
        loading.getAnimationDrawable().stop();
        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    private void initview() {
        loading = (View_Loading) findViewById(R.id.loading);
        appinfos = new ArrayList<>();
        adapter = new CarNewsAdapter(appinfos, this);
        ll_noorder = (LinearLayout) findViewById(R.id.ll_noorder);
        xlistView = (XListView) findViewById(R.id.xlistView);
        xlistView.setXListViewListener(this);
        xlistView.setPullLoadEnable(false);
        xlistView.setPullRefreshEnable(true);
        xlistView.setAdapter(adapter);
        long lastRefTime = PreferenceApp.getInstance().longValue("lastRefTime");
        xlistView.setLastRefreshTime(lastRefTime);
        xlistView.setOnItemClickListener(this);

    }


    @Override
    public void onRefresh() {
        isclearList=true;
        reflesh = false;
        isNoFirstPage = false;
        loaddata();
    }


    @Override
    public void onLoadMore() {

        isNoFirstPage =true;//标志为非第一页
        reflesh = false;
        // With an empty list, nid keeps its previous value.
        if (appinfos.size() >= 1) {
            nid = appinfos.get(appinfos.size() - 1).getNid();
        }
        loaddata();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Positions are offset by one: position 1 maps to list index 0, position 0 is ignored, and
        // a position above the list size is rejected.
        if (!Lang.isEmpty(appinfos) && position <= appinfos.size() && position-1 >= 0) {
            Intent intent = new Intent(this, Html5CarDetailActivity.class);
            AppInfoReply.AppInfo info = appinfos.get(position - 1);
            long nid = info.getNid();
            String content_uri = info.getContent_uri();
            StringBuffer sb = new StringBuffer();
            sb.append(content_uri);
            // The device id is appended with '&', so content_uri must already contain a query
            // string.
            sb.append("&uuid=" + SystemUtils.getUidCode());
            intent.putExtra("apipath", sb.toString());
            intent.putExtra("titlename", "车资讯");
            // Only the first comma-separated entry of the image list is passed as the picture.
            intent.putExtra("picpath", appinfos.get(position - 1).getImgs()
                    .split(",")[0]);
            intent.putExtra("nid", nid);
            intent.putExtra("sharetitle", info.getTitle());
            intent.putExtra("shareuri", info.getContent_uri());
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long now = System.currentTimeMillis();
            // For example, a press at time t shows the hint and is consumed, and another press
            // before t + 1000 ms reaches super, which handles back normally.
            if(now - lastKeyDownTime >= 1000) {
                lastKeyDownTime = now;
                Tool.showToastSafe("再按一次退出车助手");
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
