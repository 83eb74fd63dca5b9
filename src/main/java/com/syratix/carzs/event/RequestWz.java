package com.syratix.carzs.event;

/**
 * 微章接口请求
 */
public class RequestWz {
}
