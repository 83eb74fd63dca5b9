/*
 * Binds a list of car models into rows, where some entries act as group headers instead of models.
 * The adapter gives each row a ModelHolder. Its initView inflates the row layout once and keeps
 * the child views in fields. refreshView depends on those fields being set and fills them for each
 * item. A gid of "1" puts a row in header mode, which shows the gear type and hides the model
 * block.
 */
package com.syratix.carzs.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syratix.carzs.R;
import com.syratix.carzs.adapter.base.BaseHolder;
import com.syratix.carzs.adapter.base.DefaultAdapter;
import com.syratix.carzs.base.Tool;
import com.syratix.carzs.pojo.usedcarsppraisal.CarModelReply;

import java.util.List;

public class ModelAdapter extends DefaultAdapter<CarModelReply.CarModel> {
    private Context context;
    public ModelAdapter(List<CarModelReply.CarModel> datas, Context context) {
        super(datas);
        this.context=context;
    }

    @Override
    protected BaseHolder<CarModelReply.CarModel> getHolder() {
        return new ModelHolder(context);
    }

    class ModelHolder extends BaseHolder<CarModelReply.CarModel> {
       TextView tv_gear_type;
      TextView   tv_modelname;
       TextView   tv_modelprice;
        LinearLayout ll_model ;

        public ModelHolder(Context context) {
            super(context);
        }

        @Override
        protected void refreshView(CarModelReply.CarModel data, int position) {

            // gid must be non-null, because equals is called on it. Both branches set both
            // visibilities, so a recycled row never keeps the state of the other mode.
            if (data.getGid().equals("1")) {
                tv_gear_type.setVisibility(View.VISIBLE);
                tv_gear_type.setText(data.getGear_type());
                ll_model.setVisibility(View.GONE);
            }else{
                tv_gear_type.setVisibility(View.GONE);
                ll_model.setVisibility(View.VISIBLE);
            }
            // Name and price are written in both modes, including header rows where the model
            // block is hidden.
            tv_modelname.setText(data.getModel_name());
            tv_modelprice.setText(data.getModel_price());

        }

        @Override
        protected View initView() {
            View view = View.inflate(Tool.getContext(), R.layout.item_model,null);
            tv_gear_type= (TextView) view.findViewById(R.id.tv_gear_type);
            tv_modelname= (TextView) view.findViewById(R.id.tv_modelname);
            tv_modelprice= (TextView) view.findViewById(R.id.tv_modelprice);
            ll_model= (LinearLayout) view.findViewById(R.id.ll_model);
            return view;
        }
    }

}
