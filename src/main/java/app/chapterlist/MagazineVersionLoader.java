/*
 * Keeps a per-magazine chapter list as an XML file on disk and refreshes it over HTTP.
 * requestUpdate sends the cached version number and downloads the reply to a temp file beside the
 * cache. The HTTP listener parses both files with VersionXmlHandler, writeCache merges them and
 * rewrites the cache through the same temp path, and notifyUpdate reports the result.
 * readCachedVersion and startBackgroundLoad only read the cache, the latter on its own thread.
 * cancel sets a flag that every later parse, write and notification checks, so a cancelled load
 * reports nothing.
 */
package app.chapterlist;

import android.util.Xml;

import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.net.HttpRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.DefaultHandler2;
import org.xmlpull.v1.XmlSerializer;

public class MagazineVersionLoader {
    /**
     * Set under the lock by startBackgroundLoad and cleared by BackgroundLoadTask after it
     * reports; volatile so the worker's reset is visible to the next call.
     */
    volatile boolean loading = false;
    private ChapterListCallback listener;
    private ChapterListCallback updateListener;
    int magazineId;
    String cachePath;
    /**
     * Set by requestUpdate to cachePath plus TEMP_SUFFIX; it holds first the downloaded reply,
     * then the rewritten cache before the rename.
     */
    String tempPath;
    private HttpRequest httpRequest;
    /**
     * Set by cancel and cleared only in requestUpdate; while true, parsing returns null,
     * writeCache renames nothing and no listener is called.
     */
    private boolean cancelled;
    private static final String TEMP_SUFFIX = ".ifix";

    public MagazineVersionLoader() {
    }

    /**
     * Does nothing when Device.getNetType() returns -1. cancel() aborts any earlier request, and
     * the flag is reset right after, so the new download starts uncancelled.
     */
    public void requestUpdate(int magazineId, int volumeId) {
        if (Device.getNetType() == -1) {
            return;
        }
        this.magazineId = magazineId;
        int versionNum = 0;
        this.cachePath = getChapListPath(magazineId);
        // Without a cached file the volume id is sent as 0, whatever the caller passed.
        if (!FILE.isExist(this.cachePath)) {
            volumeId = 0;
        }
        this.tempPath = this.cachePath + TEMP_SUFFIX;
        // A leftover temp file is removed so the later parse sees only this reply.
        FILE.delete(this.tempPath);
        cancel();
        this.cancelled = false;
        this.httpRequest = new HttpRequest();
        this.httpRequest.setOnHttpEventListener(new MagazineHttpListener(this));
        // The cached version number goes into the vs parameter, e.g. a cache holding vs 3 sends
        // vs=3. With no cache it stays 0; an unreadable cache also reports a failure to the
        // listener.
        VersionXmlHandler cachedHandler = parseCacheFile(this.cachePath);
        if (cachedHandler != null) {
            versionNum = cachedHandler.versionNum;
        }
        // The local copy and null check skip the download if cancel has cleared the field in the
        // meantime.
        HttpRequest httpRequest = this.httpRequest;
        if (httpRequest != null) {
            httpRequest.download(buildUrl(magazineId, volumeId, versionNum), this.tempPath);
        }
    }

    /**
     * Parses on the caller's thread and also repoints magazineId and cachePath, which later writes
     * and callbacks use.
     */
    public MagazineVersionLoader.VersionXmlHandler readCachedVersion(int magazineId) {
        this.magazineId = magazineId;
        this.cachePath = getChapListPath(magazineId);
        return parseCacheFile(this.cachePath);
    }

    /**
     * The flag is checked under the lock so two calls cannot both start a thread; a call made
     * during a load only updates magazineId and cachePath.
     */
    public synchronized void startBackgroundLoad(int magazineId) {
        this.magazineId = magazineId;
        this.cachePath = getChapListPath(magazineId);
        if (!this.loading) {
            this.loading = true;
            new Thread(new BackgroundLoadTask(this)).start();
        }
    }

    public synchronized void setListener(ChapterListCallback callback) {
        this.listener = callback;
    }

    public synchronized void setUpdateListener(ChapterListCallback callback) {
        this.updateListener = callback;
    }

    /**
     * Works with no request pending too; the flag stays set until the next requestUpdate.
     */
    public synchronized void cancel() {
        this.cancelled = true;
        HttpRequest httpRequest = this.httpRequest;
        if (httpRequest != null) {
            httpRequest.abort();
        }
        this.httpRequest = null;
    }

