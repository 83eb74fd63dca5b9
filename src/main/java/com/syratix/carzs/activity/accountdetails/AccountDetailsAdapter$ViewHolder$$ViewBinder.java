/*
 * Fills the four text-view fields of an account detail row holder from views found under a source,
 * and clears them on unbind. Each bind step looks up an id as a required view and casts it to the
 * field's type, and unbind nulls the same four fields.
 */
package com.syratix.carzs.activity.accountdetails;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syratix.carzs.R;

public class AccountDetailsAdapter$ViewHolder$$ViewBinder<T extends AccountDetailsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes ButterKnife fail here, with the quoted field name in its error,
        // instead of leaving the field null.
        view = finder.findRequiredView(source, R.id.tv_bussinessType, "field 'tvBussinessType'");
        target.tvBussinessType = finder.castView(view, R.id.tv_bussinessType, "field 'tvBussinessType'");
        view = finder.findRequiredView(source, R.id.tv_bussinessDes, "field 'tvBussinessDes'");
        target.tvBussinessDes = finder.castView(view, R.id.tv_bussinessDes, "field 'tvBussinessDes'");
        view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
        target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
        view = finder.findRequiredView(source, R.id.tv_operationAccount, "field 'tvOperationAccount'");
        target.tvOperationAccount = finder.castView(view, R.id.tv_operationAccount, "field 'tvOperationAccount'");
    }

    @Override public void unbind(T target) {
        target.tvBussinessType = null;
        target.tvBussinessDes = null;
        target.tvDate = null;
        target.tvOperationAccount = null;
    }
}
