/*
 * Sends a single idea or highlight to the cloud, either as a backup item or as a delete request.
 * Each payload is built as a JSON object, encrypted with CipherUtil from its UTF-8 bytes, and
 * posted. UploadHttpListener turns the HTTP events into notifySuccess or notifyFailure, and these
 * post the callback onto the main thread through a Handler.
 */
package com.torbedor.iReader.idea;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.cloud3.vo.CloudDeleteRequest;
import com.torbedor.iReader.cloud3.vo.CloudSyncResponse;
import com.torbedor.iReader.idea.bean.IdeaItem;
import com.torbedor.iReader.idea.bean.SyncItemFactory;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.CipherUtil;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.net.HttpRequest;

public class IdeaUploader {

    private final String logTag = "IdeaUploader";
    private BookItem bookItem;
    private Handler mainHandler;

    public IdeaUploader(BookItem bookItem) {
        this.bookItem = bookItem;
        // The Handler is bound to the main Looper, so callbacks run on the main thread whichever
        // thread the HTTP events arrive on.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 将笔记封装为可上传对象，并上传到远端
     */
    public void uploadIdea(IdeaItem item, UploadCallback callback) {
        // 类型为1的笔记不上传
        if(item.getIdeaType() == 1) {
            return;
        }
        else if (TextUtils.isEmpty(item.remark)) {
            return;
        }
        
        // Percent items are cast to SyncItemFactory and all others to BookHighLight, so an item of
        // any other class throws ClassCastException.
        CloudSyncResponse.SyncItem ci = new CloudSyncResponse.SyncItem(bookItem);
        if (item.isPercent()) {
            ci.setPercentIdea((SyncItemFactory) item);
        } else {
            ci.setHighLight((BookHighLight) item);
        }
        CloudSyncResponse data = new CloudSyncResponse();
        data.setItem(ci);

        String json = data.getJSONObject().toString();
        postJson(json, URL.appendURLParam(URL.URL_BACKUP), callback);
    }

    /**
     * 删除远端笔记
     */
    public void deleteRemoteIdea(IdeaItem item, UploadCallback callback) {
        if (TextUtils.isEmpty(item.getRemark())) {
            return;
        }

        CloudDeleteRequest data = new CloudDeleteRequest(item, bookItem);

        String json = data.getJSONObject().toString();
        postJson(json, URL.appendURLParam(URL.URL_CLOUD_DEL), callback);
    }

    private void postJson(String json, String url, UploadCallback callback) {
        // Nothing is sent, and the callback never fires, for an empty URL, empty JSON or a book id
        // of 0.
        if (StringUtil.isEmpty(url) || StringUtil.isEmpty(json) || bookItem.mBookID == 0)
            return;
        LOG.I(logTag, json);

        try {
            byte[] content = CipherUtil.encrypt(json.getBytes("utf-8"));
            HttpRequest request = new HttpRequest();
            request.setListener(new UploadHttpListener(this, callback));
            request.post(url, content);
        } catch (Exception e) {
            LOG.e(e);
        }
    }

    final void notifySuccess(UploadCallback callback) {
        // A null callback is allowed, and then nothing is posted.
        if (callback == null) {
            return;
        }
        mainHandler.post(new SuccessNotifier(this, callback));
    }

    final void notifyFailure(UploadCallback callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new FailureNotifier(this, callback));
    }

    public interface UploadCallback {
        public void onSuccess();

        public void onFailure();
    }
}
