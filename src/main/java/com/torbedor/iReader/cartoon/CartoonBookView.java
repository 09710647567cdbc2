/*
 * Holds the reading state of one cartoon book and drives how its pages are loaded. The constructor
 * fetches or creates the BookItem, and read positions and bookmarks are kept on it. startPreload
 * runs a ChapterListThread whose callback, CartoonBookListener, hands the result to applyBookInfo;
 * this fills the chapter list that bounds requestPage. requestPage queues chapter heads on
 * pageLoader, and preloadPages queues the pages after the current one on pageCache, running into
 * the next chapter when needed. Notify state comes from the server or from a local id list in
 * SPHelperTemp, and release tears down every loader and cached cart.
 */
package com.torbedor.iReader.cartoon;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.torbedor.iReader.DB.ConfigStore;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.JNI.runtime.cartcore;
import com.torbedor.iReader.Platform.Collection.behavior.EventMapData;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.cartoon.CartoonPageModel.CartoonPage;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Book.BookMark;
import com.torbedor.iReader.read.Book.BookModel;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cartoon.BookLoadCanceller;
import cartoon.CartoonChapterManager;
import cartoon.DownloadManager2;

public class CartoonBookView {
	
	/**
	 * Maximum number of cartcore entries kept in CartCache after each putCart.
	 */
	private static final int CACHE_LIMIT = 2;
	
	public static class CartCache{
		
		/**
		 * The third constructor argument true makes this an access-ordered map, so each get moves
		 * the entry to the end and the first entry in iteration order is the least recently used
		 * one.
		 */
		private static Map<String, cartcore> cartCache = new LinkedHashMap<String, cartcore>(0, 1.0f, true);
		
		public static final String getPaintPath(String id,int index,boolean next){
			return CartoonBookUtil.buildCoreKey(id, index, next);
		}
		
		public static final cartcore getCart(String cartKey){
			if(TextUtils.isEmpty(cartKey))
				return null;
			// get must be locked too, because on an access-ordered map it reorders entries.
			synchronized (cartCache){
				return cartCache.get(cartKey);
			}			
		}
		
		public static final void putCart(String cartKey, cartcore core){			
			synchronized (cartCache){
				// A null core is ignored and any entry already under that key stays in place.
				if(core != null){
					cartCache.put(cartKey, core);
					// The lock is held here and trimCache takes it again; Java monitors allow
					// this. Example: with two carts cached, adding a third removes whichever of
					// the older two was accessed least recently.
					trimCache(cartCache, CACHE_LIMIT);
				}
			}
		}
		
		public static void closeAllCarts(){
			synchronized (cartCache){
				// Every non-null cart is closed before the map is cleared, so carts do not outlive
				// release.
				for (cartcore item : cartCache.values()) {
					if(item != null){
						item.closeCart();						
					}
				}
				cartCache.clear();
			}
		}

		// Drops the least recently used entries until at most size remain
		private static void trimCache(Map<String, cartcore> map, int size) {
			if(map != null){
				// A negative size leaves the map untouched.
				if(size < 0){
					return;
				}
				while(true){
					synchronized (cartCache){
						if(map.size() > size){
							// The first entry in iteration order is the least recently accessed
							// one. The loop takes the lock again on each pass and stops once the
							// size is within the limit.
							Map.Entry<String, cartcore> entry = map.entrySet().iterator().next();
							if(entry != null){
								map.remove(entry.getKey());
								continue;
							}
						}
						break;
					}				
				}
			}
		
		}		
	}
	
    BookItem bookItem;
    String bookId;
    boolean notifyEnabled;
    private CartoonHeadCache pageLoader;
    public PageLoader pageCache;
    /**
     * Null until chapter info arrives through applyBookInfo, and getChapter treats null as an
     * empty list.
     */
    private Set<String> loadingPaths;
    private List<CartoonChapter> chapters;
    private CartoonCallback loadCallback = new CartoonBookListener(this);
    /**
     * Set only by setReadPosition, together with the position stored on the book item.
     */
    public int chapterIndex;
    public int pageIndex;
    /**
     * Page cache keys queued by the last preloadPages call, used so the same page is not queued
     * twice.
     */
    private ArrayList<String> cachedPaths= new ArrayList<String>();
    boolean gifted = false;
          
