/*
 * Keeps a book's chapter list in memory and in an XML file on disk, and extends it from the
 * server. getChapters and loadChapters read that file with ChapterListHandler, then may start a
 * download to the shared CACHE_PATH; when it completes, ChapterListHttpListener calls
 * parseDownloadedList. That method parses the download, then either appends it to the file through
 * writeChapterList or replaces the file with it. It merges the download into chapters unless
 * notifyUser is set, and reports through APP messages. The version, cachedStateVersion, chapters
 * and chapterCount fields carry state between these steps and decide when the file is reread and
 * where the next request starts.
 */
package app.chapterlist;

import android.text.TextUtils;
import android.util.Xml;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.JNI.parser.ChapterItem;
import com.torbedor.iReader.JNI.parser.EBK3ChapterItem;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.DATE;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.HttpRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.DefaultHandler2;
import org.xmlpull.v1.XmlSerializer;

public class ChapterListCache implements Serializable {
	/**
	 * Each *_FIELD value equals its FLAG_* twin; startElement ORs in the FLAG names and endElement
	 * compares against the FIELD names.
	 */
	private static final int EDIT_VERSION_FIELD = 20;
	private static final int WORD_COUNT_FIELD = 21;
	public static final String TAG_TOTAL_RECORD = "totalRecord";
	public static final String TAG_VERSION = "vs";
	public static final String TAG_PREV_VERSION = "pvs";
	/**
	 * Top-level codes are vs 256, totalRecord 288, bs 304 and pvs 336; endElement matches them by
	 * exact equality, so each must differ from the others and from the chapter codes 16 to 21.
	 */
	private static final int BOOK_STATE_FLAG = 304;
	public static final int FLAG_VERSION = 256;
	private static final int INDEX_FIELD = 18;
	private static final int NAME_FIELD = 17;
	private static final int DELETED_FIELD = 19;
	private static final int EDIT_VERSION_FLAG = 20;
	private static final int WORD_COUNT_FLAG = 21;
	public static final int FLAG_TOTAL_RECORD = 288;
	public static final int FLAG_PREV_VERSION = 336;
	private static final long serialVersionUID = -384668919236586003L;
	private static final String TAG_CHAPTER = "cp";
	private static final String TAG_CHAPTER_NAME = "cn";
	private static final String TAG_ID = "id";
	private static final String TAG_DELETED = "cs";
	private static final String TAG_EDIT_VERSION = "cv";
	private static final String TAG_WORD_COUNT = "wc";
	private static final String TAG_BOOK_STATE = "bs";
	/**
	 * Chapter field codes 17 to 21 all contain this bit 16, so ORing one into a flag of 16 or 0
	 * gives exactly that code, for example 16 | 17 = 17 for cn.
	 */
	private static final int FLAG_CHAPTER = 16;
	private static final int FLAG_NAME = 17;
	private static final int FLAG_INDEX = 18;
	private static final int FLAG_DELETED = 19;
	public static final String CACHE_PATH;
	static {
		CACHE_PATH = PATH.getCacheDir() + "cl.cache2";
	}
	public int version;
	/**
	 * Version from the last download; while it exceeds version, loadChapterListFromFile rereads
	 * the file instead of reusing chapters.
	 */
	public int cachedStateVersion;
	public int prevVersion;
	public ArrayList<ChapterItem> chapters;
	public BookItem bookItem;
	public String listUrl;
	private String bookState = "";
	private HttpRequest downloader;
	private int chapterCount;
	/**
	 * When true, parseDownloadedList only posts result messages and leaves chapters unchanged;
	 * when false it merges the download into chapters.
	 */
	public boolean notifyUser;
	/**
	 * Set by CancelListener and reset by each request; a cancel that arrives before the download
	 * is parsed makes parseDownloadedList return before reading the file.
	 */
	boolean cancelled;

	public ChapterListCache(BookItem bookItem) {
		this.bookItem = bookItem;
		cachedStateVersion = prevVersion = chapterCount = 0;
	}

	/**
	 * Reads the on-disk list, then starts a download of the chapters after the cached ones; the
	 * list returned is the one read from disk, and the download is merged later through
	 * parseDownloadedList. A book ID of 0 skips both steps.
	 */
	public ArrayList<ChapterItem> getChapters() {
		notifyUser = false;
		if (bookItem.mBookID != 0) {
			loadChapterListFromFile();
			requestChapterList();
		}
		return chapters;
	}

