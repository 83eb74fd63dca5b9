/*
 * Shows the user's account balance and a paged list of account records, with pull-to-refresh,
 * load-more paging and a link to the recharge screen. onCreate builds the refresh header, the list
 * with its balance header and the load-more listener, then makes the first request with a loading
 * dialog. Every request goes through loadData, which sets currentPage from the LoadType and asks
 * for ten records on that page. A successful reply is parsed into response and passed to
 * processData, which either replaces the list with page one or appends a later page. Failures undo
 * a load-more page step and end the loading indicators.
 */
package com.syratix.carzs.activity.accountdetails;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.syratix.carzs.R;
import com.syratix.carzs.activity.other.RechargeActivity;
import com.syratix.carzs.base.HttpActivity;
import com.syratix.carzs.carhepler.HttpManagerByJson;
import com.syratix.carzs.carhepler.LoadMoreListView;
import com.syratix.carzs.carhepler.LoadType;
import com.syratix.carzs.carhepler.OkHttpJsonUtil;
import com.syratix.carzs.carhepler.RefreshLayout;
import com.syratix.carzs.util.DialogHelper;
import com.syratix.carzs.util.ListUtil;
import com.syratix.carzs.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户明细
 */
public class AccountDetailsActivity extends HttpActivity {
    AccountDetailsAdapter adapter;
    @Bind(R.id.navigation_left)
    RelativeLayout navigationLeft;
    @Bind(R.id.tv_chongzhi)
    TextView tvChongzhi;
    @Bind(R.id.navigation_right)
    RelativeLayout navigationRight;
    @Bind(R.id.rl1)
    RelativeLayout rl1;
    @Bind(R.id.lv_account)
    LoadMoreListView lvAccount;
    @Bind(R.id.view_refresh)
    RefreshLayout viewRefresh;
    /**
     * The last parsed reply; processData reads it, so it must be set before processData runs.
     */
    UserAccountDetailBean response;
    /**
     * The records shown in the list: a page-one reply replaces it, and each later page is appended
     * to this same list in place.
     */
    List<UserAccountDetailBean.UserAccountDetailPojo> data;
    LinearLayout ll_noorder;
    // 当前页码
    int currentPage;
    TextView tv_assents;  //当前余额
    TextView tv_desc;

