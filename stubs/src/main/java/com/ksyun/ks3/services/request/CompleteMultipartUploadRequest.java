// Stand-in for the KS3 SDK's CompleteMultipartUploadRequest: joins the listed parts of a multipart
// upload into the object.
package com.ksyun.ks3.services.request;

import com.ksyun.ks3.model.result.ListPartsResult;

public class CompleteMultipartUploadRequest {
    public final ListPartsResult parts;

    public CompleteMultipartUploadRequest(ListPartsResult parts) {
        this.parts = parts;
    }
}
