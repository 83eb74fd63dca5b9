/*
 * Holds one service label for the errand grid, together with whether that entry is currently shown
 * as selected; the label is read with getFirm and replaced with setDesc.
 */
package com.syratix.carzs.activity.daiban;

public class DaiBan {
    /**
     * 内容
     */
    private String firm;
    /**
     * 是否选中
     */
    private boolean isClick;

    public DaiBan(String firm, boolean isClick) {
        this.firm = firm;
        this.isClick = isClick;
    }

    public String getFirm() {
        return firm;
    }

    public void setDesc(String firm) {
        this.firm = firm;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }
}
