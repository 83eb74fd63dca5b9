/*
 * Reuses the bottom sheet of SheetDialog to show a single horizontal row of three share targets,
 * each an icon over a label taken from two parallel arrays. A tap on a target passes its label and
 * index to the inherited setValue, which notifies the SheetItemClickListener, and then closes the
 * sheet.
 */
package com.syratix.carzs.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.syratix.carzs.R;
import com.syratix.carzs.util.DensityUtil;

public class ShareDialog extends SheetDialog {

	/**
	 * Parallel to shareRes: index i gives both the label and the icon of target i, and that same i
	 * is the target's view tag.
	 */
	private String[] shareText = new String[] { "QQ", "微信", "微信朋友圈" };
	private int[] shareRes = new int[] { R.drawable.share_qq_normal,
			R.drawable.share_weixin_normal, R.drawable.share_pengyou_normal };

	public ShareDialog(Context context) {
		super(context, android.R.style.Theme_Light_NoTitleBar);
	}


	public ShareDialog(Context context, Integer style) {
		super(context, style);
	}

	/**
	 * Replaces the base list of buttons, and color and type are not read. It runs only through the
	 * inherited setItems, which needs a non-empty array before calling it.
	 */
	@Override
	public void createItems(int color, String type) {
		mPanel.removeAllViews();
		int padding = DensityUtil.dp2px(10);

		int iconSide = DensityUtil.dp2px(67);

		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setPadding(padding, padding*2, padding, padding);
		layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		mPanel.addView(layout);
		// Each target is a vertical icon-over-label column of wrap size, centred in the row; the
		// label is padded by half the base padding above and below.
		for (int i = 0; i < shareText.length; i++) {
			LinearLayout itemLayout = new LinearLayout(getContext());
			itemLayout.setOrientation(LinearLayout.VERTICAL);
			itemLayout.setPadding(padding, 0, padding, 0);
			itemLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			itemLayout.setTag(i);
			itemLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT));

			ImageView icon = new ImageView(getContext());
			icon.setLayoutParams(new LayoutParams(iconSide, iconSide));
			icon.setImageResource(shareRes[i]);
			itemLayout.addView(icon);

			TextView text = new TextView(getContext());
			text.setPadding(0, padding / 2, 0, padding / 2);
			text.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT));
			text.setTextSize(14);
			text.setTextColor(Color.rgb(141, 141, 141));
			text.setText(shareText[i]);

			itemLayout.addView(text);
			itemLayout.setOnClickListener(this);
			layout.addView(itemLayout);
		}
	}

	/**
	 * Reads the label from shareText rather than the base list, so the index stays valid whatever
	 * strings were passed to setItems.
	 */
	@Override
	public void onClick(View v) {
		if (v != mBg && v.getTag() != null) {
			int index = (Integer) v.getTag();
			setValue(shareText[index], index);
		}
		closeDialog();
	}
}
