/*
 * Shows the user's paged list of type "1" orders, fetched from the server, with a local database
 * copy shown when there is no network. querycachedate reads the cached rows on a background thread
 * and passes the rest of the work to Tool.post, which either calls loadNetWork or displays those
 * rows. loadNetWork requests one page at offset currentPagePOS. Its callback appends that page,
 * saves first pages to the database and turns load-more on or off. onRefresh and onLoadMore set
 * isclearList, isNoFirstPage and reflesh before calling loadNetWork, and the callback reads these
 * flags to decide what to do.
 */
package com.syratix.carzs.fragement.myorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.syratix.carzs.R;
import com.syratix.carzs.activity.oilcard.OilCardDetailActivity;
import com.syratix.carzs.activity.wxby.Bean_order_list;
import com.syratix.carzs.adapter.OilOrderAdapter;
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
 * @ClassName OialCardRechargeFragment
 * @Description:油卡充值订单列表
 */
public class OialCardRechargeFragment extends BaseFragment implements XListView.IXListViewListener,
		AdapterView.OnItemClickListener {
	private XListView xlistView;
	private List<Bean_order_list.ItemOrder> oilorders;
	private long lastId;
	private Activity mActivity;
	private OilOrderAdapter adapter;
	private int position;
	private LinearLayout ll_noorder;
	private boolean reflesh = true;
	private boolean isclearList = true;
	private boolean isNoFirstPage = false;
	/**
	 * Status filter read from the arguments. The value 100 leaves the status parameter out of the
	 * request.
	 */
	private int status = 100;
	private int pageSize = 10;
	/**
	 * Offset sent as "start". It moves by pageSize on each load-more, for example 0, 10, 20, and
	 * is stepped back when that request fails.
	 */
	private int currentPagePOS = 0;

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragement_oialcardrecharge, null);
		initBundle();
		initView(view);
		// The fragment at position 0 loads as soon as its view exists. Other positions wait for
		// onLazyLoad from BaseFragment.
		if (position == 0) {
			querycachedate();
		}
		return view;
	}

	@Override
	protected void onLazyLoad() {
		super.onLazyLoad();
		if (position != 0) {
			querycachedate();
		}
	}

	private void initBundle() {
		Bundle bundle = getArguments();
		// getArguments must return a Bundle. A missing key reads as 0, so a fragment without
		// "position" loads at creation and sends status 0.
		status = bundle.getInt("status");
		position = bundle.getInt("position");
	}

	private void querycachedate() {
		// The database query runs on a new thread. The list and view updates are handed to
		// Tool.post rather than made on that thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final List<Bean_order_list.ItemOrder> sqlList = DBManager.Instance().queryOilOrder();
				Tool.post(new Runnable() {
					@Override
					public void run() {
						if (Tool.isNetworkConnected(mActivity)) {
							loadNetWork();
						} else {//去查询本地数据库
							// Offline, the cached rows are appended to whatever the list already
							// holds.
							oilorders.addAll(sqlList);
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
		// reflesh stays true until the first pull-to-refresh or load-more. This means only the
		// initial load shows the loading dialog.
		if (reflesh) {
			DialogHelper.showLoading(getActivity(), R.drawable.loading_c);
		} else {
			DialogHelper.dismissLoading();
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("pageSize", pageSize);
		if (status != 100) {
			params.put("status", status);
		}
		params.put("start", currentPagePOS);
		// Order type "1" selects this list's orders. OnLinePaymentFragment sends "2" to the same
		// orderlist call.
		params.put("type", "1");
		HttpManagerByJson.orderlist(getActivity(), params, new OkHttpJsonUtil.HttpCallBack() {
			@Override
			public void onSuccss(String json, int replyCode) {
				DialogHelper.dismissLoading();
				if (replyCode == 0) {
					Bean_order_list oReply = JSON.parseObject(json, Bean_order_list.class);
					xlistView.setPullLoadEnable(true);
					xlistView.stopLoadMore();
					xlistView.stopRefresh();
					long currTime = System.currentTimeMillis();
					xlistView.setLastRefreshTime(currTime);
					PreferenceApp.getInstance().setLongValue("lastRefTime", currTime);
					// onRefresh only raises isclearList. The old rows are dropped here, once a
					// successful reply arrives, and only for the first reply after each refresh.
					if (isclearList) {
						oilorders.clear();
						isclearList = false;
					}
					if (oReply.getItemOrders() != null) {
						ll_noorder.setVisibility(View.GONE);
						oilorders.addAll(oReply.getItemOrders());
						// Page sizes are compared with the literal 10, which matches pageSize. A
						// first page of 10 is saved and load-more stays on. A first page of 7 is
						// saved and load-more turns off with the end footer. An empty later page
						// keeps the empty view hidden because earlier rows are still shown.
						if (oReply.getItemOrders().size() == 0) {//根据返回的集合判断  当前请求是否有更多数据
							if (isNoFirstPage) {
								ll_noorder.setVisibility(View.GONE);
							} else {
								ll_noorder.setVisibility(View.VISIBLE);
							}
							xlistView.setPullLoadEnable(false);
							xlistView.setNoLoadFooterView("", null);
						} else if (oReply.getItemOrders().size() == 10) {
							if (!isNoFirstPage) {//如果是刷新的时候加载到第一页就插入数据库
								DBManager.Instance().insertOialCardOrders(oReply);
							}
							xlistView.setPullLoadEnable(true);
						} else if (oReply.getItemOrders().size() < 10) {
							if (!isNoFirstPage) {
								DBManager.Instance().insertOialCardOrders(oReply);
							}
							xlistView.setPullLoadEnable(false);
							xlistView.setNoLoadFooterView("", null);
						}
						adapter.notifyDataSetChanged();
					} else {
						xlistView.setNoLoadFooterView("", null);
						ll_noorder.setVisibility(View.VISIBLE);
					}
					UIsUtil.displayViewWithDataSize(ll_noorder, oilorders.size());
				} else {
					// A non-zero reply code on a load-more undoes its offset step, for example 20
					// back to 10, so the next load-more asks for the same page again.
					if (isNoFirstPage) {
						currentPagePOS -= pageSize;
					}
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
				ToastUtil.showToastSafe(error);
				// A failure on load-more takes back its offset step, as with a non-zero reply
				// code. A failed refresh leaves the offset at 0.
				if (isNoFirstPage) {
					currentPagePOS -= pageSize;
				}
				DialogHelper.dismissLoading();
				xlistView.stopLoadMore();
				xlistView.stopRefresh();
				UIsUtil.displayViewWithDataSize(ll_noorder, oilorders.size());
			}
		});
	}

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	private void initView(View view) {
		oilorders = new ArrayList<Bean_order_list.ItemOrder>();
		adapter = new OilOrderAdapter(oilorders, getActivity());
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
		if (oilorders.size() - 1 >= 0) {
			lastId = oilorders.get(oilorders.size() - 1).getId();
		}
		currentPagePOS = currentPagePOS + pageSize;
		loadNetWork();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (ListUtil.isEmpty(oilorders)) {
			return;
		}
		// Item rows start at adapter position 1. Position 1 maps to oilorders.get(0), while
		// position 0 and any position past the list size are ignored.
		if (position <= oilorders.size() && (position - 1) >= 0) {
			long orderid = oilorders.get(position - 1).getId();
			Intent intent = new Intent(mActivity, OilCardDetailActivity.class);
			intent.putExtra("goods_id", orderid);
			intent.putExtra("ischuandi", false);
			intent.putExtra("status", oilorders.get(position - 1).getStatus());
			startActivity(intent);
		}
	}
}
