/*
 * Collects the backend endpoint addresses as string constants, each built by appending a path to
 * one of two base addresses when the class initializes. Callers read the fields directly, and
 * nothing here makes a request. Fields whose initializer is a constant expression are final and
 * are inlined into calling classes at compile time. The non-final fields are read at run time and
 * can be reassigned.
 */
package com.syratix.carzs.carhepler;

/**
 * 接口
 */
public class BaseApi {

    /**
     * A relative path fragment that is not prefixed with either base address, so unlike the other
     * fields it is not a full URL.
     */
    public static final String UNLOGIN = "czsapp/unlogin"; //无需Token验证的接口

    /**
     * Base address for the main backend. Because it is final and initialized from a literal, every
     * final concatenation with it below is also a compile-time constant.
     */
    public static final String czsaddress = "http://mb.app-backend.example/czsapp";

    /**
     * Resolves to the base address followed by /adv/index, the same string that weather produces
     * further down.
     */
    public static final String advIndex = czsaddress + "/adv/index";
    public static final String completeCar = czsaddress + "/car/completeCar";
    /**
     * Holds the same string as carwz20 below, but only carwz20 is non-final and can be reassigned.
     */
    public static final String wz20 = czsaddress + "/car/wz20";//违章查询
    public static final String getTreasureList = czsaddress + "/treasure/getTreasureList";


    public static final String valuationhistory = czsaddress + "/valuation/history";//历史车价

    public static final String valuationdeleteHistoryDetail = czsaddress + "/valuation/deleteHistoryDetail";//删除车价

    public static final String valuationhistoryDetai = czsaddress + "/valuation/historyDetail";

    public static final String valuationvaluation = czsaddress + "/valuation/valuation";



    //资讯类
    public static String carmall = "http://appapi.partner-mall.example/usedcar";
    /**
     * Computed once from carmall during class initialization, so assigning a new value to carmall
     * later changes neither this field nor getNewsList. carmall must stay declared above both
     * fields, because static fields initialize in textual order and a forward reference by simple
     * name does not compile.
     */
    public static final String getNewsClass = carmall + "/app/getInfoClassify";
    public static final String getNewsList = carmall + "/app/infoList";



    /**
     * From here on the fields are non-final, so any class can reassign them at run time. Each
     * field holds its own reference, so changing one does not update any other.
     */
    public static String valuationcity = czsaddress + "/valuation/city";//城市列表
    public static String valuationchebrand = czsaddress + "/valuation/che/brand";
    public static String valuationcheseries = czsaddress + "/valuation/che/series";
    public static String valuationchehelpsell = czsaddress + "/valuation/che/helpsell";
    public static String treasureagencyservice = czsaddress + "/treasure/agencyservice";
    public static String userinfoaccountDetail = czsaddress + "/userinfo/accountDetail";
    public static String couponList = czsaddress + "/userinfo/couponList";
    public static String orderpay = czsaddress + "/order/pay";
    public static String orderalipay = czsaddress + "/order/alipay";
    public static String ordertenpay = czsaddress + "/order/tenpay";
    public static String wxrecharge = czsaddress + "/order/recharge/tenpay";//微信支付
    public static String zfbrecharge = czsaddress + "/order/recharge/alipay";
    public static String ordertrafficcreate20 = czsaddress + "/order/traffic/create20";
    public static String orderaccountPay = czsaddress + "/order/accountPay";
    public static String orderlist = czsaddress + "/order/list";
    public static String usermodifyMobile = czsaddress + "/user/modifyMobile";
    public static String oilprice = czsaddress + "/oil/price";
    public static String calculatorrecord = czsaddress + "/calculator/record";
    public static String calculatorinsurance = czsaddress + "/calculator/insurance";
    public static String oilcard = czsaddress + "/oil/card";
    public static String jpushalias = czsaddress + "/jpush/alias";
    public static String insurancesendmessage = czsaddress + "/insurance/sendmessage";
    public static String insurancecreatepolicy = czsaddress + "/insurance/createpolicy";
    public static String orderlistoilinfo = czsaddress + "/order/list/oil/info";
    public static String orderoilcreate = czsaddress + "/order/oil/create";
    public static String login = czsaddress + "/login";
    public static String jiandingreportInfo = czsaddress + "/jianding/reportInfo";
    public static String orderjiandingcreate = czsaddress + "/order/jianding/create";
    public static String usermodifyPwd = czsaddress + "/user/modifyPwd";
    public static String usersendMessage = czsaddress + "/user/sendMessage";
    public static String userresetPwd = czsaddress + "/user/resetPwd";
    public static String userregist = czsaddress + "/user/regist";
    public static String usermodifyUser = czsaddress + "/user/modifyUser";//修改个人信息
    public static String uservalidateMobileMsgCode = czsaddress + "/user/validateMobileMsgCode";
    public static String valuationbrand = czsaddress + "/valuation/brand";
    public static String valuationmodel = czsaddress + "/valuation/model";
    public static String valuationseries = czsaddress + "/valuation/series";
    public static String orderuserinfo = czsaddress + "/order/userinfo";
    public static String orderlisttrafficinfo = czsaddress + "/order/list/traffic/info";
    public static String helpgetList = czsaddress + "/help/getList";
    public static String caradd20 = czsaddress + "/car/add20";
    /**
     * Same path as wz20, for example the base address followed by /car/wz20 in both.
     */
    public static String carwz20 = czsaddress + "/car/wz20";
    public static String carremove = czsaddress + "/car/remove";
    public static String carwzitem20 = czsaddress + "/car/wzitem20";
    public static String ordertrafficcondition = czsaddress + "/order/traffic/condition";
    public static String ordertrafficimage = czsaddress + "/order/traffic/image";
    public static String version = czsaddress + "/version";
    public static String wzpointsquery = czsaddress + "/wzpoints/query";
    public static String nearquery = czsaddress + "/near/query";
    /**
     * banner and weather share the base address but differ in path: banner uses /adv/query, and
     * weather reuses /adv/index.
     */
    public static String banner = czsaddress + "/adv/query";//banner
    public static String weather = czsaddress + "/adv/index";//weather
    public static String trafficwzcity = czsaddress + "/trafficwz/city";//违章
    public static String carsort = czsaddress + "/car/sort";//车辆排序
}
