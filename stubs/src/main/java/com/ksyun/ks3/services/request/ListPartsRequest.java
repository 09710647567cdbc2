// Stand-in for the KS3 SDK's ListPartsRequest: asks for the parts of a multipart upload.
package com.ksyun.ks3.services.request;

public class ListPartsRequest {
    public final String bucketName;
    public final String objectKey;
    public final String uploadId;

    public ListPartsRequest(String bucketName, String objectKey, String uploadId) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.uploadId = uploadId;
    }
}
