/*
 * Collects image-loading statistics from loader callbacks into static fields shared by every
 * instance, and reports them. Success and failure counts arrive as totals and overwrite the stored
 * values, while each successful request adds its time to a running total. getAverageTime,
 * getSuccessRate and submitSuccessAndFailedCount read those fields, so they reflect whatever the
 * callbacks last delivered. Large-image sizes and invalid direct URLs go to ReportProxy. The
 * per-request duration is reported only when the picture-load experiment allows it.
 */
package com.wellatro.news.util;

import android.os.Build;
import android.text.TextUtils;

import com.bumptech.glide.load.engine.GlideException;
import com.wellatro.news.YdImageLoader;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.experiment.PictureLoadReportExperiment;
import com.wellatro.news.report.OnImageReportCallback;
import com.wellatro.news.report.ReportStatisticsInfo;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

/**
 * Describe: 用于图片请求的成功和失败的数量统计信息
 */
public class ImageStatisticsInfoReport implements OnImageReportCallback {

    private static final String TAG = ImageStatisticsInfoReport.class.getSimpleName();

    /**
     * 图片请求成功的数量
     */
    private static long sCountImageSuccess = 0L;
    /**
     * 图片请求失败的数量
     */
    private static long sCountImageFailed = 0L;
    /**
     * 所有请求成功的图花费的总时间
     */
    private static long sTotalCoastTime = 0L;

    /**
     * 对请求图片的成功和失败数量进行赋值
     *
     * @param countImageSuccess 图片请求成功数量
     * @param countImageFailed  图片请求失败数量
     */
    @Override
    public void onReportSuccessAndFailedCount(long countImageSuccess, long countImageFailed) {
        // Assigns rather than adds: the passed values replace the stored counts.
        ImageStatisticsInfoReport.sCountImageSuccess = countImageSuccess;
        ImageStatisticsInfoReport.sCountImageFailed = countImageFailed;
    }

    /**
     * 对图片请求成功的数量和其花费时间进行计算
     *
     * @param statisticsInfo 图片请求成功图片类
     */
    @Override
    public void onReportImageStatisticsInfo(ReportStatisticsInfo statisticsInfo) {
        // Accumulated even when the report below is suppressed, and it feeds getAverageTime.
        sTotalCoastTime += statisticsInfo.getTotalImageRequestCostTime();
        if (YdImageLoader.getSettings().isDebug()) {
            long costTime = statisticsInfo.getTotalImageRequestCostTime();
            LogUtils.d(TAG, "花费时间为:" + costTime);
        }
        //加载图片的时长上报 如果总开关开启 才可以上报
        if (canReport()) {
                new Report.Builder(3280)
                        .extraParams("picture_successful_duration", statisticsInfo.getTotalImageRequestCostTime())
                        .submit();
        }
    }

    @Override
    public void onReportLargeImage(String url, long imageSize) {
        // Empty URLs, non-positive sizes and sizes under the 10MB threshold are ignored. Otherwise
        // the size is filed under the highest threshold it reaches. For example, a size at or
        // above the 20MB threshold but below the 50MB one is reported at the 20MB level, and
        // anything at or above the 200MB threshold is reported at the 200MB level.
        if (TextUtils.isEmpty(url)) return;
        if (imageSize <= 0) return;
        if (imageSize < ReportStatisticsInfo.LARGEIAMGEENUM.LARGELEVEL_10MB.imageSize) return;
        String largeLevel = "";
        if (imageSize < ReportStatisticsInfo.LARGEIAMGEENUM.LARGELEVEL_20MB.imageSize) {
            largeLevel = ReportStatisticsInfo.LARGEIAMGEENUM.LARGELEVEL_10MB.largeImageLevel;
        } else if (imageSize < ReportStatisticsInfo.LARGEIAMGEENUM.LARGELEVEL_50MB.imageSize) {
            largeLevel = ReportStatisticsInfo.LARGEIAMGEENUM.LARGELEVEL_20MB.largeImageLevel;
        } else if (imageSize < ReportStatisticsInfo.LARGEIAMGEENUM.LARGELEVEL_100MB.imageSize) {
            largeLevel = ReportStatisticsInfo.LARGEIAMGEENUM.LARGELEVEL_50MB.largeImageLevel;
        } else if (imageSize < ReportStatisticsInfo.LARGEIAMGEENUM.LARGELEVEL_200MB.imageSize) {
            largeLevel = ReportStatisticsInfo.LARGEIAMGEENUM.LARGELEVEL_100MB.largeImageLevel;
        } else {
            largeLevel = ReportStatisticsInfo.LARGEIAMGEENUM.LARGELEVEL_200MB.largeImageLevel;
        }
        // Skips the report when the chosen level string is empty.
        if (!TextUtils.isEmpty(largeLevel)) {
            ReportProxy.reportLargeImage(largeLevel, url);
        }
    }

    @Override
    public void onReportException(GlideException e) {
        LogUtils.d("GlideException", e.getMessage());
        if (TextUtils.equals("wellatro", "yddk")) {
            validAndroidVersion();
        }
    }

    @Override
    public void onReportInvalidDirectUrl(String directUrl) {
        if (TextUtils.isEmpty(directUrl)) return;
        ReportProxy.reportInvalidDirectImageUrl(directUrl);

    }

    /**
     * 上报图片请求的成功和失败图片数量
     */
    public static void submitSuccessAndFailedCount() {
        // Sends the counters as they currently stand; nothing is reset afterwards.
        new Report.Builder(3280)
                .extraParams("picture_successful_num", sCountImageSuccess)
                .extraParams("picture_unsuccessful_num", sCountImageFailed)
                .submit();
    }

    private static boolean canReport() {
        return ExperimentManager.getInstance().getExperiment(PictureLoadReportExperiment.class).canPictureLoadingReport();
    }


    /***
     * 获取图片的平均耗时
     **/
    public static double getAverageTime() {
        // Returns -1 until some request time has been recorded. The total is divided by all
        // requests, failed ones included: a total of 900 with 2 successes and 1 failure gives 300.
        if (sTotalCoastTime > 0) {
            long sum = sCountImageFailed + sCountImageSuccess;
            return (double) sTotalCoastTime / sum;
        }
        return -1;
    }

    /*** 获取图片加载的成功率**/
    public static float getSuccessRate() {
        // Returns -1 for negative counts or when no requests were counted. The result is a
        // percentage: 3 successes and 1 failure give 75.0.
        if (sCountImageFailed < 0) return -1f;
        if (sCountImageSuccess < 0) return -1f;
        long sum = sCountImageFailed + sCountImageSuccess;
        if (sum == 0) return -1f;
        // 100 * count is evaluated in long arithmetic before the float division.
        float successRate = 100 * sCountImageSuccess / (float) sum;
        return successRate;
    }

    public static long getCountImageSuccess() {
        return sCountImageSuccess;
    }

    public static long getCountImageFailed() {
        return sCountImageFailed;
    }

    private static boolean validAndroidVersion() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }
}
