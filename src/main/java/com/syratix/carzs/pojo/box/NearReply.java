/*
 * Holds a nearby car park query result: it extends HttpReply and adds a list of NearPojo entries
 * and a hasDetail flag. NearPojo repeats the fields and code-to-text tables of NearParkReply.Park
 * and adds a phone number and a price. Its enough-based getters rewrite a null or out-of-range
 * level to 5 in place, so calling them changes what getEnough returns.
 */
package com.syratix.carzs.pojo.box;

import com.syratix.carzs.R;
import com.syratix.carzs.base.net.HttpReply;

import java.io.Serializable;
import java.util.List;

/**
 * 车位查询结果
 */

public class NearReply extends HttpReply {

    /**
     * 车位列表
     */
    private List<NearPojo> nearPojos;

    /**
     * 是否有详细信息
     */
    private Integer hasDetail;

    /**
     * Returns the stored list itself, or null if the reply carried none.
     */
    public List<NearPojo> getNearPojos() {
        return nearPojos;
    }

    public void setNearPojos(List<NearPojo> nearPojos) {
        this.nearPojos = nearPojos;
    }

    /**
     * Returns the boxed flag as stored, which is null when it was never set; compare with equals,
     * or unbox only after a null check.
     */
    public Integer getHasDetail() {
        return hasDetail;
    }

    public void setHasDetail(Integer hasDetail) {
        this.hasDetail = hasDetail;
    }

    /**
     * Implements Serializable without a declared serialVersionUID, so Java serialization derives
     * one from the class shape and any field change alters it.
     */
    public static class NearPojo implements Serializable {
        /**
         * 停车场名字
         */
        private String name;

        /**
         * 地址
         */
        private String addr;

        /**
         * 经度
         */
        private String lon;

        /**
         * 纬度
         */
        private String lat;

        /**
         * 电话
         */
        private String tel;

        /**
         * 收费标准
         */
        private String price;

        /**
         * 停车场Id
         */
        private String id;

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

        private String wstc;

        private String bttc;

        private String jcdxc;

        private String jcxxc;

        public String getFlString() {
            String[] fls = {"占道停车场", "路外露天停车场", "非露天地上停车场", "非露天地下停车场"};
            // Codes 1 to 4 select fls[fl - 1]; null or a value above 4 falls through to 未知, and fl
            // = 4 gives 非露天地下停车场.
            if (fl != null && fl <= fls.length) {
                return fls[fl - 1];
            }
            return "未知";
        }

        public String getLxString() {
            String[] lxs = {"平面自走式", "机械式", "立体自动车库"};
            // Only 1 to 3 have labels here; lx = 1 gives 平面自走式, and null or a value above 3 gives
            // 未知.
            if (lx != null && lx <= lxs.length) {
                return lxs[lx - 1];
            }
            return "未知";
        }

        public String getEnoughString() {
            String[] strings = {"充足", "够用", "较少", "紧张", "未知", "关闭"};
            // This assignment changes the stored level: after enough = 7, both this call and later
            // getEnough calls see 5, and the label is 未知.
            if (enough == null || enough > strings.length) enough = 5;
            return strings[enough - 1];
        }

        public int getEnoughStyle() {
            // Levels map in pairs to three shapes, so enough = 4 reads styles[3], the orange
            // shape, and 6 reads the gray one.
            int[] styles = {R.drawable.gfd_detail_type_blue_shape, R.drawable.gfd_detail_type_blue_shape,
                    R.drawable.gfd_detail_type_orange_shape, R.drawable.gfd_detail_type_orange_shape,
                    R.drawable.gfd_detail_type_gray_shape, R.drawable.gfd_detail_type_gray_shape};
            // A null or oversized level is first stored as 5, which gives the gray shape.
            if (enough == null || enough > styles.length) enough = 5;
            return styles[enough - 1];
        }

        public int getMarkResource() {
            // Marker icons follow the same pairs as getEnoughStyle: blue for 1 and 2, orange for 3
            // and 4, gray for 5 and 6.
            int[] styles = {R.drawable.icon_park_blue, R.drawable.icon_park_blue,
                    R.drawable.icon_park_orange, R.drawable.icon_park_orange,
                    R.drawable.icon_park_gray, R.drawable.icon_park_gray};
            // Same in-place fallback to 5 as the other level getters.
            if (enough == null || enough > styles.length) enough = 5;
            return styles[enough - 1];
        }

        public boolean enough() {
            // Counts levels 1 and 2 as enough; it reads the field without any fallback, so null
            // stays false.
            return enough != null && enough <= 2;
        }

        public boolean less() {
            // Levels 3 and 4 only; 5, 6 and null satisfy neither this method nor enough().
            return enough != null && enough > 2 && enough <= 4;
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

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Boxed like the other numeric fields, so it may be null.
         */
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
