/*
 * Shows oil card recharge orders in tabs. The layout's tab strip is bound to a ViewPager whose
 * adapter creates one OialCardRechargeFragment per tab title. Each page receives the status code
 * at its own index, plus its position, as arguments. initView must run before initData, because
 * initData attaches the adapter and indicator to the views it finds.
 */
package com.syratix.carzs.activity.wxby;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syratix.carzs.R;
import com.syratix.carzs.fragement.base.BaseFragment;
import com.syratix.carzs.fragement.myorder.OialCardRechargeFragment;

/**
 * 我的加油卡充值
 */
public class Fragment_jykcz extends BaseFragment {
    private View rootview;
    TabHorizontalScrollView indicator;
    ViewPager vp;
    private PageIndicatorAdapter adapter;

    /**
     * Parallel to status: tab i shows tabDatas[i] and passes status[i], so both arrays must keep
     * the same length. Example: position 2 shows the third title and passes status 1.
     */
    private String[] tabDatas = {"全部", "待付款", "充值成功", "已关闭"};
    private int status[] = {100, 0, 1, 6};

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.frament_jykcz, null);
        initView();
        initData();
        return rootview;
    }

    private void initData() {
        // Uses the child manager because the pages are nested inside this fragment.
        adapter = new PageIndicatorAdapter(getChildFragmentManager());
        vp.setAdapter(adapter);
        // Here the limit is 3 for four tabs, so every other page stays alive and switching tabs
        // never rebuilds a list.
        vp.setOffscreenPageLimit(tabDatas.length - 1);
        indicator.setViewPager(vp);

    }

    private void initView() {
        indicator = (TabHorizontalScrollView) rootview.findViewById(R.id.tabs_jykcz);
        vp = (ViewPager) rootview.findViewById(R.id.vp_jykcz);
    }

    public class PageIndicatorAdapter extends FragmentPagerAdapter {

        public PageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getCount returns 0 for an empty array, so the pager never asks for a page in that
            // case.
            if (tabDatas.length == 0) {
                return null;
            } else {
                Fragment fragment = new OialCardRechargeFragment();
                Bundle args = new Bundle();
                args.putInt("status", status[position]);
                args.putInt("position", position);
                fragment.setArguments(args);
                return fragment;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index within the titles array.
            return tabDatas[position % tabDatas.length];
        }

        @Override
        public int getCount() {
            return tabDatas.length;
        }

    }
}
