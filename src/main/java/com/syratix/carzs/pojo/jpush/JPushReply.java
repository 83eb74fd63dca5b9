/*
 * Holds a single Long alias value, read and written through its accessors.
 */
package com.syratix.carzs.pojo.jpush;

public class JPushReply {

    private Long alias;

    public Long getAlias() {
        return alias;
    }

    public void setAlias(Long alias) {
        this.alias = alias;
    }
}
