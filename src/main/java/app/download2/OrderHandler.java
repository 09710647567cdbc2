/*
 * Turns server JSON for book orders, audio album purchases and recharges into local actions:
 * storing download and resource info in AutoBuySettings, requesting fees, adding albums to the
 * bookshelf, and starting a pay provider or sending a broadcast. processOrder and processRecharge
 * both reach payByChannel for channel payments, passing 1 or 2 to mark where the payment came
 * from. processVoiceBatch builds one WarnStateUpdater and shares it with the fee calls and
 * bookshelf adds it triggers. It then routes by fromType, and by the underscore parts of action,
 * to handleBuy or handleBatchBuy. Outcomes are signalled by messages 601 and 602 sent through APP,
 * not by return values.
 */
package app.download2;

import android.content.Intent;
import android.text.TextUtils;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.plugin.PluginManager;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.voice.media.VoicePlayerManager;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpRequest;

import java.util.HashMap;

import org.json.JSONObject;

import pay.AlipayProvider;
import autobuy.AutoBuySettings;
import pay.PayProvider;
import pay.QqWalletProvider;
import pay.SmsProvider;
import app.fee.FeeManager;
import app.fee.FeeUrlBuilder;
import cartoon.BookLoadCanceller;
import valvivio.DownloadManager2;

public class OrderHandler {
    /**
     * When the second underscore part of action equals this, handleBuy requests the fee without
     * checking it against audioId.
     */
    private static final String FREE_FEE = "0";

    /**
     * When false, payByChannel sends no message if no provider can be prepared.
     */
    private boolean showFailTip = true;
    private long timeout = 10000L;

