// Stand-in for the Tencent QQ open SDK's com.tencent.connect.auth.QQToken (that SDK is not served).
package com.tencent.connect.auth;

/** The signed-in QQ user's open id and access token. */
public class QQToken {
    String openId;
    String accessToken;
    String expiresIn;

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }
}
