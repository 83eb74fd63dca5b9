/*
 * Declares an in-memory store of city beans with two sets: every known city, and the cities the
 * user has selected. Besides adding and fetching, it offers lookups by name, city id and spelling
 * prefix, plus status updates keyed by city name on either set.
 */
package com.syratix.carzs.manager.data.cache;

import com.syratix.carzs.pojo.multiselect.MultiSelectBean;

import java.util.List;

public interface SelectCityCache {

    // 获取所有城市
    List<MultiSelectBean.CxyInputConditionsBean> getAllCity();

    // 保存城市
    void put(List<MultiSelectBean.CxyInputConditionsBean> list);

    // 保存城市
    void put(MultiSelectBean.CxyInputConditionsBean bean);

    //获取城市对象
    MultiSelectBean.CxyInputConditionsBean get(long index);

    // 保存已经选择的城市
    void putSelectCity(List<MultiSelectBean.CxyInputConditionsBean> list);

    // 保存已经选择的城市
    void putSelectCityByBean(MultiSelectBean.CxyInputConditionsBean bean);

    // 获取已经选择的城市
    List<MultiSelectBean.CxyInputConditionsBean> selectCitySelecteds();

    // 移除已经选择的城市
    void remove(List<MultiSelectBean.CxyInputConditionsBean> alreadselectList, MultiSelectBean.CxyInputConditionsBean bean);

    // 城市状态
    int citystatus(String city, List<MultiSelectBean.CxyInputConditionsBean> list);

    // 通过城市名查询id
    long getcarid(String city, List<MultiSelectBean.CxyInputConditionsBean> list);

    // 通过全拼模糊查询城市
    List<MultiSelectBean.CxyInputConditionsBean> getKeyByCity(List<MultiSelectBean.CxyInputConditionsBean> mDateList, String text);


    //通过城市id获取Bean
    MultiSelectBean.CxyInputConditionsBean getForCityId(int cityId);

    //通过城市名称获取Bean
    MultiSelectBean.CxyInputConditionsBean getForName(String cityName);

    /**
     * Removes selected cities; the shown implementation empties the whole selected set.
     */
    void removeSlectCity(List<MultiSelectBean.CxyInputConditionsBean> list);

    //根据城市的名字更新所有城市中该城市的状态
    void citynameAsycAllcity(String city);

    //根据城市的名字更新已选城市中该城市的状态
    void citynameAsycSelectEdcity(String city);
}
