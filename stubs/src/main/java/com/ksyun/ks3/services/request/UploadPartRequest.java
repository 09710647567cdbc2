// Stand-in for the KS3 SDK's UploadPartRequest: one part of a file (partSize bytes from fileOffset)
// for a multipart upload.
package com.ksyun.ks3.services.request;

import java.io.File;

public class UploadPartRequest {
    public final String bucketName;
    public final String objectKey;
    public final String uploadId;
    public final int partNumber;
    public final long fileOffset;
    public final long contentLength;
    private final File file;

    public UploadPartRequest(String bucketName, String objectKey, String uploadId, File file, long fileOffset,
                             int partNumber, long partSize) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.uploadId = uploadId;
        this.file = file;
        this.fileOffset = fileOffset;
        this.partNumber = partNumber;
        this.contentLength = Math.min(partSize, file.length() - fileOffset);
    }

    public File getFile() {
        return file;
    }
}
