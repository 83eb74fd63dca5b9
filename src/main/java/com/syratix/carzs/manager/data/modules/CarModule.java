/*
 * Builds OkHttp request builders for completing car details, sorting cars and fetching the car
 * list, and pairs each with its handler in a Response.Builder. Car records live in a CarCacheImpl
 * that every CarCache method forwards to. The query helpers take ids from getAll and read records
 * through get. requireWz20 decides whether the network call runs from account presence, cache
 * emptiness and expiry. updateCarsInfo writes submitted fields back into cached records and
 * persists them with saveCars.
 */
package com.syratix.carzs.manager.data.modules;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.syratix.carzs.activity.cwz.CarSortReq;
import com.syratix.carzs.base.AccountEntity;
import com.syratix.carzs.carhepler.BaseApi;
import com.syratix.carzs.carhepler.OkHttpJsonUtil;
import com.syratix.carzs.carhepler.SysUtils;
import com.syratix.carzs.manager.data.cache.CarCache;
import com.syratix.carzs.manager.data.cache.CarCacheImpl;
import com.syratix.carzs.manager.data.net.Response;
import com.syratix.carzs.manager.data.net.handler.CarHandler;
import com.syratix.carzs.manager.data.net.handler.CompleteCarHandler;
import com.syratix.carzs.manager.data.net.handler.SortHandler;
import com.syratix.carzs.pojo.cwz.CarInfoPojo;
import com.syratix.carzs.pojo.cwz.CompleteCarReq;
import com.syratix.carzs.pojo.multiselect.MultiSelectBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarModule extends Module implements CarCache {
    /**
     * Backing store for all CarCache methods below; the module keeps no car state of its own.
     */
    private CarCache carCache = new CarCacheImpl();

    @Override
    public void onDidLoad() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * The request is serialized to JSON and passed through SysUtils.filterEmoji before posting;
     * the builder is returned unsent, so the caller hands it to dispatcherCompleteCar.
     */
    public Request.Builder requestCompleteCar(CompleteCarReq completeCarReq) {
        Request.Builder req = OkHttpJsonUtil.getInstance().createRequestBuilder("http://mb.service.example/czsapp/car/completeCar");
        req.post(OkHttpJsonUtil.getInstance().addRequestBody(SysUtils.filterEmoji(JSON.toJSONString(completeCarReq))));
        return req;
    }

    public Response.Builder dispatcherCompleteCar(Request.Builder request) {
        return new Response.Builder(request, new CompleteCarHandler());
    }

    public Request.Builder sortCar(CarSortReq carSortReq) {
        // Only the id list is sent, wrapped in a map so the JSON body has the form {"carIds":
        // ...}.
        Map<String, Object> map = new HashMap<>();
        map.put("carIds", carSortReq.getCarIds());

        Request.Builder builder = OkHttpJsonUtil.getInstance().createRequestBuilder(BaseApi.carsort);
        builder.post(OkHttpJsonUtil.getInstance().addRequestBody(SysUtils.filterEmoji(JSON.toJSONString(map))));
        return builder;
    }

    public Response.Builder dispatcherSortCar(Request.Builder builder) {
        return new Response.Builder(builder, new SortHandler());
    }

    /**
     * A positive car_id selects cached ids whose record has that car_id; zero or negative returns
     * the ids of records that are not perfect. Example: car_id 0 with cached id 5 perfect and id 7
     * not gives [7].
     */
    public List<Long> getCarsWithoutPerfect(long car_id) {
        List<Long> lists = getAll();
        List<Long> job = new ArrayList<>();
        if (0 < car_id) {
            for (int i = 0; i < lists.size(); i++) {
                if (car_id == get(lists.get(i)).getCar_id()) {
                    job.add(lists.get(i));
                }
            }
        } else {
            for (int i = 0; i < lists.size(); i++) {
                if (!get(lists.get(i)).isPerfect()) {
                    job.add(lists.get(i));
                }
            }
        }
        return job;
    }


    /**
     * With isOnlyCar true and an empty cache this returns true; otherwise it delegates with
     * isOnlyCar false, where an empty list yields false.
     */
    public boolean isCarsInfoPerfect(boolean isOnlyCar) {
        boolean is_ok = false;
        List<Long> lists = getAll();
        if (isOnlyCar && lists.size() == 0) {
            is_ok = true;
        } else {
            is_ok = isCarsInfoPerfect(lists, false);
        }
        return is_ok;
    }


    /**
     * 判断车辆信息是否都已完善
     */
    public boolean isCarsInfoPerfect(List<Long> lists, boolean isOnlyCar) {
        // Outcomes: an empty list with isOnlyCar true stays true, an empty list with false gives
        // false, and a non-empty list is true only if every record isPerfect; the loop stops at
        // the first incomplete one.
        boolean perfect = true;// default action is perfect.
        boolean b;
        if (lists.size() > 0) {
            b = true;
        } else {
            b = false;
        }

        if (!isOnlyCar || b) {//u have cars or u query car info.
            if (b) {
                for (int i = 0; i < lists.size(); i++) {
                    if (!get(lists.get(i)).isPerfect()) {
                        b = false;
                        break;
                    }
                }
            }
            perfect = b;
        }
        return perfect;
    }


    /**
     * 判断是否至少有一台车认证
     */
    public boolean isAuthentication() {
        // True as soon as one cached record reports isPerfect; an empty cache gives false.
        List<Long> lists = getAll();
        boolean b = false;
        for (int i = 0; i < lists.size(); i++) {
            if (get(lists.get(i)).isPerfect()) {
                b = true;
                break;
            }
        }
        return b;
    }


    /**
     * Each submitted entry whose car_id is cached overwrites series, type, name, comment and
     * purchase date on that record; entries with no cached record are skipped.
     */
    public void updateCarsInfo(CompleteCarReq req) {
        for (int i = 0; i < req.getCompleteCarList().size(); i++) {
            CompleteCarReq.CompleteCarPojo so = req.getCompleteCarList().get(i);
            CarInfoPojo s = get(so.getCar_id());
            if (s != null) {
                long type_id = 0;
                // An id string that fails to parse, including null, leaves the id at 0 instead of
                // aborting the update.
                try {
                    type_id = Long.parseLong(so.getType_id());
                } catch (Exception e) {
                }
                long seri_id = 0;
                try {
                    seri_id = Long.parseLong(so.getSeri_id());
                } catch (Exception e) {
                }
                s.setSeri_id(seri_id);
                s.setType_id(type_id);
                s.setType_name(so.getType_name());
                s.setComment(so.getComment());
                s.setBuy_date(so.getBuy_date());
                s.setName(so.getName());
                s.setSeri_name(so.getSeri_name());
            }
        }
        // Saves whenever the request had any entry, even if none of them matched the cache.
        if (req.getCompleteCarList().size() > 0) {
            saveCars();
        }
    }


    /**
     * 查询我的车辆
     */
    public Request.Builder builderWz20Req() {
        // No body is attached here; builderWz20Rsp pairs a fresh builder with CarHandler.
        Request.Builder builder = OkHttpJsonUtil.getInstance()
                .createRequestBuilder("http://mb.service.example/czsapp/car/wz20");
        return builder;
    }

    /**
     * 我的车辆构建接收逻辑
     */
    public Response.Builder builderWz20Rsp() {
        Response.Builder builder = new Response.Builder(
                builderWz20Req(), new CarHandler());
        return builder;
    }

    /**
     * 查询我的车辆，缓存为空或过期时更新
     */
    public String requireWz20(Response.Builder builderRsp, boolean isReq) {
        // doLocal(true) is set in both branches. With an account, the network call runs if isReq
        // is true, the cache is empty, or the cache has expired; without an account only the local
        // path is set.
        Response response = builderRsp.build();
        if (AccountEntity.entity().hasAccount()) {
            response.doLocal(true);
            if (isReq) {
                response.call();
            } else {
                if (isEmpty()) {
                    response.call();
                } else if (expire()) {
                    response.call();
                }
            }
        } else {
            response.doLocal(true);
        }
        return response.getUid();
    }

    public String requireWz20() {
        // Calls the network without checking account or cache state and without enabling doLocal.
        Response response = builderWz20Rsp().build();
        response.call();
        return response.getUid();
    }

    /**
     * Returns {largest frame code length, largest engine length}. A frame length of 99 sets 17,
     * and a later larger length can still replace it; an engine length of 99 sets 99. Example:
     * frame lengths 6, 99, 8 give 17; engine lengths 4, 99 give 99.
     */
    public int[] getMaxCarFrameAndEngine(List<MultiSelectBean.CxyInputConditionsBean> list) {
        int[] value = new int[2];
        value[0] = 0;
        value[1] = 0;
        for (int i = 0; i < list.size(); i++) {
            if (99 == list.get(i).getCar_code_len()) {
                value[0] = 17;
            } else if (list.get(i).getCar_code_len() > value[0]) {
                value[0] = list.get(i).getCar_code_len();
            }
            if (99 == list.get(i).getCar_engine_len()) {
                value[1] = 99;
            } else if (list.get(i).getCar_engine_len() > value[1]) {
                value[1] = list.get(i).getCar_engine_len();
            }
        }
        return value;
    }

    /**
     * From here on every method forwards directly to carCache.
     */
    @Override
    public List<Long> getAll() {
        return carCache.getAll();
    }

    @Override
    public CarInfoPojo get(long carId) {
        return carCache.get(carId);
    }

    @Override
    public void put(CarInfoPojo carInfoPojo) {
        carCache.put(carInfoPojo);
    }

    @Override
    public void put(List<CarInfoPojo> infos) {
        carCache.put(infos);
    }

    @Override
    public boolean isCached(long carId) {
        return carCache.isCached(carId);
    }

    @Override
    public boolean isEmpty() {
        return carCache.isEmpty();
    }

    @Override
    public void evictAll() {
        carCache.evictAll();
    }

    @Override
    public void evict(long carId) {
        carCache.evict(carId);
    }

    @Override
    public int size() {
        return carCache.size();
    }

    @Override
    public void saveCars() {
        carCache.saveCars();
    }

    @Override
    public void load() {
        carCache.load();
    }

    @Override
    public void refTime() {
        carCache.refTime();
    }

    @Override
    public boolean expire() {
        return carCache.expire();
    }
}
