/*
 * Fills one question's answer area with up to four option texts, an explanation and the correct
 * answer. initView inflates the row layout and stores the option rows, option texts, explanation
 * view and answer view in fields. refreshView reads only those fields, so initView must have run
 * on this instance before the first refresh.
 */
package com.syratix.carzs.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syratix.carzs.R;
import com.syratix.carzs.adapter.base.BaseHolder;
import com.syratix.carzs.base.Tool;
import com.syratix.carzs.pojo.box.DriverQuestionEntity;
import com.syratix.carzs.view.JustifyTextView;

public class AnswerAndExplanItemHolder extends BaseHolder<DriverQuestionEntity> {


    private TextView tv_item1;

    private TextView tv_item2;

    private TextView tv_item3;

    private TextView tv_item4;

    private TextView tv_correct;

    private LinearLayout ll_item1;

    private LinearLayout ll_item2;

    private LinearLayout ll_item3;

    private LinearLayout ll_item4;

    private JustifyTextView jtv_explan;

    public AnswerAndExplanItemHolder(Context context) {
        super(context);
    }

    @Override
    protected void refreshView(DriverQuestionEntity data, int position) {
        // Each option gets its own check, so a question with only two options shows two rows. A
        // null or empty option text hides the whole row with GONE, so it leaves no blank gap.
        // Because both branches set the visibility, a row hidden for one entity is shown again
        // when a later entity has text for it.
        if (!TextUtils.isEmpty(data.getItem1())) {
            ll_item1.setVisibility(View.VISIBLE);
            tv_item1.setText(data.getItem1());
        } else {
            ll_item1.setVisibility(View.GONE);

        }

        if (!TextUtils.isEmpty(data.getItem2())) {
            ll_item2.setVisibility(View.VISIBLE);
            tv_item2.setText(data.getItem2());
        } else {
            ll_item2.setVisibility(View.GONE);

        }
        if (!TextUtils.isEmpty(data.getItem3())) {
            ll_item3.setVisibility(View.VISIBLE);
            tv_item3.setText(data.getItem3());
        } else {
            ll_item3.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.getItem4())) {
            ll_item4.setVisibility(View.VISIBLE);
            tv_item4.setText(data.getItem4());
        } else {
            ll_item4.setVisibility(View.GONE);
        }

        // Only the explanation passes through Tool.toSBC before display; the option texts and the
        // answer are shown as they are.
        jtv_explan.setText(Tool.toSBC(data.getExplains()));

        // The answer is set with no empty check, unlike the options.
        tv_correct.setText(data.getAnswer());
    }


    @Override
    protected View initView() {
        View view = View.inflate(context, R.layout.driverguestionitem, null);

        tv_item1 = (TextView) view.findViewById(R.id.tv_item1);
        tv_item2 = (TextView) view.findViewById(R.id.tv_item2);
        tv_item3 = (TextView) view.findViewById(R.id.tv_item3);
        tv_item4 = (TextView) view.findViewById(R.id.tv_item4);
        ll_item1 = (LinearLayout) view.findViewById(R.id.ll_item1);
        ll_item2 = (LinearLayout) view.findViewById(R.id.ll_item2);
        ll_item3 = (LinearLayout) view.findViewById(R.id.ll_item3);
        ll_item4 = (LinearLayout) view.findViewById(R.id.ll_item4);
        jtv_explan = (JustifyTextView) view.findViewById(R.id.jtv_explan);
        tv_correct = (TextView) view.findViewById(R.id.tv_correct);
        return view;
    }


}
