package com.talranor.shoop.shoop.model;

import com.talranor.shoop.shoop.http.Data;

import java.io.Serializable;

/** Bare response of order/prepay for Alipay; data is the order string. */
public class AliPayInfoBean extends Data<String> implements Serializable {
}
