/*
 * Shows a bottom-sheet dialog for sharing a card, page or profile to social targets, and for
 * related actions: favorite, dislike, abuse report, font size, refresh, long screenshot and poster
 * images. ArgumentBuilder packs the arguments. initData reads them during onCreateView and may
 * start a fetch that later replaces shareDataAdapter. onViewCreated then uses the scenario to
 * choose what the two horizontal item rows show. Each tap comes back through doWhat. It either
 * calls share, which hands off to YdShare and files statistics, or opens a feedback activity whose
 * result comes back through the host activity's receiver, or passes the command to the Host set
 * with setItemProcessor. onDismiss files a cancel report only when doWhat has not run first.
 */
package com.wellatro.news.ui.share2;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.account.api.callback.AccountChangeInfo;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.apidatasource.api.share.ShareApi;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.customwidgets.dialogframent.BaseBottomSheetDialogFragment;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.news.R;
import com.wellatro.news.api.channel.FetchShareInfoApi2;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.common.util.PermissionUtil;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.News;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.profile.data.ProfileUserItem;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.report.online.ShareOnlineReportUtil;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.IOnActivityResultReceiver;
import com.wellatro.news.ui.IOnActivityResultSender;
import com.wellatro.news.ui.comment.HipuBasedCommentActivity;
import com.wellatro.news.ui.content.DislikeActivity;
import com.wellatro.news.ui.content.DocFeedbackActivity;
import com.wellatro.news.ui.guide.LoginFinishListenerWrapper;
import com.wellatro.news.ui.navibar.AccountUtils;
import com.wellatro.news.ui.newslist.cardWidgets.HorizontalSpaceItemDecoration;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.ui.profile.data.IProfileInfo;
import com.wellatro.news.ui.share.WeiboEditActivity;
import com.wellatro.news.ui.share2.business.DefaultShareListener;
import com.wellatro.news.ui.share2.business.IShareReport;
import com.wellatro.news.ui.share2.business.ShareUtil;
import com.wellatro.news.ui.share2.business.adapter.BaseCardShareDataAdapter;
import com.wellatro.news.ui.share2.business.adapter.ChannelShareDataAdapter;
import com.wellatro.news.ui.share2.business.adapter.GroupShareDataAdapter;
import com.wellatro.news.ui.share2.business.adapter.ImageShareDataAdapter;
import com.wellatro.news.ui.share2.business.adapter.VineShareDataAdapter;
import com.wellatro.news.ui.share2.business.adapter.XimaAudioCardShareDataAdapter;
import com.wellatro.news.ui.share2.popupInList.AuthorShareFragment;
import com.wellatro.news.ui.share2.popupInList.PopupFromBottomMoreThanShareItem;
import com.wellatro.news.ui.share2.popupInList.PopupFromBottomMoreThanShareListAdapter;
import com.wellatro.news.util.AppInfoUtil;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.FileUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.HipuAccountUtil;
import com.wellatro.news.util.NetworkUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.util.SettingsUtil;
import com.wellatro.news.util.longscreenshot.ui.LongShortCutFragment;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.util.NMAssistBroadcastUtil;
import com.wellatro.nightmode.util.NightModeUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;
import com.wellatro.share2.IShareDataAdapter;
import com.wellatro.share2.OnShareListener;
import com.wellatro.share2.YdShare;
import com.wellatro.share2.YdShareConfiguration;
import com.wellatro.share2.YdShareDataType;
import com.wellatro.share2.YdSocialMedia;
import com.wellatro.share2.business.ShareItem;
import com.wellatro.share2.sharedata.SinaWeiboShareData;
import com.wellatro.video.VideoManager;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.internal.Util;

import org.json.JSONObject;

/**
 * Both row adapters are given this fragment as their ItemProcessor, so every tapped item in either
 * row ends up in doWhat.
 */
public class ShareFragment extends BaseBottomSheetDialogFragment implements PopupFromBottomMoreThanShareListAdapter.ItemProcessor {
    /**
     * share compares mChannelId with this value for the Weibo target; on a match it shares the app
     * message directly through shareSinaweibo instead of opening the Weibo edit screen.
     */
    public static final String RECOMMEND_TO_FRIEND = "RecommendToFriend";
    /**
     * Under this key the adapter is stored as a Serializable, so any adapter passed through
     * ArgumentBuilder must be serializable.
     */
    public static final String KEY_SHARE_DATA_ADAPTER = "shareDataAdapter";
    private static final String KEY_CARD = "kc";
    private static final String KEY_SCENARIO = "kscenario";
    private static final String KEY_CHANNELID = "kchannl";
    private static final String KEY_RELEASE_VIDEO = "needReleaseVideo";
    private static final String KEY_IS_MY_PROFILE = "isMyProfile";
    /**
     * Request code shared by the dislike and abuse-report launches; their result receivers act
     * only on results carrying this code.
     */
    private static final int REQUEST_FEEDBACK = 202;
    public static final String KEY_PROFILE_INFO = "profileinfo";
    public static final String KEY_PROFILE_INFO_FANS = "profileinfofans";

    //根据场景，加载不同的分享选项
    public static final int SCENARIO_SHARING = 0;//分享对话框
    public static final int SCENARIO_VIDEO_IN_LIST = 1;//视频列表分享
    public static final int SCENARIO_MORE_NEWS_ACTIVITY = 2;//列表MORE按钮
    public static final int SCENARIO_CONTEXT_WORDS = 3;//NEWS ACTIVITY，划词分享（更多）
    public static final int SCENARIO_WORLD_CUP = 4;//WORLD_CUP
    public static final int SCENARIO_WEB_VIEW = 5;//webview MORE 按钮
    public static final int SCENARIO_WEB_VIEW_REFRESH_ONLY = 6;//webview MORE 按钮, 只有刷新
    public static final int SCENARIO_NEWS_SHARING = 7;//长文底部分享唤起
    public static final int SCENARIO_NEWS_LONG_SCREENSHOT_SHARING = 8;//长文长截图分享唤起
    public static final int SCENARIO_XIMA = 9;//喜马拉雅音频卡片MORE按钮
    public static final int SCENARIO_XIMA_NEW = 10;//喜马拉雅分享样式
    public static final int SCENARIO_SHARE_PICTURE = 11;//分享图片
    public static final int SCENARIO_SHARE_VIDEO_PICTURE = 12;//分享视频图片
    public static final int SCENARIO_SHARE_AUTHOR_CARD = 13;//分享作者卡片
    public static final int SCENARIO_AUTHOR_CARD = 14;//作者卡片

    /**
     * Bundle keys written by ArgumentBuilder and read back in initData; they have package
     * visibility, unlike the private keys above.
     */
    static final String KEY_SRC_TYPE = "srcType";
    static final String FROM = "from";
    static final String KEY_AD_CARD = "adCard";
    static final String KEY_ACTION_SRC = "actionSrc";
    static final String KEY_CARD_TYPE = "cardType";
    static final String KEY_SKIP_REPORT = "skipReport";
    static final String KEY_VIDEO_PIC_URL = "key_video_pic_url";

