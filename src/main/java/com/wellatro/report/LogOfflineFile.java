/*
 * Buffers encoded report records handed to writeLog and, on one background thread, appends them to
 * rolling files named report.log-<timestamp> in the directory the send helper supplies, then
 * uploads finished files one at a time. Callers only enqueue; the writer thread drains the queue
 * into writeLogToFile, which frames each record and, once the current file passes the size limit
 * or a send is forced, rotates to a new file and starts an upload. The file being written is never
 * uploaded. Upload callbacks delete a file after success and chain the next one, while
 * mSendingFile stops a second upload from starting while one is pending.
 */
package com.wellatro.report;

import android.text.TextUtils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.protobuf.nano.MessageNano;
import com.wellatro.news.report.protoc.UserAction;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.LogUtils;
import com.wellatro.report.util.JsonFormatMessageNanoPrinter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Caches report logs in files and sends them
 */
public final class LogOfflineFile {
    /**
     * Running counter shown in the verbose dump of each record; it advances only on the
     * verbose-logging path.
     */
    public static int COUNT = 0;
    //max length 20KB
    private static final int MAX_LOG_LENGTH = 20 * 1024;
    private static final int BUFFER_LENGTH = 4 * 1024;
    private static final String LOG_FILE_BASENAME = "report.log";
    /**
     * Written after every record; with the 4-byte length prefix it makes each record take 8 bytes
     * more than its payload.
     */
    private static final byte SEPERATOR_MARKER[] = {0x1f, 0x1f, 0x1f, 0x1f};
    /**
     * Records longer than this (8 KB) or shorter than 2 bytes are dropped without being written.
     */
    private static final int MSG_MAX_LEN = 8 * 1024;
    /**
     * Serves both as the queue poll timeout and as the gap after which the next written record
     * forces a send.
     */
    private static final long LOG_SEND_INTERVAL = TimeUnit.SECONDS.toMillis(300);
    private static final String TAG = LogOfflineFile.class.getSimpleName();

    static {
        TraceConstants.reloadTraceSetting();
    }

    private static volatile LogOfflineFile mInstance;
    private final SendOfflineLogHelper mSendLogHelper;
    /**
     * Hands records from any calling thread to the writer thread; created without a capacity, so
     * add does not wait for room.
     */
    private final BlockingQueue<byte[]> mLogs = new LinkedBlockingQueue<>();
    /**
     * Scratch buffer for the big-endian length prefix, reused for every record written by the
     * writer thread.
     */
    private final byte[] lenBytes = new byte[4];
    /**
     * Time the last upload started; 0 until then, so the first record written always forces a
     * send.
     */
    private long mLastSendLogAt;
    private BufferedOutputStream mOs;
    private File mLogFile;
    /**
     * Bytes written to the current file, counting the 8 framing bytes per record; reset to 0 when
     * a new file is started.
     */
    private long mOffset;
    /**
     * Set while an upload is pending so sendOfflineLogFile does not start another; cleared by the
     * upload callbacks.
     */
    private volatile boolean mSendingFile;

