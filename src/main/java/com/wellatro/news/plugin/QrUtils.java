/*
 * Connects the app to a separately installed QR plugin, turns scanned codes into app actions, and
 * draws share images that carry a QR code. The plugin is reached only through its RePlugin class
 * loader and reflection, so encode and decode return null whenever that path fails. A scan runs as
 * startScan, then an optional plugin download, then startScanInner, then the host activity
 * forwarding its result to onActivityResult, then processMessage. processMessage picks a branch by
 * the code's text and sends one report event. The three bitmap builders lay out text, drawables
 * and a plugin-made QR code at fixed offsets on a white or grey canvas.
 */
package com.wellatro.news.plugin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.qihoo360.replugin.RePlugin;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.api.channel.GetChannelInfoApi;
import com.wellatro.news.common.util.ToastUtils;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.profile.ProfileFeedActivityV2;
import com.wellatro.news.replugin.RepluginMgr;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.content.YdWebViewActivity;
import com.wellatro.news.ui.lists.search.resultpage.SearchResultPageActivity;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.ui.newthememode.ui.SimpleThemeChannelActivity;
import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.news.ui.widgets.dialog.SimpleDialog;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.FileUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.ReflectUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.webapp.WebAppManager;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;
import com.wellatro.share2.YdShare;

import java.util.List;

public class QrUtils {
    /**
     * Scanned links that start with either ad prefix get an activateUserId parameter appended
     * before they are opened.
     */
    private static final String AD_TEST_URL_PREFIX = "http://10.126.153.141:8081/web/translate/createAd";
    private static final String AD_URL_PREFIX = "https://adplatform.newsportal.example/web/translate/createAd";
    /**
     * Plugin name used for every class-loader lookup, install check, intent and activity launch in
     * this class.
     */
    private static final String PLUGIN_ZXING = "zxingplug";
    private static final String URL_CHANNEL_PREFIX = "https://www.newsportal.example/channel/";
    private static final String URL_DOC_PREFIX = "https://www.newsportal.example/article/";
    private static final String WELLATRO_DEBUG_URL_PREFIX = "newsapp_android_debug://";
    /**
     * Fully qualified class inside the plugin; it resolves only through the plugin's class loader,
     * not the host's.
     */
    private static final String ZIXING_QRUTILS_CLASS = "com.wellatro.news.utils.QrUtils";

