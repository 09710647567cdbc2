/*
 * Syncs the bookmarks, notes and scale notes of a list of books with the cloud. fetch loads each
 * book's local record and sends one GET for the cloud versions of every book that loaded, and
 * SyncHttpListener hands the encrypted reply to handleBytesResponse. For each book in the reply,
 * entries the cloud already holds at the same or a later time are dropped. The ids that remain are
 * packed into SyncItems and the book's pending ids are cleared. The resulting JSON is then
 * encrypted and posted to url. The maps filled by requestBookVersions are read by the later steps,
 * so that request has to run first.
 */
package cloud;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.cloud3.vo.CloudBookInfo2;
import com.torbedor.iReader.cloud3.vo.CloudMarkEntry;
import com.torbedor.iReader.cloud3.vo.CloudSyncResponse;
import com.torbedor.iReader.cloud3.vo.CloudSyncResponse.SyncItem;
import com.torbedor.iReader.tools.CipherUtil;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.net.HttpRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 书签、笔记的云同步：请求云端版本，剔除云端已是最新的条目，并备份其余需要上传的条目
 */
class BookNoteSync extends CloudRequestThread {
	/**
	 * The superclass receives the url as its last argument, after the backup file and cache path,
	 * rather than second as here.
	 */
	protected BookNoteSync(ArrayList<Long> arrNumId, String url, String backupFile, String cachePath, String userId) {
		super(arrNumId, backupFile, cachePath, url);
		this.userId = userId;
	}

	/**
	 * Starting the sync only sends the version request; all further work runs when its reply comes
	 * back.
	 */
	@Override
	protected void fetch() {
		requestBookVersions();
	}

	/**
	 * new HashMap，并进行遍历，获取所有bookids
	 */
	private void requestBookVersions() {
		// A null or empty id list returns at once, so the maps are left unset and no request is
		// made.
		int nBooks = (ids == null) ? 0 : ids.size();
		if(nBooks == 0) {
			return;
		}
		
		StringBuilder bookIdBuilder = new StringBuilder();
		bookInfos = new LinkedHashMap<String, BookVersion>();
		bookKeysById = new LinkedHashMap<Long, String>();

		// Books whose local record fails to load are left out of both the query and the maps. For
		// ids [5, 9] where only 9 loads, the query lists just the string id of book 9, with no
		// stray comma.
		for(int i = 0; i < nBooks; ++i) {
			long bookNumericId = ids.get(i);
			CloudBookInfo2 cloudBookInfo = new CloudBookInfo2(bookNumericId);
			if(cloudBookInfo.load()) {
				if(bookIdBuilder.length() > 0) {
					bookIdBuilder.append(",");
				}
				bookIdBuilder.append(cloudBookInfo.bookId);
				BookVersion block = new BookVersion();
				block.version = String.valueOf(cloudBookInfo.version);
				block.numericId = cloudBookInfo.numericId;
				// bookInfos maps the string id the server echoes back to the local numeric id, and
				// bookKeysById maps the other way for clearLocalBooks. A repeated id overwrites
				// its earlier entry.
				bookInfos.put(cloudBookInfo.bookId, block);
				
				bookKeysById.put(block.numericId, cloudBookInfo.bookId);
			}
		}

		String bookIds = bookIdBuilder.toString();
		// When no book loaded, no request is sent and nothing is uploaded.
		if(StringUtil.isEmpty(bookIds)) {
			return;
		}
		
		//开始请求过程
		HttpRequest request = new HttpRequest();
		// The listener routes the reply bytes back into handleBytesResponse on this object.
		request.setListener(new SyncHttpListener(this));
		request.getUrlBytes(URL.appendURLParam(URL.URL_VERSION + "?bookids=" + bookIds));
	}
	
	void handleBytesResponse(byte[] aBytes) {
		// Replies that arrive after this task stops being active are dropped.
		if(!isActive())
			return;
		
		try {
			// The version reply is encrypted, so it is decrypted and then read as UTF-8 JSON; any
			// failure is only logged and nothing is posted.
			byte[] plainText = CipherUtil.decrypt(aBytes);
			parseSyncResponse(new String(plainText, "UTF-8"));
		} catch (Exception e) {
			LOG.e(e);
		}
	}

