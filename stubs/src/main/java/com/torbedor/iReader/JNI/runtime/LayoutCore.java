/*
 * Stand-in for the reader's native layout core (com.torbedor.iReader.JNI's renderer, a native
 * library that is not rebuilt here). The book screen feeds it chapter files, settings and
 * gestures: it keeps each chapter as plain text, pages through it as {@link core} lays it out,
 * keeps the catalog the screen gives it (a chapter it doesn't list is named by its file), and
 * answers with sane sizes. It draws no glyphs: the page bitmaps are blank, in the background
 * colour.
 */
package com.torbedor.iReader.JNI.runtime;

import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.JNI.engine.ZLError;
import com.torbedor.iReader.JNI.highlight.ICoreDrawCallback;
import com.torbedor.iReader.JNI.parser.ChapterItem;
import com.torbedor.iReader.JNI.ui.JNIEventCallback;
import com.torbedor.iReader.JNI.ui.JNITokenLoader;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.read.ui.BookView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class LayoutCore extends core {

    private final BookView view;
    private JNIEventCallback eventCallback;
    private JNITokenLoader tokenLoader;
    private ICoreDrawCallback drawCallback;
    private boolean opened;
    private boolean catalogOver = true;
    private boolean fineBook;
    private int netMaxChapterIndex = -1;
    private int scrollSpeed;
    private int scrollMode;
    private RectF ideaRect;
    /** The store book whose chapters are appended (their folder's name); 0 for a local book. */
    private int bookId;
    /** The chapter the reader was asked for, -1 when none. */
    private int neededChapter = -1;
    /** Whether the page goes to the last page of the chapter asked for (a turn back into it). */
    private boolean neededAtEnd;

    /** The message the reader's page reads as "the core needs this chapter" (arg1 book, arg2 chapter). */
    static final int MSG_NEED_DOWN_CHAP = 90009;

    public LayoutCore(BookView view) {
        this.view = view;
        if (view != null && view.getWidth() > 0) {
            width = view.getWidth();
            height = view.getHeight();
        }
    }

    /** The facts of a book file, read without opening it: its name and type by its ending. */
    public static Book_Property getFileBookProperty(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        String ext = dot >= 0 ? name.substring(dot + 1).toLowerCase() : "";
        int type = "epub".equals(ext) ? 2 : 1;
        return new Book_Property(dot > 0 ? name.substring(0, dot) : name, type, 0);
    }

    // ---- opening

    /**
     * Adds a chapter from a file: a text file as it is, an EPUB's xhtml files with their tags
     * dropped. A chapter of a store's chapter book is the one its file names, any other the
     * chapter the reader was asked for, else the one after the last. A store book's chapter that
     * is not on the device opens the book without it and is asked for (message 90009). On failure
     * the error says why and false comes back.
     */
    public boolean appendChap(String file, int type, ZLError error) {
        File chapter = new File(file);
        String folder = chapter.getParentFile() == null ? "" : chapter.getParentFile().getName();
        if (folder.matches("[0-9]+")) {
            // a store book's chapters lie in its book's folder
            bookId = Integer.parseInt(folder);
        }
        int index = file.startsWith(PATH.getChapDir()) ? PATH.getChapIDByChapPathName(file)
                : neededChapter >= 0 ? neededChapter : chapterTexts.size();
        if (bookId > 0 && index >= 0 && !chapter.exists()) {
            opened = true;
            onNeedChapter(index);
            return true;
        }
        try {
            String text = file.toLowerCase().endsWith(".epub") ? readEpub(file) : read(new FileInputStream(file));
            while (chapterTexts.size() <= index) {
                chapterTexts.add(null);
            }
            chapterTexts.set(index, text);
            if (catalogItem(index) == null) {
                // a chapter the catalog doesn't list is named by its file, in its place
                int at = 0;
                while (at < catalog.size() && catalog.get(at).getChapIndex() < index) {
                    at++;
                }
                catalog.add(at, new ChapterItem(new File(file).getName(), index));
            }
            opened = true;
            return true;
        } catch (IOException e) {
            openError = new ZLError(2, e.getMessage());
            if (error != null) {
                error.code = openError.code;
                error.msg = openError.msg;
            }
            return false;
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            StringBuilder sb = new StringBuilder();
            byte[] buf = new byte[8192];
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            sb.append(out.toString("UTF-8"));
            return sb.toString();
        } finally {
            in.close();
        }
    }

    private static String readEpub(String file) throws IOException {
        ZipFile zip = new ZipFile(file);
        try {
            StringBuilder sb = new StringBuilder();
            List<? extends ZipEntry> entries = java.util.Collections.list(zip.entries());
            for (ZipEntry e : entries) {
                String n = e.getName().toLowerCase();
                if (n.endsWith(".xhtml") || n.endsWith(".html") || n.endsWith(".htm")) {
                    sb.append(read(zip.getInputStream(e)).replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim()).append('\n');
                }
            }
            return sb.toString();
        } finally {
            zip.close();
        }
    }

    public boolean isBookOpened() {
        return opened;
    }

    public void cancelOpen() {
        opened = false;
    }

    public void close() {
        opened = false;
        chapterTexts.clear();
        catalog.clear();
        chapIndex = 0;
        pageIndex = 0;
    }

    public ZLError getOpenError() {
        return openError;
    }

    public ZLError getLastError() {
        return lastError;
    }

    /** The open book's facts: a store book's id is its chapters' folder (0 for a local book). */
    public Book_Property getBookProperty() {
        Book_Property property = new Book_Property(getChapterNameCur(), 1, 0);
        property.setProperty(Book_Property.PROPERTY_KEY_BOOK_ID, bookId);
        return property;
    }

    public void setEventCallback(JNIEventCallback callback) {
        eventCallback = callback;
    }

    public void setTokenLoader(JNITokenLoader loader) {
        tokenLoader = loader;
    }

    public void setCoreDrawCallback(ICoreDrawCallback callback) {
        drawCallback = callback;
    }

    /** A chapter the book lacks is one not appended yet. */
    public boolean isMissingChap(int chapterIndex) {
        return chapterText(chapterIndex) == null;
    }

    public void notifyDownLoadChapFinish(boolean success) {
        if (!success) {
            lastError = new ZLError(3, "chapter download failed");
        } else if (chapterText(neededChapter) != null) {
            // the chapter asked for came: the page goes there
            chapIndex = neededChapter;
            pageIndex = neededAtEnd ? pageCount(chapIndex) - 1 : 0;
        }
        neededChapter = -1;
        neededAtEnd = false;
    }

    /**
     * Asks the reader's page (the event callback, whose handler reads it) for a chapter of a store
     * book that is not on the device: message 90009 with the book id and the chapter index.
     */
    @Override
    protected void onNeedChapter(int chapterIndex) {
        if (bookId <= 0 || !(eventCallback instanceof Handler.Callback)) {
            return;
        }
        neededChapter = chapterIndex;
        neededAtEnd = false;
        new Handler(Looper.getMainLooper(), (Handler.Callback) eventCallback)
                .obtainMessage(MSG_NEED_DOWN_CHAP, bookId, chapterIndex).sendToTarget();
    }

    public void reloadChapterPatchItem(boolean reload) {
    }

    public void setFineBook(boolean fine) {
        fineBook = fine;
    }

    public void setNetMaxChapterIndex(int index) {
        netMaxChapterIndex = index;
    }

    public boolean isHtmlFeePageCur() {
        return false;
    }

    public boolean isTwoPage() {
        return false;
    }

    public boolean isCurtPageSupportWriteIdea() {
        return opened;
    }

    public boolean isTempChapterPosition(String position) {
        return false;
    }

    public String[] getUnSupportFonts() {
        return new String[0];
    }

    // ---- catalog

    public void addCatalogStart(int type, int version) {
        catalog.clear();
        catalogOver = false;
    }

    public void addCatalogItem(String name, int wordCount, int chapIndex, int editVersion, boolean deleted) {
        ChapterItem item = new ChapterItem(name, chapIndex);
        item.mWordCount = wordCount;
        catalog.add(item);
    }

    public void addCatalogData(int chapIndex, int level, String[] files, int[] words, int[] sizes) {
        addCatalogData(chapIndex, level, files, words);
    }

    public void addCatalogData(int chapIndex, int level, String[] files, int[] words) {
        for (ChapterItem item : catalog) {
            if (item.getChapIndex() == chapIndex) {
                item.mLevel = level;
            }
        }
    }

    public void addCatalogOver() {
        catalogOver = true;
    }

    public void clearCatalogList() {
        catalog.clear();
    }

    public int getCatalogCount() {
        return catalog.size();
    }

    /** The catalog entry at index (0 first), or null. */
    public ChapterItem getCatalogItem(int index) {
        return index >= 0 && index < catalog.size() ? catalog.get(index) : null;
    }

    public void setCatalogStatus(boolean over) {
        catalogOver = over;
    }

    public void setCatalogUpdated() {
    }

    // ---- where the page is

    public int getPageMinChapterIndex() {
        return chapIndex;
    }

    public int getPageMaxChapterIndex() {
        return chapIndex;
    }

    public String getPageMinPosition() {
        return createPosition(chapIndex, pageIndex * charsPerPage(), false);
    }

    public String getPageMaxPosition() {
        return createPosition(chapIndex, (pageIndex + 1) * charsPerPage() - 1, false);
    }

    /** The share of the chapter read at the page's start, 0 to 1. */
    public float getPageMinPercentInChapter() {
        int pages = pageCount(chapIndex);
        return pages == 0 ? 0f : pageIndex / (float) pages;
    }

    public float getPageMaxPercentInChapter() {
        int pages = pageCount(chapIndex);
        return pages == 0 ? 0f : (pageIndex + 1) / (float) pages;
    }

    public boolean hasPrevPage() {
        return pageIndex > 0 || chapIndex > 0;
    }

    public boolean onNextPage(int x, int y) {
        if (hasNextPageThisChap()) {
            pageIndex++;
            return true;
        }
        if (chapterText(chapIndex + 1) != null) {
            chapIndex++;
            pageIndex = 0;
            return true;
        }
        return askForChapter(chapIndex + 1, false);
    }

    public boolean onPrevPage(int x, int y) {
        if (pageIndex > 0) {
            pageIndex--;
            return true;
        }
        if (chapterText(chapIndex - 1) != null) {
            chapIndex--;
            pageIndex = pageCount(chapIndex) - 1;
            return true;
        }
        return askForChapter(chapIndex - 1, true);
    }

    /**
     * A turn into a chapter the catalog lists but the book hasn't got: the reader is asked for it
     * (as {@link #onGotoPosition} asks), and the page goes to its first page, or on a turn back its
     * last, when it comes. False when the catalog lists no such chapter.
     */
    private boolean askForChapter(int chapterIndex, boolean atEnd) {
        if (catalogItem(chapterIndex) == null) {
            return false;
        }
        onNeedChapter(chapterIndex);
        neededAtEnd = atEnd;
        return true;
    }

    // ---- gestures: a tap on the right third or a fling to the left turns on, on the left third or
    // a fling to the right back; a tap in the middle third is left to the reader (its menu)

    public boolean onSingleTap(int x, int y) {
        // the tap is in the view's coordinates
        int w = view != null && view.getWidth() > 0 ? view.getWidth() : width;
        if (x > w / 3 && x < w * 2 / 3) {
            return false;
        }
        return x > w / 2 ? onNextPage(x, y) : onPrevPage(x, y);
    }

    public boolean onFliping(int x1, int y1, int x2, int y2, float vx, float vy) {
        return x2 < x1 ? onNextPage(x2, y2) : onPrevPage(x2, y2);
    }

    public boolean onScroll(int x1, int y1, int x2, int y2, float dx, float dy) {
        return false;
    }

    public boolean onLongPress(int x, int y) {
        return false;
    }

    public boolean onTouchEventBeforeGST(int x, int y, int tx, int ty, int action) {
        return false;
    }

    public boolean onTouchEventAfterGST(int x, int y, int tx, int ty, int action) {
        return false;
    }

    public boolean onKey(int keyCode, int action) {
        if (action != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            return onNextPage(0, 0);
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            return onPrevPage(0, 0);
        }
        return false;
    }

    public void onRefreshInfobar() {
    }

    // ---- auto scroll

    public void onStopAutoScroll() {
        mIsAutoScrolling = false;
    }

    public void onSuspendAutoScroll() {
        mIsAutoScrolling = false;
    }

    public void onResumeAutoScroll() {
        mIsAutoScrolling = true;
    }

    public void setConfigScrollSpeed(int speed) {
        scrollSpeed = speed;
    }

    public void setConfigScrollMode(int mode) {
        scrollMode = mode;
    }

    // ---- highlights: plain text pages carry none

    public String getHighlightContent(int start, int end) {
        return getPageContent();
    }

    public boolean isHighlightOverlap(int side) {
        return false;
    }

    public void exitHighlight() {
    }

    public void clearHighlightItems() {
    }

    public void editHighlightItem(long id, int oldType, int newType) {
    }

    public void highlightParagraph(int groupIndex) {
    }

    public int getHighlightParagraphChapterIndex() {
        return chapIndex;
    }

    public int getHighlightParagraphID() {
        return 0;
    }

    public int getHighlightParagraphSrcOff() {
        return 0;
    }

    // ---- more settings

    public void setConfigMargin(int left, int top, int right, int bottom) {
    }

    public void setConfigInfobarH(int height) {
    }

    public void setConfigInfobarH(int top, int bottom) {
    }

    public void setConfigInfobarFontSize(int size) {
    }

    public void setConfigDefFontSize(int size) {
    }

    public void setConfigMiddleRidge(int width) {
    }

    public void setConfigLowMemory(boolean low) {
    }

    public void setConfigActiveImageBorder(float border) {
    }

    public void setIsMainTextUseSystemFont(boolean system) {
    }

    public void setEnableSerialFullProgress(boolean enable) {
    }

    public void setForceFullscreenBgContainLayout(boolean force) {
    }

    public void setInformationIdeaRectParam(RectF rect) {
        ideaRect = rect;
    }
}
