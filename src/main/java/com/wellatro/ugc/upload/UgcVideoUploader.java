/*
 * Uploads a local file to a KS3 bucket under a fixed folder. Files under 16 MiB go up in one PUT;
 * larger ones go through a multipart chain of initiate, upload parts one at a time, list parts and
 * complete. setUp must run first because every upload step calls mClient without a null check, and
 * each request is signed through GetUgcUploadTokenApi using the ugc token. Steps of the multipart
 * chain hand off to each other through UploadHandler messages, and every stage writes status and
 * progress into the shared UploadFile before calling the optional listener. After a successful
 * upload the object's ACL is set to public read.
 */
package com.wellatro.ugc.upload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;

import com.ksyun.ks3.exception.Ks3Error;
import com.ksyun.ks3.model.PartETag;
import com.ksyun.ks3.model.acl.CannedAccessControlList;
import com.ksyun.ks3.model.result.CompleteMultipartUploadResult;
import com.ksyun.ks3.model.result.InitiateMultipartUploadResult;
import com.ksyun.ks3.model.result.ListPartsResult;
import com.ksyun.ks3.services.AuthListener;
import com.ksyun.ks3.services.Ks3Client;
import com.ksyun.ks3.services.Ks3ClientConfiguration;
import com.ksyun.ks3.services.handler.CompleteMultipartUploadResponseHandler;
import com.ksyun.ks3.services.handler.InitiateMultipartUploadResponceHandler;
import com.ksyun.ks3.services.handler.ListPartsResponseHandler;
import com.ksyun.ks3.services.handler.PutObjectACLResponseHandler;
import com.ksyun.ks3.services.handler.PutObjectResponseHandler;
import com.ksyun.ks3.services.handler.UploadPartResponceHandler;
import com.ksyun.ks3.services.request.CompleteMultipartUploadRequest;
import com.ksyun.ks3.services.request.InitiateMultipartUploadRequest;
import com.ksyun.ks3.services.request.ListPartsRequest;
import com.ksyun.ks3.services.request.PutObjectRequest;
import com.ksyun.ks3.services.request.UploadPartRequest;
import com.wellatro.news.tasks.TaskCancelException;
import com.wellatro.news.tasks.TaskExecuteException;
import com.wellatro.ugc.upload.api.GetUgcUploadTokenApi;
import com.wellatro.ugc.upload.upload.listener.MultiUploadListener;
import com.wellatro.ugc.upload.upload.listener.SingleUploadListener;

import java.io.File;
import java.io.Serializable;

import org.apache.http.Header;

public class UgcVideoUploader {
    /**
     * Created once by setUp and reused by cancel and by every upload step; stays null until setUp
     * runs with a non-null context.
     */
    private Ks3Client mClient;
    private Ks3ClientConfiguration mConfiguration;
    /**
     * Later multipart stages reach the listener only through this field, so starting another
     * multipart upload before one ends replaces the listener for both. It is set to null after any
     * failure and after a successful completion.
     */
    private MultiUploadListener mMultiUploadListener;
    /**
     * Built in the field initializer with Handler's no-argument constructor, which binds to the
     * constructing thread's Looper, so the uploader must be created on a thread that has one;
     * handleMessage runs there.
     */
    private final UploadHandler mHandler = new UploadHandler();//upload handler

    /**
     * Sent after every status change in both upload paths; handleMessage takes no action for it.
     */
    private static final int UPDATE_SINGLE_UPLOAD_STATUS = 0;
    private static final int UPLOAD_NEXT_PART = 2;
    private static final int UPLOAD_PART_FINISH = 3;
    private static final int LIST_PART_FINISH = 4;

    private static final String mBucketName = "video-wellatro";//bucket name
    private static final String mUploadServerPath = "malasong";
    /**
     * Part size given to UploadPartRequestFactory: 5 × 1024 × 1024 = 5,242,880 bytes. A file at
     * the 16,777,216-byte threshold is about 3.2 parts' worth.
     */
    private static final long PART_SIZE = 5 * 1024 * 1024;

    /**
     * Shared progress record that every callback mutates and that travels through handler Bundles
     * via putSerializable, which is why it implements Serializable.
     */
    public static class UploadFile implements Serializable {
        private static final long serialVersionUID = 1L;
        public File file;
        public Drawable icon;
        public int status;
        public int progress;

