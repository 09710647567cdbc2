/*
 * Compresses behavior log files from a log directory and uploads them, or re-uploads archives left
 * behind by earlier runs. run loads names of files that could not be deleted, picks the directory
 * and scans it through LogFileFilter, which fills this object's uploadFiles and leaveFiles lists.
 * If leftover .iz archives exist, only those are uploaded in this run. Otherwise a size-capped
 * batch of logs is zipped, the source logs are deleted, and the zip is posted. A file that fails
 * to delete has its name saved under spKey, and later scans skip that name.
 */
package com.torbedor.iReader.Platform.Collection.behavior.repair;

import android.text.TextUtils;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.MD5;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把行为日志压缩后上传
 */
public class EventUploader implements Runnable {
    /**
     * Logs ending in .sjbd that are at least minFileSize and not listed in failedNames;
     * LogFileFilter fills this list and prepareUploadFile reads it.
     */
    List<File> uploadFiles;
    /**
     * Archives ending in .iz from earlier runs; these are uploaded before any new logs are
     * compressed.
     */
    List<File> leaveFiles;
    /**
     * Names whose deletion failed in earlier runs, parsed from failedNamesRaw; LogFileFilter
     * leaves these files out of both lists.
     */
    List<String> failedNames;
    /**
     * Defaults to 5 * 1024 = 5120 bytes; the constructor replaces it with the config's value when
     * a config is given.
     */
    long minFileSize = 5 * 1024;


    /**
     * Preference key for the stored failed names; a positive scene is appended so each scene keeps
     * its own list, e.g. scene 3 gives "deleteFailfiles3".
     */
    private String spKey = "deleteFailfiles";
    /**
     * Comma-joined form of the failed names as stored; deleteFile appends to it and writes it
     * back.
     */
    private String failedNamesRaw;

    private EventConfig config;
    private List<File> uploadTempFiles;//本次要压缩上传的文件


    public EventUploader() {
    }

    /**
     * A null config keeps the default key and minimum size, and a scene of 0 or less leaves the
     * key without a suffix.
     */
    public EventUploader(EventConfig config) {
        this.config = config;
        if (null != this.config) {
            if (this.config.getScene() > 0) {
                spKey = spKey + this.config.getScene();
            }
            minFileSize = this.config.getMinFileSize();
        }
    }



    /**
     * dir 无效则直接返回
     * 有遗留的压缩包先上传遗留的，没有遗留时再压缩需要上传的log并上传
     */
    @Override
    public void run() {
        // Reloaded on every run so that the scan below skips files that could not be deleted
        // earlier.
        failedNamesRaw = SPHelperTemp.getInstance().getString(spKey, "");
        if (!StringUtil.isEmpty(failedNamesRaw)) {
            // For example, "a.iz,b.sjbd" becomes ["a.iz", "b.sjbd"].
            String[] failedName = failedNamesRaw.split(",");
            if (failedName != null && failedName.length > 0) {
                failedNames = Arrays.asList(failedName);
            }
        }
        File dir;
        // Falls back to BEvent.sLogPath when there is no config or its log path is empty.
        if (config == null || TextUtils.isEmpty(config.getLogPath())) {
            dir = new File(BEvent.sLogPath);
        } else {
            dir = new File(config.getLogPath());
        }
        LOG.dRealtime(config, "realtime2 EventUploader run mConfig: " + config + " logPath: " + dir);
        if (config != null && config.getUploadListener() != null && !config.getUploadListener().isUploadEnabled()) {
            // a log that is not uploaded is not kept either
            config.getUploadListener().clearCache();
            return;
        }
        if (!dir.exists() || !dir.isDirectory()) {
            LOG.dRealtime(config, "realtime2 EventUploader run dir invalid, so return");
            return;
        }
        // Must run before the checks below, because the filter is what fills leaveFiles and
        // uploadFiles.
        scanLogDir(dir);

        boolean hasLeaveFile = leaveFiles != null && !leaveFiles.isEmpty();
        LOG.dRealtime(config, "realtime2 EventUploader run hasLeaveFile: " + hasLeaveFile);

        // Leftover archives take priority: each one is uploaded and the run returns without
        // compressing, so new logs wait for a later run.
        if (hasLeaveFile) {
            for (File leaveFile : leaveFiles) {
                LOG.d("have leveFile::" + leaveFile.getName());
                uploadZipFile(leaveFile, false);
            }
            return;
        }

        boolean hasUploadFile = uploadFiles != null && !uploadFiles.isEmpty();
        LOG.dRealtime(config, "realtime2 EventUploader run hasUploadFile: " + hasUploadFile);
        if (hasUploadFile) {
            prepareUploadFile();
        }
    }

