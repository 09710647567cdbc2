/*
 * Builds the HTML page shown in place of a paid chapter's text, and handles the actions its links
 * send back. buildHtmlItem picks a layout template from the reading configuration and fills it
 * with preview text or a loading or error hint. buildHtml then swaps every placeholder for prices,
 * buttons, colours and visibility values taken from the ReadOrder held in the static orderCache.
 * Tapped links come back through handleAction as "prefix@@url" strings, which toggle the auto-buy
 * switch, start purchase or recharge requests, or open H5 pages, and then log click events.
 * Network work runs through HttpRequest with listener objects that receive this presenter, and
 * several methods emit exposure and click statistics.
 */
package com.torbedor.iReader.ui.presenter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.JNI.parser.ChapterItem;
import com.torbedor.iReader.JNI.ui.JNIHtmlItem;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.EventMapData;
import com.torbedor.iReader.Platform.Collection.behavior.ExposeBlock;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.LoginHelper;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.core.valviVio.bean.FeeButton;
import com.torbedor.iReader.core.valviVio.bean.ReadOrder;
import com.torbedor.iReader.online.ui.ActivityFee;
import com.torbedor.iReader.plugin.dync.PluginRouter;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Book.BookModel;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.ui.BookBrowserFragment;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;
import com.torbedor.net.HttpRequest;

import app.cloudsync.FreeBookChecker;
import audiobook.AudioBookLoader;
import audiobook.ChapterLoader;
import audiobook.RelateBook;
import audiobook.VipInfo;
import pricing.VoiceLoader;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Presenter for the reading fragment; mView and getView() give the BookBrowserFragment, and
 * several methods return early when it is detached.
 */
public class BookFeePresenter extends FragmentPresenter<BookBrowserFragment>
{
    /**
     * Href placed on the retry link in the error hint built by buildHtmlItem, so a tap on that
     * link comes back with this action string.
     */
    public static final String FEE_RELOAD = "fee_reload";
    // 单章购买
    public static final String CHAPTER_ORDER = "chapter_order";
    // 广告按钮
    public static final String AD_BUTTON_HREF = "ad_button_href";
    // 批量购买
    public static final String BATCH_ORDER = "batch_order";
    /**
     * Marker stored in a ReadOrder's mPreReadValue to signal a failed preview load. buildHtmlItem
     * recognises it by identity (==), so code that records the failure must assign this very
     * constant, not an equal string.
     */
    public static final String FEE_PREVIEW_LOAD_ERROR = "fee_preview_load_error";
    // 原生接口
    public static final String API_COMMAND = "api_command";
    // 直接请求并弹窗
    public static final String API_POP = "api_pop";
    // 半屏h5
    public static final String HALF_H5 = "half_h5";
    // 全屏h5
    public static final String FULL_H5 = "full_h5";
    // 自动购买书籍关闭
    public static final String AUTO_BUY_CHECK_ON = "auto_buy_check_on";
    // 自动购买书籍开启
    public static final String AUTO_BUY_CHECK_OFF = "auto_buy_check_off";
    
    /**
     * Initial value of lastAutoBuyIndex, below any chapter index, so the first chapter built with
     * needCache set is always reported.
     */
    public static final int INDEX_NONE = -1;
    public static final int INDEX_INVALID = -2;
    /**
     * Values for mode: buildHtml lays out batch buttons for MODE_BATCH, a single full-buy button
     * for MODE_SINGLE, and hides the button container for any other value.
     */
    public static final int MODE_BATCH = 20;
    public static final int MODE_SINGLE = 10;
    /**
     * Read only by buildHtml, so it must be set before a page is built.
     */
    public int mode;
    public static final int REQUEST_CODE_FEE = 65;
    public static final int REQUEST_CODE_RECHARGE = 68;
    public static final long ONE_SECOND_MS = 1000L;
    
    /**
     * Shared by every presenter instance; keys are the book id string followed directly by a
     * chapter number, so book "123" with chapter 5 gives "1235".
     */
    public static HashMap<String, ReadOrder> orderCache = new HashMap<>();
    public static boolean sOrderCacheReady = false;
    
    /**
     * When false, buildHtmlItem skips preview text and shows only the chapter name as the heading.
     */
    public boolean preReadEnabled = true;
    
    // 上一次曝光的章节index
    private int lastAutoBuyIndex = INDEX_NONE;
    /**
     * Fetched from the fragment's book on the first build and kept afterwards; indexed directly by
     * the 0-based chapter index.
     */
    private ArrayList<ChapterItem> chapterItems;
    
    /**
     * Template texts read lazily from the cover directory; each is re-read while it is still
     * empty, so a failed read is tried again on the next build.
     */
    private String layout711Template;
    private String horizontalTemplate;
    private String verticalHalfTemplate;
    private String contentTemplate;
    
    /**
     * Set by applyRechargeButton: the recharge URL with common parameters and the recharge key
     * appended, and the label that goes with it.
     */
    String rechargeUrl = "";
    String rechargeName = "";
    
    public BookFeePresenter(BookBrowserFragment fragment)
    {
        super(fragment);
    }
    
