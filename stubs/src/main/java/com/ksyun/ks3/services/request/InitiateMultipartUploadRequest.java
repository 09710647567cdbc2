// Stand-in for the KS3 SDK's InitiateMultipartUploadRequest: starts a multipart upload of a key.
package com.ksyun.ks3.services.request;

public class InitiateMultipartUploadRequest {
    public final String bucketName;
    public final String objectKey;

    public InitiateMultipartUploadRequest(String bucketName, String objectKey) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
    }
}
