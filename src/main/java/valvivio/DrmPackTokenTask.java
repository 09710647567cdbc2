/*
 * Fetches DRM tokens for several chapters of one book in a single request and stores each token as
 * a small JSON file at that chapter's DRM path. Without a network, onExecute fails at once;
 * otherwise it builds signed parameters and posts them. DrmPackTokenCallback then calls
 * parseResponse and finishes the task from its result. Each chapter file is written while holding
 * the per-chapter lock from DrmTokenTask.getLock, the same lock DrmTokenTask uses to write or read
 * that file.
 */
package valvivio;

import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.AccountRequestBase;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.core.drm.DrmPathResolver;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;
import com.torbedor.net.HttpTask;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 数字内容交易在线阅读drm下载服务
 *
 */
final class DrmPackTokenTask extends ValviVioTask {

    protected int bookId;
    private String chapterIds;

    private final String tokenKey = "token";
    private final String msgTypeKey = "msgtype";
    private final String vipCodeKey = "vipCode";

    private final String bookIdKey = "bookId";
    private final String devIdKey = "devId";
    private final String userNameKey = "usrName";
    private final String chapterIdsKey = "chapterIds";
    private final String fidKey = "fid";

    private HttpTask httpClient;

    /**
     * 批量获取章节drm token
     * <p/>
     *
     * @param bookId     图书ID
     * @param chapterIds 章节ID字符串
     */
    public DrmPackTokenTask(int bookId, String chapterIds) {
        this.bookId = bookId;
        this.chapterIds = chapterIds;
    }

    @Override
    public String getTaskKey() {
        // The chapter ID string is part of the key, so two batches for the same book with
        // different chapter lists get different keys.
        return "DrmPackTokenTask_" + bookId + "_DRM_" + chapterIds;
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
            finishFailure();
            return;
        }
        Map<String, String> params = buildParams();
        httpClient = new HttpTask(new DrmPackTokenCallback(this));
        httpClient.execute(URL.appendURLParamNoSign(URL.URL_DRM_PACK_TOKEN_DOWNLOAD), params);
    }

    private final Map<String, String> buildParams() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put(bookIdKey, String.valueOf(bookId));
        params.put(devIdKey, Util.urlEncode(DeviceInfor.getDeviceId()));
        // String.valueOf keeps the string as it is, but turns a null chapter list into the text
        // "null".
        params.put(chapterIdsKey, String.valueOf(chapterIds));
        params.put(userNameKey, Account.getInstance().getUserName());
        AccountRequestBase.signParams(params);
        params.put(fidKey, String.valueOf(41));
        return params;
    }

    /**
     * Returns true only when the response code is 0 and every entry of body was walked; a nonzero
     * code returns false. Any exception (malformed JSON, a missing body, a key whose suffix is not
     * a number) is logged and returns false, and files already written for earlier entries stay in
     * place.
     */
    boolean parseResponse(String json) {
        boolean result = false;
        try {
            JSONObject jsonDict = new JSONObject(json);
            int code = jsonDict.optInt("code");
            if (code == 0) {
                JSONObject body = jsonDict.optJSONObject("body");
                Iterator<String> keys = body.keys();
                // The directory of chapter 0's DRM path is created once, before any entry is
                // written.
                createParentDir();
                while (keys.hasNext()) {
                    String key = keys.next();
                    JSONObject jsonObject = (JSONObject) body.opt(key);
                    // The chapter ID is the text after the last underscore of the key: key
                    // "12_345" gives 345, and a key with no underscore is parsed whole.
                    saveToken(Integer.parseInt(key.substring(key.lastIndexOf("_") + 1)),
                            jsonObject.optString(tokenKey),
                            jsonObject.optInt("type"),
                            jsonObject.optString(vipCodeKey));
                }
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LOG.E("DRM_PACK", "parseDRMPackToken: " + e.getMessage());
        }
        return result;
    }

    /**
     * Write errors are only logged, so a failed write does not change parseResponse's result; when
     * getLock returns null (a chapter ID below 0), nothing is written.
     */
    private void saveToken(int chapterId, String token, int type, String vipCode) {
        try {
            JSONObject object = new JSONObject();
            object.putOpt(tokenKey, token);
            object.putOpt(msgTypeKey, type);
            object.putOpt(vipCodeKey, vipCode);
            String drmPath = DrmPathResolver.getChapterDrmPath(bookId, chapterId);
            Object lock = DrmTokenTask.getLock(bookId, chapterId);
            if (lock != null) {
                synchronized (lock) {
                    FILE.writeFile(object.toString().getBytes(), drmPath);
                }
            }
        } catch (Exception e) {
            LOG.e(e);
            LOG.E("DRM_PACK", "writeDrmFile");
        }
    }

    private void createParentDir() {
        String parentDir = DrmPathResolver.getChapterDrmPath(bookId, 0);
        FILE.createDir(parentDir.substring(0, parentDir.lastIndexOf(File.separator)));
    }

}