    /**
     * Returns an item whose htmlData holds the finished page for the 0-based chapter index, or
     * null when the chapter list is unavailable or any step throws. With needCache set, the cached
     * order's buttons are reported as exposed, but only when index differs from the last one
     * reported: building chapters A, A, B, A reports A, B, A.
     */
    public JNIHtmlItem buildHtmlItem(String bookId, int index, boolean needCache)
    {
        // The cache key uses the 1-based chapter number: book "123" with index 4 reads key "1235".
        String key = bookId + (index + 1);
        ReadOrder readOrder = orderCache.get(key);
        // 同一章节只曝光一次
        if (needCache && lastAutoBuyIndex != index && readOrder != null && readOrder.mFeePreInfo != null
                && readOrder.mFeePreInfo.mFeeButtons != null && readOrder.mFeePreInfo.mFeeButtons.length > 0) {
            lastAutoBuyIndex = index;
            reportExpose(readOrder);
        }
        boolean vLayout = ConfigMgr.getInstance().getReadConfig().mIsVLayout;
        boolean vScreen = ConfigMgr.getInstance().getReadConfig().mScreenDirection == 1;
        boolean doublePage = ConfigMgr.getInstance().getReadConfig().mEnableTwoPage;
        String layout;
        // Percent of display height reserved for the hint paragraph, also written into its CSS
        // height: 30 by default, 20 for the 711 layout, 0 for the horizontal one.
        int largePercent = 30;
        float layoutSize;
        boolean layout711 = false;
        // Layout choice, traced case by case: with vScreen and doublePage both set, the vertical
        // half template; otherwise, when vLayout equals vScreen, the 711 template; when they
        // differ, the horizontal template.
        if ((!vLayout || vScreen) && (vLayout || !vScreen || doublePage)) {
            if (vScreen && doublePage) {
                if (TextUtils.isEmpty(verticalHalfTemplate)) {
                    verticalHalfTemplate = Util.readString(PATH.getCoverDir() + "order_v_h.xhtml");
                }
                layout = verticalHalfTemplate;
                layoutSize = vLayout ? DeviceInfor.DisplayHeight() * 0.4f
                        : DeviceInfor.DisplayWidth() * 0.8f;
            } else {// 711
                if (TextUtils.isEmpty(layout711Template)) {
                    layout711Template = Util.readString(PATH.getCoverDir() + "order_711.xhtml");
                }
                layout = layout711Template;
                // With a display height of 2000 this gives 900, and the hint branches then measure
                // against 900 - 20 * 2000 / 100 = 500.
                layoutSize = DeviceInfor.DisplayHeight() * 0.45f;
                largePercent = 20;
                layout711 = true;
            }
        } else {// 横排
            if (TextUtils.isEmpty(horizontalTemplate)) {
                horizontalTemplate = Util.readString(PATH.getCoverDir() + "order_h.xhtml");
            }
            layout = horizontalTemplate;
            layoutSize = DeviceInfor.DisplayWidth() * 0.5f;
            largePercent = 0;
        }
        // 获取内容模板
        String content;
        if (TextUtils.isEmpty(contentTemplate)) {
            contentTemplate = Util.readString(PATH.getCoverDir() + "order_content.xhtml");
        }
        content = contentTemplate;
        // Used twice: its htmlData first carries the content template for measuring, then the
        // finished page.
        JNIHtmlItem item = new JNIHtmlItem();
        item.htmlPath = "";
        try {
            // The list is fetched once; if it stays null, the method falls through and returns
            // null.
            if (chapterItems == null) {
                // get chapter item
                chapterItems = ((BookBrowserFragment) mView).book.getChapterList(false);
            }
            if (chapterItems != null) {
                // An index past the end of the list throws, and the catch below turns that into a
                // null result.
                ChapterItem chapterItem = chapterItems.get(index);
                String chapterName = chapterItem.mName;
                if (TextUtils.isEmpty(chapterName))
                    chapterName = "";
                String result;
                if (preReadEnabled) {
                    String content2;
                    if (readOrder != null && !TextUtils.isEmpty(readOrder.mPreReadValue)) {
                        // A failed load shows the chapter heading that fits above the hint, plus a
                        // reload link whose href is FEE_RELOAD.
                        if (readOrder.mPreReadValue == FEE_PREVIEW_LOAD_ERROR) {
                            String hint = "<p class=\"error_hint\" style=\"width:100%;height:" + largePercent
                                    + "%;text-align:center;vertical-align: middle;\"><a href=\"" + FEE_RELOAD
                                    + "\" style=\"color:text50color;font-size: 12px;zy-fontsize-adjust: fixed;\">"
                                    + APP.getString(R.string.idea_loading_fail) + "</a></p>";
                            // Measured with the body emptied, so only the chapter title from the
                            // content template is extracted, within the budget minus the hint's
                            // share of height.
                            item.htmlData = content.replace("chapatername", chapterName)
                                    .replaceAll("book_content", "").getBytes("utf-8");
                            String content3 = ((BookBrowserFragment) mView).layoutCore.extractHtmlContentAbove(item,
                                    layoutSize - largePercent * DeviceInfor.DisplayHeight() / 100);
                            // A null extraction falls back to the bare chapter name as the
                            // heading.
                            if (content3 != null) {
                                content2 = "<h1 class=\"text-title-1\">" + content3 + "</h1>";
                                result = layout
                                        .replaceAll("book_content",
                                                content2 + hint);
                            } else {
                                content2 = "<h1 class=\"text-title-1\">" + chapterName + "</h1>";
                                result = layout
                                        .replaceAll("book_content",
                                                content2 + hint);
                            }
                        } else {
                            // The preview text is inserted and clipped to the full budget;
                            // formatParagraphs then turns its first line into a heading and ends
                            // the last paragraph with an ellipsis.
                            item.htmlData = content.replace("chapatername", chapterName)
                                    .replaceAll("book_content", readOrder.mPreReadValue).getBytes("utf-8");
                            String content3 = ((BookBrowserFragment) mView).layoutCore.extractHtmlContentAbove(item,
                                    layoutSize);
                            // An empty extraction shows only the chapter name.
                            if (!TextUtils.isEmpty(content3)) {
                                result = layout.replaceAll("book_content",
                                        formatParagraphs(content3, true));
                            } else {
                                content2 = "<h1 class=\"text-title-1\">" + chapterName + "</h1>";
                                result = layout.replaceAll("book_content", content2);
                            }
                        }
                    } else {
                        // No preview yet (none cached, or cleared by retryPreRead): shows the
                        // heading with a processing hint while the preview loads.
                        String hint = "<p class=\"error_hint\" style=\"width:100%;height:" + largePercent
                                + "%;text-align:center;vertical-align: middle;color:text50color;font-size: 12px;zy-fontsize-adjust: fixed;\">"
                                + APP.getString(R.string.dealing_tip) + "</p>";
                        item.htmlData = content.replace("chapatername", chapterName)
                                .replaceAll("book_content", "").getBytes("utf-8");
                        String content3 = ((BookBrowserFragment) mView).layoutCore.extractHtmlContentAbove(item,
                                layoutSize - largePercent * DeviceInfor.DisplayHeight() / 100);
                        if (content3 != null) {
                            content2 = "<h1 class=\"text-title-1\">" + content3 + "</h1>";
                            result = layout
                                    .replaceAll("book_content",
                                            content2 + hint);
                        } else {
                            content2 = "<h1 class=\"text-title-1\">" + chapterName + "</h1>";
                            result = layout
                                    .replaceAll("book_content",
                                            content2 + hint);
                        }
                    }
                    // buildHtml fills the remaining placeholders after the body is in place.
                    result = buildHtml(result, readOrder, vLayout, layout711);
                } else {
                    // Without preview, the placeholders are filled first and the body gets just
                    // the chapter name as a heading.
                    result = buildHtml(layout, readOrder, vLayout, layout711)
                            .replaceAll("book_content",
                                    new StringBuffer().append("<h1 class=\"text-title-1\">").append(chapterName)
                                            .append("</h1>").toString());
                }
                // getBytes(String) declares UnsupportedEncodingException, which lands in the catch
                // below.
                item.htmlData = result.getBytes("utf-8");
                return item;
            }
        } catch (Exception e) {
            LOG.e(e);
        }
        
        return null;
    }
    