    public CartoonBookView(String bookId, int bookSrc, int book_type) {
		super();
		this.bookId = bookId;
		this.pageLoader = new CartoonHeadCache();
		this.pageCache = new PageLoader();
		// The book item can be null, which is why the getters below return -1 or "" in that case.
		this.bookItem = CartoonBookUtil.getOrCreateBook(this.bookId, bookSrc, book_type);
	}
    
    public String getBookId(){
    	return this.bookId;
    }
    
    public boolean isNotifyEnabled() {
		return notifyEnabled;
	}
    
    public long getBookItemId() {
        if (bookItem == null) {
           return -1;
        } else {
           return bookItem.mID;
       }	
    } 

    public BookItem getBookItem() {
        return bookItem;
    }
	
    public int getBookSrc() {
        if (bookItem == null) {
           return -1;
        }else {
           return bookItem.mBookSrc;
       }
     }

    public boolean isAfterReadPosition(String openPosition) {
		// An empty open position always counts as after the read position.
		if (StringUtil.isEmpty(openPosition)) {
			return true;
		}
		// Each parsed position is [chapter, page], and they are compared chapter first, then page.
		// Example: open 3/1 against read 2/9 gives true, while 2/5 against 2/5 gives false,
		// because an equal position is not after.
		int[] open = CartoonBookUtil.parseOpenPosition(openPosition);
		int[] read = CartoonBookUtil.parseOpenPosition(getReadPosition());
		if (open[0] > read[0]) {
			return true;
		} else if (open[0] == read[0] && open[1] > read[1]) {
			return true;
		}
		return false;
	}
    
    public String getReadPosition() {
        if (bookItem == null) {
            return "";
         }
        return bookItem.mReadPosition;
    }
   
    public int getReadChapter() {
		return getChapterIndex(getReadPosition());
	}

    public int getChapterIndex(String readPos) {
		// An empty position, which includes the case of no book item, gives -1.
		if (StringUtil.isEmpty(readPos)) {
			return -1;
		}
		int[] pos = CartoonBookUtil.parseOpenPosition(readPos);
		int chapterIndex = pos[0];
		return chapterIndex;
	}

    public int getReadPage() {
		return getPageIndex(getReadPosition());
	}

    public int getPageIndex(String readPos) {
		if (StringUtil.isEmpty(readPos)) {
			return -1;
		}
		int[] pos = CartoonBookUtil.parseOpenPosition(readPos);
		int pageIndex = pos[1];
		return pageIndex;
	}
    
    public void setReadPosition(int chapterIndex, int pageIndex) {
    	this.chapterIndex = chapterIndex;
    	this.pageIndex = pageIndex;
        CartoonBookUtil.setBookReadPosition(bookItem, chapterIndex, pageIndex);
    }
    
    /**
     * The bookmark uses the position stored on the book item, not the chapterIndex and pageIndex
     * fields; bookItem must be non-null. The insert reports failure as -1.
     */
    public boolean addBookMark(String summary) {
		BookMark mBookMark = new BookMark();
		mBookMark.mPositon = bookItem.mReadPosition;
		mBookMark.mBookID = bookItem.mID;
		mBookMark.mSummary = summary;
		mBookMark.mDate = System.currentTimeMillis();
		long skip = DBAdapter.getInstance().insertBookMark(mBookMark);
		return skip != -1;
	}
    
    public boolean hasBookMark() {
		BookMark mBookMark = new BookMark();
		mBookMark.mPositon = bookItem.mReadPosition;
		mBookMark.mBookID = bookItem.mID;
		return DBAdapter.getInstance().queryByUniQuecheckBookMarkExsit(
				mBookMark.mBookID, mBookMark.mPositon);
	}
    
