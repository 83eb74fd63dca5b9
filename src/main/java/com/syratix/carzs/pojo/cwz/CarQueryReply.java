package com.syratix.carzs.pojo.cwz;

import java.util.List;

/**
 * 车辆查询接口的回复
 */
public class CarQueryReply {

    /**
     * Null until set.
     */
    private List<CarInfoPojo> cars;

    public List<CarInfoPojo> getCars() {
        return cars;
    }

    public void setCars(List<CarInfoPojo> cars) {
        this.cars = cars;
    }

}
