/*
 * Stand-in for the reader's native layout core (the renderer behind com.torbedor.iReader.JNI,
 * a native library that is not rebuilt here). It keeps the layout settings the reader gives it and
 * lays a book's chapters out as plain text pages: a page holds as many characters as fit the
 * view's size at the font size and line spacing. Positions are "chapter:offset" texts.
 */
package com.torbedor.iReader.JNI;

import android.graphics.Bitmap;

import com.torbedor.iReader.JNI.engine.ZLError;
import com.torbedor.iReader.JNI.parser.BookInfo;
import com.torbedor.iReader.JNI.parser.ChapterItem;
import com.torbedor.iReader.JNI.ui.JNISearchCallback;

import java.util.ArrayList;
import java.util.List;

public class core {

    /** The chapters' texts by index (0 first), null for a chapter the book hasn't got yet. */
    protected final List<String> chapterTexts = new ArrayList<String>();
    protected final List<ChapterItem> catalog = new ArrayList<ChapterItem>();
    protected int width = 720;
    protected int height = 1280;
    protected int fontSize = 36;
    protected float lineSpacePer = 1.2f;
    protected float sectSpacePer;
    protected int fontColor = 0xFF000000;
    protected int bgColor = 0xFFFFFFFF;
    protected String bgImgPath;
    protected int effectMode;
    protected int enableFlag;
    protected int[] padding = new int[4];
    protected boolean verticalLayout;
    protected int language;
    protected int chapIndex;
    protected int pageIndex;
    protected BookInfo bookInfo;
    protected ZLError lastError;
    protected ZLError openError;
    public boolean mIsAutoScrolling;

    // ---- positions

    public static String createPosition(int chapterIndex, int offset, boolean temp) {
        return chapterIndex + ":" + offset;
    }

    public static int getPositionChapIndex(String position) {
        try {
            return Integer.parseInt(position.substring(0, position.indexOf(':')));
        } catch (Exception e) {
            return -1;
        }
    }

    static int getPositionOffset(String position) {
        try {
            return Integer.parseInt(position.substring(position.indexOf(':') + 1));
        } catch (Exception e) {
            return 0;
        }
    }

    public static int comparePosition(String a, String b) {
        int c = getPositionChapIndex(a) - getPositionChapIndex(b);
        return c != 0 ? c : getPositionOffset(a) - getPositionOffset(b);
    }

    /** How far into the book the position is, 0 to 1. */
    public float getPositionPercent(String position) {
        int chapters = chapterTexts.size();
        if (chapters == 0) {
            return 0f;
        }
        int chap = Math.max(0, getPositionChapIndex(position));
        int len = chapterText(chap) != null ? Math.max(1, chapterText(chap).length()) : 1;
        return (chap + Math.min(1f, getPositionOffset(position) / (float) len)) / chapters;
    }

    /** How far into the book the page on screen is, 0 to 1. */
    public float getPositionPercent() {
        return getPositionPercent(getPosition());
    }

    /** The text of the chapter (0 first), null when the book hasn't got it. */
    protected String chapterText(int chap) {
        return chap >= 0 && chap < chapterTexts.size() ? chapterTexts.get(chap) : null;
    }

    public boolean isTempChapterCur() {
        return false;
    }

    // ---- pages

    /** Characters on one page at the current size and font. */
    protected int charsPerPage() {
        int w = Math.max(1, width - padding[0] - padding[2]);
        int h = Math.max(1, height - padding[1] - padding[3]);
        int perLine = Math.max(1, w / Math.max(1, fontSize));
        int lines = Math.max(1, (int) (h / (Math.max(1, fontSize) * Math.max(1f, lineSpacePer))));
        return perLine * lines;
    }

    protected int pageCount(int chap) {
        if (chapterText(chap) == null) {
            return 0;
        }
        return Math.max(1, (chapterText(chap).length() + charsPerPage() - 1) / charsPerPage());
    }

    public int getBookPageCount() {
        int n = 0;
        for (int i = 0; i < chapterTexts.size(); i++) {
            n += pageCount(i);
        }
        return n;
    }

    public boolean isDividePageFinished() {
        return true;
    }

    public int getPageIndexCur() {
        return pageIndex;
    }

    public int getChapIndexCur() {
        return chapIndex;
    }

    public String getPosition() {
        return createPosition(chapIndex, pageIndex * charsPerPage(), false);
    }

    public boolean isPositionInCurPage(String position) {
        if (getPositionChapIndex(position) != chapIndex) {
            return false;
        }
        int off = getPositionOffset(position);
        return off >= pageIndex * charsPerPage() && off < (pageIndex + 1) * charsPerPage();
    }

    /** The text of the page on screen. */
    public String getPageContent() {
        String text = chapterText(chapIndex);
        if (text == null) {
            return "";
        }
        int start = Math.min(text.length(), pageIndex * charsPerPage());
        return text.substring(start, Math.min(text.length(), start + charsPerPage()));
    }