    /**
     * Writes the merged list to tempPath, overwriting the downloaded reply, then renames it over
     * cachePath. Returns without writing when the new handler is null, the load is cancelled or
     * the new list is empty, so an empty reply leaves the cache as it is.
     */
    void writeCache(VersionXmlHandler vHandller, VersionXmlHandler oldTHandler) {
        if (vHandller != null && !this.cancelled) {
            if (vHandller.books != null && vHandller.books.size() == 0) {
                return;
            }
            BookInfo2 newestBook = vHandller.newestBook;
            ArrayList<BookInfo2> arrayList = new ArrayList<>();
            // books of the previous list are only kept while it has the same version
            if (oldTHandler != null && oldTHandler.books != null && !oldTHandler.books.isEmpty() && vHandller.version.equals(oldTHandler.version)) {
                // For example, 5 cached books and 2 new ones with equal ver text give 7 books, old
                // ones first.
                arrayList.addAll(oldTHandler.books);
            }
            if (vHandller.books != null && !vHandller.books.isEmpty()) {
                arrayList.addAll(vHandller.books);
            }
            // If the reply had no newest element, the old list's newest entry is carried over.
            if (newestBook == null && oldTHandler != null) {
                newestBook = oldTHandler.newestBook;
            }
            int size = arrayList.size();
            if (size != 0) {
                FileOutputStream fileOutputStream = null;
                try {
                    File file = new File(this.tempPath);
                    file.createNewFile();
                    fileOutputStream = new FileOutputStream(file);
                    XmlSerializer newSerializer = Xml.newSerializer();
                    newSerializer.setOutput(fileOutputStream, "UTF-8");
                    newSerializer.startDocument("UTF-8", Boolean.valueOf(false));
                    newSerializer.startTag(null, VersionXmlHandler.TAG_RESULT);
                    newSerializer.startTag(null, "code");
                    newSerializer.text(vHandller.resultCode);
                    newSerializer.endTag(null, "code");
                    newSerializer.startTag(null, "msg");
                    newSerializer.text("");
                    newSerializer.endTag(null, "msg");
                    newSerializer.startTag(null, VersionXmlHandler.TAG_VS);
                    newSerializer.text(String.valueOf(vHandller.versionNum));
                    newSerializer.endTag(null, VersionXmlHandler.TAG_VS);
                    newSerializer.startTag(null, VersionXmlHandler.TAG_NEWEST);
                    if (newestBook != null) {
                        newSerializer.startTag(null, VersionXmlHandler.TAG_VID);
                        newSerializer.text(newestBook.vid);
                        newSerializer.endTag(null, VersionXmlHandler.TAG_VID);
                        newSerializer.startTag(null, VersionXmlHandler.TAG_DT);
                        newSerializer.text(newestBook.date);
                        newSerializer.endTag(null, VersionXmlHandler.TAG_DT);
                    }
                    newSerializer.endTag(null, VersionXmlHandler.TAG_NEWEST);
                    newSerializer.startTag(null, "data");
                    for (int i = 0; i < size; i++) {
                        BookInfo2 bookInfo2 = arrayList.get(i);
                        newSerializer.startTag(null, VersionXmlHandler.TAG_BOOK);
                        newSerializer.startTag(null, "bid");
                        // Null or empty fields are written as empty text; on reading, empty
                        // elements store nothing, so they come back as null.
                        newSerializer.text(StringUtil.isEmpty(bookInfo2.bid) ? "" : bookInfo2.bid);
                        newSerializer.endTag(null, "bid");
                        newSerializer.startTag(null, "name");
                        newSerializer.text(StringUtil.isEmpty(bookInfo2.name) ? "" : bookInfo2.name);
                        newSerializer.endTag(null, "name");
                        newSerializer.startTag(null, VersionXmlHandler.TAG_DISPLAY_NAME);
                        newSerializer.text(StringUtil.isEmpty(bookInfo2.displayName) ? "" : bookInfo2.displayName);
                        newSerializer.endTag(null, VersionXmlHandler.TAG_DISPLAY_NAME);
                        newSerializer.startTag(null, VersionXmlHandler.TAG_VID);
                        newSerializer.text(StringUtil.isEmpty(bookInfo2.vid) ? "" : bookInfo2.vid);
                        newSerializer.endTag(null, VersionXmlHandler.TAG_VID);
                        newSerializer.startTag(null, "dt");
                        newSerializer.text(StringUtil.isEmpty(bookInfo2.date) ? "" : bookInfo2.date);
                        newSerializer.endTag(null, "dt");
                        newSerializer.startTag(null, "pic");
                        newSerializer.text(StringUtil.isEmpty(bookInfo2.pic) ? "" : bookInfo2.pic);
                        newSerializer.endTag(null, "pic");
                        newSerializer.endTag(null, VersionXmlHandler.TAG_BOOK);
                    }
                    newSerializer.endTag(null, "data");
                    newSerializer.endTag(null, VersionXmlHandler.TAG_RESULT);
                    newSerializer.endDocument();
                } catch (IOException e) {
                    LOG.e(e);
                    FILE.delete(this.tempPath);
                    return;
                } finally {
                    FILE.close(fileOutputStream);
                }
                // A cancel that arrives during the write still prevents replacing the cache; the
                // delete removes the temp file if the rename left it.
                if (!this.cancelled) {
                    FILE.rename(this.tempPath, this.cachePath);
                    FILE.delete(this.tempPath);
                }
            }
        }
    }

