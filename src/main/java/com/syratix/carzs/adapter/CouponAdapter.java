/*
 * Renders a list of coupons for a pay screen as rows with a radio image, a description, a balance
 * and a theme name, and reports row taps by position. getView inflates item_coupon only when no
 * recycled row is offered, caches the child views in a ViewHolder kept as the row's tag, then
 * refills them from the coupon at that position. Tapping a row's container calls the
 * OnMyClickListener given to setOnMyClickListener. The adapter never changes a coupon's click flag
 * itself, so the radio only moves when the caller updates the flags and the list is redrawn.
 */
package com.syratix.carzs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syratix.carzs.R;
import com.syratix.carzs.activity.cwz.OrderPay;

import java.util.List;

public class CouponAdapter extends BaseAdapter{
	int currentID=0;
	Context context;
	List<OrderPay.CouponPojo> list;
	
	public CouponAdapter(Context context,List<OrderPay.CouponPojo> list) {
		this.context=context;
		this.list=list;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int postion) {
		return list.get(postion);
	}

	@Override
	public long getItemId(int postion) {
		return postion;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		final OrderPay.CouponPojo pojo=list.get(position);
			if(convertView==null){
				holder=new ViewHolder();
				convertView=LayoutInflater.from(context).inflate(R.layout.item_coupon, null);
				holder.pay_tag_coupon=(ImageView) convertView.findViewById(R.id.pay_tag_coupon);
				holder.tv_useDesc=(TextView) convertView.findViewById(R.id.tv_useDesc);
				holder.tv_balances=(TextView) convertView.findViewById(R.id.tv_balances);
				holder.ll_coupon=(LinearLayout) convertView.findViewById(R.id.ll_coupon);
				holder.tv_couponThemeName=(TextView) convertView.findViewById(R.id.tv_couponThemeName);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			// A new listener is attached on every bind, so a recycled row reports the position it
			// shows now, not the one it was first built for.
			holder.ll_coupon.setOnClickListener(new MyClickListener(position));
			
			// Both branches set a background, so a recycled row never keeps the previous coupon's
			// radio state.
			if(pojo.isClick()){
				holder.pay_tag_coupon.setBackgroundResource(R.drawable.radio_selected);
			}else{
				holder.pay_tag_coupon.setBackgroundResource(R.drawable.radio_unselected);
			}
			holder.tv_useDesc.setText(pojo.getUseDesc());
			holder.tv_balances.setText(pojo.getBalance());
			holder.tv_couponThemeName.setText(pojo.getCouponThemeName());
			
		return convertView;
	}
	
	class MyClickListener implements View.OnClickListener{

		private int position;

		public MyClickListener(int position) {
			this.position=position;
		}

		@Override
		public void onClick(View v) {
			// Forwards the row index to the registered listener, so setOnMyClickListener must have
			// been called before any row is tapped.
			onMyClickListener.myclick(position);
		}
	}

	/**
	 * 自定义监听器
	 */
	private OnMyClickListener onMyClickListener;

	public void setOnMyClickListener(OnMyClickListener onMyClickListener) {
		this.onMyClickListener = onMyClickListener;
	}

	public interface OnMyClickListener {
		void myclick(int position);
	}

	static final class ViewHolder {
		LinearLayout ll_coupon;
		ImageView pay_tag_coupon;
		TextView tv_useDesc;
		TextView tv_couponThemeName;
		TextView tv_balances;
	}
}
