package com.sec.print.mobilephotoprint.utils;

import android.util.SparseArray;

/**
 * {@link android.util.SparseArray} Utils class
 */
public class SparseArrayUtils {

    private SparseArrayUtils() {
    }

    /**
     * Compares two {@link android.util.SparseArray} for equality. Requires both contained objects to have proper implementation of {@link Object#equals(Object)}
     * @return true if both objects are equal
     */
    public static <E> boolean equals(SparseArray<E> a1, SparseArray<E> a2) {
        // A key missing from a2 never matches, even when a1 stores null under that
        // key.
        if (a1.size() != a2.size()) {
            return false;
        }
        for (int i = 0; i < a1.size(); i++) {
            int key = a1.keyAt(i);
            E v1 = a1.get(key);
            E v2 = a2.get(key);
            if (v1 == null || v2 == null) {
                if (v1 != v2 || a2.indexOfKey(key) < 0) {
                    return false;
                }
                continue;
            }
            if (!v1.equals(v2)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns hash code for {@link android.util.SparseArray}. Requires contained object to have proper implementation of {@link Object#hashCode()} method
     * @return hash code
     */
    public static <E> int hashCode(SparseArray<E> a) {
        int result = 0;
        for (int i = 0; i < a.size(); i++) {
            int key = a.keyAt(i);
            E v = a.get(key);
            // Keys are not mixed in; only values in key order contribute, which equal arrays
            // share.
            result = 31 * result + (v == null ? 0 : v.hashCode());
        }
        return result;
    }
    
    public static int getLastKey(SparseArray<?> a) {
        // Keys are kept sorted, so this is one past the largest key, or 0 when empty: keys {2, 7}
        // give 8.
        return a.size() == 0 ? 0 : a.keyAt(a.size() - 1) + 1;
    }

}
