package com.talranor.shoop.shoop.model;

import java.io.Serializable;

/** Data of appVersion/lastVersion; versionCode is compared as text. */
public class VersionBean implements Serializable {

    private String versionCode;

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}
