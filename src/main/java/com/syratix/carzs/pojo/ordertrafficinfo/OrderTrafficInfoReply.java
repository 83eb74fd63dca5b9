/*
 * Holds the details of one fine-payment order: the total fine and service fee, plate, date, item
 * count, status and the list of fines it covers. Each nested OrderTrafficInfo describes one fine
 * with its number, fee, points, city, text, location and time, all kept as strings.
 */
package com.syratix.carzs.pojo.ordertrafficinfo;

import java.util.List;

/**
 * 罚款代缴订单详情接口的回复; status 0 未付款, 1 已付款, 3 取消, 5 已退款, 6 已关闭.
 */
public class OrderTrafficInfoReply {

    /**
     * A string, so summing it with serviceFee needs parsing first, e.g. "200" and "10" give 210.
     */
    private String fineFee;
    private String serviceFee;
    private String carNo;
    private String date;
    /**
     * Stored apart from the list; nothing here keeps it equal to the list's size.
     */
    private int num;
    /**
     * An unset status reads 0, the same value as the first listed code, so a reply missing this
     * field looks unpaid.
     */
    private int status;
    private List<OrderTrafficInfo> orderTrafficInfos;

    public String getFineFee() {
        return fineFee;
    }

    public void setFineFee(String fineFee) {
        this.fineFee = fineFee;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<OrderTrafficInfo> getOrderTrafficInfos() {
        return orderTrafficInfos;
    }

    public void setOrderTrafficInfos(List<OrderTrafficInfo> orderTrafficInfos) {
        this.orderTrafficInfos = orderTrafficInfos;
    }

    public static class OrderTrafficInfo {

        private String fineNo;
        private String fineFee;
        private String fine_deduct_points;
        private String fine_city;
        private String fine_detail;
        private String fine_location;
        /**
         * Kept as text; no parsing or time-zone handling happens here.
         */
        private String fine_time;

        public String getFineNo() {
            return fineNo;
        }

        public void setFineNo(String fineNo) {
            this.fineNo = fineNo;
        }

        public String getFineFee() {
            return fineFee;
        }

        public void setFineFee(String fineFee) {
            this.fineFee = fineFee;
        }

        public String getFine_deduct_points() {
            return fine_deduct_points;
        }

        public void setFine_deduct_points(String fine_deduct_points) {
            this.fine_deduct_points = fine_deduct_points;
        }

        public String getFine_city() {
            return fine_city;
        }

        public void setFine_city(String fine_city) {
            this.fine_city = fine_city;
        }

        public String getFine_detail() {
            return fine_detail;
        }

        public void setFine_detail(String fine_detail) {
            this.fine_detail = fine_detail;
        }

        public String getFine_location() {
            return fine_location;
        }

        public void setFine_location(String fine_location) {
            this.fine_location = fine_location;
        }

        public String getFine_time() {
            return fine_time;
        }

        public void setFine_time(String fine_time) {
            this.fine_time = fine_time;
        }
    }
}
