/*
 * Obtains the DRM token for one chapter, or for a whole book, and stores it on disk. When the
 * chapter file is missing, the DownloadInfo constructor schedules a download, and onExecute runs
 * it; DrmDownloadCallback carries on from there. Otherwise onExecute calls requestToken directly.
 * requestToken posts signed parameters, and DrmTokenCallback feeds the reply to parseResponse,
 * which writes the token through saveToken. getLock hands out one shared monitor per book and
 * chapter, so chapter-file writes here and in DrmPackTokenTask and reads in getDrmToken are
 * serialized.
 */
package valvivio;

import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.AccountRequestBase;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.core.drm.DrmPathResolver;
import com.torbedor.iReader.core.valviVio.bean.DownloadInfo;
import com.torbedor.iReader.core.valviVio.bean.DrmResultInfo;
import com.torbedor.iReader.crashcollect.CrashHandler;
import com.torbedor.iReader.tools.BASE64;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.net.HttpTask;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 数字内容交易在线阅读drm下载服务
 */
public class DrmTokenTask extends ValviVioTask {
    protected int bookId;
    int chapterId;
    protected String vipCode;
    protected int status;
    /**
     * Holds the response code from parseResponse, -9527 set by DrmTokenCallback on a failed
     * request, or -1 after onCancel stops a request; it is reported through DrmResultInfo.
     */
    int code;
    private boolean useMsgType;
    String errorMessage;
    private int msgType;

    private final String msgTypeKey = "msgtype";
    private final String vipCodeKey = "vipCode";

    private final String bookIdKey = "bookId";
    private final String devIdKey = "devId";
    private final String usrNameKey = "usrName";
    private final String chapterIdKey = "chapterId";

    private final String typeKey = "type";
    private final String fidKey = "fid";
    private final String vipCodeParamKey = "vipCode";

    private HttpTask httpClient;
    private static final String tokenKey = "token";

    /**
     * True only for tasks made with the (bookId, chapterId, useMsgType) constructor; when false,
     * an existing chapter DRM file ends the task as a success without a request.
     */
    boolean fromCache;

    public DrmTokenTask(int bookId, int chapterId, boolean useMsgType) {
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.useMsgType = useMsgType;
        this.fromCache = true;
        AccountRequestBase.refreshAccount();
    }

    private ValviVioDownloadTask downloadTask;
    private String chapterPath;


    /**
     * Leaves useMsgType and fromCache false. If the chapter file is absent, it creates a download
     * task with file type "epub" and CDN switching allowed. If that constructor throws (bookId not
     * positive, empty URL), the exception is swallowed, downloadTask stays null, and onExecute
     * goes straight to requestToken.
     */
    public DrmTokenTask(DownloadInfo downloadInfo) {
        this.bookId = downloadInfo.bookId;
        this.chapterId = downloadInfo.chapterId;
        this.chapterPath = PATH.getValviVioChapPathName(this.bookId, this.chapterId);
        final boolean exist = FILE.isExist(chapterPath);
        try {
            if (!exist) {
                downloadTask = new ValviVioDownloadTask(downloadInfo.bookId, downloadInfo.downloadUrl, chapterPath, true, "epub");
                downloadTask.setListener(new DrmDownloadCallback(this, downloadInfo));
            }
        } catch (Exception e) {

        }
    }

    @Override
    public String getTaskKey() {
        return "DrmTokenTask_" + bookId + "_" + chapterId;
    }

    @Override
    protected int getTaskType() {
        return bookId;
    }

    @Override
    public void onExecute() {
        super.onExecute();
        // -1 表示无网络
        if (Device.getNetworkType() == -1) {
            reportFailure("HTTP.NET_TYPE_INVALID");
            return;
        }
        if (null != downloadTask) {
            // 执行下载任务
            downloadTask.onExecute();
            return;
        }

        requestToken();
    }

