/*
 * Reads the active account from GlobalDataCache to answer identity questions and to show its
 * avatar, binds a card's author name and picture into views, and copies files in the app cache.
 * setProfileImage is the main path. It shows either a default drawable or a rounded bitmap decoded
 * from the cached copy of the profile image URL. When no readable copy exists, it starts a
 * download whose completion posts an AccountInformationChangeEvent instead of touching the view.
 * The cache directory is resolved from the current Context on each call, and copyFile with
 * copyStream does byte copies checked against the source length.
 */
package com.wellatro.news.ui.navibar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.HipuConstants;
import com.wellatro.news.R;
import com.wellatro.news.common.util.StorageUtil;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.event.ui.AccountInformationChangeEvent;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.tasks.OnDownloadListenerWrapper;
import com.wellatro.news.tasks.YdImageFileDownLoadHelper;
import com.wellatro.news.ui.newslist.data.BaseVideoLiveCard;
import com.wellatro.news.util.BitmapUtils;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.greenrobot.eventbus.EventBus;

public class AccountUtils {
	public static String TAG = "AccountUtils";
	/**
	 * Returns true when there is no active account, when the username starts with "HG_", or when
	 * the profile image URL is empty. Because && binds tighter than ||, a "HG_" user with an image
	 * still gets the default, and so does "bob" with an empty image.
	 */
	public static boolean isUseDefaultProfileIcon() {
		HipuAccount acc = GlobalDataCache.getInstance().getActiveAccount();
		if (acc == null)
			return true;
		return acc.username != null && acc.username.startsWith("HG_") || TextUtils.isEmpty(acc.profileImage);
	}

	/**
	 * Never returns null: a missing account or a missing utk both give an empty string, so callers
	 * can compare without a null check.
	 */
	public static String getCurrentAccountUtk() {
		HipuAccount acc = GlobalDataCache.getInstance().getActiveAccount();
		if (acc == null || acc.utk == null) {
			return "";
		}
		return acc.utk;
	}

	/**
	 * Saves to the same cache file name that setProfileImage checks, so once onFinish has run, the
	 * next setProfileImage call finds the file. Only onFinish adds behaviour; the other callbacks
	 * just defer to the wrapper.
	 */
	private static void downloadProfileImage() {
		final HipuAccount acc = GlobalDataCache.getInstance().getActiveAccount();
		String url = acc.profileImage;
		Log.d(TAG, "downloadProfileImage url = " + url);
		String mFile = StorageUtil.getCacheFileName(url, 0, null);
		YdImageFileDownLoadHelper.downloadImageFile(url, mFile, new OnDownloadListenerWrapper() {
			@Override
			public void onStart(String objectKey, long total, long downloabledAmount, float progress) {
				super.onStart(objectKey, total, downloabledAmount, progress);
			}

			@Override
			public void onPause(String objectKey) {
				super.onPause(objectKey);
			}

			@Override
			public void onProgress(String objectKey, long total, long downloabledAmount, float progress) {
				super.onProgress(objectKey, total, downloabledAmount, progress);
			}

			@Override
			public void onFinish(String objectKey, File file) {
				super.onFinish(objectKey, file);
				// The ImageView given to setProfileImage is not updated here; completion is
				// announced only through this event on the default EventBus.
				EventBus.getDefault().post(new AccountInformationChangeEvent());
			}

			@Override
			public void onError(String objectKey, String msg) {
				super.onError(objectKey, msg);
			}

			@Override
			public void onCancel(String objectKey) {
				super.onCancel(objectKey);
			}
		});
	}

	/**
	 * Compares with TextUtils.equals against getCurrentAccountUtk, which never returns null, so a
	 * null utk never counts as the current user's.
	 */
	public static boolean isMine(String utk) {
		String currentAccountUtk = AccountUtils.getCurrentAccountUtk();
		return TextUtils.equals(utk, currentAccountUtk);
	}

