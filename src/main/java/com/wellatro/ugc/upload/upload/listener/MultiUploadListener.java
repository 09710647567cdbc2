/*
 * Callbacks for a multipart upload of one UgcVideoUploader.UploadFile, reported in stages:
 * starting the upload, listing the parts already stored, sending each part with progress, and
 * completing the upload. Each stage has a success callback with the HTTP status code, the response
 * headers and that stage's parsed result. It also has a failure callback with the status code, a
 * Ks3Error, the headers, the raw response string and the Throwable. Every callback takes the file
 * first, so one listener can follow several files.
 */
package com.wellatro.ugc.upload.upload.listener;

import com.ksyun.ks3.exception.Ks3Error;
import com.ksyun.ks3.model.PartETag;
import com.ksyun.ks3.model.result.CompleteMultipartUploadResult;
import com.ksyun.ks3.model.result.InitiateMultipartUploadResult;
import com.ksyun.ks3.model.result.ListPartsResult;
import com.wellatro.ugc.upload.UgcVideoUploader;

import org.apache.http.Header;

public interface MultiUploadListener {
    void onInitSuccess(final UgcVideoUploader.UploadFile file, int statusCode, Header[] headers, InitiateMultipartUploadResult initiateMultipartUploadResult);

    void onInitFailure(final UgcVideoUploader.UploadFile file, int statusCode, Ks3Error error, Header[] headers, String responseString, Throwable e);

    void onListSuccess(final UgcVideoUploader.UploadFile file, int statusCode, Header[] headers, ListPartsResult listPartsResult);

    void onListFailure(final UgcVideoUploader.UploadFile file, int statusCode, Ks3Error error, Header[] headers, String responseString, Throwable e);

    /**
     * Besides the parsed result, success also reports the stored object's location as its own
     * argument.
     */
    void onMultiUploadCompleteSuccess(final UgcVideoUploader.UploadFile file, int statusCode, String location, Header[] headers,
                                      CompleteMultipartUploadResult completeMultipartUploadResult);

    void onMultiUploadCompleteFailure(final UgcVideoUploader.UploadFile file, int statusCode, Ks3Error error, Header[] headers,
                                      String responseString, Throwable e);

    void onPartUploadProgress(final UgcVideoUploader.UploadFile file, double progress);

    void onPartUploadSuccess(final UgcVideoUploader.UploadFile file, int statusCode, Header[] headers, PartETag partETag);

    void onPartUploadFailure(final UgcVideoUploader.UploadFile file, int statusCode, Ks3Error error, Header[] headers, String responseString, Throwable e);
}
