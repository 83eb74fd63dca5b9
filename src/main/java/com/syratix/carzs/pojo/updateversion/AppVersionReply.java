/*
 * Holds a version check result: the newest version code, its description, whether install is
 * required and the download url; it extends HttpReply.
 */
package com.syratix.carzs.pojo.updateversion;

import com.syratix.carzs.base.net.HttpReply;

/**
 * 版本检查接口的回复
 */
public class AppVersionReply extends HttpReply {

    /**
     * Boxed, so comparing it with an int while it is null throws NullPointerException.
     */
    private Integer versionCode;
    private String desc;
    /**
     * Starts false, so a reply without this field leaves the update optional.
     */
    private boolean mustInstall;
    private String url;

    public Integer getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isMustInstall() {
        return mustInstall;
    }

    public void setMustInstall(boolean mustInstall) {
        this.mustInstall = mustInstall;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
