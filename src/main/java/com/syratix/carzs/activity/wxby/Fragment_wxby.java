/*
 * Hosts the maintenance and repair order tabs. A ViewPager fed by WXBYPageIndicatorAdapter creates
 * one Fragment_wxby_item per tab and hands it the status code and position for that tab. The tab
 * strip is attached after the adapter, so it reads the adapter's titles and page count. initView
 * must run before initData, which uses the views it finds.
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

/***
 * 我的保养和维修子界面
 */
public class Fragment_wxby extends BaseFragment {
    TabHorizontalScrollView indicator_wxby;
    ViewPager vpWxby;
    private WXBYPageIndicatorAdapter adapter;
    private View rootview;

    /**
     * Six titles paired by index with six status codes. Example: position 3 shows the fourth title
     * and passes status 2. A title without a matching status would throw in getItem.
     */
    private String[] tabDatas = {"全部", "待付款", "已付款", "付款失败", "已退款", "已关闭"};
    private int status[] = {100, 0, 1, 2, 5, 6};

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.frament_wxby, null);
        initView();
        initData();
        return rootview;
    }

    private void initData() {
        adapter = new WXBYPageIndicatorAdapter(getChildFragmentManager());
        // No offscreen limit is set, so ViewPager keeps its default of one page on each side and
        // detaches the fragments of farther tabs.
        vpWxby.setAdapter(adapter);
        indicator_wxby.setViewPager(vpWxby);
    }

    private void initView() {
        indicator_wxby = (TabHorizontalScrollView) rootview.findViewById(R.id.tabs_wxby);
        vpWxby = (ViewPager) rootview.findViewById(R.id.vp_wxby);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public class WXBYPageIndicatorAdapter extends FragmentPagerAdapter {

        public WXBYPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (tabDatas.length == 0) {
                return null;
            } else {
                // FragmentPagerAdapter calls getItem only when the child manager holds no fragment
                // for that position yet, so each page's arguments are fixed when it is first
                // created.
                Fragment fragment = new Fragment_wxby_item();
                Bundle args = new Bundle();
                args.putInt("status", status[position]);
                args.putInt("position", position);
                fragment.setArguments(args);
                return fragment;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the same array that sets the page count, so every position has a
            // title.
            return tabDatas[position % tabDatas.length];
        }

        @Override
        public int getCount() {
            return tabDatas.length;
        }

    }
}
