/*
 * Shows a fixed success message for a payment and, on confirm, closes itself and the earlier
 * screens. The payment kind comes from the jiaoyitype preference through PayEntry.getPayEntry, and
 * it decides how many finishPrev calls run.
 */
package com.syratix.carzs.activity.cwz;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syratix.carzs.R;
import com.syratix.carzs.base.BaseActivity;
import com.syratix.carzs.base.HttpActivity;
import com.syratix.carzs.base.PreferenceApp;
import com.syratix.carzs.eunm.PayEntry;

/**
 * Success page of a fine payment. Confirm closes it together with the payment screens before it:
 * three for the violation flow (Cwz), two for a traffic order (CwzOrder).
 */
public class CwzPayOkActivity extends HttpActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhifu_status_page);
        setTitle(getString(R.string.cwz_pay_title));
        ((TextView) findViewById(R.id.tv1)).setText("恭喜您, 支付成功");
        ((TextView) findViewById(R.id.tv2)).setText("如缴费失败,我们将手机短信通知您。");
        ((ImageView) findViewById(R.id.iv_status)).setImageResource(R.drawable.icon_ticket_succeed);
        Button bt_submit = (Button) findViewById(R.id.bt_submit);
        bt_submit.setText("确认");
        bt_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read before finishing, since the number of screens to close depends on it.
        PayEntry payEntry = PayEntry.getPayEntry(PreferenceApp.getInstance().stringValue("jiaoyitype"));
        finish();
        BaseActivity.finishPrev(this);
        // Two earlier screens close in every case; a third closes only for PayEntry.Cwz, so any
        // other kind stops at two.
        BaseActivity.finishPrev(this);
        if (payEntry == PayEntry.Cwz) {
            BaseActivity.finishPrev(this);
        }
    }
}
