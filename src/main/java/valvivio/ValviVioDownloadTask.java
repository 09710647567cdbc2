/*
 * Downloads one serial epub chapter file for a book through a BaseDownloadTask that the FeeConfig
 * manager tracks by file path. The constructors validate the arguments, refresh the account, take
 * the manager from ReadOrderManager, and create the book and resource directories. onExecute
 * reuses the manager's task for the path when there is one and attaches an EpubDownloadListener
 * that reports back to this task. It then starts, queues or registers the download, and pause,
 * resume and cancel are forwarded to the downloader.
 */
package valvivio;

import com.torbedor.iReader.account.AccountRequestBase;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.StringUtil;

import downloader.BaseDownloadTask;
import valvivio.fee.FeeConfig;

/**
 * 连载epub章节下载任务
 *
 */
public final class ValviVioDownloadTask extends ValviVioTask {

    int bookId;
    private String downloadUrl;
    String filePathName;
    FeeConfig manager;

    BaseDownloadTask downloader;
    BaseDownloadTask.DownloadListener downloadListener;
    private boolean switchCdn;
    private String fileType;

    /**
     * 创建在线阅读下载任务
     * <p/>
     *
     * @param bookId       id
     * @param downloadUrl  下载地址
     * @param filePathName 文件路径
     * @throws Exception   参数为空时抛出
     */
    public ValviVioDownloadTask(int bookId, String downloadUrl, String filePathName) throws Exception {
        this(bookId, downloadUrl, filePathName, false, null);
    }

    /**
     * 创建在线阅读下载任务
     * <p/>
     *
     * @param bookId       id
     * @param downloadUrl  下载地址
     * @param filePathName 文件路径
     * @param switchCdn    是否允许切换CDN
     * @param fileType     文件类型
     * @throws Exception   参数为空时抛出
     */
    public ValviVioDownloadTask(int bookId, String downloadUrl, String filePathName, boolean switchCdn, String fileType) throws Exception {
        // DrmTokenTask catches this exception and skips the download.
        if (bookId <= 0 || StringUtil.isEmpty(downloadUrl) || StringUtil.isEmpty(filePathName))
            throw new Exception("bookId or downloadUrl or filePathName can not be null");
        AccountRequestBase.refreshAccount();
        this.switchCdn = switchCdn;
        this.fileType = fileType;
        this.bookId = bookId;
        this.downloadUrl = URL.appendURLParam(downloadUrl);
        this.filePathName = filePathName;
        this.manager = ReadOrderManager.getInstance().getConfig();
        // 创建目录
        FILE.createDir(PATH.getValviVioBookDir(this.bookId));
        FILE.createDir(PATH.getValviVioBookResDir(this.bookId));
    }

    @Override
    protected String getTaskKey() {
        return "DownloadTask_" + bookId + "_" + filePathName + "_" + downloadUrl;
    }

    @Override
    protected int getTaskType() {
        return bookId;
    }

    @Override
    public void onExecute() {
        super.onExecute();
        if (downloader != null) {
            downloader.cancel();
        }
        // -1 表示无网络
        if (Device.getNetworkType() == -1) {
            reportFailure("HTTP.NET_TYPE_INVALID");
            return;
        }
        // 创建下载任务
        downloader = manager.getTask(filePathName);
        if (downloader == null) {
            downloader = manager.getWaitingTask(filePathName);
            if (downloader == null) {
                downloader = new BaseDownloadTask();
                downloader.init(downloadUrl, filePathName, 0, true, false);
                downloader.enableSwitchCdn(switchCdn);
                downloader.setFileType(fileType);
            }
        }

        // 添加下载回调
        downloadListener = new EpubDownloadListener(this);
        downloader.addDownloadListener(downloadListener);

        // 开始下载
        if (manager.isRunning(filePathName)) {
            if (manager.getRunningCount() < manager.getMaxRunning())
                downloader.start();
            else if (manager.getFrontTask() != downloader)
                downloader.waiting();
        } else
            manager.putTask(filePathName, downloader);
    }

    @Override
    public void onCancel() {
        super.onCancel();
        if (downloader != null)
            downloader.cancel();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (downloader != null)
            downloader.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (downloader != null)
            downloader.reStart();
    }


}
