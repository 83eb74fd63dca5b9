/*
 * Shows a toolbox screen with two grids of tiles, one for deals and one for services, each filled
 * with fixed local tiles followed by tiles fetched from the server. onCreate binds views, builds
 * the lists and adapters in initview, then calls loadnetwork, whose callbacks append items and
 * refresh both adapters. Click handlers map the fixed positions in each grid to specific screens
 * and send any later tile to a web page using its own link and name. A back press is passed on to
 * the default handling only within one second of the previous press.
 */
package com.syratix.carzs.activity.box;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;
import com.syratix.carzs.R;
import com.syratix.carzs.activity.cxjsj.CxCalcActivity;
import com.syratix.carzs.activity.daiban.DaiBanActivity;
import com.syratix.carzs.activity.oilcard.OilCardActivity;
import com.syratix.carzs.activity.todayoilprice.ToDayOilPriceActivity;
import com.syratix.carzs.activity.usedcarappraisal.HelpSellActivity;
import com.syratix.carzs.activity.usedcarappraisal.UsedCarSppraisal;
import com.syratix.carzs.activity.user.LoginActivity;
import com.syratix.carzs.adapter.SquareAdapter;
import com.syratix.carzs.base.AccountEntity;
import com.syratix.carzs.base.HttpActivity;
import com.syratix.carzs.base.PreferenceApp;
import com.syratix.carzs.base.Tool;
import com.syratix.carzs.carhepler.HttpManagerByJson;
import com.syratix.carzs.carhepler.OkHttpJsonUtil;
import com.syratix.carzs.carhepler.SkipManager;
import com.syratix.carzs.pojo.box.Treasure;
import com.syratix.carzs.view.squaregridview.SquareGridView;

import java.util.ArrayList;
import java.util.List;

public class BoxActivity extends HttpActivity {

    @Bind({R.id.mysquare_youhui})
    SquareGridView mysquareYouhui;
    @Bind({R.id.mysquare_service})
    SquareGridView mysquareService;
    @Bind({R.id.tv_youhui})
    TextView tvYouhui;
    @Bind({R.id.tv_chezhu})
    TextView tvChezhu;
    /**
     * Copy of the stored exam flag, written only when the second service tile is clicked.
     */
    boolean isFrist;
    private List<Treasure.TreasureListBean> youhuiList;
    private SquareAdapter youhuiadapter;
    private List<Treasure.TreasureListBean> serviceList;
    private SquareAdapter serviceadapter;
    /**
     * Starts at 0, so the first back press is always far more than a second after it and only
     * shows the toast.
     */
    private long lastKeyDownTime = 0;
    /**
     * Paired by index with youhuitexts. The loops read both arrays using the texts' length, so the
     * two must stay the same length, and their order fixes which screen each position opens.
     */
    private int[] youhuiimgs = new int[]{R.drawable.icon_box_daibiao, R.drawable.icon_box_jisuanqi, R.drawable.icon_box_jiayouka,
            R.drawable.icon_box_gujia, R.drawable.icon_box_gaojia, R.drawable.icon_box_ershouche};

    private int[] youhuitexts = new int[]{R.string.box_daiban, R.string.chexianjisuan, R.string.chongzhioil,
            R.string.box_libra, R.string.gaojia_maiche, R.string.chaozhiershouche};

    /**
     * Paired by index with serviceimgs. Position 0 opens today's oil prices and position 1 the
     * exam screens.
     */
    private int[] servicetexts = new int[]{R.string.todayoilprice,
            R.string.jiakaotiku};

    private int[] serviceimgs = new int[]{R.drawable.icon_box_youjia, R.drawable.icon_box_jiakao};

    @Override
    protected int navigationColor() {
        return Color.rgb(3,162,252);
    }

    @Override
    protected int navigationTextColor() {
        return Color.WHITE;
    }

    @Override
    protected boolean isFirstLevel() {
        return true;
    }


