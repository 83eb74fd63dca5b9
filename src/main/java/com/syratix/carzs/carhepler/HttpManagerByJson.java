/*
 * Wraps calls to a server JSON API so screens can make each call in one line. Each public method
 * picks an endpoint (a literal URL or a BaseApi constant), packs its arguments into a Map where
 * needed, and hands the endpoint, a tag, the map and the caller's callback to the OkHttpJsonUtil
 * singleton's addRequest. Most methods tag the request with the calling Context's hashCode;
 * request() uses a fresh UUID that it returns, and carwzitem20 uses a fixed string. A separate
 * private group keeps one static loading Dialog: convertCallBack shows it and returns a callback
 * that dismisses it before passing the success or failure result on to the caller's callback.
 */
package com.syratix.carzs.carhepler;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.syratix.carzs.R;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class HttpManagerByJson {

    /**
     * One dialog shared by every wrapped request in the process; a new one replaces it only when
     * it is null or no longer showing.
     */
    private static Dialog progressDialog;

    /**
     * 网络连接提示框
     *
     * @param context
     */
    private static void showDialog(Activity context, int imgResId) {
        try {
            // If a dialog is already visible nothing new is created, so two overlapping wrapped
            // requests share one dialog and the first of them to finish dismisses it for both.
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = new LoadDialog(context, imgResId);
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏提示框
     */
    private static void dismissDialog() {
        // The field is never cleared after dismissal, so showDialog decides on a new dialog
        // through isShowing() rather than null; this check only covers the case where no dialog
        // has been created yet.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    /**
     * Shows the dialog at once, when the callback is wrapped and before any request is sent, then
     * returns a wrapper that forwards both outcomes with the same arguments; callBack must not be
     * null, or the wrapper throws after dismissing.
     */
    private static OkHttpJsonUtil.HttpCallBack convertCallBack(final Activity context, final OkHttpJsonUtil.HttpCallBack callBack, int imgResId) {
        showDialog(context, imgResId);
        OkHttpJsonUtil.HttpCallBack hcb = new OkHttpJsonUtil.HttpCallBack() {

            @Override
            public void onSuccss(String json, int code) {
                // Dismissing before forwarding matters: if the caller's callback starts another
                // wrapped request, showDialog sees no visible dialog and creates a new one, which
                // this dismissal would otherwise close straight after.
                dismissDialog();
                callBack.onSuccss(json, code);
            }

            @Override
            public void onFailure(String response) {
                dismissDialog();
                callBack.onFailure(response);
            }

        };
        return hcb;
    }

    /**
     * Uses the loading_c drawable, the same GIF LoadDialog falls back to when no resource id is
     * given.
     */
    private static OkHttpJsonUtil.HttpCallBack convertCallBack(final Activity context, final OkHttpJsonUtil.HttpCallBack callBack) {
        return convertCallBack(context, callBack, R.drawable.loading_c);
    }

    /**寻宝船列表信息**/
    public static void getTreasureList(Context context, OkHttpJsonUtil.HttpCallBack callBack) {
        // The tag is the Context's hashCode, so every request made from one Activity carries the
        // same int tag; this call sends no parameter map.
        OkHttpJsonUtil.getInstance().addRequest("http://api.example/app/treasure/getTreasureList", context.hashCode(), callBack);
    }

    /**网络请求，返回该请求相关联的key**/
    public static String request(String url, OkHttpJsonUtil.HttpCallBack callBack) {
        // A random UUID gives each call its own key, unlike the Context-based tags, so the caller
        // can single out exactly this request through the returned string.
        String key = UUID.randomUUID().toString();
        OkHttpJsonUtil.getInstance().addRequest(url, key, callBack);
        return key;
    }

    /**首页广告信息**/
    public static void advIndex(Context context, String province, String alias, String cityname, OkHttpJsonUtil.HttpCallBack callBack) {
        // Builds a nested body, e.g. {"province": p, "weatherRequest": {"alias": a, "cityname":
        // c}}; HashMap accepts null for any of these values.
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> weatherRequest = new HashMap<>();
        weatherRequest.put("alias", alias);
        weatherRequest.put("cityname", cityname);
        params.put("province", province);
        params.put("weatherRequest", weatherRequest);
        // Endpoint is a literal URL here rather than a BaseApi constant, as in getTreasureList and
        // getValuationhistoryDetail.
        OkHttpJsonUtil.getInstance().addRequest("http://api.example/app/adv/index", context.hashCode(), params, callBack);
    }

    /**根据车辆的val_id 获取车辆的详细信息*/
    public static void getValuationhistoryDetail(Context context, String valid, OkHttpJsonUtil.HttpCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        // The argument named valid is sent under the key val_id.
        params.put("val_id", valid);
        OkHttpJsonUtil.getInstance().addRequest("http://api.example/app/valuation/historyDetail", context.hashCode(), params, callBack);
    }

    //======================================二手车评估部分=========================================

    public static void getValuationvaluation(Context context, Map<String, Object> params, OkHttpJsonUtil.HttpCallBack callBack){
        // The caller's map is passed on as is, with no keys added or checked here, so its contents
        // decide the request body.
        OkHttpJsonUtil.getInstance().addRequest("http://api.example/app/valuation/valuation", context.hashCode(), params, callBack);
    }

    /**车评估，使用记录**/
    public static void valuationhistory(Context context, Map<String, Object> params, OkHttpJsonUtil.HttpCallBack callBack){
        // Same pass-through pattern as the method above; the caller builds the query parameters.
        OkHttpJsonUtil.getInstance().addRequest("http://api.example/app/valuation/history", context.hashCode(), params, callBack);
    }

    public static void valuationdeleteHistoryDetail(Context context, Map<String, Object> params, OkHttpJsonUtil.HttpCallBack callBack){
        OkHttpJsonUtil.getInstance().addRequest("http://api.example/app/valuation/deleteHistoryDetail", context.hashCode(), params, callBack);
    }

    public static void valuationcity(Context context, OkHttpJsonUtil.HttpCallBack callBack){
        // Overload without a parameter map, used by every method here that takes only a Context
        // and a callback.
        OkHttpJsonUtil.getInstance().addRequest(BaseApi.valuationcity, context.hashCode(), callBack);
    }

    public static void valuationchebrand(Context context, OkHttpJsonUtil.HttpCallBack callBack){
        OkHttpJsonUtil.getInstance().addRequest(BaseApi.valuationchebrand, context.hashCode(), callBack);
    }

    public static void valuationcheseries(Context context, String brand_id, OkHttpJsonUtil.HttpCallBack callBack){
        Map<String, Object> params = new HashMap<>();
        // Only brand_id is sent; any other series filter must go through another method.
        params.put("brand_id", brand_id);
        OkHttpJsonUtil.getInstance().addRequest(BaseApi.valuationcheseries, context.hashCode(), params, callBack);
    }

    public static void valuationchehelpsell(Context context, Map<String, Object> params, OkHttpJsonUtil.HttpCallBack callBack){
        // Endpoints from here on come from BaseApi constants rather than literal URLs; a change of
        // address is made there.
        OkHttpJsonUtil.getInstance().addRequest(BaseApi.valuationchehelpsell, context.hashCode(), params, callBack);
    }

    public static void treasureagencyservice(Context context, Map<String, Object> params, OkHttpJsonUtil.HttpCallBack callBack){
        OkHttpJsonUtil.getInstance().addRequest(BaseApi.treasureagencyservice, context.hashCode(), params, callBack);
    }

    public static void userinfoaccountDetail(Context context, Map<String, Object> params, OkHttpJsonUtil.HttpCallBack callBack){
        OkHttpJsonUtil.getInstance().addRequest(BaseApi.userinfoaccountDetail, context.hashCode(), params, callBack);
    }

    public static void orderpay(Context context, Map<String, Object> params, OkHttpJsonUtil.HttpCallBack callBack){
        OkHttpJsonUtil.getInstance().addRequest(BaseApi.orderpay, context.hashCode(), params, callBack);
    }

    public static void orderalipay(Context context, Map<String, Object> params, OkHttpJsonUtil.HttpCallBack callBack){
        OkHttpJsonUtil.getInstance().addRequest(BaseApi.orderalipay, context.hashCode(), params, callBack);
    }

    public static void ordertenpay(Context context, Map<String, Object> params, OkHttpJsonUtil.HttpCallBack callBack){
        // Passes an extra false argument to addRequest; ordertenpay and wxrecharge are the only
        // methods here that use this overload, and the flag's effect is defined by addRequest.
        OkHttpJsonUtil.getInstance().addRequest(BaseApi.ordertenpay, context.hashCode(), params, false, callBack);
    }

    /**微信充值二维码*/
    public static void wxrecharge(Context context, Map<String, Object> params, OkHttpJsonUtil.HttpCallBack callBack){
        // Same false-flag overload as ordertenpay, unlike the Alipay recharge call below, which
        // uses the plain one.
        OkHttpJsonUtil.getInstance().addRequest(BaseApi.wxrecharge, context.hashCode(), params, false, callBack);
    }

    /**支付宝充值二维码*/
    public static void zfbrecharge(Context context, Map<String, Object> params, OkHttpJsonUtil.HttpCallBack callBack){
        // Plain overload with no flag, unlike wxrecharge just above.
        OkHttpJsonUtil.getInstance().addRequest(BaseApi.zfbrecharge, context.hashCode(), params, callBack);
    }

    public static void ordertrafficcreate20(Context context, Map<String, Object> params, OkHttpJsonUtil.HttpCallBack callBack){
        OkHttpJsonUtil.getInstance().addRequest(BaseApi.ordertrafficcreate20, context.hashCode(), params, callBack);
    }

    public static void orderaccountPay(Context context, Map<String, Object> params, OkHttpJsonUtil.HttpCallBack callBack){
        // Caller supplies the whole payment map; nothing here adds session or user fields.
        OkHttpJsonUtil.getInstance().addRequest(BaseApi.orderaccountPay, context.hashCode(), params, callBack);
    }

    public static void orderlist(Context context, Map<String, Object> params, OkHttpJsonUtil.HttpCallBack callBack){
        OkHttpJsonUtil.getInstance().addRequest(BaseApi.orderlist, context.hashCode(), params, callBack);
    }

    public static void usermodifyMobile(Context context, Map<String, Object> params, OkHttpJsonUtil.HttpCallBack callBack){
        OkHttpJsonUtil.getInstance().addRequest(BaseApi.usermodifyMobile, context.hashCode(), params, callBack);
    }

    public static void oilprice(Context context, OkHttpJsonUtil.HttpCallBack callBack){
        // No parameters are sent.
        OkHttpJsonUtil.getInstance().addRequest(BaseApi.oilprice, context.hashCode(), callBack);
    }

    public static void calculatorrecord(Context context, Map<String, Object> params, OkHttpJsonUtil.HttpCallBack callBack){
        OkHttpJsonUtil.getInstance().addRequest(BaseApi.calculatorrecord, context.hashCode(), params, callBack);
    }

    public static void calculatorinsurance(Context context, OkHttpJsonUtil.HttpCallBack callBack){
        OkHttpJsonUtil.getInstance().addRequest(BaseApi.calculatorinsurance, context.hashCode(), callBack);
    }

    public static void oilcard(Context context, Map<String, Object> params, OkHttpJsonUtil.HttpCallBack callBack){
        OkHttpJsonUtil.getInstance().addRequest(BaseApi.oilcard, context.hashCode(), params, callBack);
    }

    public static void jpushalias(Context context, OkHttpJsonUtil.HttpCallBack callBack){
        // No parameters are sent; anything the server needs must come from the request itself.
        OkHttpJsonUtil.getInstance().addRequest(BaseApi.jpushalias, context.hashCode(), callBack);
    }

    public static void insurancesendmessage(Context context, Map<String, Object> params, OkHttpJsonUtil.HttpCallBack callBack){
        OkHttpJsonUtil.getInstance().addRequest(BaseApi.insurancesendmessage, context.hashCode(), params, callBack);
    }

    public static void insurancecreatepolicy(Context context, Map<String, Object> params, OkHttpJsonUtil.HttpCallBack callBack){
        OkHttpJsonUtil.getInstance().addRequest(BaseApi.insurancecreatepolicy, context.hashCode(), params, callBack);
    }

    public static void orderlistoilinfo(Context context, Map<String, Object> params, OkHttpJsonUtil.HttpCallBack callBack){
        OkHttpJsonUtil.getInstance().addRequest(BaseApi.orderlistoilinfo, context.hashCode(), params, callBack);
    }

    public static void orderoilcreate(Context context, Map<String, Object> params, OkHttpJsonUtil.HttpCallBack callBack){
        OkHttpJsonUtil.getInstance().addRequest(BaseApi.orderoilcreate, context.hashCode(), params, callBack);
    }

    public static void login(Context context, Map<String, Object> params, OkHttpJsonUtil.HttpCallBack callBack){
        // Credentials travel only in the caller's map; this method adds nothing to it.
        OkHttpJsonUtil.getInstance().addRequest(BaseApi.login, context.hashCode(), params, callBack);
    }

    public static void jiandingreportInfo(Context context, Map<String, Object> params, OkHttpJsonUtil.HttpCallBack callBack){
        OkHttpJsonUtil.getInstance().addRequest(BaseApi.jiandingreportInfo, context.hashCode(), params, callBack);
    }

    public static void orderjiandingcreate(Context context, Map<String, Object> params, OkHttpJsonUtil.HttpCallBack callBack){
        OkHttpJsonUtil.getInstance().addRequest(BaseApi.orderjiandingcreate, context.hashCode(), params, callBack);
    }

    public static void usermodifyPwd(Context context, Map<String, Object> params, OkHttpJsonUtil.HttpCallBack callBack){
        OkHttpJsonUtil.getInstance().addRequest(BaseApi.usermodifyPwd, context.hashCode(), params, callBack);
    }

    public static void usersendMessage(Context context, Map<String, Object> params, OkHttpJsonUtil.HttpCallBack callBack){
        // Like the other user methods, this passes the caller's map through unchanged under the
        // Context tag.
        OkHttpJsonUtil.getInstance().addRequest(BaseApi.usersendMessage, context.hashCode(), params, callBack);
    }

    public static void userresetPwd(Context context, Map<String, Object> params, OkHttpJsonUtil.HttpCallBack callBack){
        OkHttpJsonUtil.getInstance().addRequest(BaseApi.userresetPwd, context.hashCode(), params, callBack);
    }

    public static void userregist(Context context, Map<String, Object> params, OkHttpJsonUtil.HttpCallBack callBack){
        OkHttpJsonUtil.getInstance().addRequest(BaseApi.userregist, context.hashCode(), params, callBack);
    }

    public static void usermodifyUser(Context context, Map<String, Object> params, OkHttpJsonUtil.HttpCallBack callBack){
        OkHttpJsonUtil.getInstance().addRequest(BaseApi.usermodifyUser, context.hashCode(), params, callBack);
    }

    public static void valuationbrand(Context context, OkHttpJsonUtil.HttpCallBack callBack){
        // Takes no map, unlike valuationseries and valuationmodel, which need the caller to send
        // the selected brand or series.
        OkHttpJsonUtil.getInstance().addRequest(BaseApi.valuationbrand, context.hashCode(), callBack);
    }

    /**二手车评估，根据车系获取车型**/
    public static void valuationmodel(Context context, Map<String, Object> params, OkHttpJsonUtil.HttpCallBack callBack){
        OkHttpJsonUtil.getInstance().addRequest(BaseApi.valuationmodel, context.hashCode(), params, callBack);
    }

    public static void valuationseries(Context context, Map<String, Object> params, OkHttpJsonUtil.HttpCallBack callBack){
        OkHttpJsonUtil.getInstance().addRequest(BaseApi.valuationseries, context.hashCode(), params, callBack);
    }

    public static void uservalidateMobileMsgCode(Context context, Map<String, Object> params, OkHttpJsonUtil.HttpCallBack callBack){
        OkHttpJsonUtil.getInstance().addRequest(BaseApi.uservalidateMobileMsgCode, context.hashCode(), params, callBack);
    }

    public static void orderuserinfo(Context context, OkHttpJsonUtil.HttpCallBack callBack){
        // No parameters are sent.
        OkHttpJsonUtil.getInstance().addRequest(BaseApi.orderuserinfo, context.hashCode(), callBack);
    }

    public static void orderlisttrafficinfo(Context context, Map<String, Object> params, OkHttpJsonUtil.HttpCallBack callBack){
        OkHttpJsonUtil.getInstance().addRequest(BaseApi.orderlisttrafficinfo, context.hashCode(), params, callBack);
    }

    public static void helpgetList(Context context, Map<String, Object> params, OkHttpJsonUtil.HttpCallBack callBack){
        OkHttpJsonUtil.getInstance().addRequest(BaseApi.helpgetList, context.hashCode(), params, callBack);
    }

    //======================================车助手部分=========================================

    public static void caradd20(Context context, Map<String, Object> params, OkHttpJsonUtil.HttpCallBack callBack){
        // From here on the methods again pass the caller's map through unchanged under the Context
        // tag.
        OkHttpJsonUtil.getInstance().addRequest(BaseApi.caradd20, context.hashCode(), params, callBack);
    }

    /**返回城市列表**/
    public static void carwz20(Context context, OkHttpJsonUtil.HttpCallBack callBack){
        // No parameters are sent.
        OkHttpJsonUtil.getInstance().addRequest(BaseApi.carwz20, context.hashCode(), callBack);
    }

    public static void carremove(Context context, Map<String, Object> params, OkHttpJsonUtil.HttpCallBack callBack){
        OkHttpJsonUtil.getInstance().addRequest(BaseApi.carremove, context.hashCode(), params, callBack);
    }

    /**根据车牌号、发动机号，查询信息**/
    public static void carwzitem20(Context context, Map<String, Object> params, OkHttpJsonUtil.HttpCallBack callBack){
        // Uses the fixed tag "carwzitem20" instead of the Context hash, so this query carries the
        // same tag from every screen; the context argument is not read here.
        OkHttpJsonUtil.getInstance().addRequest(BaseApi.carwzitem20, "carwzitem20", params, callBack);
    }

    /**根据车辆的检测id，获取车辆的检测信息**/
    public static void ordertrafficcondition(Context context, Map<String, Object> params, OkHttpJsonUtil.HttpCallBack callBack){
        OkHttpJsonUtil.getInstance().addRequest(BaseApi.ordertrafficcondition, context.hashCode(), params, callBack);
    }

    public static void ordertrafficimage(Context context, Map<String, Object> params, OkHttpJsonUtil.HttpCallBack callBack){
        // Same pass-through pattern as the condition query above.
        OkHttpJsonUtil.getInstance().addRequest(BaseApi.ordertrafficimage, context.hashCode(), params, callBack);
    }

    public static void version(Context context, Map<String, Object> params, OkHttpJsonUtil.HttpCallBack callBack){
        // The caller supplies whatever version fields the endpoint expects.
        OkHttpJsonUtil.getInstance().addRequest(BaseApi.version, context.hashCode(), params, callBack);
    }
    /**违章提分查询**/
    public static void wzpointsquery(Context context, Map<String, Object> params, OkHttpJsonUtil.HttpCallBack callBack){
        OkHttpJsonUtil.getInstance().addRequest(BaseApi.wzpointsquery, context.hashCode(), params, callBack);
    }
    /**根据时间、经纬度查询我可以办理业务的网点**/
    public static void nearquery(Context context, Map<String, Object> params, OkHttpJsonUtil.HttpCallBack callBack){
        // The time and coordinates must already be in the caller's map; nothing is added here.
        OkHttpJsonUtil.getInstance().addRequest(BaseApi.nearquery, context.hashCode(), params, callBack);
    }
}
