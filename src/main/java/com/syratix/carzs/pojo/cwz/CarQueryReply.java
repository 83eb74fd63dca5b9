/*
 * Extends HttpReply with a list of cars that is stored and returned by reference and stays null
 * until set.
 */
package com.syratix.carzs.pojo.cwz;

import com.syratix.carzs.base.net.HttpReply;

import java.util.List;

/**
 * 车辆查询接口的回复
 */
public class CarQueryReply extends HttpReply {

    private List<CarInfoPojo> cars;

    public List<CarInfoPojo> getCars() {
        return cars;
    }

    public void setCars(List<CarInfoPojo> cars) {
        this.cars = cars;
    }

}
