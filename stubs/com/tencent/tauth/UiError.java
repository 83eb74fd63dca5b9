// Stand-in for the Tencent QQ open SDK's com.tencent.tauth.UiError (that SDK is not served).
// The stand-in never fails, so it never makes one.
package com.tencent.tauth;

public class UiError {
    public String errorMessage;
}
