package com.wellatro.ugc.upload;

import com.ksyun.ks3.services.request.UploadPartRequest;

import java.io.File;
import java.io.Serializable;

/**
 * Cuts a file into the part requests of a multipart upload, partSize bytes each (the last one
 * shorter), numbered from 1. It travels between handler messages, so it is Serializable.
 */
public class UploadPartRequestFactory implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String bucketName;
    private final String objectKey;
    private final String uploadId;
    private final File file;
    private final long partSize;
    private int partNumber = 1;
    private long offset;
    private long uploadedSize;

    public UploadPartRequestFactory(String bucketName, String objectKey, String uploadId, File file, long partSize) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.uploadId = uploadId;
        this.file = file;
        this.partSize = partSize;
    }

    public boolean hasMoreRequests() {
        return offset < file.length();
    }

    /**
     * The next part. From here until the next call, getUploadedSize counts the parts before it.
     */
    public UploadPartRequest getNextUploadPartRequest() {
        UploadPartRequest request = new UploadPartRequest(bucketName, objectKey, uploadId, file, offset, partNumber, partSize);
        uploadedSize = offset;
        offset += request.contentLength;
        partNumber++;
        return request;
    }

    /** Bytes in the parts handed out before the current one. */
    public long getUploadedSize() {
        return uploadedSize;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getUploadId() {
        return uploadId;
    }
}
