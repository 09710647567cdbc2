/*
 * Turns download commands into actions. Each command is a JSON object whose Data section holds
 * DownloadInfo and Charging. Depending on its content, the command opens a file already on disk,
 * starts a whole-file or single-chapter download, queues cartoon pages, or is forwarded to
 * DownloadManager2 when the catalog's bookType is 1. handleDownloadInfo and
 * handleDownloadInfoWithCloud share the same parsing and check order, and both use
 * tryOpenExistingBook, which may show a re-download dialog or call addBookToShelf instead of
 * downloading. Outcomes are reported through sendDownloadStatus messages, and for a web page
 * through notifyDownloadStatus script calls with throttled progress. Exceptions are caught and
 * logged, or turned into a false result in addChapterDownloadTask.
 */
package app.download2;

import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.JNI.runtime.Book_Property;
import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.LoadingText;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.cartoon.CartoonBookUtil;
import com.torbedor.iReader.cartoon.CartoonHelper;
import com.torbedor.iReader.online.OnlineBookManager;
import com.torbedor.iReader.online.OnlineCommandHelper;
import com.torbedor.iReader.online.ui.ActivityFee;
import com.torbedor.iReader.online.ui.CustomWebView;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.read.Book.BookFormatUtil;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.BookPathUtil;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;

import booktype.BookTypeResolver;
import app.cloudsync.BookshelfSync;
import download.BookDownloadManager;
import downloader.ChapFeeManager;
import download.ChapterDownloadManager;
import downloader.NextChapterCache;
import cartoon.PaintTask;
import valvivio.DownloadManager2;
import valvivio.ReadOrderManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 处理各种下载command
 */
public class DownloadCommandHandler {
    /**
     * 通用下载
     */
    public void downloadBook(JSONObject json) {
        // In online mode the whole command goes to OnlineCommandHelper untouched. Otherwise it is
        // parsed here with open and nof both false, so an existing file is not opened directly and
        // the non-trial check in the type 1 branch is skipped.
        if (OnlineCommandHelper.getInstance().isOnlineMode()) {
            OnlineCommandHelper.getInstance().handleCommand(json);
        } else {
            handleDownloadInfo(json, false, false);
        }
    }

    /**
     * 通用打开/下载
     */
    public void openOrDownloadBook(JSONObject json) {
        // open is true, so when the book file is already on disk it is opened at the requested
        // chapter instead of being fetched again. Unlike downloadBook, this path never checks
        // online mode.
        handleDownloadInfo(json, true, false);
    }

