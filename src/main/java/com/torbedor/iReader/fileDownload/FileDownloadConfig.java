/*
 * Holds the shared download sequence counter and static helpers that build file paths under the
 * market, cache, skin and font directories. Every helper except getDownloadFullPathFix returns ""
 * for a null or empty input instead of a path.
 */
package com.torbedor.iReader.fileDownload;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.MD5;
import com.torbedor.iReader.tools.Util;

import java.text.DecimalFormat;
import java.util.concurrent.atomic.AtomicInteger;

public class FileDownloadConfig {
	/**
	 * Shared by every FileDownload to number tasks in creation order.
	 */
	public static final AtomicInteger SequenceGenerator = new AtomicInteger();
	public static final String DOWNLOAD_ROOT_PATH = PATH.getMarketDir();
	public static final String DOWNLOAD_ROOT_ICON_PATH = PATH.getCacheDir();
	public static final String DOWNLOAD_DB_PATH = PATH.getMarketDir()
			+ "DB_FileDownload_1119.db";
	private static final DecimalFormat decimalFormat = new DecimalFormat("0.0");

	/**
	 * Names are made legal first. When FILE.isApk accepts the name, a trailing "i" is added unless
	 * the path already ends in "apki", so a path ending ".apk" becomes ".apki" and is never
	 * doubled.
	 */
	public static final String getDownloadFullPath(String fileName) {
		if (fileName == null || fileName.equals("")) {
			return "";
		}
		boolean isApk = FILE.isApk(fileName);
		String fullPath = DOWNLOAD_ROOT_PATH + Util.getLegalFileName(fileName);
		if (!isApk) {
			return fullPath;
		}
		if (fullPath.endsWith("apki")) {
			return fullPath;
		}
		return fullPath + "i";
	}

	public static final String getDownloadFullPathFix(String fileName) {
		// The name is used as given: it is neither made legal nor checked for null or empty.
		return DOWNLOAD_ROOT_PATH + fileName;
	}

	public static final String getSkinUnzipDstPath(String fileName) {
		if (fileName == null || fileName.equals("")) {
			return "";
		}
		return PATH.getSkinDir() + fileName;
	}

	public static final String getFontUnzipDstPath(String fileName) {
		if (fileName == null || fileName.equals("")) {
			return "";
		}
		return PATH.getFontDir() + fileName + ".ttf";
	}

	public static final String getDownloadFullIconPath(String url) {
		if (url == null || url.equals("")) {
			return "";
		}
		// Hashing the URL with MD5 gives a fixed-length file name whatever the URL holds.
		return DOWNLOAD_ROOT_ICON_PATH + MD5.getMD5(url);
	}

	public static final String getDownloadFullIconPathHashCode(String fileName) {
		if (fileName == null || fileName.equals("")) {
			return "";
		}
		// String.hashCode can be negative, so a name may look like "-12345", and two different
		// names can share a path.
		return DOWNLOAD_ROOT_ICON_PATH + fileName.hashCode();
	}

	public static final String getDownloadFullIconByUrlPath(String url) {
		if (url == null || url.equals("")) {
			return "";
		}
		return DOWNLOAD_ROOT_ICON_PATH + url.hashCode();
	}
}