    public boolean deleteBookMark2() {
    	return DBAdapter.getInstance().deleteBookMark(bookItem.mID,
			  bookItem.mReadPosition);
    }

    public void startPreload() {
    	// The third flag is true only when the book has new chapters pending. Results come back
    	// through loadCallback, which fills chapters.
    	ChapterListThread.ChapterListOptions opts = new ChapterListThread.ChapterListOptions(true, true, bookItem.mNewChapCount > 0, bookId);
    	ChapterListThread m = new ChapterListThread(opts);
    	m.setCallback(loadCallback);
		m.start();
		// Notify state and gift requests start alongside the chapter list and do not wait for it.
		requestNotifyState();
		requestChapGift();
    }

	public CartoonChapter getChapter(int index) {
		// Indexes into the loaded list start at 0, and any index outside it gives null.
		int size = chapters != null ? chapters.size() : 0;
		if (index < 0 || index >= size) {
			return null;
		}
		return chapters.get(index);
	}
	
	public String getChapterTitle(int index) {
		CartoonChapter chapter = getChapter(index);
		if(chapter == null) {
			return "";
		}
		return chapter.chapterName;
	}
	
	public void release(){		
		// Both loaders stop first; after that the book's download task is paused, then removed,
		// and every cached cart is closed.
		if(pageLoader != null) pageLoader.shutdown();
		if(pageCache != null) pageCache.shutdown();
		DownloadManager2.getInstance().pauseTask(String.valueOf(bookId));
		CartoonChapterManager.getInstance().clearBook(bookId);
		DownloadManager2.getInstance().removeTask(bookId);
		BookLoadCanceller.getInstance().clear();
		CartCache.closeAllCarts();
	}
	
	public void stopLoading(){
		if(pageCache != null){			
			pageCache.clearTasks();			
		}
	}
	
	public void requestPage(String key, int chapterIndex, int pageIndex, int type){
		// Chapter numbers below 1 are rejected; for cartoon book types the rejection is also
		// broadcast together with the book-over flag.
		if (chapterIndex < 1) {
			if(CartoonBookUtil.isCartoonBookType(type))
				APP.sendMessage(910020, isBookOver());
			return;
		}
		
		// A count of 0 means the chapter total is unknown, so no upper bound is checked. Example:
		// with 10 chapters known, chapter 11 is rejected with message 910019.
		int count = getChapterCount(); 
		if (count != 0 && chapterIndex > count) {
			if(CartoonBookUtil.isCartoonBookType(type))
				APP.sendMessage(910019, isBookOver());
			return;
		}
		
		String headPath = PATH.getCartoonPaintHeadPath(bookId, String.valueOf(chapterIndex));
		pageLoader.addTask(key, headPath, bookId, chapterIndex, pageIndex, type);
	}
	
	private boolean isPageNeeded(String headPath, int chapterIndex){
		// A chapter is needed only when its head file exists on disk and it is not in the
		// canceller's aborted set.
		boolean aborted =  BookLoadCanceller.getInstance().abortedChapters.contains(chapterIndex);
		return FILE.isExist(headPath) && !aborted;
	}
	
	public void cachePage(CartoonPage page, int key){
		if(pageCache != null && page != null)	{
			// Pages without an address are not queued.
			if(page.url == null){
				return;
			}
			pageCache.newTask(page, bookId, key);
		}
	}
	
