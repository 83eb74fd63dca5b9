/*
 * Treats null, a zero-length array, an empty Collection or an empty Map as empty. Any other
 * object, including an empty String, counts as not empty.
 */
package com.syratix.carzs.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class ListUtil {

    public static boolean isEmpty(Object obj) {
        boolean val = true;
        if (obj == null) {
            return true;
        }
        // Array.getLength works on primitive arrays too, such as int[], which the Collection and
        // Map checks would miss.
        if (obj.getClass().isArray()) {
            val = Array.getLength(obj) == 0;
        } else if (obj instanceof Collection) {
            Collection temp = (Collection) obj;
            val = temp.isEmpty();
        } else if (obj instanceof Map) {
            Map temp = (Map) obj;
            val = temp.isEmpty();
        } else {
            val = false;
        }
        return val;
    }
}