    /**
     * Reads Data.DownloadInfo and Data.Charging and acts on FeeType. A missing required key or a
     * non-numeric FeeType throws, and the catch at the end only logs it, so no message is sent in
     * that case.
     */
    public void processOrder(final JSONObject json) {
        try {
            JSONObject jsonObject = json.getJSONObject("Data");
            JSONObject jsonCatalog = jsonObject.optJSONObject("bookCatalog");
            JSONObject jsonDown = jsonObject.getJSONObject("DownloadInfo");
            int type = jsonDown.getInt("Type");
            String url;
            boolean isXiuXian = false;
            // bookCatalog is optional; without it isXiuXian stays false and the resource fields
            // keep their defaults.
            if (jsonCatalog != null && jsonCatalog.optInt("bookType") == 1) {
                isXiuXian = true;
            }
            // This case hands the whole original json to DownloadManager2 and skips all parsing
            // below, so keys read after this point need not be present.
            if (isXiuXian && type == 2) {
                DownloadManager2.getInstance().handleMessage(json);
                return;
            }
            url = jsonDown.getString("DownloadUrl");
            // The appended URL is the one stored by setDownloadUrl and the one createLoad
            // receives.
            url = URL.appendURLParam(url);
            // Ebk3DownloadUrl is required here even when it goes unused; an empty string selects
            // the epub branch below.
            String ebkUrl = jsonDown.getString("Ebk3DownloadUrl");
            String filePath = PATH.getBookDir()
                    + Util.getLegalFileName(jsonDown.getString("FileName"));

            int fileId = jsonDown.getInt("FileId");
            int feeUnit = jsonDown.getInt("FeeUnit");
            AutoBuySettings.getInstance().setDownloadUrl(url);
            // Download info is saved only for chapter orders. A non-empty Ebk3 URL, with params
            // appended, wins; otherwise info is saved only for a path ending in .epub, paired with
            // the main URL. For example, FileName "a.txt" with an empty Ebk3 URL saves nothing.
            if (jsonDown.has("ChapterId")) {
                if (ebkUrl.length() > 0) {
                    AutoBuySettings.getInstance().saveDownloadInfo(fileId,
                            filePath, URL.appendURLParam(ebkUrl));
                } else if (filePath != null
                        && filePath.endsWith(".epub")) {
                    AutoBuySettings.getInstance().saveDownloadInfo(fileId,
                            filePath, url);
                }
            }

            String name = "";
            int id = 0;
            int cataType = 0;
            int vId = 0;
            // A missing catalog or data object leaves name as "" and id, cataType and vId at 0,
            // and these defaults are still stored in the map below.
            if (jsonCatalog != null) {
                JSONObject jsonGenre = jsonCatalog.optJSONObject("data");
                cataType = jsonCatalog.optInt("type");
                if (jsonGenre != null) {
                    name = jsonGenre.optString("genreName");
                    id = jsonGenre.optInt("genreId");
                    vId = jsonGenre.optInt("orderId");
                }
            }
            HashMap<String, Object> resource = new HashMap<String, Object>();
            resource.put("resourceName", name);
            resource.put("resourceId", id);
            resource.put("resourceType", cataType);
            resource.put("resourceVersion", vId);
            AutoBuySettings.getInstance().setResourceInfo(resource);

            JSONObject jsonCharg = jsonObject.getJSONObject("Charging");
            // FeeType arrives as a string; parseInt throws on anything non-numeric, which lands in
            // the outer catch.
            int feeType = Integer.parseInt(jsonCharg.getString("FeeType"));

            // -1 and 2 share this branch, 1 goes to a channel payment, and every other value is
            // only logged.
            if (feeType == -1
                    || feeType == 2) {
                boolean bIsWarn;
                // The warn state is stored only when IsWarn is present; bIsWarn has no other use.
                if (jsonCharg.has("IsWarn")) {
                    bIsWarn = jsonCharg.getBoolean("IsWarn");
                    AutoBuySettings.getInstance().setWarnState(fileId, bIsWarn);
                }

                // Any catalog type other than 2 stops here with a single message. FeeUnit 10 sets
                // needVip to 1, and any other unit sets it to 0.
                if (cataType != 2) {
                    int needVip = feeUnit == 10 ? 1 : 0;
                    APP.sendMessage(601, 1, needVip);
                    return;
                }

                int chapterId = 0;
                // ChapterId is required on this path; if it is absent, getInt throws to the outer
                // catch before any load is created.
                chapterId = jsonDown.getInt("ChapterId");
                String alertID = BookLoadCanceller.getInstance()
                        .createLoad(url, String.valueOf(fileId), chapterId, true);

                // For FeeType 2 the load just created is cancelled again by its returned id, which
                // is skipped when the id is null or empty. FeeType -1 keeps the load.
                if (feeType == 2) {
                    if (!TextUtils.isEmpty(alertID)) {
                        BookLoadCanceller.getInstance().cancel(alertID);
                    }
                }
                APP.sendMessage(601, Integer.valueOf(1));
            } else if (feeType == 1) {
                // Uses the order's own ChargingType and SmsInfo, and passes 1 to mark the payment
                // as coming from an order.
                String type1 = jsonObject.getString("ChargingType");
                JSONObject jsonSms = jsonObject.getJSONObject("SmsInfo");
                payByChannel(type1, jsonSms, 1);
            } else {
                LOG.E("json", "do_order:FeeType" + feeType);
            }
        } catch (Exception e) {
            LOG.E("json", "do_order");
        }
    }

