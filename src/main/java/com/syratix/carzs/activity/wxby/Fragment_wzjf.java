/*
 * Hosts a ViewPager of order-list tabs with a scrolling tab strip, one OnLinePaymentFragment per
 * entry of tabDatas. initView must run before initData, because initData binds the adapter and the
 * indicator to the views found there. Each page gets its status code and position as string
 * arguments, both taken at the same index in tabDatas and status.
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
import com.syratix.carzs.fragement.myorder.OnLinePaymentFragment;

/**
 * 违章缴费
 */
public class Fragment_wzjf extends BaseFragment {

    private View rootview;
    TabHorizontalScrollView indicator;
    ViewPager vp;
    private PageIndicatorAdapter adapter;
    private String[] tabDatas = new String[]{"全部", "待付款",
            "已缴费", "已退款", "已关闭"};
    /**
     * Parallel to tabDatas: the status sent for tab i is status[i], so both arrays must keep the
     * same length and order.
     */
    private int[] status = new int[]{100, 0, 1, 5, 6};

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.frament_wzjf, null);
        initView();
        initData();
        return rootview;
    }

    private void initData() {
        adapter = new PageIndicatorAdapter(getChildFragmentManager());
        vp.setAdapter(adapter);
        // Keeps all other pages alive, e.g. 5 tabs give a limit of 4, so switching tabs does not
        // recreate their fragments.
        vp.setOffscreenPageLimit(tabDatas.length - 1);
        // Bound after vp has its adapter, since the indicator takes titles and count from the
        // pager.
        indicator.setViewPager(vp);
    }


    private void initView() {
        indicator = (TabHorizontalScrollView) rootview.findViewById(R.id.tabs_wzjf);
        vp = (ViewPager) rootview.findViewById(R.id.vp_wzjf);


    }

    public class PageIndicatorAdapter extends FragmentPagerAdapter {

        public PageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // The null case arises only with no tabs, and then getCount also reports zero pages.
            OnLinePaymentFragment fragment = tabDatas.length == 0 ? null
                    : new OnLinePaymentFragment();
            if (fragment != null) {
                Bundle bundle = new Bundle();
                // Values are stored as strings, e.g. position 2 gets status "1" and position "2".
                bundle.putString("status", String.valueOf(status[position]));
                bundle.putString("position", String.valueOf(position));
                fragment.setArguments(bundle);
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabDatas[position % tabDatas.length];
        }

        @Override
        public int getCount() {
            return tabDatas.length;
        }

    }
}
