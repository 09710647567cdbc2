/*
 * Assigns an integer id to each page or screen of the app, so that report code can say where an
 * event happened. Every member is an implicitly public static final int, so each use is a
 * compile-time constant copied into the calling code, and a changed number only takes effect in
 * callers that are recompiled. Source retention means the annotation itself is not kept in class
 * files. Numbers are not in ascending order and their blocks are scattered, so a new id needs a
 * search of the whole list for a clash.
 */
package com.wellatro.news.report.protoc;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Page ids used to track the pages of this app.
 **/
@Retention(RetentionPolicy.SOURCE)
public @interface Page {
    /**
     * 28 comes before 0 here; declaration order carries no meaning, only the number does.
     */
    int pageGifPlayer = 28;
    // unknown
    int pageUnknown = 0;
    // Weibo edit page
    int PageWeiboEdit = 1;
    // Settings page
    int PageSettings = 2;
    // Register page
    int PageRegister = 3;
    // Reading history page
    int PageReadingHistory = 4;
    // Push list page
    int PagePushList = 5;
    // 为用户第一次使用系统指引的页面
    int PageUserGuide = 6;
    // Login page
    int PageLogin = 7;
    // Activity view
    int PageActivityView = 8;
    // Feedback page
    int PageFeedback = 9;
    // Favorite page
    int PageFavorite = 10;
    // App recommendation page
    int PageAppRecommend = 11;
    // About page
    int PageAbout = 12;
    // Offline downloading page
    int PageOfflineDownload = 14;
    // search chn page
    int PageSearchChn = 13;
    // WebView channel page
    int uiWebViewChannel = 15;
    // Channel search for group
    int PageSearchChnForGroup = 16;
    int NavibarHomeActivity = 17;
    // 创建自定义频道
    int PageCreateGroup = 18;
    // 推荐频道文章流
    int PageChnNewsList = 19;
    int PageWelcome = 20;
    int PageGuideSlideView = 21;
    int PageNormalLogin = 22;
    // 显示网络错误提示的时候
    int PageNetworkWarning = 23;
    // 建立快捷方式的时候
    int PageCreateShortCut = 24;
    // 弹出评论登录框时
    int PageCommentLogin = 25;
    /**
     * 27 follows 25 above, and 28 was declared first, so reading down the list does not show every
     * number near a given value.
     */
    int PageWebView = 27;
    int PageFontOptionDialog = 29;
    // 点击负反馈
    int PageDocFeedback = 30;
    // 填写负反馈
    int PageDocDislikeOption = 31;
    // the article comment
    int PageAddComment = 32;
    // 评论详情页面
    int PageCommentDetailActivity = 33;
    // 新闻activity
    int PageNewsActivity = 34;
    // 个人信息页面
    int PageProfile = 35;
    // 分类频道列表页
    int PageCategoryChannelList = 37;
    // 按照分类频道分组返回的分类tab页
    int PageNaviCategory = 36;
    int PageContentList = 38;
    // 编辑频道订阅列表
    int PageGroupChannelListEdit = 39;
    int BookedChannelContent = 40;
    // Mini audio player
    int PageMiniAudioPlayer = 41;
    int PageEditAppGroup = 42;
    int NaviProfileActivity = 43;
    int PageSlideView = 44;
    int PageLoginSelectFragment = 45;
    // video play
    int PageVideoPlay = 46;
    int NaviCategoryActivity = 47;
    int ContentListActivity = 48;
    // group channel list edit activity
    int GroupChannelListEditActivity = 49;
    /**
     * The sequence jumps from 49 to 57, yet some values in between, such as 52, 55 and 56, are
     * declared further down, so a gap here does not mean a number is free.
     */
    int PageAppListActivity = 57;
    int PageExploreInGroup = 58;
    // 评论
    int PageComment = 59;
    int PageXiaomiLogin = 63;
    int PageListYidianhao = 64;
    int NaviChannelActivity = 65;
    // 点击进入应用管理页面
    int PageAppManage = 66;
    int PageAppView = 67;
    // 阅读报告
    int PageReadingReport = 68;
    int PageSubscribe = 70;
    int PageFeedbackMessage = 71;
    // 兴趣选择页
    int PageInterestChoose = 72;
    // wemedia 申请
    int PageWemediaApply = 73;
    /**
     * 103 belongs to the 100s, whose other members, such as 100, 101, 102 and 104, are declared in
     * other parts of the list.
     */
    int PageWapHistoryTest= 103;
    //我的钱包
    int PageMyWallet = 105;
    int PagePaidauidoCashier = 99;
    /**
     * 202 is one of the tab ids 200 to 203; the others are declared near the end.
     */
    int PageProfileTab = 202;

