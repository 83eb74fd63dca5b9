/*
 * Holds a nearby car park query result as a list of Park entries. Each Park turns its numeric
 * codes into display text and drawable resources. fl and lx map to type labels, while enough picks
 * a label, a detail tag shape and a marker icon, grouped as plentiful, short, and unknown or
 * closed. The enough-based getters rewrite a null or out-of-range value to 5 in place.
 */
package com.syratix.carzs.pojo.box;

import com.syratix.carzs.R;

import java.io.Serializable;
import java.util.List;

/**
 * 车位查询结果
 */

public class NearParkReply {

    /**
     * Unlike Park, the outer class does not implement Serializable, so only the entries themselves
     * can go through Java serialization.
     */
    private List<Park> parkList;

    public List<Park> getParkList() {
        return parkList;
    }

    public void setParkList(List<Park> parkList) {
        this.parkList = parkList;
    }

    /**
     * A Serializable entry whose fixed serialVersionUID keeps stored copies readable while its
     * fields stay unchanged.
     */
    public static class Park implements Serializable {
        private static final long serialVersionUID = -5532134863579391881L;

        /**
         * 车位信息id
         */
        private String id;

        /**
         * 停车场名字
         */
        private String name;

        /**
         * 停车场地址
         */
        private String addr;

        private Integer kcw;

        /**
         * 距离
         */
        private String distance;

        /**
         * 充足程度,getEnoughString()函数将Int转为对应String
         * 1:充足,2:够用,3:较少,4:紧张,5:未知,6:关闭
         */
        private Integer enough;

        /**
         * 1:占道停车场,2:路外露天停车场,3:非露天地上停车场,4:非露天地下停车场
         */
        private Integer fl;

        /**
         * 1:平面自走式,2:机械式,3:立体自动车库
         */
        private Integer lx;

        /**
         * 营业时间
         */
        private String hours;

        /**
         * 经度
         */
        private String lon;

        /**
         * 纬度
         */
        private String lat;

        private String wstc;

        private String bttc;

        private String jcdxc;

        private String jcxxc;

        public String getFlString() {
            String[] fls = {"占道停车场", "路外露天停车场", "非露天地上停车场", "非露天地下停车场"};
            // Codes 1 to 4 index the array at fl - 1; null or any value above 4 gives 未知. Example:
            // fl = 2 returns 路外露天停车场.
            if (fl != null && fl <= fls.length) {
                return fls[fl - 1];
            }
            return "未知";
        }

        public String getLxString() {
            String[] lxs = {"平面自走式", "机械式", "立体自动车库"};
            // Same scheme as getFlString for codes 1 to 3; lx = 3 returns 立体自动车库, and null or a
            // value above 3 returns 未知.
            if (lx != null && lx <= lxs.length) {
                return lxs[lx - 1];
            }
            return "未知";
        }

        public String getEnoughString() {
            String[] strings = {"充足", "够用", "较少", "紧张", "未知", "关闭"};
            // Null or a value above 6 is replaced by 5 in the field itself, so getEnough returns 5
            // afterwards. Example: enough = 9 becomes 5 and yields 未知.
            if (enough == null || enough > strings.length) enough = 5;
            return strings[enough - 1];
        }

        public int getEnoughStyle() {
            // Entries go in pairs: 1 and 2 give the blue shape, 3 and 4 the orange, 5 and 6 the
            // gray, so enough = 3 returns the orange shape.
            int[] styles = {R.drawable.gfd_detail_type_blue_shape, R.drawable.gfd_detail_type_blue_shape,
                    R.drawable.gfd_detail_type_orange_shape, R.drawable.gfd_detail_type_orange_shape,
                    R.drawable.gfd_detail_type_gray_shape, R.drawable.gfd_detail_type_gray_shape};
            // Uses the same fallback as getEnoughString and writes 5 into the field, so an unknown
            // level shows gray.
            if (enough == null || enough > styles.length) enough = 5;
            return styles[enough - 1];
        }

        public int getMarkResource() {
            // Uses the same pairing as getEnoughStyle for the park icons: blue for 1 and 2, orange
            // for 3 and 4, gray for 5 and 6.
            int[] styles = {R.drawable.icon_park_blue, R.drawable.icon_park_blue,
                    R.drawable.icon_park_orange, R.drawable.icon_park_orange,
                    R.drawable.icon_park_gray, R.drawable.icon_park_gray};
            if (enough == null || enough > styles.length) enough = 5;
            return styles[enough - 1];
        }

        public boolean enough() {
            // True only for 1 and 2; null is false and is not rewritten to 5 here.
            return enough != null && enough <= 2;
        }

        public boolean less() {
            // True only for 3 and 4, so 5, 6 and null fall into neither this method nor enough().
            return enough != null && enough > 2 && enough <= 4;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public Integer getKcw() {
            return kcw;
        }

        public void setKcw(Integer kcw) {
            this.kcw = kcw;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public Integer getEnough() {
            return enough;
        }

        public void setEnough(Integer enough) {
            this.enough = enough;
        }

        public Integer getFl() {
            return fl;
        }

        public void setFl(Integer fl) {
            this.fl = fl;
        }

        public Integer getLx() {
            return lx;
        }

        public void setLx(Integer lx) {
            this.lx = lx;
        }

        public String getHours() {
            return hours;
        }

        public void setHours(String hours) {
            this.hours = hours;
        }

        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getBttc() {
            return bttc;
        }

        public void setBttc(String bttc) {
            this.bttc = bttc;
        }

        public String getWstc() {
            return wstc;
        }

        public void setWstc(String wstc) {
            this.wstc = wstc;
        }

        public String getJcdxc() {
            return jcdxc;
        }

        public void setJcdxc(String jcdxc) {
            this.jcdxc = jcdxc;
        }

        public String getJcxxc() {
            return jcxxc;
        }

        public void setJcxxc(String jcxxc) {
            this.jcxxc = jcxxc;
        }
    }
}
