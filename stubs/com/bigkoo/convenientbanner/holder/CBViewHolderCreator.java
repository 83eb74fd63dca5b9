// Stand-in for ConvenientBanner's com.bigkoo.convenientbanner.holder.CBViewHolderCreator (the library is not served).
package com.bigkoo.convenientbanner.holder;

/** Makes a new Holder for each page (callers pass a constructor reference). */
public interface CBViewHolderCreator {
    Holder createHolder();
}
