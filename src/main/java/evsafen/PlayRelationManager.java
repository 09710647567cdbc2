/*
 * Finds the read or listen resource linked to a book and opens it. fetchRelation returns a cached
 * Relation from RelationStore while it has not expired; otherwise it asks the server through
 * RelationRequest, and RelationLoadCallback delivers the result. handleRelation compares the entry
 * type with the relation type. It then opens a local or online book, falls back to downloading the
 * linked resource, or starts the player. Network work runs through JsonChannel and HttpRequest,
 * with small listener classes that call back into this singleton.
 */
package evsafen;

import android.app.Activity;
import android.content.Intent;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.Entrance.OnlineLauncher;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.idea.JsonChannel;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;
import com.torbedor.iReader.ui.activity.ClubPlayerActivity;
import com.torbedor.iReader.voice.entity.ReadSecretKey;
import com.torbedor.iReader.voice.entity.Relation;
import com.torbedor.net.HttpRequest;

import bu.RelationStore;

/**
 * <ul>
 * <li>关联资源管理器</li>
 * <li>主要功能如下</li>
 * <ol>
 * <li>加载关联信息，先从本地缓存中取，如果失效则访问服务器最新数据</li>
 * <li>处理关联信息，打开读或听</li>
 * </ol>
 * </ul>
 */
public class PlayRelationManager {

    /**
     * Receives a relation only when it is valid, whether it came from the cache or the network.
     */
    public interface RelationCallback {
        void onRelation(Relation relation);
    }

    /**
     * TYPE_READ and TYPE_LISTEN also serve as entry types, and handleRelation combines them with
     * XOR.
     */
    public static final int TYPE_READ = 1;
    public static final int TYPE_LISTEN = 2;
    public static final int TYPE_ALBUM = 4;
    public static final int TYPE_CHAPTER = 3;
    public static final int TYPE_AUDIO = 6;
    public static final int TYPE_BOOK = 5;

    /**
     * Two hours: 2 × 60 × 60 × 1000 = 7,200,000 ms, which fits in an int.
     */
    public static final int EXPIRE_MILLIS = 2 * 60 * 60 * 1000;

    private PlayRelationManager() {

    }

    private static volatile PlayRelationManager instance;

    /**
     * Double-checked locking. The volatile field means a thread that sees a non-null instance also
     * sees it fully built.
     */
    public static PlayRelationManager getInstance() {
        if (instance == null) {
            synchronized (PlayRelationManager.class) {
                if (instance == null) {
                    instance = new PlayRelationManager();
                }
            }
        }
        return instance;
    }

    /**
     * 先从本地读取，如果过期，则进行网络请求；
     * 回调中取到相关信息之后，可以使用{@link #handleRelation(Relation, int, int)}自动处理打开读或听。
     *
     * @param bookId       可能为asset，pdf, epub等类型
     * @param relationType {@link #TYPE_READ} 读关联
     *                     {@link #TYPE_LISTEN} 听关联
     * @param fromType     {@link #TYPE_READ} 读入口
     *                     {@link #TYPE_LISTEN} 听入口
     * @param callback     回调
     */
    public void fetchRelation(int bookId, int relationType, int fromType, RelationCallback callback) {
        Relation relation = RelationStore.getInstance().findRelation(bookId, relationType);

        // A fresh cached relation ends the call even when it is invalid. Until that entry expires,
        // the callback is not called and no network request is made.
        if (relation != null && !relation.isExpired()) {
            if (callback != null && relation.isValid()) {
                callback.onRelation(relation);
            }
            return;
        }

        // The entry type becomes the from parameter. An unknown type yields null, which string
        // concatenation writes as the text null.
        String url = URL.URL_RELATION + "&bid=" + bookId + "&from=" + sourceName(fromType);
        url = URL.appendURLParam(url);

        // The stale cached relation, if there is one, is handed to the request so that the parsed
        // result keeps its record id.
        JsonChannel<Relation> request = new RelationRequest(this, relation, bookId, relationType);

        request.setListener(new RelationLoadCallback(this, callback));
        request.execute(url);
    }

    private String sourceName(int from) {
        switch (from) {
            case TYPE_READ:
                return "read";
            case TYPE_LISTEN:
                return "ting";
            default:
                return null;
        }
    }

