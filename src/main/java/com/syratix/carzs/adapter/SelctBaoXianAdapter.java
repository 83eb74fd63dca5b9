/*
 * Shows a plain list of strings, one per row, in a single text view from the item_selctbaoxian
 * layout.
 */
package com.syratix.carzs.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syratix.carzs.R;
import com.syratix.carzs.adapter.base.BaseHolder;
import com.syratix.carzs.adapter.base.DefaultAdapter;
import com.syratix.carzs.base.Tool;

import java.util.List;

public class SelctBaoXianAdapter extends DefaultAdapter<String> {
    private Context context;
    public SelctBaoXianAdapter(List<String> datas, Context context) {
        super(datas);
        this.context=context;

    }

    @Override
    protected BaseHolder<String> getHolder() {
        return new SelctBaoXianHolder(context);
    }

    class SelctBaoXianHolder extends BaseHolder<String> {
        TextView tv_baoxian_gov;

        public SelctBaoXianHolder(Context context) {
            super(context);
        }

        /**
         * Binds the item string unchanged. initView must have run first, because it sets
         * tv_baoxian_gov. Nothing else about the row changes per item.
         */
        @Override
        protected void refreshView(String data, int position) {
            tv_baoxian_gov.setText(data);

        }

        @Override
        protected View initView() {
            View  view  = View.inflate(Tool.getContext(), R.layout.item_selctbaoxian,null);
            tv_baoxian_gov= (TextView) view.findViewById(R.id.tv_baoxian_gov);
            return view;
        }
    }
}
