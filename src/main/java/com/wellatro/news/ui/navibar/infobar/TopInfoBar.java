/*
 * A deprecated header bar for the news feed that shows a group title icon, a rotating search hint
 * and optional search, scan and FM buttons. init reads a TopInfoBarDescription to decide which
 * parts exist; when it asks for no bar, the view hides and most public methods return early.
 * setGroup redraws the title icon and background and then calls setChannel, which shows the stored
 * hint for that channel and requests recommended channels. A successful fetch starts a handler
 * loop that writes channel names into the TextSwitcher every five seconds. EventBus registration
 * follows attach and detach, and delivers hint updates and skin changes.
 */
package com.wellatro.news.ui.navibar.infobar;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.skin.SkinConstantsUtil;
import com.wellatro.apidatasource.api.channel.ChannelApi;
import com.wellatro.apidatasource.api.channel.request.RecommendChannelQueryRequest;
import com.wellatro.apidatasource.api.channel.response.RecommendChannelResponse;
import com.wellatro.customwidgets.layout.ShimmerFrameLayout;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.listener.ApiListenerWrapper;
import com.wellatro.news.BuildConfig;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.Group;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.event.channel.ChannelSearchHintEvent;
import com.wellatro.news.event.doc.SkinLoaderEvent;
import com.wellatro.news.extensions.ximalaya.XimalayaTestActivity;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.opi.OpiTextSwitcher;
import com.wellatro.news.plugin.QrUtils;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.ui.search.SearchChannelActivity;
import com.wellatro.news.ui.skin.SkinLoaderManager;
import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.news.ui.skin.data.SkinTopInfoBarData;
import com.wellatro.news.util.ColorUtil;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.util.StringLengthUtil;
import com.wellatro.news.util.TouchDelegateUtil;
import com.wellatro.news.util.WeakHandler;
import com.wellatro.news.util.shortcuts.ShortcutsUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.util.INightMode;
import com.wellatro.nightmode.util.NightModeUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;

import io.reactivex.functions.Function;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@Deprecated
public class TopInfoBar extends LinearLayout implements INightMode, ITopInfoBar {
    /**
     * Sent as the position field of the recommend-channel request, so the server can tell which
     * slot is asking.
     */
    private static final String POSITION_TOP_INFO_BAR = "feed_head";
    private static final int DEFAULT_APP_ICON = R.drawable.list_logo_default;
    private static final int DEFAULT_BG_COLOR = R.color.top_search_bg;

    /**
     * An all-off description: passed to init, it hides the whole bar because needTopInfoBar is
     * false. Its background drawable still follows night mode, choosing between navi_bar_bg_nt and
     * panel_bg.
     */
    public static TopInfoBarDescription DEFAULT_TOPINFOBARDESCRIPTION = new TopInfoBarDescription() {
        @Override
        public boolean needTopInfoBar() {
            return false;
        }

        @Override
        public boolean needAppIcon() {
            return false;
        }

        @Override
        public boolean needSearchBar() {
            return false;
        }

        @Override
        public boolean needSmallSearchButton() {
            return false;
        }

        @Override
        public boolean usingDefaultBGColor() {
            return false;
        }

        @Override
        public Drawable getBGDrawable() {
            return ResourceUtil.getColorDrawable(NightModeConfig.getInstance().getNightMode() ? R.color.navi_bar_bg_nt : R.color.panel_bg);
        }

        @Override
        public boolean needScan() {
            return false;

        }

        @Override
        public boolean needFmNavi() {
            return false;
        }

    };

