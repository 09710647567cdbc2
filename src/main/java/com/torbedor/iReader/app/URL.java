package com.torbedor.iReader.app;

import android.net.Uri;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.tools.StringUtil;

/**
 * The book store's addresses. Each is a path on the store's server; the server itself is the
 * custom host setting of {@link AppConfig} (the dg settings screen writes it), so a run or a test
 * can point the store at any host, a local stand-in included. {@link #appendURLParam} and the HTTP
 * layer put the server in front of a path.
 */
public class URL {

    /** The server's root: the paths below are relative to it. */
    public static final String URL_BASE_PHP = "";
    static final String APP_PHP = "/zybook3/app/app.php?ca=";

    public static final String URL_ACCOUNT_LOGIN = APP_PHP + "AccountLogin";
    public static final String URL_ACCOUNT_PCODE_GET = APP_PHP + "AccountPcodeGet";
    public static final String URL_ACCOUNT_PWD_CHANGE_PWD = APP_PHP + "AccountPwdChangePwd";
    public static final String URL_ACCOUNT_PWD_CHANGE_SID = APP_PHP + "AccountPwdChangeSid";
    public static final String URL_ACCOUNT_REGIST = APP_PHP + "AccountRegist";
    public static final String URL_ACCOUNT_SMS_LOGIN = APP_PHP + "AccountSmsLogin";
    public static final String URL_ACCOUNT_THIRD_LOGIN = APP_PHP + "AccountThirdLogin";
    public static final String URL_ACCOUNT_TASK_REPORT = APP_PHP + "AccountTaskReport";
    public static final String URL_ACCOUNT_USER_INFO = APP_PHP + "AccountUserInfo";
    public static final String URL_ACCOUNT_ZYEID = APP_PHP + "AccountZyeid";
    public static final String URL_APKREPORT_DOWNLOAD_INFO = "/zybk/api/apkreport/download/info";
    public static final String URL_AUTO_REGISTER = APP_PHP + "AutoRegister";
    public static final String URL_BACKUP = APP_PHP + "Backup";
    public static final String URL_BEHAVIOR_UPLOAD = APP_PHP + "BehaviorUpload";
    public static final String URL_BKSHELF_RECOMMEND_STATE = APP_PHP + "BkshelfRecommendState";
    public static final String URL_BOOKSHELF_DIGEST_LIST = APP_PHP + "BookshelfDigestList";
    public static final String URL_BOOKSHELF_DIGEST_READTIME = APP_PHP + "BookshelfDigestReadtime";
    public static final String URL_BOOKSHELF_DOWNLOAD = APP_PHP + "BookshelfDownload";
    public static final String URL_BOOKSHELF_UPLOAD = APP_PHP + "BookshelfUpload";
    public static final String URL_BOOK_BBS = APP_PHP + "BookBbs&bid=";
    public static final String URL_BOOK_FREETIME = APP_PHP + "BookFreetime";
    public static final String URL_BOOK_ONLINE_DETAIL = APP_PHP + "BookOnlineDetail&bid=";
    public static final String URL_BOOK_ONLINE_DETAIL3 = APP_PHP + "BookOnlineDetail3&bid=";
    public static final String URL_BOOK_REPORT = APP_PHP + "BookReport";
    public static final String URL_BOOK_REWARD = APP_PHP + "BookReward&bid=";
    public static final String URL_BUTTONINFO = "/zybk/api/buttoninfo";
    public static final String URL_CARTOON_ASSET = "/zybk/api/cartoon/asset?";
    public static final String URL_CARTOON_CHAPLIST_UPDATE = APP_PHP + "CartoonChaplistUpdate";
    public static final String URL_CHANGE_UPDATE_NOTIFY = APP_PHP + "ChangeUpdateNotify";
    public static final String URL_CHANNEL_CARTOON = APP_PHP + "ChannelCartoon";
    public static final String URL_CHANNEL_LISTEN_BOOK = APP_PHP + "ChannelListenBook";
    public static final String URL_CHAP_FEE = APP_PHP + "ChapFee&bid=";
    public static final String URL_CHAP_FEE_PREVIEW = APP_PHP + "ChapFeePreview&bid=";
    public static final String URL_CHAP_GIFT = APP_PHP + "ChapGift";
    public static final String URL_CHAP_LIST_NEW = APP_PHP + "ChapListNew";
    public static final String URL_CIRCLE_RECENT_COUNT = APP_PHP + "CircleRecentCount";
    public static final String URL_CLIENT_PLUGIN = APP_PHP + "ClientPlugin";
    public static final String URL_CLOUD_DEL = APP_PHP + "CloudDel";
    public static final String URL_COVER_DOWNLOAD = APP_PHP + "CoverDownload&bid=";
    public static final String URL_DRM_CHAP_TOKEN_DOWNLOAD = APP_PHP + "DrmChapTokenDownload";
    public static final String URL_DRM_PACK_TOKEN_DOWNLOAD = APP_PHP + "DrmPackTokenDownload";
    public static final String URL_DRM_TOKEN_CARTOON_DOWNLOAD = APP_PHP + "DrmTokenCartoonDownload";
    public static final String URL_DRM_TOKEN_DOWNLOAD = APP_PHP + "DrmTokenDownload";
    public static final String URL_EBK3_KEY_DOWNLOAD = APP_PHP + "Ebk3KeyDownload&bid=";
    public static final String URL_EPUB_HEADER_DOWNLOAD = APP_PHP + "EpubHeaderDownload&bid=";
    public static final String URL_EPUB_PUB_RES_DOWNLOAD = APP_PHP + "EpubPubResDownload";
    public static final String URL_FILE_DOWNLOAD_LIST = APP_PHP + "FileDownloadList";
    public static final String URL_FIND_ERROR = APP_PHP + "FindError";
    public static final String URL_GET_UPDATE_NOTIFY = APP_PHP + "GetUpdateNotify";
    public static final String URL_GLOBAL_DIALOG = APP_PHP + "GlobalDialog";
    public static final String URL_IDEA_OTHER_DETAIL = APP_PHP + "IdeaOtherDetail";
    public static final String URL_IDEA_OWNER_DETAIL = APP_PHP + "IdeaOwnerDetail";
    public static final String URL_INIT_MSG_TASK = APP_PHP + "InitMsgTask";
    public static final String URL_MARKET = APP_PHP + "Market";
    public static final String URL_MINE = APP_PHP + "Mine";
    public static final String URL_MORE_BOOK = APP_PHP + "MoreBook&bid=";
    public static final String URL_MY_FEEDBACK = APP_PHP + "MyFeedback";
    public static final String URL_MY_FINDBOOK = APP_PHP + "MyFindbook";
    public static final String URL_MY_ORDER = APP_PHP + "MyOrder";
    /** Where the book screen goes on close, when a store page opened it; "" for nowhere. */
    public static String URL_NAVI_BOOKBROWSER_2_ONLINE = "";
    public static final String URL_ONLINE_ACCOUNT = APP_PHP + "OnlineAccount";
    public static final String URL_ONLINE_CATEGORY = APP_PHP + "OnlineCategory";
    public static final String URL_ONLINE_HOMEPAGE = APP_PHP + "OnlineHomepage";
    public static final String URL_PACKORDER = APP_PHP + "Packorder";
    public static final String URL_READ_BOOK = "/zybk/api/read/book";
    public static final String URL_READ_PLAN_REQUEST = APP_PHP + "ReadPlanRequest";
    public static final String URL_READ_SECRET = APP_PHP + "ReadSecret";
    public static final String URL_RELATION = APP_PHP + "Relation";
    /** The store's search page; the words follow. */
    public static final String URL_SEARCH = APP_PHP + "Search&key=";
    public static final String URL_SIGN_DATA = APP_PHP + "SignData";
    public static final String URL_SIGN_JUMP_DEFAULT = APP_PHP + "SignJumpDefault";
    public static final String URL_SYS_INIT = APP_PHP + "SysInit";
    public static final String URL_USER_ACT_MENU = APP_PHP + "UserActMenu";
    public static final String URL_USER_INFO = APP_PHP + "UserInfo";
    public static final String URL_VERSION = "/zybk/api/version";
    public static final String URL_VOICE_ALBUM_INFO = APP_PHP + "VoiceAlbumInfo";
    public static final String URL_VOICE_BATCH_FEE = APP_PHP + "VoiceBatchFee";
    public static final String URL_VOICE_CHAPTER_LIST = APP_PHP + "VoiceChapterList";
    public static final String URL_VOICE_COVER = APP_PHP + "VoiceCover&bid=";
    public static final String URL_VOICE_READ_EBK3 = APP_PHP + "VoiceReadEbk3";

