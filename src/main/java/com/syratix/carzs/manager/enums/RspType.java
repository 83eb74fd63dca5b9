/*
 * Two response modes, each tied to a fixed int code; getRspType maps a code back to its constant.
 */
package com.syratix.carzs.manager.enums;

public enum RspType {

    /**
     * 返回拦截模式
     */
    HANGUP(0),


    /**
     *  正常返回
     */
    NORMAL(1)
    ;

    private final int value;

    RspType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }


    public static RspType getRspType(int value) {
        for (RspType type : RspType.values()) {
            if (value == type.getValue()) {
                return type;
            }
        }
        // Unknown codes fall back to NORMAL, so this never returns null.
        return NORMAL;
    }
}
