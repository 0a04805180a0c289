package com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * True when no string is given or all given strings are empty.
     */
    public static boolean isEmpty(String[] strings) {
        // A null array counts as empty, as does one holding only null or empty strings.
        if (strings != null) {
            for (String s : strings) {
                if (!isEmpty(s)) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isNullOrEmpty(String s) {
        return isEmpty(s);
    }
}
