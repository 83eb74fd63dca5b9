package com.syratix.carzs.adapter;

import android.content.Context;
import android.widget.SectionIndexer;

import com.syratix.carzs.pojo.usedcarsppraisal.CarBrandReply;

import java.util.List;

/**
 * Brand list sorted by initial: each row shows the brand name, and the first brand of each
 * initial also shows the letter as a header. Keeps the caller's list.
 */
public class BrandCarAdapter extends LetterHeaderAdapter<CarBrandReply.CarBrand> implements SectionIndexer {

    public BrandCarAdapter(Context context, List<CarBrandReply.CarBrand> list) {
        super(context, list);
    }

    @Override
    protected String getInitial(CarBrandReply.CarBrand item) {
        return item.getInitial();
    }

    @Override
    protected String getTitle(CarBrandReply.CarBrand item) {
        return item.getBrand_name();
    }

    /**
     * Only the first brand whose initial starts with this row's letter shows the header.
     */
    @Override
    protected boolean showsLetter(int position) {
        // Only first letters are compared, and the match is searched over the whole list. A letter
        // that reappears after others gets no header. An empty initial gives section -1, which has
        // no position, so that row shows no header.
        return position == getPositionForSection(getSectionForPosition(position));
    }

    @Override
    public Object[] getSections() {
        // No section labels are returned. A section is the upper-cased first character of an
        // initial, as an int.
        return null;
    }
}
