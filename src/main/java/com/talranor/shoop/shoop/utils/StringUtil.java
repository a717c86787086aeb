/*
 * Rounds a decimal half up to two places and prints it without exponent notation, e.g. 2.345
 * becomes "2.35".
 */
package com.talranor.shoop.shoop.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class StringUtil {
    //保留两位小数，如 37.5 -> "37.50"
    public static String DF(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
