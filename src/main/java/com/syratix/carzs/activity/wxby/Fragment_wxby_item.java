/*
 * Shows one pageable, pull-to-refresh list of orders from the server, filtered by the status and
 * tab position in the fragment arguments. A load starts in loadData with a LoadType, which sets
 * the request offset. getRemoteData then posts the query, and its callback hands the parsed page
 * to precessData, which replaces or extends the list. The field type is shared by all three steps
 * and is read by the callback when the response arrives. It decides whether the page replaces the
 * list or is appended, and whether a failed request rolls the offset back. Position 0 loads on
 * each onResume; other positions load from onLazyLoad.
 */
package com.syratix.carzs.activity.wxby;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.syratix.carzs.R;
import com.syratix.carzs.carhepler.HttpManagerByJson;
import com.syratix.carzs.carhepler.LoadType;
import com.syratix.carzs.carhepler.OkHttpJsonUtil;
import com.syratix.carzs.fragement.base.BaseFragment;
import com.syratix.carzs.ptr.PtrDefaultHandler;
import com.syratix.carzs.ptr.PtrFrameLayout;
import com.syratix.carzs.util.DialogHelper;
import com.syratix.carzs.util.LogUtil;
import com.syratix.carzs.util.ToastUtil;
import com.syratix.carzs.util.UIsUtil;
import com.syratix.carzs.view.LoadMoreListView;
import com.syratix.carzs.view.RefreshHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 维修保养
 */
public class Fragment_wxby_item extends BaseFragment {