    // LockScreen
    int LOCKSCREEN = 162;
    int PAGE_SCREENSHOT =79;


    /**
     * 1017 is part of a block from 1000 to 1024 whose members are spread through the file, many of
     * them prefixed PageWap.
     */
    int PageWapRelatedNews = 1017;
    int PageEpidemicMap = 1023;
    /**
     * With TV_Migu at 500, the ids 500 to 503 form a small block split across several
     * declarations.
     */
    int TV_Migu_DetailPage=501;
    /**
     * 4000 to 4006 hold the micro video and UGC music ids, declared in separate places.
     */
    int PageCapturemicrovideo = 4000;

    /**
     * 2000 to 2005 are spread over the file, and 2050 stands apart from them.
     */
    int PageDeepshare = 2000;
    int TVMiguMyHistory=503;
    int TVMiguMyFavorite=502;


    //疫情
    int PageEpidemicAreaQuery =1024;
    /**
     * 5105 falls in the 5100 to 5136 block, whose members are declared in no numeric order.
     */
    int PageCommunity = 5105;
    int PageBindVerify = 150;
    int PageBillboardList = 151;
    int Page_Medal_Wall=6024;
    //美国大选
    int PageUSAElection2020 = 6023;
    //漫画专题
    int PageComicDetailClssification = 5024;
    //提现页面
    int WalletPage = 6004;
    //我的收藏
    int PageFavoriteTagManage = 80;
    int PageFavoriteSearch = 81;
    //激励视频
    int ExcitationPage = 6001;
    int GetmoneyPageWechat=6009;
    //支付宝
    int GetmoneyPageAlipay=6010;
    //邀请拉新
    int InvitePage = 6002;
    //红包邀请
    int InviteLandingPage =6003;
    //用户主页
    int PageProfileHost = 100;
    /**
     * Values here switch between blocks with no order; for example 5121 is followed by 135 and
     * then 5125.
     */
    int PageStartDrawlots = 5121;
    //个人积分历史记录页
    int PageCumulativePointsHistory = 135;
    int PageLotsReback = 5125;
    int PageAgainDrawLots = 5126;
    int PageCatchGoods = 5130;
    int PageResultReback = 5123;
    int PageCatchResultReback = 5131;
    int PageMap =5136;
    int PageHisFocusTopic = 5129;
    int PageTopicSquareSearch = 5127;
    int PageAgainPopup = 5124;
    int PageProfileIconActivity = 1022;
    //我的关注
    int PageMyFocusTopic = 5128;
    int PageRedPacketCenter = 5116;
    int PageInviteUser = 5115;
    int PageNormalInvitation = 5118;
    int PageManualService = 5120;
    int PageEditProfile = 5119;
    int PageFocus = 5114;
    int PagelotsResult = 5122;
    int PageVoteActiveDetail = 5134;
    int PageRebootActivityDetail = 5010;
    int TV_Migu = 500;

    int PageSelectLocalchannel = 95;
    int PageManageStocks = 91;
    int PageManageJokes = 90;
    int ComicMyHistory = 5026;
    //热点
    int HotpointPage=6025;
    //漫画
    int ComicMyFavorite = 5025;
    //商城
    int PagePointsGoldMall = 138;
    int PageMyLocation = 148;
    int PageShortVideotheme = 152;

    int PageSubPushList = 153;

    int PageChannelHost = 155;

    int PageChannelProfile = 156;

    int PageShildManagement = 157;
//消息中心
    int PAGE_MESSAGE_CENTER = 158;
   // 微信视频号
    int PageWechatVideoFeeds = 1021;


