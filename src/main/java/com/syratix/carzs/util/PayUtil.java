/*
 * Starts payments through the Alipay and WeChat SDKs. getInstanse builds the singleton and the
 * shared static wxApi once. jumpWx uses that wxApi, so getInstanse must run first. jumpZfb builds
 * the order text with getOrderInfo, signs it with SignUtils, and runs the blocking PayTask.pay on
 * a new thread. It then hands the status to a PayResultRedict callback through Tool.post.
 */
package com.syratix.carzs.util;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.syratix.carzs.base.BaseApplication;
import com.syratix.carzs.base.Constants;
import com.syratix.carzs.base.Tool;
import com.syratix.carzs.orderUtils.payutil.PayResult;
import com.syratix.carzs.orderUtils.payutil.SignUtils;
import com.syratix.carzs.pojo.orderalipay.OrderAliPayReply;
import com.syratix.carzs.pojo.ordertenpay.OrderTenPayReply;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class PayUtil {
    /**
     * Marked volatile so the double-checked locking in getInstanse never shows another thread a
     * half-built instance.
     */
    private static volatile PayUtil instanse=null;
    /**
     * Shared by every caller and set only inside getInstanse's locked block.
     */
    private static IWXAPI wxApi;
    private PayUtil(){

    }

    public static  PayUtil getInstanse(){
        if(instanse==null){
            // The first null check skips locking once the singleton exists. The second check,
            // inside the lock, stops two racing threads from each creating an instance and
            // registering the app twice.
            synchronized (PayUtil.class){
                if(instanse==null){
                    instanse=new PayUtil();
                    wxApi = WXAPIFactory.createWXAPI(BaseApplication.getContext(), null);
                    wxApi.registerApp("YOUR_WX_APP_ID");
                }
            }
        }
        return instanse;
    }

    /**
     * call alipay sdk pay. 调用SDK支付
     *
     */
    public static void jumpZfb(final OrderAliPayReply reply, final Activity activity, String name, String orderdetal, final PayResultRedict payResultRedict) {
        // Does nothing at all if the activity is finishing, because PayTask is built with that
        // activity.
        if(!activity.isFinishing()){
            try{
                // 订单
                String orderInfo = getOrderInfo(name,orderdetal,reply);

                // 对订单做RSA 签名
                String sign = SignUtils.sign(orderInfo, Constants.RSA_PRIVATE);
                try {
                    // 仅需对sign 做URL编码
                    sign = URLEncoder.encode(sign, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    // An encoding failure shows a toast and returns before any thread starts, so
                    // the callback is never invoked.
                    Tool.showToastSafe("支付信息创建失败");
                    return;
                }

                // 完整的符合支付宝参数规范的订单信息
                final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
                        + "sign_type=\"RSA\"";

                // pay() runs on a new thread rather than the caller's. Its result then goes back
                // through Tool.post.
                Runnable payRunnable = new Runnable() {
                    // Stored as a field so the nested Runnable posted below can read the value
                    // pay() returned.
                    public String result;
                    @Override
                    public void run() {
                        // 构造PayTask 对象
                        PayTask alipay = new PayTask(activity);
                        //获取Alipay订单信息
                        if (!TextUtils.isEmpty(payInfo)) {
                            // 调用支付接口，获取支付结果
                            result = alipay.pay(payInfo);
                            Tool.post(new Runnable() {
                                @Override
                                public void run() {
                                    PayResult payResult = new PayResult(result);
                                    final String resultInfo = payResult.getResultStatus();
                                    // Only the exact status string "9000" reaches onSuccssResult.
                                    // Every other status, null included, goes to onFailureResult
                                    // unchanged.
                                    if (TextUtils.equals(resultInfo, "9000")) {
                                        payResultRedict.onSuccssResult(resultInfo);
                                    } else {
                                        payResultRedict.onFailureResult(resultInfo);
                                    }
                                }
                            });
                        }
                    }
                };
                // 异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();



            }catch (Exception e){
                // Exceptions from building, signing or starting the thread are only printed, and
                // no callback fires.
                e.printStackTrace();
            }
        }
    }

    /**
     * create the order info. 创建订单信息
     *
     */
    public static String getOrderInfo(String subject,String body,OrderAliPayReply oReply) {
        // 签约合作者身份ID
        String orderInfo = "partner=" + "\"" + Constants.PARTNER + "\"";
        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + Constants.SELLER + "\"";
        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + oReply.getOrder_id() + "\"";
        // 商品名称
        orderInfo += "&subject=" + "\"" + subject + "\"";
        // 商品详情
        orderInfo += "&body=" + "\"" + body + "\"";
        // 商品金额
        orderInfo += "&total_fee=" + "\"" + oReply.getPayment().toString() + "\"";
        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\""+oReply.getNotice_url() + "\"";
        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";
        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";
        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";
        // 设置未付款交易的超时时间为30分钟
        orderInfo += "&it_b_pay=\"30m\"";
        // 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
        orderInfo += "&return_url=\"m.alipay.com\"";
        // Each value is wrapped in double quotes and the pairs are joined with "&". jumpZfb signs
        // this exact text, so any change to order or quoting changes the signature.
        return orderInfo;
    }

    /**
     * 创建微信支付
     */
    public static void jumpWx(OrderTenPayReply oReply) {
        // Copies the seven entries of getParams() into the PayReq by their keys. A missing key
        // leaves that field null, and the request is still sent.
        PayReq req = new PayReq();
        Map<String,String> oReplyMap=oReply.getParams();
        String appid =oReplyMap.get("appid");
        String noncestr =oReplyMap.get("noncestr");
        String packageValue= oReplyMap.get("package");
        String partnerid= oReplyMap.get("partnerid");
        String prepayid= oReplyMap.get("prepayid");
        String timestamp= oReplyMap.get("timestamp");
        String sign =oReplyMap.get("sign");
        req.appId = appid;
        req.partnerId =partnerid;
        req.prepayId = prepayid;
        req.packageValue = packageValue;
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        req.sign = sign;
        // wxApi is static and is only assigned in getInstanse.
        wxApi.sendReq(req);
    }


    /**
     * jumpZfb calls back with the raw status string from PayResult.
     */
    public interface  PayResultRedict{  //支付方法的支付回调
        public void  onSuccssResult(String status);
        public void  onFailureResult(String status);
    }




}