	public void preloadPages(CartoonPageModel model, String key, int index, int pageIndex){
		LOG.I("LOG", "PostionCache:" + index+"  "+pageIndex);
		if (model == null) {
			return;
		} else {
			// The window covers the five pages after pageIndex. Example: pageIndex 7 with 10 pages
			// queues pages 8 and 9, and the 2 pages left over become pages 1 and 2 of chapter
			// index + 1.
			int pageCount = 5;
			int currIndex = pageIndex + 1;
			int maxIndex = currIndex + pageCount;
			int total = model.getPageCount();
			int nextIndex = index + 1;
			String nextPath;
			ArrayList<String> cached = new ArrayList<String>();
			for (; currIndex < maxIndex && currIndex < total; currIndex++) {
				CartoonPage load = model.getPage(currIndex);
				String cacheKey = CartoonBookUtil.buildPageCacheKey(key, index, load.index);				
				cached.add(cacheKey);				
				// Only keys that the previous call did not already queue are sent to pageCache.
				if(!cachedPaths.contains(cacheKey)){
					cachedPaths.add(cacheKey);					
					cachePage(load, 10);
				}
			}
			// Pages left over continue in the next chapter
			pageCount = maxIndex - currIndex;
			if(pageCount > 0 ){
				nextPath = PATH.getPaintPath(key, String.valueOf(nextIndex));
				for (int i = 1; i <= pageCount; i++) {
					String cacheKey = CartoonBookUtil.buildPageCacheKey(key, nextIndex, i);										
					cached.add(cacheKey);					
					if(!cachedPaths.contains(cacheKey)){
						cachedPaths.add(cacheKey);						
						String headPath = PATH.getCartoonPaintHeadPath(key, String.valueOf(nextIndex));
						// When the next chapter's page model is not loaded yet, one requestPage
						// call fetches its head and the loop stops. If needLoad says no, the key
						// is still recorded and nothing is loaded.
						CartoonPageModel nextModel = BookLoadCanceller.getInstance().getPageModel(headPath);
						if(nextModel == null){
							if(BookLoadCanceller.getInstance().needLoad(key, nextIndex)){
								requestPage(nextPath, nextIndex, i, 10);
								LOG.I("LOG", "PostionCache nextPaint:" + nextIndex+" "+" PageIndex:"+i);
								break;
							}
						}else{
							CartoonPage item = nextModel.getPage(i);
							// A page that is missing or has no address ends the whole call before
							// cachedPaths is replaced.
							if(item == null){
								return;
							}
							if(item.url == null){
								return;
							}
							cachePage(item, 10);
						}						
					}
				}
			}
			
			// Only the keys in the current window are kept, so pages that drop out of it can be
			// queued again later.
			cachedPaths = cached;
		}
	}

    public void resetNewChapCount() {
        bookItem.mNewChapCount = 0;
        CartoonBookUtil.refreshBookSortKeys(bookItem);
    }

	public void deleteBook() {
		// bookId must parse as an int, otherwise parseInt throws before anything is deleted.
		DBAdapter.getInstance().deleteBookByBookId(Integer.parseInt(bookId));
		BookModel.deleteBook(bookItem);
	}
	
	void applyBookInfo(CartoonBookInfo info) {
		if (info == null) {
			return;
		}
		// The chapter list is always replaced, while an empty name or author keeps the stored
		// value.
		chapters = info.getChapters();
		if (!StringUtil.isEmpty(info.bookName)) {
			bookItem.mName = info.bookName;
		}
		if (!StringUtil.isEmpty(info.author)) {
			bookItem.mAuthor = info.author;
		}
		// The book counts as over only when chapterSource is exactly "Y".
		bookItem.mBookOverStatus = info.chapterSource != null && info.chapterSource.equals("Y") ? 1 : 0;
		CartoonBookUtil.refreshBookSortKeys(bookItem);
	}
	
	public boolean isBookOver() {
		return bookItem != null && bookItem.mBookOverStatus == 1;
	}
	
	private int getChapterCount (){
		int count = chapters == null ? 0 : chapters.size();
		// Takes the larger of the loaded chapter count and the count stored under "bookKey" plus
		// the book id, so the bound still holds before chapters load.
		int value = ConfigStore.getInstance().getInt("bookKey" + bookId, 0);	
		return Math.max(count, value);
	}
	
	public void postNotifyToggle() {		
		if(StringUtil.isEmpty(bookId))
			return;
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(URL.URL_CHANGE_UPDATE_NOTIFY).append("&bookId=").append(bookId)
				.append("&set=").append(notifyEnabled ? 0 : 1);
		String url = PluginRely.appendURLParam(urlBuilder.toString());
		PluginRely.getUrlString(false, url,
				new UpdateNotifyHttpListener(this) , null);
	}
	