    /**
     * Fills a template by successive replaceAll calls, so each placeholder name is a regular
     * expression and every match is rewritten. Order matters: the ad block can insert the
     * text80color placeholder, which the colour replacements below then resolve, and tbtc is
     * filled before bg may change for the bottom button.
     */
    private String buildHtml(String html, ReadOrder readOrder, boolean vLayout, boolean layout711)
    {
        String coinText = "";
        // The price is shown only to logged-in users with a positive price; price * 100 is
        // truncated to int, so 0.5 becomes 50, giving "50" plus the coin label and a space.
        if (Account.getInstance().isLogin() && readOrder != null && readOrder.chargingInfo != null && readOrder.chargingInfo.price > 0) {
            int sum = (int) (readOrder.chargingInfo.price * 100);
            coinText = sum + APP.getString(R.string.coins) + " ";
        }
        String key;
        String value;
        // The ad button is shown only when both its URL and its name are present; its href becomes
        // mType@@mUrl, the form that handleAction splits.
        if (readOrder != null && readOrder.mFeePreInfo != null && readOrder.mFeePreInfo.mAdInfo != null
                && !TextUtils.isEmpty(readOrder.mFeePreInfo.mAdInfo.mUrl)
                && !TextUtils.isEmpty(readOrder.mFeePreInfo.mAdInfo.mName)) {
            html = html.replaceAll("ad_button_is_show", "block");
            html = html.replaceAll("ad_button_text", readOrder.mFeePreInfo.mAdInfo.mName);
            key = AD_BUTTON_HREF;
            value = readOrder.mFeePreInfo.mAdInfo.mType + "@@" + readOrder.mFeePreInfo.mAdInfo.mUrl;
            html = html.replaceAll(key, value);
            if (readOrder.mFeePreInfo.mAdInfo.isLight) {
                html = html.replaceAll("ad_class_button_style", "ad_light_style");
                key = "ad_a_color_button";
                value = "#FFE8554D";
            } else {
                html = html.replaceAll("ad_class_button_style", "ad_normal_style");
                key = "ad_a_color_button";
                value = "text80color";
            }
        } else {
            // key and value hold a deferred replacement, applied once after the branches.
            key = "ad_button_is_show";
            value = "none";
        }
        html = html.replaceAll(key, value);
        
        String bg = "#" + Integer.toHexString(((BookBrowserFragment) mView).configChanger.getRenderConfig().getBgColor());
        String fontHex = Integer.toHexString(((BookBrowserFragment) mView).configChanger.getRenderConfig().getFontColor());
        // The three textNNcolor placeholders get the font colour with alpha 4C, 7F and CC set
        // through Util.colorChangeAlpha; bg and text_color are used as given.
        html = html.replaceAll("filepath", PATH.getCoverDir())
                .replaceAll("fee_page_hint", APP.getString(R.string.book_pre_read_to_be_continued))
                .replaceAll("text30color", "#" + Util.colorChangeAlpha(fontHex, "4C"))
                .replaceAll("text50color", "#" + Util.colorChangeAlpha(fontHex, "7F"))
                .replaceAll("text80color", "#" + Util.colorChangeAlpha(fontHex, "CC"))
                .replaceAll("text_color", "#" + fontHex).replaceAll("bg_color", bg);
        
        String value1;
        // Vertical text uses the _v button images and a 90% bottom container width; otherwise the
        // width is 85%.
        if (vLayout) {
            html = html.replaceAll("order_btn_bg", "order_btn_bg_v.png");
            html = html.replaceAll("discount.png", "discount_v.png");
            value1 = "90%";
        } else {
            html = html.replaceAll("order_btn_bg", "order_btn_bg.png");
            value1 = "85%";
        }
        html = html.replaceAll("bottom_bottom_container_width", value1);
        
        if (mode == MODE_SINGLE) {// 单章
            String topText = "";
            if (TextUtils.isEmpty(coinText)) {
                topText = APP.getString(R.string.book_pre_read_full_buy);
            } else {
                topText = coinText + APP.getString(R.string.book_pre_read_full_buy);
            }
            // The literal replace of tbtc gives the highlighted top button the background colour.
            html = html.replaceAll("bottom_button_container_is_show", "block")
                    .replaceAll("top_button_title", topText).replaceAll("top_button_class", "light_button_style")
                    .replace("tbtc", bg).replaceAll("more_chap_is_show", "none")
                    .replaceAll("left_right_margin", "28");
            key = "pre_price_is_show";
            value = "none";
        } else if (mode == MODE_BATCH) {// 批量
            // Batch mode in the 711 layout follows the server's fee buttons: the first fills the
            // top button, the second the bottom batch button, and with no button list both
            // containers and the price row are hidden.
            if (layout711) {
                if (readOrder != null && readOrder.mFeePreInfo != null && readOrder.mFeePreInfo.mFeeButtons != null) {
                    // 最新/可用余额：
                    if (readOrder.mFeePreInfo.mPrice != null) {
                        html = html.replaceAll("fee_pre_price", readOrder.mFeePreInfo.mPrice);
                    }
                    if (readOrder.mFeePreInfo.mAmount != null) {
                        html = html.replaceAll("fee_pre_balance", readOrder.mFeePreInfo.mAmount);
                    }
                    // When the switch is off, the unchecked image is used and the template's
                    // AUTO_BUY_CHECK_ON link becomes AUTO_BUY_CHECK_OFF, so handleAction turns the
                    // switch on when it is tapped.
                    if (!readOrder.mFeePreInfo.mAutoBuySwitch) {// 自动购买开关
                        html = html.replaceAll("read_fee_auto_buy2.png", "read_fee_auto_buy1.png").replaceAll(
                                AUTO_BUY_CHECK_ON, AUTO_BUY_CHECK_OFF);
                    }
                    html = html.replaceAll("pre_price_is_show", "block");
                    // 顶部按钮
                    if (readOrder.mFeePreInfo.mFeeButtons.length >= 1) {
                        html = html.replaceAll("bottom_button_container_is_show", "block");
                        FeeButton feeButton = readOrder.mFeePreInfo.mFeeButtons[0];
                        if (feeButton.isLight) {
                            html = html.replaceAll("top_button_class", "light_button_style").replace("tbtc", bg);
                        } else {
                            html = html.replaceAll("top_button_class", "normal_button_style").replace("tbtc",
                                    "#" + fontHex);
                        }
                        // The top button's href replaces the CHAPTER_ORDER placeholder with
                        // mType@@mUrl.
                        html = html.replaceAll("top_button_title", feeButton.mName).replaceAll(CHAPTER_ORDER,
                                feeButton.mType + "@@" + feeButton.mUrl);
                    } else {
                        html = html.replaceAll("bottom_button_container_is_show", "none");
                    }
                    // 底部按钮
                    if (readOrder.mFeePreInfo.mFeeButtons.length >= 2) {
                        FeeButton feeButton = readOrder.mFeePreInfo.mFeeButtons[1];
                        if (feeButton.isLight) {
                            html = html.replaceAll("bottom_button_class", "light_button_style");
                        } else {
                            html = html.replaceAll("bottom_button_class", "normal_button_style");
                            // bg switches to the font colour here, so bbtc below gets it; tbtc was
                            // already filled.
                            bg = "#" + fontHex;
                        }
                        html = html.replace("bbtc", bg).replaceAll("more_chap_is_show", "block");
                        // 批量购买文字
                        html = html.replaceAll("fee_page_download_more", feeButton.mName);
                        // 批量购买跳转
                        html = html.replaceAll(BATCH_ORDER, feeButton.mType + "@@" + feeButton.mUrl);
                        // The discount badge appears only when a description exists and the name
                        // is at most four characters; the bottom label then gets a 5em width,
                        // otherwise 100em.
                        if (!TextUtils.isEmpty(feeButton.mDesc) && feeButton.mName != null
                                && feeButton.mName.length() <= 4) {
                            // 具体折扣text
                            html = html.replaceAll("discountIsShow", "block").replaceAll("discountText",
                                    feeButton.mDesc);
                            value1 = "5em";
                        } else {
                            html = html.replaceAll("discountIsShow", "none");
                            value1 = "100em";
                        }
                        html = html.replaceAll("bottom2width", value1);
                    } else {
                        html = html.replaceAll("more_chap_is_show", "none");
                    }
                } else {
                    html = html.replaceAll("bottom_button_container_is_show", "none")
                            .replaceAll("pre_price_is_show", "none");
                }
            } else {
                // Layouts other than 711 use fixed strings in batch mode: coin price plus the
                // buy-chapter text, or the download-chapter text when no price is shown.
                String topText;
                if (TextUtils.isEmpty(coinText)) {
                    topText = APP.getString(R.string.book_pre_read_download_chapter);
                } else {
                    topText = coinText + APP.getString(R.string.book_pre_read_buy_chapter);
                }
                html = html.replaceAll("pre_price_is_show", "none")
                        .replaceAll("bottom_button_container_is_show", "block")
                        .replaceAll("fee_page_download_more", APP.getString(R.string.book_pre_read_batch_buy))
                        .replaceAll("top_button_title", topText).replaceAll("more_chap_is_show", "block");
            }
            key = "left_right_margin";
            value = "3";
        } else {// 默认
            html = html.replaceAll("bottom_button_container_is_show", "none").replaceAll("left_right_margin", "3");
            key = "pre_price_is_show";
            value = "none";
        }
        html = html.replaceAll(key, value);
        
        // Outside the 711 layout, the discount line comes from chargingInfo instead of the fee
        // buttons.
        if (!layout711) {
            if (readOrder != null && readOrder.chargingInfo != null
                    && !TextUtils.isEmpty(readOrder.chargingInfo.discountInfo)) {
                // discountTextIsShow is replaced before discountText, which is its prefix; the
                // reverse order would break the longer placeholder.
                html = html.replaceAll("discountTextIsShow", "block").replaceAll("discountText",
                        readOrder.chargingInfo.discountInfo);
            } else {
                html = html.replaceAll("discountTextIsShow", "none");
            }
        }
        return html;
    }
    
