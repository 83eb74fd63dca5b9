/*
 * Shows the user's paged list of type "2" orders, fetched from the server, with a local database
 * copy used when there is no network. The fragment at position "0" reloads from the first page in
 * onResume, while others load through onLazyLoad. querycachedate reads the cached rows on a
 * background thread and then, through Tool.post, either calls loadNetWork or replaces the list
 * with those rows. loadNetWork asks for one page at offset currentPagePOS. Its callback appends
 * the page, stores first pages with insertTrafficOrders and turns load-more on or off. onRefresh
 * and onLoadMore set the paging flags that the callback reads.
 */
package com.syratix.carzs.fragement.myorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.syratix.carzs.R;
import com.syratix.carzs.activity.ordertrafficinfo.OrderTrafficInfoActivity;
import com.syratix.carzs.activity.wxby.Bean_order_list;
import com.syratix.carzs.adapter.TraffiCorderAdapter;
import com.syratix.carzs.base.PreferenceApp;
import com.syratix.carzs.base.Tool;
import com.syratix.carzs.base.db.DBManager;
import com.syratix.carzs.carhepler.HttpManagerByJson;
import com.syratix.carzs.carhepler.OkHttpJsonUtil;
import com.syratix.carzs.fragement.base.BaseFragment;
import com.syratix.carzs.util.DialogHelper;
import com.syratix.carzs.util.ListUtil;
import com.syratix.carzs.util.ToastUtil;
import com.syratix.carzs.util.UIsUtil;
import com.syratix.carzs.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName OnLinePaymentFragment
 * @Description: 在线代缴订单列表
 */
