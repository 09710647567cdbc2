/*
 * Persists chosen OkHttp requests as serialized PersistentRequestData files and resends them
 * later. Saving and retrying both first load existing files into requestDataMap once, then keep
 * the map and the retryRequest directory in step. A save writes one file per map key. A retry
 * sends each stored request, rewrites failures with a raised retry count, and deletes succeeded or
 * exhausted entries from map and disk. The Async variants run the same synchronized methods on the
 * given executor, and an optional OnRetryListener can cancel a retry or learn that it ended.
 */
package com.wellatro.network.error.retry;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.wellatro.network.RetrofitCreator;
import com.wellatro.network.intercepter.PersistentRequestData;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.NamedRunnable;

/**
 * NetWork error retry manager.
 */
@SuppressLint("NewThread")
public class FileRequestSaveAndRetryManager {
    private static volatile FileRequestSaveAndRetryManager mInstance;
    private ExecutorService executorService;
    private volatile boolean isRetrying;
    private OkHttpClient okHttpClient;
    private volatile boolean hasReadRequestsFromDir;
    /**
     * Stays null when the config has no file directory; then nothing is written, read or deleted
     * on disk and requests live only in memory.
     */
    private File dir;
    private Map<String, PersistentRequestData> requestDataMap;  //保存在文件中的所有Request
    private List<PersistentRequestData> successRequestDataList; //直接用于保存执行成功的PersistentRequestData，重试后删除
    private List<PersistentRequestData> dirtyRequestDataList;   //直接用于保存超过重试次数的PersistentRequestData，重试后删除
    private FileRequestSaveAndRetryConfig config;
    private InternalFilenameFilter filenameFilter;

    private OnRetryListener onRetryListener;

    /**
     * Double-checked locking on the volatile field; the config and executor from the first call
     * are kept, and those passed on later calls are ignored.
     */
    public static FileRequestSaveAndRetryManager getInstance(FileRequestSaveAndRetryConfig config, ExecutorService executorService) {
        if (mInstance == null) {
            synchronized (FileRequestSaveAndRetryManager.class) {
                if (mInstance == null) {
                    mInstance = new FileRequestSaveAndRetryManager(config, executorService);
                }
            }
        }
        return mInstance;
    }

    private FileRequestSaveAndRetryManager(FileRequestSaveAndRetryConfig config, ExecutorService executorService) {
        this.config = config;
        this.executorService = executorService;
        okHttpClient = RetrofitCreator.getOkHttpClient();
        requestDataMap = new HashMap<>();
        dirtyRequestDataList = new ArrayList<>();
        successRequestDataList = new ArrayList<>();
        filenameFilter = new InternalFilenameFilter();

        if (config.getFileDir() != null) {
            dir = new File(config.getFileDir(), "retryRequest");
        }
    }

    public void saveRequestToFileAsync(final Request request) {
        executorService.execute(new NamedRunnable("saveRequestToFile") {
            @Override
            protected void execute() {
                saveRequestToFile(request);
            }
        });
    }

    public synchronized void saveRequestToFile(Request request) {
        PersistentRequestData requestData = PersistentRequestData.fromRequest(request);
        savePersistentRequestDataToFile(requestData);
    }

    public void savePersistentRequestDataToFileAsync(final PersistentRequestData requestData) {
        executorService.execute(new NamedRunnable("savePersistentRequestDataToFile") {
            @Override
            protected void execute() {
                savePersistentRequestDataToFile(requestData);
            }
        });
    }