    /** A path of the store made whole with the server; a whole url stays as it is. */
    public static String resolve(String url) {
        return AppConfig.resolve(url);
    }

    public static boolean isHttpHttps(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** Whether the url goes to the store's own server. */
    public static boolean isIreaderHost(String url) {
        if (url == null) {
            return false;
        }
        if (url.startsWith("/")) {
            return true;
        }
        String server = AppConfig.getServer();
        return !StringUtil.isEmpty(server) && url.startsWith(server)
                && (server.endsWith("/") || url.length() == server.length()
                        || "/?#".indexOf(url.charAt(server.length())) >= 0);
    }

    /** The store url with the reader's common parameters and the signed-in user's session. */
    public static String appendURLParam(String url) {
        String out = appendURLParamNoSign(url);
        if (!isIreaderHost(url)) {
            return out;
        }
        String sid = Account.getInstance().getUserSid();
        return StringUtil.isEmpty(sid) ? out : out + "&zysid=" + Uri.encode(sid);
    }

    /** The store url with the reader's common parameters: user, device, channel, version, network. */
    public static String appendURLParamNoSign(String url) {
        if (StringUtil.isEmpty(url) || !isIreaderHost(url)) {
            return url;
        }
        StringBuilder sb = new StringBuilder(resolve(url));
        sb.append(sb.indexOf("?") >= 0 ? '&' : '?');
        sb.append("usr=").append(Uri.encode(Account.getInstance().getUserName()));
        sb.append("&p1=").append(Uri.encode(DeviceInfor.getDeviceId()));
        sb.append("&p2=").append(Uri.encode(Device.CHANNEL_ID));
        sb.append("&p3=").append(Uri.encode(Device.APP_UPDATE_VERSION));
        sb.append("&p4=").append(Device.getNetType());
        return sb.toString();
    }

    /** Sets the parameter's value, adding the parameter when the url has none. */
    public static String replaceUrlParam(String url, String key, String value) {
        Uri uri = Uri.parse(url);
        if (uri.getQueryParameter(key) == null) {
            return url + (url.contains("?") ? "&" : "?") + key + "=" + Uri.encode(value);
        }
        return url.replaceAll("([?&]" + java.util.regex.Pattern.quote(key) + "=)[^&#]*", "$1" + java.util.regex.Matcher.quoteReplacement(Uri.encode(value)));
    }

    /** A url made safe to load: spaces encoded. */
    public static String toConversion(String url) {
        return url == null ? null : url.replace(" ", "%20");
    }
}
