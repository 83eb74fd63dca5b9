/*
 * Maps each payment entry point to a lowercase string key and back, with Oil as the fallback for
 * unknown keys.
 */
package com.syratix.carzs.eunm;

/**
 * 跳转到支付界面从哪个入口进入
 */
public enum PayEntry {
    Wb("wb"),
    CwzOrder("cwzorder"),
    Cwz("cwz"),

    Oil("oil"),
    ChongZhi("chongzhi")
    ;

    private final String value;

    private PayEntry(String value){
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Scans values() with equals on the stored key, so a null or unmatched key returns Oil rather
     * than null.
     */
    public static PayEntry getPayEntry(String key){
        for(PayEntry entry : values()){
            if(entry.getValue().equals(key)){
                return  entry;
            }
        }

        return Oil;
    }
}
