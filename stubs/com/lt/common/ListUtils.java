// Stand-in for the in-house com.lt framework's ListUtils: null-safe size checks.
package com.lt.common;

import java.util.Collection;

public class ListUtils {
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static int getSize(Collection<?> list) {
        return list == null ? 0 : list.size();
    }
}
