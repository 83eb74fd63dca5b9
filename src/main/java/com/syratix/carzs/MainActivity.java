/*
 * Hosts the app's four main screens as child activities embedded in one container, and switches
 * between them from a bottom tab bar. A tab click and a Tab event posted on EventBus both call
 * setCurrentTab, which restyles the four tab labels, and then loadView, which swaps in the child
 * activity's window under that tab's id. At start the activity also registers the push alias with
 * JPush. When no alias is cached and an account exists, it first fetches the alias from the server
 * and caches it in preferences. Pressing back twice within one second exits, and onDestroy saves
 * car data and shuts down the data layer's service and dispatcher.
 */
package com.syratix.carzs;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.syratix.carzs.activity.box.BoxActivity;
import com.syratix.carzs.activity.carnews.Activity_CarNews;
import com.syratix.carzs.activity.home.NewHomeActivity;
import com.syratix.carzs.activity.other.AccountActivity;
import com.syratix.carzs.base.AccountEntity;
import com.syratix.carzs.base.PreferenceApp;
import com.syratix.carzs.base.Tool;
import com.syratix.carzs.carhepler.HttpManagerByJson;
import com.syratix.carzs.carhepler.OkHttpJsonUtil;
import com.syratix.carzs.manager.DataLayer;
import com.syratix.carzs.pojo.jpush.JPushReply;

