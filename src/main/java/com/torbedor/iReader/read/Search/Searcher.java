/*
 * Drives text search in the native core and turns its callbacks into a result list and page jumps.
 * The core reports start, each find and end through SearchCallback, which posts messages to a
 * Handler so that SearchMessageHandler updates resultData and the listener on the handler's
 * thread. gotoNextPage and gotoPrevPage move between results already found. When no result lies
 * off the current page, they start a new search with autoJump set, so the end message calls
 * continueSearch to try the jump again.
 */
package com.torbedor.iReader.read.Search;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.JNI.ui.JNISearchCallback;
import com.torbedor.iReader.app.APP;

import java.util.Random;

public class Searcher implements ISearcher {

	public static final int SEARCH_FORWARD = 1;
	public static final int SEARCH_BACK = 2;

	private core nativeCore;
	OnSearchListener listener;
	SearchResultData resultData = new SearchResultData();
	private String keywords;
	private SearchCallback callback = new SearchCallback();
	int searchDirection = SEARCH_FORWARD;
	/** 是否自动连续搜索多页 */
	boolean autoJump;
	private Handler handler = new Handler(new SearchMessageHandler(this));

	/**
	 * Sent as arg1 of the end message when the search found something; the handler compares arg1
	 * with this value to report hasResult.
	 */
	private static final int FLAG_NONE = 1111111;
	private static final int FLAG_FORWARD = 0;
	private static final int FLAG_BACK = 1;
	private static final int FLAG_ALL = 2;
	private static final int FLAG_LIMIT = 3;

	public interface OnSearchListener {

		public void onSearchStart();

		public void onSearchChange();

		public void onSearchComplete(boolean reachedEnd, boolean hasResult);

	}

	public Searcher(core p) {
		this.nativeCore = p;
		this.nativeCore.setSearchCallback(callback);
	};

	/**
	 * Starts a new search and clears hasResult and autoJump. A forward search asks the core for
	 * FLAG_ALL, a backward one for FLAG_BACK.
	 */
	public void search(String str, String position, boolean forward) {
		autoJump = false;
		searchDirection = (forward ? SEARCH_FORWARD : SEARCH_BACK);
		this.keywords = str;
		resultData.setKeyWords(keywords);
		callback.setHasResult(false);
		nativeCore.searchText(str, position, forward ? FLAG_ALL : FLAG_BACK);
	}

	@Override
	public void searchFromCurrentPosition(String str, boolean forward) {
		search(str, nativeCore.getPosition(), forward);
	}

	/**
	 * Continues with the stored keywords; the string argument is passed to the core as the
	 * position to search from.
	 */
	@Override
	public void searchMore(String str, boolean forward) {
		autoJump = false;
		searchDirection = (forward ? SEARCH_FORWARD : SEARCH_BACK);
		int flag = forward ? FLAG_FORWARD : FLAG_BACK;
		nativeCore.searchText(keywords, str, flag);
	}

	@Override
	public void exit() {
		nativeCore.exitSearch();
	}

	@Override
	public void reset() {
		callback.cancelSearch();
		resultData.reset();
		keywords = "";
	}

	@Override
	public boolean isSearching() {
		return callback.isRunning();
	}

	/**
	 * 
	 * Description: 下一页
	 * 
	 * @return themethod did jump
	 */
	@Override
	public boolean gotoNextPage() {
		String str = "";
		// Scans forward from the selected result for the first one whose start position is off the
		// current page, selects it and jumps there. str keeps the end position of the last item
		// seen, so if results 3 and 4 are both on this page, the next search starts after result
		// 4.
		synchronized (resultData.getLock()) {
			for (int i = resultData.getPosition(); i < resultData.getSize(); i++) {
				SearchItem item = resultData.getItem(i);
				if ((item != null) && (!TextUtils.isEmpty(item.mSearchPositionS))) {
					if (!nativeCore.isPositionInCurPage(item.mSearchPositionS)) {
						resultData.setPosition(i);
						nativeCore.onGotoPosition(item.mSearchPositionS);
						return true;
					}
				}
				if (item != null)
					str = item.mSearchPositionE;
			}
		}
		if (!resultData.isSearchEnd()) {
			search(keywords, str, true);
			// Set after search(), which clears autoJump, so that the end message calls
			// continueSearch and this method runs again on the new results.
			autoJump = true;
			return false;
		} else {
			APP.showToast(R.string.search_already_last);
			return false;
		}
	}

