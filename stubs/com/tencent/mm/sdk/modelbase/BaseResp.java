// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.modelbase.BaseResp (that SDK is not served).
package com.tencent.mm.sdk.modelbase;

/** WeChat's answer to a request; errCode 0 means done, -2 means the user cancelled. */
public abstract class BaseResp {
    public int errCode;
    /** The WeChat user's open id for this app, where the answer names the user. */
    public String openId;
}