    /**
     * srcType and actionSrc are passed unchanged into the read-doc and online share reports and
     * the cancel report in onDismiss.
     */
    private int srcType;
    private String actionSrc;
    /**
     * cardType goes into each statistics event in share; initData defaults it to 0 when absent.
     */
    private int cardType;
    /**
     * When true, share skips the statistics block; the SAVE and copy-to-clipboard branches reset
     * it to false first, so those two targets are not skipped.
     */
    private boolean skipReport;

    /**
     * Sent as the "From" extra to the abuse-report screen; initData defaults it to an empty
     * string.
     */
    String from;
    /**
     * Describes what is shared; starts as the argument value and may be replaced later by
     * mBaseTaskListener when the background fetch succeeds.
     */
    public IShareDataAdapter shareDataAdapter;
    /**
     * Sent as the channel id to both feedback screens and compared with RECOMMEND_TO_FRIEND for
     * the Weibo target.
     */
    private String mChannelId;
    private int mScenario = 0;//根据各种场景，加载不同的分享选项.默认是第0种
    /**
     * Read after a successful dislike to decide whether playing video should be released; defaults
     * to true.
     */
    private boolean mNeedReleaseVideo = true;
    /**
     * Used as the need_delete_card_from_repo flag when the card carries no profile info of its
     * own.
     */
    private boolean isMyProfile = true;

    /**
     * Set in onAttach from the attaching context; used to start activities and as the context for
     * sharing.
     */
    private Activity activity;
    public Card mCard;
    /**
     * Profile and fan count used by the author-card scenario and the business-card action;
     * initData defaults the fans to -1 when the key is absent.
     */
    private ProfileUserItem mProfileInfo;
    private int mProfileInfoFans;
    /**
     * Name of the share target, written near the end of share; share checks it at its start, so
     * the pick-word event fires only when a value is already present.
     */
    String destination;
    /**
     * Shown in place of the share row when the scenario leaves that row without an adapter.
     */
    private View spacing;
    /**
     * Starts true and is cleared by doWhat on any handled tap; onDismiss files the cancel report
     * only while it is still true.
     */
    private boolean isCancel = true;

    /**
     * Chained builder for the fragment arguments; each setter writes one key into a single Bundle
     * and returns the builder itself.
     */
    public static class ArgumentBuilder {
        /**
         * One bundle per builder; calling a setter twice overwrites the earlier value for that
         * key.
         */
        private final Bundle bundle;

        public ArgumentBuilder() {
            bundle = new Bundle();
        }

        public ArgumentBuilder srcType(int srcType) {
            bundle.putInt(KEY_SRC_TYPE, srcType);
            return this;
        }

        public ArgumentBuilder from(String from) {
            bundle.putString(FROM, from);
            return this;
        }

        public ArgumentBuilder actionSrc(String actionSrc) {
            bundle.putString(KEY_ACTION_SRC, actionSrc);
            return this;
        }

        public ArgumentBuilder cardType(int cardType) {
            bundle.putInt(KEY_CARD_TYPE, cardType);
            return this;
        }

        public ArgumentBuilder shareDataAdapter(IShareDataAdapter adapter) {
            // Stored by serialization rather than by reference, so the adapter the fragment reads
            // back can be a different instance from the one passed here.
            bundle.putSerializable(KEY_SHARE_DATA_ADAPTER, adapter);
            return this;
        }

        public ArgumentBuilder scenario(int scenario) {
            bundle.putInt(KEY_SCENARIO, scenario);
            return this;
        }

        public ArgumentBuilder card(Card card) {
            // The card is stored the same way as the adapter, so it must be Serializable as well.
            bundle.putSerializable(KEY_CARD, card);
            return this;
        }

        public ArgumentBuilder channelId(String channelId) {
            bundle.putString(KEY_CHANNELID, channelId);
            return this;
        }

        public ArgumentBuilder needReleaseVideo(boolean needReleaseVideo) {
            bundle.putBoolean(KEY_RELEASE_VIDEO, needReleaseVideo);
            return this;
        }

        public ArgumentBuilder isMyProfile(boolean isMyProfile) {
            bundle.putBoolean(KEY_IS_MY_PROFILE, isMyProfile);
            return this;
        }

        public ArgumentBuilder skipReport(boolean skipReport) {
            bundle.putBoolean(KEY_SKIP_REPORT, skipReport);
            return this;
        }

        public ArgumentBuilder videoPicUrl(String videoPicUrl) {
            bundle.putString(KEY_VIDEO_PIC_URL, videoPicUrl);
            return this;
        }

        public ArgumentBuilder profileinfoFans(int profileinfoFans) {
            bundle.putInt(ShareFragment.KEY_PROFILE_INFO_FANS, profileinfoFans);
            return this;
        }

        public ArgumentBuilder profileinfo(ProfileUserItem profileinfo) {
            bundle.putSerializable(ShareFragment.KEY_PROFILE_INFO, profileinfo);
            return this;
        }

        /**
         * Returns the builder's own bundle, not a copy.
         */
        public Bundle build() {
            return bundle;
        }
    }

    /**
     * Fragments need a public no-argument constructor so the framework can create them again; all
     * setup comes from the arguments.
     */
    public ShareFragment() {
    }

    /**
     * Same as the two-argument form with no extra share listener.
     */
    public static ShareFragment newInstance(ArgumentBuilder builder) {
        return newInstance(builder, null);
    }

