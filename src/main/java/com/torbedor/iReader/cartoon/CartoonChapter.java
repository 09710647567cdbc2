/*
 * Describes one comic chapter as a download item: its ids, name, size, download status, and the
 * built-in, locked and free flags. checkLocalPaint looks for the chapter's paint file on disk.
 * When the file is absent, it asks the chapter manager for a remote URL, and hasPaintUrl then
 * tells whether that lookup returned one. A status of FINISH means downloaded, and null means a
 * download is still needed.
 */
package com.torbedor.iReader.cartoon;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.batch.model.DownloadData;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.voice.down.DownloadStatus;
import cartoon.CartoonChapterManager;

import java.io.Serializable;

/**
 * 
 * 漫画的章节信息类，可序列化
 * 
 * 
 */
public class CartoonChapter extends DownloadData implements Serializable {
	public int chapterId;
	public String bookId;
	public String bookName;
	public String chapterName;
	public DownloadStatus status;
	public String paintUrl;
	public int fileSize;
	public double progress;
	public boolean builtIn;
	public boolean locked;

	public boolean assetFlag;
	/** Free to read: needs no order. */
	public boolean isFree;

	public boolean isFinished() {
		return status != null && status.equals(DownloadStatus.FINISH);
	}

	public static final int TYPE_FREE = 0x01;
	public static final int TYPE_VIP = 0x02;

	public CartoonChapter(String bookId, int chapterId, String chapterName, int fileSize) {
		this.chapterId = chapterId;
		this.bookId = bookId;
		this.chapterName = chapterName;
		this.fileSize = fileSize;
	}

	@Override
    public boolean checkEquals(Object o) {
		return isSameChapter((CartoonChapter) o);
	}

	/**
	 * paintUrl and progress are reset first, so a chapter found on disk ends with an empty URL and
	 * zero progress. Only a missing file triggers the URL lookup.
	 */
	public boolean checkLocalPaint() {
		this.paintUrl = "";
		this.progress = 0;
		String paintPath = PATH.getPaintPath(this.bookId, String.valueOf(this.chapterId));
		boolean downloaded = FILE.isExist(paintPath);
		if (!downloaded) {
			this.paintUrl = CartoonChapterManager.getInstance().getPaintUrl(this.bookId, this.chapterId);
		}
		return downloaded;
	}

	public boolean hasPaintUrl() {
		return !StringUtil.isEmpty(this.paintUrl);
	}

	@Override
    public void setDownloaded() {
		this.status = DownloadStatus.FINISH;
	}

	@Override
    public void setNeedsDownload() {
		// A null status makes isFinished false and drops the chapter from the book's finished
		// count and finished size.
		this.status = null;
	}

	@Override
    public String getFileSize() {
		return String.valueOf(fileSize);
	}

	/**
	 * Compares bookId and chapterId, so chapters of different books with the same id do not match.
	 */
	public boolean isSameChapter(CartoonChapter chapter) {
		return chapter != null && this.chapterId == chapter.chapterId
				&& (this.bookId == null ? chapter.bookId == null : this.bookId.equals(chapter.bookId));
	}

	@Override
    public boolean checkEquals(String bookId, int chapterId) {
		// An empty argument never matches. Otherwise both the book id and the chapter id must be
		// equal.
		return !StringUtil.isEmpty(bookId) && this.bookId.equals(bookId) && chapterId == this.chapterId;
	}

	@Override
    public boolean checkEquals(int bookId, int chapterId) {
		// The numeric book id is compared as its decimal text. For example, 1024 matches bookId
		// "1024" but not "01024".
		return this.bookId.equals(String.valueOf(bookId)) && chapterId == this.chapterId;
	}

	@Override
    public int getChapterId() {
		return chapterId;
	}

	@Override
    public String getChapterName() {
		return chapterName;
	}

	@Override
    public String getBookId() {
		return bookId;
	}

	@Override
    public String getBookName() {
		return bookName;
	}

	@Override
    public int getType() {
		return 0;
	}

	@Override
    public boolean isAsset() {
		// True when either builtIn or the flag from setAsset is on. setAsset(false) leaves builtIn
		// untouched.
		return builtIn | assetFlag;
	}

	@Override
    public void setAsset(boolean asset) {
		assetFlag = asset;
	}
}
