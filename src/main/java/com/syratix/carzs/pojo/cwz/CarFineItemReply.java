/*
 * Pairs one car with its list of fine items; both are stored and returned as given and stay null
 * until set.
 */
package com.syratix.carzs.pojo.cwz;

import java.util.List;

/**
 * 展示车辆和车辆违章
 */
public class CarFineItemReply {

        /**
         * 车辆
         */
    private CarInfoPojo car;
    /**
     * The getter returns the same list object that was set.
     */
    private List<CarFineItemPojo> carFineItems;

    public CarInfoPojo getCar() {
        return car;
    }

    public void setCar(CarInfoPojo car) {
        this.car = car;
    }

    public List<CarFineItemPojo> getCarFineItems() {
        return carFineItems;
    }

    public void setCarFineItems(List<CarFineItemPojo> carFineItems) {
        this.carFineItems = carFineItems;
    }
}
