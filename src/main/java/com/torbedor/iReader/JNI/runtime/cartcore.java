/*
 * Wraps a handle from the inherited Init call for a cartoon epub at a fixed path and passes it to
 * each instance call. Every call that reaches the handle holds the cartcore.class monitor, except
 * setToken and decodeHeader, so those calls are serialized across all instances. The token status
 * flag is only stored here for callers.
 */
package com.torbedor.iReader.JNI.runtime;

import com.torbedor.iReader.JNI.JNICartCore;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;

public class cartcore extends JNICartCore {
	private boolean isTokenStatus;
	/**
	 * Handle from Init(); closeCart sets it to 0.
	 */
	private long mPtr;
	private String mEpubPath;

	public cartcore(String path) {
		mPtr = Init();
		mEpubPath = path;
		isTokenStatus = false;
	}

	public boolean havaEpub() {
		if (FILE.isExist(mEpubPath)) {
			return true;
		} else {
			return false;
		}
	}

	public void setTokenStatus(boolean isStatus) {
		isTokenStatus = isStatus;
	}

	public boolean isTokenStatus() {
		return isTokenStatus;
	}

	public void closeCart() {
		// The lock is class-wide, not per instance.
		synchronized (cartcore.class) {
			Close(mPtr);
			mPtr = 0;
		}
	}

	public static String decodeHeader(String header) {
		return DecodeHeader(header);
	}

	public String getEpubHeader() {
		synchronized (cartcore.class) {
			return GetHeader(mPtr);
		}
	}

	public static  String getEpubHeader(String path) {
		synchronized (cartcore.class) {
			return GetEpubHeader(path);
		}
	}

	/**
	 * 设置token值
	 */
	public void setToken(String token) {
		SetToken(mPtr, token);
	}

	/**
	 * open指定epub文件
	 */
	public int openBook(String path) {
		synchronized (cartcore.class) {
			return Open(mPtr, path);
		}
	}

	/**
	 * open当前指定epub文件
	 */
	public int openBook() {
		synchronized (cartcore.class) {
			return Open(mPtr, mEpubPath);
		}
	}

	public int decodeOnlinePage(int pageIndex, int cacheIndex, byte[] out) {
		try {
			synchronized (cartcore.class) {
				// Any exception, including one from a null out, is logged and turned into -1.
				return DecodeData(mPtr, pageIndex, cacheIndex, out, out.length);
			}
		} catch (Exception e) {
			LOG.E("cartcore", "decodeOnlinePage()-->decode fail");
		}
		return -1;
	}

	public int getImageData(int index, int requestType, byte[] bytes) {
		// Null or empty buffers return 0 without calling into the handle.
		if (bytes == null) {
			return 0;
		}
		if (bytes.length == 0) {
			return 0;
		}

		synchronized (cartcore.class) {
			return GetImageData(mPtr, index, bytes, bytes.length);
		}

	}

	@SuppressWarnings("unused")
	private static final boolean isWebp(byte[] buffer) {
		boolean returnValue = false;
		// Matches the RIFF tag at bytes 0-3 and WEBP at bytes 8-11; buffers of 12 bytes or fewer
		// never match.
		if (buffer != null && buffer.length > 12 && buffer[0] == 'R' && buffer[1] == 'I' &&
				buffer[2] == 'F' && buffer[3] == 'F' && buffer[8] == 'W' && buffer[9] == 'E' &&
				buffer[10] == 'B' && buffer[11] == 'P') {
			returnValue = true;
		}
		return returnValue;
	}
}