    /**
     * 解析下载json
     *
     * @param open  重复下载时直接打开
     */
    public void handleDownloadInfo(JSONObject json, boolean open, boolean nof) {
        // Required keys (Data, DownloadInfo, Charging, Type, FileName, FileId, DownloadUrl, Price)
        // are read with get calls, so a missing one throws and ends in the catch at the bottom,
        // which only logs. Optional catalog and version fields fall back to 0, empty or true.
        try {
            final JSONObject data = json.getJSONObject("Data");
            // 重置设置 开启下载
            BookDownloadManager.getInstance().setSuppressed(false);
            final JSONObject download_info = data.getJSONObject("DownloadInfo");
            final JSONObject charging = data.getJSONObject("Charging");
            JSONObject bookCatalogJSON = data.optJSONObject("bookCatalog");
            String bookDBName = "";
            int bookDBId = 0;
            int bookDBType = 0;
            int bookDBMonthly = 0;
            int type = download_info.getInt("Type");
            boolean isNoToast = isNoToast(download_info);     //是否弹toast
            if (bookCatalogJSON != null) {
                // The flag is written into the caller's own catalog object. It therefore travels
                // inside the command handed to DownloadManager2 and inside the download JSON built
                // for type 1.
                bookCatalogJSON.put("notToast", isNoToast);    //写入
                // bookType为1时交由DownloadManager2处理
                if (bookCatalogJSON.optInt("bookType") == 1 && (type == 2 || type == 5)) {
                    DownloadManager2.getInstance().handleMessage(json);
                    return;
                }
                JSONObject dataJson = bookCatalogJSON.optJSONObject("data");
                // The catalog type picks the branch below. A value of 2 takes the cartoon path;
                // any other value, including the 0 default when there is no catalog, takes the
                // book path.
                bookDBType = bookCatalogJSON.optInt("type");
                if (dataJson != null) {
                    bookDBName = dataJson.optString("genreName");
                    bookDBId = dataJson.optInt("genreId");
                    bookDBMonthly = dataJson.optInt("orderId");
                }
            }
            // 版本
            int version = download_info.optInt("Version");
            boolean getDrmAuth = download_info.optBoolean("getDrmAuth", true);
            // checkFileName accepts only a single path component, so the book path always sits
            // directly in the book directory. A rejected name throws IllegalArgumentException, the
            // outer catch logs it, and the command is dropped.
            String fileName = PATH.getBookPath(checkFileName(download_info.getString("FileName")));
            int bookId = download_info.getInt("FileId");
            String downloadURL = download_info.getString("DownloadUrl");
            int currChapter = -1;
            if (type == 2 && download_info.has("ChapterId")) {
                // ChapterId is 1-based in the command and 0-based here, so ChapterId 5 gives
                // currChapter 4. Without the key, or for any type other than 2, currChapter stays
                // -1.
                currChapter = download_info.getInt("ChapterId") - 1;
            }
            String feeURL = "";
            String price = charging.getString("Price");
            // Any price other than the exact string "0" makes OrderUrl required. A price of "0.00"
            // is not equal to "0", so it still reads the order URL.
            if (!price.equals("0"))
                feeURL = charging.getString("OrderUrl");
            int bookType = bookDBType;
            if (bookType != 2) {
                // A complete download stops here with a toast, after any leftover partial record
                // is dropped. This check comes before the open branch, so even with open true a
                // completed file is only reported, not opened.
                if (BookDownloadManager.getInstance().isDownloadComplete(fileName)) {   // 重复下载
                    if (BookDownloadManager.getInstance().hasPartial(fileName))
                        BookDownloadManager.getInstance().removePartial(fileName);
                    APP.showToast(APP.getAppContext().getResources().getString(R.string.book_download_complete_tip));
                    return;
                }
                // 打开失败的文件删除后重新下载
                if (FILE.isExist(fileName) && FILE.isExist(PATH.getBookNameCheckOpenFail(fileName))) {
                    if (Device.getNetType() != -1) {
                        FILE.delete(PATH.getBookCachePathNamePostfix(fileName));
                        FILE.delete(fileName);
                    }
                }
                // Because the deletion above runs first, a file that failed to open and was just
                // removed is downloaded again instead of reopened.
                if (open && FILE.isExist(fileName)) { // 直接打开已存在的文件
                    if (!APP.canBookOpen(fileName)) {
                        return;
                    }
                    APP.setCurrBook(fileName, 3);
                    ChapterDownloadManager.openChapter(fileName, currChapter, true);
                    return;
                }
                // 先判断存储空间是否可用
                if (!BookPathUtil.isSdcardReady()) {
                    APP.showToast(APP.getAppContext().getResources().getString(R.string.tip_sdcard_error));
                    return;
                }
                if (!BookPathUtil.hasEnoughStorage()) {
                    APP.showToast(APP.getAppContext().getResources().getString(R.string.storage_not_min_freeSpcae));
                    return;
                }
                // Type 1 starts a whole-file download and type 2 a single-chapter one. Every other
                // type falls through with no action and no message.
                switch (type) {
                    case 1: {
                        JSONObject download = new JSONObject();
                        download.put("bookId", bookId);
                        download.put("filePathName", fileName);
                        download.put("feeURL", feeURL);
                        download.put("downloadURL", downloadURL);
                        download.put("Version", version);
                        download.put("getDrmAuth", getDrmAuth);
                        download.put("bookCatalog", bookCatalogJSON);
                        download.put("bookName", download_info.optString("FileName"));   //名字

                        // tryOpenExistingBook returns true when it has taken over by showing the
                        // re-download dialog or adding the book to the shelf; then no download
                        // starts.
                        if (tryOpenExistingBook(nof, bookId, download)) {
                            return;
                        }

                        // With nof set, an existing file whose properties say it is not a trial
                        // edition is left alone. A trial edition, or a file whose properties come
                        // back null, goes on to the download.
                        if (FILE.isExist(fileName) && nof) {
                            // 已存在非试读的书则不再下载
                            Book_Property property = LayoutCore
                                    .getFileBookProperty(fileName);
                            if (property != null && !property.isZYEpubTrail()) {
                                return;
                            }
                        }
                        // The point map carries catalog and DRM details into the download task.
                        // notShowToast is only put when isNoToast is true.
                        HashMap<String, Object> point = new HashMap<>();
                        point.put("getDRMAuth", getDrmAuth);
                        point.put("bookVersion", version);
                        point.put("resourceName", bookDBName);
                        point.put("resourceId", bookDBId);
                        point.put("resourceType", bookDBType);
                        point.put("resourceVersion", bookDBMonthly);
                        if (isNoToast)
                            point.put("notShowToast", true);   //不弹toast
                        String taskId = BookDownloadManager.getInstance().startDownload(bookId,
                                fileName, 0, feeURL, downloadURL, point);

                        if (!BookDownloadManager.getInstance().isTaskRunning(taskId)
                                && !BookDownloadManager.getInstance().isTaskPending(taskId)) {
                            BookDownloadManager.showOpeningProgress(APP.getAppContext()
                                    .getResources().getString(R.string.opening_tip), fileName);
                        }
                        // The down event uses cag 0 and cid 0 for this whole-file path. The
                        // chapter branch sends cag 1 with the 0-based chapter index.
                        HashMap<String, String> params = new HashMap<>();
                        params.put("bid", bookId + "");      //书籍id
                        params.put("cag", 0 + "");
                        params.put("cid", 0 + "");           //章节id
                        BEvent.event("down", params);
                    }
                    break;
                    case 2: {
                        // NextCacheMaxNum is optional. When present, it resets the next-chapter
                        // cache limit before the chapter is handled.
                        if (charging.has("NextCacheMaxNum")) {
                            int maxCacheSize = charging.getInt("NextCacheMaxNum");
                            NextChapterCache.getInstance().setMaxCacheNum(maxCacheSize);
                        }
                        // Files that BookFormatUtil does not treat as chapter-based for this
                        // chapter are opened directly instead of fetching a chapter file. A
                        // refusal from canBookOpen ends the command with no message.
                        if (!BookFormatUtil.isChapterBased(fileName, currChapter)) {
                            if (!APP.canBookOpen(fileName)) {
                                return;
                            }
                            APP.setCurrBook(fileName, 3);
                            ChapterDownloadManager.openChapter(fileName, currChapter, false);
                            return;
                        }
                        // The chapter path is built from the book id and the 0-based chapter. It
                        // serves both for the already-downloaded check and as the key for the
                        // progress display.
                        String pathName = PATH.getChapPathName(bookId, currChapter);
                        if (ChapterDownloadManager.getInstance().isChapterDownloaded(pathName)) {
                            LOG.I("ireader2", "do_download chap return");
                            APP.showToast(R.string.book_download_complete_tip);
                            return;
                        }
                        // Online books drop the order URL, so the chapter request carries an empty
                        // fee URL for them.
                        if (OnlineBookManager.getInstance().isOnlineBook(bookId))
                            feeURL = "";
                        ChapterDownloadManager.showOpeningProgress(APP.getAppContext()
                                .getResources().getString(R.string.opening_tip), pathName);
                        ChapterDownloadManager.getInstance().downloadChapter(bookId, currChapter,
                                fileName, feeURL, downloadURL);

                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("bid", bookId + "");
                        params.put("cid", currChapter + "");
                        params.put("cag", 1 + "");
                        BEvent.event("down", params);
                    }
                    break;
                    default:
                        break;
                }
            } else { // 漫画
                // Only a plain download, with open false, marks the book detail for refresh; an
                // open request leaves the flag as it was.
                if (!open)
                    PluginRely.mRefreshBookDetail = true;

                // 批量下载
                if (data.has("batchData")) {
                    // Batch form: each listed chapter becomes a paint task whose URL first goes
                    // through appendURLParam. The whole list is handed over in one updatePages
                    // call, and the command ends after that.
                    final JSONObject batchData = data.getJSONObject("batchData");
                    JSONArray pagesJA = batchData.getJSONArray("batchChapters");
                    final boolean toManager = batchData.optBoolean("toManager", true);

                    int sum = pagesJA.length();
                    if (sum > 0) {
                        ArrayList<PaintTask> pages = new ArrayList<>();
                        for (int i = 0; i < sum; i++) {
                            JSONObject pageJO = pagesJA.getJSONObject(i);
                            int chapter = pageJO.getInt("id");
                            String downloadURLOfPage = pageJO.getString("downloadURL");
                            downloadURLOfPage = URL.appendURLParam(downloadURLOfPage);
                            PaintTask page = cartoon.DownloadManager2.getInstance().createTask(
                                    String.valueOf(bookId), chapter, "", downloadURLOfPage);
                            // Auto-save is set on the task at index 0 only.
                            if (i == 0) {
                                page.setAutoSave(true);
                            }
                            pages.add(page);
                        }
                        cartoon.DownloadManager2.getInstance().updatePages(String.valueOf(bookId), pages);
                        APP.showToast(R.string.response_download_task_added);
                        APP.sendEmptyMessage(603);
                        // 到管理页面
                        if (toManager) {
                            CartoonBookUtil.openSelectionsFragment(String.valueOf(bookId), "", 1);
                        }
                        // currChapter here is the value computed at the top: ChapterId minus 1 for
                        // a type 2 command, otherwise -1.
                        CartoonBookUtil.getOrCreateBook(String.valueOf(bookId), currChapter, 1);
                        return;
                    }
                    // page数量为零直接走下一步
                }
                // 自动下
                currChapter = download_info.optInt("ChapterId", 1);
                // With open set, a cartoon already in the database is reopened at its stored read
                // position, parsed into the two values openCartoon takes. A cartoon missing from
                // the database continues below.
                if (open) {
                    BookItem cartoon = DBAdapter.getInstance().queryBookID(bookId);
                    if (cartoon != null) {
                        int[] position = CartoonBookUtil.parseOpenPosition(cartoon.mReadPosition);
                        CartoonBookUtil.openCartoon(bookId, position[0], position[1]);
                        return;
                    }
                } else {
                    String feeType = charging.optString("FeeType");
                    int chapterNum = download_info.optInt("FeeUnit");
                    // For a paid cartoon (FeeType not "0") with FeeUnit 10, the menu is set to
                    // show. Any other unit leaves it unchanged.
                    if (!feeType.equals("0")) {
                        if (chapterNum == 10) {
                            CartoonHelper.setMenuShown(true);
                        }
                    }
                }
                // If the paint file for this chapter is already on disk, the cartoon opens there
                // directly instead of being fetched.
                String paintPath = PATH.getPaintPath(String.valueOf(bookId), String.valueOf(currChapter));
                if (FILE.isExist(paintPath)) {
                    // 直接打开
                    CartoonBookUtil.openCartoon(bookId, currChapter, 1);
                    return;
                }
                // When the command is flagged as newly received from the bookstore, the book
                // record is found or created and nothing is opened.
                if (null != data && data.optBoolean("isNewReceiveFromBookstore", false)) {
                    CartoonBookUtil.getOrCreateBook(String.valueOf(bookId), currChapter, 1);
                    return;
                }
                // Otherwise page flipping is switched on and the cartoon opens at the requested
                // chapter.
                CartoonHelper.setPageFlip(true);
                CartoonBookUtil.openCartoon(bookId, currChapter, 1);
            }
        } catch (Exception e) {
            // Every failure ends here, including an invalid file name or a missing required key.
            // It is logged, and the caller gets no result or status message.
            LOG.e(e);
            LOG.E("json", "download error");
        }
    }