    /**
     * Returns null when the plugin class loader is unavailable or the reflective call throws,
     * because the exception is caught here, so callers only ever need a null check.
     */
    public static Bitmap encode(String text, int sz) {
        ClassLoader classLoader = RePlugin.fetchClassLoader(PLUGIN_ZXING);
        if (classLoader != null) {
            try {
                // The parameter types must match the plugin method exactly: String and primitive
                // int (Integer.TYPE), not Integer.class, otherwise the lookup fails and null is
                // returned.
                return (Bitmap) ReflectUtil.invokeStaticMethod(classLoader, ZIXING_QRUTILS_CLASS, "encode", new Class[]{
                        String.class,
                        Integer.TYPE
                }, text, Integer.valueOf(sz));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same reflective route as the two-argument encode, but it selects the plugin overload that
     * also takes a margin.
     */
    public static Bitmap encode(String text, int sz, int margin) {
        ClassLoader classLoader = RePlugin.fetchClassLoader(PLUGIN_ZXING);
        if (classLoader != null) {
            try {
                return (Bitmap) ReflectUtil.invokeStaticMethod(classLoader, ZIXING_QRUTILS_CLASS, "encode", new Class[]{
                        String.class,
                        Integer.TYPE,
                        Integer.TYPE
                }, text, Integer.valueOf(sz), Integer.valueOf(margin));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Hands the bitmap to the plugin's decode and returns its text, or null if the plugin is
     * missing or the call throws.
     */
    public static String decode(Bitmap bmp) {
        ClassLoader classLoader = RePlugin.fetchClassLoader(PLUGIN_ZXING);
        if (classLoader != null) {
            try {
                return (String) ReflectUtil.invokeStaticMethod(classLoader, ZIXING_QRUTILS_CLASS, "decode", new Class[]{
                        Bitmap.class
                }, bmp);
            } catch (Exception exception) {
                LogUtils.printStackTrace(exception);
            }
        }
        return null;
    }

    /**
     * Checks installation alone, while canScan also requires plugin version 103 or higher. An
     * older installed plugin therefore still encodes, but scanning first goes through the download
     * flow.
     */
    public static boolean canEncode() {
        return RePlugin.isPluginInstalled(PLUGIN_ZXING);
    }

    /**
     * When the plugin is missing or too old, the scanner is started from the download callback,
     * and only once loading reports it may proceed.
     */
    public static void startScan(final Activity activity) {
        if (!canScan()) {
            DownloadDialogMgr.startLoadPlugin(activity, PLUGIN_ZXING, new DownloadDialogMgr.FinishDownloadCallback() {
                @Override
                public void onDownloadFinish(boolean isSuccessed) {
                }

                @Override
                public void onFinish(boolean canShowDialogFlag) {
                    // The download can outlast the activity, so a finishing activity does not
                    // launch the scanner.
                    if (canShowDialogFlag && !activity.isFinishing()) {
                        QrUtils.startScanInner(activity);
                    }
                }
            });
        } else {
            startScanInner(activity);
        }
    }

    private static boolean canScan() {
        if (!RePlugin.isPluginInstalled(PLUGIN_ZXING)) {
            return false;
        }
        if (RePlugin.getPluginVersion(PLUGIN_ZXING) < 103) {
            return false;
        }
        return true;
    }

    private static void startScanInner(Activity activity) {
        // Targets the plugin's capture activity by class name; the theme colour is passed so the
        // scanner can match the current skin.
        Intent intent = RePlugin.createIntent(PLUGIN_ZXING, "com.wellatro.news.zxingplug.CaptureActivity");
        intent.putExtra("theme_color", SkinLoaderProvider.getInstance().getPrimaryColor());
        intent.putExtra("night_mode", true);
        // Request code 57344 must equal the one checked in onActivityResult, and the host activity
        // has to forward its result there for the scan to be handled.
        RepluginMgr.startActivityForResult(activity, intent, 57344, PLUGIN_ZXING);
        ReportProxy.logEvent(activity, "openScan");
        new Report.Builder(1402).submit();
    }

    /**
     * Ignores other request codes and non-OK results (-1 is Activity.RESULT_OK). A result_type of
     * 0, or no result_type at all because the default is 0, passes result_string on; any other
     * type shows a recognition-failure prompt.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == 57344) {
            if (resultCode == -1) {
                int errorType = data.getIntExtra("result_type", 0);
                if (errorType == 0) {
                    String doc = data.getStringExtra("result_string");
                    processMessage(activity, doc);
                    return;
                }
                CustomizedToastUtil.showPrompt("识别失败", false);
            }
        }
    }

    /**
     * The order of the prefix checks matters: the article and channel prefixes are https links, so
     * they must be tested before the generic http branch. Each branch sets type for the single
     * report at the end; an empty or null message returns before anything is reported.
     */
    private static void processMessage(final Activity activity, String message) {
        String type;
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // For example, an article link ending in /abc123 yields last path segment abc123, which
        // becomes the docid extra of NewsActivity.
        if (message.startsWith(URL_DOC_PREFIX)) {
            Uri uri = Uri.parse(message);
            String url = uri.getLastPathSegment();
            Intent intent = new Intent(activity, NewsActivity.class);
            intent.putExtra("docid", url);
            activity.startActivity(intent);
            type = "doc";
        } else if (message.startsWith(URL_CHANNEL_PREFIX)) {
            Uri uri = Uri.parse(message);
            final String channelId = uri.getLastPathSegment();
            // A bare Channel carrying only the id serves both as the key for the booking lookup
            // and as the item to book.
            final Channel chn = new Channel();
            chn.fromId = channelId;
            chn.id = channelId;
            // Only subscribe=1 triggers auto-subscription; any other value, or no parameter, falls
            // to the plain lookup-and-open branch.
            boolean subscribe = "1".equals(uri.getQueryParameter("subscribe"));
            if (subscribe) {
                String gid = CommonBusinessModule.getInstance().currentGroupId;
                // An already booked channel is opened from the user's own copy and then moved
                // forward within the current group.
                boolean booked = GroupDataManager.getInstance().isChannelBooked(chn);
                if (booked) {
                    Channel userChn = GroupDataManager.getInstance().getUserChannel(channelId);
                    boolean openResult = openChannelPage(activity, userChn, null);
                    if (!openResult) {
                        ToastUtils.showShort(activity, R.string.load_channel_failed);
                    }
                    List<Channel> chnList = GroupDataManager.getInstance().getGroupChannelList(gid);
                    int sourcePos = chnList.indexOf(userChn);
                    // indexOf returns -1 when the user's channel is not in the current group's
                    // list, and then the group order is left untouched.
                    if (sourcePos >= 0) {
                        // Move the channel to the first movable position of the group
                        boolean moved = false;
                        int N = chnList.size();
                        String[] pages = new String[chnList.size()];
                        // The channel is moved to the first movable index, and pages records ids
                        // from the list after the move. Example: [A fixed, B, C, X] with X at 3
                        // and B movable at 1 gives remove(3), add(1, X), so pages becomes A, X, B,
                        // C. The list size is unchanged, so N still bounds the loop.
                        for (int i = 0; i < N; i++) {
                            Channel oldChn = chnList.get(i);
                            if (!moved && oldChn.canBeMoved()) {
                                moved = true;
                                chnList.remove(sourcePos);
                                chnList.add(i, userChn);
                            }
                            pages[i] = chnList.get(i).id;
                        }
                        // Passes the rebuilt id array as the new channel order for group gid.
                        GroupDataManager.getInstance().sortGroupChnList(gid, pages, null);
                    }
                } else {
                    // Books the channel into the current group at the group's insertion position.
                    // The listener opens the channel it gets back, or falls back to querying the
                    // server when the channel is null.
                    GroupDataManager.getInstance().createMultiChannels(
                            gid,
                            "wemediaEntrance",
                            GroupDataManager.getInstance().getChannelInsertPosition(gid),
                            new GroupDataManager.OnChannelBookListener() {
                                @Override
                                public void onChannelBookResult(int result, Channel channel) {
                                    if (channel == null) {
                                        queryAndOpenChannel(activity, channelId);
                                    } else {
                                        boolean openResult = openChannelPage(activity, channel, null);
                                        if (!openResult) {
                                            ToastUtils.showShort(activity, R.string.load_channel_failed);
                                        }
                                    }
                                }
                            },
                            1,
                            0,
                            new Channel[]{chn});
                }
                type = "channel_auto_subscript";
            } else {
                // Without auto-subscription the channel is fetched from the server and opened
                // without being booked.
                queryAndOpenChannel(activity, channelId);
                type = "channel";
            }
        } else if (message.startsWith("http") || message.startsWith("https")) {
            // The whitelist is checked against the link as scanned, before any ad parameter is
            // appended.
            boolean inAppOpenInWhiteList = WebAppManager.getInstance().getThirdPartyManager().matchWhiteListURL(message);
            if (message.startsWith(AD_TEST_URL_PREFIX) || message.startsWith(AD_URL_PREFIX)) {
                // Examples: a link without a query gets ?activateUserId=u1; ...?x=1 gets
                // &activateUserId=u1; a link already ending in ? gets the parameter with no &
                // before it.
                StringBuilder urlBulider = new StringBuilder(message);
                if (!message.contains("?")) {
                    urlBulider.append("?");
                }
                if (!urlBulider.toString().endsWith("?")) {
                    urlBulider.append("&");
                }
                urlBulider.append("activateUserId=").append(GlobalDataCache.getInstance().getActiveAccount().userid);
                message = urlBulider.toString();
            }
            // Whitelisted links open straight in the web view. Others need the confirm dialog, and
            // only its right (OK) button opens the page.
            if (inAppOpenInWhiteList) {
                YdWebViewActivity.launchActivity(activity, (String) null, false, message);
                type = "h5_in_app";
            } else {
                // message is reassigned above, so the anonymous listener cannot capture it; this
                // final copy holds the link it opens.
                final String URL = message;
                new SimpleDialog.SimpleDialogBuilder().setTitle(R.string.notice)
                        .setMessage((CharSequence) "是否用晨阅打开链接？")
                        .setLeftBtnStr(ResourceUtil.getString(R.string.cancel))
                        .setRightBtnStr(ResourceUtil.getString(R.string.ok))
                        .setSimpleListener(new SimpleDialog.SimpleListener() {

                            @Override
                            public void onBtnLeftClick(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onBtnRightClick(Dialog dialog) {
                                dialog.dismiss();
                                YdWebViewActivity.launchActivity(activity, (String) null, false, URL);
                            }
                        }).createDialog(activity).show();
                // The type is recorded when the dialog is shown, whatever the user then taps.
                type = "h5_out_app";
            }
        } else if (message.startsWith(WELLATRO_DEBUG_URL_PREFIX)) {
            // Turns on file logging, or Android debug logging with the setting persisted in
            // GlobalConfig. A debug code with neither keyword is still reported, but changes
            // nothing.
            if (message.contains("enable_file_log")) {
                LogUtils.enableLogToFile(true);
                CustomizedToastUtil.showPrompt("工程模式开启！", true);
            } else if (message.contains("enable_log")) {
                LogUtils.setDebug(true);
                GlobalConfig.getInstance().setYdLogStatus(true);
                CustomizedToastUtil.showPrompt("开启Android日志！", true);
            }
            type = "wellatro_debug";
        } else {
            // Plain text that matches no prefix is shown as a short toast.
            ToastUtils.showShort(activity, message);
            type = "other";
        }
        // Reports the final message, including any appended ad parameter, together with the branch
        // type.
        new Report.Builder(1403).extraParams("url", message).extraParams("url_type", type).submit();
    }

    /**
     * Fetches channel info asynchronously. The page opens only when the task result, the API
     * result and the returned channel are all valid; anything else shows the load-failed toast,
     * and cancellation does nothing.
     */
    private static void queryAndOpenChannel(final Activity activity, String channelId) {
        GetChannelInfoApi api = new GetChannelInfoApi(channelId, new BaseTaskListener() {
            @Override
            public void onAllFinish(BaseTask task) {
                GetChannelInfoApi apiTask = (GetChannelInfoApi) task;
                if (apiTask.getResult().isSuccessful() && apiTask.getAPIResult().isSuccessful() && apiTask.getChannel() != null) {
                    boolean openResult = openChannelPage(activity, apiTask.getChannel(), null);
                    if (!openResult) {
                        ToastUtils.showShort(activity, R.string.load_channel_failed);
                    }
                    return;
                }
                ToastUtils.showShort(activity, R.string.load_channel_failed);
            }

            @Override
            public void onCancel() {

            }
        });
        api.dispatch();
    }

    /**
     * Returns false only for a null channel, and true after it launches one of the pages chosen by
     * channel kind.
     */
    private static boolean openChannelPage(Activity activity, Channel userChn, String from) {
        if (userChn == null) {
            return false;
        }
        if (Channel.isThemeSubChannel(userChn)) {
            SimpleThemeChannelActivity.launch(activity, userChn, 0);
            // The current activity closes after the launch unless it is the home activity, which
            // stays on the back stack.
            if (!(activity instanceof NavibarHomeActivity)) {
                activity.finish();
            }
        } else if (Channel.isWeMediaChannel(userChn)) {
            ProfileFeedActivityV2.launchActivity(activity, userChn.fromId);
        } else if (TextUtils.isEmpty(userChn.url)) {
            // "main" switches the home screen to the channel's tab; any other from value,
            // including null, opens the search result page with the channel.
            if ("main".equals(from)) {
                NavibarHomeActivity.launchToChannel(activity, userChn.id, false);
                if (!(activity instanceof NavibarHomeActivity)) {
                    activity.finish();
                }
            } else {
                Intent intent = new Intent(activity, SearchResultPageActivity.class);
                intent.putExtra("channel", userChn);
                intent.putExtra("source_type", 1);
                activity.startActivity(intent);
            }
        } else {
            Intent intent = new Intent(activity, HipuWebViewActivity.class);
            StringBuilder url = new StringBuilder(userChn.url);
            // header=2 joins with & if the URL already has a query and with ? otherwise; for
            // example page?a=1 becomes page?a=1&header=2.
            url.append(userChn.url.contains("?")?"&header=2":"?header=2");
            intent.putExtra("url", url.toString());
            intent.putExtra("webview_toolbar_type", "transparent");
            activity.startActivity(intent);
            if (!(activity instanceof NavibarHomeActivity)) {
                activity.finish();
            }
        }
        return true;
    }

    /**
     * Draws a 1080 px wide white card. A top band holds the title, the content text sits below
     * with a quote mark and a side bar, and a footer holds the logo, a hint line and the QR code.
     * The height is the band plus 369 plus the content height, with 400 more when that total
     * exceeds 1920. Returns null only if encode throws.
     */
    public static Bitmap createContentBitmap(String title, String content, String url, Context context) {
        StaticLayout sltTitle = null;
        String SHARE_TO_APP_GUIDANCE = context.getString(R.string.press_share);
        int width = 1080;
        int currentY = 0 + 360;
        int hasTitleOffset = 369;
        int titleTopBottomMargin = 81;
        int titleLeftRightMargin = 165;
        int titleMaxLine = 3;
        int titleRight = 90;
        int titleBottom = 45;
        int titleFontSize = 60;
        int contentFontSize = 51;
        int qrPadding = 30;
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(context.getResources().getColor(R.color.black_222222));
        textPaint.setTextSize(titleFontSize);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        if (!TextUtils.isEmpty(title)) {
            // Text width is 1080 - 165 - 90 = 825 px. The title is cut with an ellipsis to 825 * 3
            // - 100 = 2375 px of text, keeping it to about three lines.
            int textWidth = (width - titleLeftRightMargin) - titleRight;
            CharSequence ellipsizeText = TextUtils.ellipsize(title, textPaint, (textWidth * titleMaxLine) - 100, TextUtils.TruncateAt.END);
            sltTitle = new StaticLayout(ellipsizeText.toString(), textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1.2f, 1.0f, false);
            // The band is at least 360 px, or the title height plus two 81 px margins; a 216 px
            // title gives 216 + 162 = 378.
            currentY = Math.max(currentY, sltTitle.getHeight() + (titleTopBottomMargin << 1));
        }
        // The 369 px reserve below the content becomes an absolute offset by adding the band
        // height.
        hasTitleOffset = hasTitleOffset + currentY;
        TextPaint mTextPaint = new TextPaint();
        int hasTitleContentWidth = 200;
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(context.getResources().getColor(R.color.black_222222));
        mTextPaint.setTextSize(contentFontSize);
        StaticLayout sltContent = new StaticLayout(content, mTextPaint, (width - titleLeftRightMargin) - titleRight, Layout.Alignment.ALIGN_NORMAL, 1.4f, 1.0f, false);
        int hasTitleHeight = sltContent.getHeight() + hasTitleOffset;
        int qrSize = 225;
        int showDragonflyMinHeight = 1920;
        // Example: band 360 and content 1300 give 360 + 369 + 1300 = 2029, which exceeds 1920, so
        // the height becomes 2429 and the QR size 300.
        if (hasTitleHeight > showDragonflyMinHeight) {
            // Long pictures get extra room at the bottom and a bigger QR code
            hasTitleHeight = hasTitleHeight + 400;
            qrSize = 300;
        }
        int hintTextSize = 30;
        // Re-tests the already enlarged height; adding 400 only grows it, so this branch matches
        // the one above.
        if (hasTitleHeight > showDragonflyMinHeight) {
            hintTextSize = 33;
        }
        Bitmap resultBitmap = Bitmap.createBitmap(width, hasTitleHeight, Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(resultBitmap);
        mCanvas.drawColor(-1);
        Drawable topBackground = context.getResources().getDrawable(currentY <= hasTitleContentWidth ? R.drawable.share_image_background : R.drawable.share_image_background_big);
        topBackground.setBounds(0, 0, width, currentY);
        topBackground.draw(mCanvas);
        if (sltTitle != null) {
            mCanvas.save();
            // Centres the title vertically in the band: (band height - title height) / 2.
            mCanvas.translate((float) titleLeftRightMargin, (float) ((currentY - sltTitle.getHeight()) / 2));
            sltTitle.draw(mCanvas);
            mCanvas.restore();
        }
        mCanvas.save();
        mCanvas.translate((float) titleLeftRightMargin, (float) currentY);
        sltContent.draw(mCanvas);
        mCanvas.restore();
        Drawable quote = context.getResources().getDrawable(R.drawable.share_image_mark);
        int quoteW = quote.getIntrinsicWidth();
        int quoteH = quote.getIntrinsicHeight();
        // The quote mark is centred on x = 165 / 2 = 82 with its bottom edge 30 px above the
        // band's bottom.
        int titleLeftBase = titleLeftRightMargin / 2;
        int titleTopBase = currentY - 30;
        quote.setBounds(titleLeftBase - (quoteW / 2), titleTopBase - quoteH, (quoteW / 2) + titleLeftBase, titleTopBase);
        quote.draw(mCanvas);
        int startX = titleLeftRightMargin / 2;
        Paint rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setARGB(255, 239, 246, 255);
        int startY = currentY;
        int endY = currentY + sltContent.getHeight();
        int axleWidth = 3;
        // A 6 px bar centred on x = 82 runs along the full height of the content text.
        mCanvas.drawRect((float) (startX - axleWidth), (float) startY, (float) (startX + axleWidth), (float) endY, rectPaint);
        Bitmap bitmapQRcode = null;
        if (!TextUtils.isEmpty(url)) {
            try {
                bitmapQRcode = encode(url, qrSize);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        Drawable appLogo = context.getResources().getDrawable(YdShare.getInstance().getConfiguration().getAppFullLogo());
        int mark_width = appLogo.getIntrinsicWidth();
        int mark_height = appLogo.getIntrinsicHeight();
        Rect rect = new Rect();
        mTextPaint.setColor(context.getResources().getColor(R.color.text_grey));
        mTextPaint.setTextSize(hintTextSize);
        mTextPaint.getTextBounds(SHARE_TO_APP_GUIDANCE, 0, SHARE_TO_APP_GUIDANCE.length(), rect);
        // In the short layout the logo and hint form a column left of a bottom-right QR.
        // titleLeftRightMargin is reused as that column's centre x, and currentY as the column's
        // height. For a 300 px logo, a 200 px hint and QR 225, the centre is 1080 - (150 + 30 +
        // 225) - 45 = 630.
        if (hasTitleHeight <= showDragonflyMinHeight) {
            titleLeftRightMargin = width - (((Math.max(mark_width, rect.width()) / 2) + qrPadding) + qrSize) - 45;
            currentY = (mark_height + rect.height()) + (qrPadding / 2);
            // The footer's vertical centre lies 45 px plus half the taller of column and QR above
            // the bottom edge.
            int titleBottomOffset = hasTitleHeight - ((Math.max(currentY, qrSize) / 2) + titleBottom);
            appLogo.setBounds(titleLeftRightMargin - (mark_width / 2), titleBottomOffset - (currentY / 2), (mark_width / 2) + titleLeftRightMargin, (titleBottomOffset - (currentY / 2)) + mark_height);
            appLogo.draw(mCanvas);
            mCanvas.drawText(SHARE_TO_APP_GUIDANCE, (float) (titleLeftRightMargin - (rect.width() / 2)), (float) ((currentY / 2) + titleBottomOffset), mTextPaint);
            if (bitmapQRcode != null) {
                // The QR sits 45 px in from the right edge and from the bottom edge.
                mCanvas.drawBitmap(bitmapQRcode, (float) ((width - 45) - qrSize), (float) ((hasTitleHeight - titleBottom) - qrSize), mTextPaint);
            }
        } else {
            // In the tall layout a centred column runs QR, then hint, then logo from the top down.
            // footHeight is the column's total height, and qrY is the gap below the logo.
            mTextPaint.setTextSize(33.0f);
            int qrY = 87;
            int footHeight = ((mark_height + rect.height()) + qrSize) + 111 + qrY;
            titleLeftRightMargin = width / 2;
            if (bitmapQRcode != null) {
                mCanvas.drawBitmap(bitmapQRcode, (float) (titleLeftRightMargin - (qrSize / 2)), (float) (hasTitleHeight - footHeight), mTextPaint);
            }
            mCanvas.drawText(SHARE_TO_APP_GUIDANCE, (float) (titleLeftRightMargin - (rect.width() / 2)), (float) ((hasTitleHeight - footHeight) + (rect.height() + qrSize)), mTextPaint);
            appLogo.setBounds(titleLeftRightMargin - (mark_width / 2), (hasTitleHeight - qrY) - mark_height, titleLeftRightMargin + (mark_width / 2), hasTitleHeight - qrY);
            appLogo.draw(mCanvas);
        }
        return resultBitmap;
    }

    /**
     * Draws a 375 dp wide card. Its height is two 30 dp margins plus the logo, 12 dp plus the
     * quote mark, the title height and 130 dp for the time row, the QR and the caption. Every
     * element is placed at fixed dp offsets; the title starts at (56 dp, 117 dp).
     */
    public static Bitmap createQuickNewsBitmap(String time, String title, String url, Context context) {
        int desiredWidth = DensityUtil.dp2px(375.0f);
        int desiredHeight = 0;
        Drawable appLogo = context.getResources().getDrawable(R.drawable.quick_news_share_app_logo);
        int appLogoW = appLogo.getIntrinsicWidth();
        int appLogoH = appLogo.getIntrinsicHeight();
        desiredHeight = DensityUtil.dp2px(30.0f) * 2 + appLogoH + desiredHeight;
        Drawable quote = context.getResources().getDrawable(R.drawable.quick_news_share_mark);
        int quoteW = quote.getIntrinsicWidth();
        int quoteH = quote.getIntrinsicHeight();
        desiredHeight = DensityUtil.dp2px(12.0f) + quoteH + desiredHeight;
        TextPaint mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(context.getResources().getColor(R.color.black_222222));
        mTextPaint.setTextSize((float) DensityUtil.dp2px(17.0f));
        // The title wraps at the card width minus 112 dp, which fits its 56 dp left offset and
        // leaves the same on the right.
        StaticLayout mStaticLayout = new StaticLayout(title, mTextPaint, desiredWidth - DensityUtil.dp2px(112.0f), Layout.Alignment.ALIGN_NORMAL, 1.4f, 1.0f, false);
        desiredHeight = (mStaticLayout.getHeight() + desiredHeight) + DensityUtil.dp2px(130.0f);
        Bitmap resultBitmap = Bitmap.createBitmap(desiredWidth, desiredHeight, Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(resultBitmap);
        mCanvas.drawColor(-1);
        int appLogoLeft = DensityUtil.dp2px(25.0f);
        int appLogoTop = DensityUtil.dp2px(30.0f);
        appLogo.setBounds(appLogoLeft, appLogoTop, appLogoLeft + appLogoW, appLogoTop + appLogoH);
        appLogo.draw(mCanvas);
        int quoteLeft = DensityUtil.dp2px(21.0f);
        int quoteTop = DensityUtil.dp2px(93.0f);
        quote.setBounds(quoteLeft, quoteTop, quoteLeft + quoteW, quoteTop + quoteH);
        quote.draw(mCanvas);
        Paint rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setColor(Color.parseColor("#66D8D8D8"));
        // A 3 dp bar spanning 26 to 29 dp runs beside the title for its full height.
        mCanvas.drawRect((float) DensityUtil.dp2px(26.0f), (float) DensityUtil.dp2px(117.0f), (float) DensityUtil.dp2px(29.0f), (float) (DensityUtil.dp2px(117.0f) + mStaticLayout.getHeight()), rectPaint);
        mCanvas.save();
        mCanvas.translate((float) DensityUtil.dp2px(56.0f), (float) DensityUtil.dp2px(117.0f));
        mStaticLayout.draw(mCanvas);
        mCanvas.restore();
        Drawable shadowDrawable = context.getResources().getDrawable(R.drawable.quick_news_share_shadow);
        int shadowWidth = shadowDrawable.getIntrinsicWidth();
        int shadowHeight = shadowDrawable.getIntrinsicHeight();
        int shadowLeft = (desiredWidth / 2) - (shadowWidth / 2);
        // The shadow starts 32 dp below the title, the clock icon 21 dp below the shadow, and the
        // time baseline 20 dp below the clock's top.
        int shadowTop = (DensityUtil.dp2px(117.0f) + mStaticLayout.getHeight()) + DensityUtil.dp2px(32.0f);
        int shadowBottom = shadowTop + shadowHeight;
        shadowDrawable.setBounds(shadowLeft, shadowTop, shadowLeft + shadowWidth, shadowBottom);
        shadowDrawable.draw(mCanvas);
        Drawable colockDrawable = context.getResources().getDrawable(R.drawable.quick_news_share_time_icon);
        int timeDrawableW = colockDrawable.getIntrinsicWidth();
        int timeDrawableH = colockDrawable.getIntrinsicHeight();
        int timeDrawableLeft = DensityUtil.dp2px(26.0f);
        int timeDrawableTop = shadowBottom + DensityUtil.dp2px(21.0f);
        colockDrawable.setBounds(timeDrawableLeft, timeDrawableTop, timeDrawableLeft + timeDrawableW, timeDrawableTop + timeDrawableH);
        colockDrawable.draw(mCanvas);
        TextPaint timePaint = new TextPaint();
        timePaint.setAntiAlias(true);
        timePaint.setFakeBoldText(true);
        timePaint.setColor(context.getResources().getColor(R.color.black_222222));
        timePaint.setTextSize((float) DensityUtil.dp2px(14.0f));
        mCanvas.drawText(time, DensityUtil.dp2px(56.0f), (float) (timeDrawableTop + DensityUtil.dp2px(20.0f)), timePaint);
        Bitmap bitmapQRcode = null;
        if (!TextUtils.isEmpty(url)) {
            try {
                // Size 200 goes to the plugin without dp conversion. The placement below uses the
                // returned bitmap's own width and height, so any size it produces still lands 15
                // dp and 13 dp from the corner.
                bitmapQRcode = encode(url, 200);
            } catch (Exception e) {
                LogUtils.printStackTrace(e);
            }
        }
        // With no url, or no plugin, the QR is left out and the card is still returned.
        if (bitmapQRcode != null) {
            mCanvas.drawBitmap(bitmapQRcode, (float) ((desiredWidth - DensityUtil.dp2px(15.0f)) - bitmapQRcode.getWidth()), (float) ((desiredHeight - DensityUtil.dp2px(13.0f)) - bitmapQRcode.getHeight()), mTextPaint);
        }
        TextPaint sharePaint = new TextPaint();
        sharePaint.setAntiAlias(true);
        sharePaint.setTextAlign(Paint.Align.LEFT);
        sharePaint.setColor(context.getResources().getColor(R.color.ad_17_input_suspend_divider_nt));
        sharePaint.setTextSize((float) DensityUtil.dp2px(10.0f));
        // The caption wraps at 50 dp and is opposite-aligned, so its lines sit flush right within
        // that width.
        StaticLayout shareLayout = new StaticLayout(context.getString(R.string.qr_share), sharePaint, DensityUtil.dp2px(50.0f), Layout.Alignment.ALIGN_OPPOSITE, 1.3f, 1.0f, false);
        mCanvas.save();
        mCanvas.translate((float) (desiredWidth - DensityUtil.dp2px(132.0f)), (float) (desiredHeight - DensityUtil.dp2px(61.0f)));
        shareLayout.draw(mCanvas);
        mCanvas.restore();
        return resultBitmap;
    }

    /**
     * Builds a video share card, saves it with FileUtil and returns the saved file name, or ""
     * when saving yields none. The height is the title height plus 356 dp. The passed drawable's
     * bounds are changed here, which a caller reusing it will see.
     */
    public static String getVideoSharePicture(Drawable videoDrawable, String title, String playTime, String url, Context context) {
        int desiredWidth = DensityUtil.dp2px(375.0f);
        int desiredHeight = 0;
        int titleLeftRightOffset = DensityUtil.dp2px(39.0f);
        TextPaint titlePaint = new TextPaint();
        titlePaint.setAntiAlias(true);
        titlePaint.setColor(context.getResources().getColor(R.color.black_222222));
        titlePaint.setTextSize((float) DensityUtil.dp2px(20.0f));
        titlePaint.setFakeBoldText(true);
        StaticLayout titleLayout = new StaticLayout(title, titlePaint, desiredWidth - (titleLeftRightOffset * 2), Layout.Alignment.ALIGN_NORMAL, 1.2f, 1.0f, false);
        desiredHeight += titleLayout.getHeight();
        desiredHeight = DensityUtil.dp2px(356.0f) + desiredHeight;
        Bitmap resultBitmap = Bitmap.createBitmap(desiredWidth, desiredHeight, Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(resultBitmap);
        mCanvas.drawColor(Color.parseColor("#f2f2f2"));
        Paint paint = new Paint();
        paint.setColor(-1);
        int top_width = DensityUtil.dp2px(21.0f);
        // A white card is inset 21 dp on every side of the light grey background.
        mCanvas.drawRect((float) top_width, (float) top_width, (float) (desiredWidth - top_width), (float) (desiredHeight - top_width), paint);
        Drawable topCoverRect = videoDrawable;
        int topCoverRectH = DensityUtil.dp2px(166.0f);
        topCoverRect.setBounds(titleLeftRightOffset, titleLeftRightOffset, desiredWidth - titleLeftRightOffset, titleLeftRightOffset + topCoverRectH);
        topCoverRect.draw(mCanvas);
        Drawable playDrawable = context.getResources().getDrawable(R.drawable.icon_share_video_play);
        // The play icon's bottom-right corner sits 38 dp in from the cover's right edge and at 160
        // dp down the 166 dp cover.
        playDrawable.setBounds(((desiredWidth - titleLeftRightOffset) - DensityUtil.dp2px(38.0f)) - playDrawable.getIntrinsicWidth(), (titleLeftRightOffset + DensityUtil.dp2px(160.0f)) - playDrawable.getIntrinsicHeight(), (desiredWidth - titleLeftRightOffset) - DensityUtil.dp2px(38.0f), DensityUtil.dp2px(160.0f) + titleLeftRightOffset);
        playDrawable.draw(mCanvas);
        TextPaint timerPaint = new TextPaint();
        timerPaint.setColor(-1);
        timerPaint.setTextSize((float) DensityUtil.dp2px(10.0f));
        timerPaint.setAntiAlias(true);
        // The duration text starts 34 dp left of the cover's right edge, beside the play icon, and
        // is drawn in white over the cover.
        mCanvas.drawText(playTime, (float) ((desiredWidth - titleLeftRightOffset) - DensityUtil.dp2px(34.0f)), (float) (DensityUtil.dp2px(159.0f) + titleLeftRightOffset), timerPaint);
        mCanvas.save();
        mCanvas.translate((float) titleLeftRightOffset, (float) DensityUtil.dp2px(224.0f));
        titleLayout.draw(mCanvas);
        mCanvas.restore();
        Paint dashPaint = new Paint();
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setColor(Color.parseColor("#d9d9d9"));
        dashPaint.setStrokeWidth(3.0f);
        // Dashes are 7 px on and 10 px off, across the card 113 dp above the bottom.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{7.0f, 10.0f}, 0.0f));
        mCanvas.drawLine((float) (top_width + DensityUtil.dp2px(5.0f)), (float) (desiredHeight - DensityUtil.dp2px(113.0f)), (float) ((desiredWidth - top_width) - DensityUtil.dp2px(5.0f)), (float) (desiredHeight - DensityUtil.dp2px(113.0f)), dashPaint);
        Paint bottomRectPaint = new Paint();
        bottomRectPaint.setColor(Color.parseColor("#f2f2f2"));
        // Circles of radius 5 dp in the background grey are centred on the card's side edges at
        // the dashed line, so each one cuts a half-circle notch into the card.
        mCanvas.drawCircle((float) top_width, (float) (desiredHeight - DensityUtil.dp2px(113.0f)), (float) DensityUtil.dp2px(5.0f), bottomRectPaint);
        mCanvas.drawCircle((float) (desiredWidth - top_width), (float) (desiredHeight - DensityUtil.dp2px(113.0f)), (float) DensityUtil.dp2px(5.0f), bottomRectPaint);
        Drawable appLogo = context.getResources().getDrawable(R.drawable.quick_news_share_app_logo);
        appLogo.setBounds(titleLeftRightOffset, desiredHeight - DensityUtil.dp2px(82.0f), DensityUtil.dp2px(112.0f) + titleLeftRightOffset, (desiredHeight - DensityUtil.dp2px(82.0f)) + DensityUtil.dp2px(29.0f));
        appLogo.draw(mCanvas);
        Bitmap bitmapQRcode = null;
        if (!TextUtils.isEmpty(url)) {
            try {
                bitmapQRcode = encode(url, 200);
            } catch (Exception e) {
                LogUtils.printStackTrace(e);
            }
        }
        if (bitmapQRcode != null) {
            // The QR is placed by its returned size, 27 dp from the right and 30 dp from the
            // bottom; it is skipped when null.
            mCanvas.drawBitmap(bitmapQRcode, (float) ((desiredWidth - DensityUtil.dp2px(27.0f)) - bitmapQRcode.getWidth()), (float) ((desiredHeight - DensityUtil.dp2px(30.0f)) - bitmapQRcode.getHeight()), titlePaint);
        }
        TextPaint sharePaint = new TextPaint();
        sharePaint.setAntiAlias(true);
        sharePaint.setTextAlign(Paint.Align.LEFT);
        sharePaint.setColor(context.getResources().getColor(R.color.ad_17_input_suspend_divider_nt));
        sharePaint.setTextSize((float) DensityUtil.dp2px(10.0f));
        StaticLayout shareLayout = new StaticLayout(context.getString(R.string.video_qr_share), sharePaint, DensityUtil.dp2px(50.0f), Layout.Alignment.ALIGN_OPPOSITE, 1.3f, 1.0f, false);
        mCanvas.save();
        mCanvas.translate((float) (desiredWidth - DensityUtil.dp2px(145.0f)), (float) (desiredHeight - DensityUtil.dp2px(80.0f)));
        shareLayout.draw(mCanvas);
        mCanvas.restore();
        Drawable shadowDrawable = context.getResources().getDrawable(R.drawable.quick_news_share_shadow);
        int shadowWidth = shadowDrawable.getIntrinsicWidth();
        int shadowHeight = shadowDrawable.getIntrinsicHeight();
        int shadowLeft = (desiredWidth / 2) - (shadowWidth / 2);
        // The shadow starts 23 dp above the bottom, which overlaps the card's bottom inset.
        int shadowTop = desiredHeight - DensityUtil.dp2px(23.0f);
        shadowDrawable.setBounds(shadowLeft, shadowTop, shadowLeft + shadowWidth, shadowTop + shadowHeight);
        shadowDrawable.draw(mCanvas);

        // A null or empty saved name becomes "", so callers get "" rather than null.
        String fileName = FileUtil.saveBitmap(context, resultBitmap);
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        return fileName;
    }

}