    /**
     * 125 is in the 120s, whose neighbours 123, 124 and 126 to 128 are declared elsewhere.
     */
    int PageGloryFeed = 125;

    int PageH5SmartStart=2001;

    int PageH5SmartEnd = 2003;

    int PageSignInBrowser = 2050;

    int PageTaskCenter = 5135;

    int PageStaffHomeTab = 5300;

    int TurntableMyPrize = 145;

    /**
     * Audio ids use 300 to 310; 307 is declared here, while 300 to 306 and 310 appear elsewhere.
     */
    int PageAudioRank = 307;
    int PageAudioAlbumTab = 203;

    int PagePublishJokes = 89;

    int PageUnicomFlowPackage = 94;
    int NoticeTab = 55;
    int PageNovelDetails = 92;
    int PageFanslist = 119;
    int PageWellatroWealthShare = 108;
    int PagePublishTheme = 113;
    int PageEditingmicrovideo = 4002;
    int PageAudioAlbumDetail = 310;
    int PageUploadmicrovideo = 4001;
    int PageShareMillion = 6008;
    int PageH5Smart = 2002;
    int PageMillionActivity=6006;
    int PageMillionActivitylove=6007;
    // 首页wemedia频道
    int NavibarWemedia= 86;
    int PageBookshelf = 93;
    int ShortVideoImmersive = 140;
    int ShortVideoCommentDetail = 142;

    int PageYidianhaoFeedBillboardList = 96;
    int PageYidianhaoFeedBillboardDetail = 97;
    int PageTopic = 83;
    int PageWapChannel = 1003;
    //漫画专区详情页
    int PageComicDetails  = 5027;
    //小说专区详情页
    int NOVEL_PAGE  = 5200;
    //语音专区
    int PageAudioClassification = 301;
    int TurntableFloatWindow = 144;
    int PageMillionHero = 133;
    //轮询转盘
    int PageLuckyTurntable =143;
    int PagePaidauidoAlbum = 98;
    int PageVideoImmersed_Collection = 6005;

    int PageExternalCooperation = 2005;
    int PageChannelgroupEdit = 124;
    int PageVerticalManager = 159;
    int PageLocalPrize = 5103;
    int PageTurntableReflux = 146;
    //个人中心-常规问题
    int PageFeedBackClassification = 1019;
    int PageFeedBackDetail = 1020;
    int PageSearchGeogra = 5111;
    int PageWallet = 5102;
    int PageThemeAggregate = 139;
    int PageChannelgroup = 123;
    int PageHeroDetail = 128;
    int PageLocateCity = 5112;
    int PageGroupRecommend =62;
    int PageFriendsList = 120;
    int PageRebootCollection = 5012;
    int PageThemeChannel = 131;
    int PageRebootRecent = 5011;
    int PageDiscoveryList = 5001;
    int PageRedPacketTopicActivity = 5110;
    int PagePrivateLetter = 160;
    int PageFunction = 56;
    int PageTopicTheme = 5104;
    int PageUGCPublish = 5113;
    int PageReboothotList = 5007;

    //推送页面
    int PAGE_PUSH_PREVIEW=82;
     /**
      * 5000 starts the ids 5000 to 5012, declared in a different order from their values.
      */
     int PageDiscovery = 5000;
    int PageRebootSearch = 5006;
    int PageRebootUGC = 5009;
    int PageReboot = 5002;
    int PageRebootFiltGroupGYG = 5005;
    int PageRebootFavorite = 5003;
     //无结果页
    int PageNoResultNotAudited = 1014;
    int PageNoResultChannelDel = 1012;
    int PageNoResultTimeout = 1013;
    int PageNoResultDocDel = 1011;
    int PageWapComment = 1004;
    int PageWapMillionHero = 1016;

    int PageWapDocumentMbwap = 1001;
    int PageDuanneirongList = 129;
    int PageHeroStrategy = 126;
    int PageVideoImmersed = 87;
    int PageFriendsMoments = 121;
    int PageContentTransition = 161;
    int PageWapCommentOppo = 1006;
    //积分详情页
    int PageMyCumulativePoints= 136;
    int PageRebootFiltGroupZYZ = 5004;
    int AudioDetailPage = 302;

