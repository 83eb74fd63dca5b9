package com.syratix.carzs.event;

/**
 * 微代办-接口请求
 */
public class RequestWb {
}