    //cloudSync  是否云端同步下载
    public void handleDownloadInfoWithCloud(JSONObject json, boolean open, boolean nof, boolean cloudSync) {
        // The parsing matches handleDownloadInfo, with four differences. setSuppressed runs before
        // Data is read. The repeat-download case and the storage failures are reported through
        // sendDownloadStatus. Only type 1 is handled for books. And cloudSync forces the request
        // past the completed-download check.
        try {
            // 重置设置 开启下载
            BookDownloadManager.getInstance().setSuppressed(false);
            final JSONObject data = json.getJSONObject("Data");
            final JSONObject download_info = data.getJSONObject("DownloadInfo");
            final JSONObject charging = data.getJSONObject("Charging");
            JSONObject bookCatalogJSON = data.optJSONObject("bookCatalog");
            int bookDBType = 0;
            String bookDBName = "";
            int bookDBId = 0;
            int bookDBMonthly = 0;

            int type = download_info.getInt("Type");
            boolean isNoToast = isNoToast(download_info);     //是否弹toast
            if (bookCatalogJSON != null) {
                bookCatalogJSON.put("notToast", isNoToast);    //写入
                // bookType为1时交由DownloadManager2处理
                if (bookCatalogJSON.optInt("bookType") == 1 && (type == 2 || type == 5)) {
                    DownloadManager2.getInstance().handleMessage(json);
                    return;
                }
                JSONObject dataJson = bookCatalogJSON.optJSONObject("data");
                bookDBType = bookCatalogJSON.optInt("type");
                if (dataJson != null) {
                    bookDBName = dataJson.optString("genreName");
                    bookDBId = dataJson.optInt("genreId");
                    bookDBMonthly = dataJson.optInt("orderId");
                }
            }

            // 版本
            int version = download_info.optInt("Version");
            boolean getDrmAuth = download_info.optBoolean("getDrmAuth", true);
            String fileName = PATH.getBookPath(checkFileName(download_info.getString("FileName")));
            int bookId = download_info.getInt("FileId");
            String downloadURL = download_info.getString("DownloadUrl");
            int currChapter = -1;
            if (type == 2 && download_info.has("ChapterId")) {
                currChapter = download_info.getInt("ChapterId") - 1;
            }
            String feeURL = "";
            String price = charging.getString("Price");
            if (!price.equals("0"))
                feeURL = charging.getString("OrderUrl");
            int bookType = bookDBType;
            if (bookType != 2) {
                if (cloudSync) {
                    // A cloud sync first clears the manager's cached data for this file and then
                    // skips the completed-download check, so a finished file does not stop the
                    // request here.
                    BookDownloadManager.getInstance().clearCache(fileName);  //云端同步，清除数据
                }
                if (BookDownloadManager.getInstance().isDownloadComplete(fileName) && !cloudSync) {   // 重复下载
                    if (BookDownloadManager.getInstance().hasPartial(fileName))
                        BookDownloadManager.getInstance().removePartial(fileName);
                    APP.showToast(APP.getAppContext().getResources().getString(R.string.book_download_complete_tip));
                    // Unlike handleDownloadInfo, the repeat case also posts a success status for
                    // the book id.
                    sendDownloadStatus(bookId, true);
                    return;
                }
                // 打开失败的文件删除后重新下载
                if (FILE.isExist(fileName) && FILE.isExist(PATH.getBookNameCheckOpenFail(fileName))) {
                    if (Device.getNetType() != -1) {
                        FILE.delete(PATH.getBookCachePathNamePostfix(fileName));
                        FILE.delete(fileName);
                    }
                }
                // This open branch and a canBookOpen refusal both return without any status
                // message.
                if (open && FILE.isExist(fileName)) { // 直接打开已存在的文件
                    if (!APP.canBookOpen(fileName)) {
                        return;
                    }
                    APP.setCurrBook(fileName, 3);
                    ChapterDownloadManager.openChapter(fileName, currChapter, true);
                    return;
                }
                // 先判断存储空间是否可用
                if (!BookPathUtil.isSdcardReady()) {
                    APP.showToast(APP.getAppContext().getResources().getString(R.string.tip_sdcard_error));
                    sendDownloadStatus(bookId, false);
                    return;
                }
                if (!BookPathUtil.hasEnoughStorage()) {
                    APP.showToast(APP.getAppContext().getResources().getString(R.string.storage_not_min_freeSpcae));
                    sendDownloadStatus(bookId, false);
                    return;
                }

                // Only type 1 is handled on this path. Any other type ends here with neither a
                // download nor a status message.
                if (type == 1) {
                    JSONObject download = new JSONObject();
                    download.put("bookId", bookId);
                    download.put("filePathName", fileName);
                    download.put("feeURL", feeURL);
                    download.put("downloadURL", downloadURL);
                    download.put("Version", version);
                    download.put("getDrmAuth", getDrmAuth);
                    download.put("bookCatalog", bookCatalogJSON);
                    download.put("bookName", download_info.optString("FileName"));   //名字

                    //云端同步新增
                    download.put("jsonClientAddToBookshelfOnly", json.optBoolean("jsonClientAddToBookshelfOnly", false));

                    if (tryOpenExistingBook(nof, bookId, download)) {
                        return;
                    }

                    if (FILE.isExist(fileName) && nof) {
                        // 已存在非试读的书则不再下载
                        Book_Property property = LayoutCore
                                .getFileBookProperty(fileName);
                        if (property != null && !property.isZYEpubTrail()) {
                            return;
                        }
                    }
                    HashMap<String, Object> point = new HashMap<>();
                    point.put("getDRMAuth", getDrmAuth);
                    point.put("bookVersion", version);
                    point.put("resourceName", bookDBName);
                    point.put("resourceId", bookDBId);
                    point.put("resourceType", bookDBType);
                    point.put("resourceVersion", bookDBMonthly);
                    if (isNoToast)
                        point.put("notShowToast", true);   //不弹toast
                    // Unlike startDownload, no fee URL is passed. The flag argument is the current
                    // net type compared with 3, and cloudBookPathTmp falls back to an empty string
                    // when absent. No opening progress is shown on this path.
                    BookDownloadManager.getInstance().startDownloadWithCloud(bookId, fileName, 0, downloadURL,
                            Device.getNetType() == 3, point, cloudSync, json.optString("cloudBookPathTmp"));

                    HashMap<String, String> params = new HashMap<>();
                    params.put("bid", bookId + "");      //书籍id
                    params.put("cag", 0 + "");
                    params.put("cid", 0 + "");           //章节id
                    BEvent.event("down", params);
                }
            } else { // 漫画
                // Neither branch acts at once. AddBookshelfTask is posted to the application
                // handler's queue, and the other branch waits for the user to answer a dialog.
                boolean isSerialize = false;

                BookItem bookDB = DBAdapter.getInstance().queryBookID(bookId);
                String bookName = FILE.getNameNoPostfix(download_info.getString("FileName"));
                // isSerialize is true only when the catalog exists and its isCloudSync flag is
                // set.
                isSerialize = null != bookCatalogJSON && bookCatalogJSON.optBoolean("isCloudSync");

                // A cloud-synced cartoon, or one not yet in the database, is added through
                // AddBookshelfTask. A cartoon already present first asks the user through the
                // re-download dialog. In both cases currChapter is -1 unless this is a type 2
                // command with ChapterId.
                if (isSerialize || bookDB == null) {
                    IreaderApplication.getInstance().getHandler().post(
                            new AddBookshelfTask(this, bookId, currChapter, bookName, isSerialize, json));
                    return;
                }

                APP.showDialog(APP.getString(R.string.re_download), APP.getString(R.string.redown_exist_book),
                        new DownloadFooterListener(this, bookId, currChapter, bookName), "");
            }
        } catch (Exception e) {
            // No status message is sent on failure, so a malformed cloud command reports neither
            // success nor failure.
            LOG.e(e);
            LOG.E("json", "download error");
        }
    }


