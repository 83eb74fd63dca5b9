/*
 * Adds one page of coupons to the cached page list for the card type chosen by the handler's flag.
 * The flag must be an Integer set before the request completes; the reply is parsed with fastjson
 * only when both codes are zero.
 */
package com.syratix.carzs.manager.data.net.handler;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.syratix.carzs.manager.DataLayer;
import com.syratix.carzs.manager.data.modules.CardModule;
import com.syratix.carzs.pojo.card.CardPage;
import com.syratix.carzs.pojo.card.CouponListReply;
import com.syratix.carzs.util.LogUtil;

import java.io.IOException;

public class CardHandler extends BusHandler {
    @Override
    public void doResponse(Response response) {
        LogUtil.print(getJsonSrc());
        if(isDouSessus()){
            CouponListReply couponListReply= JSON.parseObject(jsonSrc,CouponListReply.class);
            Integer type= (Integer) getFlag();
            // Without a flag no page is added.
            if(type!=null) {
                CardModule.CardType cardType= CardModule.CardType.getCardType(type);
                CardPage cardPage= DataLayer.with().getCard().getCardCache().getCardPage(cardType);
                cardPage.addPage(couponListReply.getCouponPojoList());
            }
        }
    }

    @Override
    public void doFailure(Request request, IOException e) {

    }
}