    public synchronized void savePersistentRequestDataToFile(PersistentRequestData requestData) {
        // Stored requests are loaded before the map is checked, so a request already on disk
        // counts as present.
        readRequestsFromDirForFirstTime();
        String requestDataMapKey = getRequestDataMapKey(requestData);

        if (!shouldSaveRequest(requestData.getApiName(), requestDataMapKey)) {
            return;
        }

        // For an apiName in the unique white list, this replaces any earlier request with the same
        // key, both in the map and in its file.
        requestDataMap.put(requestDataMapKey, requestData);//更新map和文件

        try {
            saveToFile(requestData);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true for an apiName in getRetryRequestWhiteList only when its key is not yet stored,
     * and always for one in getUniqueRetryRequestWhiteList; an empty apiName or null lists give
     * false.
     */
    private boolean shouldSaveRequest(String apiName, String mapKey) {
        if (!TextUtils.isEmpty(apiName)) {
            if (config.getRetryRequestWhiteList() != null
                    && config.getRetryRequestWhiteList().contains(apiName)
                    && requestDataMap.get(mapKey) == null) {    //如果是白名单里的，并且自身不在Map里，就要添加
                return true;
            } else if (config.getUniqueRetryRequestWhiteList() != null
                    && config.getUniqueRetryRequestWhiteList().contains(apiName)) {
                return true;
            }
        }
        return false;
    }


    public void retryAsync() {
        executorService.execute(new NamedRunnable("retrySendFileRequest") {
            @Override
            protected void execute() {
                retry();
            }
        });
    }

    public synchronized void retry() {
        readRequestsFromDirForFirstTime();
        if (isRetrying) {
            return;
        }

        // A listener returning true from interceptBeforeRetry cancels this round before any
        // request is sent.
        if (onRetryListener != null && onRetryListener.interceptBeforeRetry()) {
            isRetrying = false;
            return;
        }

        isRetrying = true;
        // The lists from the previous round are cleared so only this round's outcomes are deleted
        // below.
        dirtyRequestDataList.clear();
        successRequestDataList.clear();

        Collection<PersistentRequestData> values = requestDataMap.values();
        Iterator<PersistentRequestData> dataIterator = values.iterator();
        while (dataIterator.hasNext()) {
            PersistentRequestData requestData = dataIterator.next();
            // Entries past the limit are discarded unsent. With a limit of 0, a request is sent
            // while its count is 0; once a failure raises the count above 0, it is dropped on the
            // next retry.
            if (requestData.getRetryCount() > config.getMaxRetryCount()) {
                dirtyRequestDataList.add(requestData);
                continue;
            }
            try {
                // Sent synchronously on the calling thread with the client from RetrofitCreator;
                // any status outside 200–299 counts as a failure.
                Response response = okHttpClient.newCall(requestData.toRequest()).execute();
                try {
                    if (response.isSuccessful()) {
                        successRequestDataList.add(requestData);
                    } else {
                        requestData.increaseRetryCount();
                        // Rewrites the file so the raised retry count survives a restart.
                        saveToFile(requestData);
                    }
                } finally {
                    // Closing the body releases the connection for reuse.
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            } catch (IOException e) {
                // A transport error is handled like a failed status; an error while rewriting the
                // file is ignored, leaving the raised count only in memory.
                try {
                    requestData.increaseRetryCount();
                    saveToFile(requestData);
                } catch (IOException innerEx) {
                }
            }
        }

        // Removal waits until here because removing map entries while iterating its values view
        // would throw ConcurrentModificationException.
        for (PersistentRequestData requestData : successRequestDataList) {
            deleteRequestFromMemoryAndFile(requestData);
        }

        for (PersistentRequestData requestData : dirtyRequestDataList) {
            deleteRequestFromMemoryAndFile(requestData);
        }

        isRetrying = false;

        if (onRetryListener != null) {
            onRetryListener.afterRetry();
        }
    }

    /**
     * 除了删除文件外，还删除内存中的缓存数据
     */
    private void deleteRequestFromMemoryAndFile(PersistentRequestData requestData) {
        requestDataMap.remove(getRequestDataMapKey(requestData));
        deleteRequestFile(requestData);
    }

    private void deleteRequestFile(PersistentRequestData requestData) {
        if (dir == null) {
            return;
        }

        if (!dir.exists()) {
            dir.mkdir();
            if (!dir.exists()) {
                return;
            }
        }

        // The shared filter is set to this request's key so only the file with exactly that name
        // is listed and deleted; the only caller path runs inside the synchronized retry, so the
        // filter is not changed concurrently.
        File[] files = dir.listFiles(filenameFilter.updateFileName(getRequestDataMapKey(requestData)));

        if (files == null) {
            return;
        }

        for (File file : files) {
            file.delete();
        }
    }

    /**
     * hasReadRequestsFromDir is set only after the directory was listed, so when the directory is
     * missing and cannot be created, later calls try again.
     */
    private void readRequestsFromDirForFirstTime() {
        if (hasReadRequestsFromDir) {
            return;
        }
        if (dir == null) {
            return;
        }
        if (!dir.exists()) {
            dir.mkdir();
            if (!dir.exists()) {
                return;
            }
        }
        File[] files = dir.listFiles();

        if (files == null) {
            return;
        }

        for (File file : files) {
            try {
                // A file that fails to read or deserialize is skipped and left on disk.
                PersistentRequestData requestData = (PersistentRequestData) readFromFile(file);
                if (requestData == null) {
                    file.delete();
                    continue;
                }
                String requestDataMapKey = getRequestDataMapKey(requestData);
                // The key is recomputed from the stored object; if it no longer equals the file
                // name, for example after the white lists changed, the file is deleted instead of
                // loaded.
                if (TextUtils.equals(requestDataMapKey, file.getName())) {
                    requestDataMap.put(requestDataMapKey, requestData);
                } else {    //文件中的名字与计算存储的名字不同
                    file.delete();
                }
            } catch (IOException e) {
            } catch (ClassNotFoundException e) {
            }
        }
        hasReadRequestsFromDir = true;
    }

    private void saveToFile(PersistentRequestData requestData) throws IOException {
        if (dir == null) {
            return;
        }
        if (!dir.exists()) {
            dir.mkdir();
            if (!dir.exists()) {
                return;
            }
        }
        // The file name is the map key, and the stream opens with append false, so saving the same
        // key again overwrites its file.
        File file = new File(dir, getRequestDataMapKey(requestData));
        if (!file.exists()) {
            file.createNewFile();
        }
        BufferedOutputStream bos = null;
        ObjectOutputStream oos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file, false));
            oos = new ObjectOutputStream(bos);
            oos.writeObject(requestData);
            oos.flush();
            oos.reset();
        } finally {
            if (oos != null) {
                oos.close();
            }
            if (bos != null) {
                bos.close();
            }
        }
    }