	/**
	 * 1.云端无返回结果，则清除所有书籍的待上传记录；
	 * 2.否则对比时间，云端不早于本地的条目不再上传，其余构造上传数据并备份。
	 */
	private void parseSyncResponse(String jsonString) {
		try {
			JSONObject jsonRoot = new JSONObject(jsonString);
			String status = jsonRoot.optString("status", "");
			JSONArray jsonArray = jsonRoot.optJSONArray("res");
			// Only status "0" goes on; any other or missing status ends the sync without a post.
			if(status.equals("0")) {
				int bookSize = (jsonArray == null) ? 0 : jsonArray.length();
				ArrayList<SyncItem> syncItems = null;
				// A missing or empty "res" array means the cloud returned nothing for these books.
				// The pending records of every requested book are cleared, and a response with
				// null sync items is still posted.
				if(bookSize <= 0) {
					clearLocalBooks();
				} else {
					ArrayList<CloudBookInfo2> bookInfoList = new ArrayList<CloudBookInfo2>();
					//按顺序进行处理
					for(int i = 0; i < bookSize; ++i) {
						JSONObject jsonItem = jsonArray.optJSONObject(i);
						
						// Books in the reply that were not in the local query come back as null
						// and are skipped.
						CloudBookInfo2 changedBook = pruneUnchanged(jsonItem);
						if(changedBook != null) {
							bookInfoList.add(changedBook);
						}
						
						syncItems = buildSyncItems(bookInfoList);
					}
				}

				// The items are wrapped in a CloudSyncResponse, turned into JSON and handed to
				// saveBackup for upload.
				CloudSyncResponse syncResp = new CloudSyncResponse();
				syncResp.setSyncItems(syncItems);
				saveBackup(syncResp.getJSONObject().toString());
			}
		} catch (Exception e) {
			LOG.e(e);
		}
	}