	/**
	 * Takes the author from the first source present: UGC info (nikeName, profile), then the
	 * we-media channel (name, image), then the card's own sourceName and sourcePic, falling back
	 * to card.source when sourceName is empty. Either view may be null and is then skipped.
	 */
	public static void setUserInfo(YdNetworkImageView sourcePic, TextView sourceName, BaseVideoLiveCard card) {
		if (card == null) {
			return;
		}
		String name;
		String url;
		if (card.getUgcInfo() != null) {
			name = card.getUgcInfo().nikeName;
			url = card.getUgcInfo().profile;
		} else if (card.getWeMediaChannel() != null) {
			name = card.getWeMediaChannel().name;
			url = card.getWeMediaChannel().image;
		} else {
			name = card.sourceName;
			url = card.sourcePic;
			if (TextUtils.isEmpty(name)) {
				name = card.source;
			}
		}
		if (sourceName != null) {
			// An empty name hides the label with GONE; its earlier text is left in place but not
			// shown.
			int visible = View.GONE;
			if (!TextUtils.isEmpty(name)) {
				sourceName.setText(name);
				visible = View.VISIBLE;
			}
			sourceName.setVisibility(visible);
		}
		if (!TextUtils.isEmpty(url) && sourcePic != null) {
			// An empty URL leaves the picture untouched; URLs starting with "http" are passed with
			// the direct flag set, all others with it cleared.
			boolean bDirectUrl = url.startsWith("http");
			sourcePic.setImageUrl(url, 4, bDirectUrl);
		}
	}

	public static void setProfileImage(ImageView image) {
		if (image == null)
			return;

		boolean useDefaultProfileIcon = isUseDefaultProfileIcon();
		if (useDefaultProfileIcon) {
			image.setImageResource(HipuConstants.ZIXUN_VERSION ? R.drawable.profile_xiaomi_default : R.drawable.profile_default);
			return;
		}
		Bitmap imgBitmap = null;
		HipuAccount acc = GlobalDataCache.getInstance().getActiveAccount();
		if (acc == null)
			return;
		// The cache file name is derived from the profile image URL, so a changed URL points to a
		// different file and leads to a fresh download.
		String filename = StorageUtil.getCacheFileName(acc.profileImage, 0, null);

		File f = new File(filename);
		// A missing file, or one getBitmap cannot decode, ends in the download branch below.
		if (f.exists()) {
			imgBitmap = getBitmap(filename);
		}

		//has no icon cache
		if (imgBitmap == null) {
			// Returns without setting any image, so the view keeps what it showed before until it
			// is set again.
			downloadProfileImage();
			return;
		}

		//has icon cache
		Log.d(TAG, "setProfileImage has cache");
		setImageBitmap(image, imgBitmap);
	}

	/**
	 * Fixed file under the base cache path; copyProfileImageAndUpdataInfo uses it as the copy
	 * source.
	 */
	public static String getSavedAvaterPath() {
		return _getBaseCachePath() + "/avatar.jpg";
	}

	public static String getBaseCachePath() {
		return _getBaseCachePath();
	}

	/**
	 * Prefers the external cache dir when storage is mounted or not removable, else the internal
	 * one. A NullPointerException, for example from a null Context or a null external cache dir,
	 * is swallowed and leaves the result as an empty string.
	 */
	private static String _getBaseCachePath() {
		Context context = ContextUtil.getContext();
		String cachePath = "";
		try {
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
					|| !Environment.isExternalStorageRemovable()) {
				cachePath = context.getExternalCacheDir().getPath();
			} else {
				cachePath = context.getCacheDir().getPath();
			}
		} catch (NullPointerException e) {
		}

