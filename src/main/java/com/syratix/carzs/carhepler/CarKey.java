/*
 * Holds the string keys under which user, car and news-category values are stored and read. The
 * first four keys are final, while the rest are non-final and could be reassigned.
 */
package com.syratix.carzs.carhepler;

/**
 * 存储的key
 */
public class CarKey {
    //用户信息
    public static final String  UserId = "userId";
    public static final String  CarId = "carId";
    public static final String  Mobile = "mobile";
    public static final String IsFirstRun = "isFirstRun";
    ///////////////////
    public static String XqCity = "XqCity";
    public static String NewsClassId = "NewsClassId";
    public static String NewsClassName = "NewsClassName";
    public static String NewsClassPosition = "NewsClassPosition";





}
