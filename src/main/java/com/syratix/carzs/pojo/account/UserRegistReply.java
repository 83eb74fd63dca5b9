/*
 * Holds the user id and session string that registration returns; uid is a boxed Long, so it reads
 * null until set rather than 0.
 */
package com.syratix.carzs.pojo.account;

/**
 * 注册接口的回复
 */
public class UserRegistReply {

    private Long uid;
    private String session;

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }
}
