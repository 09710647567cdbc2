/*
 * Holds a comic book's identity, sync times and ordered chapter list, and serves the book as a
 * download item. Every read or change of the chapter list locks on the list itself, so chapter
 * counts, finished counts and finished sizes are all taken under that lock. Books match only by a
 * non-empty, equal bookId, and compareTo sorts the newest timestamp first.
 */
package com.torbedor.iReader.cartoon;

import com.torbedor.iReader.batch.model.DownloadData;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.voice.down.DownloadStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 漫画书籍信息，含章节列表
 * 
 *
 */
public class CartoonBookInfo extends DownloadData implements Serializable, Comparable {
	public String bookId;
	public String bookName;
	public String author;
	public long timestamp;
	public long lastSyncTime;
	public int status;
	int version;
	int totalCount;
	String chapterSource;

	private final List<CartoonChapter> chapters = new ArrayList<CartoonChapter>();

	protected void addChapter(CartoonChapter chapter) {
		synchronized (chapters) {
			chapters.add(chapter);
		}
	}

	protected void addChapters(int index, List<CartoonChapter> lists) {
		synchronized (chapters) {
			chapters.addAll(index, lists);
		}
	}

	/**
	 * Returns the backing list itself. The lock covers only the return, not what the caller does
	 * with the list afterwards.
	 */
	public List<CartoonChapter> getChapters() {
		synchronized (chapters) {
			return chapters;
		}
	}

	public int getChapterCount() {
		synchronized (chapters) {
			return chapters.size();
		}
	}

	/**
	 * Marks only the first chapter with the given id. An unknown id changes nothing.
	 */
	public void markChapterFinished(int chapterID) {
		synchronized (chapters) {
			for (CartoonChapter c : chapters) {
				if (c.getChapterId() == chapterID) {
					c.status = DownloadStatus.FINISH;
					break;
				}
			}
		}
	}

	public int getFinishedCount() {
		synchronized (chapters) {
			int count = 0;
			for (CartoonChapter c : chapters) {
				if (c.status != null && DownloadStatus.FINISH.equals(c.status)) {
					count++;
				}
			}
			return count;
		}
	}

	public long getFinishedSize() {
		synchronized (chapters) {
			long finishedSize = 0;
			for (CartoonChapter c : chapters) {
				if (c.status != null && DownloadStatus.FINISH.equals(c.status)) {
					// fileSize is an int but is summed into a long, so large totals do not wrap.
					finishedSize += c.fileSize;
				}
			}
			return finishedSize;
		}

	}

	protected CartoonBookInfo() {
	}

	public String getBookKey() {
		return bookId;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	@Override
    public boolean checkEquals(Object o) {
		return isSameBook((CartoonBookInfo) o);
	}

	public boolean isSameBook(CartoonBookInfo info) {
		// An empty or null id on either side never matches, so two books without ids are not the
		// same book.
		return !StringUtil.isEmpty(bookId) && info != null && !StringUtil.isEmpty(info.bookId) && bookId.equals(info.bookId);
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
    public String getChapterName() {
		return null;
	}

	@Override
    public int getChapterId() {
		return 0;
	}

	@Override
    public int getType() {
		return 0;
	}

	@Override
    public boolean checkEquals(String bookId, int chapterId) {
		// The chapterId argument is not consulted, so any chapter id matches as long as the book
		// id is equal.
		return !StringUtil.isEmpty(bookId) && bookId.equals(this.bookId);
	}

	@Override
    public int compareTo(Object data) {
		return compareByTimestamp((CartoonBookInfo) data);
	}

	public int compareByTimestamp(CartoonBookInfo data) {
		// The order is reversed so that a larger timestamp sorts first. For example, this=100
		// against data=200 returns 1.
		if (data.timestamp > this.timestamp) {
			return 1;
		} else if (data.timestamp == this.timestamp) {
			return 0;
		}
		return -1;
	}

}
