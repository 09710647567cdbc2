/*
 * Holds the identity and feature flags of one opened book. The name, book type and ZY book type
 * live in fields. Everything else is stored by integer key in a SparseArray through setProperty
 * and read back by typed getters that fall back to a default. The BookInfo constructor copies
 * parser results into both, and the query methods wrap those getters with fixed keys and defaults.
 */
package com.torbedor.iReader.JNI.runtime;

import android.util.SparseArray;

import com.torbedor.iReader.JNI.parser.BookInfo;

public class Book_Property {
	/**
	 * Set only by the BookInfo constructor: true for book type 5 or 24 when the info is not marked
	 * as coming from an EBK3 book.
	 */
	public boolean isFineBookNotFromEbk;
	private String mBookName;
	private int mBookType;
	private int mZYBookType;
	
	/**
	 * Values are boxed objects, and their runtime type decides which getter can read them.
	 */
	protected SparseArray<Object> mPropertyMap = new SparseArray<Object>();
	public static final int PROPERTY_KEY_BOOK_ID = 0;
	public static final int PROPERTY_KEY_BOOK_AUTHOR = 1;
	public static final int PROPERTY_KEY_ZY_EPUB = 2;
	public static final int PROPERTY_KEY_ZY_EPUB_TRAIL = 3;
	public static final int PROPERTY_KEY_MAGAZINE_ID = 4;
	public static final int PROPERTY_KEY_MAGAZINE_NAME = 5;
	public static final int PROPERTY_KEY_CART_CHAP_ID = 6;
	/**
	 * A bit mask in which each FORBIDEN_FLAG_* bit disables one feature.
	 */
	public static final int PROPERTY_KEY_FORBIDEN_FEATURES = 10;// 禁用功能位标志
	public static final int PROPERTY_KEY_LAYOUT_TYPE = 11;
	
	public static final int FORBIDEN_FLAG_TTS = 1;
	public static final int FORBIDEN_FLAG_FJC = 2;

	/**
	 * Leaves the property map empty, so every property getter returns its default.
	 */
	public Book_Property(String bookname, int bookType, int zy_bookType) {
		mBookName = bookname;
		mBookType = bookType;
		mZYBookType = zy_bookType;
	}

	public Book_Property(BookInfo info) {
		mBookName = info.mTitle;
		mBookType = info.mBookType;
		mZYBookType = info.mBookProperty;
		// 初始化属性
		setProperty(PROPERTY_KEY_BOOK_AUTHOR, info.mAuthor);
		setProperty(PROPERTY_KEY_BOOK_ID, info.mBookID);
		setProperty(PROPERTY_KEY_ZY_EPUB, info.mIsTorbeDorEpub);
		setProperty(PROPERTY_KEY_ZY_EPUB_TRAIL, info.mIsTrail);
		setProperty(PROPERTY_KEY_MAGAZINE_ID, info.mMagaID);
		setProperty(PROPERTY_KEY_MAGAZINE_NAME, info.mMagaName);
		setProperty(PROPERTY_KEY_FORBIDEN_FEATURES, info.mProhibitFlag);
		setProperty(PROPERTY_KEY_LAYOUT_TYPE, info.mLayoutType);
		setProperty(PROPERTY_KEY_CART_CHAP_ID, info.mCartChapID);
		isFineBookNotFromEbk = (mBookType == 5 || mBookType == 24) && !info.mIsFromEBK3Book;
	}

	public boolean isOnline() {
		return mBookType == 10;
	}

	public boolean isZYEpub() {
		return getPropertyBoolean(PROPERTY_KEY_ZY_EPUB, false);
	}

	public int getZYBookType() {
		return mZYBookType;
	}

	public boolean isZYEpubTrail() {
		return getPropertyBoolean(PROPERTY_KEY_ZY_EPUB_TRAIL, false);
	}

	public boolean isZYMagazine() {
		return mZYBookType == 1;
	}

	public boolean isZYCartoon() {
		return mZYBookType == 2;
	}

	public int getBookType() {
		return mBookType;
	}
	
	public int getLayoutType(){
		return getPropertyInt(PROPERTY_KEY_LAYOUT_TYPE, 0);
	}

	public int getBookId() {
		return getPropertyInt(PROPERTY_KEY_BOOK_ID, 0);
	}

	public String getBookName() {
		return mBookName;
	}

	public String getBookAuthor() {
		return getPropertyString(Book_Property.PROPERTY_KEY_BOOK_AUTHOR, null);
	}

	public String getBookMagazineName() {
		return getPropertyString(PROPERTY_KEY_MAGAZINE_NAME, null);
	}

	public int getBookMagazineId() {
		return getPropertyInt(PROPERTY_KEY_MAGAZINE_ID, 0);
	}

	public int getCartoonPaintId() {
		return getPropertyInt(PROPERTY_KEY_CART_CHAP_ID, 0);
	}

	public boolean canTextToSpeach() {
		// Masks out the TTS bit and compares it with its value. For example, flags 3 give 3 & 1 =
		// 1, so false; flags 2 give 2 & 1 = 0, so true.
		return ((getPropertyInt(PROPERTY_KEY_FORBIDEN_FEATURES, 0) & FORBIDEN_FLAG_TTS) != 1);
	}

	public boolean canFanjianConversion() {
		// The same test for bit 2: flags 3 give 3 & 2 = 2, so false; missing flags give 0, so
		// true.
		return ((getPropertyInt(PROPERTY_KEY_FORBIDEN_FEATURES, 0) & FORBIDEN_FLAG_FJC) != 2);
	}

	public void setProperty(int key, Object property) {
		// Replaces any earlier value for the key; a stored null reads back as the caller's
		// default.
		mPropertyMap.put(key, property);
	}

	// 类型不符时返回默认值
	public int getPropertyInt(int key, int defaultValue) {
		Object o = mPropertyMap.get(key);
		// instanceof is false for null as well as for other boxed types, so a Long stored under
		// the key returns defaultValue here.
		if (o instanceof Integer) {
			defaultValue = (Integer) o;
		}
		return defaultValue;
	}

	public long getPropertyLong(int key, long defaultValue) {
		Object o = mPropertyMap.get(key);
		// Only an actual Long matches. An int passed to setProperty is boxed as Integer and is not
		// widened, so reading it here returns defaultValue.
		if (o instanceof Long) {
			defaultValue = (Long) o;
		}
		return defaultValue;
	}

	public String getPropertyString(int key, String defaultValue) {
		Object o = mPropertyMap.get(key);
		if (o instanceof String) {
			defaultValue = (String) o;
		}
		return defaultValue;
	}

	public boolean getPropertyBoolean(int key, boolean defaultValue) {
		Object o = mPropertyMap.get(key);
		if (o instanceof Boolean) {
			defaultValue = (Boolean) o;
		}
		return defaultValue;
	}
}