    /**
     * setContentView must run before ButterKnife.bind so the ids exist. initview must run before
     * loadnetwork because the callbacks add to the lists and adapters it creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_box);
        ButterKnife.bind(this);
        setTitle(getString(R.string.box_active));
        initview();
        loadnetwork();

    }

    private void loadnetwork() {
        HttpManagerByJson.getTreasureList(this, new OkHttpJsonUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json, int code) {
                // The section headers appear only once a reply arrives, whether it succeeds or
                // fails.
                tvYouhui.setVisibility(View.VISIBLE);
                tvChezhu.setVisibility(View.VISIBLE);
                // A nonzero code shows only the local items, as a failure does.
                if (code==0) {
                    // The local tiles go in first, so they hold positions 0–5 and 0–1, which the
                    // click handlers match on.
                    for (int i = 0; i < youhuitexts.length; i++) {
                        Treasure.TreasureListBean treasure = new Treasure.TreasureListBean(youhuitexts[i],youhuiimgs[i]);
                        youhuiList.add(treasure);
                    }
                    for (int i = 0; i < servicetexts.length; i++) {
                        Treasure.TreasureListBean treasure = new Treasure.TreasureListBean(servicetexts[i], serviceimgs[i]);
                        serviceList.add(treasure);
                    }
                    Treasure response = JSON.parseObject(json, Treasure.class);
                    List<Treasure.TreasureListBean> treasureLists = response.getTreasureList();
                    // Type 0 goes to the deals grid and any other type goes to services, after the
                    // local tiles. For example, the first type-0 item lands at deals position 6.
                    for (int i = 0; i < treasureLists.size(); i++) {
                        int type = treasureLists.get(i).getType();
                        if (type == 0) {
                            youhuiList.add(treasureLists.get(i));
                        } else {
                            serviceList.add(treasureLists.get(i));
                        }
                    }
                    // Refreshes both grids now that the lists have changed.
                    youhuiadapter.notifyDataSetChanged();
                    serviceadapter.notifyDataSetChanged();
                } else {
                    // The reply body is passed as the message, which onFailure does not read.
                    onFailure(json);
                }
            }

            @Override
            public void onFailure(String msg) {
                tvYouhui.setVisibility(View.VISIBLE);
                tvChezhu.setVisibility(View.VISIBLE);
                // Both lists get only the local tiles here, in the same order as on success.
                for (int i = 0; i < youhuitexts.length; i++) {
                    Treasure.TreasureListBean treasure = new Treasure.TreasureListBean(youhuitexts[i],youhuiimgs[i]);
                    youhuiList.add(treasure);
                }
                for (int i = 0; i < servicetexts.length; i++) {
                    Treasure.TreasureListBean treasure = new Treasure.TreasureListBean(servicetexts[i], serviceimgs[i]);
                    serviceList.add(treasure);
                }
                youhuiadapter.notifyDataSetChanged();
                serviceadapter.notifyDataSetChanged();
            }
        });
    }

    private void initview() {
        // The lists are created here and never reassigned, and loadnetwork's callbacks append to
        // them.
        youhuiList = new ArrayList<>();
        youhuiadapter = new SquareAdapter(youhuiList, this, 1);

        serviceList = new ArrayList<>();
        serviceadapter = new SquareAdapter(serviceList, this, 2);

        mysquareYouhui.setAdapter(youhuiadapter);
        mysquareYouhui.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looked up for every click, but used only by the branch that opens the tile's own
                // web link.
                Treasure.TreasureListBean treasure = youhuiList.get(position);
                // Positions 0 to 5 are the local tiles in youhuitexts order. Positions 2 and 3
                // send a user without an account to LoginActivity instead. Positions 0 and 1
                // always log an analytics event, while 2 and 3 log one only when they open their
                // screen.
                if (position == 0) {
                    MobclickAgent.onEvent(BoxActivity.this,"CarDaiban");
                    Intent intent = new Intent(BoxActivity.this, DaiBanActivity.class);
                    startActivity(intent);
                }else if (position == 1){
                    MobclickAgent.onEvent(BoxActivity.this,"CarChexian");
                    Intent intent = new Intent(BoxActivity.this, CxCalcActivity.class);
                    startActivity(intent);
                } else if (position == 2) {
                    if (AccountEntity.entity().hasAccount()){
                        MobclickAgent.onEvent(BoxActivity.this,"CarCzk");
                        Intent intent = new Intent(BoxActivity.this, OilCardActivity.class);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(BoxActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                } else if (position == 3){
                    if (AccountEntity.entity().hasAccount()) {
                        MobclickAgent.onEvent(BoxActivity.this,"CarGuzhi");
                        Intent intent = new Intent(BoxActivity.this, UsedCarSppraisal.class);
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(BoxActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }else if (position ==4){
                    Intent intent = new Intent(BoxActivity.this, HelpSellActivity.class);
                    startActivity(intent);
                } else if (position==5) {
                    // The last local tile opens a fixed web page with a fixed title.
                    SkipManager.gotoH5(BoxActivity.this, "http://m.che.com/all/buy", "超值二手车", true);
                }else {
                    // Any position after 5 is a server tile, opened in a web page from its link
                    // and name.
                    SkipManager.gotoH5(BoxActivity.this, treasure.getLink(), treasure.getName(), true);
                }
            }
        });


        mysquareService.setAdapter(serviceadapter);
        mysquareService.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Treasure.TreasureListBean treasure = serviceList.get(position);
                // Positions 0 and 1 are the two local service tiles. Anything later is a server
                // tile opened as a web page.
                if (position == 0) {
                    Intent intent = new Intent(BoxActivity.this,ToDayOilPriceActivity.class);
                    startActivity(intent);
                } else if (position == 1) {
                    Intent intent=new Intent();
                    // A false stored flag opens SelectExamType, and true opens ExamQuestionBank.
                    isFrist= PreferenceApp.getInstance().booleanValue("isFrist");
                    if(!isFrist){
                        intent.setClass(BoxActivity.this, SelectExamType.class);
                        startActivity(intent);
                    }else{
                        intent.setClass(BoxActivity.this, ExamQuestionBank.class);
                        startActivity(intent);
                    }

                } else {
                    SkipManager.gotoH5(BoxActivity.this, treasure.getLink(), treasure.getName(), true);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long time = System.currentTimeMillis();
            // For example, a press at time t shows the toast and is consumed. Another press at
            // t+600 ms falls through to the default back handling, while one at t+1500 ms shows
            // the toast again and restarts the window.
            if (time - lastKeyDownTime >= 1000) {
                lastKeyDownTime = time;
                Tool.showToastSafe("再按一次退出车助手");
                return true;
            }
        }
        // Keys other than back, and a back press within the window, go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

}
