/*
 * Shows one pageable, pull-to-refresh list of orders for the status given in its arguments,
 * loading the first page when BaseFragment calls onLazyLoad. loadData sets the page counter for
 * the LoadType, and getRemoteData requests that page. On success the response's orders go into
 * datas, and precessData either binds them to a new adapter or merges them with the adapter's
 * current rows. The type field is shared across these steps and is read by the callback when the
 * response arrives.
 */
package com.syratix.carzs.activity.wxby;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.syratix.carzs.R;
import com.syratix.carzs.carhepler.HttpManagerByJson;
import com.syratix.carzs.carhepler.LoadType;
import com.syratix.carzs.carhepler.OkHttpJsonUtil;
import com.syratix.carzs.fragement.base.BaseFragment;
import com.syratix.carzs.ptr.PtrDefaultHandler;
import com.syratix.carzs.ptr.PtrFrameLayout;
import com.syratix.carzs.util.DialogHelper;
import com.syratix.carzs.util.ListUtil;
import com.syratix.carzs.util.LogUtil;
import com.syratix.carzs.util.ToastUtil;
import com.syratix.carzs.view.LoadMoreListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Item_jykcz extends BaseFragment {

	private View rootview;
	private LoadMoreListView lv;
	/**
	 * Page counter, not an item offset: LoadMore adds 1 and a failed LoadMore subtracts 1, e.g. 0
	 * → 1 → back to 0.
	 */
	private int currentPage = 0;
	private LoadType type;
	/**
	 * Holds the latest response's orders; precessData merges the earlier rows in for LoadMore.
	 */
	private List<Bean_order_list.ItemOrder> datas;
	private PtrFrameLayout view_refresh;

	private int status;
	private Adapter_jyk_item adapter;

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
        type = LoadType.Dialog;
        loadData(type);
    }

    private void initBundle() {
		Bundle bundle = getArguments();
		// Bundle.getInt yields 0 for a missing key, and only the value 100 drops the status
		// parameter from the request.
		status = bundle.getInt("status");
	}


	private void initView() {
		lv = (LoadMoreListView) rootview.findViewById(R.id.lv_wxby_item);
		lv.setOnGetMoreListener(new LoadMoreListView.OnGetMoreListener() {

			@Override
			public void onGetMore() {
				 type = LoadType.LoadMore;
				 loadData(type);
			}
		});
		
		view_refresh = (PtrFrameLayout) rootview
                .findViewById(R.id.view_refresh);
        view_refresh.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                type = LoadType.Refresh;
                loadData(type);
            }
        });
	}

	private void loadData(LoadType type) {
		switch (type) {
		case Dialog:
			DialogHelper.showLoading(getActivity(),R.drawable.loading_c);
			currentPage = 0;


			break;
		case Refresh:
			currentPage = 0;
			break;
		case LoadMore:
			currentPage ++;
			break;
		default:
			break;
		}
		getRemoteData();
	}

	private void getRemoteData() {
        Map<String, Object> params = new HashMap<String, Object>();
        if (status!=100) {
            params.put("status", status);
        }
        params.put("start", currentPage);
        // Unlike start, type is sent as a string value.
        params.put("type", "1");

        HttpManagerByJson.orderlist(getActivity(), params, new OkHttpJsonUtil.HttpCallBack() {
            @Override
            public void onSuccss(String data, int result) {

                if(result == 0 ) {
                    Bean_order_list bean = JSON.parseObject(data, Bean_order_list.class);
                    datas = bean.getItemOrders();
                    precessData();

                }else{
                    // Rolls back the increment from loadData so the same page is requested on the
                    // next load-more.
                    if (type == LoadType.LoadMore) currentPage--;
                    DialogHelper.dismissLoading();
                    lv.setLoadMoreComplete();
                    view_refresh.refreshComplete();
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
                // A network failure toasts the error text, while a nonzero result toasts only the
                // body's message when it has one.
                ToastUtil.showToastSafe(errMsg);
                if (type == LoadType.LoadMore) currentPage--;
                DialogHelper.dismissLoading();
                lv.setLoadMoreComplete();
                view_refresh.refreshComplete();
            }
        });

	}

	private void precessData() {
		if (type != LoadType.LoadMore) adapter = new Adapter_jyk_item(getActivity());
		// Dialog and Refresh set a new adapter on the list; LoadMore fills the attached one.
		switch (type) {
		case Dialog:
			DialogHelper.dismissLoading();
			adapter.setDatas(datas);
			lv.setAdapter(adapter);
			break;
		case Refresh:
			adapter.setDatas(datas);
			lv.setAdapter(adapter);
			view_refresh.refreshComplete();
			break;
		case LoadMore:
			LogUtil.print("loadmore");
			if(ListUtil.isEmpty(datas) || datas.size() == 0){
				ToastUtil.showToastSafe("没有更多数据");
				// An empty page stops further load-more requests; the counter stays advanced.
				lv.setHasMoreData(false);
			}else{
				// Puts the rows already shown in front of the new page, e.g. 10 shown plus 10 new
				// gives 20 in display order, then hands that list to the adapter.
				datas.addAll(0, adapter.datas);
				adapter.setDatas(datas);
			}
			lv.setLoadMoreComplete();;
			break;
		default:
			break;
		}
	}

}
