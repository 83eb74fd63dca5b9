package com.syratix.carzs.activity.usedcarappraisal;

import android.content.Context;

import com.syratix.carzs.adapter.LetterHeaderAdapter;

import java.util.List;

/**
 * Series rows of the help-sell picker; the first series of each letter shows the letter above it.
 */
public class HelpSellBrandSerialAdapter extends LetterHeaderAdapter<SerialBean.CarSeriesListBean> {

    public HelpSellBrandSerialAdapter(Context context, List<SerialBean.CarSeriesListBean> list) {
        super(context, list);
    }

    @Override
    protected String getInitial(SerialBean.CarSeriesListBean item) {
        // A null first_num throws when the row is drawn, because the initial is upper-cased. An
        // empty one shows an empty header.
        return item.getFirst_num();
    }

    @Override
    protected String getTitle(SerialBean.CarSeriesListBean item) {
        return item.getSeries_name();
    }
}
