/*
 * Fills an answer-sheet grid with one numbered square per driver question and reports square taps
 * by position. Each square shows its one-based number and is sized to a sixth of the screen width
 * left after 120dp. Its look comes from the question's state: #03a2fc text on the plain shape when
 * not selected, or white text on a correct or error background when selected, chosen by isAnswer.
 * Taps go to the OnTextClickListener given to setClickListener.
 */
package com.syratix.carzs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syratix.carzs.R;
import com.syratix.carzs.pojo.box.DriverQuestionEntity;
import com.syratix.carzs.util.DensityUtil;

import java.util.List;

public class GridDTiQiaAdapter extends BaseAdapter {
	private List<DriverQuestionEntity> driverQuestions;
	private LayoutInflater inflater;
	private int screenwidth;
	
	public GridDTiQiaAdapter(List<DriverQuestionEntity> driverQuestions, Context context,int screenwidth) {
		this.driverQuestions=driverQuestions;
		inflater = LayoutInflater.from(context);
		this.screenwidth=screenwidth;
	}

	@Override
	public int getCount() {
		return driverQuestions.size();
	}

	@Override
	public Object getItem(int position) {
		return driverQuestions.get(position);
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
			convertView = inflater.inflate(R.layout.gd_datiqia, null);
			viewHolder.tv_position = (TextView) convertView.findViewById(R.id.tv_position);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final ViewHolder finalViewHoder=viewHolder;
		// A new listener on every bind makes a recycled square report its current position.
		finalViewHoder.tv_position.setOnClickListener(new ClickAction(position));
		DriverQuestionEntity bean = driverQuestions.get(position);
		
		// Every branch sets both colour and background, so a recycled square never shows the
		// previous question's state.
		if(!bean.isSelected()){
			finalViewHoder.tv_position.setTextColor(Color.parseColor("#03a2fc"));
			finalViewHoder.tv_position.setBackgroundResource(R.drawable.shape_datiqia);
		}else{
			finalViewHoder.tv_position.setTextColor(Color.parseColor("#ffffff"));
			if(bean.isAnswer()){
				finalViewHoder.tv_position.setBackgroundResource(R.drawable.shape_datiqia_correct);
			}else{
				finalViewHoder.tv_position.setBackgroundResource(R.drawable.shape_datiqia_error);
			}
		}
		// Side length is (screenwidth - dp2px(120)) / 6, so six squares fit across the width that
		// remains; if dp2px(120) returns 360 on a 1080px screen, each square is (1080 - 360) / 6 =
		// 120px.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((screenwidth-DensityUtil.dp2px(120))/6,(screenwidth-DensityUtil.dp2px(120))/6);
		finalViewHoder.tv_position.setLayoutParams(params);
		// Numbers are one-based, so position 0 shows 1.
		finalViewHoder.tv_position.setText(String.valueOf(position+1));
		return convertView;
	}

	static class ViewHolder {
		TextView tv_position;
	}
	
	class ClickAction implements View.OnClickListener{
		private int position;
		public ClickAction(int position) {
			this.position=position;
		}
		@Override
		public void onClick(View v) {
			// Requires setClickListener to have been called before any square is tapped.
			clickListener.checkClick(position);
		}
		
	}
	
	private OnTextClickListener clickListener;
	public interface OnTextClickListener{
		
		public void checkClick(int position);
		
	}
	public void setClickListener(OnTextClickListener clickListener){
		this.clickListener=clickListener;
	}

}
