/*
 * Plain holder of a display name and an icon id, read and written only through its getters and
 * setters.
 */
package com.syratix.carzs.pojo;

/**
 * 附近类型弹窗的一项
 */
public class NearByPop {

    private String name;
    /**
     * An int, so it reads 0 until set.
     */
    private int iconid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIconid() {
        return iconid;
    }

    public void setIconid(int iconid) {
        this.iconid = iconid;
    }
}
