// Stand-in for the KS3 SDK's PutObjectRequest: a file to store under a bucket and key.
package com.ksyun.ks3.services.request;

import java.io.File;

public class PutObjectRequest {
    public final String bucketName;
    public final String objectKey;
    public final File file;

    public PutObjectRequest(String bucketName, String objectKey, File file) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.file = file;
    }
}
