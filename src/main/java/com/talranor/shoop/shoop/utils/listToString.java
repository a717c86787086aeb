/*
 * Builds display text from string lists through the single loop in listToString2; arrayToString
 * wraps an array as a list, and it and getString both join with one space.
 */
package com.talranor.shoop.shoop.utils;

import java.util.Arrays;
import java.util.List;

/**
 * Joins specification names for display. Null lists and null entries are skipped.
 */
public class listToString {

    public static String arrayToString(String[] array) {
        return listToString2(array == null ? null : Arrays.asList(array), " ");
    }

    public static String listToString2(List<String> list, String separator) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (String s : list) {
                if (s != null) {
                    // A separator is added only before the second and later kept items, e.g. ["A",
                    // null, "B"] with " " gives "A B".
                    if (sb.length() > 0) {
                        sb.append(separator);
                    }
                    sb.append(s);
                }
            }
        }
        return sb.toString();
    }

    public static String getString(List<String> list) {
        return listToString2(list, " ");
    }
}