    @Override
    protected boolean showNavigation() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accountdetails);
        ButterKnife.bind(this);
        initView();
        // Runs after initView, so the adapter, header views and listeners exist before any reply
        // arrives.
        loadData(LoadType.Dialog);
        // The left navigation area closes the screen, and the recharge label opens
        // RechargeActivity.
        navigationLeft.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          finish();
                                      }
                                  }
        );
        tvChongzhi.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              startActivity(new Intent(AccountDetailsActivity.this, RechargeActivity.class));
                                          }
                                      }
        );
    }

    /**
     * 初始化视图
     */
    private void initView(){
        initRefresh();
        initListView();
        initLoadMore();
    }

    /**
     * 初始化加载更多
     */
    private void initLoadMore() {
        // Whenever the list reaches its end, it asks loadData for the next page.
        lvAccount.setOnGetMoreListener(new LoadMoreListView.OnGetMoreListener() {
            @Override
            public void onGetMore() {
                loadData(LoadType.LoadMore);
            }
        });
    }

    /**
     * 初始化listview
     */
    private void initListView() {
        ll_noorder = (LinearLayout) findViewById(R.id.ll_noorder);
        adapter = new AccountDetailsAdapter(this);
        // The header shows the balance and a description. It is added before setAdapter because
        // older ListView versions reject headers added after an adapter is set.
        View headview = LayoutInflater.from(this).inflate(R.layout.accountdetail_headview, null);
        tv_assents = (TextView) headview.findViewById(R.id.tv_assents);
        tv_desc = (TextView) headview.findViewById(R.id.tv_desc);

        lvAccount.addHeaderView(headview);
        lvAccount.setAdapter(adapter);
    }

    /**
     * 初始化下拉刷新
     */
    private void initRefresh() {
        // 使用LayoutInflater填充布局
        View header = LayoutInflater.from(this).inflate(R.layout.view_header, null);
        // 设置下拉视图
        viewRefresh.setHeader(header);
        // 下面可以根据不同的刷新状态
        // 获取到headerView的视图组件
        final ImageView iv = (ImageView) header.findViewById(R.id.iv_header);
        final TextView tv = (TextView) header.findViewById(R.id.tv_header);
        // doRefresh reloads page one, and onStateChanged only changes the header's label and image
        // for each refresh state.
        viewRefresh.setListener(new RefreshLayout.RefreshListener() {
            @Override
            public void doRefresh() {
                loadData(LoadType.Refresh);
            }

            @Override
            public void onPullProgress(float last) {
            }

            @Override
            public void onStateChanged(RefreshLayout.RefreshState state) {
                switch (state) {
                    case Refreshing:
                        tv.setText("正在刷新");
                        Glide.with(getApplicationContext()).load(R.drawable.thecar).into(iv);
                        break;
                    case RefreshComplete:
                        tv.setText("刷新完成");
                        break;
                    case Default:
                        tv.setText("默认状态");
                        Glide.with(getApplicationContext()).load(R.drawable.loading_1).into(iv);
                        break;
                    case PullNo:
                        tv.setText("下拉刷新");
                        break;
                    case PullYes:
                        tv.setText("松开刷新");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadData(final LoadType loadType) {

        // Nothing, Refresh and Dialog request page 1, and LoadMore requests the next page. Dialog
        // also shows the loading dialog, which processData or the error paths dismiss. For
        // example, the first Dialog load asks for page 1, and two load-mores then ask for pages 2
        // and 3.
        switch (loadType) {
            case Nothing:
                // 从第一页开始加载
                currentPage = 1;
                break;
            case Refresh:
                // 刷新时回到第一页
                currentPage = 1;
                break;
            case LoadMore:
                // 加载更多数据
                currentPage++;
                break;
            case Dialog:
                DialogHelper.showLoading(this, R.drawable.loading_c);
                currentPage = 1;
                break;
            default:
                break;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        // Sent as the page number with a fixed page size of 10.
        params.put("page", currentPage);
        params.put("pageSize", 10);
        HttpManagerByJson.userinfoaccountDetail(this, params, new OkHttpJsonUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json, int replyCode) {
                // Only reply code 0 is parsed; any other code dismisses the loading dialog and
                // completes load more.
                if (replyCode == 0) {
                    // 正常情况
                    response = JSON.parseObject(json, UserAccountDetailBean.class);
                    // 处理后结果
                    processData(loadType);

                } else {
                    //error
                    if (loadType == LoadType.LoadMore) {
                        // A failed load-more steps the page back. If page 3 fails, currentPage
                        // returns to 2, so the next load-more asks for page 3 again.
                        currentPage--;
                    }
                    DialogHelper.dismissLoading();
                    lvAccount.setLoadMoreComplete();
                    try {
                        // The error body is parsed again only to show its message field. If the
                        // body is not JSON, the exception is printed and the refresh state is not
                        // changed.
                        JSONObject object = new JSONObject(json);
                        if (object.has("message")) {
                            ToastUtil.showToastSafe(object.getString("message"));
                        }
                        viewRefresh.setRefreshState(RefreshLayout.RefreshState.RefreshComplete);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                // Same page step-back as in the error-code branch.
                if (loadType == LoadType.LoadMore) {
                    currentPage--;
                }
                try {
                    DialogHelper.dismissLoading();
                    viewRefresh.setRefreshState(RefreshLayout.RefreshState.RefreshComplete);
                    lvAccount.setLoadMoreComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 处理数据
     */
    private void processData(LoadType loadType) {
        // Nothing, Dialog and Refresh all handle a page-one reply. An empty list shows the
        // empty-state view with a balance of 0.00 and hides the description. Otherwise the balance
        // and the list are replaced and load-more is switched on again.
        switch (loadType){
            case Nothing:
                data = response.getAccountDetailPojoList();
                if (ListUtil.isEmpty(data)) {
                    tv_assents.setText("0.00");
                    ll_noorder.setVisibility(View.VISIBLE);
                    tv_desc.setVisibility(View.GONE);
                } else {
                    tv_assents.setText(response.getAccount());
                    ll_noorder.setVisibility(View.GONE);
                    adapter.setList(data);
                    lvAccount.setHasMoreData(true);
                    // Only Nothing and Dialog jump back to the top; Refresh keeps the scroll
                    // position.
                    lvAccount.setSelection(0);
                }
                break;
            case Dialog:
                // Closes the dialog that loadData opened for this load type.
                DialogHelper.dismissLoading();
                data = response.getAccountDetailPojoList();
                tv_assents.setText(response.getAccount());
                if (ListUtil.isEmpty(data)) {
                    tv_assents.setText("0.00");
                    ll_noorder.setVisibility(View.VISIBLE);
                    tv_desc.setVisibility(View.GONE);
                } else {
                    tv_assents.setText(response.getAccount());
                    ll_noorder.setVisibility(View.GONE);
                    adapter.setList(data);
                    lvAccount.setHasMoreData(true);
                    lvAccount.setSelection(0);
                }
                break;
            case Refresh:
                data = response.getAccountDetailPojoList();
                if (ListUtil.isEmpty(data)) {
                    tv_assents.setText("0.00");
                    ll_noorder.setVisibility(View.VISIBLE);
                    tv_desc.setVisibility(View.GONE);
                } else {
                    tv_assents.setText(response.getAccount());
                    ll_noorder.setVisibility(View.GONE);
                    adapter.setList(data);
                    lvAccount.setHasMoreData(true);
                }
                // Ends the pull-to-refresh whether or not the page had records.
                viewRefresh.setRefreshState(RefreshLayout.RefreshState.RefreshComplete);
                break;
            case LoadMore:
                // A null or empty page ends paging, and load-more stays off until a later page-one
                // reload turns it on again.
                if (response.getAccountDetailPojoList() == null
                        || response.getAccountDetailPojoList().size() == 0) {
                    ToastUtil.showToastSafe("没有更多数据了");
                    lvAccount.setHasMoreData(false);
                } else {
                    // 获得新数据，合并之前的记录
                    data.addAll(response.getAccountDetailPojoList());
                    // The grown list goes to the adapter again so that the new rows appear.
                    adapter.setList(data);
                }
                // Called in both branches so that the list can ask for another page.
                lvAccount.setLoadMoreComplete();
                break;
        }
    }
}
