// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.modelpay.PayResp (that SDK is not served).
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

/** WeChat's answer to a PayReq. */
public class PayResp extends BaseResp {
}
