/*
 * Tests EditText input for content; a field of only spaces counts as empty.
 */
package com.talranor.shoop.shoop.utils;

import android.widget.EditText;

public class CheckUtil {
    //输入框是否有内容（去掉首尾空格）
    public static boolean checkData(EditText editText) {
        return editText.getText().toString().trim().length() > 0;
    }
}