    public boolean hasNextPageThisChap() {
        return pageIndex + 1 < pageCount(chapIndex);
    }

    public boolean hasPrevPageThisChap() {
        return pageIndex > 0;
    }

    public boolean onGotoPosition(String position) {
        int chap = getPositionChapIndex(position);
        if (chapterText(chap) == null) {
            lastError = new ZLError(1, "no such position " + position);
            if (chap >= 0) {
                onNeedChapter(chap);
            }
            return false;
        }
        chapIndex = chap;
        pageIndex = Math.min(pageCount(chap) - 1, getPositionOffset(position) / charsPerPage());
        return true;
    }

    /** The book has not got the chapter (0 first) yet: the reader is asked for it (LayoutCore). */
    protected void onNeedChapter(int chapterIndex) {
    }

    /** Jumps to a share of the book (0 to 1): the chapter and the page at that share. */
    public boolean onGotoPercent(float percent) {
        int chapters = chapterTexts.size();
        if (chapters == 0) {
            return false;
        }
        float at = Math.max(0f, Math.min(1f, percent)) * chapters;
        int chap = Math.min(chapters - 1, (int) at);
        int len = chapterText(chap) == null ? 0 : chapterText(chap).length();
        return onGotoPosition(createPosition(chap, (int) ((at - chap) * len), false));
    }

    /** Jumps to a page counted from the book's start (0 first). */
    public boolean onGotoPage(int bookPageIndex) {
        int n = bookPageIndex;
        for (int i = 0; i < chapterTexts.size(); i++) {
            if (n < pageCount(i)) {
                return onGotoPosition(createPosition(i, n * charsPerPage(), false));
            }
            n -= pageCount(i);
        }
        lastError = new ZLError(1, "no such page " + bookPageIndex);
        return false;
    }

    public void onRefreshPage(boolean reload) {
    }

    public void applyConfigChange() {
        pageIndex = Math.min(pageIndex, Math.max(0, pageCount(chapIndex) - 1));
    }

    public void reloadTurnEffect() {
    }

    // ---- chapters

    /** The chapter's name in the catalog, "" when the catalog lists no such chapter. */
    protected String chapterName(int chap) {
        ChapterItem item = catalogItem(chap);
        return item == null ? "" : item.getName();
    }

    /** The catalog's entry of the chapter (0 first), null when it lists none. */
    protected ChapterItem catalogItem(int chap) {
        for (ChapterItem item : catalog) {
            if (item.getChapIndex() == chap) {
                return item;
            }
        }
        return null;
    }

    public String getChapterNameCur() {
        return chapterName(chapIndex);
    }

    public String getChapterNameByPosition(String position) {
        return chapterName(getPositionChapIndex(position));
    }

    public String getChapterNameByPercent(float percent) {
        int chap = (int) (percent * chapterTexts.size());
        return chapterName(Math.min(chapterTexts.size() - 1, Math.max(0, chap)));
    }

    public String getChapterNameByPageIndex(int bookPageIndex) {
        int n = 0;
        for (int i = 0; i < chapterTexts.size(); i++) {
            n += pageCount(i);
            if (bookPageIndex < n) {
                return chapterName(i);
            }
        }
        return "";
    }

    public ChapterItem getCatalogItemCur() {
        return catalogItem(chapIndex);
    }

    public BookInfo getBookInfo() {
        return bookInfo;
    }

    /**
     * The version stored in a serialized-epub resource package. The package format is the native
     * core's own and is not read here, so every package counts as version 0 (unknown).
     */
    public static int getSerialEpubPubResVersion(String resPath) {
        return 0;
    }

    // ---- html pages

