/*
 * Describes one car: plate, engine and frame numbers, region, model, purchase data and its
 * violation summary of fees, points and an unprocessed count. Two derived checks read these
 * fields: isPerfect tests whether a model and a purchase date are filled in, and noWz tests
 * whether any unprocessed violation remains. Every other member only stores and returns a value.
 */
package com.syratix.carzs.pojo.cwz;

/**
 * 一辆车及其违章汇总 (car/wz20)
 */
public class CarInfoPojo {

    private long car_id;
    private String car_no;
    private String engine_id;
    private String frame_id;
    private String car_type;
    private String province;
    private String city;
    private String copy;
    private String err_message;
    /**
     * Fee and points arrive as strings, so any sum or comparison needs parsing first.
     */
    private String fine_fee;
    private String fine_deduct_points;
    private int unprocessed;
    /**
     * A plain long with no unit stated here; it starts at 0 on a new instance.
     */
    private long updated;
    private String seri_pic;
    private long seri_id;
    private String seri_name;
    /**
     * Read by isPerfect, where any value of 0 or below counts as no model chosen.
     */
    private long type_id;
    private String type_name;
    private String name;
    /**
     * Also read by isPerfect, where both null and the empty string count as unset.
     */
    private String buy_date;
    private String comment;
    private int sort;
    private boolean click;

    public long getCar_id() {
        return car_id;
    }

    public void setCar_id(long car_id) {
        this.car_id = car_id;
    }

    public String getCar_no() {
        return car_no;
    }

    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }

    public String getEngine_id() {
        return engine_id;
    }

    public void setEngine_id(String engine_id) {
        this.engine_id = engine_id;
    }

    public String getFrame_id() {
        return frame_id;
    }

    public void setFrame_id(String frame_id) {
        this.frame_id = frame_id;
    }

    public String getCar_type() {
        return car_type;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCopy() {
        return copy;
    }

    public void setCopy(String copy) {
        this.copy = copy;
    }

    public String getErr_message() {
        return err_message;
    }

    public void setErr_message(String err_message) {
        this.err_message = err_message;
    }

    public String getFine_fee() {
        return fine_fee;
    }

    public void setFine_fee(String fine_fee) {
        this.fine_fee = fine_fee;
    }

    public String getFine_deduct_points() {
        return fine_deduct_points;
    }

    public void setFine_deduct_points(String fine_deduct_points) {
        this.fine_deduct_points = fine_deduct_points;
    }

    public int getUnprocessed() {
        return unprocessed;
    }

    public void setUnprocessed(int unprocessed) {
        this.unprocessed = unprocessed;
    }

    public long getUpdated() {
        return updated;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public String getSeri_pic() {
        return seri_pic;
    }

    public void setSeri_pic(String seri_pic) {
        this.seri_pic = seri_pic;
    }

    public long getSeri_id() {
        return seri_id;
    }

    public void setSeri_id(long seri_id) {
        this.seri_id = seri_id;
    }

    public String getSeri_name() {
        return seri_name;
    }

    public void setSeri_name(String seri_name) {
        this.seri_name = seri_name;
    }

    public long getType_id() {
        return type_id;
    }

    public void setType_id(long type_id) {
        this.type_id = type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBuy_date() {
        return buy_date;
    }

    public void setBuy_date(String buy_date) {
        this.buy_date = buy_date;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    /**
     * The car info counts as complete once a model and a buy date are set (see CarModule.updateCarsInfo).
     */
    public boolean isPerfect() {
        // null is checked before length(), so a missing date returns false instead of throwing.
        // For example, type_id 12 with buy_date "" gives false, type_id 0 with any buy_date gives
        // false, and type_id 12 with a non-empty buy_date gives true.
        return type_id > 0 && buy_date != null && buy_date.length() > 0;
    }

    public boolean noWz() {
        // Any count below 1 means none, so 0 and also a negative value return true, while 3
        // returns false.
        return unprocessed < 1;
    }
}
