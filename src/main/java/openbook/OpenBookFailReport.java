/*
 * Builds a failure report for a book that could not be opened or appended to, from a parameter map
 * holding the scene reason, book id, book path and optional chapter data. The constructor copies
 * those values into fields. getLevel maps the numeric reason to a log level and sets a localized
 * tag, probing network or storage state for some reasons. collectFiles picks which logs, book
 * files and per-chapter resources to attach through the base class's addFile. Both overrides parse
 * sceneReason with Integer.valueOf, so it must hold a reason code written as digits.
 */
package openbook;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;

import bookfile.BookFileUtil;
import app.errorreport.ReportType;
import monitor.LogLevel;
import com.torbedor.iReader.core.drm.DrmPathResolver;
import report.BaseReport;
import report.ReportUtil;

import java.io.File;
import java.util.Map;

public class OpenBookFailReport extends BaseReport {

    /**
     * 打开书籍失败的场景原因
     */
    private String sceneReason;

    /**
     * 书籍id
     */
    private String bookId;

    /**
     * 书籍文件路径
     */
    private String bookPath;

    /**
     * True when the serialized-epub mark parameter equals 1. It selects the per-chapter branch in
     * collectBookFiles.
     */
    private boolean valviVio;

    public static final int FORMAT_VERSION = 2;

    public static final String BOOK_PATH_KEY = "bookPath";

    /**
     * Key for the chapter file path; it is read only for append failures.
     */
    public static final String CHAP_PATH_KEY = "chapPath";

    public static final String BOOK_ID_KEY = "book_id";

    public static final String CHAPTER_ID_KEY = "chapter_id";

    public static final String RES_TYPE_KEY = "res_type";

    public static final String SERIALIZED_EPUB_MARK_KEY = "serialized_epub_mark";

    public static final String IS_OPEN_BOOK_KEY = "isOpenBook";

    /** 场景原因 scene_reason 的取值 */
    public static final int REASON_DRM_NO_NET = 1;

    public static final int REASON_DRM_NET_ERROR = 2;

    public static final int REASON_NO_AUTHOR = 3;

    /**
     * Reasons 4 and 5 concern appending a chapter, and 6 and 7 concern opening a book. Within each
     * pair the handling is the same, and storage availability decides the level.
     */
    public static final int REASON_NO_SDCARD_APPEND = 4;

    public static final int REASON_APPEND_FAIL = 5;

    public static final int REASON_NO_SDCARD_OPEN = 6;

    public static final int REASON_OPEN_FAIL = 7;

    public static final int REASON_FATAL = 8;

    /**
     * The reads below use the params argument directly, so it must not be null.
     */
    public OpenBookFailReport(ReportType sceneType, Map<String, String> params) {
        super(sceneType, params);

        sceneReason = params.get(SCENE_REASON_KEY);
        bookPath = params.get(BOOK_PATH_KEY);
        bookId = params.get(BOOK_ID_KEY);

        final String valviVioMark = params.get(SERIALIZED_EPUB_MARK_KEY);
        try {
            // A missing or empty mark gives false without parsing. "1" gives true and "0" gives
            // false. Non-numeric text is caught below and also gives false.
            valviVio = !StringUtil.isEmpty(valviVioMark) && Integer.parseInt(valviVioMark) == 1;

        } catch (NumberFormatException e) {
            valviVio = false;
            LOG.E("log", e.getMessage());
        }
    }

    /**************Overridden Methods************/
    @Override
    public LogLevel getLevel() {
        // Reason 8 and unknown codes return without calling setTag, so any earlier tag stays as it
        // was.
        switch (Integer.valueOf(sceneReason)) {
            case REASON_DRM_NO_NET:
            case REASON_DRM_NET_ERROR:
                // This runs an external ping and waits for it, so getLevel can block the calling
                // thread. A failed probe is reported as the offline case at INFO.
                if (!ReportUtil.isNetworkAvailable()) {
                    setTag(APP.getString(R.string.open_book_drm_no_net));
                    return LogLevel.INFO;

                } else {
                    setTag(APP.getString(R.string.open_book_no_author));
                    return LogLevel.WARNING;
                }
            case REASON_NO_AUTHOR:
                setTag(APP.getString(R.string.open_book_no_author));
                return LogLevel.WARNING;
            case REASON_NO_SDCARD_APPEND:
            case REASON_APPEND_FAIL:
                // Without a ready storage card, the failure is put down to storage at INFO.
                // Otherwise it is reported as an append failure at WARNING.
                if (!ReportUtil.isSdCardReady()) {
                    setTag(APP.getString(R.string.open_book_no_sdcard));
                    return LogLevel.INFO;

                } else {
                    setTag(APP.getString(R.string.append_chap_fail));
                    return LogLevel.WARNING;
                }
            case REASON_NO_SDCARD_OPEN:
            case REASON_OPEN_FAIL:
                if (!ReportUtil.isSdCardReady()) {
                    setTag(APP.getString(R.string.open_book_no_sdcard));
                    return LogLevel.INFO;

                } else {
                    setTag(APP.getString(R.string.open_book_fail));
                    return LogLevel.WARNING;
                }
            case REASON_FATAL:
                return LogLevel.ERROR;
            default:
                return LogLevel.INFO;
        }
    }