    /**
     * Checks whether id equals one comma-separated element of item, compared exactly with no
     * trimming. Item "3,5" with id "5" gives true, but "3, 5" gives false because that element is
     * " 5". A null item or id gives false.
     */
    private boolean containsItem(String item, String id) {
        boolean ret = false;
        String[] elements = splitByComma(item);
        if (elements == null || id == null) {
            return false;
        }
        for (int i = 0; i < elements.length; i++) {
            if (id.equals(elements[i])) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * 处理有声书购买
     */
    public void processVoiceBatch(final JSONObject json) throws Exception {
        // albumId and action are required and throw out of this method when missing; audioId,
        // reqType and fromType fall back to empty or 0.
        final JSONObject jsonObject = json.getJSONObject("Data");
        final int albumId = jsonObject.getInt("albumId");
        final String subId = jsonObject.optString("audioId");
        final int reqType = jsonObject.optInt("reqType");
        final String fromType = jsonObject.optString("fromType");
        final boolean isBatchBuy = "batch".equals(fromType);
        final String action = jsonObject.getString("action");

        // One updater instance is shared by every path below, so it may run several times. Each
        // run rereads the same captured JSON, so repeated runs write the same flag.
        Runnable r = new WarnStateUpdater(this, jsonObject, albumId);

        // The fee request runs first on every call, whatever fromType and action say.
        FeeManager.getInstance().requestFee(albumId, action, "", "",
                "", true, r);

        IreaderApplication app = IreaderApplication.getInstance();
        // Also schedules the updater through the application's post, so setting the warn flag does
        // not depend only on the fee callbacks.
        app.post(new CallbackRunner(this, r));

        VoicePlayerManager.getInstance().onBookDownloaded(albumId);

        // fromType "batch" adds the album straight to the bookshelf; any other fromType is routed
        // by the parts of action.
        if (isBatchBuy) {
            addToBookshelf(jsonObject, r);
            APP.sendEmptyMessage(601, 3000L);
        } else {
            // action must split on underscores into at least two parts, because the second part is
            // read as an id or an amount. For example, "buy" alone gives one part and only sends
            // the delayed message.
            String[] el = splitByUnderscore(action);
            if (null == el || (null != el && el.length < 2)) {
                APP.sendEmptyMessage(601, 3000L);
                return;
            }

            // Any action containing "buy" goes to handleBuy with reqType 0; the rest go to
            // handleBatchBuy with the JSON's reqType.
            if (action.contains("buy")) {
                handleBuy(el, subId, jsonObject, r, albumId, action, 0);
            } else {
                handleBatchBuy(el, subId, jsonObject, r, albumId, action,
                        reqType, fromType);
            }
        }
    }

    /**
     * Requests the fee for action when its second part is "0" or appears in the comma list subId;
     * otherwise it adds the album to the bookshelf and cancels the fee. For example, action
     * "buy_7" with audioId "5,7" requests the fee, while with "5" it adds and cancels. Either way
     * the delayed message is sent.
     */
    private void handleBuy(String[] el, String subId, JSONObject jsonObject, Runnable r,
                           int albumId, String action, int reqType) {
        boolean addToBook = false;
        if (FREE_FEE.equals(el[1])) {
            addToBook = true;
        } else if (containsItem(subId, el[1])) {
            addToBook = true;
        }

        if (addToBook) {
            FeeManager.getInstance().requestFeeWithType(action, "", "", "", true,
                    r, reqType);
        } else {
            addToBookshelf(jsonObject, r);
            FeeManager.getInstance().cancelFee(action);
        }
        APP.sendEmptyMessage(601, 3000L);
    }

    /**
     * The second part of action is parsed as an integer amount and posted to the batch fee URL
     * only when it appears in subId. A non-numeric match throws NumberFormatException out to
     * processVoiceBatch's caller. After a post, FeeDownloadListener sends the delayed message, so
     * this branch sends none itself.
     */
    private void handleBatchBuy(String[] el, String subId, JSONObject jsonObject, Runnable r,
                                int albumId, String action, int reqType, String fromType) {
        if (containsItem(subId, el[1])) {
            int amount = Integer.valueOf(el[1]);
            // For example, reqType 1, albumId 42 and fromType "x" yield
            // "&reqType=1&id=42&fromType=x&plug=" followed by the store version.
            String subUrl = "&reqType=" + reqType + "&id=" + albumId + "&fromType=" + fromType
                    + "&plug=" + PluginManager.getBookStoreVersion();
            HttpRequest req = new HttpRequest();
            HttpEventListener listener = new FeeDownloadListener(this, action, r);
            req.setListener(listener);
            // getBytes without a charset encodes the body in the platform default charset.
            req.post(URL.appendURLParam(URL.URL_VOICE_BATCH_FEE) + subUrl,
                    FeeUrlBuilder.buildSingleQuery(reqType, albumId, amount, 0).getBytes());
        } else {
            addToBookshelf(jsonObject, r);
            FeeManager.getInstance().cancelFee(action);
            APP.sendEmptyMessage(601, 3000L);
        }
    }

    /**
     * Copies the album fields as strings; optString gives "" for a missing key and turns a numeric
     * albumId into its decimal text. It then runs r at once when present, so the warn flag is also
     * set on this path.
     */
    private void addToBookshelf(JSONObject json, Runnable r) {
        HashMap<String, String> bookInfos = new HashMap<String, String>();
        bookInfos.put("type", json.optString("reqType"));
        bookInfos.put("albumId", json.optString("albumId"));
        bookInfos.put("player", json.optString("player"));
        bookInfos.put("albumName", json.optString("albumName"));
        bookInfos.put("pic", json.optString("pic"));
        PluginRely.add2Bookshelf(bookInfos);

        if (null != r) {
            r.run();
        }
    }

    /**
     * Returns null only for null input. Trailing empty parts are dropped by split, so "a,," gives
     * ["a"].
     */
    private String[] splitByComma(String str) {
        return null != str ? str.split(",") : null;
    }

    /**
     * Same rules as splitByComma, with underscore as the separator.
     */
    private String[] splitByUnderscore(String str) {
        return null != str ? str.split("_") : null;
    }

    /**
     * ChargingType picks the route: the four listed channel names pass Charging as an object to
     * payByChannel with 2, CommonSDK sends a broadcast, and any other type does nothing. JSON
     * errors are only logged.
     */
    public void processRecharge(final JSONObject json) {
        try {
            String type = json.getString("ChargingType");
            if (type == null) {
                return;
            }
            if (type.equalsIgnoreCase("alipay") ||
                    type.equalsIgnoreCase("weixin") ||
                    type.equalsIgnoreCase("sms4") ||
                    type.equalsIgnoreCase("qqwallet")) {
                payByChannel(type, json.getJSONObject("Charging"), 2);
            } else if (type.equalsIgnoreCase("CommonSDK")) {
                // Charging is read as a string only to test that it is non-empty, then read again
                // as an object for key and data; a value that is not an object throws to the
                // catch.
                String charging = json.getString("Charging");
                if (!TextUtils.isEmpty(charging)) {
                    Intent intent = new Intent();
                    JSONObject charg = json.getJSONObject("Charging");
                    intent.putExtra("key", charg.optString("key"));
                    intent.putExtra("data", charg.optString("data"));
                    LOG.I("OrderHandler", "jsonCharging " + charg);
                    // Setting the package limits the broadcast to receivers inside this app.
                    intent.setPackage(APP.getPackageName());
                    intent.setAction("com.torbedor.pay");
                    APP.getAppContext().sendBroadcast(intent);
                }
            }
        } catch (Exception e) {
            LOG.E("json", "recharge error");
        }
    }

    /**
     * Maps the channel string to a provider case-insensitively, and only three strings produce
     * one, so any other type goes to the failure branch. prepare must succeed before payType is
     * set and start is called.
     */
    private void payByChannel(String type, JSONObject charging, int fromOrder) {
        PayProvider provider = null;
        if (type.equalsIgnoreCase("alipay")) {
            provider = new AlipayProvider();
        } else if (type.equalsIgnoreCase("sms4")) {
            provider = new SmsProvider();
        } else if (type.equalsIgnoreCase("qqwallet")) {
            provider = new QqWalletProvider();
        }
        if (null != provider && provider.prepare(charging)) {
            // payType records the caller: 1 from processOrder, 2 from processRecharge.
            provider.payType = fromOrder;
            // The SMS channel starts without the progress tip.
            if (!type.equalsIgnoreCase("sms4"))
                provider.showTip(APP.getString(R.string.dealing_tip));
            provider.start();
        } else {
            // The failure message carries fromOrder as its first argument.
            if (showFailTip) {
                APP.sendMessage(602, fromOrder, 0);
            }
        }
    }
}
