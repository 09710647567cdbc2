/*
 * Pairs a download's DownloadEntity with its YDDownloadListener, and identifies the item by the
 * entity's url alone. equals and hashCode read only data?.url, so two items with the same url are
 * equal and hash alike whatever their listener. toString lists the entity's fields for logging.
 */
package com.wellatro.yddownload.data

import android.text.TextUtils
import com.wellatro.yddownload.download.YDDownloadListener

class DownloadItem {

    var data: DownloadEntity? = null
    var listener: YDDownloadListener? = null

    override fun equals(other: Any?): Boolean {
        if (other is DownloadItem) {
            // TextUtils.equals treats two nulls as equal. So two items whose data or url is null
            // compare equal.
            return TextUtils.equals(this.data?.url, other.data?.url)
                    && TextUtils.equals(this.data?.url, other.data?.url)
        }
        return false
    }

    override fun toString(): String {
        if (data == null) {
            return "data is null"
        }
        return "url = ${data?.url};" +
                " path = ${data?.path};" +
                " name = ${data?.name};" +
                " isCache = ${data?.isCache};" +
                " proxyUrl = ${data?.proxyUrl};" +
                " validate = ${data?.validate};" +
                " date = ${data?.date}"
    }

    override fun hashCode(): Int {
        // Null data or url contributes 0, since Kotlin's Any?.hashCode() returns 0 for null.
        return data?.url.hashCode()
    }

}
