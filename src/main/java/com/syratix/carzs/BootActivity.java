/*
 * Shows a single-page guide screen. initData builds one clickable guide ImageView, GuideAdapter
 * hands that prebuilt view to the ViewPager, and tapping the image passes this activity to
 * BaseApplication.nextBootStep.
 */
package com.syratix.carzs;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.syratix.carzs.base.BaseApplication;

import java.util.ArrayList;

/**
 * 启动页
 *
 */
public class BootActivity extends Activity implements View.OnClickListener {
    /** 引导图片资源 */
    private ArrayList<ImageView> imageViewList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_boot);
        // initView must run after setContentView, because it looks up the pager in the inflated
        // layout.
        initView();

    }

    private void initView() {
        ViewPager vp_guide = (ViewPager) findViewById(R.id.vp_guide);
        // The list must exist before setAdapter is called, because the pager asks getCount right
        // away and a null list would throw.
        initData();
        GuideAdapter mAdapter = new GuideAdapter();
        vp_guide.setAdapter(mAdapter);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        imageViewList = new ArrayList<ImageView>();
        ImageView guide = new ImageView(this);
        guide.setImageResource(R.drawable.guide_1);
        guide.setOnClickListener(this);
        imageViewList.add(guide);
    }

    class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViewList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the view itself as the page key, so a page matches its view
            // only by identity.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are reused from the list rather than created here, so destroyItem only
            // detaches the view and a later instantiateItem reattaches the same object.
            ImageView iv = imageViewList.get(position);
            container.addView(iv);
            return iv;
        }

    }

    @Override
    public void onClick(View v) {
        BaseApplication.getApplication().nextBootStep(this);
    }
}
