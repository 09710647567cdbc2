/*
 * Compresses a video on a background AsyncTask and reports its progress to a listener. compress
 * reads width, height, bitrate and duration from the source with MediaMetadataRetriever. It
 * rejects a source whose size or duration cannot be read, and otherwise starts the task. The task
 * sends the duration to onCompressVideoStart, runs SiliCompressor.compressVideo off the calling
 * thread, and ends in onCompressVideoSuccess or onCompressVideoCanceled. The returned
 * IVideoTransCoder lets the caller cancel the task.
 */
package com.iceteck.silicompressorr;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

public class VideoCompressor {

    private static final String TAG = "VideoCompressor";

    /**
     * Returns null without starting work if the context, either path or the listener is missing.
     * Returns null after onCompressVideoFailed when the size or duration cannot be read. Otherwise it starts
     * the task and returns a cancel handle.
     */
    @Nullable
    public static IVideoTransCoder compress(final Context context, final String srcFilePath, final String destFilePath,
                                            final int factor, final IVideoCompressListener saveListener,
                                            final String... filePrefix){
        if (context == null){
            return null;
        }

        if (TextUtils.isEmpty(srcFilePath) || TextUtils.isEmpty(destFilePath)){
            return null;
        }

        if (saveListener == null){
            return null;
        }

        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        retr.setDataSource(srcFilePath);

        final String height = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        final String width = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        final String bitrate = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
        final String duration = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        // All four values are read before the retriever is released, and an exception from release
        // is only printed, so it does not stop the call.
        try {
            retr.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // getInt maps a missing or non-numeric value to 0, which the check below treats as
        // unreadable; bitrate is not checked, so a missing bitrate becomes 0.
        final int srcWidth = getInt(width);
        final int srcHeight = getInt(height);
        final int srcBitrate = getInt(bitrate);

        if (srcWidth == 0 || srcHeight == 0 || TextUtils.isEmpty(duration)){
            saveListener.onCompressVideoFailed();
            return null;
        }

        final AsyncTask<String, String, String> asyncTask = new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                Bundle bundle = new Bundle();
                // onPreExecute runs inside execute() on the calling thread. A missing duration
                // is reported as a failure before the task starts.
                bundle.putLong("video_duration", Long.valueOf(duration));
                saveListener.onCompressVideoStart(bundle);
            }

            @Override
            @Nullable
            protected String doInBackground(String ... strings) {
                try {
                    // Factor 0 uses the overload with no target size; any other factor divides
                    // width, height and bitrate with integer division, e.g. 1920x1080 at 8000000
                    // with factor 2 asks for 960x540 at 4000000.
                    if (factor == 0){
                        return SiliCompressor.compressVideo(srcFilePath, destFilePath, filePrefix);
                    }else {
                        return SiliCompressor.compressVideo(srcFilePath, destFilePath, srcWidth/factor, srcHeight/factor, srcBitrate/factor, filePrefix);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                saveListener.onCompressVideoSuccess(s);
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
                saveListener.onCompressVideoCanceled();
            }
        }.execute();

        return new IVideoTransCoder() {
            @Override
            public void cancel() {
                // The isCancelled check keeps repeated calls from cancelling again; cancel(true)
                // also interrupts the background thread while it runs.
                if (!asyncTask.isCancelled()){
                    asyncTask.cancel(true);
                }
            }
        };
    }

    /**
     * Returns 0 for null, empty or non-integer text such as "12.5"; the parse error is printed,
     * not thrown.
     */
    private static int getInt(final String num){
        if (!TextUtils.isEmpty(num)){
            try {
                return Integer.valueOf(num);
            }catch (NumberFormatException throwable){
                throwable.printStackTrace();
            }
        }
        return 0;
    }

    public interface IVideoCompressListener{

        /**
         * 开始
         * @param message 时间，等等  bundle
         */
        void onCompressVideoStart(Bundle message);

        /**
         * 成功
         * @param path the path of the compressed video file
         */
        void onCompressVideoSuccess(String path);

        /**
         * 取消
         */
        void onCompressVideoCanceled();

        /**
         * 失败
         */
        void onCompressVideoFailed();
    }

    public interface IVideoTransCoder{
        /**
         * cancel
         */
        void cancel();
    }
}
