package com.syratix.carzs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syratix.carzs.R;

import java.util.List;

/**
 * Rows sorted by initial: each row shows its title, and the first row of each initial also shows
 * the upper-cased initial as a header. Keeps the caller's list; subclasses supply a row's initial
 * and title.
 */
public abstract class LetterHeaderAdapter<T> extends ArrayListAdapter<T> {

    public LetterHeaderAdapter(Context context, List<T> list) {
        super(context);
        // The list is set directly rather than through setList, so no change notice is sent during
        // construction.
        this.mList = list;
    }

    protected abstract String getInitial(T item);

    protected abstract String getTitle(T item);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_location, null);
            holder = new ViewHolder();
            holder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        T item = mList.get(position);
        // Both branches set the visibility because rows are recycled and keep the last state.
        if (showsLetter(position)) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            // A lower-case initial shows upper-cased, e.g. "b" shows as "B".
            holder.tvLetter.setText(getInitial(item).toUpperCase());
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }
        holder.tvTitle.setText(getTitle(item));
        return convertView;
    }

    /**
     * True for the first row and for each row whose upper-cased initial differs from the row
     * before it.
     */
    protected boolean showsLetter(int position) {
        // Whole initials are compared, not first letters: "b" matches "B", but "BM" does not match
        // "B". A null initial throws.
        return position == 0 || !getInitial(mList.get(position)).toUpperCase()
                .equals(getInitial(mList.get(position - 1)).toUpperCase());
    }

    /**
     * The first position whose initial (upper-cased) starts with the given letter, or -1.
     */
    public int getPositionForSection(int section) {
        // This is a linear scan on every call, so the cost grows with the list.
        for (int i = 0; i < getCount(); i++) {
            String initial = getInitial(mList.get(i));
            // section is a char code, e.g. 66 for 'B'. An empty or null initial never matches.
            if (initial != null && initial.length() > 0
                    && initial.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    public int getSectionForPosition(int position) {
        String initial = getInitial(mList.get(position));
        // -1 means no initial. No char equals -1, so getPositionForSection(-1) returns -1.
        return initial == null || initial.length() == 0 ? -1 : initial.toUpperCase().charAt(0);
    }

    static class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
    }
}
