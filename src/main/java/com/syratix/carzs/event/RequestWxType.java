package com.syratix.carzs.event;

/**
 * 微修类型
 */
public class RequestWxType {
}
