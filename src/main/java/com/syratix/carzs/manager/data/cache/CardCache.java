/*
 * Declares the lookup that returns the CardPage held for a given card type.
 */
package com.syratix.carzs.manager.data.cache;

import com.syratix.carzs.manager.data.modules.CardModule;
import com.syratix.carzs.pojo.card.CardPage;

public interface CardCache {

    CardPage getCardPage(CardModule.CardType cardType);
}