	/**
	 * 
	 * Description: 上一页
	 * 
	 * @return themethod did jump
	 */
	@Override
	public boolean gotoPrevPage() {
		String str = "";
		synchronized (resultData.getLock()) {
			// Same scan, going backwards; str keeps the start position of the earliest item seen,
			// which is where a backward search begins.
			for (int i = resultData.getPosition(); i >= 0; i--) {
				SearchItem item = resultData.getItem(i);
				if ((item != null) && (!TextUtils.isEmpty(item.mSearchPositionS))) {
					if (!nativeCore.isPositionInCurPage(item.mSearchPositionS)) {
						resultData.setPosition(i);
						nativeCore.onGotoPosition(item.mSearchPositionS);
						return true;
					}
				}
				if (item != null)
					str = item.mSearchPositionS;
			}
		}

		if (!resultData.isSearchFirst()) {
			search(keywords, str, false);
			autoJump = true;
		} else {
			APP.showToast(R.string.search_already_first);
		}
		return false;
	}

	public String getSearchKeywords() {
		return keywords;
	}

	@Override
	public SearchResultData getSearchResultData() {
		return resultData;
	}

	@Override
	public void setSelectPosition(int p) {
		resultData.setPosition(p);
	}

	@Override
	public void setListener(OnSearchListener l) {
		listener = l;
	}

	final void continueSearch(boolean canContinue) {
		// Cleared first so that autoJump is true again only if the page method starts yet another
		// search; the chain stops once a jump happens or the end is reached.
		autoJump = false;// 禁止连续搜索
		switch (searchDirection) {
		case SEARCH_FORWARD:
			gotoNextPage();
			break;
		case SEARCH_BACK:
			gotoPrevPage();
			break;
		}
	}

	@Override
	public int getSearchFlag() {
		return this.searchDirection;
	}

	class SearchCallback implements JNISearchCallback {

		private int maxResults = 0;
		private int foundCount = 0;
		private Random random;
		private boolean running;
		private boolean hasResult;

		@Override
		public synchronized void onSearchStart() {
			foundCount = 0;
			running = true;
			if (random == null)
				random = new Random();
			maxResults = Math.abs(random.nextInt(49) + 50);// 每次搜索结果上限随机为50-98
			handler.sendEmptyMessage(501);// 搜索开始
		}

		@Override
		public synchronized void onSearchEnd(boolean success) {
			running = false;
			Message m = handler.obtainMessage();
			m.arg1 = (hasResult) ? FLAG_NONE : 0;
			if (!success) {// eof
				m.what = 502;
			} else {// complete
				m.what = 504;
			}
			handler.sendMessage(m);
		}

		@Override
		public synchronized void onFind(String outer_position, String outer_positionE, String outer_content) {
			foundCount++;

			SearchItem item = new SearchItem();
			item.mSearchPositionS = outer_position;
			item.mSearchPositionE = outer_positionE;
			item.mSearchSummary = outer_content;
			Message msg = new Message();
			msg.what = 503;// 搜索结果
			msg.obj = item;
			hasResult = true;
			// After cancelSearch, running is false, so late finds are dropped and queued result
			// messages removed instead of being posted.
			if (running) {
				handler.sendMessage(msg);
			} else {
				handler.removeMessages(503);
			}
			// Ends the native search once this run reaches its random cap.
			if (foundCount >= maxResults)
				exit();
		}

		/**
		 * Removes queued result and end messages so a cancelled search cannot add stale items or
		 * trigger an automatic jump.
		 */
		public synchronized void cancelSearch() {
			running = false;
			handler.removeMessages(503);
			handler.removeMessages(502);
			handler.removeMessages(504);
		}

		public synchronized boolean isRunning() {
			return running;
		}

		public synchronized void setHasResult(boolean s) {
			hasResult = s;
		}

	}

}
