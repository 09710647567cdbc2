/*
 * Chooses which local resource directory the app should use and keeps it up to date from a remote
 * package. Extracted packages live under the Chameleon storage path as resource_<version> and
 * downloaded archives as zip_<version>.zip; versions are read from these names through
 * VersionUtil. initCheck loads the cached remote version and md5, and after a client version
 * change it may copy the bundled asset package instead of continuing. Otherwise it calls
 * checkUpdate: the first run only scans and prunes local directories, and later runs compare the
 * remote version with any zip and the newest directory, then download, verify md5 and unzip.
 * Scans, unzipping and the download callback all lock VersionControl.class.
 */
package com.wellatro.chameleon.control.version;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.chameleon.Chameleon;
import com.wellatro.chameleon.control.ResourceManager;
import com.wellatro.chameleon.debug.DebugTraceUtils;
import com.wellatro.chameleon.utils.FileUtil;
import com.wellatro.chameleon.utils.SpUtil;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * desc: version control
 */
public class VersionControl {
    // remote zip file download status
    private static String SP_REMOTE_VERSION_KEY = "RESOURCE_REMOTE_VERSION";
    private static String SP_REMOTE_MD5_KEY = "RESOURCE_REMOTE_MD5";

    // to compare whether asset file copy or download new file
    private static String SP_CLIENT_VERSION = "CLIENT_VERSION";

    /**
     * Sentinel meaning no remote version is known; checkUpdate never caches it, and VersionUtil
     * parses it as major 0, minor 0.
     */
    private static String DEFAULT_REMOTE_VERSION = "0.0";


    /**
     * True until the first checkUpdate run claims it with compareAndSet; that run only scans local
     * directories, and every later run takes the update path.
     */
    private volatile AtomicBoolean isInit = new AtomicBoolean(true);
    /**
     * Set only by initCheck when the asset package outranks the cached remote version; while it is
     * true, getLatestResourceFile returns null whatever is on disk.
     */
    private volatile boolean forceUseAsset = false;
    /**
     * Stays null when the storage path is empty, because the constructor returns before assigning
     * it.
     */
    private String clientVersion;
    private File storageDir;
    private boolean isDebugMode;
    // zip 文件存放地址
    private File zipFile;
    /**
     * Newest usable resource directory from the last scan, or null; the update path in checkUpdate
     * does nothing while it is null.
     */
    private File latestResourceFile;
    // 远端最新版本
    private String specificVersion;
    /**
     * Version and md5 that scans prefer; loaded from SpUtil in initCheck and overwritten by
     * checkUpdate whenever the remote version is not the sentinel.
     */
    private String specificMd5;

    /**
     * Creates the storage directory when missing; with an empty storage path no field is set, so
     * hasChameleonStorageDir stays false and checkUpdate, the scans and unZipFile return early.
     */
    public VersionControl(String clientVersion) {
        if (TextUtils.isEmpty(Chameleon.getInstance().getStoragePath())) {
            return;
        }
        storageDir = new File(Chameleon.getInstance().getStoragePath());
        if (storageDir == null) {
            return;
        }
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        this.clientVersion = clientVersion;
    }

    public void setDebugMode(boolean isDebugMode) {
        this.isDebugMode = isDebugMode;
    }

    /**
     * Guard checked by every directory scan; false when the storage path was empty or the
     * directory could not be created.
     */
    private boolean hasChameleonStorageDir() {
        return storageDir != null && storageDir.exists();
    }

