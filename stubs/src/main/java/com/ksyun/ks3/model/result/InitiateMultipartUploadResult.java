// Stand-in for the KS3 SDK's InitiateMultipartUploadResult: the bucket, key and upload id of a
// multipart upload the server started.
package com.ksyun.ks3.model.result;

public class InitiateMultipartUploadResult {
    private final String bucket;
    private final String key;
    private final String uploadId;

    public InitiateMultipartUploadResult(String bucket, String key, String uploadId) {
        this.bucket = bucket;
        this.key = key;
        this.uploadId = uploadId;
    }

    public String getBucket() {
        return bucket;
    }

    public String getKey() {
        return key;
    }

    public String getUploadId() {
        return uploadId;
    }
}
