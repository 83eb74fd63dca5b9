/*
 * Shows a list of DaiBan entries as tappable text items, highlights the selected ones, and reports
 * taps by position. It builds on ArrayListAdapter and reads the list and context from its mList
 * and mContext fields. getView reuses a row's ViewHolder, whose fields ButterKnife.bind fills, and
 * the holder's bind method styles the row from the entry's click flag. Taps go to the
 * OnMyClickListener given to setOnMyClickListener.
 */
package com.syratix.carzs.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syratix.carzs.R;
import com.syratix.carzs.activity.daiban.DaiBan;
import com.syratix.carzs.base.BaseApplication;

public class DaiBanAdapter extends ArrayListAdapter<DaiBan> {
	
	private OnMyClickListener onMyClickListener;

	public DaiBanAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_daiban, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Restyling and attaching a new listener on every call keeps a recycled row in step with
		// the entry now at this position.
		holder.bind(mList.get(position));
		holder.tv_item.setOnClickListener(new MyClickListener(position));
		return convertView;
	}

	/**
	 * 自定义监听器
	 * 
	 * @param onMyClickListener
	 */
	public void setOnMyClickListener(OnMyClickListener onMyClickListener) {
		this.onMyClickListener = onMyClickListener;
	}

	public interface OnMyClickListener {
		void myclick(int position);
	}

	class MyClickListener implements View.OnClickListener {

		private int position;

		public MyClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Requires setOnMyClickListener to have been called before any item is tapped.
			onMyClickListener.myclick(position);

		}
	}

	static class ViewHolder {

		@Bind(R.id.tv_item) TextView tv_item;
		@Bind(R.id.iv_click) ImageView iv_click;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
		/**
		 * Each branch sets visibility, background and text colour, so a reused row carries nothing
		 * over from its previous entry; a selected entry shows the check image with white text.
		 */
		public void bind(DaiBan daiban) {
			tv_item.setText(daiban.getFirm());
			if (daiban.isClick()) {
				iv_click.setVisibility(View.VISIBLE);
				tv_item.setBackgroundResource(R.drawable.bg_daibanclick);
				tv_item.setTextColor(BaseApplication.getApplication()
						.getResources().getColor(R.color.bg_white));
			} else {
				iv_click.setVisibility(View.GONE);
				tv_item.setBackgroundResource(R.drawable.bg_daiban);
				tv_item.setTextColor(BaseApplication.getApplication()
						.getResources().getColor(R.color.user_normal));
			}
		}
	}
}
