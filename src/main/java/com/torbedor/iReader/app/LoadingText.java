package com.torbedor.iReader.app;

/**
 * The texts of the reader's progress dialogs and toasts.
 */
public class LoadingText {

    public static final String DEFAULT_TEXT = "请稍候...";
    public static final String LOADING = "正在加载...";
    public static final String LOADING_TEXT = "正在加载内容...";
    public static final String DOWNLOADING = "正在下载...";
    public static final String DOWNLOAD_FINISHED = "下载完成";
    public static final String FEE = "正在购买...";
    public static final String CHARGE_SUCCESS = "充值成功";
    public static final String ADDED_SUFFIX = " 已加入书架";
    public static final String TIP_LOGIN_SUCCESS = "登录成功";
    public static final String TIP_LOGIN_FAIL = "登录失败";
    /** The text of the next loading dialog; screens set it before they open one. */
    public static String loadingTip = LOADING;
}