        /**
         * Codes 1 and 2 come from the single upload, 3 to 6 mark multipart stages, 7 is the single
         * upload's finish, and 8 to 12 record where a failure happened.
         */
        public static final int STATUS_NOT_START = 0;
        public static final int STATUS_STARTED = 1;
        public static final int STATUS_UPLOADING = 2;
        public static final int STATUS_INIT = 3;
        public static final int STATUS_UPLOADPART = 4;
        public static final int STATUS_LISTING = 5;
        public static final int STATUS_COMPLETE = 6;
        public static final int STATUS_FINISH = 7;
        public static final int STATUS_FAIL = 8;
        public static final int STATUS_INIT_FAIL = 9;
        public static final int STATUS_UPLOADPART_FAIL = 10;
        public static final int STATUS_LISTING_FAIL = 11;
        public static final int STATUS_COMPLETE_FAIL = 12;

        /**
         * No existence check: for a missing path File.length() returns 0, so doUpload sends it
         * down the single-upload path.
         */
        public UploadFile(String path) {
            status = STATUS_NOT_START;
            this.file = new File(path);
            progress = 0;

        }

        /**
         * Leaves file null, which makes doUpload return without doing anything.
         */
        public UploadFile() {
        }

        public String toString() {
            return file.getName() + ",upload?" + status + ",progress:" + progress;
        }
    }