    /**
     * 重试预览
     */
    public void retryPreRead(String bookId, int index)
    {
        // index is 0-based. The cache key and refreshFeeChapter use index + 1, while reloadChapter
        // uses index itself.
        if (orderCache == null)
            return;
        int chapterIndex = index + 1;
        String key = bookId + chapterIndex;
        ReadOrder readOrder = orderCache.get(key);
        // Clearing the cached preview and redrawing makes buildHtmlItem show the processing hint
        // while the retry runs.
        if (readOrder != null && !TextUtils.isEmpty(readOrder.mPreReadValue)) {
            readOrder.mPreReadValue = null;
            mView.refreshFeeChapter(chapterIndex);
        }
        // 重试预览
        if (readOrder != null && readOrder.downloadInfo != null && readOrder.downloadInfo.feeUnit != 0) {
            downloadPreRead(bookId, readOrder);
        } else {
            mView.reloadChapter(index);
        }
    }
    
    /**
     * Starts an asynchronous load of the preview URL and does nothing when there is no order,
     * download info or URL. PreReadHttpCallback handles the reply and receives this presenter, the
     * book id and the order.
     */
    public void downloadPreRead(String bookId, ReadOrder readOrder)
    {
        if (readOrder == null || readOrder.downloadInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(readOrder.downloadInfo.chapterPreReadUrl)) {
            return;
        }
        String url = readOrder.downloadInfo.chapterPreReadUrl;
        HttpRequest httpRequest = new HttpRequest();
        PreReadHttpCallback httpCallback = new PreReadHttpCallback(this, bookId, readOrder);
        httpRequest.setListener(httpCallback);
        httpRequest.load(url);
    }

