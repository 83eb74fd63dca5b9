/*
 * Request bean for car sorting; it carries only a list of car ids, read and written as the carIds
 * property.
 */
package com.syratix.carzs.activity.cwz;

import java.util.List;

/**
 * 车辆排序请求 (car/sort)
 */
public class CarSortReq {

    private List<Long> carIds;

    public List<Long> getCarIds() {
        return carIds;
    }

    public void setCarIds(List<Long> carIds) {
        this.carIds = carIds;
    }
}
