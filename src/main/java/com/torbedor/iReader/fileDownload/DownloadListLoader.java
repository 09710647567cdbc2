/*
 * Fetches a list of downloadable files, turns each JSON entry into a FileProperty registered with
 * FileDownloadManager, and reports the list to an OnListLoadListener. A load method builds the URL
 * and starts an HttpRequest. Its DownloadListHttpListener passes the response back to
 * parseDownloadList, and the listener then gets 5 with the list or 0 with null.
 */
package com.torbedor.iReader.fileDownload;

import android.text.TextUtils;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.FileNameUtil;
import com.torbedor.net.HttpRequest;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadListLoader {
	public interface OnListLoadListener {
		void onListLoaded(int event, ArrayList<FileProperty> list);
	}

	private HttpRequest httpRequest;
	OnListLoadListener  listener;

	public DownloadListLoader(OnListLoadListener l) {
		listener = l;
	}

	public void cancel() {
		if (httpRequest != null) {
			httpRequest.cancel();
		}
		httpRequest = null;
	}

	public void loadDownloadList(int act) {
		loadDownloadListMode(act, false);
	}

	public void loadDownloadListMode(int act, boolean isSlient) {
		this.loadDownloadListFromUrlMode(URL.URL_FILE_DOWNLOAD_LIST, act, isSlient);
	}

	public void loadDownloadListFromUrl(String url, int act) {
		loadDownloadListFromUrlMode(url, act, false);
	}

	/**
	 * An act of 0 starts no request and never calls the listener. The act value is appended
	 * directly to the URL, so act 3 in silent mode adds "3&mode=slient" before the common
	 * parameters.
	 */
	public void loadDownloadListFromUrlMode(String url, int act, boolean isSlient) {
		if (act == 0) {
			return;
		}
		if (isSlient) {
			url += ("" + act + "&mode=slient");
		} else {
			url += ("" + act);
		}
		url = URL.appendURLParam(url);
		this.httpRequest = new HttpRequest();
		httpRequest.setListener(new DownloadListHttpListener(this, isSlient));
		httpRequest.get(url);
	}

	/**
	 * Malformed JSON or a missing required key (Type, ShowName, FileName or DownloadUrl) throws
	 * into the catch, so one bad entry fails the whole list with event 0.
	 */
	void parseDownloadList(String str, boolean slient) {
		try {
			JSONObject json = new JSONObject(str);
			JSONArray result = json.getJSONArray("Result");
			int len = (result == null) ? 0 : result.length();
			ArrayList<FileProperty> list = new ArrayList<FileProperty>();
			for (int i = 0; i < len; i++) {
				JSONObject obj = result.getJSONObject(i);
				int hidden = obj.optInt("Hidden", 0);
				int type = obj.getInt("Type");
				int version = obj.optInt("ver", 0);
				String showName = obj.getString("ShowName");
				String saveName = obj.getString("FileName");
				String imgUrl = obj.optString("ImageUrl", "");
				String url = obj.getString("DownloadUrl");
				String introduce = obj.optString("Introduce", "");
				String crc = obj.optString("Crc", "");
				String coverUrl = obj.optString("LowLimitVersion", "");
				String size = obj.optString("Size", "");
				String broadcastAction = obj.optString("Category", "");
				String previewImgUrl = obj.optString("PreviewImg");
				int forceDownload = obj.optInt("Forced");

				if (!TextUtils.isEmpty(showName) && "方正悠黑".equals(showName)) {
					saveName = "FZYouH.ttf";
				}
				// Entries whose file name could leave the download directory are dropped instead
				// of failing the list.
				if (!isRelativeName(saveName)) {
					continue;
				}
				String filePath = FileNameUtil.getFilePath(saveName);

				FileProperty prop = new FileProperty(type, filePath, 0,
						url, imgUrl, saveName, size, coverUrl, crc,
						introduce, version, showName, true, null, broadcastAction, previewImgUrl);

				// Marks files already on disk as finished. Fonts (types 1 and 7) are checked by
				// the file itself, and skins (type 2) by the archive or by the unzipped zy.skin
				// that DownloadManagerReceiver writes.
				switch (type) {
					case 1:
					case 7:
						if (FILE.isExist(filePath)) {
							prop.downloadInfo.status = DownloadStateListener.STATE_FINISHED;
						}
						break;
					case 2:
						String unzippedSkinPath = FileDownloadConfig.getSkinUnzipDstPath(showName);
						unzippedSkinPath += File.separator + "zy.skin";
						if (FILE.isExist(filePath) || FILE.isExist(unzippedSkinPath)) {
							prop.downloadInfo.status = DownloadStateListener.STATE_FINISHED;
						}
						break;
				}
				prop.silent = (forceDownload == 1);
				// Every accepted entry is registered with the manager, but in silent mode only
				// entries with Forced equal to 1 reach the returned list.
				FileDownloadManager.getInstance().add(prop);
				if (slient) {
					if (prop.silent) {
						list.add(prop);
					}
				} else {
					list.add(prop);
				}
			}
			if (listener != null) {
				listener.onListLoaded(5, list);
			}
		} catch (Exception e) {
			if (listener != null) {
				listener.onListLoaded(0, null);
			}
		}
	}

	/**
	 * Rejects null, names starting with the separator, absolute paths and any segment equal to
	 * "..", splitting on both slash kinds. For example, "fonts/../a.ttf" fails and "fonts/a.ttf"
	 * passes.
	 */
	private static boolean isRelativeName(String name) {
		if (name == null || name.startsWith(File.separator) || new File(name).isAbsolute()) {
			return false;
		}
		for (String part : name.split("[/\\\\]")) {
			if ("..".equals(part)) {
				return false;
			}
		}
		return true;
	}
}