    private Object readFromFile(File file) throws IOException, ClassNotFoundException {
        if (!file.exists()) {
            return null;
        }
        BufferedInputStream bis = null;
        ObjectInputStream ois = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(file));
            ois = new ObjectInputStream(bis);
            return ois.readObject();
        } finally {
            if (bis != null) {
                bis.close();
            }
            if (ois != null) {
                ois.close();
            }
        }
    }

    /**
     * Builds the map key and file name: the hash alone when apiName is empty, the apiName alone
     * for the unique white list, and otherwise apiName plus hash. Example with '/' as separator:
     * apiName "user/login" and hash 42 give "user_login_42", or "user_login" when unique;
     * replacing separators keeps the file directly inside dir.
     */
    private String getRequestDataMapKey(PersistentRequestData requestData) {
        List<String> uniqueRetryRequestWhiteList = config.getUniqueRetryRequestWhiteList();
        String hashcode = String.valueOf(requestData.hashCode());
        String apiName = requestData.getApiName();
        if (TextUtils.isEmpty(apiName)) {
            return hashcode;
        }

        if (uniqueRetryRequestWhiteList != null && uniqueRetryRequestWhiteList.contains(apiName)) {
            return apiName.replace(File.separatorChar, '_');
        }
        return apiName.replace(File.separatorChar, '_') + "_" + hashcode;
    }

    public void setOnRetryListener(OnRetryListener onRetryListener) {
        this.onRetryListener = onRetryListener;
    }

    /**
     * afterRetry runs once the stored requests were sent and cleanup is done, still under the
     * instance lock.
     */
    public interface OnRetryListener {
        boolean interceptBeforeRetry();

        void afterRetry();
    }

    public interface FileRequestSaveAndRetryConfig {
        /**
         * 最多重试的次数
         */
        int getMaxRetryCount();

        /**
         * 同一个apiName可保存多个请求的白名单，文件名由apiName与请求的hash共同构成
         */
        List<String> getRetryRequestWhiteList();

        /**
         * 对同一个apiName，只保存一个请求的白名单
         */
        List<String> getUniqueRetryRequestWhiteList();

        String getFileDir();
    }

    /**
     * Reused filter that accepts only the file whose name equals the last name given to
     * updateFileName.
     */
    private static class InternalFilenameFilter implements FilenameFilter {
        private String fileName;

        InternalFilenameFilter updateFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        @Override
        public boolean accept(File dir, String name) {
            return TextUtils.equals(fileName, name);
        }
    }

    /**
     * Fallback config with a limit of 0, no white lists and no directory, so shouldSaveRequest
     * rejects every request and nothing touches the disk.
     */
    public static class DefaultFileRequestSaveAndRetryConfig implements FileRequestSaveAndRetryConfig {
        private static DefaultFileRequestSaveAndRetryConfig instance = new DefaultFileRequestSaveAndRetryConfig();

        private DefaultFileRequestSaveAndRetryConfig() {
        }

        public static DefaultFileRequestSaveAndRetryConfig getInstance() {
            return instance;
        }

        @Override
        public int getMaxRetryCount() {
            return 0;
        }

        @Override
        public List<String> getRetryRequestWhiteList() {
            return null;
        }

        @Override
        public List<String> getUniqueRetryRequestWhiteList() {
            return null;
        }

        @Override
        public String getFileDir() {
            return null;
        }
    }
}
