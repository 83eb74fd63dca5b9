/*
 * Extends HttpReply with a login reply's uid, session, gender and avatar, each through a getter
 * and setter pair.
 */
package com.syratix.carzs.pojo.account;

import com.syratix.carzs.base.net.HttpReply;

/**
 * 登录接口的回复
 */
public class UserLoginReply extends HttpReply {

    private long uid;
    private String session;
    /**
     * Integer rather than int, so gender can stay null until set, while uid, a primitive long,
     * reads 0.
     */
    private Integer gender;
    private String avatar;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