    int PageWellatroWealthInduce = 106;
    int PageProfileDetail = 102;
    int PageWapPsychtestClass =1010;
    int PageLocal=5100;
    int PageContentInvitation=5117;
    int PageLocalmap=5101;
    int PagePhotoWall =5400;
    int PageH5SmartShare = 2004;

    //活动中心
    int PageActivitySquare = 1018;
    int PageMoreTasks = 137;

    int PageAudioProfile = 300;

    /**
     * Values from here rise in order up to PageComicReader at 5029; the next one, 5008, drops
     * back, so sorted order cannot be assumed even in this run.
     */
    int APPManageActivity = 52;
    int PageYdWenViewFragment = 53;
    int MessageTab = 54;
    int PageOlympicMedal = 60;
    int PageOlympicChina = 61;
    int PageVideoTopic = 69;
    int PageWemediaNormalDetail1 = 74;
    int PageWemediaInvite = 75;
    int PageWemediaNormalDetail2 = 76;
    int PageWemediaNormalDetail3 = 77;
    int PageWemediaProfile = 78;
    int PageWemediaChooseClass = 84;
    int PageWemediaGuidance = 85;
    int PageYidianhaoFeed = 88;
    int PageProfileGuest = 101;
    int PageWapYellowCalendar = 104;
    int PageWellatroWealthLogin = 107;
    int PageWellatroWealthMyinvite = 109;
    int PageChannelList = 110;
    int PageLoginPhonenumber = 111;
    int PageThemeList = 112;
    int PageThemeContent = 114;
    int PageThemeReply = 115;
    int PageMyTheme = 116;
    int PageFeedbackRecord = 117;
    int PageNewsTagManage = 118;
    int PageChannelgroupCreate = 122;
    int PageHeroManagement = 127;
    int PageMIUISetGuide = 130;
    int PageThemeDiscover = 132;
    int PageZhiboVideo = 134;
    int ShortVideoAddComment = 141;
    int PagePublishDuanneirong = 147;
    int PageThemeImageText = 149;
    int PageVideoList = 154;
    int PageVideoTab = 200;
    int PageMicroVideoTab = 201;
    int AudioDetailClassification = 303;
    int AudioMineFavorite = 304;
    int AudioMineBuy = 305;
    int AudioMineHistory = 306;
    int PageWapDocument = 1000;
    int PageWapDocumentOppo = 1002;
    int PageWapCommentMb = 1005;
    int PageWapDocumentWeixin = 1007;
    int PageWapDocumentQq = 1008;
    int PageWapDocumentWeibo = 1009;
    int PageWapThirdPartyDocument = 1015;
    int PagePublishmicrovideo = 4003;
    int PageUgcMusic = 4004;
    int PageUgcMusicSearch = 4005;
    int PageUgcMusicClassification = 4006;
    int PagefastconcernYidianhao = 5021;
    int PageComicRank = 5022;
    int PageComicClassification = 5023;
    int PageComicList = 5028;
    int PageComicReader = 5029;
    int PageRebootActivity = 5008;
    int PageLocalActive = 5106;
    int PageRedPacketActive = 5107;
    int PageLocalTopShareList = 5108;
    int PageLocalShareRevenue = 5109;
    int PageCatchReback = 5132;
    int PageProducerFissionInduce = 5133;
    int PageAppletDetail = 6000;

    // world cup pages
    int wc_team_choice_page = 3000;
    /**
     * 3000 to 3012 form an unbroken run in order, each prefixed wc_; a new member of this group
     * needs a number checked against the whole list.
     */
    int wc_channel_page = 3001;
    int wc_home_team_page = 3002;
    int wc_game_video_channel_page = 3003;
    int wc_game_gallary_page = 3004;
    int wc_schedule_result_page = 3005;
    int wc_top_scorer_page = 3006;
    int wc_game_video_live_page = 3007;
    int wc_game_guess_page = 3008;
    int wc_game_invite_page = 3009;
    int wc_invite_accept_page = 3010;
    int wc_game_help_page = 3011;
    /**
     * 3012 closes the wc_ block; the largest value in the file is 6025.
     */
    int wc_game_all_guess_page = 3012;

}
