/*
 * Declares a serializable type with no fields or methods of its own.
 */
package com.talranor.shoop.shoop.model;

import java.io.Serializable;

public class ShopProBean implements Serializable {
}