	/**
	 * Goes to the network only when the on-disk list is null or empty, showing a progress dialog
	 * whose cancellation sets cancelled. When Device.getNetType() returns -1 it shows a toast and
	 * returns without a request.
	 */
	public ArrayList<ChapterItem> loadChapters(boolean forceNotifyUser) {
		notifyUser = forceNotifyUser;
		if (bookItem.mBookID != 0) {
			loadChapterListFromFile();
			if (chapters == null || chapters.isEmpty()) {
				if (Device.getNetType() == -1) {
					APP.showToast(R.string.tip_net_error);
					return chapters;
				}
				APP.showProgressDialog(APP.getString(R.string.refresh_tip), new CancelListener(this), null);
				requestChapterList();
			}
		}
		return chapters;
	}

	/**
	 * Last zero-based chapter index, such as 9 for 10 chapters; zero or one chapter yields
	 * Integer.MAX_VALUE instead.
	 */
	public int getMaxPageIndex() {
		if (chapterCount <= 1) {
			return Integer.MAX_VALUE;
		}
		return chapterCount - 1;
	}

	private ArrayList<ChapterItem> loadChapterListFromFile() {
		// The in-memory list is reused only while version is at least cachedStateVersion; version
		// 5 against a cachedStateVersion of 6 forces a reparse.
		if (version >= cachedStateVersion && chapters != null && !chapters.isEmpty())
			return chapters;
		try {
			String filePath = PATH.getChapListPathName_New(bookItem.mBookID);
			if (FILE.isExist(filePath)) {
				LOG.I("LOG", "-------Start XML Parser-------");
				XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
				ChapterListHandler handler = new ChapterListHandler();
				reader.setContentHandler(handler);
				reader.parse(new InputSource(new FileInputStream(filePath)));
				// Fields change only after a full parse; on an exception the error is logged and
				// the old chapters are returned.
				chapters = handler.chapters;
				version = handler.version;
				prevVersion = handler.prevVersion;
				bookState = handler.bookState;
				chapterCount = chapters.size();
				LOG.I("LOG", "-------End XML Parser-------");
				APP.sendMessage(141, false);
			}
		} catch (Exception e) {
			LOG.e(e);
		}
		return chapters;
	}

	private void requestChapterList() {
		if (downloader != null) {
			downloader.cancel();
			downloader = null;
			FILE.delete(CACHE_PATH);
		}
		cancelled = false;
		if (bookItem.mBookID == 0) {
			return;
		}
		// sid is the one-based number of the first chapter wanted, so 40 cached chapters request
		// from 41; vs sends the cached list's version.
		String url = URL.URL_CHAP_LIST_NEW + "&bid=" + bookItem.mBookID + "&sid=" + (chapterCount + 1) + "&vs=" + version;
		if (bookItem.mNewChapCount > 0) {
			url = url + "&timestamp=" + DATE.getFixedTimeStamp();
		}
		downloader = new HttpRequest();
		downloader.setOnHttpEventListener(new ChapterListHttpListener(this));
		url = URL.appendURLParam(url);
		downloader.download(url, CACHE_PATH);
	}