	private View rootview;
	private LoadMoreListView lv;
	/**
	 * Offset of the first order requested, counted in items: it steps by pageSize, so with
	 * pageSize 10 the starts run 0, 10, 20.
	 */
	private int currentPagePOS = 0;
	private LoadType type;
	private List<Bean_order_list.ItemOrder> datas = new ArrayList<>();
	private PtrFrameLayout view_refresh;
	/**
	 * 100 means no status filter, because getRemoteData leaves the status parameter out for it;
	 * initBundle overwrites this default from the arguments.
	 */
	private int status=100;
	private LinearLayout ll_noorder;
	private int pageSize=10;
	/**
	 * Tab index from the arguments; 0 is loaded from onResume and every other value from
	 * onLazyLoad.
	 */
	private int position ;
	private Adapter_wxby_item adapter;
	
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
		rootview = inflater.inflate(R.layout.frament_wxby_item, null);
		initBundle();
        initView();
		return rootview;
	}

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // Position 0 is left to onResume.
        if(position!= 0){
            type = LoadType.Dialog;
            loadData(type);
        }
    }

    @Override
	public void onResume() {
		super.onResume();
		// Reloads the first page with the loading dialog on every resume, so coming back to this
		// screen refreshes the first tab's list.
		if(position == 0){
            LogUtil.print("===22222====");
            type = LoadType.Dialog;
            loadData(type);
		}
	}
	
	private void initBundle() {
		Bundle bundle = getArguments();
		// Bundle.getInt returns 0 for a missing key, so an absent status filters on 0 rather than
		// meaning no filter.
		status = bundle.getInt("status");
		position = bundle.getInt("position");
	}


	private void loadData(LoadType type) {
		switch (type) {
		case Dialog:
			DialogHelper.showLoading(getActivity(),R.drawable.loading_c);
			// Dialog and Refresh both restart from offset 0; only Dialog shows the loading
			// indicator, which precessData or the error branches dismiss.
			currentPagePOS = 0;
			break;
		case Refresh:
			currentPagePOS = 0;
			break;
		case LoadMore:
			// Advances before the request; on an error or failure the callback subtracts pageSize
			// again, e.g. 20 → 30 → back to 20.
			currentPagePOS += pageSize;
			break;
		default:
			break;
		}
		getRemoteData();
	}

	private void getRemoteData() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("pageSize", pageSize);
		if (status!=100) {
			params.put("status", status);
		}
		params.put("start", currentPagePOS);
		params.put("type", 3);
        HttpManagerByJson.orderlist(getActivity(), params, new OkHttpJsonUtil.HttpCallBack() {
            @Override
            public void onSuccss(String data, int result) {

                // A nonzero result shows the server message if the body has one; the loading
                // indicators are cleared here as in onFailure.
                if(result == 0 ) {
                    Bean_order_list bean = JSON.parseObject(data, Bean_order_list.class);
                    precessData(bean);
                    // Runs after precessData so the empty view is judged against the list after
                    // this page was applied.
                    UIsUtil.displayViewWithDataSize(ll_noorder,datas.size());

                }else{
                    if (type == LoadType.LoadMore) {
                        // Undoes the advance made in loadData so the next load-more asks for the
                        // same offset again.
                        currentPagePOS -= pageSize;
                    }
                    view_refresh.refreshComplete();
                    DialogHelper.dismissLoading();
                    lv.setLoadMoreComplete();
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        if(jsonObject.has("message")){
                            ToastUtil.showToastSafe(jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String errMsg) {
                if (type == LoadType.LoadMore) {
                    currentPagePOS -= pageSize;
                }
                view_refresh.refreshComplete();
                DialogHelper.dismissLoading();
                lv.setLoadMoreComplete();
                // Unlike the nonzero-result branch, a network failure shows no toast and
                // re-evaluates the empty view against the data already held.
                UIsUtil.displayViewWithDataSize(ll_noorder,datas.size());
            }
        });

	}

	private void initView() {
		lv = (LoadMoreListView) rootview.findViewById(R.id.lv_wxby_item);
		ll_noorder = (LinearLayout) rootview.findViewById(R.id.ll_noorder);
		// The empty view starts visible until the first response decides.
		ll_noorder.setVisibility(View.VISIBLE);
		lv.setOnGetMoreListener(new LoadMoreListView.OnGetMoreListener() {

			@Override
			public void onGetMore() {
				type = LoadType.LoadMore;
				loadData(type);
			}
		});

		view_refresh = (PtrFrameLayout) rootview
				.findViewById(R.id.view_refresh);
		// The header is both set as the pull header view and registered as a UI handler, so it
		// follows the pull and refresh states.
		final RefreshHeader header = new RefreshHeader(getActivity());
		view_refresh.setHeaderView(header);
		view_refresh.addPtrUIHandler(header);
		view_refresh.setPtrHandler(new PtrDefaultHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				type = LoadType.Refresh;
				loadData(type);
			}
		});
	}

	private void precessData(Bean_order_list bean) {
		// A fresh adapter for each Dialog or Refresh load; LoadMore keeps the one already attached
		// so appended rows extend it.
		if (type != LoadType.LoadMore) adapter = new Adapter_wxby_item(getActivity());
		
		switch (type) {
		case Dialog:
            // This only shows the empty view; hiding it for a non-empty page is left to the
            // displayViewWithDataSize call after precessData.
            if((bean.getItemOrders() == null || bean.getItemOrders().size() == 0)&& ll_noorder.getVisibility() == View.GONE){
                ll_noorder.setVisibility(View.VISIBLE);
            }

            // datas now refers to the list returned by the bean, so later LoadMore pages are added
            // into that same list.
            datas = bean.getItemOrders() != null ? bean.getItemOrders() : new ArrayList<Bean_order_list.ItemOrder>();
			DialogHelper.dismissLoading();
			adapter.setDatas(datas);
			lv.setAdapter(adapter);
			break;
		case Refresh:
            if((bean.getItemOrders() == null || bean.getItemOrders().size() == 0) && ll_noorder.getVisibility() == View.GONE){
                ll_noorder.setVisibility(View.VISIBLE);
            }
            datas = bean.getItemOrders() != null ? bean.getItemOrders() : new ArrayList<Bean_order_list.ItemOrder>();
            adapter.setDatas(datas);
			lv.setAdapter(adapter);
			view_refresh.refreshComplete();
			break;
		case LoadMore:
			LogUtil.print("loadmore");
			// An empty page marks the end of the data so the list stops asking for more; the
			// offset stays advanced.
			if(bean.getItemOrders() == null || bean.getItemOrders().size() == 0){
				ToastUtil.showToastSafe("没有更多数据");
				lv.setHasMoreData(false);
			}else{
				// Appends to datas and hands the same list back to the adapter.
				datas.addAll(bean.getItemOrders());
				adapter.setDatas(datas);
			}
			lv.setLoadMoreComplete();;
			break;
		default:
			break;
		}
	}

}
