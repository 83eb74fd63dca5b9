/*
 * Holds the avatar string returned after a profile change, set and read through one accessor pair.
 */
package com.syratix.carzs.pojo.account;

/**
 * 修改个人信息接口的回复
 */
public class UserModifyReply {

    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