		return cachePath;
	}

	/**
	 * Returns null when decoding fails; if decodeFile throws, the file is deleted so a later
	 * setProfileImage downloads a new copy instead of failing on it again.
	 */
	private static Bitmap getBitmap(String path) {
		Bitmap imgBitmap = null;
		try {
			imgBitmap = BitmapFactory.decodeFile(path);
		} catch (Exception e) {
			//file is damaged.
			File f = new File(path);
			f.delete();
		}
		return imgBitmap;
	}

	private static void setImageBitmap(ImageView image, Bitmap bitmap) {
		if (image == null || bitmap == null)
			return;
		// Shows the rounded copy from BitmapUtils.toRoundBitmap, not the decoded bitmap itself.
		Bitmap round = BitmapUtils.toRoundBitmap(bitmap);
		image.setImageBitmap(round);
	}

	/**
	 * copy the saved avatar file into the cache file of the new profile image
	 * @param newProfileImage
	 */
    public static void copyProfileImageAndUpdataInfo(String newProfileImage) {
    	// Skips empty or unchanged URLs. Otherwise the saved avatar.jpg is copied to the cache
    	// name of the new URL so setProfileImage can find it without downloading. Any copy failure
    	// is only printed.
    	HipuAccount acc = GlobalDataCache.getInstance().getActiveAccount();
    	if (TextUtils.isEmpty(newProfileImage) || newProfileImage.equals(acc.profileImage))
    		return;

		String desFileName = getSavedAvaterPath();
		String profileImage = newProfileImage;

		try {
			String cacheFileName = StorageUtil.getCacheFileName(profileImage, 0, null);
			copyFile(desFileName, cacheFileName);
		} catch (Exception ee) {
			ee.printStackTrace();
		}
	}

	/**
	 * copy file
	 * @throws IOException
	 */
	public static void copyFile(String desFileName,String sourceName) throws IOException {
		// Copies from the file named by the first argument to the file named by the second. Empty
		// names, or a source that is missing, not a regular file or unreadable, make it return
		// silently. Missing parent folders of the target are created first.
		if (TextUtils.isEmpty(desFileName) || TextUtils.isEmpty(sourceName))
			return;

		File sourceFile = new File(desFileName);
		File desFile = new File(sourceName);
		
		if (sourceFile.exists() && sourceFile.isFile() && sourceFile.canRead()) {
			if (desFile.getParentFile() != null && !desFile.getParentFile().exists()) {
				desFile.getParentFile().mkdirs();
			}
			
			FileInputStream fi = new FileInputStream(desFileName);
			FileOutputStream fo;
			try {
				fo = new FileOutputStream(sourceName);
			} catch (IOException e) {
				// Closes the already opened input before rethrowing, because copyStream, which
				// closes both streams, is never reached on this path.
				fi.close();
				throw e;
			}
			try {
				copyStream(fi, fo, sourceFile.length());
			} catch (IOException e) {
				// A partial or size-mismatched target file is deleted before the error is
				// rethrown.
				if (desFile != null && desFile.exists()) {
					desFile.delete();
				}
				throw e;
			}
		}
	}

	/**
	 * Copies in 4096-byte chunks through buffered wrappers and closes both in finally, which also
	 * closes the wrapped streams. When checkSize is positive the copied byte count must match it:
	 * a 10-byte source that yields 8 bytes throws "copy is not completed". A checkSize of 0 skips
	 * the check.
	 */
	private static void copyStream(InputStream from, OutputStream to, long checkSize) throws IOException {
		if (from == null || to == null)
			return;
		
		BufferedInputStream is = new BufferedInputStream(from);
		BufferedOutputStream os = new BufferedOutputStream(to);
		try {
			byte[] buf = new byte[4096];
			int count = 0;
			int length = 0;
			while ((length = is.read(buf)) != -1) {
				os.write(buf, 0, length);
				count += length;
			}

			os.flush();
			if (checkSize > 0 && count != checkSize) {
				throw new IOException("copy is not completed");
			}
		} finally {
			if (is != null) {
				is.close();
				}
			if (os != null) {
				os.close();
				}
		}
	}

	
}