    /**
     * Message codes for MyHandler. LOOP shows the next hint and posts itself again, STOP removes
     * pending LOOP messages, and START resets the rotation and schedules the first LOOP.
     */
    private static final int MSG_LOOP = 0;
    private static final int MSG_STOP = 1;
    private static final int MSG_START = 2;
    /**
     * 5000 ms. It is used both for the first LOOP after START and for each LOOP's repost.
     */
    private static final int AUTO_PLAY_INTERVAL = 5 * 1000;
    /**
     * SharedPreferences file that maps a channel id to its last search hint.
     * ChannelSearchHintEvent writes it and getSearchHint reads it.
     */
    private static final String PREFERENCE_FILE = "channel_search_hint";
    /**
     * Longer recommend lists still rotate only through their first ten entries, through
     * getMaxChannelCount.
     */
    private static final int MAX_RECOMMEND_CHANNELS_COUNT = 10;
    /**
     * Static, so one shimmer budget is shared by every instance in the process. 0 means
     * allowShimmer has not yet started its clock.
     */
    private static volatile long mLastShimmerTs = 0;
    /**
     * Number of shimmers allowShimmer has granted. It stops granting once this reaches two.
     */
    public static int mShimmerCount = 0;
    private final boolean isShowingFM = true;
    private YdNetworkImageView mAppIcon;
    private ImageView mBtnSearch;
    private ImageView mScanButton;
    private ImageView mFmNaviButton;
    private TextSwitcher txvSearchInput;
    private View mSearchBoxContainer;
    /**
     * Filled by each successful recommend fetch after null and unnamed entries are removed. It
     * stays null until then, and LOOP leaves the text alone while it is null.
     */
    private List<Channel> mRecommendChannelList;
    private String mChannelId;
    /**
     * Placed between names when one hint holds several channels, and passed on to the search
     * screen. Each fetch replaces it with the server's separator.
     */
    private String mSeparatorSymbol = " | ";
    /**
     * Number of names per hint, and also how far the rotation moves on each tick. It comes from
     * the response's step_length.
     */
    private int mStepLength = 1;
    /**
     * Re-entry guard for changeGroupTopUI, separate from isChanging.
     */
    private boolean readyToChange = true;
    private SharedPreferences searchHintPreference;
    private ShimmerFrameLayout mShimmerViewContainer;
    private Group mGroup;
    /**
     * Bit set of night-mode attributes that are marked stable, kept by addStableAttrs and
     * clearStableAttrs.
     */
    private long mNightAttrMask;
    /**
     * Starts as the all-enabled description, so the needTopInfoBar check in an init call with a
     * null descriptor passes.
     */
    private TopInfoBarDescription mTopInfoBarDescription = sDumyTopInfoBarDescription;

    /**
     * Given the newly computed background each time changeGroupTopUI runs its body.
     */
    private GroupTopbarBgChangeListener mListener;
    /**
     * Set around the changeGroupTopUI call in setGroup, so that reaching setGroup again during
     * that call does not redraw a second time.
     */
    private boolean isChanging;
    /**
     * Shows the bar, the icon and the search bar, takes its background from the group color and
     * hides the small search, scan and FM buttons.
     */
    private static final TopInfoBarDescription sDumyTopInfoBarDescription = new TopInfoBarDescription() {
        @Override
        public Drawable getBGDrawable() {
            return ResourceUtil.getColorDrawable(DEFAULT_BG_COLOR);
        }

        @Override
        public boolean needScan() {
            return false;
        }

        @Override
        public boolean needFmNavi() {
            return false;
        }

        @Override
        public boolean usingDefaultBGColor() {
            return true;
        }

        @Override
        public boolean needSmallSearchButton() {
            return false;
        }

        @Override
        public boolean needTopInfoBar() {
            return true;
        }

        @Override
        public boolean needAppIcon() {
            return true;
        }

        @Override
        public boolean needSearchBar() {
            return true;
        }
    };

    public TopInfoBar(Context context) {
        super(context);
    }

    public TopInfoBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopInfoBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Hint currently shown by the rotation, or one set from outside. When non-empty, it is the
     * hint handed to search in place of the stored per-channel hint.
     */
    private String mCurrentHintString;
    /**
     * Drives the hint rotation. The view talks to it only through the three message codes, and the
     * handler keeps the rotation position itself.
     */
    private final Handler mSearchHintAutoPlayHandler = new MyHandler(this);

    /**
     * List size capped at ten: 14 channels give 10 and 3 give 3. The list must be non-null, which
     * the LOOP branch checks before calling.
     */
    public int getMaxChannelCount() {
        if (mRecommendChannelList.size() > MAX_RECOMMEND_CHANNELS_COUNT) {
            return MAX_RECOMMEND_CHANNELS_COUNT;
        }
        return mRecommendChannelList.size();
    }

