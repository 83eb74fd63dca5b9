/*
 * Splits the raw result at semicolons and keeps only the resultStatus value. When that parameter
 * is missing or the string is empty, getResultStatus returns null.
 */
package com.syratix.carzs.orderUtils.payutil;

import android.text.TextUtils;

/**
 * Reads the Alipay result string, e.g. "resultStatus={9000};memo={};result={...}".
 */
public class PayResult {

    private String resultStatus;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            }
        }
    }

    private static String getValue(String content, String key) {
        String prefix = key + "={";
        // For "resultStatus={9000}" this takes the text after "resultStatus={" up to the last "}",
        // giving "9000".
        return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
