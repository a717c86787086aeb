// Stand-in for Matisse (com.zhihu.matisse.internal.entity): where camera captures would be stored; unused, as this stand-in does not capture.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    public CaptureStrategy(boolean isPublic, String authority) {
    }
}
