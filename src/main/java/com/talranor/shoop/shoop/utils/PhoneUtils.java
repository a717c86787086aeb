/*
 * A regex check guards a substring splice that keeps the first three and last four digits, and
 * null passes straight through.
 */
package com.talranor.shoop.shoop.utils;

public class PhoneUtils {
    //手机号中间四位显示为*，如 138****5678；不是11位数字则原样返回
    public static String blurPhone(String phone) {
        if (phone == null || !phone.matches("\\d{11}")) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
