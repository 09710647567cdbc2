/*
 * Uploads one cover image and reports the uploaded picture URL, compressing the image first when
 * it is too large. The parameter from the previous step is passed to UgcUploadImageApi and paired
 * with the URL in the result. Upload progress is forwarded directly as this task's progress. Each
 * failure ends in notifyFail, and one of them carries a dedicated exception that handleException
 * turns into a message for the user.
 */
package com.wellatro.news.ugcvideo.task;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.wellatro.news.HipuApplication;
import com.wellatro.news.R;
import com.wellatro.news.api.account.BaseUploadApi;
import com.wellatro.news.api.ugc.UgcUploadImageApi;
import com.wellatro.news.common.exception.DebugException;
import com.wellatro.news.common.util.ToastUtils;
import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.ui.publishjoke.TuWenPublishData;
import com.wellatro.news.util.BitmapUtils;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.ResourceUtil;

import java.io.File;
import java.util.List;

class UploadCoverImageTask extends AbsTask<String, Pair<String, String>> {
    private final String mFilePath;

    private final static int PIC_UPLOAD_WIDTH_THRESHOLD = 600;
    private final static int PIC_UPLOAD_HEIGHT_THRESHOLD = 1080;
    private static final long PIC_UPLOAD_DEFAULT_SIZE_THRESHOLD = 800 * 1024;

    public UploadCoverImageTask(String filePath) {
        this.mFilePath = filePath;
    }

    @Override
    protected void onStart() {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the image dimensions into options without decoding pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mFilePath, options);
        File file = new File(mFilePath);
        String filePath;

        // Compression runs if any limit is exceeded. Example: a 1200 by 900 image exceeds the
        // width limit of 600, and a 500 by 1000 file of 900 KB exceeds 800 * 1024 = 819200 bytes,
        // so both are compressed.
        if (options.outWidth > PIC_UPLOAD_WIDTH_THRESHOLD || options.outHeight > PIC_UPLOAD_HEIGHT_THRESHOLD ||
                file.length() > PIC_UPLOAD_DEFAULT_SIZE_THRESHOLD) {
            filePath = BitmapUtils.compressImage(HipuApplication.getInstance().getApplication(), Uri.fromFile(new File(mFilePath)),
                    PIC_UPLOAD_WIDTH_THRESHOLD, PIC_UPLOAD_HEIGHT_THRESHOLD, PIC_UPLOAD_DEFAULT_SIZE_THRESHOLD);

        } else {
            filePath = mFilePath;
        }

        // An empty path from compression ends in failure.
        if (!TextUtils.isEmpty(filePath)) {

            file = new File(filePath);
            UgcUploadImageApi mUploadApi = new UgcUploadImageApi(Uri.fromFile(file), file.getName(), file.length(),
                    getParameter(), new BaseUploadApi.OnUploadListener() {
                @Override
                public String onStart(BaseUploadApi api, Uri path) {
                    return String.valueOf(System.currentTimeMillis());
                }

                @Override
                public void onProgress(String token, int progress) {
                    setProgress(progress);
                }

                @Override
                public void onSuccess(BaseUploadApi api, String token, String responseString) {
                    UgcUploadImageApi uploadApi = (UgcUploadImageApi) api;
                    // A canceled upload counts as failure even when the server answered.
                    if (uploadApi.hasBeenCanceled()) {
                        notifyFail(null);
                        return;
                    }
                    List<TuWenPublishData> result = uploadApi.getUpdatedDatas();
                    // Only the first returned entry is used; a null or empty list is a failure.
                    if (result != null && !result.isEmpty()) {
                        TuWenPublishData data = result.get(0);
                        //抛数据
                        setResult(new Pair<>(getParameter(), data.picUrl));
                        notifySucceed();
                    } else {
                        notifyFail(null);
                    }
                }

                @Override
                public void onFailure(BaseUploadApi api, String token, int code, String reason) {
                    // This code clears the stored publish token, so QueryTokenTask.needRetry
                    // returns true and a retry fetches a new token.
                    if (38 == code) {
                        UserConfig.getInstance().setJokePublishToken("");
                        notifyFail(null);
                    } else if (605 == code) {
                        // Only this code carries an exception; handleException shows a message for
                        // it and returns true, which skips the shared ExceptionHandler.
                        UgcUploadTooManyException exception = new UgcUploadTooManyException();
                        notifyFail(exception);
                    } else {
                        notifyFail(null);
                    }
                }
            });
            mUploadApi.dispatch();
        } else {
            // Failure is reported before DebugException.throwIt so listeners hear about it first.
            notifyFail(null);
            DebugException.throwIt("pic file path is empty after compress!");
        }
    }

    @Override
    protected boolean handleException(Exception exception) {
        if (exception instanceof UgcUploadTooManyException) {
            ToastUtils.showShort(ContextUtil.getContext(), ResourceUtil.getString(R.string.upload_too_many));
            return true;
        }
        return false;
    }

    @Override
    public String tag() {
        return "UploadCoverImageTask";
    }

    @Override
    public int weight() {
        // This task's share of the group's progress, set against the weights of its sibling tasks.
        return 15;
    }

    static class UgcUploadTooManyException extends Exception {
        private static final long serialVersionUID = 5731430856079600640L;
    }
}