    /**
     * 书籍文件名只能是单级文件名
     */
    private static String checkFileName(String name) {
        // Rejects null, the . and .. entries, and any name that File.getName would shorten, which
        // is a name containing a path separator. For example, "a/b.epub" yields "b.epub" and
        // fails, while "b.epub" passes unchanged.
        if (name == null || name.equals(".") || name.equals("..")
                || !new File(name).getName().equals(name)) {
            throw new IllegalArgumentException("invalid file name");
        }
        return name;
    }

    /**
     * 是否不弹toast
     */
    public static boolean isNoToast(JSONObject json) {
        // The key must be present and its value must read as the integer 1. optInt also reads the
        // string "1" as 1; a missing key, 0, or a non-numeric value gives false.
        return json != null && json.opt("NoToast") != null && json.optInt("NoToast") == 1;// 不弹toast
    }

    /**
     * Posts one message through APP with the book id in arg1. The what code is 920006 on success
     * and is overwritten with 920007 only when isSuccess is false.
     */
    public static void sendDownloadStatus(int bookId, boolean isSuccess) {
        Message m = Message.obtain();
        m.what = 920006;
        m.arg1 = bookId;
        if (!isSuccess) {
            m.what = 920007;
        }
        APP.sendMessage(m);
    }

    /**
     * 通过精简json下载
     */
    public void downloadBookById(JSONObject json) {
        try {
            // Opens the cartoon's chapter list instead of downloading. BookId is required and
            // BookName defaults to empty. The list opens at chapter 0 unless the found book has a
            // non-empty read position, in which case the first parsed value is used.
            String bookId = json.getString("BookId");
            String bookName = json.optString("BookName", "");
            BookItem book = CartoonBookUtil.findBookById(bookId);
            int chapter = 0;
            if (book != null && !StringUtil.isEmpty(book.mReadPosition)) {
                int[] position = CartoonBookUtil.parseOpenPosition(book.mReadPosition);
                chapter = position[0];
            }
            CartoonBookUtil.openCartoonChapters(bookId, chapter, bookName);
        } catch (Exception e) {
            LOG.e(e);
            LOG.E("json", "download error");
        }
    }