    /**
     * Turns newline-separated text into HTML, dropping empty lines, and returns null for empty
     * input. With trimEmpty set, the first non-empty line becomes a heading and the last line,
     * when it is a paragraph, swaps its final character for "...": "Title\nA.\nB." gives
     * <h1>Title</h1><p>A.</p><p>B...</p>. Without trimEmpty, every line becomes a bodytext
     * paragraph.
     */
    String formatParagraphs(String content, boolean trimEmpty)
    {
        if (TextUtils.isEmpty(content))
            return null;
        String[] array = content.split("\n");
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < array.length; i++) {
            String para = array[i];
            if (!TextUtils.isEmpty(para)) {
                if (trimEmpty && buf.length() <= 0) {
                    buf.append("<h1 class=\"text-title-1\">");
                    buf.append(para);
                    buf.append("</h1>");
                } else {
                    buf.append("<p class=\"bodytext\">");
                    if (trimEmpty && i == array.length - 1) {
                        buf.append(para.substring(0, para.length() - 1) + "...");
                    } else {
                        buf.append(para);
                    }
                    buf.append("</p>");
                }
            }
        }
        return buf.toString();
    }

    public void requestOrder()
    {
        // A result already held in pendingResult is delivered directly. Otherwise the current
        // chapter's order is loaded through a ChapterLoader that is created on first use and kept,
        // and whose callback wraps this presenter.
        if (pendingResult == null) {
            if (orderLoader == null) {
                loadCallback = new PresenterViewCallback(this);
                orderLoader = new ChapterLoader(loadCallback);
            }
            orderLoader.loadChapter(getBookKey(), getChapterIndex());
        } else {
            onOrderResult(pendingResult);
        }
    }
    
    public String getBookKey()
    {
        return getView().getBookIdStr();
    }
    
    public String getChapterIndex()
    {
        return String.valueOf(((BookBrowserFragment) getView()).getChapterId());
    }
    
    private ChapterLoader orderLoader;
    private ChapterLoader.ChapterCallback loadCallback;
    VipInfo pendingResult;
    
    /**
     * Chooses between an ad offer and buying the chapter. A result whose svip has vBuy 1 wins and
     * passes true with the svip label and value; otherwise a top-level vBuy of 1 passes false with
     * the result's own fields. A null result or any other value calls buyChapter(0), and nothing
     * happens once the view is detached.
     */
    public void onOrderResult(VipInfo result)
    {
        if (getView() == null) {
            return;
        }
        if (result == null) {
            getView().buyChapter(0);
            return;
        }
        if (result.svip != null) {
            if (result.svip.vBuy == 1) {
                getView().updateAdDelayed(true, result.svip.label, result.svip.value);
                return;
            }
        }
        if (result.vBuy == 1) {
            getView().updateAdDelayed(false, result.label, result.value);
            return;
        }
        getView().buyChapter(0);
    }
    
    public String getBookName()
    {
        // Returns an empty string when the book or its item is missing.
        BookModel model = ((BookBrowserFragment) getView()).book;
        if (model != null && model.getBookItem() != null) {
            return model.getBookItem().mName;
        }
        return "";
    }

    public int getChapterNumber()
    {
        // Gives the 1-based number of the current chapter, or -1 without a view or book.
        if (getView() != null && ((BookBrowserFragment) getView()).book != null) {
            return ((BookBrowserFragment) getView()).book.getCurrentChapterIndex() + 1;
        }
        return -1;
    }

    /**
     * 书籍点击上报
     */
    public void reportBookClick(BookItem bookItem, int chapter, String euid)
    {
        // Always sends a "bk" event with book id, chapter, source, name and euid under "tg". Books
        // with source 2 also send a bookshelf click event, which marks free-limited books through
        // FreeBookChecker.
        String bid = String.valueOf(bookItem.mBookID);

        ArrayMap<String, String> eventParam = new ArrayMap<>();
        eventParam.put("bid", bid);
        eventParam.put("cid", String.valueOf(chapter));
        eventParam.put("src", String.valueOf(bookItem.mBookSrc));
        eventParam.put("bookname", bookItem.mName);
        eventParam.put("tg", euid);
        BEvent.event("bk", eventParam);

        // 以下埋点
        if (bookItem.mBookSrc == 2) {
            EventMapData mapData = new EventMapData();
            mapData.page_type = "bookshelf";
            mapData.page_name = "书架页";
            mapData.cli_res_type = "bk";
            mapData.cli_res_id = bid;
            mapData.cli_res_name = bookItem.mName;
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("book_type", "1");
            boolean free = FreeBookChecker.getInstance().isFree(bid);
            map.put("activity_type", free ? "限免" : "");
            mapData.ext = map;
            Util.clickEvent(mapData);
        }

    }

    /**
     * Consumes a link action from the fee page and returns true when it is handled, false when the
     * view is detached or the action is not recognised. The index is appended to the book id
     * unchanged, unlike buildHtmlItem, so callers pass the 1-based chapter number that matches the
     * cache key.
     */
    public boolean handleAction(String action, int index)
    {
        if (!isViewAttached())
            return false;

        String key;
        ReadOrder readOrder;
        // ON means the switch is currently shown on, so tapping turns it off; the page is redrawn
        // to show the new state.
        if (action.equals(AUTO_BUY_CHECK_ON)) {// 自动购买书籍关闭
            key = mView.getBookIdStr() + index;
            readOrder = orderCache.get(key);
            if (readOrder != null && readOrder.mFeePreInfo != null) {
                readOrder.mFeePreInfo.mAutoBuySwitch = false;
                mView.refreshFeeChapter(index);
            }
            return true;
        } else if (action.equals(AUTO_BUY_CHECK_OFF)) {// 自动购买书籍开启
            key = mView.getBookIdStr() + index;
            readOrder = orderCache.get(key);
            if (readOrder != null && readOrder.mFeePreInfo != null) {
                readOrder.mFeePreInfo.mAutoBuySwitch = true;
                mView.refreshFeeChapter(index);
            }
            return true;
        } else if (action.startsWith(API_COMMAND)) {
            String[] array = action.split("@@");
            if (array.length > 1 && !TextUtils.isEmpty(array[1])) {
                if (Account.getInstance().isVerified() && Account.getInstance().isLogin()) {
                    // The request is sent first; then a single-chapter click is logged with the
                    // auto-buy state and, when the URL matches one of the first two buttons,
                    // whether that button is highlighted.
                    requestCommand(array[1], index);
                    // 曝光，点击上报
                    key = mView.getBookIdStr() + index;
                    readOrder = orderCache.get(key);
                    if (readOrder != null && readOrder.mFeePreInfo != null) {
                        EventMapData data = new EventMapData();
                        data.page_type = "reading";
                        data.page_key = mView.getBookIdStr();
                        data.page_name = mView.getBookName();
                        data.cli_res_type = "button";
                        data.cli_res_name = "单章";
                        ArrayMap<String, String> map1 = new ArrayMap<>();
                        map1.put("is_buy", readOrder.mFeePreInfo.mAutoBuySwitch ? "1" : "2");
                        map1.put("type", "inset_page");
                        map1.put("buy_type", "buy");
                        map1.put("see_video", APP.mIsSeeVideo ? "1" : "2");
                        FeeButton button = findFeeButton(array[1], index);
                        if (button != null) {
                            map1.put("button_type", button.isLight ? "selected" : "unselected");
                        }
                        data.ext = map1;
                        Util.clickEvent(data);
                    }
                } else {
                    LoginHelper.launchLogin(mView.getActivity());
                }
                return true;
            }
        } else if (action.startsWith(API_POP)) {
            // Always consumed, even when there is no URL part.
            String[] array = action.split("@@");
            if (array.length > 1 && !TextUtils.isEmpty(array[1])) {
                if (!Account.getInstance().isVerified() || !Account.getInstance().isLogin()) {
                    LoginHelper.launchLogin(mView.getActivity());
                    return true;
                }
                requestPopCommand(array[1], index);
            }
            return true;
        } else if (action.startsWith(HALF_H5)) {// 半屏充值
            String[] array = action.split("@@");
            if (array.length > 1 && !TextUtils.isEmpty(array[1])) {
                if (!Account.getInstance().isVerified() || !Account.getInstance().isLogin()) {
                    LoginHelper.launchLogin(mView.getActivity());
                    return true;
                }
                Intent intent = new Intent(mView.getActivity(), ActivityFee.class);
                // 获取充值弹窗Url，检查充值弹窗单章自动购买本书开关
                String feeUrl = array[1];
                key = mView.getBookIdStr() + index;
                readOrder = orderCache.get(key);
                if (readOrder != null && readOrder.mFeePreInfo != null) {
                    feeUrl = feeUrl + "&nextChapterAutoBuy=" + (readOrder.mFeePreInfo.mAutoBuySwitch ? 1 : 0);
                }
                intent.putExtra("feeUrl", feeUrl);
                intent.putExtra("start_from", 1);
                mView.startActivityForResult(intent, 4096);
                Util.overridePendingTransition(mView.getActivity(), R.anim.slide_in_bottom_500, 0);
                // 曝光，点击上报
                if (readOrder != null && readOrder.mFeePreInfo != null) {
                    // Clicks are logged only for the two button names compared literally here.
                    FeeButton button = findFeeButton(array[1], index);
                    if (button != null && "批量购买".equals(button.mName)) {
                        EventMapData data = new EventMapData();
                        data.page_type = "reading";
                        data.page_key = mView.getBookIdStr();
                        data.page_name = mView.getBookName();
                        data.cli_res_type = "button";
                        data.cli_res_name = "批量购买";
                        ArrayMap<String, String> map1 = new ArrayMap<>();
                        map1.put("type", "inset_page");
                        map1.put("see_video", APP.mIsSeeVideo ? "1" : "2");
                        map1.put("button_type", button.isLight ? "selected" : "unselected");
                        data.ext = map1;
                        Util.clickEvent(data);
                    }
                    if (button != null && "充值购买本章".equals(button.mName)) {
                        EventMapData data = new EventMapData();
                        data.page_type = "reading";
                        data.page_key = mView.getBookIdStr();
                        data.page_name = mView.getBookName();
                        data.cli_res_type = "button";
                        data.cli_res_name = "单章";
                        ArrayMap<String, String> map1 = new ArrayMap<>();
                        map1.put("is_buy", readOrder.mFeePreInfo.mAutoBuySwitch ? "1" : "2");
                        map1.put("type", "inset_page");
                        map1.put("buy_type", "recharge");
                        map1.put("see_video", APP.mIsSeeVideo ? "1" : "2");
                        map1.put("button_type", button.isLight ? "selected" : "unselected");
                        data.ext = map1;
                        Util.clickEvent(data);
                    }
                }
            }
            return true;
        } else if (action.startsWith(FULL_H5)) {
            String[] array = action.split("@@");
            if (array.length > 1 && !TextUtils.isEmpty(array[1])) {
                // Opens the URL as a full-screen plugin page, with no login check.
                PluginRouter.startPage(true, mView.getActivity(),
                        array[1], null, -1, true);
            }
            return true;
        }
        return false;
    }
    
    /**
     * Shows a progress dialog whose cancel listener holds the request, then loads the command URL
     * with common parameters appended. FeeQueryHttpCallback receives the reply together with the
     * chapter index.
     */
    private void requestCommand(String action, int i)
    {
        if (!isViewAttached())
            return;
        HttpRequest httpRequest = new HttpRequest();
        APP.showProgressDialog(APP.getString(R.string.dealing_tip), new DownloadCancelListener(this, httpRequest));
        FeeQueryHttpCallback callback = new FeeQueryHttpCallback(this, i);
        httpRequest.setListener(callback);
        httpRequest.load(URL.appendURLParam(action));
    }

    /**
     * Same pattern as requestCommand, but BuyHttpCallback also receives the original URL.
     */
    private void requestPopCommand(String url, int index)
    {
        if (!isViewAttached())
            return;
        HttpRequest httpRequest = new HttpRequest();
        APP.showProgressDialog(APP.getString(R.string.dealing_tip), new PayCancelListener(this, httpRequest));
        BuyHttpCallback callback = new BuyHttpCallback(this, index, url);
        httpRequest.setListener(callback);
        httpRequest.load(URL.appendURLParam(url));
    }
    
    /**
     * Puts img on the button's left, then stores the recharge URL with the JSON's recharge_key
     * appended. optString yields an empty string when a key is absent. The rechargeUrl parameter
     * shadows the field, hence this.rechargeUrl.
     */
    void applyRechargeButton(TextView button, Drawable img, JSONObject json, String rechargeUrl)
    {
        button.setCompoundDrawables(img, null, null, null);
        String rechargeKey = json.optString("recharge_key");
        this.rechargeUrl = URL.appendURLParam(rechargeUrl) + "&rechargeKey=" + rechargeKey;
        rechargeName = json.optString("show_name");
    }
    
    /**
     * Unlike the other requests, normalUrl is loaded without URL.appendURLParam;
     * ReceiveRewardHttpCallback receives the type, dialog and id.
     */
    void requestReceive(String normalUrl, ZYDialog dialog, int id, int type)
    {
        if (!isViewAttached())
            return;
        HttpRequest httpRequest = new HttpRequest();
        APP.showProgressDialog(APP.getString(R.string.read_fee_receiving),
                new ReceiveCancelListener(this, httpRequest));
        ReceiveRewardHttpCallback callback = new ReceiveRewardHttpCallback(this, type, dialog, id);
        httpRequest.setListener(callback);
        httpRequest.load(normalUrl);
    }

    /**
     * Matches url against the UTF-8-decoded URLs of the first two fee buttons of the cached order
     * for index, using the same key form as handleAction, and returns the first match. A missing
     * order or button list, or any exception such as a null or malformed button URL, gives null.
     */
    final FeeButton findFeeButton(String url, int index)
    {
        try {
            if (url == null) {
                return null;
            }
            String key = mView.getBookIdStr() + index;
            ReadOrder readOrder = orderCache.get(key);
            if (readOrder == null || readOrder.mFeePreInfo == null) {
                return null;
            }
            if (readOrder.mFeePreInfo.mFeeButtons == null) {
                return null;
            }

            if (readOrder.mFeePreInfo.mFeeButtons.length >= 1 &&
                    url.equals(URLDecoder.decode(readOrder.mFeePreInfo.mFeeButtons[0].mUrl, "utf-8"))) {
                return readOrder.mFeePreInfo.mFeeButtons[0];
            }
            if (readOrder.mFeePreInfo.mFeeButtons.length >= 2 &&
                    url.equals(URLDecoder.decode(readOrder.mFeePreInfo.mFeeButtons[1].mUrl, "utf-8"))) {
                return readOrder.mFeePreInfo.mFeeButtons[1];
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 价格模板曝光上报
     */
    private void reportExpose(ReadOrder readOrder)
    {
        // Reports the first two named fee buttons and, when an ad with a name exists, a
        // recharge-activity block. Without a button list nothing is reported, even if an ad is
        // present.
        if (readOrder == null || readOrder.mFeePreInfo == null) {
            return;
        }
        if (readOrder.mFeePreInfo.mFeeButtons == null) {
            return;
        }
        // 顶部按钮
        if (readOrder.mFeePreInfo.mFeeButtons.length >= 1) {
            FeeButton feeButton = readOrder.mFeePreInfo.mFeeButtons[0];
            if (feeButton != null && !TextUtils.isEmpty(feeButton.mName)) {
                reportButtonExpose(feeButton.mName, feeButton.isLight, feeButton.mType);
            }
        }
        // 底部按钮
        if (readOrder.mFeePreInfo.mFeeButtons.length >= 2) {
            FeeButton feeButton = readOrder.mFeePreInfo.mFeeButtons[1];
            if (feeButton != null && !TextUtils.isEmpty(feeButton.mName)) {
                reportButtonExpose(feeButton.mName, feeButton.isLight, feeButton.mType);
            }
        }
        // 活动
        if (readOrder.mFeePreInfo.mAdInfo != null && !TextUtils.isEmpty(readOrder.mFeePreInfo.mAdInfo.mName)) {
            EventMapData data = new EventMapData();
            data.page_type = "reading";
            data.page_name = mView.getBookName();
            data.page_key = mView.getBookIdStr();
            data.cli_res_type = "expose";
            ExposeBlock block = new ExposeBlock();
            block.id = "";
            block.name = "充值活动";
            block.type = "activity";
            block.pos = "";
            data.blocks = new ArrayList<>();
            data.blocks.add(block);
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("type", "inset_page");
            data.ext = map;
            Util.showEvent(data);
        }
    }

    /**
     * 按钮曝光上报
     */
    private void reportButtonExpose(String buttonTxt, boolean isLight, int type)
    {
        // Sends one exposure event per button, with its highlight state as button_type.
        EventMapData data = new EventMapData();
        data.page_type = "reading";
        data.page_name = mView.getBookName();
        data.page_key = mView.getBookIdStr();
        data.cli_res_type = "expose";
        ExposeBlock block = new ExposeBlock();
        block.id = "";
        block.name = buttonTxt;
        block.type = "button";
        block.pos = "";
        data.blocks = new ArrayList<>();
        data.blocks.add(block);
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("type", "inset_page");
        map.put("button_type", isLight ? "selected" : "unselected");
        data.ext = map;
        Util.showEvent(data);
    }

    /**
     * 请求关联书籍
     */
    public void loadRechargeInfo(String bookId, boolean completeInit)
    {
        // Loads books related to bookId; RechargeCallback receives completeInit for the follow-up
        // step.
        AudioBookLoader.getInstance().loadRelate(bookId, new RechargeCallback(this, completeInit));
    }

    public void loadChapterPrice(RelateBook relateBook, boolean completeInit)
    {
        // relateBook.bookId must be numeric, or Integer.parseInt throws NumberFormatException. The
        // chapter list is read from cache first, then from the network, and handed to
        // PlaylistChapterLoadListener.
        int bookId = Integer.parseInt(relateBook.bookId);
        VoiceLoader.loadChapterList(26, bookId, -1, 0,
                new PlaylistChapterLoadListener(this, completeInit, relateBook, bookId), HttpRequest.RequestCacheMode.CACHE_THEN_NET.getValue());
    }

    public void reportListenExpose(String bookId, String bookName, String chapterId)
    {
        // Exposure event for the listen-book entry, with the chapter id as the block id.
        EventMapData data = new EventMapData();
        data.page_type = "reading";
        data.page_key = bookId;
        data.page_name = bookName;
        data.cli_res_type = "expose";
        ExposeBlock block = new ExposeBlock();
        block.id = chapterId;
        block.name = "听书";
        block.type = "listen_book";
        block.pos = "";
        data.blocks = new ArrayList<>();
        data.blocks.add(block);
        Util.showEvent(data);
    }

    public void reportListenClick(String bookId, String bookName, String resId,
                                    String resName, String srcType)
    {
        // Click event in the earclub block; srcType becomes the clicked resource type.
        EventMapData data = new EventMapData();
        data.page_type = "reading";
        data.page_key = bookId;
        data.page_name = bookName;
        data.cli_res_type = srcType;
        data.cli_res_id = resId;
        data.cli_res_name = resName;
        data.block_type = "earclub";
        data.block_id = resId;
        data.block_name = "听书";
        Util.clickEvent(data);
    }

}
