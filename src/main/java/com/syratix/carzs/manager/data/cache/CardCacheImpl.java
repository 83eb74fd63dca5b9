/*
 * Holds three CardPage objects, built once, for bound, expired and used cards, and returns the
 * same instance on every lookup of a type. Any type other than USED or EXPIRE gets the bound page.
 */
package com.syratix.carzs.manager.data.cache;

import com.syratix.carzs.manager.data.modules.CardModule;
import com.syratix.carzs.pojo.card.CardPage;

public class CardCacheImpl implements CardCache {

    private CardPage bind;
    private CardPage expire;
    private CardPage used;

    public CardCacheImpl() {
        bind = new CardPage(false);
        expire = new CardPage(false);
        used = new CardPage(false);
    }

    @Override
    public CardPage getCardPage(CardModule.CardType type) {
        switch (type) {
            case USED:
                return used;
            case EXPIRE:
                return expire;
            default:
                return bind;
        }
    }
}
