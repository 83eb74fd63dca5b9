/*
 * Shows the user's orders as two tabs, online payments and oil-card recharges, each held by a
 * fragment in the R.id.fl container. The online-payment fragment is added when the screen is
 * built. The recharge fragment is added on its first tab tap. Later taps hide one fragment and
 * show the other. Fragments are found by their tags ("onlinepayment", "oialcardrecharge"), so
 * instances the FragmentManager already holds are reused rather than duplicated. The toolbar back
 * item and the hardware back key share one rule: when the "flags" extra equals "2", MainActivity
 * is started, and otherwise the activity finishes.
 */
package com.syratix.carzs.activity.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syratix.carzs.MainActivity;
import com.syratix.carzs.R;
import com.syratix.carzs.fragement.base.HttpFragmentActivity;
import com.syratix.carzs.fragement.myorder.OialCardRechargeFragment;
import com.syratix.carzs.fragement.myorder.OnLinePaymentFragment;

/**
 * 我的订单（在线支付列表，油卡充值订单列表）
 *
 */
public class MyOrderActivity extends HttpFragmentActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myorder);
        setTitle(getString(R.string.myOrder));
        initdata();
        initview();
    }

    /** 返回点击的标记 */
    private String flags;
    private Bundle extras;

    /** 初始化数据源数据 */
    private void initdata() {
        // Extras are null when the launching Intent carried none; flags then stays null and back
        // simply finishes.
        extras = getIntent().getExtras();
        if (extras!=null)
            flags = getIntent().getExtras().getString("flags");
    }

    private FragmentManager fm;
    private LinearLayout ll_onlinepayment;
    private LinearLayout ll_oialcardrecharge;
    private TextView tv_onlinepayment;
    private TextView tv_oialcardrecharge;
    private Fragment onlinepaymentFragment;
    private Fragment oialcardrechargeFragment;

    private View view1;
    private View view2;

    private void initview() {
        // This branch starts MainActivity without calling finish(), so this activity stays on the
        // back stack beneath it.
        setLeftItem(R.layout.navigation_item_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(flags)&&flags.equals("2")){
                    startActivity(new Intent(MyOrderActivity.this, MainActivity.class));
                }else {
                    finish();
                }
            }
        });
        fm = getSupportFragmentManager();
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        ll_onlinepayment = (LinearLayout) findViewById(R.id.ll_onlinepayment);
        ll_onlinepayment.setOnClickListener(this);
        ll_oialcardrecharge = (LinearLayout) findViewById(R.id.ll_oialcardrecharge);
        ll_oialcardrecharge.setOnClickListener(this);

        tv_onlinepayment = (TextView) findViewById(R.id.tv_onlinepayment);
        tv_oialcardrecharge = (TextView) findViewById(R.id.tv_oialcardrecharge);
        // Skipping the add when the tag already exists avoids a second copy after the
        // FragmentManager restores fragments, for example on recreation; onlinepaymentFragment is
        // then left unset, which onClick covers by looking it up again.
        if (fm.findFragmentByTag("onlinepayment") == null) {
            FragmentTransaction ft = fm.beginTransaction();
            onlinepaymentFragment = new OnLinePaymentFragment();
            onlinepaymentFragment.setArguments(onlineArgs());
            ft.add(R.id.fl, onlinepaymentFragment, "onlinepayment");
            ft.commit();
        }
    }

    @Override
    public void onClick(View v) {
        // Both fields are refreshed by tag on every tap, because they may be null or stale after
        // recreation or before the first add.
        onlinepaymentFragment = fm.findFragmentByTag("onlinepayment");
        oialcardrechargeFragment = fm.findFragmentByTag("oialcardrecharge");
        switch (v.getId()) {
            case R.id.ll_onlinepayment:
                // view1 and view2 are the tab indicators; exactly one is visible, and the selected
                // tab's label gets tv_cpcc while the other gets tv_co.
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.GONE);
                tv_onlinepayment.setTextColor(getResources().getColor(R.color.tv_cpcc));
                tv_oialcardrecharge.setTextColor(getResources().getColor(R.color.tv_co));
                // Hiding the other tab and showing or adding this one happen in one transaction,
                // so a single commit switches the tabs.
                FragmentTransaction ft = fm.beginTransaction();
                if (oialcardrechargeFragment != null) {
                    ft.hide(oialcardrechargeFragment);
                }
                if (onlinepaymentFragment == null) {
                    onlinepaymentFragment = new OnLinePaymentFragment();
                    onlinepaymentFragment.setArguments(onlineArgs());
                    ft.add(R.id.fl, onlinepaymentFragment, "onlinepayment");
                } else {
                    ft.show(onlinepaymentFragment);
                }
                ft.commit();
                break;
            case R.id.ll_oialcardrecharge:
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.VISIBLE);
                tv_onlinepayment.setTextColor(getResources().getColor(R.color.tv_co));
                tv_oialcardrecharge.setTextColor(getResources().getColor(R.color.tv_cpcc));

                FragmentTransaction ft2 = fm.beginTransaction();
                if (onlinepaymentFragment != null) {
                    ft2.hide(onlinepaymentFragment);
                }
                if (oialcardrechargeFragment == null) {
                    oialcardrechargeFragment = new OialCardRechargeFragment();
                    Bundle args = new Bundle();
                    // The recharge fragment receives status as an int, while the online fragment
                    // receives it as a String through onlineArgs, so each fragment must read the
                    // key with the matching getter.
                    args.putInt("status", 100);
                    oialcardrechargeFragment.setArguments(args);
                    ft2.add(R.id.fl, oialcardrechargeFragment, "oialcardrecharge");
                } else {
                    ft2.show(oialcardrechargeFragment);
                }
                ft2.commit();
                break;
            default:
                break;
        }
    }

    /**
     * Used by both places that create the online-payment fragment, so the first add and any later
     * re-add get the same arguments: status "100" and position "0", both stored as Strings.
     */
    private Bundle onlineArgs() {
        Bundle args = new Bundle();
        args.putString("status", "100");
        args.putString("position", "0");
        return args;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Checking ACTION_UP runs the flag logic once per press rather than on both down and up;
        // the event still goes on to the superclass afterwards.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if(!TextUtils.isEmpty(flags)&&flags.equals("2")){
                startActivity(new Intent(MyOrderActivity.this, MainActivity.class));
            }else {
                finish();
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
