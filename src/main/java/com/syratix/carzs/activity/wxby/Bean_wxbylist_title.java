/*
 * Plain holder for a title and an item text string, with a getter and setter for each.
 */
package com.syratix.carzs.activity.wxby;

public class Bean_wxbylist_title {
    String item_text;
    String title;

    public String getItem_text() {
        return item_text;
    }

    public void setItem_text(String item_text) {
        this.item_text = item_text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
