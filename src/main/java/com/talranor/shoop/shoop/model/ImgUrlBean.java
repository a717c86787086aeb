/*
 * Holds a single public url string, with no accessors, and is serializable.
 */
package com.talranor.shoop.shoop.model;

import java.io.Serializable;

public class ImgUrlBean implements Serializable {

    public String url;
}