    /**
     * Returns a new VersionXmlHandler, or null when cancelled, when the file is missing or when
     * reading or parsing fails; the last case also reports a failure to the listener. Every null
     * return except the cancelled one deletes tempPath, so a failed parse of either file discards
     * the downloaded reply.
     */
    MagazineVersionLoader.VersionXmlHandler parseCacheFile(String path) {
        if (this.cancelled) {
            return null;
        }
        if (!FILE.isExist(path)) {
            FILE.delete(this.tempPath);
            return null;
        }
        SAXParserFactory newInstance = SAXParserFactory.newInstance();
        FileInputStream fileInputStream = null;
        try {
            XMLReader xMLReader = newInstance.newSAXParser().getXMLReader();
            VersionXmlHandler versionXmlHandler = new VersionXmlHandler();
            fileInputStream = new FileInputStream(path);
            xMLReader.setContentHandler(versionXmlHandler);
            xMLReader.parse(new InputSource(fileInputStream));
            return versionXmlHandler;
        } catch (IOException e) {
            LOG.e(e);
            notifyFailure("--ParserConfigurationException--");
        } catch (ParserConfigurationException e) {
            LOG.e(e);
            notifyFailure("--ParserConfigurationException--");
        } catch (SAXException e) {
            LOG.e(e);
            notifyFailure("--SAXException--");
        } finally {
            FILE.close(fileInputStream);
        }
        FILE.delete(this.tempPath);
        return null;
    }

    /**
     * Reports a cache read to the main listener with the update flag false. A null handler becomes
     * an empty-reason failure; a missing listener or a cancelled load reports nothing.
     */
    void notifyResult(MagazineVersionLoader.VersionXmlHandler versionXmlHandler) {
        if (versionXmlHandler == null) {
            notifyFailure("");
        } else if (this.listener == null || this.cancelled) {
        } else {
            this.listener.onChapterListParsed(versionXmlHandler.resultCode, this.magazineId, versionXmlHandler.newestBook, versionXmlHandler.books, false, "", false);
        }
    }

    /**
     * Successes go to the update listener, but a null new handler is reported as a failure to the
     * main listener through notifyFailure.
     */
    final void notifyUpdate(MagazineVersionLoader.VersionXmlHandler newHandler, MagazineVersionLoader.VersionXmlHandler oldHandler) {
        if (newHandler == null) {
            notifyFailure("");
        } else if (this.updateListener == null || this.cancelled) {
        } else {
            // The last argument is true when there is no old list or the new version number is
            // higher, e.g. new vs 4 over cached vs 3; on the HTTP path the old handler is already
            // null in that case.
            this.updateListener.onChapterListParsed(newHandler.resultCode, this.magazineId, newHandler.newestBook, newHandler.books, false, "", oldHandler == null || newHandler.versionNum > oldHandler.versionNum);
        }
    }

    /**
     * Failures go only to the main listener, with an empty code and null lists; cancelled loads
     * stay silent.
     */
    void notifyFailure(String reason) {
        if (this.cancelled) {
            return;
        }
        ChapterListCallback chapterListCallback = this.listener;
        if (chapterListCallback != null) {
            chapterListCallback.onChapterListParsed("", this.magazineId, null, null, false, reason, false);
        }
    }

