/*
 * Wraps a product description fragment in a full HTML page whose viewport matches the device width
 * and whose images shrink to fit; a null body becomes empty.
 */
package com.talranor.shoop.shoop.utils;

public class getHtmlData {
    //商品详情html：图片宽度不超过屏幕
    public static String getHtmlData(String bodyHTML) {
        String head = "<head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width:100%;height:auto;}</style>"
                + "</head>";
        return "<html>" + head + "<body>" + (bodyHTML == null ? "" : bodyHTML) + "</body></html>";
    }
}
