/*
 * Renders saved used-car valuation records, each row showing a title, mileage, a registration line
 * and a low~high price range. It builds on DefaultAdapter, which gets a HistoyicalRecordHolder
 * from getHolder; the holder finds its views in initView and fills them in refreshView. The outer
 * adapter's browsing flag is read on every refresh, so a change made through setBrowsing shows
 * only on rows refreshed after it.
 */
package com.syratix.carzs.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syratix.carzs.R;
import com.syratix.carzs.adapter.base.BaseHolder;
import com.syratix.carzs.adapter.base.DefaultAdapter;
import com.syratix.carzs.base.Tool;
import com.syratix.carzs.pojo.usedcarsppraisal.ValuationHistoryListResultReply;

import java.util.List;

/**
 * Valuation history list; browsing switches whether the per-row selection radio is shown.
 */
public class HistoyicalRecordAdapter extends
		DefaultAdapter<ValuationHistoryListResultReply.ResultValBean> {

	private boolean browsing;
	private Context context;
	
	public boolean isBrowsing() {
		return browsing;
	}

	public void setBrowsing(boolean browsing) {
		this.browsing = browsing;
	}

	public HistoyicalRecordAdapter(
			List<ValuationHistoryListResultReply.ResultValBean> datas,
			boolean browsing,Context context) {
		super(datas);
		this.browsing = browsing;
		this.context=context;
	}

	@Override
	protected BaseHolder<ValuationHistoryListResultReply.ResultValBean> getHolder() {
		return new HistoyicalRecordHolder(context);
	}

	class HistoyicalRecordHolder extends
			BaseHolder<ValuationHistoryListResultReply.ResultValBean> {

		TextView tv_title;
		TextView tv_mile;
		TextView tv_regDate;
		TextView tv_gujia;
		// 删除选择按钮
		ImageView iv_history_del_icon;

		public HistoyicalRecordHolder(Context context) {
			super(context);
		}

		@Override
		protected void refreshView(
				ValuationHistoryListResultReply.ResultValBean data, int position) {
			// When browsing is true the radio is hidden, and when it is false the radio is shown
			// to reflect each row's choosed state.
			if (browsing) {
				iv_history_del_icon.setVisibility(View.GONE);
			} else {
				iv_history_del_icon.setVisibility(View.VISIBLE);
				if (data.isChoosed()) {
					iv_history_del_icon.setImageResource(R.drawable.radio_selected);
				} else {
					iv_history_del_icon.setImageResource(R.drawable.radio_unselected);
				}
			}
			// regDate must be at least 7 characters long, with the year in characters 0 to 3 and
			// the month in characters 5 and 6; the month is copied as written, so a leading zero
			// is kept before 月上牌.
			String regdate=data.getRegDate().substring(0, 4)+"年"+data.getRegDate().substring(5, 7)+"月上牌";
			tv_regDate.setText(regdate);
			tv_title.setText(data.getTitle());
			tv_mile.setText(data.getMile());
			// The range is the low and high prices joined by a tilde, with no unit added.
			tv_gujia.setText(data.getLow_price()+"~"+data.getHigh_price());
		}

		@Override
		protected View initView() {
			View view = View.inflate(Tool.getContext(), R.layout.item_historcal,
					null);
			tv_title = (TextView) view.findViewById(R.id.tv_title);
			tv_mile = (TextView) view.findViewById(R.id.tv_mile);
			tv_regDate = (TextView) view.findViewById(R.id.tv_regDate);
			tv_gujia = (TextView) view.findViewById(R.id.tv_gujia);
			iv_history_del_icon=(ImageView) view.findViewById(R.id.iv_history_del_icon);
			return view;
		}

	}
}
