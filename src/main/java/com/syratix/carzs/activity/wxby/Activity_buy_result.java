/*
 * Shows the outcome of a payment, choosing the success or failure layout from a boolean intent
 * extra before binding the holder's views. onCreate must set the content view first, since the
 * holder binds against the window's decor view and needs the six ids to be present. On failure it
 * posts a RequestWxType event on the default EventBus. The confirm button finishes the previous
 * activity and this one, then posts RequestWb; the other button only finishes this screen.
 */
package com.syratix.carzs.activity.wxby;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syratix.carzs.R;
import com.syratix.carzs.base.BaseActivity;
import com.syratix.carzs.base.BaseApplication;
import com.syratix.carzs.base.HttpActivity;
import com.syratix.carzs.event.RequestWb;
import com.syratix.carzs.event.RequestWxType;

import org.greenrobot.eventbus.EventBus;

public class Activity_buy_result extends HttpActivity implements View.OnClickListener {
    /**
     * Intent extra key for the boolean payment result; a missing extra reads as false and so shows
     * the failure layout.
     */
    public static final String FLAG_RESULT = "wxby_inquiry";
    private ViewHolder mHolder;
    private boolean isPaySucc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.getInstance().addActivity(this);
        initLayout();
        // Must come after initLayout, because the decor view only holds the result views once
        // setContentView has run.
        mHolder = new ViewHolder(getWindow().getDecorView());
        initView();
    }

    private void initView() {
        setLeftItem(R.layout.navigation_item_back, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mHolder.tvBuyresultComfirm.setOnClickListener(this);
        mHolder.tvBuyresultWbjl.setOnClickListener(this);
    }

    private void initLayout() {
        isPaySucc = getIntent().getBooleanExtra(FLAG_RESULT, false);
        if (isPaySucc){ // 成功
            setContentView(R.layout.activity_buy_result_succ);
            setTitle("支付成功");
        }else { // 失败
            // Posted before the failure layout is set, so subscribers on the default bus hear of
            // the failure as soon as the screen opens.
            EventBus.getDefault().post(new RequestWxType());
            setContentView(R.layout.activity_buy_result_fail);
            setTitle("支付失败");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_buyresult_comfirm:     // 确定,刷新数据
                // Closes the activity that finishPrev picks for this one and then this screen.
                // RequestWb is posted after both finish calls, which only mark the activities as
                // finishing, so subscribers still receive it.
                BaseActivity.finishPrev(Activity_buy_result.this);
                finish();
                EventBus.getDefault().post(new RequestWb());
                break;
            case R.id.tv_buyresult_wbjl:    // 返回
                // Only closes this screen, without posting any event.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Holder for the views shared by both result layouts, bound in its constructor from the root
     * view it is given.
     */
    static class ViewHolder {
        @Bind(R.id.img_buy_result)
        ImageView imgBuyResult;
        @Bind(R.id.tv_buyresult_tv1)
        TextView tvBuyresultTv1;
        @Bind(R.id.tv_buyresult_tv2)
        TextView tvBuyresultTv2;
        @Bind(R.id.tv_buyresult_tv3)
        TextView tvBuyresultTv3;
        @Bind(R.id.tv_buyresult_comfirm)
        TextView tvBuyresultComfirm;
        @Bind(R.id.tv_buyresult_wbjl)
        TextView tvBuyresultWbjl;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