    /**
     * 把需要上传的log文件，放到要压缩的list里
     */
    private void prepareUploadFile() {
        LOG.d("prepareUploadFile...");
        LOG.dRealtime(config, "prepareUploadFile...");
        if (uploadTempFiles == null) {
            uploadTempFiles = new ArrayList<File>();
        }
        // Running total of file sizes; the batch stops at the first file that pushes the total
        // past MAX_ZIP_SIZE. The first file is always added, even on its own, because the list is
        // still empty. If the limit were 100 with files of 60, 50 and 30, only the 60 is added,
        // since 110 exceeds it.
        long tempSize = 0;
        for (File file : uploadFiles) {
            tempSize = tempSize + file.length();
            if (tempSize > EventFlags.MAX_ZIP_SIZE && !uploadTempFiles.isEmpty()) {
                break;
            } else {
                LOG.d("mUploadTempFiles add::" + file.getName());
                uploadTempFiles.add(file);
            }
        }
        // compressUploadFiles returns null on failure, and uploadZipFile does nothing for a null
        // file.
        uploadZipFile(compressUploadFiles(), true);
    }


    /**
     * Reads the whole zip into memory, posts it and reacts to the reply. A null, missing or empty
     * file returns at once with no listener callback.
     */
    private void uploadZipFile(File zipFile, boolean isRepeat) {
        LOG.dRealtime(config, "realtime2 uploadZipFile");
        if (zipFile != null && zipFile.exists() && zipFile.length() > 0) {
            ByteArrayOutputStream byteArrayOutputStream = null;
            BufferedInputStream bufferedInputStream = null;
            try {
                // A network type of -1 is handled as offline: failure is reported and the zip is
                // kept for a later run.
                if (Device.getNetType() == -1) {
                    if (config != null && config.getUploadListener() != null) {
                        config.getUploadListener().onUploadFailed();
                    }
                    return;
                }
                BehaviorHttpClient http = new BehaviorHttpClient(1);
                byteArrayOutputStream = new ByteArrayOutputStream();
                bufferedInputStream = new BufferedInputStream(new FileInputStream(zipFile));
                byte[] buff = new byte[4096];
                int c = 0;
                while ((c = bufferedInputStream.read(buff, 0, buff.length)) > 0) {
                    byteArrayOutputStream.write(buff, 0, c);
                }
                String topic = EventConstants.EventTopics.defaultTopic;
                if (config != null && !TextUtils.isEmpty(config.getTopic())) {
                    topic = config.getTopic();
                }
                LOG.dRealtime(config, "realtime2 uploadZipFile mConfig: " + config + " scene: " +
                        (config != null ? config.getScene() : 0) + " topic: " + topic);
                byte[] body = buildRequestBody(topic, byteArrayOutputStream.toByteArray());
                http.setPostData(body);
                // Success needs HTTP 200 and a JSON "code" of 0; a missing code defaults to -1 and
                // counts as failure.
                HttpResponse aidlResult = http.request(URL.resolve(URL.URL_BEHAVIOR_UPLOAD));
                if (aidlResult != null && aidlResult.statusCode == 200) {
                    String json = aidlResult.body;
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.optInt("code", -1);
                    LOG.dRealtime(config, "realtime2 uploadZipFile code： " + code + " zipFile: " + zipFile);
                    if (code == 0) {
                        LOG.d("uploadZipFile success");
                        // The zip is deleted only here or on a parse or missing-file error; after
                        // other failures it stays in the directory and is picked up as a leftover
                        // .iz next time.
                        deleteFile(zipFile);
                        // When the listener's onUploadSuccess returns true, no further upload is
                        // scheduled; otherwise trigUploadTimer schedules another pass for the logs
                        // that remain.
                        if (config != null && config.getUploadListener() != null && config.getUploadListener().onUploadSuccess()) {
                            return;
                        }
                        BEvent.trigUploadTimer(EventFlags.UPLOAD_TIMER, 2, config);
                    } else {
                        LOG.e("uploadZipFile fail because of return code is not zero");
                        if (config != null && config.getUploadListener() != null) {
                            config.getUploadListener().onUploadFailed();
                        }
                    }
                } else {
                    LOG.dRealtime(config, "realtime2 uploadZipFile fail because of HTTP code is not 200");
                    if (config != null && config.getUploadListener() != null) {
                        config.getUploadListener().onUploadFailed();
                    }
                }
            } catch (JSONException e) {
                deleteFile(zipFile);
                LOG.e("uploadZipFile fail because of JSONException");
                if (config != null && config.getUploadListener() != null && config.getUploadListener().onUploadFailed()) {
                    return;
                }
                BEvent.trigUploadTimer(EventFlags.UPLOAD_TIMER, 2, config);
            } catch (FileNotFoundException e) {
                deleteFile(zipFile);
                LOG.e("uploadZipFile fail because of FileNotFoundException");
                if (config != null && config.getUploadListener() != null) {
                    config.getUploadListener().onUploadFailed();
                }
            } catch (IOException e) {
                LOG.e("uploadZipFile fail because of IOException");
                LOG.E("http", e.getMessage());
                if (config != null && config.getUploadListener() != null) {
                    config.getUploadListener().onUploadFailed();
                }
            } catch (Exception e) {
                LOG.e("uploadZipFile fail because of Exception", e);
                if (config != null && config.getUploadListener() != null) {
                    config.getUploadListener().onUploadFailed();
                }
            } finally {
                // Runs on every path after the null check, including the early return when
                // offline.
                FILE.close(byteArrayOutputStream);
                FILE.close(bufferedInputStream);
            }
        }
    }

