/*
 * Emptiness checks that accept null: a null collection or map counts as empty, like one with no
 * entries.
 */
package com.android.app.lib.util;

import java.util.Collection;
import java.util.Map;

public class CommonUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