    /**
     * 单章订购
     */
    public void orderBook(JSONObject json) {
        try {
            JSONObject charging = json.getJSONObject("Charging");
            // Opens the selections screen with the order URL and mode 0; the batch path in
            // handleDownloadInfo passes an empty URL and mode 1 instead.
            CartoonBookUtil.openSelectionsFragment(json.getString("BookId"), charging.getString("OrderUrl"), 0);
        } catch (Exception e) {
            LOG.e(e);
            LOG.E("json", "download error");
        }
    }

    /**
     * 处理附加的下载请求
     */
    public void handleOtherCommands(JSONObject json) {
        try {
            // If commands is absent, the length call throws and the catch only logs. An entry
            // without Data or DownloadInfo also throws, so the entries after it are not processed.
            JSONArray commands = json.optJSONArray("commands");
            String currentBookId = json.optString("currentBookId");
            for (int i = 0; i < commands.length(); i++) {
                JSONObject cmd = commands.optJSONObject(i);
                String bookId = cmd.optJSONObject("Data").optJSONObject("DownloadInfo").optString("FileId");
                // Commands whose FileId string equals currentBookId are skipped. The rest go to
                // WebJsBridge's callback with open false and nof true, so an existing non-trial
                // file is not downloaded again.
                if (!currentBookId.equals(bookId)) {
                    WebJsBridge.webCallback.handleDownloadInfo(cmd, false, true);
                }
            }
        } catch (Exception e) {
            LOG.e(e);
            LOG.E("json", "download error");
        }
    }