    /**
     * A non-null descriptor replaces the held description, and a null one keeps it; the check then
     * reads the result. Later guarded methods then read whatever was stored here.
     */
    @Override
    public void init(TopInfoBarDescription descriptor) {
        if (descriptor != null) {
            mTopInfoBarDescription = descriptor;
        }
        if (!mTopInfoBarDescription.needTopInfoBar()) {
            setVisibility(GONE);
            return;
        }

        // These lookups search this view's children, so init has to run after the bar's layout is
        // inflated.
        mAppIcon = (YdNetworkImageView) findViewById(R.id.top_logo);
        mAppIcon.setDefaultImageResId(DEFAULT_APP_ICON);

        // The icon click opens a test screen only in debug builds; in release builds it does
        // nothing.
        mAppIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (BuildConfig.DEBUG) {
                    Intent intent = new Intent(getContext(), XimalayaTestActivity.class);
                    getContext().startActivity(intent);
                }
            }
        });

        mBtnSearch = (ImageView) findViewById(R.id.search_at_profile);
        expandClickArea(mBtnSearch);

        // The small button starts a search only when the current group fromId matches the video
        // group, ignoring case. Otherwise a click does nothing.
        if (mTopInfoBarDescription.needSmallSearchButton() && mBtnSearch != null) {
            mBtnSearch.setVisibility(VISIBLE);
            mBtnSearch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isVideoApp = Group.FROMID_VIDEO.equalsIgnoreCase(CommonBusinessModule.getInstance().currentGroupFromId);
                    if (isVideoApp) {
                        triggerSearchEvent("newsListTop");
                    }
                }
            });
        } else if (mBtnSearch != null) {
            mBtnSearch.setVisibility(GONE);
        }

        mScanButton = (ImageView) findViewById(R.id.scan);
        mFmNaviButton = (ImageView) findViewById(R.id.fm_navi);
        if (mTopInfoBarDescription.needFmNavi()) {
            mFmNaviButton.setVisibility(VISIBLE);
        } else {
            mFmNaviButton.setVisibility(GONE);
        }

        if (mTopInfoBarDescription.needFmNavi()) {

            mFmNaviButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs the click in two reporting channels before opening the FM channel.
                    ReportProxy.logEvent(null, "click_fm_in_topInfoBar");
                    new Report.Builder(801)
                            .page(17)
                            .card(1201).submit();
                    gotoFmChannel();
                }
            });
        }

        boolean needScan = mTopInfoBarDescription.needScan();
        mScanButton.setVisibility(needScan ? VISIBLE : GONE);

        if (needScan) {
            mScanButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context is cast to Activity here and in the FM and search launches, so
                    // the bar must be inflated with an Activity context.
                    QrUtils.startScan((Activity) getContext());
                }
            });
        }

        mShimmerViewContainer = (ShimmerFrameLayout) findViewById(R.id.shimmer_view_container);

        txvSearchInput = (TextSwitcher) findViewById(R.id.txtSearch);

        txvSearchInput.setInAnimation(getContext(), R.anim.hot_search_text_in);
        txvSearchInput.setOutAnimation(getContext(), R.anim.hot_search_text_out);
        // Each switcher child is a single-line, end-ellipsized, left-aligned text with the skin's
        // search icon on its left and a 14 px gap. Skin colors and icons are read when the child
        // is created.
        txvSearchInput.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView myText = OpiTextSwitcher.getTextView(getContext());
                myText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                myText.setEllipsize(TextUtils.TruncateAt.END);
                myText.setLayoutParams(params);
                myText.setSingleLine();
                SkinTopInfoBarData infoBarData = SkinLoaderProvider.getInstance().getSkinTopInfoBarData();
                myText.setCompoundDrawablesWithIntrinsicBounds(infoBarData.getSearchDrawable(), null, null, null);
                myText.setCompoundDrawablePadding(14);
                myText.setTextSize(FontUtil.getAdjustFixedFontSize(15));
                myText.setTextColor(infoBarData.getSearchTextColor());
                return myText;
            }
        });

        // Tapping the hint text starts a search with the feed-top action source.
        txvSearchInput.findViewById(R.id.txtSearch).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                triggerSearchEvent("newsListTop");
            }
        });

        // Preferences are loaded only outside the layout editor preview.
        if (!isInEditMode()) {
            searchHintPreference = ContextUtil.getSharedPreferences(PREFERENCE_FILE);
        }
        if (!mTopInfoBarDescription.needAppIcon()) {
            mAppIcon.setVisibility(GONE);
        }

        mSearchBoxContainer = findViewById(R.id.search_box_container);
        // Gives the search box its skin background before the search-bar visibility check, so it
        // is styled even when later hidden.
        setSearchBoxBg(mSearchBoxContainer);

        if (!mTopInfoBarDescription.needSearchBar()) {
            mSearchBoxContainer.setVisibility(GONE);
            txvSearchInput.setVisibility(GONE);
        }
        updateFmNaviDrawable();
    }

    /**
     * Opens the FM channel by its fixed id. It prefers the user's saved channel object so that
     * stored fields carry over, and otherwise builds a bare channel with only id and fromId set.
     */
    private void gotoFmChannel() {
        Channel fmChannel = new Channel();
        Channel local = GroupDataManager.getInstance().getUserChannel("t19189");
        if (local != null) {
            fmChannel = local;
        } else {
            fmChannel.id = "t19189";
            fmChannel.fromId = "t19189";
        }
        ChannelRouter.launchNormalChannelWithSourceFrom((Activity) getContext(), fmChannel, "", "TopIcon");
    }

    /**
     * The padding is 15 dp on each side, cut to an int after multiplying: density 2.75 gives 41 px.
     * The touch listener returns false, so normal click handling still runs.
     */
    private void expandClickArea(View mClickView) {
        int d = (int) (DensityUtil.getDensity() * 15);
        TouchDelegateUtil.expandViewTouchDelegate(mClickView, d, d, d, d);
        mClickView.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    /**
     * Resizes both switcher children, current and next, because either one may be shown on the
     * next switch. Uses 13 rather than the factory's 15.
     */
    public void updateTextSize() {
        if (!mTopInfoBarDescription.needTopInfoBar()) {
            return;
        }
        ((TextView) txvSearchInput.getCurrentView()).setTextSize(FontUtil.getAdjustFixedFontSize(13));
        ((TextView) txvSearchInput.getNextView()).setTextSize(FontUtil.getAdjustFixedFontSize(13));
    }

    /**
     * Does nothing until setChannel has supplied a channel id. The hint passed to search is the
     * current rotated or set hint if non-empty, else the stored per-channel hint, else the default
     * string.
     */
    private void triggerSearchEvent(String actionSrc) {
        if (TextUtils.isEmpty(mChannelId)) {
            return;
        }

        String searchHint = getSearchHint();
        if (!TextUtils.isEmpty(mCurrentHintString)) {
            searchHint = mCurrentHintString;
        }

        // A page id is read only when the context is the base activity, which is then cast to
        // ReportPage.
        int pageId = 0;
        if (getContext() instanceof HipuBaseAppCompatActivity) {
            pageId = ((ReportPage) getContext()).getPageEnumId();
        }

        String actionId;
        // && binds tighter than ||. So "-999" always counts as from_recommendation, even with no
        // group, while a channel equal to the group id counts only when a group is set. "-998"
        // maps to from_hot and anything else to search_from_channel.
        if (mGroup != null && mChannelId.equals(mGroup.id) || "-999".equals(mChannelId)) {
            actionId = "from_recommendation";
        } else if ("-998".equals(mChannelId)) {
            actionId = "from_hot";
        } else {
            actionId = "search_from_channel";
        }

        Report.Builder builder = new Report.Builder(1401).page(pageId).actionId(actionId).channelId(mChannelId).card(0);
        if (mGroup != null) {
            builder.groupId(mGroup.id).groupFromId(mGroup.fromId);
        }
        builder.submit();

        // Opens search with the channel, the chosen hint and the separator, passing
        // RESULT_FIRST_USER as the request code.
        SearchChannelActivity.launchSearchActivity((Activity) getContext(), null, "search", mChannelId, searchHint, mSeparatorSymbol, false, Activity.RESULT_FIRST_USER, 1);

        // A second event log with the action source, the source channel and, when known, the
        // group.
        ContentValues cv = new ContentValues();
        cv.put("actionSrc", actionSrc);
        cv.put("srcChnId", mChannelId);
        if (mGroup != null) {
            cv.put("groupId", mGroup.id);
            cv.put("groupFromId", mGroup.fromId);
        }
        ReportProxy.logEvent(getContext(), "triggleSearch", null, cv);
    }

    public void setGroupTopbarBgChangeListener(GroupTopbarBgChangeListener listener) {
        if (!mTopInfoBarDescription.needTopInfoBar()) {
            return;
        }
        mListener = listener;
    }

    @Override
    public void onVisibleToUserOrNot(boolean isVisibleToUser) {
    }

    /**
     * Only a null group or one that is not equal to the held group does anything; setting the same
     * group twice is a no-op. A null clears mGroup, so the icon falls back to the skin default and
     * the background to top_search_bg, and the channel is left unchanged.
     */
    public void setGroup(Group group) {
        if (!mTopInfoBarDescription.needTopInfoBar()) {
            return;
        }
        if (group == null || !group.equals(mGroup)) {
            mGroup = group;
            if (!isChanging) {
                isChanging = true;
                changeGroupTopUI();
                isChanging = false;
            }

            if (mGroup != null && !TextUtils.isEmpty(mGroup.id)) {
                setChannel(mGroup.id);
            }

        }
    }

    /**
     * Size and left margin come from the skin data. The icon is tinted with the primary color only
     * when the skin asks for it; otherwise any earlier tint is cleared.
     */
    private void setDefaultTitleIcon() {
        LinearLayout.LayoutParams params = (LayoutParams) mAppIcon.getLayoutParams();

        SkinTopInfoBarData infoBarData = SkinLoaderProvider.getInstance().getSkinTopInfoBarData();
        params.width = infoBarData.getTopInfoBarIconWidth();
        params.height = infoBarData.getTopInfoBarIconHeight();
        params.leftMargin = infoBarData.getTopInfoBarIconMarginLeft();
        mAppIcon.setLayoutParams(params);
        mAppIcon.setLocalImageDrawable(infoBarData.getTopInfoBarIcon());
        if (infoBarData.isIconShouldUseColorFilterChangeDrawableColor()) {
            mAppIcon.setColorFilter(SkinLoaderProvider.getInstance().getPrimaryColor());
        } else {
            mAppIcon.clearColorFilter();
        }
    }

    /**
     * readyToChange blocks re-entry while running and is always reset at the end. Any null along
     * the way (mGroup or its name) drops to the skin's default icon through the catch, and a
     * missing cached group shows that icon too.
     */
    private void changeGroupTopUI() {
        if (readyToChange) {
            readyToChange = false;
            // Clears any background resource before the new icon is drawn.
            mAppIcon.setBackgroundResource(0);
            try {
                if ("g181".equals(mGroup.fromId)) {
                    setDefaultTitleIcon();
                } else {
                    ViewGroup.LayoutParams params = mAppIcon.getLayoutParams();
                    // Width example at density 2: fixedWidth 160, fixedHeight 40 and step 40. A
                    // 3-letter name gives (3-1)*40+40 = 120, and 4 letters give 160. Five or more
                    // letters get a fixed 160. An empty name gives 0, which the check below raises
                    // to 40.
                    int fixedWidth = (int) (DensityUtil.getDensity() * 80);
                    int fixedHeight = (int) (DensityUtil.getDensity() * 20);
                    int width = (int) (20 * DensityUtil.getDensity());
                    params.width = mGroup.name.length() > 4 ? fixedWidth : (mGroup.name.length() - 1) * width + fixedHeight;
                    if (params.width < fixedHeight) {
                        params.width = fixedHeight;
                    }
                    mAppIcon.setLayoutParams(params);
                    // An empty title icon takes the cached group, which replaces mGroup. A missing
                    // cache entry keeps mGroup and shows the skin's default icon.
                    Group cachedGroup = TextUtils.isEmpty(mGroup.titleIcon)
                            ? GlobalDataCache.getInstance().getDefaultUserData().getGroupById(mGroup.id) : mGroup;
                    if (cachedGroup == null) {
                        setDefaultTitleIcon();
                    } else {
                        mGroup = cachedGroup;
                        mAppIcon.setImageUrl(mGroup.titleIcon, 0, false);
                    }
                }
            } catch (NullPointerException e) {
                setDefaultTitleIcon();
            }

            // The background is recomputed even when the icon fell back to the default.
            Drawable newDrawable = setBGDrawable();
            if (mListener != null) {
                mListener.requestChangeGroupTopbarBg(newDrawable);
            }
        }
        // Reset outside the if, so a skipped run also leaves the flag ready.
        readyToChange = true;
    }

    /**
     * Only a non-empty channel id that differs from the held one does anything: it stops the
     * rotation, shows the stored hint and requests recommendations. START is sent only when that
     * request succeeds, so after a failed fetch the stored hint stays on screen.
     */
    public void setChannel(String channelId) {
        if (!mTopInfoBarDescription.needTopInfoBar()) {
            return;
        }
        if (TextUtils.isEmpty(channelId)) {
            return;
        }
        if (!channelId.equals(mChannelId)) {
            mChannelId = channelId;

            mSearchHintAutoPlayHandler.sendEmptyMessage(MSG_STOP);

            txvSearchInput.setText(getSearchHint());
            fetchRecommendChannels();
        }
    }

    /**
     * Returns the search_hint string, or the value stored under the channel id when a channel is
     * set.
     */
    private String getSearchHint() {
        String result = ResourceUtil.getString(R.string.search_hint);
        if (TextUtils.isEmpty(mChannelId)) {
            return result;
        }
        result = searchHintPreference.getString(mChannelId, result);
        return result;
    }

    /**
     * Needs both a channel and a group. setGroup stores mGroup before calling setChannel, so a
     * group's own channel is fetched, while setChannel before any group skips the fetch. The JSON
     * is parsed after the main-thread compose, and only success reaches the handler below.
     */
    private void fetchRecommendChannels() {
        if (TextUtils.isEmpty(mChannelId)) {
            return;
        }
        if (mGroup == null) {
            return;
        }

        ApiGenerator.createApi(ChannelApi.class)
                .getRecommendChannel(
                        RecommendChannelQueryRequest.newInstance()
                                .position(POSITION_TOP_INFO_BAR)
                                .group_id(mGroup.id)
                                .group_fromid(mGroup.fromId)
                                .channel_id(mChannelId))
                .compose(ApiDispatcher.applyObserveOnMainThreadWithDefaultRetry(getContext()))
                .map(new Function<JSONObject, RecommendChannelResponse>() {
                    @Override
                    public RecommendChannelResponse apply(JSONObject jsonObject) throws Exception {
                        return new RecommendChannelResponse().parseFromJson(jsonObject);
                    }
                })
                .subscribe(new ApiListenerWrapper<RecommendChannelResponse>() {
                    @Override
                    public void onSuccess(RecommendChannelResponse result) {
                        onRecommendChannelListFetchSuccess(result);
                    }
                });
    }

    /**
     * Drops null and unnamed channels in place, so the rotation and getMutiRecommendWord see only
     * named entries. STOP then START resets position to 0 and shows the first recommended hint
     * after 5 s.
     */
    private void onRecommendChannelListFetchSuccess(RecommendChannelResponse response) {
        mRecommendChannelList = response.channels;

        Iterator<Channel> it = mRecommendChannelList.iterator();
        while (it.hasNext()) {
            Channel channel = it.next();
            if (channel == null || TextUtils.isEmpty(channel.name)) {
                it.remove();
            }
        }

        mSeparatorSymbol = response.separator;
        mStepLength = response.step_length;

        mSearchHintAutoPlayHandler.sendEmptyMessage(MSG_STOP);
        mSearchHintAutoPlayHandler.sendEmptyMessage(MSG_START);

        // Shortcut work runs through ThreadUtils.exec. Code 1 adds fixed shortcuts and code 2 adds
        // shortcuts built from a LinkedList copy of the recommended channels; other codes do
        // nothing.
        ThreadUtils.exec(new Runnable() {
            @Override
            public void run() {
                switch (ShortcutsUtil.allowAddShortcuts(getContext())) {
                    case 1:
                        ShortcutsUtil.addShortcutsFixed(getContext());
                        break;
                    case 2:
                        ShortcutsUtil.addShortcutsFromChannels(getContext(), new LinkedList<Channel>(mRecommendChannelList));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Stops the rotation and unregisters from EventBus before detaching, pairing with the
     * registration on attach.
     */
    @Override
    protected void onDetachedFromWindow() {
        mSearchHintAutoPlayHandler.sendEmptyMessage(MSG_STOP);
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread. A hint event is stored only for the current channel and only with a
     * non-empty hint and id. It updates preferences, not the shown text, which is read again on
     * the next setChannel. Skin events redraw the icon, background and search box only once a
     * group is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IBaseEvent event) {
        if (!mTopInfoBarDescription.needTopInfoBar()) {
            return;
        }
        if (event instanceof ChannelSearchHintEvent) {
            ChannelSearchHintEvent hintEvent = (ChannelSearchHintEvent) event;
            if (TextUtils.equals(mChannelId, hintEvent.mChannelId)
                    && !TextUtils.isEmpty(hintEvent.mSearchHint)
                    && !TextUtils.isEmpty(hintEvent.mChannelId)) {
                searchHintPreference.edit().putString(hintEvent.mChannelId, hintEvent.mSearchHint).apply();
            }
        }

        if (event instanceof SkinLoaderEvent) {
            if (mGroup != null) {
                changeGroupTopUI();
                setSearchBoxBg(mSearchBoxContainer);
            }
        }
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Recomputes the background, the search box and the FM icon from the current skin and night
     * state; the Theme argument is not read.
     */
    @Override
    public void setTheme(Resources.Theme resId) {
        if (!mTopInfoBarDescription.needTopInfoBar()) {
            return;
        }
        setBGDrawable();
        setSearchBoxBg(mSearchBoxContainer);
        updateFmNaviDrawable();
    }

    /**
     * The FM icon is tinted with the primary color only when the bar background is light and the
     * current skin is a local type. In every other case it gets the plain drawable.
     */
    private void updateFmNaviDrawable() {
        if (SkinLoaderProvider.getInstance().isTopInfoBarLightBackground()) {
            SkinLoaderManager skinMng = SkinLoaderManager.getInstance();
            String currentTypeId = skinMng.getCurrentSkinTypeId();
            if (SkinConstantsUtil.isInLocalSKinTypes(currentTypeId)) {
                mFmNaviButton.setImageDrawable(ColorUtil.tintDrawable(R.drawable.fm_navi, SkinLoaderProvider.getInstance().getPrimaryColor()));
            } else {
                mFmNaviButton.setImageResource(R.drawable.fm_navi);
            }
        } else {
            mFmNaviButton.setImageResource(R.drawable.fm_navi);
        }
    }

    /**
     * Same choice as updateFmNaviDrawable, applied to the scan button's drawable.
     */
    private void updateScanTmpDrawable() {
        if (SkinLoaderProvider.getInstance().isTopInfoBarLightBackground()) {
            SkinLoaderManager skinMng = SkinLoaderManager.getInstance();
            String currentTypeId = skinMng.getCurrentSkinTypeId();
            if (SkinConstantsUtil.isInLocalSKinTypes(currentTypeId)) {
                mScanButton.setImageDrawable(ColorUtil.tintDrawable(R.drawable.scan_tmp, SkinLoaderProvider.getInstance().getPrimaryColor()));
            } else {
                mScanButton.setImageResource(R.drawable.scan_tmp);
            }
        } else {
            mScanButton.setImageResource(R.drawable.scan_tmp);
        }
    }

    @Override
    public void addStableAttrs(long... attrMask) {
        // formAttrs merges the given masks into one bit set; adding ORs it in. Example: holding
        // 0b0010 and adding 0b0100 gives 0b0110.
        mNightAttrMask |= NightModeUtil.formAttrs(attrMask);
    }

    @Override
    public void clearStableAttrs(long... attrMask) {
        // ANDs with the complement, so only the given bits are cleared: 0b0110 with 0b0100 cleared
        // leaves 0b0010.
        long mask = ~NightModeUtil.formAttrs(attrMask);
        mNightAttrMask &= mask;
    }

    @Override
    public boolean isAttrStable(long attr) {
        // True when any bit of attr is held: a mask of 0b0110 with attr 0b0100 gives true, and
        // attr 0b1000 gives false.
        long masked = mNightAttrMask & attr;
        return !(masked == 0);
    }

    /**
     * Only computes and returns a drawable; callers decide where it goes. With the default
     * description, a group bgColor such as "#FF0000" is parsed, while an empty, "null" (in any
     * case), unparseable or missing group color gives top_search_bg. Other descriptions supply
     * their own drawable, and a null one falls back to DEFAULT_BG_COLOR.
     */
    private Drawable setBGDrawable() {
        Drawable result;
        if (mTopInfoBarDescription.usingDefaultBGColor()) {
            int bgColor;
            try {
                if (TextUtils.isEmpty(mGroup.bgColor) || "null".equalsIgnoreCase(mGroup.bgColor)) {
                    bgColor = getResources().getColor(R.color.top_search_bg);
                } else {
                    bgColor = Color.parseColor(mGroup.bgColor);
                }
            } catch (IllegalArgumentException e) {
                bgColor = getResources().getColor(R.color.top_search_bg);
            } catch (NullPointerException e) {
                bgColor = getResources().getColor(R.color.top_search_bg);
            }
            result = new ColorDrawable(bgColor);
        } else {
            result = mTopInfoBarDescription.getBGDrawable();
        }
        if (result == null) {
            result = ResourceUtil.getColorDrawable(DEFAULT_BG_COLOR);
        }
        return result;
    }

    /**
     * Static and stateless. Non-local skins always get the white rounded box. Local skins with a
     * light top bar get the dark grey box at night and the light grey box by day; any other local
     * skin gets white.
     */
    private static void setSearchBoxBg(View searchBox) {
        if (searchBox == null) {
            return;
        }
        SkinLoaderManager skinMng = SkinLoaderManager.getInstance();
        String currentTypeId = skinMng.getCurrentSkinTypeId();
        if (!SkinConstantsUtil.isInLocalSKinTypes(currentTypeId)) {
            searchBox.setBackgroundResource(R.drawable.bg_rect_radius100_solid_white_first_bg);
            return;
        }

        if (SkinLoaderProvider.getInstance().isTopInfoBarLightBackground()) {
            searchBox.setBackgroundResource(NightModeConfig.getInstance().getNightMode() ?
                    R.drawable.bg_rect_radius100_solid_404040_bg : R.drawable.bg_rect_radius100_solid_f6f7f9_bg);
        } else {
            searchBox.setBackgroundResource(R.drawable.bg_rect_radius100_solid_white_first_bg);
        }
    }

    /**
     * Example: the first call at time T sets the timestamp to T minus 5 minutes and returns false.
     * Calls return false until T plus 5 minutes; the first call after that returns true and
     * restarts the clock. The second grant comes 10 minutes after the first, and after two grants
     * it always returns false.
     */
    private static boolean allowShimmer() {
        boolean result = false;
        long current = System.currentTimeMillis();
        if (mShimmerCount < 2) {
            if (mLastShimmerTs < 100) {
                mLastShimmerTs = current - 5 * 60 * 1000;
            } else if (current - mLastShimmerTs > 10 * 60 * 1000) {
                mLastShimmerTs = current;
                mShimmerCount++;
                result = true;
            }
        }
        return result;
    }

    public void setCurrentHintString(String mCurrentHintString) {
        this.mCurrentHintString = mCurrentHintString;
    }

    /**
     * position belongs to this handler, so each bar keeps its own rotation index.
     */
    private static class MyHandler extends WeakHandler<TopInfoBar> {

        private int position;

        MyHandler(TopInfoBar source) {
            super(source);
        }

        @Override
        protected void handleMessage(Message msg, @NonNull TopInfoBar ref) {
            // An empty list after filtering shows a fixed prompt. Otherwise the hint is built at
            // position and position advances by the step modulo the count: with 5 channels and
            // step 2, positions go 0, 2, 4, 1, 3, 0. LOOP always posts itself again, even while
            // the list is null, until STOP arrives.
            if (msg.what == MSG_LOOP) {
                if (ref.mRecommendChannelList != null) {
                    int MAX_CHANNEL_SIZE = ref.getMaxChannelCount();
                    if (MAX_CHANNEL_SIZE == 0) {
                        ref.txvSearchInput.setText("搜索你感兴趣的：");
                    } else {
                        ref.mCurrentHintString = ref.getMutiRecommendWord(ref.mRecommendChannelList, position);
                        position = (position + ref.mStepLength) % MAX_CHANNEL_SIZE;
                        ref.txvSearchInput.setText(ref.mCurrentHintString);

                        if (allowShimmer()) {
                            int stringLength = StringLengthUtil.getStringLength(ref.mCurrentHintString);
                            // Shimmer duration is 1500 ms plus 100 ms per unit of string length: a
                            // length of 6 gives 2100 ms, played once with a 20-degree tilt.
                            int duration = 1500 + stringLength * 100;
                            ref.mShimmerViewContainer.useDefaults();
                            ref.mShimmerViewContainer.setDuration(duration);
                            ref.mShimmerViewContainer.setRepeatCount(0);
                            ref.mShimmerViewContainer.setTilt(20);
                            ref.mShimmerViewContainer.startShimmerAnimation();
                        } else {
                            ref.mShimmerViewContainer.stopShimmerAnimation();
                        }
                    }
                }
                sendEmptyMessageDelayed(MSG_LOOP, AUTO_PLAY_INTERVAL);
            } else if (msg.what == MSG_STOP) {
                removeMessages(MSG_LOOP);
            } else if (msg.what == MSG_START) {
                // Resets the index and the current hint to the default string without changing the
                // shown text; the first LOOP follows 5 s later.
                position = 0;
                ref.mCurrentHintString = ResourceUtil.getString(R.string.search_hint);
                sendEmptyMessageDelayed(MSG_LOOP, AUTO_PLAY_INTERVAL);
            }
        }
    }

    /**
     * With a step below 2 or larger than the list, returns the single name at pos, or the default
     * hint if that entry is unnamed. Otherwise it joins step names from pos, wrapping at
     * getMaxChannelCount. Example: A, B, C, D with step 2, separator " | " and pos 3 give "D | A".
     * An unnamed entry is skipped without moving pos.
     */
    public String getMutiRecommendWord(List<Channel> channelList, int pos) {
        StringBuilder builder = new StringBuilder();

        if (channelList == null || channelList.isEmpty()) {
            return builder.toString();
        }

        if (mStepLength < 2 || mStepLength > channelList.size()) {
            if (channelList.get(pos) == null || TextUtils.isEmpty(channelList.get(pos).name)) {
                return getContext().getString(R.string.search_hint);
            }
            return channelList.get(pos).name;
        }

        for (int i = 0, n = 0; i < mStepLength; ++i) {
            if (channelList.get(pos) == null || TextUtils.isEmpty(channelList.get(pos).name)) {
                continue;
            }
            builder.append(channelList.get(pos).name);
            pos = (pos + 1) % getMaxChannelCount();
            if (i != mStepLength - 1 && n <= mStepLength) {
                builder.append(mSeparatorSymbol);
                n++;
            }
            if (n > mStepLength) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Read by init and by the guarded methods. needTopInfoBar returning false makes the setters,
     * setTheme and event handling return early.
     */
    public interface TopInfoBarDescription {
        boolean needTopInfoBar();

        boolean needAppIcon();

        boolean needSearchBar();

        boolean needSmallSearchButton();

        boolean usingDefaultBGColor();

        Drawable getBGDrawable();

        boolean needScan();

        boolean needFmNavi();
    }
}
