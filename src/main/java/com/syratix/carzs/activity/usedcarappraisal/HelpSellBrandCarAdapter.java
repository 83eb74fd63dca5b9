package com.syratix.carzs.activity.usedcarappraisal;

import android.content.Context;

import com.syratix.carzs.adapter.LetterHeaderAdapter;

import java.util.List;

/**
 * Brand rows of the help-sell picker; the first brand of each letter shows the letter above it.
 */
public class HelpSellBrandCarAdapter extends LetterHeaderAdapter<BrandBean.CarBrandListBean> {

    public HelpSellBrandCarAdapter(Context context, List<BrandBean.CarBrandListBean> list) {
        super(context, list);
    }

    @Override
    protected String getInitial(BrandBean.CarBrandListBean item) {
        // A null first_num throws when the row is drawn, because the initial is upper-cased. An
        // empty one shows an empty header.
        return item.getFirst_num();
    }

    @Override
    protected String getTitle(BrandBean.CarBrandListBean item) {
        return item.getBrand_name();
    }
}