    /**
     * A null builder sets no arguments, so initData returns early and every field keeps its
     * default. The listener is kept in a field rather than in the arguments.
     */
    public static ShareFragment newInstance(ArgumentBuilder builder, OnShareListener listener) {
        ShareFragment f = new ShareFragment();
        Bundle args = null;
        if (builder != null) {
            args = builder.build();
            f.setArguments(args);
        }
        f.innerShareListener = listener;
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initData must run before the view is built, because onViewCreated reads mScenario,
        // mCard, mProfileInfo and adCard, which are set here.
        initData();
        return inflater.inflate(R.layout.fragment_share_bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMainAreaRoot = view.findViewById(R.id.main_area);
        mFontChangeArea = view.findViewById(R.id.font_change_root);
        vAdImage = view.findViewById(R.id.ad_image);
        vAdArea = view.findViewById(R.id.ad_area);
        vAdTag = view.findViewById(R.id.ad_tag);
        // showAd needs the three ad views found just above and adCard read by initData.
        showAd();

        // Kept so the night-mode receiver and the font-setting branch can reach the inflated
        // layout later.
        root = view;

        spacing = view.findViewById(R.id.spacing);

        RecyclerView shareListRecyclerView = (RecyclerView) view.findViewById(R.id.share_groupList);
        mOtherListRecyclerView = (RecyclerView) view.findViewById(R.id.other_groupList);

        //RecyclerView 添加横向间隔
        HorizontalSpaceItemDecoration spaceItemDecoration = new HorizontalSpaceItemDecoration((int) (17 * DensityUtil.getDensity()), (int) (23 * DensityUtil.getDensity()), (int) (17 * DensityUtil.getDensity()));
        shareListRecyclerView.addItemDecoration(spaceItemDecoration);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        shareListRecyclerView.setLayoutManager(linearLayoutManager);
        HorizontalSpaceItemDecoration myOtherSpaceItemDecoration = new HorizontalSpaceItemDecoration((int) (17 * DensityUtil.getDensity()), (int) (23 * DensityUtil.getDensity()), (int) (17 * DensityUtil.getDensity()));
        mOtherListRecyclerView.addItemDecoration(myOtherSpaceItemDecoration);
        LinearLayoutManager otherLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mOtherListRecyclerView.setLayoutManager(otherLinearLayoutManager);
        // Each scenario below sets these two adapters; a null adapter hides the row it belongs to.
        PopupFromBottomMoreThanShareListAdapter mShareGroupAdapter = null;
        PopupFromBottomMoreThanShareListAdapter mOtherGroupAdapter = null;
        switch (mScenario) {
            case SCENARIO_SHARING:
            default:
                mShareGroupAdapter =
                        new PopupFromBottomMoreThanShareListAdapter(PopupFromBottomMoreThanShareItem.generateShareItemsListInNewsActivityMore(), this);
                mOtherGroupAdapter =
                        new PopupFromBottomMoreThanShareListAdapter(PopupFromBottomMoreThanShareItem.generateOtherItemsListInSharing(mCard, false), this);
                break;
            case SCENARIO_NEWS_SHARING:
                mShareGroupAdapter =
                        new PopupFromBottomMoreThanShareListAdapter(PopupFromBottomMoreThanShareItem.generateShareItemsListInNewsActivityMore(), this);
                boolean needScreenShot = false;
                //判断是否显示截图入口
                if (shareDataAdapter instanceof BaseCardShareDataAdapter) {
                    BaseCardShareDataAdapter itemCardShareDataAdapter = (BaseCardShareDataAdapter) shareDataAdapter;
                    if (itemCardShareDataAdapter.getCard() != null &&
                            itemCardShareDataAdapter.getCard() instanceof News &&
                            ((News) (itemCardShareDataAdapter.getCard())).mediaType == 0) {
                        needScreenShot = true;
                    }
                }
                mOtherGroupAdapter =
                        new PopupFromBottomMoreThanShareListAdapter(PopupFromBottomMoreThanShareItem.generateOtherItemsListInSharing(mCard, needScreenShot), this);
                break;

            //长截图分享 不显示其他选项
            case SCENARIO_NEWS_LONG_SCREENSHOT_SHARING:
                mShareGroupAdapter =
                        new PopupFromBottomMoreThanShareListAdapter(PopupFromBottomMoreThanShareItem.generateShareItemsList(), this);
                mOtherGroupAdapter = null;
                break;

            // These four scenarios all show the context-words share list and no second row.
            case SCENARIO_SHARE_AUTHOR_CARD:
            case SCENARIO_SHARE_VIDEO_PICTURE:
            case SCENARIO_SHARE_PICTURE:
            case SCENARIO_CONTEXT_WORDS:
                mShareGroupAdapter =
                        new PopupFromBottomMoreThanShareListAdapter(PopupFromBottomMoreThanShareItem.generateShareItemsListInNewsActivityContextWords(), this);
                mOtherGroupAdapter = null;
                break;
            case SCENARIO_WEB_VIEW:
                mShareGroupAdapter =
                        new PopupFromBottomMoreThanShareListAdapter(PopupFromBottomMoreThanShareItem.generateShareItemsListInNewsActivityMore(), this);
                mOtherGroupAdapter =
                        new PopupFromBottomMoreThanShareListAdapter(PopupFromBottomMoreThanShareItem.generateOtherItemsListInWebView(), this);
                break;
            case SCENARIO_WEB_VIEW_REFRESH_ONLY:
                mShareGroupAdapter =
                        new PopupFromBottomMoreThanShareListAdapter(PopupFromBottomMoreThanShareItem.generateRefreshItemsListInWebView(), this);
                mOtherGroupAdapter = null;
                break;
            case SCENARIO_VIDEO_IN_LIST:
                // The share row is left out when the card disables sharing; a null card still gets
                // the row. The second row is built in either case, even with a null card.
                if (mCard == null || !mCard.disableShare()) {
                    mShareGroupAdapter =
                            new PopupFromBottomMoreThanShareListAdapter(PopupFromBottomMoreThanShareItem.generateShareItemsList(), this);
                }
                mOtherGroupAdapter =
                        new PopupFromBottomMoreThanShareListAdapter(PopupFromBottomMoreThanShareItem.generateOtherItemsList(mCard), this);
                break;

            case SCENARIO_MORE_NEWS_ACTIVITY:
                if (mCard == null || !mCard.disableShare()) {
                    mShareGroupAdapter =
                            new PopupFromBottomMoreThanShareListAdapter(PopupFromBottomMoreThanShareItem.generateShareItemsListInNewsActivityMore(), this);
                }
                mOtherGroupAdapter =
                        new PopupFromBottomMoreThanShareListAdapter(
                                PopupFromBottomMoreThanShareItem.generateOtherItemsListInNewsActivityMore(mCard, !NightModeConfig.getInstance().getNightMode()), this);
                break;
            case SCENARIO_WORLD_CUP:
                mShareGroupAdapter =
                        new PopupFromBottomMoreThanShareListAdapter(PopupFromBottomMoreThanShareItem.generateShareItemsListForWorldCup(), this);
                mOtherGroupAdapter = null;
                break;
            // The audio card's item list goes into the top row; mOtherGroupAdapter is not assigned
            // here, so it stays null from its declaration and the second row is hidden.
            case SCENARIO_XIMA:
                mShareGroupAdapter =
                        new PopupFromBottomMoreThanShareListAdapter(
                                PopupFromBottomMoreThanShareItem.generateOtherItemsListInNewsActivityMoreForXimaAudioCard(!NightModeConfig.getInstance().getNightMode()), this);
                break;
            case SCENARIO_XIMA_NEW:
                mShareGroupAdapter =
                        new PopupFromBottomMoreThanShareListAdapter(PopupFromBottomMoreThanShareItem.generateShareItemsListForXima(), this);
                mOtherGroupAdapter = null;
                break;
            // The last case, so it needs no break. It builds the second row from mProfileInfo
            // instead of mCard.
            case SCENARIO_AUTHOR_CARD:
                mShareGroupAdapter =
                        new PopupFromBottomMoreThanShareListAdapter(PopupFromBottomMoreThanShareItem.generateShareItemsListInNewsActivityMore(), this);
                mOtherGroupAdapter =
                        new PopupFromBottomMoreThanShareListAdapter(PopupFromBottomMoreThanShareItem.generateOtherItemsListInSharing(mProfileInfo, false), this);
        }

        // With no share adapter, the spacing view takes the row's place; otherwise the spacing
        // view is hidden and the row shown.
        if (mShareGroupAdapter == null) {
            shareListRecyclerView.setVisibility(View.GONE);
            spacing.setVisibility(View.VISIBLE);
        } else {
            spacing.setVisibility(View.GONE);
            shareListRecyclerView.setVisibility(View.VISIBLE);
            shareListRecyclerView.setAdapter(mShareGroupAdapter);
        }

        // The second row is only hidden here; when it has an adapter, its visibility stays as the
        // layout sets it.
        if (mOtherGroupAdapter == null) {
            mOtherListRecyclerView.setVisibility(View.GONE);
        } else {
            mOtherListRecyclerView.setAdapter(mOtherGroupAdapter);
        }

        // On each night-mode broadcast the theme is reapplied to the whole sheet without
        // animation; onDestroyView unregisters this receiver.
        nightModeReceiver = NMAssistBroadcastUtil.registerNMAssistBroadcast(getActivity(), new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                NightModeUtil.applyThemeAnim(root, getActivity().getTheme(), false);
            }
        });