    /**
     * 处理全部附加的下载请求
     */
    public void handleAllCommands(JSONObject json) {
        try {
            JSONArray commands = json.optJSONArray("commands");
            for (int i = 0; i < commands.length(); i++) {
                JSONObject cmd = commands.optJSONObject(i);
                // Same as handleOtherCommands without the current-book filter: every entry is
                // forwarded with open false and nof true.
                WebJsBridge.webCallback.handleDownloadInfo(cmd, false, true);
            }
        } catch (Exception e) {
            LOG.e(e);
            LOG.E("json", "download error");
        }
    }

    //直接下载处理
    public void downloadBookDirect(JSONObject mJson) {
        try {
            // Direct variant with no open, nof or toast flags. The DownloadManager2 forward
            // applies only to type 5, and any file already at the book path is opened rather than
            // downloaded.
            final JSONObject data = mJson.getJSONObject("Data");
            // 重置设置 开启下载
            BookDownloadManager.getInstance().setSuppressed(false);
            final JSONObject download_info = data.getJSONObject("DownloadInfo");
            final JSONObject charging = data.getJSONObject("Charging");
            JSONObject bookCatalogJSON = data.optJSONObject("bookCatalog");
            String bookDBName = "";
            int bookDBId = 0;
            int bookDBType = 0;
            int bookDBMonthly = 0;

            int type = download_info.getInt("Type");
            if (bookCatalogJSON != null) {
                // bookType为1时交由DownloadManager2处理
                if (bookCatalogJSON.optInt("bookType") == 1 && type == 5) {
                    DownloadManager2.getInstance().handleMessage(mJson);
                    return;
                }
                JSONObject dataJson = bookCatalogJSON.optJSONObject("data");
                bookDBType = bookCatalogJSON.optInt("type");
                if (dataJson != null) {
                    bookDBName = dataJson.optString("genreName");
                    bookDBId = dataJson.optInt("genreId");
                    bookDBMonthly = dataJson.optInt("orderId");
                }
            }

            // 版本
            int version = download_info.optInt("Version");
            boolean getDrmAuth = download_info.optBoolean("getDrmAuth", true);
            int bookId = download_info.getInt("FileId");
            String fileName = PATH.getBookPath(checkFileName(download_info.getString("FileName")));
            String downloadURL = download_info.getString("DownloadUrl");
            if (type == 2 && download_info.has("ChapterId")) {
                // 校验章节号
                download_info.getInt("ChapterId");
            }
            String feeURL = "";
            String price = charging.getString("Price");
            if (!price.equals("0"))
                feeURL = charging.getString("OrderUrl");
            BookDownloadManager downloadManager = BookDownloadManager.getInstance();
            // A completed download with a leftover partial record only drops the record and stops.
            // A completed one without such a record falls through to the existence check and is
            // opened.
            if (downloadManager.isDownloadComplete(fileName) && downloadManager.hasPartial(fileName)) {
                downloadManager.removePartial(fileName);
                return;
            }
            // Any existing file is opened with openBook, regardless of chapter and before the
            // storage checks.
            if (FILE.isExist(fileName)) {
                // 直接打开已存在的文件
                if (!APP.canBookOpen(fileName)) {
                    return;
                }
                APP.setCurrBook(fileName, 3);
                ChapterDownloadManager.openBook(fileName);
                return;
            }
            // 先判断存储空间是否可用
            if (!BookPathUtil.isSdcardReady()) {
                APP.showToast(APP.getAppContext().getResources().getString(R.string.tip_sdcard_error));
                return;
            }
            if (!BookPathUtil.hasEnoughStorage()) {
                APP.showToast(APP.getAppContext().getResources().getString(R.string.storage_not_min_freeSpcae));
                return;
            }
            JSONObject download = new JSONObject();
            download.put("bookId", bookId);
            download.put("filePathName", fileName);
            download.put("feeURL", feeURL);
            download.put("downloadURL", downloadURL);
            download.put("Version", version);
            download.put("getDrmAuth", getDrmAuth);
            download.put("bookCatalog", bookCatalogJSON);
            download.put("bookName", download_info.optString("FileName"));   //名字
            // The file at fileName is known to be missing at this point, so tryOpenExistingBook
            // can only take over through a database entry that points to another existing file, or
            // through a serialized copy.
            if (tryOpenExistingBook(false, bookId, download)) {
                return;
            }

            // No notShowToast entry is added here, since this path never reads NoToast.
            HashMap<String, Object> point = new HashMap<String, Object>();
            point.put("getDRMAuth", getDrmAuth);
            point.put("bookVersion", version);
            point.put("resourceName", bookDBName);
            point.put("resourceId", bookDBId);
            point.put("resourceType", bookDBType);
            point.put("resourceVersion", bookDBMonthly);
            String taskId = BookDownloadManager.getInstance().startDownload(bookId,
                    fileName, 0, feeURL, downloadURL, point);

            if (!BookDownloadManager.getInstance().isTaskRunning(taskId) && !BookDownloadManager.getInstance().isTaskPending(taskId)) {
                BookDownloadManager.showOpeningProgress(APP.getAppContext().getResources()
                        .getString(R.string.opening_tip), fileName);
            }
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("bid", bookId + "");
            params.put("cag", 0 + "");
            params.put("cid", 0 + "");           //章节id
            BEvent.event("down", params);
        } catch (Exception e) {
            // Failures here go to printStackTrace rather than the LOG helper.
            e.printStackTrace();
        }
    }

