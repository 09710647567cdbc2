package com.torbedor.iReader.fileDownload;

/**
 * The books recommended onto the shelf (they are downloaded like any other file).
 */
public class BookRecommend {

	/** One recommended book: its download record id, the store book id and how it is loaded. */
	public static class BookItemInfo {
		public String id;
		public int bookId;
		public int loadType;
	}
}