    /**
     * Uses the configured update address, or a built-in default when it is empty, and adds the
     * question mark only when the base has none. With magazine 12, volume 0 and version 3 the
     * query is dt=xml&m_id=12&v_id=0&vs=3, and the whole string then goes through
     * URL.appendURLParam.
     */
    private String buildUrl(int magazineId, int volumeId, int versionNum) {
        StringBuilder sb = new StringBuilder();
        String magicUpdateUrl = MagazineUpdateChecker.getMagicUpdateUrl();
        if (StringUtil.isEmpty(magicUpdateUrl)) {
            magicUpdateUrl = "https://cps.example/cps/v1/getMagazineByVersion";
        }
        sb.append(magicUpdateUrl);
        if (!magicUpdateUrl.contains("?")) {
            sb.append("?");
        }
        sb.append("dt=xml");
        sb.append("&m_id=");
        sb.append(magazineId);
        sb.append("&v_id=");
        sb.append(volumeId);
        sb.append("&vs=");
        sb.append(versionNum);
        return URL.appendURLParam(sb.toString());
    }

    private String getChapListPath(int magazineId) {
        return PATH.getChapListPathName_New(magazineId);
    }

    /**
     * SAX handler that fills books, resultCode, versionNum, version and newestBook from one
     * chapter list document. Each start tag ORs its flag into parseState and the matching end tag
     * clears it. A text value is stored only when parseState equals one exact combination, so an
     * element is recognised by the whole set of open tracked elements, not by its own name alone.
     * Untracked tags such as result, msg and body change no state.
     */
    protected class VersionXmlHandler extends DefaultHandler2 {
        private static final String TAG_VER = "ver";
        private static final String TAG_RESULT = "result";
        private static final String TAG_CODE = "code";
        private static final String TAG_MSG = "msg";
        private static final String TAG_BODY = "body";
        private static final String TAG_DATA = "data";
        private static final String TAG_BOOK = "bk";
        private static final String TAG_NAME = "name";
        private static final String TAG_DISPLAY_NAME = "displayName";
        private static final String TAG_PIC = "pic";
        private static final String TAG_VID = "vid";
        private static final String TAG_DT = "dt";
        private static final String TAG_NEWEST = "newest";
        private static final String TAG_VS = "vs";
        private static final String TAG_BID = "bid";
        private static final int FLAG_CODE = 1;
        private static final int FLAG_DATA = 2;
        private static final int FLAG_NEWEST = 3;
        private static final int FLAG_VER = 4;
        private static final int FLAG_VS = 5;
        private static final int FLAG_BOOK = 16;
        private static final int FLAG_BID = 256;
        private static final int FLAG_VID = 512;
        private static final int FLAG_NAME = 768;
        private static final int FLAG_DISPLAY_NAME = 1536;
        private static final int FLAG_PIC = 1280;
        private static final int FLAG_DT = 1024;
        /**
         * Combined values the parser compares against: newest (3) plus vid (512) is 515, and data
         * (2) plus bk (16) plus bid (256) is 274, with the other bk children built the same way.
         */
        private static final int FLAG_NEWEST_VID = 515;
        private static final int FLAG_NEWEST_DT = 1027;
        private static final int FLAG_BOOK_BID = 274;
        private static final int FLAG_BOOK_NAME = 786;
        private static final int FLAG_BOOK_VID = 530;
        private static final int FLAG_BOOK_DT = 1042;
        private static final int FLAG_BOOK_PIC = 1298;
        private static final int FLAG_BOOK_DISPLAY_NAME = 1554;
        protected ArrayList<BookInfo2> books;
        protected String resultCode;
        int versionNum;
        private BookInfo2 currentBook;
        private BookInfo2 newestBook;
        // open elements are tracked as OR-ed flags, e.g. bk + vid gives FLAG_BOOK_VID
        private int parseState;
        /**
         * Holds the text of the innermost element; it is cleared on every start tag, so text of a
         * parent that comes before a child is dropped.
         */
        private StringBuilder textBuffer;
        private String version;