    /**
     * 取消上传
     */
    public void cancel(Context context) {
        // A null context makes cancel a no-op.
        if (context==null) {
            return;
        }
        // mClient is null when setUp never ran. Exceptions thrown by the client's cancel are
        // printed and not rethrown.
        if (mClient != null) {
            try {
                mClient.cancel(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the KS3 client once; request signatures are fetched with the ugc token.
     */
    public void setUp(Context context, final String ugcToken) {
        if (context==null) {
            return;
        }

        // Only the first successful call builds the client, so a later call with a different
        // ugcToken is ignored.
        if (mClient != null) {
            return;
        }

        // onCalculateAuth runs for each request the client signs and asks the server for a
        // signature synchronously.
        mClient = new Ks3Client(new AuthListener() {

            @Override
            public String onCalculateAuth(String method, String contentType, String date, String md5, String resource,
                                          String headers) {
                GetUgcUploadTokenApi api = new GetUgcUploadTokenApi(null, ugcToken, method, contentType, date, md5,resource,headers);
                try {
                    // If execute throws, the exception is only printed and the signature is still
                    // read from api below.
                    api.execute();
                } catch (TaskExecuteException e) {
                    e.printStackTrace();
                } catch (TaskCancelException e) {
                    e.printStackTrace();
                }

                return api.getSignature();
            }
        }, context);

        mClient.setEndpoint(Constants.END_POINT);
        // The default configuration with domain mode off is installed on the client. The URLs
        // built for listeners put the bucket in the path, not the host.
        mConfiguration = Ks3ClientConfiguration.getDefaultConfiguration();
        mConfiguration.setDomainMode(false);
        mClient.setConfiguration(mConfiguration);
    }

    /**
     * Every overload ends in the three-argument doUpload; the path forms wrap the path in a new
     * UploadFile.
     */
    public void doUpload(String file) {
        UploadFile uploadFile = new UploadFile(file);
        doUpload(uploadFile, null, null);
    }

    public void doUpload(String file, SingleUploadListener listener, MultiUploadListener mutiListener) {
        UploadFile uploadFile = new UploadFile(file);
        doUpload(uploadFile, listener, mutiListener);
    }

    public void doUpload(UploadFile uploadFile) {
        doUpload(uploadFile, null, null);
    }

    public void doUpload(UploadFile uploadFile, @Nullable SingleUploadListener listener) {
        doUpload(uploadFile, listener, null);
    }

    public void doUpload(UploadFile uploadFile, @Nullable MultiUploadListener mutiListener) {
        doUpload(uploadFile, null, mutiListener);
    }

    public void doUpload(UploadFile uploadFile, @Nullable SingleUploadListener listener, @Nullable MultiUploadListener mutiListener) {
        // A null file, which the no-argument UploadFile constructor leaves, stops the upload
        // silently.
        if (uploadFile.file == null) {
            return;
        }
        // The comparison is inclusive. A file of 16,777,216 bytes goes multipart and one of
        // 16,777,215 goes single, so the single listener is ignored for large files and the multi
        // listener is ignored for small ones.
        if (uploadFile.file.length() >= Constants.MULTI_UPLOAD_THREADHOLD) {
            // Only the multipart path stores its listener in a field; the single path passes its
            // listener straight down.
            mMultiUploadListener = mutiListener;
            doMultipartUpload(mBucketName, uploadFile);
        } else {
            doSingleUpload(mBucketName, uploadFile, listener);
        }
    }

    /**
     * Steps of the multipart chain post here instead of calling the next step from inside a
     * network callback, so each step starts on the handler's thread.
     */
    @SuppressLint("HandlerLeak")
    public class UploadHandler extends Handler {
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                // Uploads the next part; a message without a Bundle or factory ends the chain with
                // no status change.
                case UPLOAD_NEXT_PART: {
                    Bundle bundle = msg.getData();
                    if (bundle == null) {
                        return;
                    }
                    UploadPartRequestFactory requestFactory = (UploadPartRequestFactory) bundle.get
                            ("requestFactory");
                    if (requestFactory == null) {
                        return;
                    }
                    UploadFile uploadFile = (UploadFile) bundle.get("uploadFile");
                    uploadPart(requestFactory, uploadFile);
                    break;
                }
                // All parts are sent, so the upload is listed using the bucket, key and upload id
                // kept in the factory.
                case UPLOAD_PART_FINISH: {
                    Bundle bundle = msg.getData();
                    if (bundle == null) {
                        return;
                    }
                    UploadPartRequestFactory requestFactory = (UploadPartRequestFactory) bundle.get
                            ("requestFactory");
                    if (requestFactory == null) {
                        return;
                    }
                    UploadFile uploadFile = (UploadFile) bundle.get("uploadFile");
                    ListPartsRequest listPartsRequest = new ListPartsRequest(requestFactory
                            .getBucketName(), requestFactory.getObjectKey(), requestFactory.getUploadId());
                    listParts(listPartsRequest, uploadFile);
                    break;
                }
                // The listing result arrives in msg.obj, and the completion request is built from
                // it, so completion uses the parts the server reports.
                case LIST_PART_FINISH: {
                    ListPartsResult listPartsResult = (ListPartsResult) msg.obj;
                    Bundle bundle = msg.getData();
                    UploadFile uploadFile = (UploadFile) bundle.get("uploadFile");
                    CompleteMultipartUploadRequest completeMultipartUploadRequest = new CompleteMultipartUploadRequest(listPartsResult);
                    completeUploadPart(completeMultipartUploadRequest, uploadFile);
                    break;
                }
                case UPDATE_SINGLE_UPLOAD_STATUS:

                    break;
            }
        }
    }

    private void doSingleUpload(final String bucketName, final UploadFile uploadFile, final SingleUploadListener listener) {
        PutObjectRequest putObjectRequest = new PutObjectRequest(bucketName,
                mUploadServerPath + "/" + uploadFile.file.getName(), uploadFile.file);
        mClient.putObject(putObjectRequest, new PutObjectResponseHandler() {
            @Override
            public void onTaskProgress(double progress) {
                uploadFile.status = UploadFile.STATUS_UPLOADING;
                // The cast truncates, so a reported 42.9 becomes progress 42.
                uploadFile.progress = (int)progress;
                mHandler.sendEmptyMessage(UPDATE_SINGLE_UPLOAD_STATUS);
                if (listener != null) {
                    listener.onSingleUploadProgress(uploadFile, progress);
                }
            }

            @Override
            public void onTaskSuccess(int statescode, Header[] responseHeaders) {
                // Public-read is requested after the PUT succeeds. Its result is ignored, and the
                // listener below is told of success without waiting for the ACL response.
                CannedAccessControlList acl = CannedAccessControlList.PublicRead;
                mClient.putObjectACL(bucketName, mUploadServerPath + "/" + uploadFile.file.getName(), acl, new PutObjectACLResponseHandler() {

                    @Override
                    public void onSuccess(int statesCode, Header[] responceHeaders) {
                    }

                    @Override
                    public void onFailure(int statesCode, Ks3Error error, Header[] responceHeaders,
                                          String responseString, Throwable throwable) {
                    }
                });
                if (listener != null) {
                    Uri uri = new Uri.Builder().scheme("http")
                            .authority(Constants.END_POINT)
                            .appendPath(mBucketName)
                            .appendPath(mUploadServerPath)
                            .appendPath(uploadFile.file.getName())
                            .build();
                    listener.onSingleUploadSuccess(uploadFile, statescode, uri.toString(), responseHeaders);
                }
            }

            @Override
            public void onTaskFailure(int statescode, Ks3Error error, Header[] responseHeaders, String response,
                                      Throwable throwable) {
                // On failure, progress keeps the last reported value.
                uploadFile.status = UploadFile.STATUS_FAIL;
                mHandler.sendEmptyMessage(UPDATE_SINGLE_UPLOAD_STATUS);
                if (listener != null) {
                    listener.onSingleUploadFailure(uploadFile, statescode, error, responseHeaders, response, throwable);
                }
            }

            @Override
            public void onTaskFinish() {
                uploadFile.status = UploadFile.STATUS_FINISH;
                uploadFile.progress = 100;
                mHandler.sendEmptyMessage(UPDATE_SINGLE_UPLOAD_STATUS);
                if (listener != null) {
                    listener.onSingleUploadFinish(uploadFile);
                }
            }

            @Override
            public void onTaskStart() {
                uploadFile.status = UploadFile.STATUS_STARTED;
                uploadFile.progress = 0;
                mHandler.sendEmptyMessage(UPDATE_SINGLE_UPLOAD_STATUS);
                if (listener != null) {
                    listener.onSingleUploadStart(uploadFile);
                }
            }

            @Override
            public void onTaskCancel() {
                // Cancel only notifies the listener and leaves status and progress unchanged.
                if (listener!=null)
                listener.onSingleUploadCancel(uploadFile);
            }
        });
    }

    private void doMultipartUpload(String bucketName, UploadFile uploadFile) {
        // Uses the same key scheme as doSingleUpload, so either path leaves the object at the same
        // location.
        InitiateMultipartUploadRequest request = new InitiateMultipartUploadRequest(bucketName,
                mUploadServerPath + "/" + uploadFile.file.getName());
        initiateMultipartUpload(request, uploadFile);
    }


    /**
     * 初始化上传并处理上传
     */
    private void initiateMultipartUpload(InitiateMultipartUploadRequest request, final UploadFile uploadFile) {

        mClient.initiateMultipartUpload(request, new InitiateMultipartUploadResponceHandler() {

            @Override
            public void onSuccess(int statesCode, Header[] responceHeaders,
                                  InitiateMultipartUploadResult initiateMultipartUploadResult) {

                // The part chain is started before the listener hears about initiation.
                uploadFile.status = UploadFile.STATUS_INIT;
                mHandler.sendEmptyMessage(UPDATE_SINGLE_UPLOAD_STATUS);
                beginMultiUpload(initiateMultipartUploadResult, uploadFile);
                if (mMultiUploadListener!=null)
                mMultiUploadListener.onInitSuccess(uploadFile, statesCode, responceHeaders, initiateMultipartUploadResult);
            }

            @Override
            public void onFailure(int statesCode, Ks3Error error, Header[] responceHeaders, String response,
                                  Throwable throwable) {
                // An initiation failure stops the chain, and the listener gets no further
                // callbacks because the field is cleared.
                uploadFile.status = UploadFile.STATUS_INIT_FAIL;
                mHandler.sendEmptyMessage(UPDATE_SINGLE_UPLOAD_STATUS);
                if (mMultiUploadListener!=null) {
                    mMultiUploadListener.onInitFailure(uploadFile, statesCode, error, responceHeaders, response,
                            throwable);
                    mMultiUploadListener = null;
                }
            }
        });
    }

    private void beginMultiUpload(
            InitiateMultipartUploadResult initiateMultipartUploadResult, UploadFile uploadFile) {
        // The factory holds the bucket, key and upload id returned by initiation, and it hands out
        // one part request at a time.
        UploadPartRequestFactory requestFactory = new UploadPartRequestFactory(
                initiateMultipartUploadResult.getBucket(), initiateMultipartUploadResult.getKey(),
                initiateMultipartUploadResult.getUploadId(), uploadFile.file, PART_SIZE);
        // The first part is posted through the handler, like every later part.
        Message message = mHandler.obtainMessage();
        message.what = UPLOAD_NEXT_PART;
        Bundle bundle = new Bundle();
        bundle.putSerializable("requestFactory", requestFactory);
        bundle.putSerializable("uploadFile", uploadFile);
        message.setData(bundle);
        mHandler.sendMessage(message);

    }

    /**
     * Parts go up strictly one after another: the next request is taken only after the previous
     * part's onSuccess posts UPLOAD_NEXT_PART. When no requests remain, listing is triggered
     * instead.
     */
    private void uploadPart(final UploadPartRequestFactory requestFactory, final UploadFile uploadFile) {
        if (requestFactory.hasMoreRequests()) {
            final UploadPartRequest request = requestFactory.getNextUploadPartRequest();
            mClient.uploadPart(request, new UploadPartResponceHandler() {

                // Kept on the handler instance so onFailure can record the last progress seen for
                // this part.
                double progressInFile;

                @Override
                public void onTaskProgress(double progress) {
                    // Example: a 5,242,880-byte part at 50% gives 2,621,440 bytes. With
                    // getUploadedSize() at 10,485,760 and a file of 20,971,520 bytes, the total is
                    // 13,107,200, which is 62.5% and stored as progress 62.
                    long partUploadedSize = (long) (progress / 100 * request.contentLength);
                    long uploadedSize = requestFactory.getUploadedSize() + partUploadedSize;
                    long fileSize = request.getFile().length();
                    // Stays -1 when the file length reads 0, for example if the file vanished,
                    // which avoids dividing by zero.
                    progressInFile = -1.0d;
                    if (fileSize > 0) {
                        progressInFile = uploadedSize * 1.0 / request.getFile().length() * 100;
                    }
                    uploadFile.status = UploadFile.STATUS_UPLOADPART;
                    uploadFile.progress = (int)progressInFile;
                    mHandler.sendEmptyMessage(UPDATE_SINGLE_UPLOAD_STATUS);
                    if (mMultiUploadListener != null) {
                        mMultiUploadListener.onPartUploadProgress(uploadFile, progressInFile);
                    }
                }

                @Override
                public void onSuccess(int statesCode, Header[] responseHeaders, PartETag result) {
                    // The same factory is posted again, so the next hasMoreRequests check sees
                    // this part as consumed.
                    Message message = mHandler.obtainMessage();
                    message.what = UPLOAD_NEXT_PART;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("requestFactory", requestFactory);
                    bundle.putSerializable("uploadFile", uploadFile);
                    message.setData(bundle);
                    mHandler.sendMessage(message);
                    if (mMultiUploadListener!=null)
                    mMultiUploadListener.onPartUploadSuccess(uploadFile, statesCode, responseHeaders,
                            result);
                }

                @Override
                public void onFailure(int statesCode, Ks3Error error, Header[] responceHeaders, String response,
                                      Throwable throwable) {
                    // A part failure is not retried. Nothing posts another message, so the chain
                    // stops and the multipart upload is never completed.
                    uploadFile.status = UploadFile.STATUS_UPLOADPART_FAIL;
                    uploadFile.progress = (int)progressInFile;
                    mHandler.sendEmptyMessage(UPDATE_SINGLE_UPLOAD_STATUS);
                    if (mMultiUploadListener!=null) {
                        mMultiUploadListener.onPartUploadFailure(uploadFile, statesCode, error, responceHeaders, response,
                                throwable);
                        mMultiUploadListener = null;
                    }
                }
            });

        } else {
            // all part has been uploaded
            Message message = mHandler.obtainMessage();
            message.what = UPLOAD_PART_FINISH;
            Bundle bundle = new Bundle();
            bundle.putSerializable("requestFactory", requestFactory);
            bundle.putSerializable("uploadFile", uploadFile);
            message.setData(bundle);
            mHandler.sendMessage(message);

        }
    }

    private void listParts(ListPartsRequest listPartsRequest, final UploadFile uploadFile) {
        // Asks the server which parts it holds for the upload id, and that answer feeds the
        // completion request.
        mClient.listParts(listPartsRequest, new ListPartsResponseHandler() {
            @Override
            public void onSuccess(int statesCode, Header[] responceHeaders, ListPartsResult result) {

                // The result goes in obj because only the UploadFile is put into the Bundle.
                Message message = mHandler.obtainMessage();
                message.what = LIST_PART_FINISH;
                message.obj = result;
                Bundle bundle = new Bundle();
                bundle.putSerializable("uploadFile", uploadFile);
                message.setData(bundle);
                mHandler.sendMessage(message);
                if (mMultiUploadListener!=null)
                mMultiUploadListener.onListSuccess(uploadFile, statesCode, responceHeaders, result);
            }

            @Override
            public void onFailure(int statesCode, Ks3Error error, Header[] responceHeaders, String response,
                                  Throwable throwable) {
                // A listing failure ends the chain before completion and clears the listener.
                uploadFile.status = UploadFile.STATUS_LISTING_FAIL;
                mHandler.sendEmptyMessage(UPDATE_SINGLE_UPLOAD_STATUS);
                if (mMultiUploadListener!=null) {
                    mMultiUploadListener.onListFailure(uploadFile, statesCode, error, responceHeaders, response,
                            throwable);
                    mMultiUploadListener = null;
                }
            }
        });

    }

    private void completeUploadPart(CompleteMultipartUploadRequest completeMultipartUploadRequest, final UploadFile uploadFile) {
        // Final stage; once it succeeds the object exists under the key used at initiation.
        mClient.completeMultipartUpload(completeMultipartUploadRequest, new CompleteMultipartUploadResponseHandler() {
            @Override
            public void onSuccess(int statesCode, Header[] responceHeaders, CompleteMultipartUploadResult result) {
                // The multipart path ends in STATUS_COMPLETE, not STATUS_FINISH, and its progress
                // keeps the value from the last part update.
                uploadFile.status = UploadFile.STATUS_COMPLETE;
                mHandler.sendEmptyMessage(UPDATE_SINGLE_UPLOAD_STATUS);
                if (mMultiUploadListener != null) {
                    // Same path-style URL as the single upload; the listener gets it before the
                    // ACL is requested, and the listener is then cleared.
                    Uri uri = new Uri.Builder().scheme("http")
                            .authority(Constants.END_POINT)
                            .appendPath(mBucketName)
                            .appendPath(mUploadServerPath)
                            .appendPath(uploadFile.file.getName())
                            .build();
                    mMultiUploadListener.onMultiUploadCompleteSuccess(uploadFile, statesCode, uri.toString(), responceHeaders, result);
                    mMultiUploadListener=null;
                }
                // Public-read is requested after completion with no listener callback, and its
                // outcome is ignored.
                CannedAccessControlList acl = CannedAccessControlList.PublicRead;
                mClient.putObjectACL(mBucketName, mUploadServerPath + "/" + uploadFile.file.getName(), acl, new PutObjectACLResponseHandler() {

                    @Override
                    public void onSuccess(int statesCode, Header[] responceHeaders) {
                    }

                    @Override
                    public void onFailure(int statesCode, Ks3Error error, Header[] responceHeaders, String responseString,
                                          Throwable throwable) {
                    }
                });
            }

            @Override
            public void onFailure(int statesCode, Ks3Error error, Header[] responceHeaders, String response,
                                  Throwable throwable) {
                // Progress is set to 100 even though completion failed, so status must be checked
                // to tell success from failure.
                uploadFile.status = UploadFile.STATUS_COMPLETE_FAIL;
                uploadFile.progress = 100;
                mHandler.sendEmptyMessage(UPDATE_SINGLE_UPLOAD_STATUS);
                if (mMultiUploadListener!=null) {
                    mMultiUploadListener.onMultiUploadCompleteFailure(uploadFile, statesCode, error, responceHeaders, response,
                            throwable);
                    mMultiUploadListener = null;
                }
            }

        });
    }
}
