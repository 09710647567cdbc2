/*
 * Background thread that deletes a book's chapters one by one. For each id it deletes the file at
 * the paint path, drops the chapter from the chapter manager and from the download-edit selection,
 * and posts a progress notification. Afterwards it removes the book and sends message 202 with the
 * ids it handled.
 */
package com.torbedor.iReader.cartoon;

import cartoon.CartoonChapterManager;
import cartoon.DownloadManager2;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.cartoon.ui.ChapterSelectionHelper;
import com.torbedor.iReader.tools.FILE;

import java.io.File;
import java.util.ArrayList;

public class DeleteChapterThread extends Thread {

	private String bookId;
	private ArrayList<Integer> chapterIds;
	/**
	 * Set by cancel from another thread, so it is volatile; it is read before each chapter.
	 */
	private volatile boolean cancelled;

	public DeleteChapterThread(String bookId, ArrayList<Integer> chapters) {
		this.bookId = bookId;
		this.chapterIds = chapters;
		this.cancelled = false;
	}

	public void cancel() {
		this.cancelled = true;
	}

	@Override
	public void run() {
		// A null list counts as empty, and the book is still removed and the message still sent.
		int size = (chapterIds == null) ? 0 : chapterIds.size();
		int chapterId;
		String filename;
		ArrayList<Integer> tempList = new ArrayList<Integer>();
		
		// Cancelling stops before the next chapter; the current chapter finishes all of its steps.
		for(int i = 0; i < size && !cancelled; i++) {
			chapterId = chapterIds.get(i);
			filename = PATH.getPaintPath(bookId, String.valueOf(chapterId));
			
			FILE.deleteFileSafe(new File(filename));
			
			CartoonChapterManager.getInstance().removeChapter(bookId, chapterId);
			
			ChapterSelectionHelper.removeSelectedChapter("Cartoon_Download_Edit", chapterId);
			
	        DownloadManager2.getInstance().notifyProgress(bookId, chapterId);
	        
	        tempList.add(chapterId);
		}
		// Runs even after cancel, and the message carries only the ids that were processed.
		CartoonChapterManager.getInstance().removeBook(bookId);
        APP.sendMessage(202, tempList);
	}
}