    /**
     * 小说批量下载
     */
    public boolean addChapterDownloadTask(final JSONObject json) {
        try {
            JSONObject data = json.getJSONObject("Data");

            // optString returns the catalog as text even when it arrives as a JSON object, and the
            // text is then reparsed. A bookType of 1 is forwarded and reported as handled by
            // returning true.
            String bookCatalog = data.optString("bookCatalog");
            if (!StringUtil.isEmpty(bookCatalog)) {
                JSONObject jsonData = new JSONObject(bookCatalog);
                int bookType = jsonData.optInt("bookType");
                if (bookType == 1) { // bookType为1时交由DownloadManager2处理
                    DownloadManager2.getInstance().handleMessage(json);
                    return true;
                }
            }

            // All batch fields are required; a missing one throws, and the method returns false.
            // StartIndex and EndIndex pass unchanged into the fee request.
            int startIndex = data.getInt("StartIndex");
            int endIndex = data.getInt("EndIndex");
            String price = data.getString("Price");
            int bookId = data.getInt("BookId");
            String payURL = data.getString("PayURL");
            String downloadURL = data.getString("DownloadURL");
            String fileName = data.getString("FileName");
            String bookPathName = PATH.getBookPath(checkFileName(fileName));
            // Unlike the single-download paths, the book file itself is not checked for existence.
            // Only the open-fail marker and a network are needed before the book and its cache
            // file are deleted.
            if (FILE.isExist(PATH.getBookNameCheckOpenFail(bookPathName)) && Device.getNetType() != -1) {
                FILE.delete(PATH.getBookCachePathNamePostfix(bookPathName));
                FILE.delete(bookPathName);
            }
            // The download URL is passed through the shelf sync before the chapter fee request.
            downloadURL = BookshelfSync.getInstance().getSyncUrl(downloadURL, bookId);
            // Returns true once the request is handed to ChapFeeManager, without waiting for the
            // fee outcome.
            ChapFeeManager.getInstance().requestChapFee(bookId, price, startIndex, endIndex, payURL, downloadURL, bookPathName);
            return true;
        } catch (Exception e) {
            LOG.e(e);
            return false;
        }
    }

    /**
     * 通知下载状态
     */
    protected void notifyDownloadStatus(CustomWebView webView, String action, Bundle bundle) {
        // Status changes become calls to the page's download_book_status script function with the
        // book id and a JSON status string. Nothing is sent when the book id is missing or 0, the
        // action is blank, or the web view has not enabled the download script.
        int bookId = bundle.getInt("bookid", 0);
        if (bookId == 0) {
            return;
        }
        if (StringUtil.isBlank(action)) {
            return;
        }
        if (webView == null || !webView.isEnableDownloadBookJS()) {
            return;//不存在开启js权限
        }
        // Each state action maps to a fixed status string. An action matching none of them is
        // ignored.
        if (action.equals("com.torbedor.iReader.download.Cancel")) {
            if (webView == null) {
                return;
            }
            webView.loadUrl("javascript:download_book_status(" + bookId + ",'{\"status\":\"download_cancel\"}')");
        } else if (action.equals("com.torbedor.iReader.download.Wait")) {
            if (webView == null) {
                return;
            }
            webView.loadUrl("javascript:download_book_status(" + bookId + ",'{\"status\":\"download_wait\"}')");
        } else if (action.equals("com.torbedor.iReader.download.Start")) {
            if (webView == null) {
                return;
            }
            webView.loadUrl("javascript:download_book_status(" + bookId + ",'{\"status\":\"download_start\"}')");
        } else if (action.equals("com.torbedor.iReader.download.Pause")) {
            if (webView == null) {
                return;
            }
            webView.loadUrl("javascript:download_book_status(" + bookId + ",'{\"status\":\"download_pause\"}')");
        } else if (action.equals("com.torbedor.iReader.download.Error")) {
            webView.loadUrl("javascript:download_book_status(" + bookId + ",'{\"status\":\"download_error\"}')");
        } else if (action.equals("com.torbedor.iReader.download.Finish")) {
            if (webView == null) {
                return;
            }
            webView.loadUrl("javascript:download_book_status(" + bookId + ",'{\"status\":\"download_finish\"}')");
        } else if (action.equals("com.torbedor.iReader.download.Change")) {
            // Progress is sent as the string form of the float percent, so 42.5 becomes "42.5" in
            // the data field.
            float percent = bundle.getFloat("percent", 0);
            JSONObject downloadStatus = new JSONObject();
            try {
                downloadStatus.put("status", "download_change");
                downloadStatus.put("data", String.valueOf(percent));
            } catch (Exception e) {
                return;
            }
            // WebJsBridge.lastClickTime is a static field used as the throttle clock. An update at
            // 1000 ms after one sent at 700 ms is dropped, while one at 1201 ms is sent and
            // becomes the new reference.
            long uptimeMillis = SystemClock.uptimeMillis();
            if (uptimeMillis > WebJsBridge.lastClickTime + 500) {
                WebJsBridge.lastClickTime = uptimeMillis;  //下载进度通知 500ms一次
            } else {
                return;
            }
            if (webView == null) {
                return;
            }
            webView.loadUrl("javascript:download_book_status(" + bookId + ",'" + downloadStatus.toString() + "')");
        }
    }

