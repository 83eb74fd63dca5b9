/*
 * Shows one row of fuel prices as equal-width cells, each holding a price and a grade label. Each
 * price string is cut down to the text after its last full-width colon. The cell backgrounds
 * depend on whether this grid was built as row 0 or a later row. The grade labels depend on the
 * city, with one set for 上海 and 北京 and another for every other city.
 */
package com.syratix.carzs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syratix.carzs.R;
import com.syratix.carzs.base.Tool;

import java.util.List;

public class GridOialAdapter extends BaseAdapter {
	private List<String> arrays;
	private LayoutInflater inflater;
	private int screenwidth;
	private int rowposition;
	private String city;

	public GridOialAdapter(List<String> arrays, Context context, int screenwidth,int rowposition,String city) {
		this.arrays = arrays;
		inflater = LayoutInflater.from(context);
		this.screenwidth = screenwidth;
		this.rowposition=rowposition;
		this.city=city;
	}

	@Override
	public int getCount() {
		return arrays.size();
	}

	@Override
	public Object getItem(int position) {
		return arrays.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.gd_oil_lbs, null);
			viewHolder.tv_oil_price = (TextView) convertView.findViewById(R.id.tv_oil_price);
			viewHolder.tv_oil_desc = (TextView) convertView.findViewById(R.id.tv_oil_desc);
			viewHolder.iv_bg_oil_price_up = (ImageView) convertView.findViewById(R.id.iv_bg_oil_price_up);
			viewHolder.iv_bg_oil_price_down = (ImageView) convertView.findViewById(R.id.iv_bg_oil_price_down);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		final ViewHolder finalViewHoder = viewHolder;
		String oil_price=arrays.get(position);
		// Only the text after the last full-width colon is kept, e.g. "a：7.35" becomes "7.35"; an
		// empty string or one without that colon is shown unchanged.
		if(!Tool.isEmpty(oil_price) && oil_price.contains("：")){
			oil_price=oil_price.substring(oil_price.lastIndexOf("：")+1, oil_price.length());
		}
		finalViewHoder.tv_oil_price.setText(oil_price);
		
		// Each cell's background images get screenwidth divided by the number of prices, e.g.
		// 1080px across 4 prices gives 270px. getView is only called when the list is non-empty,
		// so the divisor is at least 1.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenwidth/arrays.size(),RelativeLayout.LayoutParams.WRAP_CONTENT);
		finalViewHoder.iv_bg_oil_price_up.setLayoutParams(params);
		finalViewHoder.iv_bg_oil_price_down.setLayoutParams(params);
		// rowposition is fixed at construction, so every cell in one grid shares either the
		// first-row or the later-row backgrounds.
		if(rowposition==0){
			finalViewHoder.iv_bg_oil_price_up.setBackgroundResource(R.drawable.bg_oil_price1_up);
			finalViewHoder.iv_bg_oil_price_down.setBackgroundResource(R.drawable.bg_oil_price1_down);
		}else{
			finalViewHoder.iv_bg_oil_price_up.setBackgroundResource(R.drawable.bg_oil_price2_up);
			finalViewHoder.iv_bg_oil_price_down.setBackgroundResource(R.drawable.bg_oil_price2_down);
		}
		String oil_desc = null;
		// city must be non-null for equals. In both branches any position from 3 up is labelled
		// 0#, so only the first three cells differ by city.
		if(city.equals("上海")||city.equals("北京")){//上海和北京为89#/92#/95# 0#
			if (position == 0) {
				oil_desc = "89#";
			} else if (position == 1) {
				oil_desc = "92#";
			} else if (position == 2) {
				oil_desc = "95#";
			} else {
				oil_desc = "0#";
			}
			finalViewHoder.tv_oil_desc.setText(oil_desc);
		}else{
			if (position == 0) {
				oil_desc = "90#";
			} else if (position == 1) {
				oil_desc = "93#";
			} else if (position == 2) {
				oil_desc = "97#";
			} else {
				oil_desc = "0#";
			}
			finalViewHoder.tv_oil_desc.setText(oil_desc);
		}
		return convertView;
	}

	static class ViewHolder {
		TextView tv_oil_price;
		TextView tv_oil_desc;
		ImageView iv_bg_oil_price_up;
		ImageView iv_bg_oil_price_down;
	}
}
