/*
 * Stand-in for the reader's in-book ad helper (ad service: not rebuilt here). The slot switch is
 * asked of the ad proxy for real; no ad content is ever loaded or shown, so the reader's pages
 * stay free of inserted ads and ad clicks do nothing.
 */
package com.torbedor.iReader.module.idriver.ad;

import com.torbedor.iReader.JNI.ui.JNIHtmlItem;
import com.torbedor.iReader.module.proxy.AdProxy;

public class AdUtil {

    /** A slot is on when a proxy is attached, ads are switched on and the slot's key may show. */
    public static boolean isSwitchAd(AdProxy adProxy, String adId) {
        return adProxy != null && adProxy.isSwitchOn() && adProxy.showAd(adId);
    }

    public static boolean isLoadAdInsert(IAdView view, int catalogIndex, int pageIndex, boolean isLastPage, boolean isFlipDown, String bookId, String bookName) {
        return false;
    }

    public static boolean isLoadAdInsertParagraphs(IAdView view, int catalogIndex, int pageIndex, String bookId, String bookName) {
        return false;
    }

    public static boolean isLoadAdFooter(IAdView view, int catalogIndex, int pageIndex, String bookId, String bookName) {
        return false;
    }

    public static void loadAd(IAdView view, int catalogIndex, int pageIndex, boolean isLastPage, boolean isFlipDown, String bookId, String bookName) {
    }

    public static boolean isShowAdInsert(IAdView view, int catalogIndex, int pageIndex, boolean isLastPage, boolean isFlipDown, String bookId) {
        return false;
    }

    public static boolean isShowAdInsertParagraph(IAdView view, int catalogIndex, int pageIndex, String bookId, int chapterIndex) {
        return false;
    }

    public static JNIHtmlItem getAdInsertHtml(IAdView view) {
        return null;
    }

    public static JNIHtmlItem getAdInsertHtmlParagraphs(IAdView view, int catalogIndex, int pageIndex) {
        return null;
    }

    public static void notifyCurrentIndex(IAdView view, int catalogIndex, int pageIndex, boolean isLastPage, boolean isFlipDown, String bookId) {
    }

    public static void clickAd(IAdView view, String url) {
    }
}
