/*
 * Turns coupon list items into list rows. getView inflates a row and a ViewHolder only when no
 * view can be reused, and it keeps the holder in the row's tag. The holder then fills the row from
 * the item at that position in mList. It greys out the coupon unless its status equals the BIND
 * card type value.
 */
package com.syratix.carzs.activity.card;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syratix.carzs.R;
import com.syratix.carzs.adapter.ArrayListAdapter;
import com.syratix.carzs.manager.data.modules.CardModule;
import com.syratix.carzs.pojo.card.CouponListReply;

public class CardAdapter extends ArrayListAdapter<CouponListReply.CouponPojo> {

    public CardAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to reuse. Otherwise the tag holds the holder
        // made with that row, so the view lookups run once per row view.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_card_cell, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.bind(mList.get(position));
        return convertView;
    }


    class ViewHolder {

        @Bind(R.id.cardNo)
        TextView cardNo;
        @Bind(R.id.cardLabel)
        TextView cardLabel;
        @Bind(R.id.cardBalance)
        TextView cardBalance;
        @Bind(R.id.cardDesc)
        TextView cardDesc;
        @Bind(R.id.cardTime)
        TextView cardTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        void bind(CouponListReply.CouponPojo pojo) {
            // Colors are set in both branches because rows are reused: a row that showed an unused
            // coupon and now shows an expired one would otherwise keep the active colors.
            if (CardModule.CardType.BIND.getValue() == pojo.getStatus()) {
                cardLabel.setTextColor(cardLabel.getResources().getColor(R.color.text_color_1));
                cardBalance.setTextColor(cardBalance.getResources().getColor(R.color.active));
                cardDesc.setTextColor(cardDesc.getResources().getColor(R.color.normal));
                cardNo.setTextColor(cardNo.getResources().getColor(R.color.normal));
            } else {
                cardLabel.setTextColor(cardLabel.getResources().getColor(R.color.cwz_pay_enable));
                cardBalance.setTextColor(cardBalance.getResources().getColor(R.color.cwz_pay_enable));
                cardDesc.setTextColor(cardDesc.getResources().getColor(R.color.cwz_pay_enable));
                cardNo.setTextColor(cardNo.getResources().getColor(R.color.cwz_pay_enable));

            }
            cardLabel.setText(pojo.getCouponThemeName());
            // For example, a balance of 20 shows as "20 元".
            cardBalance.setText(pojo.getBalance() + " 元");
            cardDesc.setText(pojo.getUseDesc());
            cardTime.setText("使用期限: " + pojo.getStartTime() + " 至 " + pojo.getEndTime());
            // The two labels ("券号: " and "使用期限: ") prefix the raw values exactly as the reply
            // gives them.
            cardNo.setText("券号: " + pojo.getCouponCode());


        }

    }
}
