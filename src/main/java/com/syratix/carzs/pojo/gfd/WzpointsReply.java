/*
 * Extends HttpReply with a list of Wzpoints records. Each record matches its level text against
 * three constants and formats its count and distance into HTML snippets. It also splits its detail
 * text into WzpointsItem entries, and each entry separates an optional leading percentage from the
 * rest of its line. isDistance uses the level to decide which detail positions report true.
 */
package com.syratix.carzs.pojo.gfd;

import android.annotation.SuppressLint;

import com.syratix.carzs.base.Tool;
import com.syratix.carzs.base.net.HttpReply;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * wz => point
 * <p>
 * 高发点数据
 */
public class WzpointsReply extends HttpReply {

    private List<Wzpoints> wzpointList;

    public List<Wzpoints> getWzpointList() {
        return wzpointList;
    }

    public void setWzpointList(List<Wzpoints> wzpointList) {
        this.wzpointList = wzpointList;
    }

    public static class Wzpoints implements Serializable {
        private static final long serialVersionUID = -1231584442195866326L;

        public static final String Level_High = "高";
        public static final String Level_Middle = "中";
        public static final String Level_Low = "低";

        /**
         * 违法次数
         */
        private int num;

        /**
         * 高发地点说明，以\r\n分隔的条目
         */
        private String detail;

        /**
         * 高发等级(高，中，低)
         */
        private String level;

        private String address;
        private double lon;
        private double lat;

        /**
         * Defaults to 0 and changes only through setBetween; the HTML getters print it with one
         * decimal, so 12.34f becomes "12.3".
         */
        private float between = 0;


        /**
         * The constant is on the left of equals, so a null level makes high, middle and low all
         * return false.
         */
        public boolean high() {
            return Level_High.equals(level);
        }

        public boolean middle() {
            return Level_Middle.equals(level);
        }

        public boolean low() {
            return Level_Low.equals(level);
        }

        /**
         * %d takes num and %.1f takes between. Formatting uses the device default locale, which
         * SuppressLint accepts, so the decimal separator can vary by locale.
         */
        @SuppressLint("DefaultLocale")
        public String getDescHtml() {
            return String.format("共有 <font color='#fa3e5d'>%d</font> 人次违章距我 <font color='#fa3e5d'>%.1f</font> 米", num, between);
        }

        @SuppressLint("DefaultLocale")
        public String getNumHtml() {
            return String.format("共有 <font color='#fa3e5d'>%d</font> 人次违章", num);
        }

        @SuppressLint("DefaultLocale")
        public String getDistanceHtml() {
            return String.format("距我 <font color='#fa3e5d'>%.1f</font> 米", between);
        }

        /**
         * Middle returns "多发"; any other level gets "发" appended unchanged, so "高" gives "高发".
         */
        public String getLevelString() {
            return middle() ? "多发" : (level + "发");
        }

        /**
         * 处理添加%的事情
         */
        public List<WzpointsItem> getDetailItems() {
            // A null detail gives an empty list, never null.
            List<WzpointsItem> list;
            if (detail == null) {
                list = new ArrayList<>(0);
            } else {
                // Splits only on the exact \r\n pair, so lines separated by a bare \n stay in one
                // item; String.split also drops trailing empty strings.
                String[] fs = detail.split("\r\n");
                list = new ArrayList<>(fs.length);
                for (String e : fs) {
                    list.add(new WzpointsItem(e));
                }
            }
            return list;
        }

        /**
         * Index 0 is always true; the high level makes every index true; the middle level allows
         * indices 0 to 2; otherwise only index 0 is true. For example, middle with index 3 gives
         * false.
         */
        public boolean isDistance(int index) {
            return index == 0 || high() || (middle() && index <= 2);
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public double getLon() {
            return lon;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public float getBetween() {
            return between;
        }

        public void setBetween(float between) {
            this.between = between;
        }
    }

    /**
     * 通过%将内容分割
     */
    public static class WzpointsItem {
        private String percent;
        private String info;

        /**
         * Only the first % counts: "35%路口" gives percent "35%" and passes "路口" to Tool.toSBC as
         * info. Text with no % leaves percent null and sends the whole string to Tool.toSBC. A
         * null argument throws NullPointerException at indexOf.
         */
        public WzpointsItem(String str) {
            int idx = str.indexOf("%");
            if (idx > -1) {
                percent = str.substring(0, idx) + "%";
                // Moves past the % so it appears only in percent and is not repeated at the start
                // of info.
                idx += 1;
            } else {
                idx = 0;
            }
            this.info = Tool.toSBC(str.substring(idx, str.length()));
        }

        /**
         * True only when the constructor found a % in its input.
         */
        public boolean hasPercent() {
            return percent != null;
        }

        public String getPercent() {
            return percent;
        }

        public String getInfo() {
            return info;
        }
    }
}