public class OnLinePaymentFragment extends BaseFragment implements XListView.IXListViewListener,
		AdapterView.OnItemClickListener {
	private XListView xlistView;
	private List<Bean_order_list.ItemOrder> trafficorders;
	private long lastId;
	private Activity mActivity;
	private TraffiCorderAdapter adapter;
	private LinearLayout ll_noorder;
	private String position;
	//下次加载成功时是否先清空列表 默认清空
	private boolean isclearList = true;
	private boolean isNoFirstPage = false;
	private boolean reflesh = true;
	/**
	 * Starts as "100" but initBundle overwrites it, with "" when the key is absent. Both "" and
	 * "100" send no status parameter.
	 */
	private String status = "100";
	private int pageSize = 10;
	/**
	 * Offset sent as "start". It goes 0, 10, 20 as load-more calls add pageSize, and is reset to 0
	 * by onRefresh and onResume.
	 */
	private int currentPagePOS = 0;

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragement_onlinepayment, null);
		initBundle();
		initView(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so returning to this page reloads from the first page.
		if (!Tool.isEmpty(position) && position.equals("0")) {
			// Resetting these flags makes the next successful reply replace the list with the
			// first page instead of appending to it. reflesh is not reset, so after any pull or
			// load-more, later resumes show no loading dialog.
			isclearList = true;
			isNoFirstPage = false;
			currentPagePOS = 0;
			querycachedate();
		}
	}

	@Override
	protected void onLazyLoad() {
		super.onLazyLoad();
		// When Tool.isEmpty(position) is true, neither onLazyLoad nor onResume loads anything.
		if (!Tool.isEmpty(position) && !position.equals("0")) {
			querycachedate();
		}
	}

	private void initBundle() {
		Bundle bundle = getArguments();
		status = bundle.getString("status", "");//订单状态筛选，"100" 表示不筛选
		position = bundle.getString("position");//页面位置，"0" 在 onResume 中加载，其余在懒加载时加载
	}

	private void querycachedate() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final List<Bean_order_list.ItemOrder> sqlList = DBManager.Instance().queryTrafficOrders();
				Tool.post(new Runnable() {
					@Override
					public void run() {
						if (Tool.isNetworkConnected(mActivity)) {
							loadNetWork();
						} else {//去查询本地数据库
							// The offline path clears the list first, so repeated resumes without
							// a network show the cached rows once rather than stacking them.
							trafficorders.clear();
							trafficorders.addAll(sqlList);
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

	private void loadNetWork() {
		// reflesh is true only until the first refresh or load-more, so only the first load shows
		// the loading dialog.
		if (reflesh) {
			DialogHelper.showLoading(getActivity(), R.drawable.loading_c);
		} else {
			DialogHelper.dismissLoading();
		}
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("pageSize", pageSize);
		if (!TextUtils.isEmpty(status)) {
			if (!status.equals("100")) {
				param.put("status", status);
			}

		}
		param.put("start", currentPagePOS);
		// Order type "2" selects this list's orders. OialCardRechargeFragment sends "1" to the
		// same orderlist call.
		param.put("type", "2");
		HttpManagerByJson.orderlist(getActivity(), param, new OkHttpJsonUtil.HttpCallBack() {
			@Override
			public void onSuccss(String json, int replyCode) {
				// The loading dialog is dismissed for every reply code; other codes also show the
				// server message as a toast.
				if (replyCode == 0) {
					DialogHelper.dismissLoading();
					Bean_order_list oReply = JSON.parseObject(json, Bean_order_list.class);
					xlistView.setPullLoadEnable(true);
					xlistView.stopLoadMore();
					xlistView.stopRefresh();
					long currTime = System.currentTimeMillis();
					xlistView.setLastRefreshTime(currTime);
					PreferenceApp.getInstance().setLongValue("lastRefTime", currTime);
					// Set by onRefresh and onResume, so the list is emptied once, by the first
					// successful reply after a reset.
					if (isclearList) {
						trafficorders.clear();
						isclearList = false;
					}
					if (oReply.getItemOrders() != null) {
						ll_noorder.setVisibility(View.GONE);
						trafficorders.addAll(oReply.getItemOrders());
						// Compared with the literal 10, which equals pageSize. A first page of 10
						// is stored and load-more stays on. A first page of 4 is stored and
						// load-more turns off with the end footer. An empty later page hides the
						// empty view because earlier rows remain.
						if (oReply.getItemOrders().size() == 0) {
							if (isNoFirstPage) {
								ll_noorder.setVisibility(View.GONE);
							} else {
								ll_noorder.setVisibility(View.VISIBLE);
							}
							xlistView.setPullLoadEnable(false);
							xlistView.setNoLoadFooterView("", null);
						} else if (oReply.getItemOrders().size() == 10) {
							// Only first pages, where isNoFirstPage is false, are written, so the
							// database holds the rows from the latest first-page reply.
							if (!isNoFirstPage) {//如果是刷新的时候加载到第一页就插入数据库
								DBManager.Instance().insertTrafficOrders(oReply);
							}
							xlistView.setPullLoadEnable(true);
						} else if (oReply.getItemOrders().size() < 10) {
							if (!isNoFirstPage) {
								DBManager.Instance().insertTrafficOrders(oReply);
							}
							xlistView.setPullLoadEnable(false);
							xlistView.setNoLoadFooterView("", null);
						}
						adapter.notifyDataSetChanged();
					} else {
						ll_noorder.setVisibility(View.VISIBLE);
						xlistView.setNoLoadFooterView("", null);
					}
					UIsUtil.displayViewWithDataSize(ll_noorder, trafficorders.size());
				} else {
					// A non-zero reply code on a load-more undoes its offset step, for example 30
					// back to 20, so retrying requests the same page.
					if (isNoFirstPage) {
						currentPagePOS -= pageSize;
					}
					DialogHelper.dismissLoading();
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
				// Failure rolls back a load-more offset like the error branch above. It shows no
				// toast and does not update ll_noorder, so the empty view keeps its earlier state.
				if (isNoFirstPage) {
					currentPagePOS -= pageSize;
				}
				DialogHelper.dismissLoading();
				xlistView.stopLoadMore();
				xlistView.stopRefresh();
			}
		});
	}

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	private void initView(View view) {
		trafficorders = new ArrayList<Bean_order_list.ItemOrder>();
		adapter = new TraffiCorderAdapter(trafficorders, getActivity());
		ll_noorder = (LinearLayout) view.findViewById(R.id.ll_noorder);
		ll_noorder.setVisibility(View.VISIBLE);
		xlistView = (XListView) view.findViewById(R.id.xlistView);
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
		isclearList = true;
		reflesh = false;
		isNoFirstPage = false;
		currentPagePOS = 0;
		loadNetWork();
	}

	@Override
	public void onLoadMore() {
		isNoFirstPage = true;
		reflesh = false;
		if (trafficorders.size() - 1 >= 0) {
			lastId = trafficorders.get(trafficorders.size() - 1).getId();
		}
		// Adds one page to the offset before the request. The callbacks subtract it again if the
		// request does not succeed.
		currentPagePOS = currentPagePOS + pageSize;
		loadNetWork();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (ListUtil.isEmpty(trafficorders)) {
			return;
		}
		// Item rows start at adapter position 1. Position 2 opens trafficorders.get(1), and
		// position 0 or any position beyond the list size is ignored. Only the order id is passed
		// on, as the "id" extra.
		if (position <= trafficorders.size() && (position - 1) >= 0) {
			Bean_order_list.ItemOrder itemorder = trafficorders.get(position - 1);
			Intent intent = new Intent(mActivity, OrderTrafficInfoActivity.class);
			intent.putExtra("id", itemorder.getId());
			startActivity(intent);
		}
	}
}
