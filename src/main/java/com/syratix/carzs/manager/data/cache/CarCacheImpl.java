/*
 * Keeps CarInfoPojo entries in memory keyed by car id and mirrors them to app preferences as a
 * JSON snapshot with a save time. put overwrites any entry with the same id. getAll returns ids
 * ordered by each car's sort value. saveCars writes the snapshot and the time, load restores the
 * snapshot only into an empty cache, and expire checks the saved time against a one-hour window.
 */
package com.syratix.carzs.manager.data.cache;

import android.support.v4.util.LongSparseArray;

import com.google.gson.Gson;
import com.syratix.carzs.base.PreferenceApp;
import com.syratix.carzs.pojo.cwz.CarInfoPojo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CarCacheImpl implements CarCache {

    public static final String FIELD_CARS = "field_cars";

    public static final String FIELD_CARS_TIME = "field_cars_time";

    /**
     * LongSparseArray keeps its keys in ascending order, so valueAt order follows car id, not the
     * sort field; getAll re-sorts for that reason.
     */
    private LongSparseArray<CarInfoPojo> array;

    public CarCacheImpl() {
        array = new LongSparseArray<>();
    }

    @Override
    public List<Long> getAll() {
        List<CarInfoPojo> pojos = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            pojos.add(array.valueAt(i));
        }
        // Ascending by sort: cars with sort 3 and 1 come out as the one with 1, then the one with
        // 3. Only the ids of the sorted cars are returned.
        Collections.sort(pojos, (lhs, rhs) -> lhs.getSort() - rhs.getSort());
        List<Long> job = new ArrayList<>();
        for (int i = 0; i < pojos.size(); i++) {
            job.add(pojos.get(i).getCar_id());
        }
        return job;
    }

    @Override
    public CarInfoPojo get(long carId) {
        return array.get(carId);//通过key获取value
    }

    @Override
    public void put(CarInfoPojo carInfoPojo) {
        // A second put with the same car id replaces the earlier entry instead of adding a
        // duplicate.
        array.put(carInfoPojo.getCar_id(),carInfoPojo);
    }

    @Override
    public void put(List<CarInfoPojo> list) {
        for (int i = 0; i < list.size(); i++) {
            put(list.get(i));
        }
    }

    @Override
    public boolean isCached(long carId) {
        return array.indexOfKey(carId) >= 0;//由于通过indexOfKey来判断，因为的key又唯一约束
    }

    @Override
    public boolean isEmpty() {
        return array.size() == 0;
    }

    @Override
    public void evictAll() {
        array.clear();
    }

    @Override
    public void evict(long carId) {
        array.remove(carId);
    }

    @Override
    public int size() {
        return array.size();
    }

    @Override
    public void saveCars() {
        // An empty cache still stores an empty string and a fresh time, so expire treats this
        // empty state as fresh for the next hour.
        if (isEmpty()) {
            PreferenceApp.getInstance().setStringValue(FIELD_CARS, "");
            PreferenceApp.getInstance().setLongValue(FIELD_CARS_TIME, System.currentTimeMillis());
            return;
        }
        SaveCars sc = new SaveCars();
        for (int i = 0; i < array.size(); i++) {
            CarInfoPojo carInfoPojo = array.valueAt(i);
            sc.cars.add(carInfoPojo);
        }
        // The SaveCars wrapper gives the JSON a single cars field, which is the shape load parses
        // back with the same class.
        String src = new Gson().toJson(sc);
        PreferenceApp.getInstance().setStringValue(FIELD_CARS, src);
        PreferenceApp.getInstance().setLongValue(FIELD_CARS_TIME, System.currentTimeMillis());
    }

    @Override
    public void load() {
        // Restores only when memory is empty, so entries already put are never replaced by the
        // older saved snapshot.
        if (isEmpty()) {
            String src = PreferenceApp.getInstance().stringValue(FIELD_CARS);
            SaveCars sc = new Gson().fromJson(src, SaveCars.class);
            // Gson yields null for an empty string, and this check turns that, or a snapshot with
            // no cars, into a no-op.
            if (sc != null && sc.cars != null && sc.cars.size() > 0) {
                put(sc.getCars());
            }
        }
    }

    @Override
    public void refTime() {
        PreferenceApp.getInstance().setLongValue(FIELD_CARS_TIME, System.currentTimeMillis());
    }

    @Override
    public boolean expire() {
        // 3600000 ms is one hour. A saved time of 1000 and a current time of 3601001 differ by
        // 3600001, which counts as expired; a difference of exactly 3600000 does not.
        long time = PreferenceApp.getInstance().longValue(FIELD_CARS_TIME);
        long curr = System.currentTimeMillis();
        // 缓存一小时后过期
        return (curr - time) > 3600000L;
    }

    /**
     * Serialization wrapper shared by saveCars and load, so both sides agree on the cars field.
     */
    class SaveCars {
        List<CarInfoPojo> cars = new ArrayList<>();

        public List<CarInfoPojo> getCars() {
            return cars;
        }

        public void setCars(List<CarInfoPojo> cars) {
            this.cars = cars;
        }
    }
}
