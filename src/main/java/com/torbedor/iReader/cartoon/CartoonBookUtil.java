/*
 * Static helpers for cartoon books. They launch the reader, chapter list and reward screens
 * through APP, and parse a chapter's page JSON into a CartoonPageModel, cutting tall images into
 * 1000-pixel slices. They parse the book info JSON into CartoonBookInfo and create or refresh
 * shelf BookItem rows through DBAdapter. Every open method ends in startCartoonActivity.
 * setBookReadPosition and parseOpenPosition share one position format built from the prefix,
 * separator and suffix constants. getDecodeOptions builds one static BitmapFactory.Options on
 * first use and hands that same object to all later callers.
 */
package com.torbedor.iReader.cartoon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.JNI.runtime.Book_Property;
import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.batch.ui.SelectionsFragment;
import com.torbedor.iReader.bookshelf.search.SearchLocalBookUtil;
import com.torbedor.iReader.bookshelf.ui.BookSHUtil;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.cartoon.CartoonPageModel.CartoonPage;
import com.torbedor.iReader.cartoon.ui.ActivityCartoon;
import com.torbedor.iReader.cartoon.ui.ActivityCartoonChapters;
import com.torbedor.iReader.online.ui.ActivityReFee;
import com.torbedor.iReader.plugin.dync.PluginRouter;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cartoon.CartoonOpenInfo;
import cartoon.PaintTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartoonBookUtil {
	/**
	 * Position markers: setBookReadPosition writes prefix + paintId + separator + pageId + suffix,
	 * and parseOpenPosition reads back the text between prefix and suffix, so both must change
	 * together.
	 */
	private static final String openPosPrefix = "$##";
	private static final String openPosSuffix = "##$";
	private static final String openPosSeparator = "-";
	/**
	 * Stays null until the first getDecodeOptions call; the object is then shared, so a caller
	 * changing a field changes it for all callers.
	 */
	private static BitmapFactory.Options decodeOptions = null;
	/**
	 * 书籍加载状态相关
	 */
	public static final int downloadCompleteFlag = 4369;
	public static final int typeFlagDefault = 4352;
	public static final int openStateDefault = 1;
	public static final int openStateNone = 0;
	/**
	 * openStateOne also serves as "first page": openBookFromInfo and importCartoonFile pass it as
	 * pageId, and parseOpenPosition falls back to it for both values.
	 */
	public static final int openStateOne = 1;
	public static final int defaultBufferSize = 2000;
	public static final int cacheCapacity = 8;
	public static final int errorCodeInvalid = -100009;

	public final static String cartoonIdNullMsg = "cartoonId is null";
	public final static String fileNotExistMsg = "File is No exsit";
	public final static String fileParseErrorMsg = "File is Parser Error";

	/*
	 * 书籍信息相关
	 */
	public static final String attrKey = "attr";
	/**
	 * Keys of the book info JSON read by parseCartoonInfo; bookId through timestamp live in the
	 * "attr" object, while freecp and chapters sit at the top level.
	 */
	public static final String bookIdKey = "bookId";
	public static final String bookNameKey = "bookName";
	public static final String totalChapterKey = "totalcp";
	public static final String authorKey = "author";
	public static final String csKey = "cs";
	public static final String versionKey = "version";
	public static final String freeChapterKey = "freecp";
	public static final String chaptersKey = "chapters";
	public static final String idKey = "id";
	public static final String chapterNameJsonKey = "chapterName";
	public static final String sizeJsonKey = "size";
	public static final String timestampKey = "timestamp";

	/*
	 * 章节信息相关
	 */
	public static final String bookIdAttrKey = "bookID";
	/**
	 * Keys of the chapter header JSON read by parseCartoonHeader; bookID, bookName, chapID,
	 * chapName and pageList are required, and a missing one makes the parse return null. Note that
	 * "bookID" differs in case from bookIdKey.
	 */
	public static final String bookNameAttrKey = "bookName";
	public static final String chapIdKey = "chapID";
	public static final String chapNameKey = "chapName";
	public static final String epubUrlKey = "epubURL";
	public static final String pageListKey = "pageList";
	public static final String indexKey = "index";
	public static final String typeKey = "type";
	public static final String urlKey = "url";
	public static final String widthKey = "width";
	public static final String heightKey = "height";
	public static final String sizeKey = "size";
	public static final String pageCountKey = "pageCount";
	public static final String readTypeKey = "readType";
	public static final String openTypeKey = "openType";
	public static final int valueOne = 1;
	public static final int valueThree = 3;
	public static final String bookIdExtraKey = "bookId";
	public static final String initialOpenTypeKey = "initialOpenType";
	public static final String customOpenTypeKey = "customOpenType";
	public static final String readTypeExtraKey = "readType";

	/**
	 * Shows the opening dialog with CartoonCancelListener and the id; that listener casts its
	 * cancel argument to a String id.
	 */
	public static final void showPaintOpenProgress(String cartoonId) {
		APP.showProgressDialog(APP.getString(R.string.opening_tip), new CartoonCancelListener(), cartoonId);
	}

	public static final void showBookOpenProgress(String cartoonId) {
		APP.showProgressDialog(APP.getString(R.string.opening_tip), new BookCancelListener(), cartoonId);
	}

	/**
	 * Divides bytes by 1024 twice into megabytes, then switches to gigabytes above 1024 MB,
	 * keeping two decimals. Example: 1572864 bytes gives 1.5 and "1.50MB"; 2147483648 bytes gives
	 * 2048 MB and so "2.00GB".
	 */
	public static String formatFileSize(long leng) {
		String fileSize = "";
		float fileSizes = (float) leng / 1024 / 1024;

		DecimalFormat df = new DecimalFormat("0.00");
		if (fileSizes > 1024) {
			fileSize = df.format(fileSizes / 1024) + "GB";
		} else {
			fileSize = df.format(fileSizes) + "MB";
		}
		return fileSize;
	}

	/**
	 * Integer.MIN_VALUE and Integer.MAX_VALUE in index mark a page that was never filled in, the
	 * same as a null page.
	 */
	public final static boolean isUnsetPage(CartoonPage page) {
		return page == null || page.index == Integer.MIN_VALUE || page.index == Integer.MAX_VALUE;
	}

	/**
	 * Columns are the display width less 15dp, divided by the 115dp cell width, never fewer than
	 * 3. Example: if dipToPixel2 gives 45 and 345 on a 1080-pixel screen, (1080 - 45) / 345 = 3.
	 */
	public static int getShelfColumnCount(Context context) {
		int sw = DeviceInfor.DisplayWidth() - Util.dipToPixel2(context, 15);
		return Math.max(sw / Util.dipToPixel2(context, 115), 3);
	}

	/**
	 * 
	 * @param activity
	 * @param url
	 * @TODO 启动打赏
	 */
	public static final void startReFeeActivity(Activity activity, String url) {
		// The activity argument is only used for the slide-in-from-bottom transition; the intent
		// is started through the application context.
		Intent intent = new Intent();
		intent.setClass(APP.getAppContext(), ActivityReFee.class);
		intent.putExtra("url", url);
		APP.startActivity(intent);
		Util.overridePendingTransition(activity, R.anim.slide_in_bottom_500, 0);
	}

	/**
	 * 
	 * @param info
	 * @return 根据CartoonOpenInfo打开书籍
	 */
	public final static void openBookFromInfo(CartoonOpenInfo info) {
		// A missing info or header shows the open-error toast instead of launching.
		if (info == null || info.header == null) {
			APP.showToast(R.string.book_open_error);
			return;
		}
		// The header's bookId must be numeric, because parseInt throws here and nothing catches
		// it. The chapter id is passed on as the paint id, and page 1 is used.
		int cartoonId = Integer.parseInt(info.header.bookId);
		openCartoonWithFlag(cartoonId, info.header.chapterId, openStateOne, false);
	}

	/**
	 * 
	 * @param cartoonId
	 * @param paintId
	 * @param pageId
	 * @TODO 包默认打开方式
	 */
	public final static void openCartoon(int cartoonId, int paintId, int pageId) {
		// Opens with SINGLE_TOP added and request code 0, so no result is awaited.
		openCartoonWithFlag(cartoonId, paintId, pageId, false);
	}

	/**
	 * 
	 * @param cartoonId
	 * @param paintId
	 * @param pageId
	 * @param notAddFlag
	 * @TODO 启动包
	 */
	public final static void openCartoonWithFlag(int cartoonId, int paintId, int pageId, boolean notAddFlag) {
		// A request code of 0 makes startCartoonActivity use a plain startActivity.
		startCartoonActivity(cartoonId, paintId, pageId, notAddFlag, 0);
	}

	public final static void openCartoonForResult(int cartoonId, int paintId, int pageId, int requestCode) {
		// A requestCode of 0 still falls back to a plain start; importCartoonFile relies on this.
		startCartoonActivity(cartoonId, paintId, pageId, false, requestCode);
	}

	/**
	 * 
	 * @param cartoonId
	 * @param paintId
	 * @param pageId
	 * @param notAddFlag
	 * @param requestCode
	 * @TODO 打开包的入口
	 */
	public final static void startCartoonActivity(int cartoonId, int paintId, int pageId, boolean notAddFlag,
			int requestCode) {
		// The order of checks matters. paintId below 1 is raised to 1 before the zero check, so it
		// can never fail. pageId is tested for 0 first, and only negative values are raised
		// afterward. Example: (5, 0, -3) opens paint 1 page 1, while (5, 2, 0) shows the error. A
		// negative cartoonId is not rejected.
		if (paintId < 1) {
			paintId = 1;
		}
		if (cartoonId == 0 || paintId == 0 || pageId == 0) {
			APP.showToast(R.string.book_open_error);
			// The message code is sent through APP even though nothing is started.
			APP.sendEmptyMessage(920045);
			return;
		}
		if (pageId < 1) {
			pageId = 1;
		}
		Intent intent = new Intent();
		intent.setClass(APP.getAppContext(), ActivityCartoon.class);
		intent.putExtra("cartoonId", String.valueOf(cartoonId));
		intent.putExtra("paintId", paintId);
		intent.putExtra("pageId", pageId);
		// CLEAR_TOP finishes activities above an existing ActivityCartoon. Adding SINGLE_TOP lets
		// that instance receive the intent through onNewIntent instead of being recreated;
		// notAddFlag drops that and forces recreation.
		if (!notAddFlag) {
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Zero is the no-result signal, so a caller cannot wait on request code 0.
		if (requestCode == 0) {
			APP.startActivity(intent);
		} else {
			APP.startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * 
	 * @param bookType
	 * @return 判断书的格式是否是CNT
	 */
	public static final boolean isCartoonBookType(int bookType) {
		// Book types 11 and 9 are the two that count as cartoon books.
		return 11 == bookType || bookType == 9;
	}

	/**
	 * 
	 * @param json
	 * @return 解析json到CartoonPageModel
	 */
	public static final CartoonPageModel parseCartoonHeader(String json) {
		// An empty string, or any JSONException from a missing required key or wrong type, returns
		// null rather than a partly filled model.
		if (StringUtil.isEmpty(json)) {
			return null;
		}
		CartoonPageModel header = null;
		try {
			final JSONObject jsonObject = new JSONObject(json);
			header = new CartoonPageModel();
			header.bookId = jsonObject.getString(bookIdAttrKey);
			header.bookName = jsonObject.getString(bookNameAttrKey);
			header.chapterId = jsonObject.getInt(chapIdKey);
			header.chapterName = jsonObject.getString(chapNameKey);
			header.epubUrl = jsonObject.optString(epubUrlKey);
			header.readType = jsonObject.optInt(readTypeKey);
			header.openType = jsonObject.optInt(openTypeKey);

			// getJSONArray throws when pageList is missing, so that case also ends in null.
			final JSONArray pageArray = jsonObject.getJSONArray(pageListKey);
			if (pageArray != null && pageArray.length() > 0) {
				final List<CartoonPage> pages = new ArrayList<CartoonPage>();
				// 长图按此高度切分
				final int LIMIT_HEIGHT = 1000;

				final int len = pageArray.length();
				int pageIndex = 0;
				for (int i = 0; i < len; i++) {

					CartoonPage page = new CartoonPage(header);
					JSONObject temp = pageArray.getJSONObject(i);
					page.index = temp.getInt(indexKey);
					page.type = temp.getString(typeKey);
					page.url = temp.getString(urlKey);

					page.width = temp.getInt(widthKey);
					page.height = temp.getInt(heightKey);
					page.size = temp.optInt(sizeKey);
					page.header = header;
					// sourceIndex keeps the index from the JSON, so every slice of a tall image
					// still points at its source page and url.
					page.sourceIndex = page.index;
					page.startOffset = 0;
					page.endOffset = page.height;

					if (page.isTall()) {
						header.prepareSplit();
					}

					// For a tall page only the slices are added; the page object itself is
					// dropped.
					if (page.isTall()) {
						final int mod = page.height % LIMIT_HEIGHT;
						final int div = page.height / LIMIT_HEIGHT;
						int j = 0;
						// Each full slice is exactly LIMIT_HEIGHT tall. Its offsets are j * 1000
						// to (j + 1) * 1000 within the source image.
						for (; j < div; j++) {
							CartoonPage partialPage = new CartoonPage(header);
							partialPage.type = page.type;
							partialPage.width = page.width;
							partialPage.url = page.url;
							partialPage.sourceIndex = page.index;
							partialPage.height = LIMIT_HEIGHT;
							partialPage.index = pageIndex + j + 1;

							partialPage.startOffset = j * LIMIT_HEIGHT;
							partialPage.endOffset = partialPage.startOffset + LIMIT_HEIGHT;
							partialPage.size = page.size;
							partialPage.header = header;
							pages.add(partialPage);
						}

						// The leftover strip below the last full slice becomes one shorter page.
						// When the height is an exact multiple of 1000 there is no extra page.
						if (mod != 0) {
							CartoonPage partialPage = new CartoonPage(header);
							partialPage.type = page.type;
							partialPage.width = page.width;
							partialPage.url = page.url;
							partialPage.sourceIndex = page.index;
							partialPage.index = pageIndex + j + 1;
							partialPage.height = mod;
							partialPage.startOffset = j * LIMIT_HEIGHT;
							partialPage.endOffset = partialPage.startOffset + partialPage.height;
							partialPage.size = page.size;
							partialPage.header = header;
							pages.add(partialPage);
							pageIndex++;
						}

						// After this, pageIndex has moved past every slice added for this image,
						// so the next page continues the numbering.
						pageIndex += div;
					} else {
						pageIndex++;
						page.index = pageIndex;
						pages.add(page);
					}
				}

				// When no page was produced, header.pages keeps whatever CartoonPageModel sets it
				// to by default.
				if (pages.size() > 0) {
					header.pages = pages;
				}
			}

		} catch (JSONException e) {
			LOG.E("CartoonLoader", "parseHeader()---json parse exception");
			return null;
		}
		return header;
	}

	/**
	 * 
	 * @return 获取当前网络类型
	 */
	public static String getNetTypeName() {
		// Wi-Fi is reported for code 1 and a network generation for codes 2 to 4, and -1 gives the
		// localized invalid-network text. Any other code is reported as "2G".
		final int netType = DeviceInfor.parserNetType();
		String result;
		switch (netType) {
		case 2:
			result = "2G";
			break;
		case 3:
			result = "3G";
			break;
		case 4:
			result = "4G";
			break;
		case 1:
			result = "WIFI";
			break;
		case -1:
			result = APP.getString(R.string.cartoon_net_invalid);
			break;
		default:
			result = "2G";
			break;
		}
		return result;
	}

	/**
	 * 
	 * @param bookId
	 * @param paintId
	 * @return 获取bookId_paintId
	 */
	public final static String buildKey(String bookId, int paintId) {
		// Example: ("12", 3) gives "12_3".
		return bookId + "_" + paintId;
	}

	/**
	 * 
	 * @param bookId
	 * @param paintId
	 * @param hasDownloaded
	 * @return 获取Core_bookId_paintId_hasDownloaded
	 */
	public final static String buildCoreKey(String bookId, int paintId, boolean hasDownloaded) {
		// Example: ("12", 3, true) gives "Core_12_3_true", so downloaded and not-downloaded states
		// get separate keys.
		return "Core" + "_" + bookId + "_" + paintId + "_" + hasDownloaded;
	}

	/**
	 * 
	 * @param bookId
	 * @param paintId
	 * @param pageId
	 * @return 获取PageCache_bookId_paintId_pageId
	 */
	public final static String buildPageCacheKey(String bookId, int paintId, int pageId) {
		// Example: ("12", 3, 7) gives "PageCache_12_3_7".
		return "PageCache" + "_" + bookId + "_" + paintId + "_" + pageId;
	}

	/**
	 * 
	 * @return 获取图片解码配置信息
	 */
	public static BitmapFactory.Options getDecodeOptions() {
		if (decodeOptions == null) {
			decodeOptions = new BitmapFactory.Options();
			// RGB_565 stores 2 bytes per pixel with no alpha, half the memory of ARGB_8888.
			decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		}
		return decodeOptions;
	}

	/**
	 * 
	 * @param bitmap
	 * @return 根据bitmap获取byte[]
	 */
	public static byte[] bitmapToBytes(Bitmap bitmap) {
		// A null bitmap throws here.
		byte[] result = null;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// Four bytes per pixel, laid out row by row at (x + y * width) * 4 even though the loops
		// walk column first.
		result = new byte[width * height * 4];
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				int pixel = bitmap.getPixel(x, y);
				int offset = (x + y * width) * 4;
				// getPixel returns ARGB, so the bytes come out as blue, green, red, alpha.
				// Example: 0xFF112233 becomes 0x33, 0x22, 0x11, 0xFF.
				result[offset] = (byte) (pixel & 0xFF);
				result[offset + 1] = (byte) ((pixel >> 8) & 0xFF);
				result[offset + 2] = (byte) ((pixel >> 16) & 0xFF);
				result[offset + 3] = (byte) ((pixel >> 24) & 0xFF);
			}
		}
		return result;
	}

	/**
	 * 
	 * @param item
	 * @param ifCloudSource
	 * @return 保存BookItem到DB book表
	 */
	public final static long saveBookItem(BookItem item, boolean ifCloudSource) {
		long result = -1;
		if (item == null) {
			return -1;
		}
		// Each saved item is marked as fully downloaded, which isBookDownloaded checks, and is
		// given type 5 before the insert.
		item.mDownTotalSize = downloadCompleteFlag;
		item.mType = 5;
		// Cloud items go through insertUpdateBook keyed by mBookID; others are plain inserts. The
		// DB result becomes the return value.
		if (ifCloudSource) {
			result = DBAdapter.getInstance().insertUpdateBook(item, item.mBookID);
		} else {
			result = DBAdapter.getInstance().insertBook(item);
		}
		return result;
	}

	public final static boolean isBookDownloaded(BookItem item) {
		return item != null && item.mDownTotalSize == downloadCompleteFlag;
	}

	/**
	 * 
	 * @param flag
	 * @return 判断是否下载完成标志
	 */
	public final static boolean isDownloadedFlag(int flag) {
		return flag == downloadCompleteFlag;
	}

	/**
	 * 
	 * @param item
	 * @param paintId
	 * @param pageId
	 * @TODO 记录阅读状态
	 */
	public final static void setBookReadPosition(BookItem item, int paintId, int pageId) {
		// Example: paint 3, page 7 gives "$##3-7##${\"modelIndexSupport\":0}".
		item.mReadPosition = openPosPrefix + paintId + openPosSeparator + pageId + openPosSuffix + "{\""
				+ "modelIndexSupport" + "\":0}";
	}

	/**
	 * 
	 * @param position
	 * @return 解析读取状态
	 */
	public final static int[] parseOpenPosition(String position) {
		// Both values start at 1, and any exception is only logged, so values not yet parsed keep
		// that default. Example: "$##3-7##$" gives {3, 7}, and "$##3##$" gives {3, 1} because the
		// missing second part throws.
		int[] result = { openStateOne, openStateOne };
		try {
			int begin = position.indexOf(openPosPrefix) + openPosPrefix.length();
			int end = position.indexOf(openPosSuffix);
			String content = position.substring(begin, end);
			String[] temps = content.split(openPosSeparator);
			result[0] = Integer.parseInt(temps[0]);
			result[1] = Integer.parseInt(temps[1]);
		} catch (Exception e) {
			LOG.E("Book_Cartoon", "convertOpenPosition(): convert error");
		}
		return result;
	}

	public static final BookItem getOrCreateBook(String cartoonId, int paintId, int flag) {
		// Delegates with no name, source 0, no forced update and no temporary path.
		return getOrCreateBookNamed(cartoonId, paintId, flag, null);
	}

	public static final BookItem getOrCreateBookNamed(String cartoonId, int paintId, int flag, String bookName) {
		return createOrUpdateBook(cartoonId, paintId, flag, bookName, 0, false, null);
	}

	/**
	 * 
	 * @param cartoonId
	 * @param paintId
	 * @param flag
	 * @param bookName
	 * @param source
	 * @param forceUpdate
	 * @param tmpPath
	 * @return 创建或者更新BookItem
	 */
	public static final BookItem createOrUpdateBook(String cartoonId, int paintId, int flag, String bookName,
			int source, boolean forceUpdate, String tmpPath) {
		BookItem bookItem;
		// A null or empty id returns null; a non-numeric id throws from parseInt.
		if (StringUtil.isNullOrEmpty(cartoonId)) {
			return null;
		}
		bookItem = DBAdapter.getInstance().queryBookID(Integer.parseInt(cartoonId));
		// forceUpdate rebuilds and saves the row even when one already exists; otherwise an
		// existing row is returned untouched.
		boolean isFirstAdd = bookItem == null || forceUpdate;
		if (isFirstAdd) {
			bookItem = new BookItem(PATH.getPaintPath(cartoonId, String.valueOf(paintId)));
			// The name is only set when one is given.
			if (!StringUtil.isEmpty(bookName)) {
				bookItem.mName = bookName;
			}
			bookItem.mBookID = Integer.parseInt(cartoonId);
			bookItem.mReadTime = System.currentTimeMillis();
			bookItem.mLastUpdateDate = System.currentTimeMillis();
			bookItem.mBookSrc = source;
			// flag is stored as the page part of the read position.
			setBookReadPosition(bookItem, paintId, flag);
			bookItem.mID = saveBookItem(bookItem, forceUpdate);
			// On a forced update the file path and tmpPath go out in an APP message under
			// "cloudBookPathTmp". Shelf reordering and the cover download are skipped in that
			// case.
			if (forceUpdate) {
				Bundle bundle = new Bundle();
				bundle.putString("cloudBookPathTmp", tmpPath);
				APP.sendMessage(122, bookItem.mFile, bundle);
			} else {
				DBAdapter.getInstance().pushBookToFirstOrder(bookItem.mID);
				String coverUrl = URL.appendURLParam(URL.URL_COVER_DOWNLOAD + cartoonId);
				// The cover is fetched only when called on the main looper and only when no cover
				// file exists yet.
				if (Looper.myLooper() == Looper.getMainLooper()) {
					String coverName = PATH.getCoverPathName(PATH.getPaintPath(cartoonId, String.valueOf(paintId)));
					if (!FILE.isExist(coverName)) {
						VolleyLoader.getInstance().get(coverUrl, coverName, null);
					}
				}
			}
		}
		// Sorting is enabled only when a row was created or replaced here.
		CartoonHelper.setSortEnabled(isFirstAdd);
		return bookItem;
	}

	/**
	 * 
	 * @param cartoonId
	 * @param paintId
	 * @param flag
	 * @param bookName
	 * @param author
	 * @param bookSrc
	 * @return 创建BookItem
	 */
	public static final BookItem getOrCreateBookByAuthor(String cartoonId, int paintId, int flag, String bookName,
			String author, int bookSrc) {
		BookItem bookItem;
		// Unlike createOrUpdateBook, there is no empty-id check, so a null or empty id throws from
		// parseInt. An existing row is returned without any change.
		bookItem = DBAdapter.getInstance().queryBookID(Integer.parseInt(cartoonId));
		if (bookItem == null) {
			bookItem = new BookItem(PATH.getPaintPath(cartoonId, String.valueOf(paintId)));
			bookItem.mBookID = Integer.parseInt(cartoonId);
			bookItem.mReadTime = System.currentTimeMillis();
			bookItem.mLastUpdateDate = System.currentTimeMillis();
			bookItem.mName = bookName;
			bookItem.mAuthor = author;
			bookItem.mBookSrc = bookSrc;
			setBookReadPosition(bookItem, paintId, flag);
			bookItem.mID = saveBookItem(bookItem, false);
			DBAdapter.getInstance().pushBookToFirstOrder(bookItem.mID);
			CartoonHelper.setSortEnabled(true);
		} else {
			CartoonHelper.setSortEnabled(false);
		}
		return bookItem;
	}

	/**
	 * 
	 * @param cartoonId
	 * @param paintId
	 * @param flag
	 * @param bookName
	 * @return 新建包并拼音
	 */
	public static final BookItem getOrCreateBookWithName(String cartoonId, int paintId, int flag, String bookName) {
		// Same parseInt rule as above. Here an existing row is renamed, and refreshBookSortKeys
		// saves the change.
		BookItem bookItem = DBAdapter.getInstance().queryBookID(Integer.parseInt(cartoonId));
		if (bookItem == null) {
			bookItem = new BookItem(PATH.getPaintPath(cartoonId, String.valueOf(paintId)));
			bookItem.mBookID = Integer.parseInt(cartoonId);
			bookItem.mReadTime = System.currentTimeMillis();
			bookItem.mLastUpdateDate = System.currentTimeMillis();
			setBookReadPosition(bookItem, paintId, flag);
			bookItem.mName = bookName;
			bookItem.mID = saveBookItem(bookItem, false);
			DBAdapter.getInstance().pushBookToFirstOrder(bookItem.mID);
			CartoonHelper.setSortEnabled(true);
		} else {
			CartoonHelper.setSortEnabled(false);
			bookItem.mName = bookName;
			refreshBookSortKeys(bookItem);
		}
		return bookItem;
	}

	/**
	 * 
	 * @param bookId
	 * @return 在DB中查询是否已有bookId的BookItem
	 */
	public static final BookItem findBookById(String bookId) {
		// Returns null for an empty id; a non-numeric id still throws.
		if (TextUtils.isEmpty(bookId)) {
			return null;
		}
		return DBAdapter.getInstance().queryBookID(Integer.parseInt(bookId));
	}

	/**
	 * 
	 * @param fromDir
	 * @param cartoonId
	 * @param paintId
	 * @param flag
	 * @param source
	 * @TODO 处理重复图书
	 */
	public static final void moveBookToPaintPath(String fromDir, String cartoonId, int paintId, int flag, int source) {
		// When the id is already in the DB, nothing moves and fromDir stays where it is.
		BookItem book = findBookById(cartoonId);
		if (book != null) {
			return;
		}
		String targetPath = PATH.getPaintPath(cartoonId, String.valueOf(paintId));
		// The rename is skipped when the file already sits at its paint path. The row is then
		// created with the given source.
		if (!targetPath.equals(fromDir)) {
			FILE.rename(fromDir, targetPath);
		}
		createOrUpdateBook(cartoonId, paintId, flag, null, source, false, null);
	}

	/**
	 * 
	 * @param book
	 * @TODO 更新书籍的排序属性
	 */
	public static final void refreshBookSortKeys(BookItem book) {
		if (null == book) {
			return;
		}
		// A null name is treated as "" so the pinyin calls always get a string.
		String bookName = TextUtils.isEmpty(book.mName) ? "" : book.mName;
		book.mPinYin = core.getPinYinStr(bookName);
		book.mPinYinAll = SearchLocalBookUtil.getPinYin(bookName);
		book.mReadTime = System.currentTimeMillis();
		book.mLastUpdateDate = System.currentTimeMillis();
		DBAdapter.getInstance().updateBook(book);
		// The book moves to the front only under time sorting; the DB update above happens either
		// way.
		if (BookSHUtil.isTimeSort()) {
			DBAdapter.getInstance().pushBookToFirstOrder(book.mID);
		}
	}

	public static final boolean importCartoonFile(String filePath) {
		Book_Property property = LayoutCore.getFileBookProperty(filePath);
		// Only files that LayoutCore reports as this cartoon format are taken; others return false
		// and stay where they are.
		if (property != null && property.isZYCartoon()) {
			int bookId = property.getBookId();
			int paintId = property.getCartoonPaintId();
			String paintPath = PATH.getPaintPath(String.valueOf(bookId), String.valueOf(paintId));
			// A file already at the paint path wins; the imported file is then left at its old
			// location.
			if (!FILE.isExist(paintPath)) {
				FILE.rename(filePath, paintPath);
			}
			// Passing request code 0 opens page 1 with a plain start, not for a result.
			openCartoonForResult(property.getBookId(), paintId, CartoonBookUtil.openStateOne, 0);
			return true;
		}
		return false;
	}

	public static final String getShareCartoonPicPath(String tempPicName) {
		// tempPicName is appended with no separator after the fixed prefix.
		return PATH.getCacheDir() + "Share_Cartoon_Pic" + tempPicName;
	}

	public static final void openSelectionsFragment(String jsnUrl, String topicName, int topicId) {
		// Returns early when Util.inQuickClick(1500) flags a repeated click.
		if (Util.inQuickClick(1500)) {
			return;
		}

		SelectionsFragment fragment = new SelectionsFragment();
		Bundle bd = new Bundle();
		// jsnUrl is passed under "id", along with the fixed request type 28 and a total count of
		// -1. PluginRouter receives the same bundle.
		bd.putString("id", jsnUrl);
		bd.putInt("reqType", 28);
		bd.putInt("totalCount", -1);
		fragment.setArguments(bd);
		PluginRouter.startPage(true, APP.getCurrActivity(), PluginRouter.pageUrl("SelectionsFragment"), bd, -1,
				true);

	}

	/**
	 * 打开漫画目录页
	 * 
	 * @param cartoonId
	 *            漫画ID
	 * @param readingChapterId
	 *            当前正在阅读的章节ID
	 * @param cartoonName
	 *            漫画名称
	 */
	public static final void openCartoonChapters(String cartoonId, int readingChapterId, String cartoonName) {

		Intent intent = new Intent(APP.getAppContext(), ActivityCartoonChapters.class);

		intent.putExtra("cartoonId", cartoonId);
		intent.putExtra("bookName", cartoonName);
		intent.putExtra("readingChapterId", readingChapterId);

		APP.startActivity(intent);
	}

	public static final boolean isCustomOpenType(int openTyp) {
		// openType 2 is the only value treated as custom.
		return 2 == openTyp;
	}

	/**
	 * 
	 * @param absoluteFilePath
	 * @return 文件转换成String
	 * @throws IOException
	 */
	public static final String readFileAsString(String absoluteFilePath) throws IOException {
		BufferedInputStream buffInputStream = null;
		ByteArrayOutputStream byteArrayInputStream = null;
		try {
			File file = new File(absoluteFilePath);
			// A missing file gives "" rather than an exception; parseCartoonInfo then fails on it.
			if (!file.exists()) {
				return "";
			}
			byteArrayInputStream = new ByteArrayOutputStream();
			buffInputStream = new BufferedInputStream(new FileInputStream(file));
			final int BUFFER_SIZE = 4096;
			final byte[] buffer = new byte[BUFFER_SIZE];
			int length;
			// Reads 4096 bytes at a time until read reports end of stream, then decodes the whole
			// file as UTF-8.
			while ((length = buffInputStream.read(buffer, 0, BUFFER_SIZE)) > 0) {
				byteArrayInputStream.write(buffer, 0, length);
			}
			return new String(byteArrayInputStream.toByteArray(), "UTF-8");

		} finally {
			// Both streams are closed through FILE.close even when reading throws.
			FILE.close(buffInputStream);
			FILE.close(byteArrayInputStream);
		}
	}

	public final static CartoonBookInfo parseCartoonInfo(String json) throws JSONException {
		// Required attr fields use get, so a missing one throws JSONException to the caller.
		// freecp and chapters use opt, so a missing one gives an empty list.
		final JSONObject obj = new JSONObject(json);
		final JSONObject attrObj = obj.getJSONObject(attrKey);
		JSONArray freeArray = obj.optJSONArray(freeChapterKey);
		String bookId = attrObj.getString(bookIdKey);
		String bookName = attrObj.getString(bookNameKey);
		int totalChapter = attrObj.getInt(totalChapterKey);
		String author = attrObj.getString(authorKey);
		String cs = attrObj.getString(csKey);
		int version = attrObj.getInt(versionKey);
		long timestamp = attrObj.optLong(timestampKey);

		CartoonBookInfo result = new CartoonBookInfo();
		result.version = version;
		result.bookId = bookId;
		result.author = author;
		result.bookName = bookName;
		result.totalCount = totalChapter;
		result.chapterSource = cs;
		result.timestamp = timestamp;
		final int freeLen = freeArray == null ? 0 : freeArray.length();
		final List<Integer> freeChapIdList = new ArrayList<Integer>(freeLen);
		// 获取新旧书内置章节
		for (int i = 0; i < freeLen; i++) {
			freeChapIdList.add(freeArray.getInt(i));
		}

		final JSONArray chapterArray = obj.optJSONArray(chaptersKey);
		final int len = chapterArray == null ? 0 : chapterArray.length();
		for (int i = 0; i < len; i++) {
			final JSONObject temp = chapterArray.getJSONObject(i);
			final int chapterId = temp.getInt(idKey);
			final String chapterName = temp.getString(chapterNameJsonKey);
			final int leng = temp.optInt(sizeJsonKey);

			CartoonChapter chapter = new CartoonChapter(bookId, chapterId, chapterName, leng);
			// A chapter is built in when its id appears in freecp. Example: freecp [1, 2] with
			// chapters 1, 2, 3 marks 1 and 2.
			chapter.builtIn = freeChapIdList.contains(chapterId);
			result.addChapter(chapter);
		}

		return result;

	}

	/**
	 * 
	 * @param bookId
	 * @return 获取所有Chapter数量
	 */
	public final static int getTotalChapterCount(String bookId) {
		final String filePath = PATH.getPaintListPath(bookId);
		int result = 0;
		try {
			// A missing list file reads as "", which fails to parse, gets logged, and leaves the
			// count at 0.
			final String content = readFileAsString(filePath);
			final CartoonBookInfo bookInfo = parseCartoonInfo(content);
			result = bookInfo.getChapterCount();
		} catch (JSONException e) {
			LOG.e(e);
		} catch (IOException e) {
			LOG.e(e);
		}
		return result;
	}

	/**
	 * 排序下载列表
	 * 
	 * @param downChaters
	 */
	public static final void sortChapterList(ArrayList<PaintTask> downChaters) {
		// A null list or one with fewer than two tasks is left alone. Otherwise the list is sorted
		// in place by ascending chapterId.
		if (downChaters == null || downChaters.size() < 2) {
			return;
		}
		Collections.sort(downChaters, new ChapterTimeComparator());
	}
}