	/**
	 * Called by ChapterListHttpListener when the download completes; parses CACHE_PATH, updates
	 * the on-disk list, then merges or reports the result.
	 */
	final void parseDownloadedList() {
		SAXParserFactory spf = SAXParserFactory.newInstance();
		try {
			XMLReader reader = spf.newSAXParser().getXMLReader();
			String cachePath = PATH.getChapListPathName_New(bookItem.mBookID);
			File downloadedFile = new File(CACHE_PATH);
			if (downloadedFile.exists()) {
				ChapterListHandler handler = new ChapterListHandler();
				reader.setContentHandler(handler);
				if (cancelled)
					return;
				if (!downloadedFile.exists()) {
					return;
				}
				InputSource source = new InputSource(new FileInputStream(CACHE_PATH));
				reader.parse(source);
				int newVersion = handler.version;
				cachedStateVersion = newVersion;
				if (handler.chapters != null && !handler.chapters.isEmpty()) {
					// A different version means the file no longer matches, so it is deleted and
					// the else branch copies the download in whole; with the same version the new
					// chapters are appended through writeChapterList.
					if (cachedStateVersion != version) {
						FILE.delete(cachePath);
					}
					prevVersion = handler.prevVersion;
					if (FILE.isExist(cachePath)) {
						writeChapterList(handler.chapters, newVersion, handler.prevVersion, handler.bookState);
					} else {
						FILE.createEmptyFile(cachePath);
						new File(cachePath).createNewFile();
						FILE.copy(CACHE_PATH, cachePath);
					}
					FILE.delete(CACHE_PATH);
				}
				// Without notification the download is merged into memory: appended when its first
				// chapter index differs from the cached first one, as with cached first index 0
				// and new first index 40, or taken whole when nothing is cached.
				if (!notifyUser) {
					if (chapters != null && chapters.size() > 0 && handler != null && handler.chapters != null
							&& handler.chapters.size() > 0) {
						EBK3ChapterItem firstChapter = (EBK3ChapterItem) chapters.get(0);
						EBK3ChapterItem firstNewChapter = (EBK3ChapterItem) handler.chapters.get(0);
						if (firstNewChapter.getChapIndex() != firstChapter.getChapIndex()) {
							chapters.addAll(chapters.size(), handler.chapters);
						}
						cachedStateVersion = handler.version;
						prevVersion = handler.prevVersion;
						bookState = handler.bookState;
					} else if (handler != null && handler.chapters.size() > 0) {
						chapters = handler.chapters;
						cachedStateVersion = handler.version;
						prevVersion = handler.prevVersion;
						bookState = handler.bookState;
					}
					// Keeping chapterCount in step makes the next request ask for the following
					// chapters.
					chapterCount = chapters == null ? 0 : chapters.size();
					if (chapters != null && !chapters.isEmpty()) {
						APP.sendMessage(141, true);
					}
				} else if ((chapters == null || chapters.size() == 0)
						&& (handler.chapters == null || handler.chapters.isEmpty())) {
					// In notify mode, message 114 is posted when neither list has chapters, and
					// the book state message below is skipped.
					APP.sendEmptyMessage(114);
					return;
				} else if (!cancelled) {
					// Chapters stays as is here; a later loadChapterListFromFile call rereads the
					// file when chapters is empty or cachedStateVersion has risen above version.
					APP.sendEmptyMessage(113);
				}
				// An empty book state or N sends 0 with message -114, any other value sends 1.
				boolean stateDeleted = TextUtils.isEmpty(bookState) || bookState.equalsIgnoreCase("N") ? false
						: true;
				APP.sendMessage(-114, stateDeleted ? 1 : 0);
			} else if (notifyUser && !cancelled) {
				APP.sendEmptyMessage(114);
				return;
			}
		} catch (Exception e) {
			LOG.e(e);
			// Errors are logged and, in notify mode without a cancel, reported as 114.
			if (notifyUser && !cancelled) {
				APP.sendEmptyMessage(114);
			}
			return;
		}
	}