    /**
     * need to call this method after initialized
     */
    public void initCheck() {
        // Falls back to the sentinel 0.0 when nothing has been cached yet.
        specificVersion = SpUtil.with().getString(SP_REMOTE_VERSION_KEY, DEFAULT_REMOTE_VERSION);
        specificMd5 = SpUtil.with().getString(SP_REMOTE_MD5_KEY, "");

        // app 升级处理
        String spClientVersion = SpUtil.with().getString(SP_CLIENT_VERSION, "");
        // A first run has no stored client version, so it also enters this branch and records the
        // current one.
        if (!TextUtils.equals(spClientVersion, clientVersion)) {
            //记录当前client版本
            SpUtil.with().put(SP_CLIENT_VERSION, clientVersion);
            // asset 版本
            String assetVersion = VersionUtil.getVersionFromAsset();
            // Example: asset 2.3 against cached remote 2.1 takes this branch; against 2.3 or 2.5
            // it falls through to checkUpdate. The early return skips checkUpdate, so isInit stays
            // true and the first-run scan happens on the next checkUpdate call.
            if (VersionUtil.isFirstVersionLatest(assetVersion, specificVersion)) {
                // 如果兜底资源包比接口中下发的资源包还大，则无视所有远端资源包，重新使用兜底资源包
                specificVersion = assetVersion;
                specificMd5 = "";
                forceUseAsset = true;
                // Runs asynchronously, so initCheck returns before the copy finishes.
                copyAssetToStorage();
                return;
            }
        }
        // 非app升级，正常处理逻辑
        checkUpdate(new RemoteChameleonVersionInfo("", specificVersion, specificMd5));
    }

