package com.solrevel.android.ddhua.utils;

import java.util.Collection;

/**
 * Null-safe collection checks.
 */
public class Collections {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isContains(Collection<?> collection, Object o) {
        return collection != null && collection.contains(o);
    }
}
