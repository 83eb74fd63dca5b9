// Stand-in for the umeng social SDK's com.umeng.socialize.bean.SHARE_MEDIA (that SDK is not served).
package com.umeng.socialize.bean;

/** The share platforms the app names. */
public enum SHARE_MEDIA {
    QQ,
    QZONE
}
