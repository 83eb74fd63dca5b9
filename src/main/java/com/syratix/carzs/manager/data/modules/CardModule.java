/*
 * Builds paged coupon-list requests per CardType, keeping paging state in a CardPage that
 * cardCache holds for each type. builderCard advances that page and returns null once no next page
 * remains. requireCard wraps the builder with a CardHandler flagged with the type's value. getLast
 * and isNext read the same per-type page.
 */
package com.syratix.carzs.manager.data.modules;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.syratix.carzs.carhepler.BaseApi;
import com.syratix.carzs.carhepler.OkHttpJsonUtil;
import com.syratix.carzs.manager.data.cache.CardCache;
import com.syratix.carzs.manager.data.cache.CardCacheImpl;
import com.syratix.carzs.manager.data.net.Response;
import com.syratix.carzs.manager.data.net.handler.CardHandler;
import com.syratix.carzs.pojo.card.CardPage;
import com.syratix.carzs.pojo.card.CouponListReply;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardModule extends Module {
    /**
     * Replaceable through setCardCache; every page lookup in this class goes through it.
     */
    private CardCache cardCache = new CardCacheImpl();

    public CardCache getCardCache() {
        return cardCache;
    }

    public void setCardCache(CardCache cardCache) {
        this.cardCache = cardCache;
    }

    @Override
    public void onDidLoad() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * isRefresh resets the page before the isNext check. When a next page exists, nextPage
     * advances it and the body carries page, pageSize and status, where status is the type value,
     * for example BIND gives "1". Otherwise the method returns null.
     */
    public Request.Builder builderCard(CardType type, boolean isRefresh) {
        Request.Builder builder = null;

        CardPage cardPage = cardCache.getCardPage(type);
        if (isRefresh) {
            cardPage.reset();
        }
        if (cardPage.isNext()) {
            int page = cardPage.nextPage();
            int pageSize = cardPage.getPageSize();
            Map<String, String> map = new HashMap<>();
            map.put("page", String.valueOf(page));
            map.put("pageSize", String.valueOf(pageSize));
            map.put("status", String.valueOf(type.getValue()));

            builder = OkHttpJsonUtil.getInstance().createRequestBuilder(BaseApi.couponList);
            builder.post(OkHttpJsonUtil.getInstance().addRequestBody(JSON.toJSONString(map)));
        }
        return builder;
    }

    /**
     * 构建接收逻辑
     */
    public Response.Builder requireCard(CardType type, Request.Builder request) {
        Response.Builder builder = new Response.Builder(request, new CardHandler());
        // The flag is the type's value, for example EXPIRE gives 3.
        builder = builder.onFlag(type.getValue());
        return builder;
    }


    public List<CouponListReply.CouponPojo> getLast(CardType type) {
        CardPage cardPage = cardCache.getCardPage(type);
        return cardPage.getLast();
    }

    public boolean isNext(CardType type) {
        CardPage cardPage = cardCache.getCardPage(type);
        return cardPage.isNext();
    }


    public enum CardType {
        DEL(-1),//已删除
        NOBIND(0),//未绑定
        BIND(1),//已绑定
        USED(2),//已使用
        EXPIRE(3);//已过期

        private final int value;

        CardType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Any value that matches no constant falls back to BIND.
         */
        public static CardType getCardType(int value) {
            for (CardType item : values()) {
                if (item.getValue() == value) {
                    return item;
                }
            }
            return BIND;
        }
    }
}
