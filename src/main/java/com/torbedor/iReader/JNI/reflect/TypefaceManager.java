/*
 * Resolves font names to Android Typeface objects. refreshFonts or addNewFont fill mFontFileMap
 * with lowercased descriptive names parsed from font files. mapZYFonts then adds each ZY alias
 * from FONT_NAME_MAP, pointing it at the same File when its target font was found. getTypeFace
 * looks a name up there and reuses a Typeface from a ten-entry cache keyed by File identity, or
 * loads one through addFont; failing both, it falls back to built-in or configured fonts. The
 * singleton's maps are shared by all callers.
 */
package com.torbedor.iReader.JNI.reflect;

import android.graphics.Typeface;
import android.os.Environment;

import com.torbedor.iReader.JNI.graphics.ITypefaceManager;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.Font.FontNameParser;
import com.torbedor.iReader.tools.LOG;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TypefaceManager implements ITypefaceManager {
	/**
	 * Upper bound on mTypefaceBuff; once it is reached, addFont evicts the oldest entry before
	 * adding.
	 */
	public static final int TYPEFACE_MAX_CACHE = 10;
	/**
	 * Maps a ZY alias to a descriptive font name; mapFont lowercases both sides before use.
	 */
	public static final String[][] FONT_NAME_MAP = { //
			{"ZY-HEITI", "方正悠黑"},//
			{"ZY-FANGSONG", "方正仿宋"},//
			{"ZY-XIHEITI", "方正悠黑 511M"},//
			{"ZY-KAITI", "方正新楷体"},//
			{"ZY-SONGTI", "方正新书宋"},//
			{"ZY-XIAOBIAOSONG", "方正小标宋"},//

			{"ZY-ZW-SONGTI", "方正新书宋"},//
			{"ZY-ZW-HEITI", "方正悠黑"},//
			{"ZY-LIBIAN", "方正隶变"},//

			{"ZY-SERIF", "Noto Serif"},//
			{"ZY-CODE", "Inconsolata"},//
			{"ZY-SYMBOL", "Noto Serif"},//
			{"ZY-HANDWRITTEN", "Niconne"},//
			{"ZY-SANSSERIF-B", "Quattrocento Sans"},//
			{"ZY-SANSSERIF", "Questrial"},//
	};
	/**
	 * Maps a ZY alias to an absolute font path; refreshFonts registers an alias only when its file
	 * exists.
	 */
	public static final String[][] SYSTEM_FONT_NAME_MAP = { //
			{"ZY-SYSTEM", "/system/fonts/DroidSansFallback.ttf"},//
			{"ZY-CODE", "/system/font/DroidSans.ttf"},//
			{"ZY-SERIF", "/system/font/DroidSans.ttf"},//
			{"ZY-SYMBOL", "/system/font/DroidSans.ttf"},//

	};

	private static final TypefaceManager mInstance = new TypefaceManager();

	public static TypefaceManager getInstance() {
		return mInstance;
	}

	/**
	 * Maps a lowercased ZY alias to its lowercased target name; read by fixZYFontName.
	 */
	private HashMap<String, String> mFontNameMap;
	/**
	 * Maps a lowercased font name or alias to its font file. Aliases share the File instance of
	 * their target, so the identity check in getTypeFace hits the cache under either name.
	 */
	HashMap<String, File> mFontFileMap;
	ArrayList<String> mFontList;
	/**
	 * Insertion-ordered cache of loaded typefaces; index 0 is the oldest.
	 */
	private ArrayList<TypefaceItem> mTypefaceBuff;
	FontNameParser mCurFont;

	private TypefaceManager() {
		mFontNameMap = new HashMap<String, String>();
		mFontFileMap = new HashMap<String, File>();
		mFontList = new ArrayList<String>();
		mTypefaceBuff = new ArrayList<TypefaceItem>();
		mCurFont = new FontNameParser();
	}

	public void addNewFont(String fontPath) {
		try {
			String desc = mCurFont.parse(fontPath);
			// A null description means the file is not registered.
			if (desc == null)
				return;
			desc = desc.toLowerCase();
			mFontFileMap.put(desc, new File(fontPath));
			mFontList.add(desc);
			// Re-runs alias mapping so that an alias whose target is this new font now resolves to
			// it.
			mapZYFonts();
		} catch (Exception e) {
			LOG.E("log", e.getMessage());
		}
	}

	public void refreshFonts(File fontCacheDir) {
		// Clears registrations but keeps mFontNameMap and the typeface cache.
		mFontFileMap.clear();
		mFontList.clear();
		// 检测有无外部存储sdcard
		try {
			String sdStatus = Environment.getExternalStorageState();
			// Without mounted external storage the maps stay empty; if the check itself throws,
			// the scan continues.
			if (!Environment.MEDIA_MOUNTED.equals(sdStatus)) {
				// 如果连外储存器都没有，就别刷新了
				return;
			}
		} catch (Throwable e) {
			LOG.E("log", e.getMessage());
		}
		// 本地字体
		if (fontCacheDir.exists()) {
			// The filter does all the work as a side effect and returns false for every name, so
			// the array returned by list is empty and ignored.
			fontCacheDir.list(new FilenameFilter() {
				@Override
				public boolean accept(File dir, String filename) {
					filename = filename.toLowerCase();
					// 只处理ttf/ttc/otf字体文件
					if (filename.endsWith("ttf") || filename.endsWith("ttc")
							|| filename.endsWith("otf")) {
						// A parse failure skips only this file; scanning goes on.
						try {
							String desc = mCurFont.parse(dir.getPath()
									+ File.separatorChar + filename);
							if (desc != null) {
								desc = desc.toLowerCase();
								mFontFileMap.put(desc, new File(dir.getPath()
										+ File.separatorChar + filename));
								mFontList.add(desc);
							}
						} catch (Exception e) {
							return false;
						}
					}
					return false;
				}
			});
		}

		// 系统字体
		for (int i = 0; i < SYSTEM_FONT_NAME_MAP.length; i++) {
			File f = new File(SYSTEM_FONT_NAME_MAP[i][1]);
			if (f.exists()) {
				// System entries are added after local fonts, so they replace any local font
				// parsed under the same alias name; mapZYFonts below may replace them again.
				mFontFileMap.put(SYSTEM_FONT_NAME_MAP[i][0].toLowerCase(), f);
				mFontList.add(SYSTEM_FONT_NAME_MAP[i][0].toLowerCase());
			}
		}

		mapZYFonts();
	}

	public void releaseFonts() {
		mFontFileMap.clear();
		mFontList.clear();
	}

	public List<String> getFontList() {
		return mFontList;
	}

	public boolean isSupportFont(String fontName) {
		// The name is matched against the stored lowercased keys as given. ZY-CODE, ZY-SERIF and
		// ZY-SYMBOL always count as supported, because getTypeFace has built-in fallbacks for
		// them.
		return mFontFileMap.containsKey(fontName) || fontName.compareToIgnoreCase("ZY-CODE") == 0 || fontName.compareToIgnoreCase("ZY-SERIF") == 0
				|| fontName.compareToIgnoreCase("ZY-SYMBOL") == 0;
	}

	/**
	 * Lowercases each of the first nums names and sets values[i] to true when that name is
	 * supported. Unsupported entries keep whatever the caller put there, and both arrays need at
	 * least nums entries.
	 */
	public void isSupportFont(String[] fontNames, int nums, boolean[] values) {
		for (int i = 0; i < nums; i++) {
			String key = fontNames[i].toLowerCase();
			if (mFontFileMap.containsKey(key) || key.compareToIgnoreCase("ZY-CODE") == 0 || key.compareToIgnoreCase("ZY-SERIF") == 0
					|| key.compareToIgnoreCase("ZY-SYMBOL") == 0) {
				LOG.E("log", "support font:" + key);
				values[i] = true;
			}
		}
	}

	@Override
	public boolean isHyFontSupport(String fontname) {
		return false;
	}

	@Override
	public boolean isSystemFontSupport(String fontname) {
		return true;
	}

	@Override
	public String getHyFontPath(String fontname) {
		return null;
	}

	@Override
	public Typeface getTypeFace(String fontname, int type) {
		// A null name yields the platform default in the requested style.
		if (fontname == null)
			return Typeface.defaultFromStyle(type);

		// The key must match the stored lowercased form exactly.
		File f = mFontFileMap.get(fontname);
		TypefaceItem tfI;
		Typeface tf = null;
		if (f != null) {
			for (int i = 0; i < mTypefaceBuff.size(); i++) {
				// Reference comparison: a hit needs the same File object that addFont cached.
				if (mTypefaceBuff.get(i).file == f) {
					tfI = mTypefaceBuff.get(i);
					return tfI.tf;
				}
			}
			tf = addFont(fontname, f);
		}

		// epub内部字体加载失败。检测该字体是否是预安装字体
		if (tf == null) {
			if (fontname.compareToIgnoreCase("ZY-CODE") == 0) {
				tf = Typeface.MONOSPACE;
			} else if (fontname.compareToIgnoreCase("ZY-SERIF") == 0) {
				tf = Typeface.SERIF;
			} else if (fontname.compareToIgnoreCase("ZY-SYMBOL") == 0) {
				tf = Typeface.SANS_SERIF;
			} else {
				if (!ConfigMgr.getInstance().getReadConfig().mEnableEpubChangeFont) {
					tf = Typeface.defaultFromStyle(type);
				} else {
					// The configured family goes through the same cache and load path as the
					// requested name.
					fontname = ConfigMgr.getInstance().getReadConfig().mFontFamily;
					f = mFontFileMap.get(fontname);
					if (f != null) {
						for (int i = 0; i < mTypefaceBuff.size(); i++) {
							if (mTypefaceBuff.get(i).file == f) {
								tfI = mTypefaceBuff.get(i);
								return tfI.tf;
							}
						}
						tf = addFont(fontname, f);
					}
					
					if (tf == null) {
						tf = Typeface.defaultFromStyle(type);
					}
				}
			}
		}

		return tf;
	}

	/**
	 * Rewrites the array in place: each non-null name becomes its lowercased mapped target, or ""
	 * when no alias matches. For example, "zy-kaiti" becomes "方正新楷体" and an unmapped "Arial"
	 * becomes "". The map is filled only after mapZYFonts has run once.
	 */
	public void fixZYFontName(String[] fontNames) {
		if (fontNames == null)
			return;

		for (int i = 0; i < fontNames.length; i++) {
			if (fontNames[i] == null)
				continue;
			String key = fontNames[i].toLowerCase();
			if (mFontNameMap.containsKey(key)) {
				fontNames[i] = mFontNameMap.get(key);
			} else {
				fontNames[i] = "";
			}
		}
	}

	private void mapZYFonts() {
		for (int i = 0; i < FONT_NAME_MAP.length; i++) {
			mapFont(FONT_NAME_MAP[i][0], FONT_NAME_MAP[i][1]);
		}
	}

	private void mapFont(String from, String to) {
		to = to.toLowerCase();
		from = from.toLowerCase();
		// The first mapping for an alias wins; later calls leave it as it is.
		if (mFontNameMap.containsKey(from) == false)
			mFontNameMap.put(from, to);
		File f = mFontFileMap.get(to);
		// The alias file entry is updated on every call, so it tracks the current registration of
		// its target.
		if (f != null)
			mFontFileMap.put(from, f);
	}

	private Typeface addFont(String fontname, File file) {
		Typeface tf = null;
		try {
			// If createFromFile throws a RuntimeException, nothing is cached and null is returned,
			// letting getTypeFace fall back.
			tf = Typeface.createFromFile(file);
			if (mTypefaceBuff.size() < TYPEFACE_MAX_CACHE) {
				TypefaceItem NewtfI = new TypefaceItem();
				NewtfI.file = file;
				NewtfI.tf = tf;
				mTypefaceBuff.add(NewtfI);
			} else {
				// The oldest item is removed and reused for the new font, so the size stays at
				// TYPEFACE_MAX_CACHE.
				TypefaceItem tfI = mTypefaceBuff.remove(0); // 有删除有增加，个数总数不会变
				tfI.file = file;
				tfI.tf = tf;
				mTypefaceBuff.add(tfI);
			}
		} catch (RuntimeException e) {
			LOG.E("log", e.getMessage());
		}
		
		return tf;
	}

}
