/*
 * Shows help entries as a numbered list of titles. It builds on DefaultAdapter, which asks
 * getHolder for a new HelpHolder for each row. The holder inflates item_help and finds its two
 * text views in initView, then in refreshView writes the entry's title and its one-based number
 * followed by a dot.
 */
package com.syratix.carzs.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syratix.carzs.R;
import com.syratix.carzs.adapter.base.BaseHolder;
import com.syratix.carzs.adapter.base.DefaultAdapter;
import com.syratix.carzs.base.Tool;
import com.syratix.carzs.pojo.help.HelpReply;

import java.util.List;

public class HelpAdapter extends DefaultAdapter<HelpReply.HelpInfo>{
	private Context context;
	public HelpAdapter(List<HelpReply.HelpInfo> datas,Context context) {
		super(datas);
		this.context=context;
	}

	@Override
	protected BaseHolder<HelpReply.HelpInfo> getHolder() {
		return new HelpHolder(context);
	}

	class HelpHolder extends BaseHolder<HelpReply.HelpInfo>{
		TextView tv_title;
		TextView tv_position;
		public HelpHolder(Context context) {
			super(context);
		}

		@Override
		protected void refreshView(HelpReply.HelpInfo data,int position) {
			tv_title.setText(data.getTitle());
			// Numbering is one-based: position 0 shows "1." and position 4 shows "5.".
			tv_position.setText((position+1)+".");
		}

		@Override
		protected View initView() {
			View view=View.inflate(Tool.getContext(), R.layout.item_help, null);
			tv_title=(TextView) view.findViewById(R.id.tv_title);
			tv_position=(TextView) view.findViewById(R.id.tv_position);
			return view;
		}
		
	}

}
