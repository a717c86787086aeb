/*
 * Formats a metre count; 1999 becomes "1.9km", since the integer division truncates rather than
 * rounds.
 */
package com.talranor.shoop.shoop.utils;

public class LongKm {
    //距离显示：不足1000米显示"850m"，否则保留一位小数"1.2km"
    public static String intChange2Str(int metres) {
        if (metres < 1000) {
            return metres + "m";
        }
        return metres / 100 / 10.0 + "km";
    }
}