	/**
	 * Writes the in-memory chapters then newChapters to a .tmp file and renames it to the list
	 * path only after writing succeeds, so an exception leaves the old file alone. Every item must
	 * be an EBK3ChapterItem. Ids are renumbered from 1: 40 old and 5 new chapters give ids 1 to 45
	 * and a totalRecord of 45.
	 */
	private void writeChapterList(ArrayList<ChapterItem> newChapters, int version, int prevVersion,
			String bookState) throws Exception {
		String dst = PATH.getChapListPathName_New(bookItem.mBookID) + ".tmp";
		File pathFile2 = new File(dst);
		pathFile2.createNewFile();
		FileOutputStream out = new FileOutputStream(pathFile2);
		try {
		long now = System.currentTimeMillis();
		XmlSerializer locXmlSerializer = Xml.newSerializer();
		locXmlSerializer.setOutput(out, "UTF-8");
		int newSize = newChapters == null ? 0 : newChapters.size();
		int oldSize = this.chapters == null ? 0 : this.chapters.size();
		locXmlSerializer.startDocument("UTF-8", false);
		locXmlSerializer.startTag(null, "cb");
		locXmlSerializer.startTag(null, TAG_VERSION);
		locXmlSerializer.text(String.valueOf(version));
		locXmlSerializer.endTag(null, TAG_VERSION);
		locXmlSerializer.startTag(null, TAG_PREV_VERSION);
		locXmlSerializer.text(String.valueOf(prevVersion));
		locXmlSerializer.endTag(null, TAG_PREV_VERSION);
		locXmlSerializer.startTag(null, TAG_BOOK_STATE);
		locXmlSerializer.text(bookState);
		locXmlSerializer.endTag(null, TAG_BOOK_STATE);
		locXmlSerializer.startTag(null, "page");
		locXmlSerializer.startTag(null, TAG_TOTAL_RECORD);
		locXmlSerializer.text(String.valueOf(newSize + oldSize));
		locXmlSerializer.endTag(null, TAG_TOTAL_RECORD);
		locXmlSerializer.endTag(null, "page");
		locXmlSerializer.startTag(null, "cls");
		for (int i = 0; i < oldSize; i++) {
			EBK3ChapterItem item = (EBK3ChapterItem) this.chapters.get(i);
			locXmlSerializer.startTag(null, TAG_CHAPTER);
			locXmlSerializer.startTag(null, TAG_ID);
			locXmlSerializer.text(String.valueOf(i + 1));
			locXmlSerializer.endTag(null, TAG_ID);
			locXmlSerializer.startTag(null, TAG_CHAPTER_NAME);
			locXmlSerializer.text(item.mName);
			locXmlSerializer.endTag(null, TAG_CHAPTER_NAME);
			locXmlSerializer.startTag(null, TAG_EDIT_VERSION);
			locXmlSerializer.text(String.valueOf(item.getEditVersion()));
			locXmlSerializer.endTag(null, TAG_EDIT_VERSION);
			locXmlSerializer.startTag(null, TAG_WORD_COUNT);
			locXmlSerializer.text(String.valueOf(item.mWordCount));
			locXmlSerializer.endTag(null, TAG_WORD_COUNT);
			locXmlSerializer.startTag(null, TAG_DELETED);
			locXmlSerializer.text(String.valueOf(item.isDeleted() ? 1 : 0));
			locXmlSerializer.endTag(null, TAG_DELETED);
			locXmlSerializer.endTag(null, TAG_CHAPTER);
		}
		for (int i = 0; i < newSize; i++) {
			EBK3ChapterItem item = (EBK3ChapterItem) newChapters.get(i);
			locXmlSerializer.startTag(null, TAG_CHAPTER);
			locXmlSerializer.startTag(null, TAG_ID);
			locXmlSerializer.text(String.valueOf(oldSize + i + 1));
			locXmlSerializer.endTag(null, TAG_ID);
			locXmlSerializer.startTag(null, TAG_CHAPTER_NAME);
			locXmlSerializer.text(item.mName);
			locXmlSerializer.endTag(null, TAG_CHAPTER_NAME);
			locXmlSerializer.startTag(null, TAG_EDIT_VERSION);
			locXmlSerializer.text(String.valueOf(item.getEditVersion()));
			locXmlSerializer.endTag(null, TAG_EDIT_VERSION);
			locXmlSerializer.startTag(null, TAG_WORD_COUNT);
			locXmlSerializer.text(String.valueOf(item.mWordCount));
			locXmlSerializer.endTag(null, TAG_WORD_COUNT);
			locXmlSerializer.startTag(null, TAG_DELETED);
			locXmlSerializer.text(String.valueOf(item.isDeleted() ? 1 : 0));
			locXmlSerializer.endTag(null, TAG_DELETED);
			locXmlSerializer.endTag(null, TAG_CHAPTER);
		}
		locXmlSerializer.endTag(null, "cls");
		locXmlSerializer.endTag(null, "cb");
		locXmlSerializer.endDocument();
		LOG.I("LOG", "Chap 2 XML parser Time :" + (System.currentTimeMillis() - now));
		out.flush();
		} finally {
			out.close();
		}
		FILE.rename(dst, PATH.getChapListPathName_New(bookItem.mBookID));
	}

	/**
	 * SAX handler building chapters and the vs, pvs and bs values; a new instance is made for each
	 * parse.
	 */
	class ChapterListHandler extends DefaultHandler2 {
		int version;
		int prevVersion = 0;
		String bookState;
		ArrayList<ChapterItem> chapters;
		private StringBuilder textBuffer;
		// bit flags of the element currently being parsed
		private int currentFlag;
		private EBK3ChapterItem currentChapter;

		ChapterListHandler() {

		}

		public void startDocument() {
			chapters = new ArrayList();
			textBuffer = new StringBuilder();
		}

		public void characters(char[] ch, int start, int length) throws SAXException {
			super.characters(ch, start, length);
			textBuffer.append(ch, start, length);
		}