    private LogOfflineFile() {
        // The helper supplies the log directory, the upload preconditions and the upload itself,
        // and reports each file's outcome through this listener.
        mSendLogHelper = ReportModule.getInstance().getSendOfflineHelper();
        mSendLogHelper.setResultListener(new IUploadLog.IResultCallback() {
            @Override
            public void onSuccess(String fileName) {
                didSendLogFile(fileName, true);
            }

            @Override
            public void onFailure(String fileName) {
                didSendLogFile(fileName, false);
            }

            @Override
            public void onCancel() {
                // Cancel only clears the pending flag and deletes nothing, so the same file is
                // picked again on a later send.
                synchronized (this) {
                    mSendingFile = false;
                }
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop never exits; a poll timeout yields null and does nothing, so writes and
                // sends are driven only by incoming records.
                for (; ; ) {
                    byte[] log = null;
                    try {
                        log = mLogs.poll(LOG_SEND_INTERVAL, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException e) {
                        //no op
                    }
                    if (log != null) {
                        // Forces a send when more than 300 s have passed since the last upload
                        // started; with mLastSendLogAt still 0 the very first record qualifies.
                        writeLogToFile(log, (System.currentTimeMillis() - mLastSendLogAt) > LOG_SEND_INTERVAL);
                    }
                }
            }
        }, ":Report LogOfflineFile#LogOfflineFile").start();

    }

    /**
     * @param log to write
     */
    public static void writeLog(byte[] log) {
        if (null == log) {
            return;
        }
        // Double-checked lazy creation; the volatile field keeps other threads from seeing a
        // partly built instance, and the first call also starts the writer thread.
        if (mInstance == null) {
            synchronized (LogOfflineFile.class) {
                if (mInstance == null)
                    mInstance = new LogOfflineFile();
            }
        }
        // Only enqueues; framing, writing and uploading happen on the writer thread.
        mInstance.mLogs.add(log);
        if (LogUtils.canLog()) {
            UserAction action = new UserAction();
            try {
                // Debug only: decodes the bytes as a UserAction to print them as JSON; a parse
                // failure is printed and does not affect the queued record.
                MessageNano.mergeFrom(action, log);
                LogUtils.v("YdLogOffline", "[" + (COUNT++) + "]---------->>\n" + JsonFormatMessageNanoPrinter.print(action));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static Gson getGson() {
        return new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes fieldAttributes) {
                if ("cachedSize".equals(fieldAttributes.getName())) // default of MessageNano
                    return true;
                return false;
            }

            @Override
            public boolean shouldSkipClass(Class<?> aClass) {
                return false;
            }
        }).setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
    }

    /**
     * Call when to send log immediately
     */
    public static void sendNow() {
        // An empty record is never written; writeLogToFile treats it as a request to rotate and
        // send right away.
        writeLog(new byte[0]);
    }

    /**
     * Closes any open stream and opens a new empty file named report.log-<current ms>, adding 1 to
     * the timestamp until the name is unused, e.g. if report.log-1700 exists it tries
     * report.log-1701. Leaves mOs null when the file or stream cannot be made; with no directory
     * from the helper it returns early and changes nothing.
     */
    private void startNewLogFile() {
        String dateDir = mSendLogHelper.getLogFileDir();
        if (TextUtils.isEmpty(dateDir)) {
            return;
        }
        Log.v(TAG, "dateDir =" + dateDir);
        long currentTimestamp = System.currentTimeMillis();
        if (null != mOs) {
            try {
                mOs.close();
            } catch (IOException e) {
                e.printStackTrace();
                Log.v(TAG, "close log file failed");
            } finally {
                mOs = null;
            }
        }
        mLogFile = null;
        mOffset = 0;
        for (; ; ) {
            String logFileFullName = dateDir + "/" + LOG_FILE_BASENAME + "-" + currentTimestamp;
            mLogFile = new File(logFileFullName);
            if (!mLogFile.exists()) {
                try {
                    boolean flag = mLogFile.createNewFile();
                    Log.v(TAG, "Create log file: " + mLogFile + (flag ? "[Created]" : "[Exist]"));
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.v(TAG, "create log file failed");
                    mLogFile = null;
                }
                if (null != mLogFile) {
                    try {
                        mOs = new BufferedOutputStream(new FileOutputStream(mLogFile, true));
                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.v(TAG, "create log output stream failed");
                        mOs = null;
                    }
                }
                break;
            }
            ++currentTimestamp;
        }

    }

    /**
     * True only when an instance exists and a non-empty finished file is waiting; the lookup may
     * delete empty or .zip files as a side effect.
     */
    public static boolean hasLogToSend() {
        if (mInstance != null) {
            String logPath = mInstance.getLogFileToSend();
            if (!TextUtils.isEmpty(logPath)) {
                try {
                    File f = new File(logPath);
                    if (f.length() > 0) {
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }
            }
        }
        return false;
    }

    private void writeLogToFile(byte[] log, boolean forceSend) {
        if (null == log || log.length <= 0) {
            forceSend = true;
        } else {
            if (null == mOs) {
                startNewLogFile();
            }
            // Still null means no directory or a file/stream failure; the record is lost.
            if (null == mOs) {
                Log.v(TAG, "output stream is null, write log failed");
                return;
            }
            int logLen = log.length;
            // Dropped records change neither mOffset nor the send decision.
            if (logLen > MSG_MAX_LEN || logLen < 2) {
                return;
            }
            try {
                // Big-endian length prefix: a 300-byte record gives 00 00 01 2C, then the payload,
                // then the marker, 308 bytes in all.
                lenBytes[0] = (byte) (logLen >> 24);
                lenBytes[1] = (byte) (logLen >> 16);
                lenBytes[2] = (byte) (logLen >> 8);
                lenBytes[3] = (byte) logLen;
                mOs.write(lenBytes);
                mOs.write(log);
                mOs.write(SEPERATOR_MARKER);
                mOs.flush();
            } catch (IOException e) {
                Log.v(TAG, "write log to file failed");
                // A failed write returns before counting the bytes or sending.
                return;
            }
        }
        mOffset += (null != log) ? (8 + log.length) : 0;
        // Example: 20 records of 1000 bytes add 20 × 1008 = 20160, under 20480; the 21st brings
        // 21168 and triggers rotation and a send.
        if (forceSend || mOffset > MAX_LOG_LENGTH) {
            handleLogFull();
        }
    }

    private void handleLogFull() {
        // Rotating first makes the file just filled no longer current, so getLogFileToSend can
        // pick it.
        if (mOs == null || mOffset > 0) {
            startNewLogFile();
        }
        sendOfflineLogFile();
    }

    /**
     * Lists names starting with report.log, sorts them and returns the first that is not the
     * current file, not named .zip and not empty, deleting .zip and empty files on the way.
     * Returns "" when there is no directory or no matching name, and null when every file is
     * skipped or deleted.
     */
    private String getLogFileToSend() {
        String dateDir = mSendLogHelper.getLogFileDir();
        if (TextUtils.isEmpty(dateDir)) {
            return "";
        }
        File rootDir = new File(dateDir);
        FilenameFilter filenameFilter = new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return filename.startsWith(LOG_FILE_BASENAME);
            }
        };
        String filenames[] = rootDir.list(filenameFilter);
        if (null == filenames || filenames.length == 0) {
            return "";
        }
        Arrays.sort(filenames);
        Log.v(TAG, "Number of log files: " + filenames.length);
        String currentLogFileName = null;
        if (mLogFile != null) {
            try {
                currentLogFileName = mLogFile.getName();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        for (String p : filenames) {
            if (TextUtils.isEmpty(p))
                continue;
            // The open file is still being appended to, so it is never sent.
            if (p.equals(currentLogFileName))
                continue;
            String fullName = dateDir + "/" + p;
            File file = new File(fullName);
            if (fullName.endsWith(".zip") || file.length() < 1) {
                file.delete();
                continue;
            }
            return fullName;
        }
        return null;
    }

    private void sendOfflineLogFile() {
        // Both helper checks must pass; otherwise nothing is sent and the files stay for a later
        // attempt.
        if (!mSendLogHelper.isAgreedOnNetworkWarning()) {
            return;
        }
        if (!mSendLogHelper.checkBeforeUploading()) {
            return;
        }
        // Test and set under one lock so two callers cannot both start an upload.
        synchronized (this) {
            if (mSendingFile) {
                return;
            }
            mSendingFile = true;
        }
        String fullName = getLogFileToSend();
        if (!TextUtils.isEmpty(fullName)) {
            // Restarts the 300 s window the writer thread uses to force sends.
            mLastSendLogAt = System.currentTimeMillis();
            mSendLogHelper.uploadLog(fullName);
            Log.v(TAG, "Will send log file:" + fullName);
        }
        synchronized (this) {
            // The flag stays set only when an upload was started; with no file to send it is
            // cleared at once.
            mSendingFile = !TextUtils.isEmpty(fullName);
        }
    }

    /**
     * Success deletes the uploaded file and at once tries the next, draining the backlog one file
     * at a time; failure keeps the file so a later send retries it.
     */
    private void didSendLogFile(String path, boolean success) {
        if (success) {
            Log.v(TAG, "Did send log file: " + path);
            File logFile = new File(path);
            if (logFile.exists()) {
                logFile.delete();
            }
        } else {
            Log.v(TAG, "Failed to send log file: " + path);
        }
        synchronized (this) {
            mSendingFile = false;
        }
        if (success) {
            sendOfflineLogFile();
        }
    }

}
