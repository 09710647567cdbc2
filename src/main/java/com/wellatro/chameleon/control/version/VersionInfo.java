/*
 * Holds the version and expected file count read from a resource config.json.
 */
package com.wellatro.chameleon.control.version;

/**
 * desc: version info
 */
public class VersionInfo {

    public final String version;
    public final int fileQuantity;

    public VersionInfo(String version, int fileQuantity) {
        this.version = version;
        this.fileQuantity = fileQuantity;
    }

}
