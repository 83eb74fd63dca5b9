/*
 * Hosts three order-list fragments in one container and lets the user switch among them from a
 * drop-down opened by the title bar. Counts and a starting index arrive as intent extras. initView
 * builds the title view and the fragment list, then initData builds the title entries and shows
 * the fragment at sortIndex. The two lists share the same order, so a position chosen in the popup
 * selects both the fragment and its title. Fragments are added once, tagged by class name, and
 * afterwards hidden and shown rather than recreated.
 */
package com.syratix.carzs.activity.wxby;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syratix.carzs.R;
import com.syratix.carzs.base.BaseApplication;
import com.syratix.carzs.base.HttpActivity;
import com.syratix.carzs.util.AnimotionUtil;
import com.syratix.carzs.util.LogUtil;
import com.syratix.carzs.util.MyCommonAdapter;
import com.syratix.carzs.util.PopupUtil;

import java.util.ArrayList;
import java.util.List;

public class Activity_order_list extends HttpActivity implements View.OnClickListener {
    private ImageView img_wxby_title;
    private TextView tv_wxby_title;
    private List<Bean_wxbylist_title> titleBeans;
    private List<Fragment> fragments;
    private Fragment f_wxby, f_jykcz, f_wzjf;
    /**
     * Index of the selected entry in both titleBeans and fragments; read from FLAG_INDEX and
     * updated by popup clicks, with valid values 0 to 2.
     */
    private int sortIndex = 0;
    @Bind(R.id.fr_content)
    FrameLayout frContent;
    /**
     * Fragment now on screen; setCurrentFragment hides it before it shows the next one.
     */
    private Fragment mCurrentFrgment;
    private int oilNum;
    private int trafficwzNum;
    private int valuationNum;
    /**
     * Intent extra key for the starting index; when it is absent the index is 0, the first entry.
     */
    public static final String FLAG_INDEX = "flag_index";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.getApplication().addActivity(this);
        setContentView(R.layout.activity_wxby_list);
        // Binds frContent after setContentView has put fr_content into the view tree.
        ButterKnife.bind(this);
        // Extras are read before initView and initData, since the counts and sortIndex feed the
        // titles and the first fragment.
        initBudle();
        initView();
        // Must run after initView: it needs the fragment list and tv_wxby_title that initView
        // creates.
        initData();
    }

    private void initBudle() {
        Intent intent = getIntent();
        oilNum = intent.getIntExtra("oilNum", 0);
        trafficwzNum = intent.getIntExtra("trafficwzNum", 0);
        valuationNum = intent.getIntExtra("valuationNum", 0);
        sortIndex = intent.getIntExtra(FLAG_INDEX, 0);
    }

    private void initData() {
        Bean_wxbylist_title title_wxby = new Bean_wxbylist_title();
        title_wxby.setTitle("维修保养");
        title_wxby.setItem_text(join(title_wxby.getTitle(), valuationNum));
        Bean_wxbylist_title title_wzjf = new Bean_wxbylist_title();
        title_wzjf.setTitle("违章缴费");
        title_wzjf.setItem_text(join(title_wzjf.getTitle(), trafficwzNum));
        Bean_wxbylist_title title_jykcz = new Bean_wxbylist_title();
        title_jykcz.setTitle("加油卡充值");
        title_jykcz.setItem_text(join(title_jykcz.getTitle(), oilNum));
        // Entries are added in the same order as in initFragment, so index i names fragment i.
        titleBeans = new ArrayList<>();
        titleBeans.add(title_wzjf);
        titleBeans.add(title_wxby);
        titleBeans.add(title_jykcz);
        setCurrentFragment(sortIndex);
        // The bar shows the bare title; the count suffix only appears in the popup rows.
        tv_wxby_title.setText(titleBeans.get(sortIndex).getTitle());
    }

    /**
     * Appends the count in brackets only when it is positive. For example, num 3 turns the title
     * into the title followed by " (3)", while 0 or a negative count leaves the title unchanged.
     */
    private String join(String s, int num) {
        StringBuilder str = new StringBuilder();
        str.append(s);
        if (num > 0) {
            str.append(" (").append(num).append(")");
        }
        return str.toString();
    }

    private void initView() {
        setLeftItem(R.layout.navigation_item_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initTitle();
        initFragment();
    }

    private void initFragment() {
        f_wxby = new Fragment_wxby();
        f_jykcz = new Fragment_jykcz();
        f_wzjf = new Fragment_wzjf();
        fragments = new ArrayList<>();
        // This order must match titleBeans in initData, because both lists are read with the same
        // index.
        fragments.add(f_wzjf);
        fragments.add(f_wxby);
        fragments.add(f_jykcz);
    }

    LinearLayout title_view;

    private void initTitle() {
        // Inflated with no parent, then handed to setTitleView as the title bar content.
        title_view = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.title_wxby, null);
        tv_wxby_title = (TextView) title_view.findViewById(R.id.tv_wxby_title);
        img_wxby_title = (ImageView) title_view.findViewById(R.id.img_wxby_title);
        setTitleView(title_view);
        title_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns the arrow from 0 to 180 degrees as the popup opens; the dismiss listener
                // turns it back.
                AnimotionUtil.startRotationAnim(img_wxby_title, 0, 180);
                showTitlePop(v);
            }
        });
    }

    private void showTitlePop(View v) {
        LogUtil.print("title数据长度" + titleBeans.size());
        PopupUtil.showInDrop(this, R.layout.popup_wxby, v, new PopupUtil.ShowListener() {
            @Override
            public void onShow(View view, final PopupWindow popupWindow) {
                ListView lv_wxby = (ListView) view.findViewById(R.id.lv_wxby);
                // Rows are bound from titleBeans. The row at sortIndex is highlighted and shows
                // its arrow; the others get the default colour with the arrow gone.
                MyCommonAdapter adapter = new MyCommonAdapter<Bean_wxbylist_title>(Activity_order_list.this, R.layout.item_wxby_title) {
                    @Override
                    public void setItemView(MyCommonAdapter.MyViewHolder viewHolder, Bean_wxbylist_title item, final int position) {
                        final TextView tv_wxby_title = (TextView) viewHolder.getView(R.id.tv_wxby_title);
                        final ImageView ivArrow = (ImageView) viewHolder.getView(R.id.iv_arrow);
                        tv_wxby_title.setText(item.getItem_text());
                        // Both branches set the colour and the arrow visibility, so a reused row
                        // view does not keep the highlight of an earlier position.
                        if (position == sortIndex) {
                            tv_wxby_title.setTextColor(Color.parseColor("#03a2fc"));
                            ivArrow.setVisibility(View.VISIBLE);
                        } else {
                            tv_wxby_title.setTextColor(0xff393939);
                            ivArrow.setVisibility(View.GONE);
                        }
                        tv_wxby_title.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LogUtil.print("点击pos" + position);
                                // Updates the selection before dismissing, so the next popup
                                // highlights this row. The bar then gets the bare title, and the
                                // fragment at the same position is shown.
                                sortIndex = position;
                                tv_wxby_title.setTextColor(Color.parseColor("#03a2fc"));
                                ivArrow.setVisibility(View.VISIBLE);
                                popupWindow.dismiss();
                                Activity_order_list.this.tv_wxby_title.setText(item.getTitle());
                                setCurrentFragment(position);
                            }
                        });
                    }
                };
                lv_wxby.setAdapter(adapter);
                adapter.setData(titleBeans);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        AnimotionUtil.startRotationAnim(img_wxby_title, 180, 0);
                    }
                });
            }
        });
    }

    private void addFragmentToStack(Fragment fragment) {
        frContent.removeAllViews();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fr_content, fragment);
        ft.commit();
    }

    /**
     * Works in one transaction: it hides the current fragment, then looks up the target by its
     * class-name tag so that an instance the manager already holds is reused. It adds the fragment
     * with that tag the first time and otherwise shows it. For example, choosing index 1 a second
     * time finds the tagged instance, which is already added, so only show is called.
     */
    private void setCurrentFragment(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (mCurrentFrgment != null) {
            ft.hide(mCurrentFrgment);
        }
        // The class name serves as the tag because each of the three fragments has its own class.
        String tag = fragments.get(index).getClass().getName();
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = fragments.get(index);
        }
        mCurrentFrgment = fragment;
        // An instance found by tag is already added; a list instance not yet in the manager takes
        // the add branch.
        if (fragment.isAdded() == false) {
            ft.add(R.id.fr_content, fragment, fragment.getClass().getName());
        } else {
            ft.show(fragment);
        }
        // commit schedules the hide, add and show to run later rather than applying them at once.
        ft.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the views bound in onCreate.
        ButterKnife.unbind(this);
    }
}
