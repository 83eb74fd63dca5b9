package com.syratix.carzs.carhepler;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

/**
 * The news requests (news classes and one page of a class's news) to the partner mall.
 */
public class HttpManager {

    /** Items per page of the news list, as the home screen's news request asks. */
    private static final String PAGE_SIZE = "10";

    public static void getNewsClass(Context context, OkHttpUtil.HttpCallBack callBack) {
        // Every request from the same context carries the same tag; the body is an empty JSON
        // object.
        OkHttpUtil.post(BaseApi.getNewsClass, context.hashCode(), "{}", callBack);
    }

    /**
     * @param page 0-based page number
     */
    public static void getNewsList(Context context, int classId, int page, OkHttpUtil.HttpCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("classifyId", classId);
        params.put("page", page);
        // pagesize goes as a string, the others as numbers: class 3, page 0 sends classifyId:3,
        // page:0, pagesize:"10" in any key order.
        params.put("pagesize", PAGE_SIZE);
        OkHttpUtil.post(BaseApi.getNewsList, context.hashCode(), JSON.toJSONString(params), callBack);
    }
}
