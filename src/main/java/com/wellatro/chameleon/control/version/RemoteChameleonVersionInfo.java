/*
 * Immutable description of a remote package: where to fetch its zip, its major.minor version, and
 * the md5 that verifies it, which may be empty.
 */
package com.wellatro.chameleon.control.version;

/**
 * desc: remote version info.
 */
public class RemoteChameleonVersionInfo {

    public final String downloadUrl;
    public final String version;
    public final String md5;

    public RemoteChameleonVersionInfo(String downloadUrl, String version, String md5) {
        this.downloadUrl = downloadUrl;
        this.version = version;
        this.md5 = md5;
    }

}
