/*
 * Orders AreaPojo items by their getZm() string: equal values tie, "@" sorts before everything,
 * "#" after everything, and all other values use natural String order.
 */
package com.syratix.carzs.sort;

import com.syratix.carzs.pojo.area.AreaPojo;

import java.util.Comparator;

public class PinyinComparator implements Comparator<AreaPojo> {

	public int compare(AreaPojo o1, AreaPojo o2) {
		if (o1.getZm().equals(o2.getZm())) {
			return 0;
		} else if (o1.getZm().equals("@")|| o2.getZm().equals("#")) {
			return -1;
		} else if (o1.getZm().equals("#")|| o2.getZm().equals("@")) {
			return 1;
		} else {
			return o1.getZm().compareTo(o2.getZm());
		}
	}

}
