/*
 * Adapts a list of account detail records into rows of the item layout, reusing row views through
 * a holder kept in each view's tag. getView inflates only when no recycled view is passed, and in
 * either case has the holder copy the record at that position into its four text views.
 */
package com.syratix.carzs.activity.accountdetails;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syratix.carzs.R;
import com.syratix.carzs.adapter.ArrayListAdapter;
import com.syratix.carzs.base.Tool;

public class AccountDetailsAdapter extends ArrayListAdapter<UserAccountDetailBean.UserAccountDetailPojo> {

    public AccountDetailsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view already carries its holder, so inflation and view lookup happen once per
        // row view.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_mingxing, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bind(mList.get(position));
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_bussinessType)
        TextView tvBussinessType;
        @Bind(R.id.tv_bussinessDes)
        TextView tvBussinessDes;
        @Bind(R.id.tv_date)
        TextView tvDate;
        @Bind(R.id.tv_operationAccount)
        TextView tvOperationAccount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void bind(UserAccountDetailBean.UserAccountDetailPojo userAccountDetailPojo) {
            // Type 0, 1 and 2 give the recharge, consume and refund labels.
            if (userAccountDetailPojo.getAccountType() ==0){
                tvBussinessType.setText("充值");
            }else if (userAccountDetailPojo.getAccountType() ==1){
                tvBussinessType.setText("消费");
            }else if (userAccountDetailPojo.getAccountType()==2){
                tvBussinessType.setText("退款");
            }
            if(Tool.isEmpty(userAccountDetailPojo.getBussinessDes())){
                tvBussinessDes.setVisibility(View.GONE);
            }else {
                // Visibility is set back on here because a recycled view may come from a row whose
                // description was hidden.
                tvBussinessDes.setVisibility(View.VISIBLE);
                tvBussinessDes.setText(userAccountDetailPojo.getBussinessDes());
            }
            // The amount is a string shown with a yuan suffix, so "50" displays as "50 元".
            tvOperationAccount.setText(userAccountDetailPojo.getOperationAccount()+" 元");
            tvDate.setText(userAccountDetailPojo.getDate());
        }
    }
}
