/*
 * Stores paged lists in a SparseArray keyed by page index, moving the index forward on each
 * non-empty addPage; reset clears the cache and sets both counters back to zero.
 */
package com.syratix.carzs.pojo;

import android.util.SparseArray;

import java.util.List;

public abstract class Page<T> {
    protected SparseArray<List<T>> cache = new SparseArray<>();
    private int prev = 0;
    private int page = 0;
    private int pageSize = 10;
    private boolean next;
    private boolean support;

    public Page() {
        reset();
    }

    public Page(boolean support) {
        this();
        this.support = support;
    }

    public int nextPage() {
        return page;
    }

    public void reset() {
        cache.clear();
        page = 0;
        prev = 0;
        next = true;
    }

    public void addPage(List<T> t) {
        this.prev = page;
        if (t != null && t.size() > 0) {
            cache.append(page++, t);
            // Example: with pageSize 10, a batch of 7 leaves next false, which ends paging.
            this.next = this.pageSize <= t.size();
        } else {
            this.next = false;
        }
        // The no-argument constructor leaves support false, so next always ends false here.
        if (!support) {
            this.next = false;
        }
    }

    public boolean isNext() {
        return next;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<T> getLast() {
        // prev equals page when the last addPage stored nothing, so null is returned.
        if (cache.size() == 0 || prev == page) {
            return null;
        }
        return cache.get(page - 1);
    }
}
