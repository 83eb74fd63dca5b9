/*
 * Shows a question's type label and its numbered text. initView inflates the title layout and
 * keeps its two views; refreshView fills them from the entity and its list position.
 */
package com.syratix.carzs.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syratix.carzs.R;
import com.syratix.carzs.adapter.base.BaseHolder;
import com.syratix.carzs.base.Tool;
import com.syratix.carzs.pojo.box.DriverQuestionEntity;
import com.syratix.carzs.view.JustifyTextView;

public class GuestionTitleHolder extends BaseHolder<DriverQuestionEntity> {

    private TextView tv_type;
    private JustifyTextView jtv_question;

    public GuestionTitleHolder(Context context) {
        super(context);
    }

    @Override
    protected void refreshView(DriverQuestionEntity data, int position) {
        // Type 1 shows the single-choice label and 2 the multiple-choice label. Every other value,
        // including 0 or negatives, shows the true/false label.
        if (data.getType() == 1) {
            tv_type.setText("单选");
        } else if (data.getType() == 2) {
            tv_type.setText("多选");
        } else {
            tv_type.setText("判断");
        }
        // The text starts with three ideographic spaces, then the 1-based number, then the
        // question passed through Tool.toSBC. Position 0 reads "1." followed by the question.
        jtv_question.setText("　　　" + (position + 1) + "." + Tool.toSBC(data.getQuestion()));
    }


    @Override
    protected View initView() {
        View view = View.inflate(context, R.layout.driverguestiontitle, null);
        tv_type = (TextView) view.findViewById(R.id.tv_type);
        jtv_question = (JustifyTextView) view.findViewById(R.id.jtv_question);
        return view;
    }
}
