/*
 * Page of coupon entries; the constructor only passes isAppend on to Page.
 */
package com.syratix.carzs.pojo.card;

import com.syratix.carzs.pojo.Page;

public class CardPage extends Page<CouponListReply.CouponPojo> {
    public CardPage(boolean isAppend) {
        super(isAppend);
    }
}
