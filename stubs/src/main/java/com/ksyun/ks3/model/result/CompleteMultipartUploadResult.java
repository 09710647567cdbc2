// Stand-in for the KS3 SDK's CompleteMultipartUploadResult: where the joined object now is.
package com.ksyun.ks3.model.result;

public class CompleteMultipartUploadResult {
    private final String location;
    private final String eTag;

    public CompleteMultipartUploadResult(String location, String eTag) {
        this.location = location;
        this.eTag = eTag;
    }
}