    /**
     * The text of an html page (its tags dropped, paragraphs kept as lines) that fits above the
     * given height, laid out as plain text at the current font size and line spacing; null
     * without a page.
     */
    public String extractHtmlContentAbove(com.torbedor.iReader.JNI.ui.JNIHtmlItem item, float height) {
        if (item == null || item.htmlData == null) {
            return null;
        }
        String html;
        try {
            html = new String(item.htmlData, "utf-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return null;
        }
        int body = html.indexOf("<body");
        if (body >= 0) {
            html = html.substring(body);
        }
        String text = html.replaceAll("(?i)</(p|h[1-6]|div)>|<br\\s*/?>", "\n").replaceAll("<[^>]*>", "")
                .replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&").trim();
        int w = Math.max(1, width - padding[0] - padding[2]);
        int perLine = Math.max(1, w / Math.max(1, fontSize));
        int lines = Math.max(0, (int) (height / (Math.max(1, fontSize) * Math.max(1f, lineSpacePer))));
        StringBuilder out = new StringBuilder();
        for (String line : text.split("\n")) {
            line = line.trim();
            if (line.length() == 0) {
                continue;
            }
            int need = (line.length() + perLine - 1) / perLine;
            if (need > lines) {
                out.append(line, 0, lines * perLine);
                break;
            }
            out.append(line).append('\n');
            lines -= need;
        }
        return out.toString().trim();
    }

    // ---- text

    /** The plain text core has no simplified/traditional tables: the text stays. */
    public static String convertStrFanJian(String text, int mode) {
        return text;
    }

    public static String getPinYinStr(String text) {
        return text;
    }

    // ---- search and highlight (plain text has no marks)

    /** Search flags: after the position, before it, or the whole book. */
    public static final int SEARCH_FORWARD = 0, SEARCH_BACK = 1, SEARCH_ALL = 2;
    private static final int HIT_CONTEXT = 20;
    protected JNISearchCallback searchCallback;

    public void setSearchCallback(JNISearchCallback callback) {
        searchCallback = callback;
    }

    /**
     * Finds the keywords in the chapters' text and reports each hit, with some text around it,
     * to the search callback: after position (forward), before it (back), or everywhere (all).
     */
    public void searchText(String keywords, String position, int flag) {
        JNISearchCallback cb = searchCallback;
        if (cb == null || keywords == null || keywords.length() == 0) {
            return;
        }
        cb.onSearchStart();
        boolean found = false;
        for (int chap = 0; chap < chapterTexts.size(); chap++) {
            String text = chapterTexts.get(chap);
            for (int at = text.indexOf(keywords); at >= 0; at = text.indexOf(keywords, at + 1)) {
                String hit = createPosition(chap, at, false);
                int c = position == null ? 1 : comparePosition(hit, position);
                if ((flag == SEARCH_FORWARD && c <= 0) || (flag == SEARCH_BACK && c >= 0)) {
                    continue;
                }
                int from = Math.max(0, at - HIT_CONTEXT);
                int to = Math.min(text.length(), at + keywords.length() + HIT_CONTEXT);
                cb.onFind(hit, createPosition(chap, at + keywords.length(), false), text.substring(from, to));
                found = true;
            }
        }
        cb.onSearchEnd(found);
    }

    public void exitSearch() {
    }

    /** Stretches the selection to a point; plain text pages select nothing. */
    public boolean highlightTo(float x, float y, boolean retData) {
        return false;
    }

    public boolean highlightSect(float x, float y) {
        return false;
    }

    public boolean highlightRect(float x1, float y1, float x2, float y2, boolean retData) {
        return false;
    }

    public boolean highlightPoint(float x, float y) {
        return false;
    }

    /** Turns the page while selecting; true when it turned. */
    public boolean onHighlightPrevPage() {
        if (pageIndex > 0) {
            pageIndex--;
            return true;
        }
        return false;
    }

    public boolean onHighlightNextPage() {
        if (hasNextPageThisChap()) {
            pageIndex++;
            return true;
        }
        return false;
    }

    // ---- bitmaps of the page

    public Bitmap getBgBitmap() {
        Bitmap b = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        b.eraseColor(bgColor);
        return b;
    }

    public Bitmap getFontBitmap() {
        return Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
    }

    // ---- settings

    public void setConfigFontSize(int size) {
        fontSize = size;
    }

    public void setConfigFontColor(int color) {
        fontColor = color;
    }

    public void setConfigBg(int color, String imgPath, boolean useImg) {
        bgColor = color;
        bgImgPath = useImg ? imgPath : null;
    }

    public void setConfigEnableFlag(int flag) {
        enableFlag = flag;
    }

    public void setConfigLineSpacePer(float per) {
        lineSpacePer = per;
    }

    public void setConfigLineSpaceInnerPer(float per) {
    }

    public void setConfigSectSpacePer(float per) {
        sectSpacePer = per;
    }

    public void setConfigSectSpaceInnerPer(float per) {
    }

    public void setConfigPadding(int left, int top, int right, int bottom) {
        padding = new int[]{left, top, right, bottom};
    }

    public void setConfigIsVerticalLayout(boolean vertical) {
        verticalLayout = vertical;
    }

    public void setConfigFontFamily(String family) {
    }

    public void setConfigFontEnFamily(String family) {
    }

    public void setConfigEffectMode(int mode) {
        effectMode = mode;
    }

    public int getcurrentEffectMode() {
        return effectMode;
    }

    public void setConfigLanguage(int language) {
        this.language = language;
    }

    public int getLanguageMode() {
        return language;
    }

    public void setPhoneCurtTime(String time) {
    }

    public void setMinMoveDistance(int distance) {
    }

    /** The server's time (seconds) and the phone's, kept for the chapter tokens' time checks. */
    protected static long sServerTime;
    protected static long sPhoneTime;

    /** Takes the server's timestamp (seconds, as text); 0 when taken, -1 when it is no number. */
    public static int setMemTime(String serverTimeStamp) {
        try {
            sServerTime = Long.parseLong(serverTimeStamp.trim());
            return 0;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** Takes the phone's time (seconds); 0 when taken, -1 when it is not positive. */
    public static int setPhoneCurtTime(long seconds) {
        if (seconds <= 0) {
            return -1;
        }
        sPhoneTime = seconds;
        return 0;
    }
}
