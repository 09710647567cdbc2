package com.torbedor.iReader.fileDownload;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.torbedor.iReader.app.APP;

import com.torbedor.iReader.tools.MD5;

import downloader.DownloadInfo;

/**
 * A file the reader downloads (a font, skin, plug-in package, app or book) with its download
 * state. type says what it is (1 and 7 fonts, 2 skins, 6 apps, 8 and 17 plug-ins); a plug-in's
 * id is its file name.
 */
public class FileProperty {

    public int type;
    /** The file's name where it is saved; for a plug-in its id. */
    public String fileName;
    public String id;
    public String pluginId;
    public String pluginName;
    public double pluginVersion;
    public String displayName;
    public String iconUrl;
    public String sizeDesc;
    public String coverUrl;
    public String crc;
    public String introduce;
    public String broadcastAction;
    public String previewImgUrl;
    public double version;
    public boolean autoDownload;
    /** Downloads quietly: no toast and no install prompt. */
    public boolean silent;
    public DownloadParams params;
    public final DownloadInfo downloadInfo;
    /** The app a downloaded package (type 6) installs. */
    public final AppInfo appInfo = new AppInfo();

    /** The app of the downloaded package file, as the package manager reads it from the file. */
    public class AppInfo {
        /** The package name, null when the file is no readable package. */
        public String getPackageName() {
            PackageInfo info = APP.getAppContext().getPackageManager().getPackageArchiveInfo(downloadInfo.filePath, 0);
            return info == null ? null : info.packageName;
        }
    }

    public FileProperty(int type, String filePath, String downloadUrl, String iconUrl, String fileName,
                        String sizeDesc, int order, String displayName, boolean autoDownload) {
        this(type, filePath, order, downloadUrl, iconUrl, fileName, sizeDesc, "", "", "", 0d, displayName,
                autoDownload, null);
    }

    public FileProperty(int type, String filePath, int order, String downloadUrl, String iconUrl, String fileName,
                        String sizeDesc, String coverUrl, String crc, String introduce, double version,
                        String displayName, boolean autoDownload, DownloadParams params) {
        this.type = type;
        this.fileName = fileName;
        this.id = fileName;
        this.pluginId = fileName;
        this.pluginName = fileName;
        this.version = version;
        this.pluginVersion = version;
        this.iconUrl = iconUrl;
        this.sizeDesc = sizeDesc;
        this.coverUrl = coverUrl;
        this.crc = crc;
        this.introduce = introduce;
        this.displayName = displayName;
        this.autoDownload = autoDownload;
        this.params = params;
        this.downloadInfo = new DownloadInfo(downloadUrl, filePath);
    }

    public FileProperty(int type, String filePath, int order, String downloadUrl, String iconUrl, String fileName,
                        String sizeDesc, String coverUrl, String crc, String introduce, int version,
                        String displayName, boolean autoDownload, DownloadParams params, String broadcastAction,
                        String previewImgUrl) {
        this(type, filePath, order, downloadUrl, iconUrl, fileName, sizeDesc, coverUrl, crc, introduce,
                (double) version, displayName, autoDownload, params);
        this.broadcastAction = broadcastAction;
        this.previewImgUrl = previewImgUrl;
    }

    public String getFilePath() {
        return downloadInfo.filePath;
    }

    /** The local name of the icon: the MD5 of its url ("" without one). */
    public String getIconName() {
        return TextUtils.isEmpty(iconUrl) ? "" : MD5.getMD5(iconUrl);
    }

    /**
     * Takes the newer description of the same file (url, names, version and options), keeping this
     * one's download state.
     */
    public void update(FileProperty p) {
        if (p == null || p == this) {
            return;
        }
        downloadInfo.downloadUrl = p.downloadInfo.downloadUrl;
        displayName = p.displayName;
        iconUrl = p.iconUrl;
        sizeDesc = p.sizeDesc;
        coverUrl = p.coverUrl;
        crc = p.crc;
        introduce = p.introduce;
        broadcastAction = p.broadcastAction;
        previewImgUrl = p.previewImgUrl;
        version = p.version;
        pluginVersion = p.pluginVersion;
        autoDownload = p.autoDownload;
        silent = p.silent;
        if (p.params != null) {
            params = p.params;
        }
    }
}
