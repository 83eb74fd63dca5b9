/*
 * Binds each of RechargeActivity's fourteen view fields to the layout view with the matching id,
 * casting it to the field's type, and unbind sets the same fields back to null.
 */
package com.syratix.carzs.activity.other;

import android.view.View;

import butterknife.ButterKnife;

import com.syratix.carzs.R;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * findRequiredView fails if the id is not found in source, and the quoted field text is the
	 * description used in that error; castView then converts the view to the type of the target
	 * field.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
		target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
		view = finder.findRequiredView(source, R.id.pay_tag_account, "field 'payTagAccount'");
		target.payTagAccount = finder.castView(view, R.id.pay_tag_account, "field 'payTagAccount'");
		view = finder.findRequiredView(source, R.id.iv_zhifu_account, "field 'ivZhifuAccount'");
		target.ivZhifuAccount = finder.castView(view, R.id.iv_zhifu_account, "field 'ivZhifuAccount'");
		view = finder.findRequiredView(source, R.id.tv_accont_desc, "field 'tvAccontDesc'");
		target.tvAccontDesc = finder.castView(view, R.id.tv_accont_desc, "field 'tvAccontDesc'");
		view = finder.findRequiredView(source, R.id.tv_accont, "field 'tvAccont'");
		target.tvAccont = finder.castView(view, R.id.tv_accont, "field 'tvAccont'");
		view = finder.findRequiredView(source, R.id.pay_account, "field 'payAccount'");
		target.payAccount = finder.castView(view, R.id.pay_account, "field 'payAccount'");
		view = finder.findRequiredView(source, R.id.view1, "field 'view1'");
		// Assigned without a cast because the field is declared as a plain View.
		target.view1 = view;
		view = finder.findRequiredView(source, R.id.pay_tag_wx, "field 'payTagWx'");
		target.payTagWx = finder.castView(view, R.id.pay_tag_wx, "field 'payTagWx'");
		view = finder.findRequiredView(source, R.id.iv_zhifu_weixin, "field 'ivZhifuWeixin'");
		target.ivZhifuWeixin = finder.castView(view, R.id.iv_zhifu_weixin, "field 'ivZhifuWeixin'");
		view = finder.findRequiredView(source, R.id.pay_weixin, "field 'payWeixin'");
		target.payWeixin = finder.castView(view, R.id.pay_weixin, "field 'payWeixin'");
		view = finder.findRequiredView(source, R.id.pay_tag_zfb, "field 'payTagZfb'");
		target.payTagZfb = finder.castView(view, R.id.pay_tag_zfb, "field 'payTagZfb'");
		view = finder.findRequiredView(source, R.id.iv_pay_zhifubao, "field 'ivPayZhifubao'");
		target.ivPayZhifubao = finder.castView(view, R.id.iv_pay_zhifubao, "field 'ivPayZhifubao'");
		view = finder.findRequiredView(source, R.id.pay_zfb, "field 'payZfb'");
		target.payZfb = finder.castView(view, R.id.pay_zfb, "field 'payZfb'");
		view = finder.findRequiredView(source, R.id.tv_chongzhi, "field 'tvChongzhi'");
		target.tvChongzhi = finder.castView(view, R.id.tv_chongzhi, "field 'tvChongzhi'");
	}

	/**
	 * Nulls every bound field so the activity stops referencing the views; click listeners set in
	 * onCreate are not touched here.
	 */
	@Override public void unbind(T target) {
		target.tvPrice = null;
		target.payTagAccount = null;
		target.ivZhifuAccount = null;
		target.tvAccontDesc = null;
		target.tvAccont = null;
		target.payAccount = null;
		target.view1 = null;
		target.payTagWx = null;
		target.ivZhifuWeixin = null;
		target.payWeixin = null;
		target.payTagZfb = null;
		target.ivPayZhifubao = null;
		target.payZfb = null;
		target.tvChongzhi = null;
	}
}