    /**
     * 根据入口类型与关联类型的异或结果打开读或听。
     *
     * @param relation 关联信息
     * @param fromType 入口类型
     * @param chapterId 章节id
     * @return 是否已处理
     */
    public boolean handleRelation(Relation relation, int fromType, int chapterId) {
        if (relation != null && relation.isValid()) {
            // The XOR of entry and relation types picks the action. Entry 2 with relation 3 gives
            // 1 and opens the book, and entry 1 with relation 3 gives 2 and starts the player.
            // Equal types give 0, so nothing is handled.
            switch ((fromType ^ relation.relationType)) {
                case TYPE_READ:
                    openBook(relation, chapterId);
                    return true;
                case TYPE_LISTEN:
                    openPlayer(relation, chapterId);
                    return true;
            }
        }
        return false;
    }

    private void openPlayer(Relation relation, int chapterId) {
        Activity activity = APP.getCurrActivity();
        if (activity != null) {
            // 跳转到播放界面
            Intent intent = new Intent(activity, ClubPlayerActivity.class);
            // The player always starts with request type 26, the linked book id as the album and
            // play set to true.
            intent.putExtra(PlayConstants.REQ_TYPE_KEY, 26);
            intent.putExtra(PlayConstants.ALBUM_ID_KEY, relation.relationBookId);
            intent.putExtra(PlayConstants.IS_PLAY_KEY, true);
            activity.startActivityForResult(intent, 8452);
        }
    }

    private void openBook(Relation relation, int chapterId) {
        // 打开听兼容的读的bookitem，传入filePath打开阅读界面
        BookItem item = relation.relationBookId != 0 ? DBAdapter.getInstance().queryBookID(relation.relationBookId) : null;
        BookItem jsItem = relation.relationFineBookId != 0 ? DBAdapter.getInstance().queryBookID(relation.relationFineBookId) : null;
        String openPath;
        // The fine book is checked first, and a record of type 26 is never opened as a file. A
        // readable local file for either id therefore wins over any online path.
        if (jsItem != null && jsItem.mType != 26) {
            openPath = jsItem.mFile;
        } else if (item != null && item.mType != 26) {
            openPath = item.mFile;
        } else {
            openPath = null;
        }

        // 打开已下载到本地了
        if (openPath != null) {
            Activity activity = APP.getCurrActivity();
            if (activity != null) {
                Intent intent = new Intent(activity, Activity_BookBrowser_TXT.class);
                intent.putExtra("FilePath", openPath);
                if (relation.isRelationByChapter()) {
                    intent.putExtra("gotoChapter", chapterId);
                }
                activity.startActivity(intent);
            }
            return;
        }

        // 阅读兼容
        if (relation.relationFineBookId != 0) {
            OnlineLauncher.openOnlineWithRightStr(URL.URL_BOOK_ONLINE_DETAIL + relation.relationFineBookId, "");
            return;
        }

        // 无阅读兼容，使用关联的资源，下载后阅读
        loadVoiceRead(relation.relationBookId);
    }

    public void loadVoiceRead(int bookId) {
        // 无阅读兼容，使用关联的资源，下载后阅读
        String url = URL.appendURLParam(URL.URL_VOICE_READ_EBK3 + "&bid=" + bookId);

        HttpRequest request = new HttpRequest();
        request.setListener(new VoiceReadHttpListener(this));
        // The progress dialog stays up during the request. ProgressCancelListener receives the
        // request for cancelling, and VoiceReadHttpListener hides the dialog on failure or
        // success.
        APP.showProgressDialog(APP.getString(R.string.opening_tip), new ProgressCancelListener(this, request), null);
        request.execute(url);
    }

    /**
     * 获取阅读授权信息
     *
     * @param bookId
     */
    public void loadReadSecret(int bookId) {
        String url = URL.URL_READ_SECRET + "&bid=" + bookId;

        JsonChannel<ReadSecretKey> request = new ReadSecretRequest(this);
        request.setListener(new ReadSecretCallback(this));
        // The common parameters from appendURLParam are added here, as in every other request in
        // this class.
        request.execute(url = URL.appendURLParam(url));
    }

    void openReadBook(ReadSecretKey secretKey) {
        // The key's encStr is added to the query as dk without encoding. The method is
        // package-private so that listener classes in this package can call it.
        String url = URL.URL_READ_BOOK + "?dk=" + secretKey.encStr;
        JsonChannel<String> request = new ReadBookRequest(this);
        request.setListener(new ReadBookCallback(this));
        request.execute(url = URL.appendURLParam(url));
    }

}
