/*
 * Subclasses FileProvider without adding any behavior, so it can be declared as its own content
 * provider.
 */
package com.wellatro.news.provider;

import android.support.v4.content.FileProvider;

public class DownloadProvider extends FileProvider {

}