    /**
     * copy asset 目录下兜底资源到存储目录
     * description : io thread
     */
    private void copyAssetToStorage() {
        // Unlike checkUpdate, this task does not take the VersionControl.class lock.
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                // When latestResourceFile has not been set yet, the local version is empty and
                // copyAssetToStorageIfNeed always copies.
                boolean copyAsset = copyAssetToStorageIfNeed(specificVersion);
                if (copyAsset) {
                    // specificVersion now holds the asset version, so the rescan returns the
                    // freshly copied directory when it exists.
                    latestResourceFile = findLatestResourceFile(specificVersion);
                }
            }
        });
    }

    /**
     * 检查远端是否有新版本
     * description : io thread
     *
     * @param remoteVersion 云控版本号，下载地址，md5
     */
    public void checkUpdate(final RemoteChameleonVersionInfo remoteVersion) {
        // The whole decision runs on the io scheduler under the class-wide lock, which
        // getLatestResourceFile and the download callback also take, so only one of them changes
        // files or shared fields at a time.
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                // one thread update
                synchronized (VersionControl.class) {
                    if (!hasChameleonStorageDir()) {
                        return;
                    }
                    // initCheck passes the cached values back in, so in that case this branch just
                    // rewrites what was already stored.
                    if (!TextUtils.equals(remoteVersion.version, DEFAULT_REMOTE_VERSION)) {
                        //过滤异常case
                        specificVersion = remoteVersion.version;
                        specificMd5 = remoteVersion.md5;
                        // cache remote version
                        SpUtil.with().put(SP_REMOTE_VERSION_KEY, specificVersion);
                        SpUtil.with().put(SP_REMOTE_MD5_KEY, specificMd5);
                    }
                    if (isInit.compareAndSet(true, false)) {
                        /* 如果是第一次初始化，则只需要扫描本地资源包, 包括 管理后台下发版本
                         * 只需要进行一次扫描操作
                         * 找到一个符合要求的资源文件
                         */
                        // find latest resource file
                        latestResourceFile = findLatestResourceFile(remoteVersion.version);
                        // 文件完整性校验
                        if (!VersionUtil.isResourceFileIntegrity(latestResourceFile)) {
                            // 如果文件不完整，重新查找
                            FileUtil.deleteStorageFile(latestResourceFile);
                            // 删除文件不完整的资源包文件夹
                            latestResourceFile = findLatestResourceFile(remoteVersion.version);
                        }
                        // 过期资源文件删除
                        deleteOldResourceFile();
                        return;
                    }
                    /**
                     * 后续退入前台的检查更新的唯一逻辑
                     * 找本地资源包，如果找到本地资源包，才执行资源包更新
                     */
                    if (latestResourceFile != null) {
                        // 是否存在 zip 文件夹
                        zipFile = findZipFile();
                        // This block only runs when some resource directory exists, so a device
                        // without any never downloads here. Example with zip_2.1.zip on disk:
                        // remote 2.2 deletes it and downloads unless the newest directory is
                        // already 2.2; remote 2.0 leaves it alone; remote 2.1 goes on to the md5
                        // check.
                        if (zipFile != null) {
                            // 相同版本的 zip 包，在本地文件校验通过之前，不再进行重新拉取操作.
                            if (!isRemoteEqaulsZipFile(remoteVersion)) {
                                // 远端版本更新时，删除旧版本 zip 并重新拉取
                                if (isRemoteLatestThanZipFile(remoteVersion)) {
                                    deleteZipFile();
                                    if (!isRemoteEqualsLocal(remoteVersion)) {
                                        downloadZipFile(remoteVersion);
                                    }
                                }
                                // Reached for newer and older remote versions alike; an older
                                // remote version leaves the zip untouched.
                                return;
                            }
                            // 校验文件完整性
                            if (validZip(zipFile, remoteVersion)) {
                                // A zip matching the remote version and md5, or any zip when the
                                // remote md5 is empty, is extracted without downloading again.
                                unZipFile();
                            } else {
                                deleteZipFile();
                                // A zip of the current remote version that fails md5 is replaced
                                // by a fresh download; with an empty URL it is only deleted.
                                downloadZipFile(remoteVersion);
                            }
                        } else {
                            // 暂时使用严格校验，只有远程版本与本地版本不同才重新下载
                            // 远程版本应该是线上最新版本
                            if (!isRemoteEqualsLocal(remoteVersion)) {
                                // Downloads whenever the remote version differs in either
                                // direction from the newest directory, e.g. remote 1.9 with local
                                // 2.0 still downloads.
                                downloadZipFile(remoteVersion);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 复制assets目录的资源包到指定位置
     *
     * @return true，assets目录有copy动作
     */
    private boolean copyAssetToStorageIfNeed(String specificRemoteVersion) {
        // Copies in three cases: no local directory; remote version is the sentinel and the asset
        // is newer than local; or local is not the remote version and the asset equals it.
        // Example: local 2.0, remote 2.1, asset 2.1 copies; remote 2.2 does not. Returns true
        // whenever a copy was attempted, even if it failed and the partial directory was removed.
        String localVersion = VersionUtil.getVersionFromResourceFileName(latestResourceFile);
        String assetVersion = VersionUtil.getVersionFromAsset();
        boolean needCopy = false;
        if (TextUtils.isEmpty(localVersion)) {
            needCopy = true;
        } else if (VersionUtil.isFirstVersionEquals(specificRemoteVersion, DEFAULT_REMOTE_VERSION)) {
            // 接口下发的版本号为默认兜底值，则只需要比较assets与本地版本
            needCopy = VersionUtil.isFirstVersionLatest(assetVersion, localVersion);
        } else if (!VersionUtil.isFirstVersionEquals(VersionUtil.getVersionFromResourceFileName(latestResourceFile),
                specificRemoteVersion) && VersionUtil.isFirstVersionEquals(assetVersion, specificRemoteVersion)) {
            // 本地不存在远端下发版本的资源包，且远端版本与兜底包版本一致，则需要copy操作
            needCopy = true;
        }
        if (isDebugMode) {
            DebugTraceUtils.debug("copyAssetToStorageIfNeed : specificRemoteVersion -- "
                    + specificRemoteVersion + ", assetVersion -- " + assetVersion);
        }
        if (needCopy) {
            // copy assets to chameleon storage /resource_version copy
            String desResourceFilePath = createResourceFilePathWith(assetVersion);
            boolean isSuccess = FileUtil.copyAssetFileToStorage(Chameleon.getInstance().getAssetPath(), desResourceFilePath);
            if (!isSuccess) {
                // 删除失败残留文件
                FileUtil.deleteStorageFile(desResourceFilePath);
            }
        }
        return needCopy;
    }

    /**
     * Builds e.g. <storage>/resource_2.1, matching the prefix that getVersionFromResourceFileName
     * strips.
     */
    private String createResourceFilePathWith(String version) {
        return Chameleon.getInstance().getStoragePath() + File.separator + VersionUtil.RESOURCE_PREFIX + version;
    }

    /**
     * Builds e.g. <storage>/zip_2.1.zip, the path handed to the downloader and later found by
     * prefix in findZipFile.
     */
    private String createZipFilePathWith(String version) {
        return Chameleon.getInstance().getStoragePath() + File.separator + VersionUtil.ZIP_PREFIX + version + VersionUtil.ZIP_SUFFIX;
    }

    /**
     * Rescans disk on every call under the class lock, so it sees directories unzipped or copied
     * since the last check. Unlike the first checkUpdate scan, it also checks the second candidate
     * and deletes it if incomplete, returning null instead of an unchecked directory.
     */
    public File getLatestResourceFile() {
        // While the asset fallback is forced, callers get null even if a valid directory exists.
        if (forceUseAsset) {
            return null;
        }
        synchronized (VersionControl.class) {
            // 重新扫描，返回最新文件
            latestResourceFile = findLatestResourceFile(specificVersion);
            // 文件完整性校验
            if (!VersionUtil.isResourceFileIntegrity(latestResourceFile)) {
                // 如果文件不完整，重新查找
                FileUtil.deleteStorageFile(latestResourceFile);
                // 删除文件不完整的资源包文件夹
                latestResourceFile = findLatestResourceFile(specificVersion);
                // 文件完整性校验
                if (!VersionUtil.isResourceFileIntegrity(latestResourceFile)) {
                    FileUtil.deleteStorageFile(latestResourceFile);
                    latestResourceFile = null;
                }
            }
            return latestResourceFile;
        }
    }

    /**
     * find latest resource file
     * description : 从存储目录中遍历资源包文件夹，找寻最新版本
     *
     * @return latest resource file
     */
    @Nullable
    private File findLatestResourceFile(String specificRemoteVersion) {
        // Walks entries in listing order; an entry named exactly resource_<specificRemoteVersion>
        // is returned at once, otherwise the highest version wins. Example: resource_1.9,
        // resource_2.0, resource_2.1 with 2.0 requested returns resource_2.0. Prefixed plain files
        // are candidates as well as directories.
        if (!hasChameleonStorageDir()) {
            return null;
        }
        File latestResourceFile = null;
        for (File subFile : storageDir.listFiles()) {
            if (subFile.getName().startsWith(VersionUtil.RESOURCE_PREFIX)) {
                if (latestResourceFile == null) {
                    latestResourceFile = subFile;
                } else {
                    String myVersion = VersionUtil.getVersionFromResourceFileName(latestResourceFile);
                    String otherVersion = VersionUtil.getVersionFromResourceFileName(subFile);
                    // Only a strictly newer current entry is kept, so on equal parsed versions,
                    // such as 2.0 and 2.00, the later-listed entry wins; unparsable names count as
                    // 0.0.
                    if (!VersionUtil.isFirstVersionLatest(myVersion, otherVersion)) {
                        // choose high version
                        latestResourceFile = subFile;
                        if (isDebugMode) {
                            DebugTraceUtils.debug("find latest resource file : " + otherVersion + ", current version  : " + myVersion);
                        }
                    }
                }
                String latestResourceVersion = VersionUtil.getVersionFromResourceFileName(subFile);
                // Compared as raw strings here, so resource_2.00 does not match a requested 2.0.
                if (TextUtils.equals(latestResourceVersion, specificRemoteVersion)) {
                    /*如果是远程下发版本，则直接返回*/
                    latestResourceFile = subFile;
                    return latestResourceFile;
                }
            }
        }
        return latestResourceFile;
    }

    /**
     * 按照资源包版本号，删除老的版本，保留最新的资源包版本和当前版本
     */
    private void deleteOldResourceFile() {
        // Keeps the newest directory and any directory whose version text matches
        // ResourceManager's current version, compared without case.
        if (!hasChameleonStorageDir()) {
            return;
        }
        if (latestResourceFile == null) {
            // 可能 asset 文件拷贝失败
            return;
        }
        for (File subFile : storageDir.listFiles()) {
            if (subFile.getName().startsWith(VersionUtil.RESOURCE_PREFIX)
                    && !subFile.getName().equalsIgnoreCase(latestResourceFile.getName())) {
                String subFileVersion = VersionUtil.getVersionFromResourceFileName(subFile);
                if (!subFileVersion.equalsIgnoreCase(ResourceManager.getInstance().getCurrentVersion())) {
                    // 非当前版本和最新版本，删除
                    FileUtil.deleteStorageFile(subFile);
                }
            }
        }
    }

    /**
     * 比较远端版本与本地最新版本，是否大于
     *
     * @param remoteVersion 远端最新版本
     * @return true, 远端版本大于本地最新版本,需要下载远端资源包
     */
    private boolean isRemoteLatestThanLocal(RemoteChameleonVersionInfo remoteVersion) {
        if (latestResourceFile == null) {
            return false;
        }
        return VersionUtil.isFirstVersionLatest(remoteVersion.version,
                VersionUtil.getVersionFromResourceFileName(latestResourceFile));
    }

    /**
     * Compares parsed major.minor values, so 2.0 equals 2.00; returns false when no directory is
     * known.
     */
    private boolean isRemoteEqualsLocal(RemoteChameleonVersionInfo remoteVersion) {
        if (latestResourceFile == null) {
            return false;
        }
        return VersionUtil.isFirstVersionEquals(remoteVersion.version,
                VersionUtil.getVersionFromResourceFileName(latestResourceFile));
    }

    /**
     * find zip file
     * description : 从存储目录中遍历压缩包
     *
     * @return find zip file
     */
    @Nullable
    private File findZipFile() {
        // Returns the first zip_ entry in listing order, whatever its version; with several
        // archives the pick depends on that order.
        if (!hasChameleonStorageDir()) {
            return null;
        }
        for (File subFile : storageDir.listFiles()) {
            if (subFile.getName().startsWith(VersionUtil.ZIP_PREFIX)) {
                return subFile;
            }
        }
        return null;
    }

    /**
     * 找到的远端版本，是否大于本地存在的zip版本
     *
     * @param remoteVersion 远端最新版本
     * @return true, 远端版本大于本地zip版本
     */
    private boolean isRemoteLatestThanZipFile(RemoteChameleonVersionInfo remoteVersion) {
        if (zipFile == null) {
            return false;
        }
        // Example: zip_2.1.zip becomes 2.1; replace removes every occurrence of the prefix and
        // suffix text, not only at the ends.
        String zipVersion = zipFile.getName().replace(VersionUtil.ZIP_PREFIX, "").replace(VersionUtil.ZIP_SUFFIX, "");
        if (isDebugMode) {
            DebugTraceUtils.debug("zip version : " + zipVersion + ", remote version : " + remoteVersion.version);
        }
        return VersionUtil.isFirstVersionLatest(remoteVersion.version, zipVersion);
    }

    private boolean isRemoteEqaulsZipFile(RemoteChameleonVersionInfo remoteVersion) {
        if (zipFile == null) {
            return false;
        }
        String zipVersion = zipFile.getName().replace(VersionUtil.ZIP_PREFIX, "").replace(VersionUtil.ZIP_SUFFIX, "");
        if (isDebugMode) {
            DebugTraceUtils.debug("zip version : " + zipVersion + ", remote version : " + remoteVersion.version);
        }
        return VersionUtil.isFirstVersionEquals(remoteVersion.version, zipVersion);
    }

    private boolean isZipFileLatestThanLocal() {
        if (zipFile == null) {
            return false;
        }
        String zipVersion = zipFile.getName().replace(VersionUtil.ZIP_PREFIX, "").replace(VersionUtil.ZIP_SUFFIX, "");
        String latestLocalVersion = VersionUtil.getVersionFromResourceFileName(latestResourceFile);
        if (isDebugMode) {
            DebugTraceUtils.debug("zip version : " + zipVersion + ", local version : " + latestLocalVersion);
        }
        return VersionUtil.isFirstVersionLatest(zipVersion, latestLocalVersion);
    }

    /**
     * 解压zip文件
     * description : 如果只有一个zip文件，不需要考虑其他的版本号文件夹。校验zip包文件完整性之后，直接解压缩到对应文件位置
     */
    private void unZipFile() {
        // Extracts zip_<v>.zip into resource_<v>, then rescans with specificVersion; the integrity
        // check and any deletion apply to whatever directory that rescan returns. The zip is
        // deleted after a passing or failing check, while an IOException keeps the zip and removes
        // only the extraction target.
        if (!hasChameleonStorageDir()) {
            return;
        }
        if (zipFile == null) {
            return;
        }
        if (isDebugMode) {
            DebugTraceUtils.debug("unzip file : " + zipFile.getName());
        }
        String zipName = zipFile.getName();
        // Example: zip_2.1.zip gives <storage>/resource_2.1.
        String targetFilePath = storageDir.getAbsolutePath() + File.separator +
                zipName.replace(VersionUtil.ZIP_PREFIX, VersionUtil.RESOURCE_PREFIX).replace(VersionUtil.ZIP_SUFFIX, "");
        try {
            FileUtil.unzip(zipFile, targetFilePath, false);
            latestResourceFile = findLatestResourceFile(specificVersion);
            // 解压成功之后，继续完整性校验,校验文件个数
            if (VersionUtil.isResourceFileIntegrity(latestResourceFile)) {
                deleteZipFile();
            } else {
                // 完整性校验失败，需要删除解压后的文件夹
                if (isDebugMode) {
                    DebugTraceUtils.debug("unzip file is not isResourceFileIntegrity ");
                }
                FileUtil.deleteStorageFile(latestResourceFile);
                deleteZipFile();
            }
        } catch (IOException e) {
            // 解压失败，删除解压失败资源包
            if (isDebugMode) {
                DebugTraceUtils.error("unzip occur exception ");
                DebugTraceUtils.error(e);
            }
            FileUtil.deleteStorageFile(targetFilePath);
        }
    }

    /**
     * The field keeps referring to the deleted file until findZipFile runs again.
     */
    private void deleteZipFile() {
        if (zipFile == null) {
            return;
        }
        zipFile.delete();
    }

    /**
     * Rejects a null zip; accepts any zip when the remote md5 is empty; otherwise the computed md5
     * must equal the remote text exactly, case included.
     */
    private boolean validZip(File zipFile, RemoteChameleonVersionInfo remoteVersion) {
        if (zipFile != null) {
            String md5 = FileUtil.generateMD5(zipFile);
            if (isDebugMode) {
                DebugTraceUtils.debug("check zip md5 : local calculate md5 : " + md5 + ", remote md5 : " + remoteVersion.md5);
            }
            // 远端 md5 为空时不做校验
            if (TextUtils.isEmpty(remoteVersion.md5)) {
                return true;
            }
            if (TextUtils.equals(md5, remoteVersion.md5)) {
                return true;
            }
        }
        return false;
    }


    /**
     * 下载远端资源包Zip文件
     */
    private void downloadZipFile(final RemoteChameleonVersionInfo remoteVersion) {
        // The info built by initCheck has an empty URL, so that path never downloads; nothing
        // happens either when no downloader is registered with Chameleon.
        if (TextUtils.isEmpty(remoteVersion.downloadUrl)) {
            return;
        }
        if (Chameleon.getInstance().getChameleonDownload() != null) {
            Chameleon.getInstance().getChameleonDownload().download(remoteVersion.downloadUrl,
                    createZipFilePathWith(remoteVersion.version), new IChameleonDownload.DownloadListener() {
                        @Override
                        public void onSuccess() {
                            if (isDebugMode) {
                                DebugTraceUtils.debug("download zip file success : " + remoteVersion.downloadUrl);
                            }
                            // Takes the same class lock as checkUpdate before reading or changing
                            // zipFile and latestResourceFile.
                            synchronized (VersionControl.class) {
                                // Rescans instead of using the downloaded path, so the first zip_
                                // entry listed is the one verified.
                                zipFile = findZipFile();
                                // 校验文件完整性
                                if (validZip(zipFile, remoteVersion)) {
                                    unZipFile();
                                } else {
                                    // md5 不相同则删除zip文件
                                    deleteZipFile();
                                }
                            }
                        }

                        @Override
                        public void onFail() {
                            if (isDebugMode) {
                                DebugTraceUtils.debug("download zip file fail : " + remoteVersion.downloadUrl);
                            }
                        }
                    });
        }
    }

}
