package com.wellatro.ad.ui.event;

/**
 * Progress of an ad app download or install. status is a DownloadManager status, or 102 when
 * the app is installed and 104 when a download is queued; url is the download id or URL.
 */
public class DownloadEvent implements IBaseAdEvent {
    public final String url;
    public final String packageName;
    public final int status;
    public final int downloadProgress;
    /**
     * Sent by the app-store mini card, which records the install itself.
     */
    public final boolean isFromXiaomiCard;

    public DownloadEvent(String url, String packageName, int status, int downloadProgress, boolean isFromXiaomiCard) {
        this.url = url;
        this.packageName = packageName;
        this.status = status;
        this.downloadProgress = downloadProgress;
        this.isFromXiaomiCard = isFromXiaomiCard;
    }

    public DownloadEvent(String url, String packageName, int status, int downloadProgress) {
        this(url, packageName, status, downloadProgress, false);
    }

    public DownloadEvent(String packageName, int status, int downloadProgress) {
        this(null, packageName, status, downloadProgress, false);
    }
}
