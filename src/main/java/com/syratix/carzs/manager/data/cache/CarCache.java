package com.syratix.carzs.manager.data.cache;

import com.syratix.carzs.pojo.cwz.CarInfoPojo;

import java.util.List;

/**
 * Cache of cars keyed by car id. getAll returns only the ids, and callers fetch each car with get.
 */
public interface CarCache {

    /**
     * Gets an entity by carId.
     *
     * @param carId The id for the car to retrieve.
     * @see CarInfoPojo
     */
    CarInfoPojo get(final long carId);

    /**
     * Gets an All entity list.
     */
    List<Long> getAll();

    /**
     * 保存数据到缓存中。
     *
     * @param carInfoPojo
     */
    void put(CarInfoPojo carInfoPojo);

    /**
     * Adds each car in turn. A car whose id is already cached replaces the earlier entry.
     */
    void put(List<CarInfoPojo> list);

    /**
     * Checks if an element (Car) exists in the cache.
     *
     * @param carId The id used to look for inside the cache.
     * @return true if the element is cached, otherwise false.
     */
    boolean isCached(final long carId);

    /**
     * Checks if the cache is empty.
     *
     * @return true if the cache is empty, otherwise false.
     */
    boolean isEmpty();

    /**
     * Evict all elements of the cache.
     */
    void evictAll();

    /**
     * 根据ID删除Car
     *
     * @param carId
     */
    void evict(long carId);

    /**
     * 返回缓存数据
     */
    int size();

    /**
     * 保存Cars
     */
    void saveCars();

    /**
     * 加载Cars
     */
    void load();

    /**
     * refTime and expire share one stored timestamp, so refreshing it postpones expiry without
     * rewriting the cars.
     */
    void refTime();

    boolean expire();
}
