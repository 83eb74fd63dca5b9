// Stand-in for SmartTabLayout's com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem (the library is not served).
package com.ogaclejapan.smarttablayout.utils.v4;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/** One page: its tab title and the fragment class, with arguments, that fills it. */
public class FragmentPagerItem {
    private final CharSequence title;
    private final String className;
    private final Bundle args;

    private FragmentPagerItem(CharSequence title, String className, Bundle args) {
        this.title = title;
        this.className = className;
        this.args = args;
    }

    public static FragmentPagerItem of(CharSequence title, Class<? extends Fragment> clazz, Bundle args) {
        return new FragmentPagerItem(title, clazz.getName(), args);
    }

    CharSequence getTitle() {
        return title;
    }

    Fragment instantiate(Context context) {
        return Fragment.instantiate(context, className, args);
    }
}
