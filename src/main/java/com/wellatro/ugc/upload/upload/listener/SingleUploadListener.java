/*
 * Callbacks for uploading one UploadFile in a single request: start, finish, cancel, progress as a
 * double, and either success (status, body and headers) or failure (status, Ks3Error, headers,
 * body and the Throwable).
 */
package com.wellatro.ugc.upload.upload.listener;

import com.ksyun.ks3.exception.Ks3Error;
import com.wellatro.ugc.upload.UgcVideoUploader;

import org.apache.http.Header;

public interface SingleUploadListener {

    void onSingleUploadStart(final UgcVideoUploader.UploadFile file);

    void onSingleUploadFinish(final UgcVideoUploader.UploadFile file);

    void onSingleUploadCancel(final UgcVideoUploader.UploadFile file);

    void onSingleUploadSuccess(final UgcVideoUploader.UploadFile file, int statusCode, String responseString, Header[] headers);

    void onSingleUploadFailure(final UgcVideoUploader.UploadFile file, int statusCode, Ks3Error error, Header[] headers, String responseString, Throwable e);

    void onSingleUploadProgress(final UgcVideoUploader.UploadFile file, double progress);
}