    /**
     * DialogUtil :是否重新下载
     */
    private void showRedownloadDialog(JSONObject download, String fileName) {
        // Two dialogs are possible. With no fee URL while the current activity is ActivityFee, a
        // download dialog is handled by BookDownloadListener. Otherwise the re-download dialog is
        // shown, and its BookDownloadFinishListener also receives the given path, which
        // tryOpenExistingBook passes as the serialized path; that path is empty when bookName has
        // no extension.
        String feeURL = download.optString("feeURL", "");
        if (StringUtil.isEmpty(feeURL)
                && APP.getCurrActivity() instanceof ActivityFee) {

            APP.showDialog(APP.getString(R.string.download_book),
                    APP.getString(R.string.down_chap2Pack), new BookDownloadListener(this), download);

        } else {
            APP.showDialog(APP.getString(R.string.re_download),
                    APP.getString(R.string.redown_exist_book),
                    new BookDownloadFinishListener(this, fileName, download), download);
        }
    }

    /**
     * 尽量打开已下载
     */
    private boolean tryOpenExistingBook(boolean nof, int bookID, JSONObject download) {
        // Acts only for a positive book id and a non-blank bookName. Returns true when it has
        // added the book to the shelf or shown a dialog, and false when the caller should go on to
        // download, including when writing the dialog data throws.
        if (download != null && bookID > 0) {
            String bookName = download.optString("bookName");
            if (!StringUtil.isBlank(bookName)) {
                String serializedPath = "";
                String ext = FILE.getExt(bookName);
                boolean serialize = false;
                // With an extension, the serialized path is the getValviVioBookDir directory plus
                // the renamed file. serialize records whether ReadOrderManager's config holds that
                // path, even if no file exists there.
                if (!StringUtil.isBlank(ext)) {
                    // Only the last occurrence of the extension text, the suffix, is swapped.
                    // "abc.txt" becomes "abc.zyepub", and "txt.txt" becomes "txt.zyepub".
                    int extIndex = bookName.lastIndexOf(ext);
                    String replacex2zy = extIndex < 0 ? bookName : bookName.substring(0, extIndex) + "zyepub";
                    serializedPath = PATH.getValviVioBookDir(bookID) + replacex2zy;
                    serialize = ReadOrderManager.getInstance().getConfig().exists(serializedPath);
                }
                String filePathName = download.optString("filePathName");

                // A database entry for this path and id whose type is not 24 redirects
                // filePathName to the entry's file. The download JSON is updated too, so the
                // dialog and the shelf step use the stored location.
                BookItem book_item = DBAdapter.getInstance().queryBook(filePathName, String.valueOf(bookID));
                if (book_item != null && book_item.mType != 24) {
                    if (!TextUtils.equals(filePathName, book_item.mFile)) {  // 避免重复置filePathName
                        filePathName = book_item.mFile;
                        try {
                            download.put("filePathName", filePathName);
                        } catch (Exception e) {
                            if (e != null)
                                LOG.e(e);
                        }
                    }
                }

                // Takes over when the plain file exists and nof is false, or when a serialized
                // copy exists on disk or in the config. With nof true, only the serialized copy
                // counts.
                if ((FILE.isExist(filePathName) && !nof)
                        || FILE.isExist(serializedPath)
                        || serialize) {
                    try {
                        // 如果是只用添加到书架bookId标识
                        if (download.optBoolean("jsonClientAddToBookshelfOnly", false)) {
                            // For a shelf-only request, the stored file is used when it exists and
                            // nof is false. Otherwise the serialized path is used, which is empty
                            // when bookName has no extension.
                            String bookPath = !FILE.isExist(filePathName) || nof ? serializedPath : filePathName;
                            addBookToShelf(bookID, bookPath, download.optString("downloadURL", ""), 0);
                            return true;
                        }
                        // The dialog data then carries the serialized path and a flag marking it
                        // as that kind of book.
                        if (FILE.isExist(serializedPath) || serialize) {
                            download.put("valviVioBookPath", serializedPath);
                            download.put("isValviVioBook", true);
                        }
                        showRedownloadDialog(download, serializedPath);
                        return true;
                    } catch (Exception e) {
                        if (e != null)
                            LOG.e(e);
                    }
                }
            }
        }
        return false;
    }


    /**
     * 将书籍添加到本地书架
     */
    private void addBookToShelf(int mBookID, String mFile, String mDownUrl, int mDownStatus) {
        // A book id already on the shelf counts as success, and no second entry is inserted.
        if (DBAdapter.getInstance().queryBookIDIsExist(mBookID)) {
            sendDownloadStatus(mBookID, true);
            return;
        }
        // The new entry takes its name and cover path from the file path, and its type from the
        // file extension through BookTypeResolver.
        BookItem item = new BookItem();
        item.mName = FILE.getNameNoPostfix(mFile);
        item.mCoverPath = PATH.getCoverPathName(mFile);
        item.mBookID = mBookID;
        item.mFile = mFile;
        item.mDownUrl = mDownUrl;
        // Read time is set to now. The download status is the caller's value (0 from
        // tryOpenExistingBook), the total size is 0, and the shelf class is the current class from
        // the general config.
        item.mReadTime = System.currentTimeMillis();
        item.mType = BookTypeResolver.getTypeByExt(FILE.getExt(mFile));
        item.mDownStatus = mDownStatus;
        item.mDownTotalSize = 0;
        item.mClass = ConfigMgr.getInstance().getGeneralConfig().mBookShlefCurrClass;
        // An insertBook result of 0 or more counts as success: a toast shows the name plus the
        // added suffix, and success is posted. A negative result posts failure.
        if (DBAdapter.getInstance().insertBook(item) >= 0) {
            APP.showToast(FILE.getNameNoPostfix(mFile) + LoadingText.ADDED_SUFFIX);
            sendDownloadStatus(mBookID, true);
        } else {
            sendDownloadStatus(mBookID, false);
        }
    }
}