	/**
	 * 解析云端单本书的版本列表，从本地数据中剔除云端已是最新的书签、笔记，
	 * 返回剩余需要上传的部分；本地无此书时返回null。
	 */
	private CloudBookInfo2 pruneUnchanged(JSONObject book) {
		// Each book in the reply carries "bookid" and three version lists, and a missing list
		// counts as empty.
		String bookId = book.optString("bookid", "");
		JSONArray bookNoteVerList = book.optJSONArray("booknotesVerList");
		JSONArray bookmarkVerList = book.optJSONArray("bookmarksVerList");
		JSONArray bookScaleNoteVerList = book.optJSONArray("bookScaleNotesVerList");
		
		int nMarkVers = (bookmarkVerList == null) ? 0 : bookmarkVerList.length();
		int nNoteVers = (bookNoteVerList == null) ? 0 : bookNoteVerList.length();
		int nScaleNoteVers = (bookScaleNoteVerList == null) ? 0 : bookScaleNoteVerList.length();
		BookVersion localBook = bookInfos.get(bookId);
		//本地无此书则跳过
		if(localBook == null)
			return null;
		
		// Each version list becomes a map from "uniquecheck" to "marktime". A missing field gives
		// "" or 0, and a repeated uniquecheck keeps the last time read.
		LinkedHashMap<String, Long> markIdToTime = new LinkedHashMap<String, Long>();
		LinkedHashMap<String, Long> noteIdToTime = new LinkedHashMap<String, Long>();
		LinkedHashMap<String, Long> scaleNoteIdToTime = new LinkedHashMap<String, Long>();
		for(int k = 0; k < nMarkVers; ++k) {
			JSONObject jsonItem = bookmarkVerList.optJSONObject(k);
			markIdToTime.put(jsonItem.optString("uniquecheck", ""),
					jsonItem.optLong("marktime", 0l));
		}
		
		for(int k = 0; k < nNoteVers; ++k) {
			JSONObject jsonItem = bookNoteVerList.optJSONObject(k);
			noteIdToTime.put(jsonItem.optString("uniquecheck", ""),
					jsonItem.optLong("marktime", 0l));
		}
		
		for(int k = 0; k < nScaleNoteVers; k++){
			JSONObject jsonItem = bookScaleNoteVerList.optJSONObject(k);
			scaleNoteIdToTime.put(jsonItem.optString("uniquecheck", ""),
					jsonItem.optLong("marktime", 0l));
		}
		
		//读取本地的版本，看看哪些必须上传
		CloudBookInfo2 cloudBookInfo = new CloudBookInfo2(localBook.numericId);
		cloudBookInfo.load();
		
		// Keys to drop are collected first and removed after the loops, so no map is changed while
		// its iterator is in use.
		ArrayList<String> candiForDel1 = new ArrayList<String>();
		ArrayList<String> candiForDel2 = new ArrayList<String>();
		ArrayList<String> candiForDel3 = new ArrayList<String>();
		ArrayList<String> pendingUploadList = IdeaSyncManager.getInstance().getPendingIds(cloudBookInfo.bookId);
		int nPendingUpload = (pendingUploadList == null) ? 0 : pendingUploadList.size();
		if(cloudBookInfo.marks != null) {
			Iterator<Entry<String, CloudMarkEntry>> markIds = cloudBookInfo.marks.entrySet().iterator();
			while(markIds.hasNext()) {
				Entry<String, CloudMarkEntry> oneLocalMark = markIds.next();
				String markUcheck = oneLocalMark.getKey();
				if(pendingUploadList != null) {
					pendingUploadList.remove(markUcheck);
				}
				
				// An entry is dropped when the cloud time is at least the local markTime. With a
				// local time of 1000, a cloud time of 1000 or 1200 drops it and 999 keeps it for
				// upload; a uniquecheck absent from the cloud list is also kept.
				Long markVerToClient = markIdToTime.get(markUcheck);
				if(markVerToClient != null) {
					if(markVerToClient.longValue() >= 
							oneLocalMark.getValue().markTime) {
						candiForDel1.add(markUcheck);
					}
				}
			}
		}
		
		if(cloudBookInfo.notes != null) {
			Iterator<Entry<String, CloudMarkEntry>> noteIds = cloudBookInfo.notes.entrySet().iterator();
			while(noteIds.hasNext()) {
				Entry<String, CloudMarkEntry> oneLocalNote = noteIds.next();
				String noteUcheck = oneLocalNote.getKey();
				if(pendingUploadList != null) {
					pendingUploadList.remove(noteUcheck);
				}
				
				// Notes follow the same rule against the note version list.
				Long noteVerToClient = noteIdToTime.get(noteUcheck);
				if(noteVerToClient != null) {
					if(noteVerToClient.longValue() >= 
							oneLocalNote.getValue().markTime) {
						candiForDel2.add(noteUcheck);
					}
				}
			}
		}
		
		if(cloudBookInfo.scaleNotes != null) {
			Iterator<Entry<String, CloudMarkEntry>> scaleNoteIds = cloudBookInfo.scaleNotes.entrySet().iterator();
			while(scaleNoteIds.hasNext()) {
				Entry<String, CloudMarkEntry> scaleNoteInfo = scaleNoteIds.next();
				String scaleNoteUcheck = scaleNoteInfo.getKey();
				if(pendingUploadList != null){
					pendingUploadList.remove(scaleNoteUcheck);
				}
				// Scale notes follow the same rule, and the Long is unboxed for the comparison.
				Long scaleNoteVersion = scaleNoteIdToTime.get(scaleNoteUcheck);
				if(scaleNoteVersion != null){
					if(scaleNoteVersion >= scaleNoteInfo.getValue().markTime){
						candiForDel3.add(scaleNoteUcheck);
					}
				}
			}
		}
		
		int nOldMarks = candiForDel1.size();
		int nOldNotes = candiForDel2.size();
		int nOldScaleNotes = candiForDel3.size();
		int i = 0;
		// A candidate list only has entries when its map was non-null, so these removals never
		// touch a null map.
		for(i = 0; i < nOldMarks; ++i) {
			String uniquecheck = candiForDel1.get(i);
			cloudBookInfo.marks.remove(uniquecheck);
		}
		for(i = 0; i < nOldNotes; ++i) {
			String uniquecheck = candiForDel2.get(i);
			cloudBookInfo.notes.remove(uniquecheck);
		}
		for(i = 0; i < nOldScaleNotes; ++i){
			String UniqueCheck = candiForDel3.get(i);
			cloudBookInfo.scaleNotes.remove(UniqueCheck);
		}
		
		// The book is returned even when every entry was dropped, and then yields a SyncItem with
		// empty id lists.
		return cloudBookInfo;
	}

