/*
 * Stores city beans in two LongSparseArray maps keyed by all_id: one holds every city and one
 * holds the cities the user chose. Lookups by name or city id scan the all-city map in order and
 * return the first match. getAllCity returns cities ordered by the first letter of their initial,
 * and getKeyByCity filters a list supplied by the caller by Chinese name or by spelling prefix.
 * The two citynameAsyc methods tag matching beans with status 2 and a type string in their own
 * map.
 */
package com.syratix.carzs.manager.data.cache;

import android.support.annotation.NonNull;
import android.support.v4.util.LongSparseArray;

import com.syratix.carzs.pojo.multiselect.MultiSelectBean;
import com.syratix.carzs.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SelectCityCacheImpl implements SelectCityCache {
    //实现Key-Value结构，也就是是映射的功能。
    //内部是采用两个数组进行数据存储的，一个存储key另一个存储相应的value
    private LongSparseArray<MultiSelectBean.CxyInputConditionsBean> array;
    /**
     * Selected cities, keyed by the same all_id as array; putting a bean here does not add it to
     * array.
     */
    private LongSparseArray<MultiSelectBean.CxyInputConditionsBean> arraySelectCity;

    public SelectCityCacheImpl() {
        array = new LongSparseArray<>();
        arraySelectCity = new LongSparseArray<>();
    }

    @Override
    public List<MultiSelectBean.CxyInputConditionsBean> getAllCity() {
        List<MultiSelectBean.CxyInputConditionsBean> job = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            job.add(array.valueAt(i));
        }
        // A null initial or an empty one makes charAt(0) throw. The catch then returns the list as
        // is, possibly partly sorted.
        try {
            // Compares only the upper-cased first letter of the initial. Collections.sort is
            // stable, so cities sharing a letter keep their ascending all_id order from the sparse
            // array.
            Collections.sort(job, new Comparator<MultiSelectBean.CxyInputConditionsBean>() {
                @Override
                public int compare(MultiSelectBean.CxyInputConditionsBean lhs, MultiSelectBean.CxyInputConditionsBean rhs) {
                    int result = 0;
                    if (lhs.getInitial().toUpperCase().charAt(0) > rhs.getInitial().toUpperCase().charAt(0)) {
                        result = 1;
                    } else if (lhs.getInitial().toUpperCase().charAt(0) < rhs.getInitial().toUpperCase().charAt(0)) {
                        result = -1;
                    } else {
                        result = 0;
                    }
                    return result;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return job;
    }

    @Override
    public void put(List<MultiSelectBean.CxyInputConditionsBean> list) {
        for (int i = 0; i < list.size(); i++) {
            put(list.get(i));
        }
    }

    @Override
    public void put(MultiSelectBean.CxyInputConditionsBean bean) {
        // A bean whose all_id is already present replaces the old bean.
        array.put(bean.getAll_id(), bean);
    }

    @Override
    public MultiSelectBean.CxyInputConditionsBean get(long index) {
        return array.get(index);
    }

    @Override
    public void putSelectCity(List<MultiSelectBean.CxyInputConditionsBean> list) {
        // These beans go into arraySelectCity, the selected set, one at a time.
        for (int i = 0; i < list.size(); i++) {
            putSelectCityByBean(list.get(i));
        }
    }

    @Override
    public void putSelectCityByBean(MultiSelectBean.CxyInputConditionsBean bean) {
        arraySelectCity.put(bean.getAll_id(), bean);
    }

    @Override
    public List<MultiSelectBean.CxyInputConditionsBean> selectCitySelecteds() {
        List<MultiSelectBean.CxyInputConditionsBean> job = new ArrayList<>();
        for (int i = 0; i < arraySelectCity.size(); i++) {
            job.add(arraySelectCity.valueAt(i));
        }
        return job;
    }

    @Override
    public synchronized void remove(List<MultiSelectBean.CxyInputConditionsBean> alreadselectList, MultiSelectBean.CxyInputConditionsBean bean) {
        // Deletes by the bean's all_id from the selected set only; an id that is not present
        // leaves the set unchanged.
        arraySelectCity.delete(bean.getAll_id());
    }

    @Override
    public int citystatus(String city, List<MultiSelectBean.CxyInputConditionsBean> list) {
        // Scans the all-city map for the first bean whose all_name equals city and returns 0 if
        // none matches; city must be non-null because equals is called on it.
        int status = 0;
        for (int i = 0; i < array.size(); i++) {
            if (city.equals(array.valueAt(i).getAll_name())) {
                status = array.valueAt(i).getStatus();
                break;
            }
        }
        return status;
    }

    @Override
    public long getcarid(String city, List<MultiSelectBean.CxyInputConditionsBean> list) {
        // Same scan as citystatus but returns all_id, so 0 is the result both for a miss and for a
        // city whose id is 0.
        long all_id = 0;
        for (int i = 0; i < array.size(); i++) {
            if (city.equals(array.valueAt(i).getAll_name())) {
                all_id = array.valueAt(i).getAll_id();
                break;
            }
        }
        return all_id;
    }

    public static boolean isChineseChar(String str) {
        boolean temp = false;
        // Matches one character in the range U+4E00 to U+9FA5, and find() accepts it anywhere in
        // str, so a mixed string with one such character counts.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);
        if (m.find())
            temp = true;
        return temp;
    }

    @Override
    public List<MultiSelectBean.CxyInputConditionsBean> getKeyByCity(List<MultiSelectBean.CxyInputConditionsBean> list, String key) {
        List<MultiSelectBean.CxyInputConditionsBean> job = new ArrayList<>();
        // Picks the field to match: all_name when key has such a character, otherwise the
        // spelling.
        boolean flag = isChineseChar(key);
        Pattern pattern;
        if (flag) {
            for (int i = 0; i < list.size(); i++) {
                // Pattern.quote makes key literal and \S* allows any tail without spaces, so with
                // matches() this is a case-sensitive prefix test: "bei" matches "beijing" but not
                // "abei", "bei jing" or "Beijing".
                pattern = Pattern.compile(Pattern.quote(key) + "\\S*");
                Matcher matcher = pattern.matcher(list.get(i).getAll_name());
                if (matcher.matches()) {
                    job.add(list.get(i));
                }
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                pattern = Pattern.compile(Pattern.quote(key) + "\\S*");
                Matcher matcher = pattern.matcher(list.get(i).getSpell());
                if (matcher.matches()) {
                    job.add(list.get(i));
                }
            }
        }
        return job;
    }

    @Override
    public MultiSelectBean.CxyInputConditionsBean getForCityId(int cityId) {
        MultiSelectBean.CxyInputConditionsBean bean = null;
        for (int i = 0; i < array.size(); i++) {
            // Compares city_id, not the all_id key, so this is a linear scan that returns the
            // first hit, or null if there is none.
            if (array.valueAt(i).getCity_id() == cityId) {
                bean = array.valueAt(i);
                break;
            }
        }
        return bean;
    }

    @Override
    public MultiSelectBean.CxyInputConditionsBean getForName(@NonNull String cityName) {
        MultiSelectBean.CxyInputConditionsBean bean = null;
        for (int i = 0; i < array.size(); i++) {
            if (cityName.equals(array.valueAt(i).getAll_name())) {
                bean = array.valueAt(i);
                break;
            }
        }
        return bean;
    }

    @Override
    public void removeSlectCity(List<MultiSelectBean.CxyInputConditionsBean> list) {
        // Empties the whole selected set.
        arraySelectCity.clear();
    }

    @Override
    public void citynameAsycAllcity(String city) {
        // Has no break, so every bean with this name is updated, not just the first.
        for (int i = 0; i < array.size(); i++) {
            if (city.equals(array.valueAt(i).getAll_name())) {
                array.valueAt(i).setType("allcity");
                array.valueAt(i).setStatus(2);
            }
        }
    }

    @Override
    public void citynameAsycSelectEdcity(String city) {
        LogUtil.print("arraySelectCity===" + arraySelectCity.size());
        for (int i = 0; i < arraySelectCity.size(); i++) {
            // Besides the tag and status 2, blanks the initial of each matching selected bean.
            if (city.equals(arraySelectCity.valueAt(i).getAll_name())) {
                arraySelectCity.valueAt(i).setType("selectedcity");
                arraySelectCity.valueAt(i).setStatus(2);
                arraySelectCity.valueAt(i).setInitial("");
            }
        }

        // Logs each selected city's name and status after the update.
        for (int i = 0; i < arraySelectCity.size(); i++) {
            LogUtil.print("" + arraySelectCity.valueAt(i).getAll_name());
            LogUtil.print("" + arraySelectCity.valueAt(i).getStatus());
        }
    }
}
