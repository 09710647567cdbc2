// Stand-in for the KS3 SDK's ListPartsResult: the parts the server holds of a multipart upload.
package com.ksyun.ks3.model.result;

import com.ksyun.ks3.model.PartETag;

import java.util.List;

public class ListPartsResult {
    private final String bucketName;
    private final String key;
    private final String uploadId;
    private final List<PartETag> parts;

    public ListPartsResult(String bucketName, String key, String uploadId, List<PartETag> parts) {
        this.bucketName = bucketName;
        this.key = key;
        this.uploadId = uploadId;
        this.parts = parts;
    }

    public String getBucketname() {
        return bucketName;
    }

    public String getKey() {
        return key;
    }

    public String getUploadId() {
        return uploadId;
    }

    public List<PartETag> getParts() {
        return parts;
    }
}
