/*
 * Holds one static UI resource: its remote URL, the local file path it should be saved to, and a
 * disposable flag fixed at construction.
 */
package com.wellatro.news.ui;

public class StaticResInfo {
	public String mUrl;
	public String mLocalFilePath;
	private boolean mbDisposable;

	public StaticResInfo(String url, String localFilePath, boolean bDisposable) {
		super();
		this.mUrl = url;
		this.mLocalFilePath = localFilePath;
		this.mbDisposable = bDisposable;
	}
}