import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends ActivityGroup implements View.OnClickListener {
    private LinearLayout.LayoutParams  layoutParams;

    private LocalActivityManager localManager;
    @Bind(R.id.tv_home)
    TextView tvHome;
    @Bind(R.id.tv_news)
    TextView tvNews;
    @Bind(R.id.tv_box)
    TextView tvBox;
    @Bind(R.id.tv_user)
    TextView tvUser;
    @Bind(R.id.main_tab)
    LinearLayout mainTab;
    @Bind(R.id.milkContain)
    FrameLayout milkContain;
    /**
     * tabs, iconResYes and iconResNo share one index: 0 home, 1 news, 2 box, 3 user. setCurrentTab
     * relies on that order in all three arrays.
     */
    TextView[] tabs;
    int[] iconResYes;
    int[] iconResNo;
    /**
     * Starts at 0, so the first back press always shows the exit hint.
     */
    private long lastKeyDownTime = 0;
    /**
     * initdata replaces this with the launching intent's "tag" extra, which is null when the
     * intent has none; only getTag reads the field.
     */
    private String tag = Tab.TAB_HOME;// 初始化加载home


    public String getTag() {
        return tag;
    }


    private static final int MSG_SET_ALIAS = 1002;
    private static final int SEND_PUSH_SUCCESS = 1003;
    private String alias;
    private AccountEntity account;
    /**
     * Made with no Looper argument, so messages arrive on the thread that creates the activity.
     * MSG_SET_ALIAS carries the alias in msg.obj and registers it with JPush again.
     */
    private final Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, new MyTagAlias());
                    break;
            }
        }
    };

    /**
     * Handles JPush's answer to an alias registration: code 0 posts SEND_PUSH_SUCCESS, code 6002
     * schedules a retry, and other codes are ignored.
     */
    class MyTagAlias implements TagAliasCallback{
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code){
                case 0:
                    mHandler.sendEmptyMessage(SEND_PUSH_SUCCESS);
                    break;
                case 6002:
                    // 设置失败时，有网络则一分钟后重试
                    if (Tool.isNetworkConnected(getApplicationContext())){
                        // Retries with the same alias after 60000 ms through mHandler, which
                        // registers again with a new callback. The retry repeats each minute while
                        // 6002 comes back and the network is up.
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 60000);
                    }
                    break;
            }
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; onEventMainThread only gets Tab events while
        // registered.
        EventBus.getDefault().register(this);
        // requestWindowFeature must run before setContentView, and ButterKnife.bind needs the
        // layout already inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        initdata();
        // Read before initView, which registers this alias and uses it to decide whether to fetch
        // one.
        alias = PreferenceApp.getInstance().stringValue("alias");
        initView();
    }

    /**
     * 初始化数据
     */
    private void initdata() {
        tag = getIntent().getStringExtra("tag");
    }

    /**
     * 初始化视图
     */
    public void initView() {
        JPushInterface.setAliasAndTags(getApplicationContext(), alias, null, new MyTagAlias());
        // The server is asked only when the cached alias is empty and an account exists. A
        // non-zero reply code, a null alias or a failure leaves alias unchanged.
        if (TextUtils.isEmpty(alias) && AccountEntity.entity().hasAccount()) {
            HttpManagerByJson.jpushalias(this, new OkHttpJsonUtil.HttpCallBack() {
                @Override
                public void onSuccss(String json, int replyCode) {
                    Long pushAlias = JSON.parseObject(json, JPushReply.class).getAlias();
                    if (replyCode == 0 && pushAlias != null) {
                        alias = String.valueOf(pushAlias);
                        // Cached so that later starts skip this request.
                        PreferenceApp.getInstance().setStringValue("alias", alias);
                        JPushInterface.setAliasAndTags(getApplicationContext(), alias, null, new MyTagAlias());
                    }
                }

                @Override
                public void onFailure(String message) {
                }
            });
        }

        tabs = new TextView[]{tvHome, tvNews, tvBox, tvUser};
        iconResYes = new int[]{R.drawable.icon_home_active, R.drawable.icon_news_active, R.drawable.icon_box_active, R.drawable.icon_user_active};
        iconResNo = new int[]{R.drawable.icon_home_normal, R.drawable.icon_news_normal, R.drawable.icon_box_normal, R.drawable.icon_user_normal};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setOnClickListener(this);
        }

        milkContain = (FrameLayout) findViewById(R.id.milkContain);
        localManager = getLocalActivityManager();
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Home is selected at start whatever the tag extra says.
        setCurrentTab(0);
        Intent intent = new Intent(MainActivity.this, NewHomeActivity.class);
        loadView(intent, Tab.TAB_HOME);
    }


    /**
     * Gives the tab at seq its active icon and blue text, and every other tab its normal icon and
     * grey text. A seq outside 0 to 3 leaves all four tabs normal.
     */
    public void setCurrentTab(int seq) {
        for (int i = 0; i < tabs.length; i++) {
            if (seq == i) {
                Drawable drawable = getResources().getDrawable(iconResYes[i]);
                // Icons are drawn at six sevenths of their natural size with integer division; for
                // example, a 70 by 56 icon becomes 60 by 48.
                drawable.setBounds(0, 0, drawable.getMinimumWidth() * 6 / 7, drawable.getMinimumHeight() * 6 / 7);
                tabs[i].setCompoundDrawables(null, drawable, null, null);
                tabs[i].setTextColor(0xff03a2fc);
            } else {
                Drawable drawable = getResources().getDrawable(iconResNo[i]);
                drawable.setBounds(0, 0, drawable.getMinimumWidth() * 6 / 7, drawable.getMinimumHeight() * 6 / 7);
                tabs[i].setCompoundDrawables(null, drawable, null, null);
                tabs[i].setTextColor(0xff8d8d8d);
            }
        }
    }


    /**
     * 加载视图
     *
     * @param intent
     * @param tag
     */
    private void loadView(Intent intent, String tag) {
        // Clears the container, then has the LocalActivityManager start the child activity under
        // the tag id and adds the child's decor view, sized to fill. Any exception is printed and
        // swallowed, which leaves the container empty.
        try {
            milkContain.removeAllViews();
            milkContain.addView(localManager.startActivity(tag, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).getDecorView(), layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Maps each tab id to an index, a child activity class and a Tab tag; onEventMainThread
     * repeats this mapping, so the two must change together.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_home:
                setCurrentTab(0);
                Intent intent = new Intent(MainActivity.this, NewHomeActivity.class);
                loadView(intent, Tab.TAB_HOME);
                break;
            case R.id.tv_news:
                setCurrentTab(1);
                Intent intent1 = new Intent(MainActivity.this, Activity_CarNews.class);
                loadView(intent1, Tab.TAB_NEWS);
                break;
            case R.id.tv_box:
                setCurrentTab(2);
                Intent intent6 = new Intent(MainActivity.this, BoxActivity.class);
                loadView(intent6, Tab.TAB_BOX);
                break;
            case R.id.tv_user:
                setCurrentTab(3);
                Intent intent5 = new Intent(MainActivity.this, AccountActivity.class);
                loadView(intent5, Tab.TAB_ACCOUNT);
                break;
        }
    }


    /**
     * A back press 1000 ms or more after the last hint only shows the hint and is consumed. A
     * second press within a second goes to the default handling, which closes the activity. For
     * example, presses at t=5000 and t=5600 differ by 600, so the second one is passed on. Other
     * keys always pass through.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long t = System.currentTimeMillis();
            if (t - lastKeyDownTime >= 1000) { // 如果两次按键时间间隔大于1秒，则不退出
                lastKeyDownTime = t;
                Toast.makeText(MainActivity.this, "再按一次退出车助手", Toast.LENGTH_SHORT).show();
                return true; // 处理掉这个事件
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * The car data and data layer shutdown run before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        DataLayer.with().getCar().saveCars();//保存车辆信息
        DataLayer.with().getService().onDestroy();
        DataLayer.with().getDispatcher().onDestroy();
        super.onDestroy();
    }


    /***
     * EventBus
     *
     * @param tab
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Tab tab) {
        // 切换页面
        if (tab.getTag().equals(Tab.TAB_HOME)) {
            // Runs on the main thread because it changes views. Each known tag picks the same
            // index and child activity as the matching tab click, and an unknown tag does nothing.
            setCurrentTab(0);
            Intent intent = new Intent(MainActivity.this, NewHomeActivity.class);
            loadView(intent, tab.getTag());
        } else if (tab.getTag().equals(Tab.TAB_NEWS)) {
            setCurrentTab(1);
            Intent intent1 = new Intent(MainActivity.this, Activity_CarNews.class);
            loadView(intent1, tab.getTag());
        } else if (tab.getTag().equals(Tab.TAB_BOX)) {
            setCurrentTab(2);
            Intent intent6 = new Intent(MainActivity.this, BoxActivity.class);
            loadView(intent6, tab.getTag());
        } else if (tab.getTag().equals(Tab.TAB_ACCOUNT)) {
            setCurrentTab(3);
            Intent intent5 = new Intent(MainActivity.this, AccountActivity.class);
            loadView(intent5, tab.getTag());
        }
    }


    /**
     * An EventBus event that names the tab to show; its tag strings also serve as the child
     * activity ids in loadView. The constructor always replaces the field's default.
     */
    public static class Tab {
        public static final String TAB_HOME = "home";
        public static final String TAB_NEWS = "news";
        public static final String TAB_BOX = "box";
        public static final String TAB_ACCOUNT = "user";

        private String tag = TAB_HOME;

        public Tab(String tag) {
            super();
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }

    }

}
