package com.talranor.shoop.shoop.model;

import com.talranor.shoop.shoop.http.Data;

import java.io.Serializable;

/** Bare response of cart/add, cart/fastadd and cart/goodscount. */
public class ProNumBean extends Data<Integer> implements Serializable {
}
