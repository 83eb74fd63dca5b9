/*
 * Maps integer callback codes to response types; getRspType falls back to NORMAL for any code that
 * matches no constant.
 */
package com.syratix.carzs.manager.data.enums;

/**
 * 回调类型
 */
public enum RspType {
    HANGUP(0),//等待下个命令
    NORMAL(1);//正常回调

    int value = 0;

    RspType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static RspType getRspType(int value) {
        for (RspType type : values()) {
            if (value == type.getValue()) {
                return type;
            }
        }
        return RspType.NORMAL;
    }
}
