package com.talranor.shoop.shoop.model;

import java.io.Serializable;

/** Data of order/cancel, delete, confirm and refund; nothing in it is read. */
public class PayInfoBean implements Serializable {
}
