// Stand-in for the KS3 SDK's CannedAccessControlList: the access an object is given, as sent in the
// x-kss-acl header.
package com.ksyun.ks3.model.acl;

public enum CannedAccessControlList {
    Private("private"), PublicRead("public-read"), PublicReadWrite("public-read-write");

    private final String header;

    CannedAccessControlList(String header) {
        this.header = header;
    }

    @Override
    public String toString() {
        return header;
    }
}