    /**
     * Reached from onExecute or from DrmDownloadCallback after the download. Chapter requests go
     * to the chapter token URL, and chapterId -9527 goes to the book token URL.
     */
    final void requestToken() {
        // A task built from DownloadInfo succeeds without a request when its chapter DRM file
        // already exists, for example one written by a DrmPackTokenTask batch.
        if (isChapterRequest() && !fromCache && FILE.isExist(DrmPathResolver.getChapterDrmPath(bookId, chapterId))) {
            finishSuccess();
            return;
        }
        String requestURL = isChapterRequest() ? URL.URL_DRM_CHAP_TOKEN_DOWNLOAD : URL.URL_DRM_TOKEN_DOWNLOAD;
        Map<String, String> params = buildParams();
        httpClient = new HttpTask(new DrmTokenCallback(this));
        httpClient.execute(URL.appendURLParamNoSign(requestURL), params);
    }

    /**
     * Calls release, then reports a DrmResultInfo built from the code, message, msgType and status
     * gathered so far.
     */
    @Override
    public void finishFailure() {
        release();
        DrmResultInfo info = new DrmResultInfo(code, errorMessage, bookId, chapterId, msgType, status);
        onFinish(false, info);
    }

    /**
     * loadCachedMsgType must run before the type and vipCode entries, because it fills msgType and
     * vipCode from the stored DRM file. A cached msgtype of 2 sends type "2" when useMsgType is
     * true and "0" otherwise. type, fid and vipCode go in after signParams has run, and vipCode is
     * sent only when non-empty.
     */
    private final Map<String, String> buildParams() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put(bookIdKey, String.valueOf(bookId));
        if (isChapterRequest())
            params.put(chapterIdKey, String.valueOf(chapterId));
        params.put(devIdKey, Util.urlEncode(DeviceInfor.getDeviceId()));
        params.put(usrNameKey, Account.getInstance().getUserName());
        AccountRequestBase.signParams(params);
        this.loadCachedMsgType();
        params.put(typeKey, String.valueOf(this.useMsgType ? msgType : 0));
        params.put(fidKey, String.valueOf(41));
        if (!StringUtil.isEmpty(vipCode))
            params.put(vipCodeParamKey, this.vipCode);
        return params;
    }

    /**
     * 章节ID为-9527时表示整本书的请求
     */
    final boolean isChapterRequest() {
        return -9527 == chapterId ? false : true;
    }

    /**
     * Returns true only when code is 0, a non-empty token is found and saveToken succeeds. Every
     * false path leaves a reason in errorMessage, and a nonzero code also records status and msg.
     */
    boolean parseResponse(String json) {
        try {
            JSONObject jsonDict = new JSONObject(json);
            code = jsonDict.optInt("code");
            if (code == 0) {
                String token = "";
                int type = 0;
                String vipCode = "";
                JSONObject body = jsonDict.optJSONObject("body");
                if (isChapterRequest()) {
                    // A chapter reply nests its values under an entry of body, and only the first
                    // key is used; an empty body leaves the token empty, which fails below.
                    if (null != body.keys() && body.keys().hasNext()) {
                        String key = (String) body.keys().next();
                        JSONObject jsonObject = (JSONObject) body.opt(key);
                        token = jsonObject.optString(tokenKey);
                        type = jsonObject.optInt(typeKey);
                        vipCode = jsonObject.optString(vipCodeParamKey);
                    }
                } else {
                    // For a whole-book reply, the token sits directly in body, while type and
                    // vipCode are read from the top level.
                    token = body.optString(tokenKey);
                    type = jsonDict.optInt(typeKey);
                    vipCode = jsonDict.optString(vipCodeParamKey);
                }

                if (StringUtil.isEmpty(token)) {
                    errorMessage = "on parseDRMTokenType:: STR.isEmptyNull(token)=true";
                    return false;
                }

                boolean isSuccess = this.saveToken(token, type, vipCode);
                if (!isSuccess) {
                    errorMessage = "on parseDRMTokenType:: writeDrmFile fail ; " +
                            Util.testWriteFile() + " ; token.length=" + token.length() + " ; mErrorMessage=" + errorMessage;
                }
                return isSuccess;
            } else {
                status = jsonDict.optInt("status");
                errorMessage = jsonDict.optString("msg");
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = "on parseDRMTokenType catch::" + e.getMessage();
            errorMessage += " ; json=" + json;
            // The message embeds the raw JSON, so it is capped at 1000 characters.
            if (errorMessage.length() > 1000) {
                errorMessage = errorMessage.substring(0, 1000);
            }
            return false;
        }
        return false;
    }

    private static ArrayMap<String, Object> cache = new ArrayMap<>();

    /**
     * Creates the lock on first use and returns the same object for a pair until clearLocks runs.
     * It returns null for bookId 0 or below or a negative chapterId, so the whole-book ID -9527
     * never gets a lock.
     */
    public static Object getLock(int bookId, int chapterId) {
        if (bookId <= 0 || chapterId < 0) {
            return null;
        }
        String key = bookId + "_" + chapterId;
        synchronized (cache) {
            Object lock = cache.get(key);
            if (lock == null) {
                lock = new Object();
                cache.put(key, lock);
            }
            return lock;
        }
    }

    /**
     * After clearing, the next getLock for a pair returns a new object, distinct from any still
     * held by a running write or read.
     */
    public static void clearLocks() {
        synchronized (cache) {
            cache.clear();
        }
    }

    /**
     * 保存drm信息到本地
     *
     * @param token
     * @param type
     * @param vipCode
     */
    private boolean saveToken(String token, int type, String vipCode) {
        // Stores token, msgtype and vipCode as JSON. A chapter token goes to the chapter DRM path
        // after its directory is created, written under the chapter lock. A book token's JSON goes
        // to the book token path and its Base64-decoded bytes to the book key path; only the key
        // file's write error is checked. Returns true when no error text came back, and otherwise
        // leaves the error in errorMessage.
        try {
            boolean isChapterRequest = isChapterRequest();
            String keyFile = "";
            if (!isChapterRequest) {
                keyFile = DrmPathResolver.getBookKeyPath(bookId);
            }

            String error = "";
            JSONObject object = new JSONObject();
            object.putOpt(tokenKey, token);
            object.putOpt(msgTypeKey, type);
            object.putOpt(vipCodeKey, vipCode);
            String drmFile = isChapterRequest ? DrmPathResolver.getChapterDrmPath(bookId, chapterId) : DrmPathResolver.getBookTokenPath(bookId);
            if (isChapterRequest) {
                createParentDir(drmFile);
                Object lock = getLock(bookId, chapterId);
                if (lock != null) {
                    synchronized (lock) {
                        error = FILE.writeFileReturnError(object.toString().getBytes(), drmFile);
                    }
                }
            } else {
                FILE.writeFile(object.toString().getBytes(), drmFile);
                error = FILE.writeFileReturnError(BASE64.decode(token), keyFile);
            }

            if (StringUtil.isEmpty(error)) {
                return true;
            } else {
                errorMessage = "writeFileReturnError=" + error;
            }
        } catch (Exception e) {
            if (e != null) {
                CrashHandler.throwCustomCrash(e);
                LOG.e(e);
            }
            LOG.E("DRM", "writeDrmFile");
            errorMessage = "writeDrmFile=" + e.getMessage();
        }
        return false;
    }

    private void createParentDir(String drmPath) {
        FILE.createDir(drmPath.substring(0, drmPath.lastIndexOf(File.separator)));
    }

    /**
     * Resets msgType to 0, then reads msgtype and vipCode if the stored DRM file for this request
     * exists. vipCode becomes "" when the file lacks that field, and a parse error is only logged.
     */
    private void loadCachedMsgType() {
        this.msgType = 0;
        String drmLog = isChapterRequest() ? DrmPathResolver.getChapterDrmPath(bookId, chapterId) : DrmPathResolver.getBookTokenPath(bookId);
        if (FILE.isExist(drmLog)) {
            String drmStr = FILE.read(drmLog);
            try {
                JSONObject object = (JSONObject) new JSONTokener(drmStr).nextValue();
                this.msgType = object.optInt(msgTypeKey);
                this.vipCode = object.optString(vipCodeKey);
            } catch (Exception e) {
                LOG.E("DRM", "getDrmMsgTypeAndVipCode");
            }
        }
    }

    /**
     * 读取章节drm token，读取失败时读取章节key文件
     *
     * @param logSb
     * @return 解码后的token，没有时返回null
     */
    public static byte[] getDrmToken(int bookId, int chapterId, StringBuilder logSb) {
        // Under the chapter lock, first decodes the Base64 token from the chapter DRM JSON; only
        // if that yields nothing does it read the raw bytes of the chapter key file. Invalid IDs
        // get no lock and a null result. When logSb is given, diagnostics are appended, such as
        // ",bookId=12,chapterId=3" followed by token lengths, or the exception with up to 2000
        // characters of the file.
        if (logSb != null) {
            logSb.append("getDrmToken");
            logSb.append(",time=");
            logSb.append(Util.getTimeFormatStr(System.currentTimeMillis(), "yyyyMMdd HH:mm:ss SSS"));
            logSb.append(",bookId=");
            logSb.append(bookId);
            logSb.append(",chapterId=");
            logSb.append(chapterId);
        }

        byte[] contentKey = null;
        Object lock = getLock(bookId, chapterId);
        if (lock != null) {
            synchronized (lock) {
                String drmPath = DrmPathResolver.getChapterDrmPath(bookId, chapterId);
                if (FILE.isExist(drmPath)) {
                    String drmStr = FILE.read(drmPath);
                    try {
                        JSONObject object = (JSONObject) new JSONTokener(drmStr).nextValue();
                        String drmExpandToken = object.optString(tokenKey);
                        if (logSb != null) {
                            logSb.append(",drmExpandToken.length=");
                            logSb.append(drmExpandToken == null ? 0 : drmExpandToken.length());
                        }
                        if (!StringUtil.isEmpty(drmExpandToken)) {
                            contentKey = BASE64.decode(drmExpandToken);
                        }
                    } catch (Exception e) {
                        if (logSb != null) {
                            logSb.append(",Exception=");
                            logSb.append(e.getMessage());
                            logSb.append(", drm=");
                            logSb.append(drmStr.length() > 2000 ? drmStr.substring(0, 2000) : drmStr);
                        }
                    }
                }

                if (contentKey == null) {
                    if (logSb != null) {
                        logSb.append(",byteToken == null");
                    }

                    String tokenPath = DrmPathResolver.getChapterKeyPath(bookId, chapterId);
                    if (FILE.isExist(tokenPath)) {
                        contentKey = FILE.readToByte(tokenPath);
                        if (logSb != null) {
                            logSb.append(",drmToken.length=");
                            logSb.append(contentKey == null ? 0 : contentKey.length);
                        }
                    }
                }
                return contentKey;
            }
        }

        return null;
    }


    /**
     * 取消当前服务或任务
     */
    @Override
    public void onCancel() {
        // Stops a pending download. Only when an HTTP request exists is it cancelled and the task
        // failed with code -1; httpClient is then cleared, so a second cancel does not report
        // again.
        super.onCancel();
        if (null != downloadTask) {
            downloadTask.onCancel();
        }
        if (httpClient != null) {
            httpClient.cancel();
            code = -1;
            errorMessage = "取消网络请求";
            finishFailure();
            httpClient = null;
        }
    }

    @Override
    public void onPause() {
        // Pause and resume reach only the chapter download; an HTTP token request keeps running.
        super.onPause();
        if (null != downloadTask) {
            downloadTask.onPause();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (null != downloadTask) {
            downloadTask.onResume();
        }
    }
}
