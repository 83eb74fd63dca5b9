// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.modelbase.BaseReq (that SDK is not served).
package com.tencent.mm.sdk.modelbase;

/** A request the app sends to WeChat through IWXAPI.sendReq. */
public abstract class BaseReq {
    public String transaction;
}
