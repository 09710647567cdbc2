// Stand-in for the KS3 SDK's Ks3ClientConfiguration: time limits, and whether the bucket is in the
// host name (domain mode) or the first path segment.
package com.ksyun.ks3.services;

public class Ks3ClientConfiguration {
    boolean domainMode = true;
    int connectionTimeout = 30000;
    int socketTimeout = 60000;

    public static Ks3ClientConfiguration getDefaultConfiguration() {
        return new Ks3ClientConfiguration();
    }

    public void setDomainMode(boolean domainMode) {
        this.domainMode = domainMode;
    }
}