        private VersionXmlHandler() {
            this.version = "";
            this.books = new ArrayList<>();
            this.resultCode = "";
            this.versionNum = 0;
            this.textBuffer = new StringBuilder();
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
            super.startElement(uri, localName, qName, attributes);
            this.textBuffer.setLength(0);
            int state = this.parseState;
            if (localName.compareTo("ver") == 0) {
                this.parseState = state | 4;
            } else if (localName.compareTo("code") == 0) {
                this.parseState = state | 1;
            } else if (localName.compareTo("vs") == 0) {
                this.parseState = state | 5;
            } else if (localName.compareTo(TAG_NEWEST) == 0) {
                // A fresh object per newest or bk start tag, so the previous book already added to
                // books is not overwritten.
                this.newestBook = new BookInfo2();
                this.parseState = state | FLAG_NEWEST;
            } else if (localName.compareTo(TAG_BOOK) == 0) {
                this.currentBook = new BookInfo2();
                this.parseState = state | 16;
            } else if (localName.compareTo("bid") == 0) {
                this.parseState = state | FLAG_BID;
            } else if (localName.compareTo("name") == 0) {
                this.parseState = state | FLAG_NAME;
            } else if (localName.compareTo("vid") == 0) {
                this.parseState = state | FLAG_VID;
            } else if (localName.compareTo("dt") == 0) {
                this.parseState = state | FLAG_DT;
            } else if (localName.compareTo("pic") == 0) {
                this.parseState = state | FLAG_PIC;
            } else if (localName.compareTo("data") == 0) {
                this.parseState = state | 2;
            } else if (localName.compareTo(TAG_DISPLAY_NAME) == 0) {
                this.parseState = state | FLAG_DISPLAY_NAME;
            }
        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            super.endElement(uri, localName, qName);
            // An element with no text stores nothing, so its field keeps its earlier value, which
            // is null for a new book.
            if (this.textBuffer.length() > 0) {
                String text = this.textBuffer.toString();
                if (this.parseState == 1) {
                    this.resultCode = text;
                } else if (localName.compareTo("vs") == 0) {
                    try {
                        this.versionNum = Integer.parseInt(text);
                    } catch (Exception unused) {
                        this.versionNum = 0;
                    }
                } else if (this.parseState == FLAG_NEWEST_DT) {
                    this.newestBook.date = text;
                } else if (this.parseState == FLAG_NEWEST_VID) {
                    this.newestBook.vid = text;
                } else if (this.parseState == FLAG_BOOK_BID) {
                    this.currentBook.bid = text;
                } else if (this.parseState == FLAG_BOOK_DT) {
                    this.currentBook.date = text;
                } else if (this.parseState == FLAG_BOOK_NAME) {
                    this.currentBook.name = text;
                } else if (this.parseState == FLAG_BOOK_VID) {
                    this.currentBook.vid = text;
                } else if (this.parseState == FLAG_BOOK_PIC) {
                    this.currentBook.pic = text;
                } else if (this.parseState == 4) {
                    // version is what writeCache compares to decide whether old books are kept.
                    this.version = text;
                } else if (this.parseState == FLAG_BOOK_DISPLAY_NAME) {
                    this.currentBook.displayName = text;
                }
                this.textBuffer.setLength(0);
            }
            // Each end tag clears its bits with the bitwise complement of its flag, e.g. -513 is
            // ~512, so closing vid inside a book turns 530 back into 18.
            int state = this.parseState;
            if (localName.compareTo("ver") == 0) {
                this.parseState = state & (-5);
            } else if (localName.compareTo("code") == 0) {
                this.parseState = state & (-2);
            } else if (localName.compareTo("vs") == 0) {
                this.parseState = state & (-6);
            } else if (localName.compareTo(TAG_NEWEST) == 0) {
                this.parseState = state & (-4);
            } else if (localName.compareTo(TAG_BOOK) == 0) {
                this.parseState = state & (-17);
                this.books.add(this.currentBook);
            } else if (localName.compareTo("bid") == 0) {
                this.parseState = state & (-257);
            } else if (localName.compareTo("name") == 0) {
                this.parseState = state & (-769);
            } else if (localName.compareTo("vid") == 0) {
                this.parseState = state & (-513);
            } else if (localName.compareTo("dt") == 0) {
                this.parseState = state & (-1025);
            } else if (localName.compareTo("pic") == 0) {
                this.parseState = state & (-1281);
            } else if (localName.compareTo("data") == 0) {
                this.parseState = state & (-3);
            } else if (localName.compareTo(TAG_DISPLAY_NAME) == 0) {
                this.parseState = state & (-1537);
            }
        }

        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {
            super.characters(ch, start, length);
            // SAX may deliver one element's text in several chunks, so the chunks are appended and
            // used only at the end tag.
            this.textBuffer.append(ch, start, length);
        }
    }

}
