/*
 * Builds each row of a car list from a CarInfoPojo, using the list and context held by
 * ArrayListAdapter. getView reuses a recycled row and its holder through the view tag and inflates
 * only when there is none. The holder's bind sets a completion label and star icon. It then picks
 * one of two layouts from the unprocessed count: fee and point details, or a single no-violation
 * or error message.
 */
package com.syratix.carzs.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syratix.carzs.R;
import com.syratix.carzs.pojo.cwz.CarInfoPojo;

public class CarsAdapter extends ArrayListAdapter<CarInfoPojo> {
    public CarsAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is stored in the row's tag on first inflation and read back on reuse, so
        // ButterKnife lookups run once per row view.
        ViewHolder holder = null;
        if(convertView==null){
            convertView = View.inflate(mContext, R.layout.item_cwz_mycar_new, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.bind(mList.get(position));
        return convertView;
    }

    public static class ViewHolder {

        @Bind(R.id.carInfo)
        ImageView carInfo;
        @Bind(R.id.carInfoLabel)
        TextView carInfoLabel;
        @Bind(R.id.cwz_mycar_number)
        TextView cwz_mycar_number;
        @Bind(R.id.cwz_mycar_unprocessed)
        TextView cwz_mycar_unprocessed;
        @Bind(R.id.cwz_mycar_fee)
        TextView cwz_mycar_fee;
        @Bind(R.id.cwz_mycar_deduct_points)
        TextView cwz_mycar_deduct_points;
        @Bind(R.id.cwz_mycar_nofine)
        TextView cwz_mycar_nofine;
        @Bind(R.id.layer3)
        LinearLayout layer3;
        @Bind(R.id.layer4)
        LinearLayout layer4;
        @Bind(R.id.line3)
        View line3;

        public ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
        /**
         * true shows the two detail blocks and their divider and hides the message text; false
         * does the reverse. INVISIBLE keeps the hidden views' space, so the row height does not
         * change.
         */
        private void updateWz(boolean update){
            layer3.setVisibility(update ? View.VISIBLE : View.INVISIBLE);
            layer4.setVisibility(update ? View.VISIBLE : View.INVISIBLE);
            line3.setVisibility(update ? View.VISIBLE : View.INVISIBLE);
            cwz_mycar_nofine.setVisibility(update ? View.INVISIBLE : View.VISIBLE);

        }

        private void updatePerfect(boolean isPerfect){
            String labelHtml;

            if(isPerfect){
                // Html.fromHtml turns the font tag into a coloured span, giving a darker grey for
                // completed cars and a lighter grey otherwise.
                labelHtml = "<font color='#8D8D8D'>已完善</font>";
            }else{
                labelHtml = "<font color='#b2b2b2'>未完善</font>";
            }

            carInfoLabel.setText(Html.fromHtml(labelHtml));
            carInfo.setImageResource(isPerfect ? R.drawable.icon_home_star_1 : R.drawable.icon_home_star_2);
        }

        public void bind(CarInfoPojo carInfoPojo){

            updatePerfect(carInfoPojo.isPerfect());

            cwz_mycar_number.setText(carInfoPojo.getCar_no());

            // Counts of zero or below use the message layout; any count of 1 or more shows the fee
            // and deducted points.
            if (carInfoPojo.getUnprocessed() < 1) {
                cwz_mycar_unprocessed.setText("未处理"+carInfoPojo.getUnprocessed()+"条");
                updateWz(false);
                // isEmpty is checked first, so equals is never called on a null message. Example:
                // message "x" with fee "0" shows the no-violation text, and message "x" with fee
                // "50" shows "x". Fine_fee must be non-null whenever the message is non-empty and
                // not "0".
                if(TextUtils.isEmpty(carInfoPojo.getErr_message())||carInfoPojo.getErr_message().equals("0")||carInfoPojo.getFine_fee().equals("0")) {
                    cwz_mycar_nofine.setText("没有违章记录");
                }else{
                    cwz_mycar_nofine.setText(carInfoPojo.getErr_message());
                }

            } else {
                // Only the number is wrapped in the red font tag, so the surrounding words keep
                // the default colour.
                cwz_mycar_unprocessed.setText(Html.fromHtml("未处理" + "<font color='#fa3e5d'>" + carInfoPojo.getUnprocessed() + "</font>" + "条"));
                updateWz(true);
                cwz_mycar_fee.setText(carInfoPojo.getFine_fee());
                cwz_mycar_deduct_points.setText(carInfoPojo.getFine_deduct_points());
            }
        }

    }
}