	private void requestNotifyState() {
		if(StringUtil.isEmpty(bookId))
			return;
		// When Device reports net type -1, the state comes from the local list instead of the
		// server.
		if(Device.getNetType() == -1){
			loadLocalNotifyState();
            return;
        } 
		String url = URL.URL_GET_UPDATE_NOTIFY + "&bookId=" + bookId;
		String newUrl = PluginRely.appendURLParam(url);
		PluginRely.getUrlString(false, newUrl, new StateHttpListener(this), null);
	}
	      
	public void loadLocalNotifyState() {		
		String strIds = SPHelperTemp.getInstance().getString("serialNotify", "");
		if (StringUtil.isEmpty(strIds)) {
			notifyEnabled = false;
			return;
		}
		// Each entry is the decimal string of (bookId + userName).hashCode(), so the state is kept
		// per user and per book.
		String[] ids = strIds.split(",");
		if (ids.length == 0) {
			notifyEnabled = false;
			return;
		}
		String userName = Account.getInstance().getUserName();
		// With no user name the current notifyEnabled value is left as it is.
		if(StringUtil.isEmpty(userName))
			return;
		int value = (bookId + userName).hashCode();
		for (String id : ids) {
			if (id.equals(String.valueOf(value))) {
				notifyEnabled = true;
				return;
			}
		}
		notifyEnabled = false;
	}
	
	public static void saveNotifyState(String bookId, boolean notifyEnabled) {
		String strIds = SPHelperTemp.getInstance().getString("serialNotify", "");
		String userName = Account.getInstance().getUserName();
		// With no user name nothing is saved.
		if(StringUtil.isEmpty(userName))
			return;
		int value = (bookId + userName).hashCode();
		List<String> ids = new ArrayList<String>();
		if (!StringUtil.isEmpty(strIds) && !StringUtil.isEmpty(strIds.trim())) {
			ids.addAll(Arrays.asList(strIds.split(",")));
		}
		// The id is removed first so that it appears at most once. Example: with 20 ids stored and
		// a new id enabled, the 20th is dropped and the new id goes in front, which keeps the list
		// at 20. Disabling only removes the id.
		boolean existed = ids.remove(String.valueOf(value));
		// Newest entry goes first, the list holds at most 20 entries
		if (notifyEnabled) {
			if (!existed && ids.size() >= 20) {
				ids.remove(19);
			}
			ids.add(0, String.valueOf(value));
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0, len = ids.size(); i < len; i++) {
			if (i != 0) {
				sb.append(",");
			}
			sb.append(ids.get(i));
		}
		SPHelperTemp.getInstance().setString("serialNotify", sb.toString());
	}
	
	//阅读器内点击追更提醒
	public static void reportUpdateNoticeClick(String bookId, String bookName, boolean b) {
		// Builds a click event for the reading page whose ext type is "open" or "close", depending
		// on the new state.
		EventMapData data = new EventMapData();
		data.page_type = "reading";
		data.page_name = bookName;
		data.page_key = bookId;
		data.cli_res_type = "update_notice";
		Map<String, String> map = new ArrayMap<String, String>();
		map.put("type", b ? "open" : "close");
		data.ext = map;
		Util.clickEvent(data);
	}
	
	public void requestChapGift() {
		int state = Device.getNetType();
		// Skipped entirely when Device reports net type -1; otherwise GiftBoxHttpListener handles
		// the response.
		if (state == -1) {
            return;
        } 	
		String url = URL.URL_CHAP_GIFT + "&bookId=" + bookId;
		String newUrl = PluginRely.appendURLParam(url);
		PluginRely.getUrlString(false, newUrl, new GiftBoxHttpListener(this), null);
	}
	
	public boolean isGifted() {
		return gifted;
	}

}
