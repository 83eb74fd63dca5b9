// Part of the stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner, not served):
// the pager adapter behind ConvenientBanner and ConvenientBanner2.
package com.bigkoo.convenientbanner;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.List;

/**
 * One page per data item, each made by its own Holder. When looping, the pages repeat many times
 * and the pager starts in the middle, so it can be turned both ways without end.
 */
class CBPageAdapter extends PagerAdapter {
    private static final int LOOP_REPEATS = 300;

    private final CBViewHolderCreator creator;
    private final List<?> datas;
    private final boolean loop;

    CBPageAdapter(CBViewHolderCreator creator, List<?> datas, boolean canLoop) {
        this.creator = creator;
        this.datas = datas;
        this.loop = canLoop && datas.size() > 1;
    }

    int getRealCount() {
        return datas.size();
    }

    int toRealPosition(int position) {
        return datas.isEmpty() ? 0 : position % datas.size();
    }

    /** The pager position of real page 0. */
    int startPosition() {
        return loop ? datas.size() * (LOOP_REPEATS / 2) : 0;
    }

    @Override
    public int getCount() {
        return loop ? datas.size() * LOOP_REPEATS : datas.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int real = toRealPosition(position);
        Holder holder = creator.createHolder();
        View view = holder.createView(container.getContext());
        holder.UpdateUI(container.getContext(), real, datas.get(real));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** Pages are rebuilt when the data is set again. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
