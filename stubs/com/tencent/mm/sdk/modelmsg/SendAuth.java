// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.modelmsg.SendAuth (that SDK is not served).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/** WeChat sign-in. */
public final class SendAuth {
    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    /** code is what the app's backend exchanges for the user's token; state echoes the request. */
    public static class Resp extends BaseResp {
        public String code;
        public String state;
    }
}
