/*
 * Shows coupons in three swipeable tabs, one per coupon state. initView inflates a tab strip into
 * the tab container and builds three pages. Each page hosts a CardFragment whose arguments carry
 * the BIND, EXPIRE or USED card type value. The pages go to a ViewPager that is then linked to the
 * SmartTabLayout. Each fragment loads its own list, so the activity holds no coupon data.
 */
package com.syratix.carzs.activity.card;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.syratix.carzs.R;
import com.syratix.carzs.base.HttpActivity;
import com.syratix.carzs.manager.data.modules.CardModule;

public class CardActivity extends HttpActivity {


    /**
     * Starts CardActivity from the given activity.
     */
    public static void start(Activity activity) {
        // Explicit intent with no extras; the activity takes nothing from its caller.
        Intent intent = new Intent();
        intent.setClass(activity, CardActivity.class);
        activity.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card);
        setTitle("优惠券");
        initView();
    }

    public FrameLayout tab;
    public ViewPager viewPager;
    FragmentPagerItems fragmentPagerItems;

    MyFragmentPagerItemAdapter myFragmentPagerItemAdapter;

    SmartTabLayout smartTabLayout;

    private void initView() {
        tab = (FrameLayout) findViewById(R.id.tab);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The tab strip layout is added at runtime, so the SmartTabLayout is looked up inside the
        // tab container rather than the whole window.
        tab.addView(LayoutInflater.from(this).inflate(R.layout.item_distribute_evenly, tab, false));
        smartTabLayout = (SmartTabLayout) tab.findViewById(R.id.viewpagertab);

        fragmentPagerItems = new FragmentPagerItems(this);
        // Page order sets tab order: unused coupons, then expired, then used; the string given to
        // each page is the title its tab shows.
        fragmentPagerItems.add(FragmentPagerItem.of(getString(R.string.card_notuse), CardFragment.class, CardFragment.getArgs(CardModule.CardType.BIND.getValue())));
        fragmentPagerItems.add(FragmentPagerItem.of(getString(R.string.qita_timeout), CardFragment.class, CardFragment.getArgs(CardModule.CardType.EXPIRE.getValue())));
        fragmentPagerItems.add(FragmentPagerItem.of(getString(R.string.qita_used), CardFragment.class, CardFragment.getArgs(CardModule.CardType.USED.getValue())));


        myFragmentPagerItemAdapter = new CardActivity.MyFragmentPagerItemAdapter(getSupportFragmentManager(), fragmentPagerItems);
        // The adapter is set before setViewPager so the tab strip can build its tabs from pages
        // that already exist.
        viewPager.setAdapter(myFragmentPagerItemAdapter);
        smartTabLayout.setViewPager(viewPager);


    }

    class MyFragmentPagerItemAdapter extends FragmentPagerItemAdapter {


        public MyFragmentPagerItemAdapter(FragmentManager fm, FragmentPagerItems pages) {
            super(fm, pages);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Returns the title given to FragmentPagerItem.of in initView.
            return super.getPageTitle(position);


        }

    }


}