	/**
	 * Builds one SyncItem per book from the numeric ids of its remaining marks, notes and scale
	 * notes, then clears that book's pending ids. A null or empty list gives an empty, non-null
	 * result.
	 */
	private ArrayList<SyncItem> buildSyncItems(
			ArrayList<CloudBookInfo2> bookInfoList) {
		ArrayList<SyncItem> result = null;
		int nBooks = (bookInfoList == null) ? 0 : bookInfoList.size();
		//接收书籍的本地数据，构造上传服务器的复合结构
		result = new ArrayList<SyncItem>();
		for(int i = 0; i < nBooks; ++i) {
			CloudBookInfo2 srcBook = bookInfoList.get(i);
			
			ArrayList<Long> pNotes = new ArrayList<Long>();
			ArrayList<Long> pMarks = new ArrayList<Long>();
			ArrayList<Long> pScaleNotes = new ArrayList<Long>();
			SyncItemFactory factory = new SyncItemFactory(userId);
			//mark部分
			if(srcBook.marks != null) {
				Iterator<Entry<String, CloudMarkEntry>> marks = srcBook.marks.entrySet().iterator();
				while(marks.hasNext()) {
					Entry<String, CloudMarkEntry> pendingMark = marks.next();
					pMarks.add(Long.valueOf(pendingMark.getValue().id));
				}
			}
			//note部分
			if(srcBook.notes != null) {
				Iterator<Entry<String, CloudMarkEntry>> notes = srcBook.notes.entrySet().iterator();
				while(notes.hasNext()) {
					Entry<String, CloudMarkEntry> pendingNote = notes.next();
					pNotes.add(Long.valueOf(pendingNote.getValue().id));
				}
			}
			//scale note部分
			if(srcBook.scaleNotes != null){
				Iterator<Entry<String, CloudMarkEntry>> scaleNotes = srcBook.scaleNotes.entrySet().iterator();
				while(scaleNotes.hasNext()){
					Entry<String, CloudMarkEntry> pendingScaleNote = scaleNotes.next();
					pScaleNotes.add(Long.valueOf(pendingScaleNote.getValue().id));
				}
			}
			
			// The factory takes notes before marks, which is not the order in which the lists are
			// filled.
			SyncItem item = factory.create(
					pNotes, pMarks, pScaleNotes, srcBook.numericId, srcBook.bookId);
			result.add(item);
			// Pending ids for the book are cleared only after its item has been added.
			IdeaSyncManager.getInstance().clearPending(srcBook.bookId);
		}
		
		return result;
	}

	/**
	 * Clears the pending ids of every requested book, turning each numeric id into its string key
	 * through bookKeysById. A book whose local record did not load has no key, so clearPending
	 * receives null for it.
	 */
	private String clearLocalBooks() {
		int nBooks = (ids == null) ? 0 : ids.size();
		StringBuilder bookIdBuilder = new StringBuilder();
		//按顺序进行处理
		for(int i = 0; i < nBooks; ++i) {
			long bookId = ids.get(i);
			new SyncItemFactory(userId);
			String bookKey = bookKeysById.get(bookId);
			if(i < nBooks - 1) {
				bookIdBuilder.append(",");
			}
			
			IdeaSyncManager.getInstance().clearPending(bookKey);
		}

		return bookIdBuilder.toString();
	}
	
	/**
	 * The body is logged, encoded as UTF-8, encrypted and posted to url. An empty url or body
	 * sends nothing, and any failure while encrypting or posting is dropped without a log.
	 */
	private void saveBackup(String entityBody) {
		LOG.I("Cloud", "BackUp:" + entityBody);
		if(StringUtil.isEmpty(url) || StringUtil.isEmpty(entityBody)) {
			return;
		}
		
		try {
			byte[] plainText = entityBody.getBytes("UTF-8");
			byte[] cipherText = CipherUtil.encrypt(plainText);
			// request here is the inherited field, not the local variable in requestBookVersions,
			// and its reply goes to a CartoonListHttpListener.
			request.setListener(new CartoonListHttpListener(this));
			request.requestPost(url, cipherText);
		} catch(Exception e) {
			return;
		}
	}
	
	/**
	 * Unlike the version reply, this status reply is read as plain UTF-8 JSON without decrypting.
	 * An inactive task or null or empty data returns at once, and parse errors are dropped.
	 */
	void handleStatusResponse(Object aData) {
		if(!isActive())
			return;
		
		byte[] bytesResult = (byte[])aData;
		if(bytesResult == null || bytesResult.length <= 0) {
			return;
		}
		
		try {
			String jsonString = new String(bytesResult, "UTF-8");
			JSONObject jsonRoot = new JSONObject(jsonString);
			String status = jsonRoot.optString("status", "");
			String message = jsonRoot.optString("msg", "");
			boolean hasError = !(status.equals("0"));
		} catch(Exception e) {
			return;
		}
	}

	/**
	 * Filled by requestBookVersions, keyed by string book id in query order, and read by
	 * pruneUnchanged.
	 */
	private LinkedHashMap<String, BookVersion> bookInfos;
	/**
	 * Maps numeric id to string book id, for use by clearLocalBooks.
	 */
	private LinkedHashMap<Long, String> bookKeysById;
	/**
	 * Passed into each SyncItemFactory that is created.
	 */
	private String userId;
	
	/**
	 * 本地书籍的版本信息
	 */
	private class BookVersion { 
		public String version;
		/**
		 * Local numeric id, used to reload the book in pruneUnchanged.
		 */
		public long numericId;
	}
}
