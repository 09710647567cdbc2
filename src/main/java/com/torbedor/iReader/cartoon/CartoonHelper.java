/*
 * Static helpers for the cartoon reader keep process-wide flags and listeners, and they read and
 * write the comic and cartoon read modes stored as bit fields in ConfigMgr's read config. Bits 1
 * and 2 hold the comic direction, bits 4 and 8 hold the cartoon direction, and bit 16 marks a
 * landscape screen. isScreenPortrait fills in default modes before it reads them. updateReadMode
 * and setScreenPortrait each rewrite part of the mode that the orientation selects. Per-book
 * chapter sort flags and one-time guide flags go to SPHelper, and cache and DRM file listings are
 * gathered through file filters.
 */
package com.torbedor.iReader.cartoon;

import android.content.SharedPreferences;

import cartoon.CartoonOpenInfo;
import cartoon.CartoonTaskInfo;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.read.Config.ConfigMgr;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CartoonHelper {
	public final static int MAX_PAGE_CACHE = 1000;
	public final static int PRELOAD_COUNT = 5;

	public final static int READ_MODE_COMIC_LEFT = 1;
	public final static int READ_MODE_COMIC_RIGHT = READ_MODE_COMIC_LEFT << 1;
	public final static int READ_MODE_CARTOON_LEFT = READ_MODE_COMIC_LEFT << 2;
	public final static int READ_MODE_CARTOON_RIGHT = READ_MODE_COMIC_LEFT << 3;

	public final static int MODE_VERTICAL = 0;
	public final static int MODE_HORIZONTAL = 1;

	public final static int ORIENTATION_PORTRAIT = 0;
	public final static int ORIENTATION_LANDSCAPE = 1;
	
	/**
	 * Mask values: 3 for comic direction, 12 for cartoon direction, 16 for the landscape bit, 11
	 * for the flags hasReadModeFlag checks in vertical mode, and 15 for all four direction bits.
	 */
	private final static int MASK_DIRECTION = READ_MODE_COMIC_LEFT | READ_MODE_COMIC_RIGHT;
	private final static int MASK_ORIENTATION_BITS = READ_MODE_COMIC_LEFT << 2 | READ_MODE_COMIC_LEFT << 3;
	private final static int MASK_SCREEN_PORTRAIT = 1 << 4;
	private final static int MASK_READ_MODE_BITS = READ_MODE_COMIC_LEFT | READ_MODE_COMIC_RIGHT | READ_MODE_COMIC_LEFT << 3;
	private final static int MASK_LOW_NIBBLE = 0x0F;
	/**
	 * Holds a single open listener that each set replaces; it is separate from the list kept in
	 * sListeners.
	 */
	private static CartoonOpenInfo sListener;
	private static boolean sPageFlip = false;
	private static boolean sSortEnabled = false;
	private static boolean sMenuShown = false;
	/**
	 * Static, so listeners stay registered until clearListeners is called; duplicates are kept.
	 */
	private static List<CartoonTaskInfo> sListeners = new ArrayList<CartoonTaskInfo>();
	
	/**
	 * Vertical mode needs one of bits 1, 2 or 8, so readMode 4 gives false. Horizontal mode
	 * accepts any of bits 1 to 8, so 4 gives true. Any other orientation value returns true
	 * whatever readMode is.
	 */
	public static boolean hasReadModeFlag(int orientation, int readMode) {
		if(orientation == MODE_VERTICAL) {
			if((MASK_READ_MODE_BITS & readMode) != 0) {
				return true;
			}
		} else if(orientation != MODE_HORIZONTAL || (MASK_LOW_NIBBLE & readMode) != 0) {
			return true;
		}
		return false;
	}
	
	public final static void setPageFlip(boolean isPageFlip) {
		sPageFlip = isPageFlip;
	}
	
	public final static boolean isPageFlip() {
		return sPageFlip;
	}
	
	public final static void setMenuShown(boolean isShown) {
		sMenuShown = isShown;
	}
	
	public final static boolean isMenuShown() {
		return sMenuShown;
	}

	public static final void setListener(CartoonOpenInfo listener) {
		sListener = listener;
	}

	public static final CartoonOpenInfo getListener() {
		return sListener;
	}

	public static final void addListener(CartoonTaskInfo listener) {
		if (listener == null) {
			return;
		}
		// Rebuilds the list when it is null, so add never runs on a null list.
		if (sListeners == null) {
			sListeners = new ArrayList<CartoonTaskInfo>();
		}
		sListeners.add(listener);
	}

	/**
	 * Returns the live shared list, so callers' changes affect every other user.
	 */
	public static final List<CartoonTaskInfo> getListeners() {
		return sListeners;
	}

	public static final void clearListeners() {
		if (sListeners == null) {
			sListeners = new ArrayList<CartoonTaskInfo>(); 
		}
		sListeners.clear();
	}

	public static final void setSortEnabled(boolean isSortEnabled) {
		sSortEnabled = isSortEnabled;
	}

	public static final boolean isSortEnabled() {
		return sSortEnabled;
	}
	
	/**
	 * Sets default values for each type of cartoon read mode when they are unset.
	 */
	private static void initReadConfig() {
		// An unset comic mode becomes 2 | 4 | 16 = 22, which is comic right, cartoon left, with
		// the landscape bit set.
		if (ConfigMgr.getInstance().getReadConfig().mComicReadMode == 0) {
			ConfigMgr.getInstance().getReadConfig().setComicReadMode(CartoonHelper.READ_MODE_COMIC_LEFT << 1
					| CartoonHelper.READ_MODE_CARTOON_LEFT
					| (CartoonHelper.MODE_HORIZONTAL << 4));
		}
		// Runs only when neither cartoon direction bit is set. Bit 8 is added, bit 1 is added when
		// the mode was 0, and 16 is added when the stored ScreenPortrait preference is false, so 0
		// in landscape becomes 25.
		if ((ConfigMgr.getInstance().getReadConfig().mCartoonReadMode & MASK_ORIENTATION_BITS) == 0) {
			int readMode = CartoonHelper.READ_MODE_CARTOON_RIGHT | CartoonHelper.READ_MODE_COMIC_LEFT;
			if (ConfigMgr.getInstance().getReadConfig().mCartoonReadMode != 0) {
				readMode = CartoonHelper.READ_MODE_CARTOON_RIGHT | ConfigMgr.getInstance().getReadConfig().mCartoonReadMode;
			}
			SharedPreferences sp = APP.getAppContext().getSharedPreferences("ReadSetting",
					APP.getPreferenceMode());
			if (!sp.getBoolean("ScreenPortrait", true)) {
				readMode |= CartoonHelper.MODE_HORIZONTAL << 4;
			}
			ConfigMgr.getInstance().getReadConfig().setCartoonReadMode(readMode);
		}
	}
	
	/**
	 * True only in vertical mode, and then only when readMode is nonzero or the book changed.
	 */
	public static boolean isCartoonModeActive(int orientation, int readMode, boolean isBookChanged) {
		return (readMode != 0 || isBookChanged) && (orientation == MODE_VERTICAL);
	}
	
	/**
	 * A book change picks comic bit 1 for readMode 0 and bit 2 otherwise. Without a book change,
	 * non-portrait with readMode 0 gives 4, and every other case gives 8.
	 */
	public final static int resolveReadMode(int orientation, int readMode, boolean isBookChanged) {
		if(isBookChanged) {
			return (readMode == 0) ? READ_MODE_COMIC_LEFT : READ_MODE_COMIC_RIGHT;
		}
		if(ORIENTATION_PORTRAIT != orientation && 0 == readMode) {
			return READ_MODE_CARTOON_LEFT;
		}
		
		return READ_MODE_CARTOON_RIGHT;
	}
	
	public final static void updateReadMode(boolean isBookChanged, int orientation, int readMode) {
		// Bits to clear before readMode is ORed in: 12 for the cartoon direction, or 3 for the
		// comic direction after a book change.
		int dirMask = MASK_ORIENTATION_BITS;
		if (isBookChanged) {
			dirMask = MASK_DIRECTION;
		}
		
		if (orientation == MODE_HORIZONTAL) {
			int comicMode = ConfigMgr.getInstance().getReadConfig().mComicReadMode;
			// Example: comic mode 22 with dirMask 12 becomes 18, then readMode 8 gives 26;
			// readMode is ORed in as given.
			comicMode &= ~dirMask;
			comicMode |= readMode;

			ConfigMgr.getInstance().getReadConfig().setComicReadMode(comicMode);
		} else {
			int cartoonMode = ConfigMgr.getInstance().getReadConfig().mCartoonReadMode;
			
			cartoonMode &= ~dirMask;
			cartoonMode |= readMode;
			ConfigMgr.getInstance().getReadConfig().setCartoonReadMode(cartoonMode);
		}
	}
	
	public final static void setChapterSort(String bookId, boolean isSort) {
		// The sort flag is stored per book under a key built from bookId; isChapterSort returns
		// false when the flag was never set.
		SPHelper.getInstance().setBoolean("chapter_sort_" + bookId, isSort);
	}
	
	public final static boolean isChapterSort(String bookId) {
		return SPHelper.getInstance().getBoolean("chapter_sort_" + bookId, false); 
	}
	
	/**
	 * Checks the portrait bit of the comic read mode for MODE_HORIZONTAL, otherwise of the cartoon read mode.
	 */
	public final static boolean isScreenPortrait(int orientation) {
		// Defaults must be in place first; otherwise an unset mode of 0 would read as portrait.
		initReadConfig();
		boolean isPortrait = false;
		if(orientation == MODE_HORIZONTAL) {
			 if((ConfigMgr.getInstance().getReadConfig().mComicReadMode & MASK_SCREEN_PORTRAIT) == 0) {
				 isPortrait = true;
			 }
		} else {
			 if((ConfigMgr.getInstance().getReadConfig().mCartoonReadMode & MASK_SCREEN_PORTRAIT) == 0) {
				 isPortrait = true;
			 }
		}
		return isPortrait;
	}
	
	public final static void setScreenPortrait(int orientation, boolean isPortrait) {
		// Landscape is bit 16 set; portrait is bit 16 clear.
		int value = isPortrait ? 0 : MASK_SCREEN_PORTRAIT;
		if(orientation == MODE_HORIZONTAL) {
			int readmode = ConfigMgr.getInstance().getReadConfig().mComicReadMode;
			// Keeps only bits 1 to 8 and drops bit 16 and anything above it before setting the new
			// value, so 26 becomes 10 for portrait and stays 26 for landscape.
			readmode &= MASK_LOW_NIBBLE;
			readmode |= value;
			ConfigMgr.getInstance().getReadConfig().setComicReadMode(readmode);
		} else {
			int readmode = ConfigMgr.getInstance().getReadConfig().mCartoonReadMode;
			readmode &= MASK_LOW_NIBBLE;
			readmode |= value;
			ConfigMgr.getInstance().getReadConfig().setCartoonReadMode(readmode);
		}
	}
	
	public final static boolean isCartoonNetAlert() {
		return ConfigMgr.getInstance().getReadConfig().mCartoonNetAlertEnable;
	}
	
	public final static void setCartoonNetAlert(boolean isEnable) {
		ConfigMgr.getInstance().getReadConfig().enableCartoonNetworkAlert(isEnable);
	}
	
	public final static boolean isSensorEnable() {
		return ConfigMgr.getInstance().getReadConfig().mCartoonSensorEnable;
	}
	
	public final static void setSensorEnable(boolean isEnable) {
		ConfigMgr.getInstance().getReadConfig().enableCartoonSensorEnable(isEnable);
	}

	public final static boolean isDoubleClickZoomable() {
		return ConfigMgr.getInstance().getReadConfig().mCartoonDoubleClickZoomable;
	}
	public final static void setDoubleClickZoom(boolean isEnable) {
		ConfigMgr.getInstance().getReadConfig().enableCartoonDoubleClickZoom(isEnable);
	}
	
	public final static boolean isMenuGuideNeeded(boolean isPortrait) {
		// Portrait and landscape use separate keys, and a guide is needed until its flag is stored
		// as true.
		return isPortrait ? !SPHelper.getInstance().getBoolean("MenuGuide_p", false)
				: !SPHelper.getInstance().getBoolean("MenuGuide_l", false);
	}
	
	public final static void setMenuGuideShown(boolean isPortrait, boolean isShown) {
		SPHelper spHelper;
		String guide;
		if (isPortrait) {
			spHelper = SPHelper.getInstance();
			guide = "MenuGuide_p";
		} else {
			spHelper = SPHelper.getInstance();
			guide = "MenuGuide_l";
		}
		spHelper.setBoolean(guide, isShown);
	}
	
	public final static boolean isMenuFunctionGuideNeeded() {
		return !SPHelper.getInstance().getBoolean("MenuGuideFunction", false);
	}
	
	public final static void setMenuFunctionGuide(boolean isShown) {
		SPHelper.getInstance().setBoolean("MenuGuideFunction", isShown);
	}
	
	public final static boolean isChapterDownloadGuideNeeded() {
		return !SPHelper.getInstance().getBoolean("CartoonGuideChapterDownload", false);
	}
	
	public final static void setChapterDownloadGuide(boolean isShown) {
		SPHelper.getInstance().setBoolean("CartoonGuideChapterDownload", isShown);
	}
	
	public final static ArrayList<String> getCartoonCacheFiles(int ext) {
		ArrayList<String> fileList = new ArrayList<String>();
		
		String fileDir = PATH.getCartoonCacheDir();
		File destPath = new File(fileDir);
    	// A missing directory gives an empty list. CacheFileFilter is handed fileList to fill, and
    	// the array that listFiles returns is not used.
    	if(destPath.exists() && destPath.isDirectory()) {
    		destPath.listFiles(new CacheFileFilter(ext, fileList));
    	}

		return fileList;
	}

	
	public final static ArrayList<String> getDrmFiles(int ext) {
		ArrayList<String> fileList = new ArrayList<String>();
		String fileDir = PATH.getDRMDir();
		File destPath = new File(fileDir);
    	if( destPath.exists() && destPath.isDirectory() ){
    		// Works the same way as getCartoonCacheFiles, but over the DRM directory with
    		// DrmFileFilter.
    		destPath.listFiles(new DrmFileFilter(ext, fileList));
    	}

		return fileList;
	}
}