		public void startElement(String uri, String localName, String name, Attributes attributes)
				throws SAXException {
			super.startElement(uri, localName, name, attributes);
			localName = name;
			// Clearing here drops text from between tags, so endElement sees only the element's
			// own text.
			textBuffer.setLength(0);
			if (localName.compareTo("cp") == 0) {
				// Each cp starts from a zero flag, so codes left from earlier elements cannot
				// combine with the new chapter's field codes.
				currentFlag = 0;
				currentChapter = new EBK3ChapterItem("", 0);
				currentFlag |= FLAG_CHAPTER;
			} else if (localName.compareTo("cs") == 0) {
				currentFlag |= FLAG_DELETED;
			} else if (localName.compareTo("cv") == 0) {
				currentFlag |= EDIT_VERSION_FLAG;
			} else if (localName.compareTo("wc") == 0) {
				currentFlag |= WORD_COUNT_FLAG;
			} else if (localName.compareTo("cn") == 0) {
				currentFlag |= FLAG_NAME;
			} else if (localName.compareTo("id") == 0) {
				currentFlag |= FLAG_INDEX;
			} else if (localName.compareTo("totalRecord") == 0) {
				currentFlag |= FLAG_TOTAL_RECORD;
			} else if (localName.compareTo("vs") == 0) {
				currentFlag |= FLAG_VERSION;
			} else if (localName.compareTo("pvs") == 0) {
				currentFlag |= FLAG_PREV_VERSION;
			} else if (localName.compareTo("bs") == 0) {
				currentFlag |= BOOK_STATE_FLAG;
			}
		}

		public void endElement(String uri, String localName, String name) throws SAXException {
			super.endElement(uri, localName, name);
			localName = name;
			// An element with no text changes nothing, leaving the chapter's value as constructed.
			if (textBuffer.length() > 0) {
				String text = textBuffer.toString();
				if (currentFlag == FLAG_VERSION) {
					version = Integer.parseInt(text);
				}
				if (currentFlag == FLAG_PREV_VERSION) {
					prevVersion = Integer.parseInt(text);
				} else if (currentFlag == FLAG_TOTAL_RECORD) {
					// the total record count is not used
				} else if (currentFlag == BOOK_STATE_FLAG) {
					bookState = text;
				} else if (currentFlag == NAME_FIELD) {
					currentChapter.mName = text;
				} else if (currentFlag == INDEX_FIELD) {
					// Stored ids are one-based, so id 1 becomes index 0; writeChapterList writes
					// index i as i + 1.
					currentChapter.setIndex(Integer.parseInt(text) - 1);
				} else if (currentFlag == DELETED_FIELD) {
					int deleteFlag = TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
					currentChapter.setDeleted(deleteFlag == 1);
				} else if (currentFlag == EDIT_VERSION_FIELD) {
					currentChapter.setEditVersion(Integer.parseInt(text));
				} else if (currentFlag == WORD_COUNT_FIELD) {
					currentChapter.mWordCount = Integer.parseInt(text);
				}
				textBuffer.setLength(0);
			}
			if (localName.compareTo("cp") == 0) {
				// Closing cn turns 17 into 0 because the field codes share bit 16; the next
				// field's OR still yields its own code.
				currentFlag &= ~FLAG_CHAPTER;
				chapters.add(currentChapter);
			} else if (localName.compareTo("cs") == 0) {
				currentFlag &= ~FLAG_DELETED;
			} else if (localName.compareTo("cv") == 0) {
				currentFlag &= ~EDIT_VERSION_FLAG;
			} else if (localName.compareTo("wc") == 0) {
				currentFlag &= ~WORD_COUNT_FLAG;
			} else if (localName.compareTo("cn") == 0) {
				currentFlag &= ~FLAG_NAME;
			} else if (localName.compareTo("id") == 0) {
				currentFlag &= ~FLAG_INDEX;
			} else if (localName.compareTo("totalRecord") == 0) {
				currentFlag &= ~FLAG_TOTAL_RECORD;
			} else if (localName.compareTo("vs") == 0) {
				currentFlag &= ~FLAG_VERSION;
			} else if (localName.compareTo("pvs") == 0) {
				currentFlag &= ~FLAG_PREV_VERSION;
			} else if (localName.compareTo("bs") == 0) {
				currentFlag &= ~BOOK_STATE_FLAG;
			}
		}
	}
}
