/*
 * Receives the result map that AlipayRequest produces on its worker thread.
 */
package com.talranor.shoop.shoop.pay;

import java.util.Map;

public interface PayCallback {
    public void payResult(Map<String, String> result);
}
