/*
 * Uploads log data by POST, either a byte array supplied in memory or a file read from a path.
 * setLogData picks the mode, and writePostContent later writes the body: memory bytes go out as
 * they are, zip files are streamed in chunks, and other files are gzipped in memory first. The
 * returned protocol number comes from getContentTypeForProtocol applied to the in-memory bytes or
 * the first file chunk.
 */
package com.wellatro.news.report;

import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.tasks.TaskExecuteException;
import com.wellatro.news.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public class SendReportApi extends BaseAPITask {
    private static final String TAG = SendReportApi.class.getSimpleName();
    boolean mbRealTimeLog;
    byte[] mLogString;
    public String mLogFileName;

    public SendReportApi(BaseTaskListener taskListener) {
        this(taskListener, false);
    }

    public SendReportApi(BaseTaskListener taskListener, boolean online) {
        super(taskListener);

        mApiRequest = new LogApiRequest(online);

        mHasContentToPost = true;
        mIsJSONResult = true;
        mApiRequest.setMethod("POST");
        mApiName = "postLogApi";
        mPriority = 0;
    }

    /**
     * Call one setLogData before dispatch; the last call decides the mode, since both set
     * mbRealTimeLog.
     */
    public void setLogData(byte[] log, boolean isRealLog) {
        mLogString = log;
        mbRealTimeLog = isRealLog;
    }

    /**
     * File mode marks the request content as zipped, matching the zip or gzip body
     * writePostContent produces.
     */
    public void setLogData(String logName) {
        mApiRequest.setContentZipped(true);
        mLogFileName = logName;
        mbRealTimeLog = false;
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
    }

    @Override
    protected int writePostContent(OutputStream outStream) throws TaskExecuteException {
        InputStream input = null;
        int protocolNum = 0;
        try {
            if (mbRealTimeLog) {
                protocolNum = getContentTypeForProtocol(mLogString);
                outStream.write(mLogString);
            } else {
                File file = new File(mLogFileName);
                // A missing file writes no body and returns 0.
                if (file.exists()) {
                    byte[] buffer = new byte[4096];
                    input = new BufferedInputStream(new FileInputStream(file));
                    if (mLogFileName.endsWith(".zip")) {
                        int numRead = input.read(buffer);
                        // The protocol number is computed from the first chunk read.
                        protocolNum = getContentTypeForProtocol(buffer);
                        while (numRead > 0) {
                            outStream.write(buffer, 0, numRead);
                            outStream.flush();
                            numRead = input.read(buffer);
                        }
                        input.close();
                    } else {
                        // plain log files are gzipped before upload
                        ByteArrayOutputStream compressOut = new ByteArrayOutputStream();
                        // The full compressed file is held in memory before being written in a
                        // single call.
                        GZIPOutputStream gzipOut = new GZIPOutputStream(compressOut);
                        int numRead = input.read(buffer);
                        protocolNum = getContentTypeForProtocol(buffer);
                        while (numRead > 0) {
                            gzipOut.write(buffer, 0, numRead);
                            numRead = input.read(buffer);
                        }
                        input.close();
                        // Closing the gzip stream first writes its trailer, so toByteArray holds a
                        // complete gzip stream.
                        gzipOut.close();
                        outStream.write(compressOut.toByteArray());
                        outStream.flush();
                    }
                }

            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
            // Only in-memory uploads call saveToOfflineLog, which just logs a message; a failed
            // file upload leaves the file as it was.
            if (mbRealTimeLog) {
                saveToOfflineLog();
            }
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
            } catch (IOException ioe) {
                // ignored, the stream is no longer needed
            }
        }
        // After an IOException this still returns whatever protocol number was set before the
        // failure, or 0.
        return protocolNum;
    }

    private void saveToOfflineLog() {
        Log.v(TAG, "save to offline file when send failed");
    }
}