        // The close button dismisses the sheet; the font-setting branch relabels the same button.
        view.findViewById(R.id.finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The mask is given the content's measured height at the screen width, so it covers
        // exactly the area the container needs.
        int hh = getViewHeight(view.findViewById(R.id.container));
        FrameLayout.LayoutParams mh = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, hh);
        root.findViewById(R.id.mask).setLayoutParams(mh);
    }

    /**
     * Root of the inflated layout, set in onViewCreated.
     */
    private View root;

    @Override
    public void doWhat(int doItemActionCommand) {
        // Taps that arrive after the host activity has started finishing are ignored and leave
        // isCancel unchanged.
        if (ContextUtil.isActivityFinish(getContext())) {
            return;
        }
        // Cleared before any branch runs, including those that keep the sheet open (dislike, abuse
        // report, font, day/night, unknown), so a later dismiss files no cancel report.
        isCancel = false;
        int promptRes;
        switch (doItemActionCommand) {
            case PopupFromBottomMoreThanShareItem.COMMAND_SHARE_WECHAT: //分享到微信
                share(ShareItem.WECHAT);
                dismiss();
                return;
            case PopupFromBottomMoreThanShareItem.COMMAND_SHARE_WECHAT_FRIENDS: //分享到微信朋友圈
                share(ShareItem.MOMENTS);
                dismiss();
                return;
            case PopupFromBottomMoreThanShareItem.COMMAND_SHARE_QQ: //分享到QQ
                share(ShareItem.QQ);
                dismiss();
                return;
            case PopupFromBottomMoreThanShareItem.COMMAND_SHARE_QQ_ZONE: //分享到QQ空间
                share(ShareItem.QQ_ZONE);
                dismiss();
                return;
            case PopupFromBottomMoreThanShareItem.COMMAND_SHARE_SINA_WEIBO: //分享到新浪微博
                share(ShareItem.WEIBO);
                dismiss();
                return;
            case PopupFromBottomMoreThanShareItem.COMMAND_SHARE_DINGDING: {
                //分享到钉钉
                share(ShareItem.DINGDING);
                dismiss();
                return;
            }
            case PopupFromBottomMoreThanShareItem.COMMAND_SHARE_XINMEITONG:
                share(ShareItem.XINMEITONG);
                dismiss();
                return;
            case PopupFromBottomMoreThanShareItem.COMMAND_SHARE_MAIL: //email
                share(ShareItem.MAIL);
                dismiss();
                return;
            case PopupFromBottomMoreThanShareItem.COMMAND_SHARE_MSG: //sms
                share(ShareItem.SMS);
                dismiss();
                return;
            case PopupFromBottomMoreThanShareItem.COMMAND_SHARE_COPY_LINK: //拷贝链接
                share(ShareItem.SHARE_COPY_URL_TO_CLIPBOARD);
                dismiss();
                return;
            case PopupFromBottomMoreThanShareItem.COMMAND_SHARE_SAVE_IMAGE: //保存图片
                share(ShareItem.SAVE);
                dismiss();
                return;
            // Favorite and unfavorite are passed to the Host with the same command value and then
            // close the sheet; with no Host set, they only close it.
            case PopupFromBottomMoreThanShareItem.COMMAND_FAVORITE:
            case PopupFromBottomMoreThanShareItem.COMMAND_FAVORITE_CANCEL:
                if (mItemProcessor != null) {
                    mItemProcessor.doCommand(doItemActionCommand);
                }
                dismiss();
                return;
            // Dislike and abuse report leave the sheet open; it closes only when the feedback
            // screen returns RESULT_OK.
            case PopupFromBottomMoreThanShareItem.COMMAND_DISLIKE:
                noInterestReport(null);
                return;
            case PopupFromBottomMoreThanShareItem.COMMAND_ABUSE_REPORT:
                detailReport(null);
                return;
            // Same action as COMMAND_SHARE_COPY_LINK.
            case PopupFromBottomMoreThanShareItem.COMMAND_COPY_LINK:
                share(ShareItem.SHARE_COPY_URL_TO_CLIPBOARD);
                dismiss();
                return;
            case PopupFromBottomMoreThanShareItem.COMMAND_FONT_SETTING: //字体大小
                //切换字号
                mFontChangeArea.setVisibility(View.VISIBLE);
                mMainAreaRoot.setVisibility(View.GONE);


                // Every level picked in the selector goes through fontProcess, which applies and
                // saves it.
                TextSizeSelector textSizeSelector = (TextSizeSelector) mFontChangeArea.findViewById(R.id.textSizeSelector);

                textSizeSelector.setOnTextSizeLeveClickListener(new TextSizeSelector.Leve() {

                    @Override
                    public void textSizeLeve(int textsize) {
                        fontProcess(textsize);
                    }
                });

                ((TextView) (root.findViewById(R.id.finish))).setText("完成");

                // fontProcess is called before mCurrentFontSize is set. On the first opening the
                // field is still -100, so the call returns at the negative check and writes
                // nothing. Setting the field afterwards lets later taps apply: with a current
                // level of 2 the field becomes 2, and tapping 3 then saves and broadcasts 3.
                final int fontsize = FontUtil.getFontSize();
                fontProcess(fontsize);
                mCurrentFontSize = fontsize;
                return;
            // Day/night mode does nothing here and leaves the sheet open.
            case PopupFromBottomMoreThanShareItem.COMMAND_DAY_NIGHT_MODE:
                return;
            // Refresh is passed to the Host as COMMAND_REFRESH and the sheet closes.
            case PopupFromBottomMoreThanShareItem.COMMAND_REFRESH:
                if (mItemProcessor != null) {
                    mItemProcessor.doCommand(PopupFromBottomMoreThanShareItem.COMMAND_REFRESH);
                }
                dismiss();
                return;
            // Works only with a card-based adapter, otherwise the tap does nothing. The share URL
            // falls back to the card's url when its id is empty; otherwise it is built from the id
            // and title_sn. The sheet is dismissed before the screenshot fragment is shown on the
            // activity's fragment manager.
            case PopupFromBottomMoreThanShareItem.COMMAND_CREATE_LONG_SCREEN_SHOT: //长截图分享
                if (shareDataAdapter instanceof BaseCardShareDataAdapter) {
                    dismiss();
                    BaseCardShareDataAdapter adapter = (BaseCardShareDataAdapter) shareDataAdapter;
                    String url;
                    if (TextUtils.isEmpty(adapter.getCard().id)) {
                        url = adapter.getCard().url;
                    } else {
                        url = ShareUtil.buildDocShareUrl(adapter.getCard().id, adapter.getCard().title_sn);
                    }
                    LongShortCutFragment longShortCutFragment = LongShortCutFragment.newInstance(adapter.getCard().title, url);
                    longShortCutFragment.show(getActivity().getSupportFragmentManager(), null);
                }
                return;
            // The poster event is reported with the card id before the permission check, so it is
            // counted even when the permission is missing; this branch needs mCard to be non-null.
            case PopupFromBottomMoreThanShareItem.COMMAND_VIDEO_PICTURE:
                dismiss();
                new Report.Builder(801).docId(mCard.id).
                        actionId("poster").
                        submit();
                if (!PermissionUtil.hasPermissionGroup(Manifest.permission.READ_EXTERNAL_STORAGE)) {//判断读磁盘权限（和写磁盘权限属于一组）
                    promptRes = R.string.share_pic_failed;
                    break;
                }
                VideoShareFragment.shareAction(getActivity(), mCard);
                return;
            // Same order as the poster branch, but the report carries no doc id and the prompt
            // asks the user to turn on storage permission.
            case PopupFromBottomMoreThanShareItem.COMMAND_SHARED_AUTHOR:
                dismiss();
                new Report.Builder(801).
                        actionId("business_card").submit();
                if (!PermissionUtil.hasPermissionGroup(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    promptRes = R.string.user_need_turn_on_storage_permission;
                    break;
                }
                AuthorShareFragment.shareAction1(getActivity(),
                        this.mProfileInfo, this.mProfileInfoFans);
                return;
            // Every branch returns except the two permission failures, which break with promptRes
            // set, so the toast after the switch appears only for them.
            default:
                return;
        }

        //没有读磁盘权限时提示
        CustomizedToastUtil.showPrompt(promptRes, false);
    }

    /**
     * The Host receives favorite, unfavorite, refresh, and command 32 after a successful dislike;
     * until this is called those commands are dropped.
     */
    public void setItemProcessor(ShareFragment.Host processor) {
        this.mItemProcessor = processor;
    }

    /**
     * Completion listener for the fetch started in initData; it only affects shares tapped after
     * it runs.
     */
    private final BaseTaskListener mBaseTaskListener = new BaseTaskListener() {

        @Override
        public void onCancel() {
        }

        @Override
        public void onAllFinish(BaseTask baseTask) {
            final FetchShareInfoApi2 api2 = (FetchShareInfoApi2) baseTask;
            // The adapter is replaced only when both the request result and the API result report
            // success; otherwise the argument adapter stays in use.
            if (api2.getResult().isSuccessful() && api2.getAPIResult().isSuccessful()) {
                shareDataAdapter = api2.getShareDataAdapter();
            }
        }

    };

    /**
     * Opens the abuse-report screen for mCard and watches for its result through the host
     * activity, then reports event 3065 on page 29. mCard must be non-null, and the activity must
     * implement IOnActivityResultSender or the cast fails.
     */
    private void detailReport(View v) {
        Intent intent = new Intent(activity, DocFeedbackActivity.class);
        intent.putExtra("docid", mCard.id);
        intent.putExtra("channelid", mChannelId);
        intent.putExtra("feedback_at_bottom", true);
        intent.putExtra("From", from);

        Bundle bundle = new Bundle();
        bundle.putSerializable("card", mCard);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, REQUEST_FEEDBACK);

        // The receiver is set after the launch and removes itself on the first result it sees,
        // whatever the request code. For other codes it returns false.
        final IOnActivityResultSender sender = (IOnActivityResultSender) activity;
        sender.setReceiver(new IOnActivityResultReceiver() {
            @Override
            public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                sender.setReceiver(null);
                if (requestCode == REQUEST_FEEDBACK) {
                    if (resultCode == Activity.RESULT_OK) {
                        dismiss();
                    }
                    return true;
                }
                return false;
            }
        });

        Report.Builder builder = new Report.Builder(3065);
        builder.page(29).
                docId(mCard.id);
        builder.submit();
        ReportProxy.logEvent(null, "clickDislikeInDoc");
    }

    /**
     * Opens the dislike screen for mCard, watches for its result the same way as detailReport, and
     * reports event 3054 on page 29.
     */
    private void noInterestReport(View v) {
        Intent intent = new Intent(activity, DislikeActivity.class);
        intent.putExtra("docid", mCard.id);
        intent.putExtra("channelid", mChannelId);
        intent.putExtra("source_type", srcType);
        intent.putExtra("feedback_at_bottom", true);
        // For a card with profile info, the delete flag is true when AccountUtils.isMine matches
        // that profile's utk; for other cards it comes from the isMyProfile argument.
        if (mCard instanceof IProfileInfo) {
            intent.putExtra("need_delete_card_from_repo", AccountUtils.isMine(((IProfileInfo) mCard).getProfileInfo().utk));
        } else {
            intent.putExtra("need_delete_card_from_repo", this.isMyProfile);
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("card", mCard);
        intent.putExtras(bundle);

        activity.startActivityForResult(intent, REQUEST_FEEDBACK);
        final IOnActivityResultSender sender = (IOnActivityResultSender) activity;
        sender.setReceiver(new IOnActivityResultReceiver() {
            @Override
            public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                sender.setReceiver(null);
                if (requestCode == REQUEST_FEEDBACK) {
                    if (resultCode == Activity.RESULT_OK) {
                        //如果有视频在播放，退出界面时关闭；没播放时不处理
                        dismiss();

                        // After the sheet closes, the Host is told with command 32 so it can react
                        // to the dislike.
                        if (mItemProcessor != null) {
                            mItemProcessor.doCommand(32);
                        }

                        // Without the release flag, nothing more is done after notifying the Host.
                        if (!mNeedReleaseVideo) {
                            return true;
                        }

                        // Playback is stopped by default. Only a VideoLiveCard with a non-empty
                        // URL that is not the video now playing skips the stop.
                        boolean needStopVideoPlaying = true;
                        if (mCard instanceof VideoLiveCard) {
                            String currentCardUrl = ((VideoLiveCard) mCard).videoUrl;
                            if (!TextUtils.isEmpty(currentCardUrl)) {
                                if (!VideoManager.getInstance().isVideoDocPlaying(currentCardUrl, true)) {
                                    //不属于正在播放的视频，则不处理
                                    needStopVideoPlaying = false;
                                }
                            }
                        }

                        if (needStopVideoPlaying) {
                            // Release runs 500 ms later on a Handler bound to the current thread's
                            // looper.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    VideoManager.getInstance().hideAndReleaseVideoView();
                                }
                            }, 500);
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        Report.Builder builder = new Report.Builder(3054);
        builder.page(29).
                docId(mCard.id);
        builder.submit();
        ReportProxy.logEvent(null, "clickDislikeInDoc");
    }

    /**
     * Callback the host supplies to handle commands the sheet cannot carry out itself.
     */
    public interface Host {
        void doCommand(int doItemActionCommand);
    }

    @Override
    public void onAttach(Context context) {
        activity = (Activity) context;
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        NMAssistBroadcastUtil.unregisterNMAssistBroadcast(getActivity(), nightModeReceiver);
        nightModeReceiver = null;
        super.onDestroyView();
    }

    /**
     * Returns at once without arguments, leaving the defaults: scenario 0, video release on,
     * isMyProfile true and 0 fans rather than -1. Otherwise it fills the fields, takes the shared
     * ad from a NewsActivity host, and starts a share-info fetch for channel or group adapters.
     */
    private void initData() {
        Bundle extra = getArguments();
        if (extra == null) {
            return;
        }
        // Missing int keys read as 0, so a missing scenario is SCENARIO_SHARING and a missing
        // srcType is 0.
        srcType = extra.getInt(KEY_SRC_TYPE);
        actionSrc = extra.getString(KEY_ACTION_SRC);
        cardType = extra.getInt(KEY_CARD_TYPE, 0);
        skipReport = extra.getBoolean(KEY_SKIP_REPORT, false);
        shareDataAdapter = (IShareDataAdapter) extra.getSerializable(KEY_SHARE_DATA_ADAPTER);
        from = extra.getString(FROM, "");

        mCard = (Card) extra.getSerializable(KEY_CARD);
        mProfileInfo = (ProfileUserItem) extra.getSerializable(KEY_PROFILE_INFO);
        mProfileInfoFans = extra.getInt(KEY_PROFILE_INFO_FANS, -1);
        mChannelId = extra.getString(KEY_CHANNELID);

        mScenario = extra.getInt(KEY_SCENARIO);
        mNeedReleaseVideo = extra.getBoolean(KEY_RELEASE_VIDEO, true);
        isMyProfile = extra.getBoolean(KEY_IS_MY_PROFILE, true);
        // The ad is picked up only when the host is a NewsActivity; otherwise adCard stays null
        // and showAd leaves the ad area as laid out.
        if (activity instanceof NewsActivity) {
            adCard = ((HipuBasedCommentActivity) activity).mShardAd;
        }

        FetchShareInfoApi2 api2 = null;
        // A channel adapter fetches with type 1 and a group adapter with type 0; any other adapter
        // starts no fetch.
        if (shareDataAdapter instanceof ChannelShareDataAdapter) {
            api2 = new FetchShareInfoApi2(mBaseTaskListener, 1, shareDataAdapter);
        } else if (shareDataAdapter instanceof GroupShareDataAdapter) {
            api2 = new FetchShareInfoApi2(mBaseTaskListener, 0, shareDataAdapter);
        }
        if (api2 != null) {
            api2.dispatch();
        }
    }

    /**
     * Null until setItemProcessor is called; every use checks it first.
     */
    private Host mItemProcessor;
    private AdvertisementCard adCard;
    private FrameLayout vAdArea;
    private YdNetworkImageView vAdImage;
    private TextView vAdTag;
    private ViewGroup mMainAreaRoot;
    RecyclerView mOtherListRecyclerView;
    private ViewGroup mFontChangeArea;
    private BroadcastReceiver nightModeReceiver;

    /**
     * With no ad card the area stays as laid out. Otherwise the image loads, a view event is
     * reported each time the view is built, and the tag is hidden for noAdTag ads or shown with
     * the ad's text.
     */
    private void showAd() {
        if (adCard == null) {
            return;
        }
        vAdArea.setVisibility(View.VISIBLE);
        vAdImage.setImageUrl(adCard.getImageUrl(), 0, true);
        AdvertisementUtil.reportViewEvent(adCard);
        if (adCard.noAdTag) {
            vAdTag.setVisibility(View.GONE);
        } else {
            vAdTag.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(adCard.adTag)) {
                // Color.parseColor throws on a string it cannot parse, so flagColor must be in a
                // form such as "#RRGGBB".
                if (!TextUtils.isEmpty(adCard.flagColor)) {
                    vAdTag.setTextColor(Color.parseColor(adCard.flagColor));
                }
                // When adTag is empty the tag stays visible with the layout's own text and color.
                vAdTag.setText(adCard.adTag);
            }
        }
    }


    /**
     * Steps: an optional pick-word event; an offline check that stops everything with a toast;
     * extra work for some targets; a hand-off to YdShare when the target maps to a social medium;
     * statistics; recording the destination; the read-doc report; and finally dismissing the
     * sheet.
     */
    protected void share(ShareItem shareItem) {
        if (SCENARIO_CONTEXT_WORDS == mScenario && !TextUtils.isEmpty(destination)) {
            ReportProxy.logEvent(getActivity(), "sharePickWord");
        }

        // When offline, nothing is shared or reported and the sheet is left for the caller to
        // dismiss.
        if (!NetworkUtil.isNetworkAvailable()) {
            CustomizedToastUtil.showPrompt(R.string.network_disconnected, false);
            return;
        }

        switch (shareItem) {
            case WEIBO:
                // Util.equal compares the two values and also accepts nulls, so a null channel id
                // just takes the edit-screen path.
                if (Util.equal(mChannelId, RECOMMEND_TO_FRIEND)) {
                    shareSinaweibo();
                } else {
                    Intent i = new Intent(activity, WeiboEditActivity.class);
                    i.putExtra("target", 0);
                    i.putExtra("shareData", shareDataAdapter);
                    activity.startActivity(i);
                }
                // The slide transition and reportShareDoc run on both Weibo paths.
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.stay);

                reportShareDoc();
                break;
            case SAVE:
                // A non-image adapter leaves path null and passes it on as is. An empty return
                // from saveImage is shown as storage not ready; otherwise the saved location goes
                // into the success message.
                skipReport = false;
                String path = null;
                if (shareDataAdapter instanceof ImageShareDataAdapter) {
                    ImageShareDataAdapter itemImageShareDataAdapter = (ImageShareDataAdapter) shareDataAdapter;
                    path = itemImageShareDataAdapter.getImagePath();
                }

                String ret = FileUtil.saveImage(activity, path);
                if (TextUtils.isEmpty(ret)) {
                    CustomizedToastUtil.showPrompt(R.string.sdcard_not_ready, false);
                    break;
                }
                CustomizedToastUtil.showPrompt(activity.getString(R.string.save_image_finish, ret), true);
                break;
            case SHARE_COPY_URL_TO_CLIPBOARD:
                skipReport = false;
                break;
            default:
                break;
        }

        // Targets with no social-medium mapping skip the YdShare hand-off but still get the
        // statistics and read-doc reports below.
        YdSocialMedia socialMedia = shareItem.convert2YdSocialMedia();
        if (socialMedia != null) {
            OnShareListener listener = null;
            // A web ad adapter gets an extra listener that receives every callback along with the
            // caller's listener.
            if (shareDataAdapter instanceof WebAdShareDataAdapter) {
                listener = new WebAdShareListener(socialMedia, (WebAdShareDataAdapter) shareDataAdapter);
            }
            final OnShareListener tmpListener = listener;
            // The anonymous listener passes each callback to innerShareListener and then to the
            // web ad listener, whichever is present. onStart also reports the share through
            // reportShareDoc.
            YdShare.getInstance().share(activity, shareDataAdapter, socialMedia,
                    new DefaultShareListener(activity, shareDataAdapter, socialMedia, shareDataAdapter instanceof ChannelShareDataAdapter, new OnShareListener() {
                        @Override
                        public void onStart(YdSocialMedia media) {
                            if (innerShareListener != null) {
                                innerShareListener.onStart(media);
                            }
                            if (tmpListener != null) {
                                tmpListener.onStart(media);
                            }
                            reportShareDoc();
                        }

                        @Override
                        public void onSuccess(YdSocialMedia media, @Nullable String defaultSuccessMessage) {
                            if (innerShareListener != null) {
                                innerShareListener.onSuccess(media, defaultSuccessMessage);
                            }
                            if (tmpListener != null) {
                                tmpListener.onSuccess(media, defaultSuccessMessage);
                            }
                        }

                        @Override
                        public void onError(YdSocialMedia media, int error, @Nullable String message) {
                            if (innerShareListener != null) {
                                innerShareListener.onError(media, error, message);
                            }
                            if (tmpListener != null) {
                                tmpListener.onError(media, error, message);
                            }
                        }

                        @Override
                        public void onCancel(YdSocialMedia media) {
                            if (innerShareListener != null) {
                                innerShareListener.onCancel(media);
                            }
                            if (tmpListener != null) {
                                tmpListener.onCancel(media);
                            }
                        }
                    }));
        }


        // 添加统计
        if (!skipReport && activity instanceof HipuBaseAppCompatActivity
                && shareDataAdapter instanceof IShareReport) {
            // A page of 0 from the adapter falls back to the activity's page id, which requires
            // the activity to implement ReportPage.
            int page = ((IShareReport) shareDataAdapter).getPage();
            if (page == 0) {
                page = ((ReportPage) activity).getPageEnumId();
            }
            // The first matching adapter type chooses the event form: channel, vine with the
            // Reboot flag, doc id and channel, audio with its id, card of type hot_tracking with
            // its doc id, or a generic event.
            if (shareDataAdapter instanceof ChannelShareDataAdapter) {
                YdReportHelper.reportShareEvent((IShareReport) shareDataAdapter, shareItem.convert2SocialMedia(),
                        page, cardType);
            } else if (shareDataAdapter instanceof VineShareDataAdapter) {
                Report.Builder builder = new Report.Builder(((IShareReport) shareDataAdapter).getActionMethod());
                builder.page(page).card(cardType).
                        socialMedia(shareItem.convert2SocialMedia()).
                        extraParams("Reboot", ((VineShareDataAdapter) shareDataAdapter).fromDiscover());
                if (((BaseCardShareDataAdapter) shareDataAdapter).getCard() != null) {
                    builder.docId(((BaseCardShareDataAdapter) shareDataAdapter).getCard().id);
                }
                Channel channel = ((IShareReport) shareDataAdapter).getChannel();
                if (channel != null) {
                    builder.channelFromId(channel.fromId).channelName(channel.name);
                }
                builder.submit();
            } else if (shareDataAdapter instanceof XimaAudioCardShareDataAdapter) {
                YdReportHelper.reportShareAudioEvent(((IShareReport) shareDataAdapter).getActionMethod(),
                        shareItem.convert2SocialMedia(), page, cardType, ((XimaAudioCardShareDataAdapter) shareDataAdapter).getId());
            } else if (shareDataAdapter instanceof BaseCardShareDataAdapter && TextUtils.equals(((BaseCardShareDataAdapter) shareDataAdapter).getCard().cType, "hot_tracking")) {
                new Report.Builder(((IShareReport) shareDataAdapter).getActionMethod()).socialMedia(shareItem.convert2SocialMedia()).page(page)
                        .card(cardType).docId(((BaseCardShareDataAdapter) shareDataAdapter).getCard().id).submit();
            } else {
                YdReportHelper.reportShareEvent(((IShareReport) shareDataAdapter).getActionMethod(), shareItem.convert2SocialMedia(),
                        page, cardType);
            }
        }

        // Recorded before the read-doc reports so they carry this target's name.
        destination = shareItem.getName();

        // Card adapters report with title_sn and impId, or with 0 and an empty id when there is no
        // card. Group adapters report only when they are interest groups. Other adapters that are
        // neither channel nor yidianhao report as a doc. Everything else reports as a channel. A
        // single request is dispatched.
        if (shareDataAdapter instanceof IShareReport) {
            ReadDocReportApi api = new ReadDocReportApi(null);
            if (shareDataAdapter instanceof BaseCardShareDataAdapter) {
                Card card = ((BaseCardShareDataAdapter) shareDataAdapter).getCard();
                int title_sn = 0;
                if (card != null) {
                    title_sn = card.title_sn;
                }
                api.reportShareDoc((IShareReport) shareDataAdapter, srcType, actionSrc, destination, title_sn);

                String interestId = "";
                if (card != null) {
                    interestId = card.impId;
                }
                ShareOnlineReportUtil.reportShareDoc((IShareReport) shareDataAdapter, interestId, srcType, actionSrc, destination);
            } else if (shareDataAdapter instanceof GroupShareDataAdapter) {
                if (((GroupShareDataAdapter) shareDataAdapter).isInterest()) {
                    api.reportShareInterest((IShareReport) shareDataAdapter, srcType, actionSrc, destination);
                }
            } else if (!(shareDataAdapter instanceof ChannelShareDataAdapter)
                    && !((IShareReport) shareDataAdapter).isYidianhao()) {
                api.reportShareDoc((IShareReport) shareDataAdapter, srcType, actionSrc, destination);

                ShareOnlineReportUtil.reportShareDoc((IShareReport) shareDataAdapter, "", srcType, actionSrc, destination);
            } else {
                api.reportShareChannel((IShareReport) shareDataAdapter, srcType, actionSrc, destination);
            }
            api.dispatch();
        }
        // Closes the sheet after every share that got past the network check.
        dismiss();
    }

    /**
     * Sends a share count for card-based adapters. It uses card.docid and falls back to card.id,
     * and sends nothing when both are empty or there is no card. The result and any error are
     * ignored.
     */
    private void reportShareDoc() {
        if (shareDataAdapter instanceof BaseCardShareDataAdapter) {
            Card card = ((BaseCardShareDataAdapter) shareDataAdapter).getCard();
            String docid = null;
            if (card != null) {
                docid = card.docid;
                if (TextUtils.isEmpty(docid)) {
                    docid = card.id;
                }
            }
            if (TextUtils.isEmpty(docid)) {
                return;
            }

            ApiGenerator.createApi(ShareApi.class)
                    .shareReport(docid)
                    .compose(ApiDispatcher.<JSONObject>applyObserveOnMainThreadWithDefaultRetry(null))
                    .subscribe(new Consumer<JSONObject>() {
                        @Override
                        public void accept(JSONObject result) {
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                        }
                    });
        }
    }

    /**
     * Copies the item list so the removal does not change the source list; XINMEITONG is offered
     * only for card-based adapters.
     */
    protected List<ShareItem> genShareItems() {
        List<ShareItem> ret = new ArrayList<>(ShareItem.getShareItems());
        if (!(shareDataAdapter instanceof BaseCardShareDataAdapter)) {
            ret.remove(ShareItem.XINMEITONG);
        }
        return ret;
    }

    /**
     * -100 marks no current level, which makes fontProcess ignore calls until the font-setting
     * branch stores the real level.
     */
    private int mCurrentFontSize = -100;//字号

    /**
     * Does nothing when the level is unchanged or no level is known yet. Otherwise it sets the
     * font, saves it under "font_size", sends a local broadcast so open screens update at once,
     * and records the new level.
     */
    void fontProcess(int fontlevel) {
        int lvl = fontlevel;

        if (mCurrentFontSize == lvl) {
            return;
        }
        if (mCurrentFontSize < 0) {
            return;
        }
        FontUtil.setFontSize(lvl);

        SettingsUtil.writeInt("font_size", lvl);

        // 立即生效
        Intent intent = new Intent();
        intent.setAction("com.hipu.wellatro.news_activity.font_size_changed");
        LocalBroadcastManager.getInstance(ContextUtil.getContext()).sendBroadcast(intent);

        mCurrentFontSize = lvl;
    }

    /**
     * Measures a view not yet laid out: its width is capped at the screen width and its height is
     * left free, so it reports its natural height.
     */
    public static int getViewHeight(View v) {
        WindowManager wm = (WindowManager) v.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int width = point.x;

        // With a 1080 px wide screen the view may use up to 1080 px, and the 0 in the height spec
        // is ignored because the mode is UNSPECIFIED.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(widthMeasureSpec, heightMeasureSpec);
        return v.getMeasuredHeight();
    }

    /**
     * Without a bound Weibo account it runs the binding flow, which calls this method again on
     * success. With one, it shares the app message plus the download URL and the configured image.
     */
    private void shareSinaweibo() {
        if (!HipuAccountUtil.isSinaWeiboBind()) {
            bindSinaWeibo(); // 绑定后，分享到微博
            return;
        }
        String shareContent = ResourceUtil.getString(R.string.share_app_message);
        YdShareConfiguration configuration = YdShare.getInstance().getConfiguration();
        if (HipuAccountUtil.isSinaWeiboBind()) {
            YdShare.getInstance().share(activity,
                    new SinaWeiboShareData.Builder(HipuAccountUtil.getSinaWeiboToken(), YdShareDataType.DEFAULT).summary(shareContent + configuration.getDownloadUrl()).imageUrl(configuration.getShareImageUrl()).build(), YdSocialMedia.SINA_WEIBO, new DefaultShareListener(activity, null, YdSocialMedia.SINA_WEIBO, false, null));
        }
    }

    /**
     * Login is required along with binding when the account is a guest and the app is not the
     * ZiXun build.
     */
    private void bindSinaWeibo() {
        HipuAccount hipuAcc = ApiServiceManager.get(AccountApiService.class).getAccount();
        final boolean shouldLogin = !AppInfoUtil.isZiXunVersion() && hipuAcc.isGuestAccount();
        ApiServiceManager.get(AccountApiService.class).bindSinaWeibo(activity, shouldLogin,
                new LoginFinishListenerWrapper() {
                    @Override
                    public void onLoginSuccess(AccountChangeInfo accountChangeInfo) {
                        // After a login during binding, the account change is broadcast and the
                        // activity's result is set to RESULT_OK with accountChanged, so its caller
                        // can see the change.
                        if (shouldLogin) {
                            ApiServiceManager.get(AccountApiService.class).notifyAccountChange(accountChangeInfo);
                            Intent data = new Intent();
                            data.putExtra("accountChanged", true);
                            ShareFragment.this.activity.setResult(Activity.RESULT_OK, data);
                        }
                        // Retries the share now that the account is bound.
                        shareSinaweibo();
                    }

                    @Override
                    public void onLoginFail(int failEvent, String failReason) {
                        CustomizedToastUtil.showPrompt(R.string.bind_weibo_failed, false);
                    }
                });
    }

    /**
     * The cancel report is sent with an empty destination only when the sheet closes without a
     * handled tap; the cast needs the adapter to implement IShareReport or be null.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        //点返回键或Dialog外部，完全消失时，分享cancel回调
        if (isCancel == true) {
            String interestId = "";
            if (shareDataAdapter instanceof BaseCardShareDataAdapter) {
                Card card = ((BaseCardShareDataAdapter) shareDataAdapter).getCard();
                if (card != null) {
                    interestId = card.impId;
                }
            }
            // 分享取消
            ShareOnlineReportUtil.reportShareDoc((IShareReport) shareDataAdapter, interestId, srcType, actionSrc, "");
        }
    }

    /**
     * Caller's share listener from newInstance; it gets every callback through the wrapper built
     * in share.
     */
    private OnShareListener innerShareListener;
}
