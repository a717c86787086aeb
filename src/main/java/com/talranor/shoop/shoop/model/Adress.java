package com.talranor.shoop.shoop.model;

import com.talranor.shoop.shoop.http.Data;

import java.io.Serializable;

/** Bare response of address/save; data is the saved address id. */
public class Adress extends Data<Integer> implements Serializable {
}
