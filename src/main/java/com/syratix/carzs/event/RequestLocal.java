package com.syratix.carzs.event;

/**
 * 获取本地化地点
 */
public class RequestLocal {
}
