/*
 * Shows news categories as swipeable tabs. Once the view is bound, it asks the server for the
 * category list and parses the JSON reply into Response_NewsClass. It then hands the entries to a
 * pager adapter that creates one Fragment_NewsItem per category, and the tab strip follows the
 * pager. The adapter is built before the request, and the callback touches views only while they
 * are still bound.
 */
package com.syratix.carzs.activity.carnews;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.syratix.carzs.R;
import com.syratix.carzs.carhepler.CarKey;
import com.syratix.carzs.carhepler.HttpManager;
import com.syratix.carzs.carhepler.OkHttpUtil;
import com.syratix.carzs.carhepler.TabHorizontalScrollView;
import com.syratix.carzs.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class Fragment_BuyGuide extends Fragment{

	@Bind(R.id.fr_head)
	FrameLayout frHead;
	@Bind(R.id.tabs)
	TabHorizontalScrollView tabs;
	@Bind(R.id.vp)
	ViewPager vp;
	private TabPageIndicatorAdapter adapter;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.activity_buyguidenew, null);
		ButterKnife.bind(this, mainView);
		initView();
		initData();
		return mainView;
	}

	private void initView(){
		initHead();
	}

	private void initHead(){

	}

	private void initData(){
		adapter = new TabPageIndicatorAdapter(getChildFragmentManager());
		HttpManager.getNewsClass(getActivity(), new OkHttpUtil.HttpCallBack() {
			@Override
			public void onSuccss(String json) {
				Response_NewsClass response_newsClass = JSON.parseObject(json,Response_NewsClass.class);
				List<Response_NewsClass.DataEntity> data = response_newsClass.getData();
				// An empty list leaves the pager without an adapter, so no tabs or pages appear.
				if(ListUtil.isEmpty(data)){
					return;
				}
				// The reply can arrive after onDestroyView has unbound the views and nulled vp;
				// this check skips the update in that case.
				if(adapter != null && vp != null){
					adapter.setData(data);
					vp.setAdapter(adapter);
					// Keeps every other page alive, e.g. 5 categories give a limit of 4, so
					// swiping never recreates a page.
					vp.setOffscreenPageLimit(adapter.getCount()-1);
					tabs.setViewPager(vp);
				}
			}

			@Override
			public void onFailure(String error) {

			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	class TabPageIndicatorAdapter extends FragmentPagerAdapter {

		List<Response_NewsClass.DataEntity> data = new ArrayList<Response_NewsClass.DataEntity>();

		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}

		public void setData(List<Response_NewsClass.DataEntity> data){
			this.data = data;
			notifyDataSetChanged();
		}

		@Override
		public Fragment getItem(int position) {
			if(data.isEmpty())
				return null;
			Fragment fragment = new Fragment_NewsItem();
			Bundle tmpb = new Bundle();
			// Each page gets its category id, name and index through arguments, which survive the
			// fragment being recreated.
			tmpb.putInt(CarKey.NewsClassId,data.get(position).getClassifyId());
			tmpb.putString(CarKey.NewsClassName,data.get(position).getClassifyName());
			tmpb.putInt(CarKey.NewsClassPosition,position);
			fragment.setArguments(tmpb);
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo maps any position onto the list, e.g. position 7 with 5 categories reads
			// entry 2.
			return data.get(position % data.size()).getClassifyName();
		}

		@Override
		public int getCount() {
			return data.size();
		}
	}


}