    /**
     * If the delete fails, the name is added to failedNamesRaw and saved so later scans skip it; a
     * file named exactly mob_analysis.sjbd is never recorded. The in-memory failedNames list is
     * refreshed only on the next run.
     */
    private void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (!file.delete() &&  !file.getName().equals("mob_analysis.sjbd")) {//删除失败的文件记下来，以后不再上传
            // For example, stored "a.iz" plus a failed "b.sjbd" gives "a.iz,b.sjbd".
            failedNamesRaw = StringUtil.isEmpty(failedNamesRaw) ? file.getName() : failedNamesRaw + "," + file.getName();
            SPHelperTemp.getInstance().setString(spKey, failedNamesRaw);
        }
    }

    /**
     * 压缩上传文件列表到一个ZIP文件中
     */
    private File compressUploadFiles() {
        // Stays null, or is reset to null, when any step throws, so callers get null on failure.
        File zipFile = null;

        ZipOutputStream out = null;
        try {
            String zipFileName;
            if (config != null && !TextUtils.isEmpty(config.getLogPath())) {
                // A random UUID keeps names distinct, and the .iz suffix makes the filter treat an
                // unsent archive as a leftover.
                zipFileName = config.getLogPath() + File.separator + "mob_analysis_" + UUID.randomUUID() + ".iz";
            } else {
                zipFileName = BEvent.sLogPath + File.separator + "mob_analysis_" + UUID.randomUUID() + ".iz";
            }
            zipFile = new File(zipFileName);
            zipFile.createNewFile();
            out = new ZipOutputStream(new FileOutputStream(zipFile));

            for (int i = 0; i < uploadTempFiles.size(); i++) {
                File entryFile = uploadTempFiles.get(i);
                // Logs that have vanished since the scan are skipped rather than failing the whole
                // archive.
                if (!entryFile.exists()) {
                    continue;
                }
                // Each entry is named by the bare file name, with no directory part.
                ZipEntry zipEntry = new ZipEntry(entryFile.getName());
                FileInputStream fileInputStream = new FileInputStream(entryFile);
                try {
                    DecryptInputStream decryptInputStream = new DecryptInputStream(fileInputStream);
                    out.putNextEntry(zipEntry);
                    int len = 0;
                    byte[] buff = new byte[4096];
                    // With NO_ENCRYPT set, raw bytes are copied; otherwise bytes are read through
                    // DecryptInputStream, so the archive holds the decrypted content.
                    if (EventFlags.NO_ENCRYPT) {
                        while ((len = fileInputStream.read(buff)) != -1) {
                            out.write(buff, 0, len);
                        }
                    } else {
                        while ((len = decryptInputStream.read(buff)) != -1) {
                            out.write(buff, 0, len);
                        }
                    }
                    out.closeEntry();
                    if (EventFlags.NO_ENCRYPT) {
                        fileInputStream.close();
                    } else {
                        decryptInputStream.close();
                    }
                } finally {
                    FILE.close(fileInputStream);
                }
            }
            // Writes the zip's central directory; without it the archive is incomplete.
            out.finish();
        } catch (Exception e) {
            // A partly written archive is removed so it is not later found as a leftover.
            if (zipFile != null) {
                zipFile.delete();
                zipFile = null;
            }
            LOG.e("compressFile::" + e);
        } finally {
            Util.close(out);
            // Runs whether or not the archive was built, so the batch's source logs are removed
            // either way.
            deleteUploadTempFiles();
        }
        return zipFile;
    }

    private byte[] buildRequestBody(String topic, byte[] messageBytes) throws IOException {
        // For example, "topic=T&messageMD5=" followed by the MD5 of the zip bytes.
        String fields = "topic=" + topic + "&messageMD5=" + MD5.getMD5(messageBytes);
        return packFields(fields, messageBytes);
    }

    /**
     * Layout: a 4-byte length of the fields, the field bytes in the platform default charset, a
     * 4-byte length of the message, then the message bytes.
     */
    private byte[] packFields(String fields, byte[] messageBytes) throws IOException {
        byte[] fieldBytes = fields.getBytes();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        output.write(intToBytes(fieldBytes.length));//write first int
        output.write(fieldBytes);//write field byte array
        output.write(intToBytes(messageBytes.length));//write second int
        output.write(messageBytes);//write message byte array
        return output.toByteArray();
    }

    /**
     * Big-endian, most significant byte first: 300 becomes 0x00 0x00 0x01 0x2C.
     */
    private byte[] intToBytes(int x) {
        return new byte[]{(byte) (x >>> 24),
                (byte) (x >>> 16),
                (byte) (x >>> 8),
                (byte) x};
    }

    private void deleteUploadTempFiles() {
        if (uploadTempFiles == null || uploadTempFiles.isEmpty()) {
            return;
        }
        for (File file : uploadTempFiles) {
            deleteFile(file);
        }
    }

    /**
     * 扫描dir，清除过期和无效的log，找到需要上传的log和遗留的压缩包
     */
    private void scanLogDir(File dir) {
        // The array that listFiles returns is discarded; the filter is used only for its effects
        // on this object.
        FileFilter filter = new LogFileFilter(this);
        dir.listFiles(filter);
    }
}