    @Override
    public void collectFiles() {
        // Reasons 1 to 3 attach the monitor and HTTP channel log directories plus book files.
        // Reasons 4 and 5 attach the book and chapter files named in params. Reasons 6 and 7
        // attach only book files, and any other code attaches nothing.
        switch (Integer.valueOf(sceneReason)) {
            case REASON_DRM_NO_NET:
            case REASON_DRM_NET_ERROR:
            case REASON_NO_AUTHOR:
                String ebkLog = PATH.getMonitorLogPath();
                String httpErrLog = PATH.getMonitorHttpChannelErrLogPath();
                // Each directory is attached only if it exists. addFile also drops anything that
                // would push the total past the size cap.
                if (FILE.isDirExist(ebkLog)) {
                    addFile(new File(ebkLog));
                }
                if (FILE.isDirExist(httpErrLog)) {
                    addFile(new File(httpErrLog));
                }

                collectBookFiles();

                break;

            case REASON_NO_SDCARD_APPEND:
            case REASON_APPEND_FAIL:
                // Puts the book id back into params, because fillCommonParams runs earlier in
                // generate and blanks the same "book_id" key.
                putParam(BOOK_ID_KEY, bookId);

                if (FILE.isExist(bookPath)) {
                    addFile(new File(bookPath));
                }

                String chapPath = params.get(CHAP_PATH_KEY);
                if (FILE.isExist(chapPath)) {
                    addFile(new File(chapPath));
                }

                break;

            case REASON_NO_SDCARD_OPEN:
            case REASON_OPEN_FAIL:
                collectBookFiles();
                break;
            default:
                // do nothing

                break;
        }
    }

    /**************************Private Methods************************/
    private void collectBookFiles() {
        // Restores the book id, then parses it and, for serialized books, the chapter id. A
        // non-numeric or missing id makes parseInt throw, which ends collection early, including
        // the bookPath attachment at the end.
        final String id = bookId;
        putParam(BOOK_ID_KEY, id);

        int bid;
        // The chapter id stays 0 for non-serialized books, where only the book id is used.
        int cid = 0;

        try {
            bid = Integer.parseInt(bookId);
            if (valviVio) {
                cid = Integer.parseInt(params.get(CHAPTER_ID_KEY));
            }

        } catch (NumberFormatException e) {
            LOG.E("log", e.getMessage());
            return;
        }

        // Serialized books attach the resource directory, the chapter list, the cached chapter,
        // and the chapter-level and book-level DRM files for (bid, cid), each only when present.
        if (valviVio) {
            // serialized-epub书籍资源目录
            final String valviVioDir = PATH.getValviVioBookResDir(bid);
            if (BookFileUtil.isValviVioResExist(bid)) {
                addFile(new File(valviVioDir));
            }

            // 章节列表文件
            final String netEpubDir = PATH.getChapListPathName_New(bid);
            if (FILE.isExist(netEpubDir)) {
                addFile(new File(netEpubDir));
            }

            // serialized-epub-chap缓存路径
            final String scap = PATH.getValviVioChapPathName(bid, cid);
            if (FILE.isExist(scap)) {
                addFile(new File(scap));
            }

            // DRM相关路径
            final String cidDrm = DrmPathResolver.getChapterDrmPath(bid, cid);
            if (FILE.isExist(cidDrm)) {
                addFile(new File(cidDrm));
            }

            final String bookDrm = DrmPathResolver.getBookDrmPath(bid, cid);
            if (FILE.isExist(bookDrm)) {
                addFile(new File(bookDrm));
            }

        } else {
            // Here only emptiness is checked; addFile itself skips a path that does not exist.
            final String mainFile = DrmPathResolver.getBookPath(Integer.valueOf(bookId));
            if (!StringUtil.isEmpty(mainFile)) {
                addFile(new File(mainFile));
            }
        }

        // 书籍文件
        if (FILE.isExist(bookPath)) {
            // The raw bookPath from params is attached in both branches.
            addFile(new File(bookPath));
        }
    }
}
