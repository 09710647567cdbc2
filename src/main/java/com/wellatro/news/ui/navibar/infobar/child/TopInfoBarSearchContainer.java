/*
 * A search box in the top info bar that rotates recommended channel names as hint text and opens
 * channel search when tapped. setGroup sets the channel, which stops the rotation, shows the
 * stored hint for that channel and requests recommended channels. The success callback filters the
 * list, adopts the server's separator and step length, and restarts the MyHandler loop, which
 * changes the TextSwitcher text every five seconds and sometimes runs a shimmer. Hints that arrive
 * in a ChannelSearchHintEvent are saved in SharedPreferences keyed by channel id. EventBus
 * registration lasts from attach to detach, and detaching also stops the loop.
 */
package com.wellatro.news.ui.navibar.infobar.child;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.skin.SkinConstantsUtil;
import com.wellatro.apidatasource.api.channel.ChannelApi;
import com.wellatro.apidatasource.api.channel.request.RecommendChannelQueryRequest;
import com.wellatro.apidatasource.api.channel.response.RecommendChannelResponse;
import com.wellatro.customwidgets.layout.ShimmerFrameLayout;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.listener.ApiListenerWrapper;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.Group;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.event.channel.ChannelSearchHintEvent;
import com.wellatro.news.opi.OpiTextSwitcher;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.search.SearchChannelActivity;
import com.wellatro.news.ui.skin.SkinLoaderManager;
import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.news.ui.skin.data.SkinTopInfoBarData;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.util.StringLengthUtil;
import com.wellatro.news.util.WeakHandler;
import com.wellatro.news.util.shortcuts.ShortcutsUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdFrameLayout;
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

public class TopInfoBarSearchContainer extends YdFrameLayout implements View.OnClickListener {
    /**
     * Static, so every instance shares it: it counts the shimmers that allowShimmer has allowed,
     * and allowShimmer allows no more after two.
     */
    public static int mShimmerCount;
    private static final String PREFERENCE_FILE = "channel_search_hint";
    /**
     * The delay in milliseconds between hint changes, and also the delay before the first change
     * after MSG_START.
     */
    private static final int AUTO_PLAY_INTERVAL = 5 * 1000;
    private static final int MSG_LOOP = 0;
    private static final int MSG_STOP = 1;
    private static final int MSG_START = 2;
    /**
     * Upper limit on how many recommended channels the rotation cycles through, applied in
     * getMaxChannelCount.
     */
    private static final int MAX_RECOMMEND_CHANNELS_COUNT = 10;
    /**
     * The position value sent in the recommend-channel request.
     */
    private static final String POSITION_TOP_INFO_BAR = "feed_head";
    /**
     * Zero means no baseline has been set yet; the first call to allowShimmer sets it. Like
     * mShimmerCount, it is shared by all instances.
     */
    private static volatile long mLastShimmerTs = 0;
    private TextSwitcher txvSearchInput;
    private ImageView searchImage;
    private String mChannelId;
    private Group mGroup;
    private List<Channel> mRecommendChannelList;
    /**
     * The default separator between joined names; each successful fetch replaces it with the
     * server's value.
     */
    private String mSeparatorSymbol = " | ";
    /**
     * How many names one hint joins, and how far the rotation index moves on each tick; a value
     * below 2 shows a single name.
     */
    private int mStepLength = 1;
    /**
     * The hint text the rotation showed last; triggerSearchEvent uses it instead of the stored
     * hint whenever it is non-empty.
     */
    private String mCurrentHintString;
    private View mSearchBoxContainer;
    private ShimmerFrameLayout mShimmerViewContainer;

    public TopInfoBarSearchContainer(Context context) {
        super(context);
        init();
    }

    public TopInfoBarSearchContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopInfoBarSearchContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.top_info_bar_search, this);

        mShimmerViewContainer = (ShimmerFrameLayout) findViewById(R.id.shimmer_view_container);

        txvSearchInput = (TextSwitcher) findViewById(R.id.txtSearch);
        txvSearchInput.setOnClickListener(this);

        searchImage = (ImageView) findViewById(R.id.search_image);
        txvSearchInput.setInAnimation(getContext(), R.anim.hot_search_text_in);
        txvSearchInput.setOutAnimation(getContext(), R.anim.hot_search_text_out);
        // The factory builds both child views of the switcher. Each view's text colour is chosen
        // from the night-mode setting when the view is created and is not updated afterwards.
        txvSearchInput.setFactory(new TextSwitcher.ViewFactory() {
            public View makeView() {
                TextView myText = OpiTextSwitcher.getTextView(getContext());
                myText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                myText.setEllipsize(TextUtils.TruncateAt.END);
                myText.setLayoutParams(params);
                myText.setSingleLine();
                myText.setTextSize(FontUtil.getAdjustFixedFontSize(16f));

                if (NightModeConfig.getInstance().getNightMode()) {
                    myText.setTextColor(getResources().getColor(R.color.subTitle_dark_text_nt));
                } else {
                    myText.setTextColor(getResources().getColor(R.color.subTitle_dark_text));
                }
                return myText;
            }
        });
        mSearchBoxContainer = findViewById(R.id.search_box_container);
        setSearchBoxBg(mSearchBoxContainer);
        setSearchImage();
        // SharedPreferences are not loaded in the layout editor, so searchHintPreference stays
        // null there.
        if (!isInEditMode()) {
            searchHintPreference = ContextUtil.getSharedPreferences(PREFERENCE_FILE);
        }
    }

    /**
     * Resizes both switcher children, the one shown and the one that will receive the next text,
     * so the size does not alternate from tick to tick.
     */
    public void updateTextSize() {
        ((TextView) txvSearchInput.getCurrentView()).setTextSize(FontUtil.getAdjustFixedFontSize(15f));
        ((TextView) txvSearchInput.getNextView()).setTextSize(FontUtil.getAdjustFixedFontSize(15f));
    }

    /**
     * A null group, or one with an empty id, is still stored, but the channel is left unchanged.
     */
    public void setGroup(Group group) {
        mGroup = group;
        if (mGroup != null && !TextUtils.isEmpty(mGroup.id)) {
            setChannel(mGroup.id);
        }
    }

    private void setChannel(String channelId) {
        if (TextUtils.isEmpty(channelId)) {
            return;
        }
        // Setting the same channel again does nothing, so repeated setGroup calls neither refetch
        // nor reset the rotation.
        if (!channelId.equals(mChannelId)) {
            mChannelId = channelId;
            // The stop message has no delay, so it is handled before any pending five-second loop
            // tick. The old channel's rotation therefore cannot overwrite the hint shown next.
            mSearchHintAutoPlayHandler.sendEmptyMessage(MSG_STOP);
            // setCurrentText replaces the text without the in and out animations.
            txvSearchInput.setCurrentText(getSearchHint());
            fetchRecommendChannels();
        }
    }

    /**
     * Needs both a channel id and a group, because the request carries the group id and group
     * fromId; if either is missing, no request is made. Results are observed on the main thread
     * with the dispatcher's default retry, and only success is handled here.
     */
    private void fetchRecommendChannels() {
        if (TextUtils.isEmpty(mChannelId)) {
            return;
        }
        if (mGroup == null) {
            return;
        }
        ApiGenerator.createApi(ChannelApi.class)
                .getRecommendChannel(RecommendChannelQueryRequest.newInstance()
                        .position(POSITION_TOP_INFO_BAR)
                        .group_id(mGroup.id)
                        .group_fromid(mGroup.fromId)
                        .channel_id(mChannelId))
                .compose(ApiDispatcher.applyObserveOnMainThreadWithDefaultRetry(null))
                .map(new Function<JSONObject, RecommendChannelResponse>() {
                    @Override
                    public RecommendChannelResponse apply(JSONObject jsonObject) throws Exception {
                        return new RecommendChannelResponse().parseFromJson(jsonObject);
                    }
                })
                .subscribe(new ApiListenerWrapper<RecommendChannelResponse>() {
                    @Override
                    public void onSuccess(RecommendChannelResponse response) {
                        onRecommendChannelListFetchSuccess(response);
                    }
                });
    }

    /**
     * Removes null channels and channels with empty names, so every entry counted by
     * getMaxChannelCount has a name to show.
     */
    private void onRecommendChannelListFetchSuccess(RecommendChannelResponse response) {
        mRecommendChannelList = response.channels;
        for (Iterator<Channel> iterator = mRecommendChannelList.iterator(); iterator.hasNext(); ) {
            Channel channel = iterator.next();
            if (channel == null || TextUtils.isEmpty(channel.name)) {
                iterator.remove();
            }
        }
        mSeparatorSymbol = response.separator;
        mStepLength = response.step_length;
        // Stop is queued before start. Stop clears any pending loop tick, so the restart cannot
        // leave two tick chains running at the same time.
        mSearchHintAutoPlayHandler.sendEmptyMessage(MSG_STOP);
        mSearchHintAutoPlayHandler.sendEmptyMessage(MSG_START);

        // When allowAddShortcuts returns 1, a fixed set of shortcuts is added; when it returns 2,
        // shortcuts are built from a LinkedList copy of the recommended list. Any other value adds
        // none.
        ThreadUtils.exec(new Runnable() {
            @Override
            public void run() {
                switch (ShortcutsUtil.allowAddShortcuts(getContext())) {
                    case 1:
                        ShortcutsUtil.addShortcutsFixed(getContext());
                        break;
                    case 2:
                        ShortcutsUtil.addShortcutsFromChannels(getContext(), new LinkedList<>(mRecommendChannelList));
                        break;
                }
            }
        });
    }

    /**
     * Falls back to the search_hint string when no channel is set or when nothing has been stored
     * for the channel.
     */
    private String getSearchHint() {
        String result = ResourceUtil.getString(R.string.search_hint);
        if (TextUtils.isEmpty(mChannelId)) {
            return result;
        }
        result = searchHintPreference.getString(mChannelId, result);
        return result;
    }

    private void setSearchImage() {
        if (searchImage == null)
            return;
        SkinTopInfoBarData skinTopInfoBarData = SkinLoaderProvider.getInstance().getSkinTopInfoBarData();
        searchImage.setImageDrawable(skinTopInfoBarData.getSearchDrawable());
    }

    /**
     * Skins outside the local skin types always get the ffffff box. For local skins, a light top
     * bar gets the 2d2d2d box in night mode and the f7f7f7 box otherwise, while a dark top bar
     * gets the ffffff box.
     */
    private static void setSearchBoxBg(View searchBox) {
        if (searchBox == null) {
            return;
        }
        if (!SkinConstantsUtil.isInLocalSKinTypes(SkinLoaderManager.getInstance().getCurrentSkinTypeId())) {
            searchBox.setBackgroundResource(R.drawable.bg_rounded_rect_radius4_ffffff);
        } else {
            if (SkinLoaderProvider.getInstance().isTopInfoBarLightBackground()) {
                searchBox.setBackgroundResource(NightModeConfig.getInstance().getNightMode() ? R.drawable.bg_rounded_rect_radius4_2d2d2d : R.drawable.bg_rounded_rect_radius4_f7f7f7);
            } else {
                searchBox.setBackgroundResource(R.drawable.bg_rounded_rect_radius4_ffffff);
            }
        }
    }

    /**
     * Does nothing until a channel is set. It reports the click, opens SearchChannelActivity with
     * the hint and separator, then logs a triggleSearch event with the source and group ids. The
     * context must be an Activity for the launch cast. The page id is read only when the context
     * is a HipuBaseAppCompatActivity, and that context is then cast to ReportPage.
     */
    private void triggerSearchEvent(String actionSrc) {
        if (TextUtils.isEmpty(mChannelId)) {
            return;
        }
        String searchHint = getSearchHint();
        if (!TextUtils.isEmpty(mCurrentHintString)) {
            searchHint = mCurrentHintString;
        }
        int pageEnumId = 0;
        if (getContext() instanceof HipuBaseAppCompatActivity) {
            pageEnumId = ((ReportPage) getContext()).getPageEnumId();
        }
        String actionId = "search_from_channel";
        // && binds tighter than ||. A channel equal to the group id, or channel "-999" in any
        // group, gives from_recommendation; "-998" gives from_hot; every other channel keeps
        // search_from_channel.
        if (mGroup != null && mChannelId.equals(mGroup.id) || "-999".equals(mChannelId)) {
            actionId = "from_recommendation";
        } else if ("-998".equals(mChannelId)) {
            actionId = "from_hot";
        }
        Report.Builder builder = new Report.Builder(1401)
                .page(pageEnumId)
                .actionId(actionId)
                .channelId(mChannelId)
                .card(0);
        if (mGroup != null) {
            builder.groupId(mGroup.id)
                    .groupFromId(mGroup.fromId);
        }
        builder.submit();
        SearchChannelActivity.launchSearchActivity((Activity) getContext(), null, "search",
                mChannelId, searchHint, mSeparatorSymbol, false,
                1, 1);

        final ContentValues cv = new ContentValues();
        cv.put("actionSrc", actionSrc);
        cv.put("srcChnId", mChannelId);
        if (mGroup != null) {
            cv.put("groupId", mGroup.id);
            cv.put("groupFromId", mGroup.fromId);
        }
        ReportProxy.logEvent(getContext(), "triggleSearch", null, cv);
    }

    /**
     * Caps the count at 10, so a list of 14 names rotates over the first 10 only. Requires
     * mRecommendChannelList to be non-null.
     */
    private int getMaxChannelCount() {
        if (mRecommendChannelList.size() > MAX_RECOMMEND_CHANNELS_COUNT) {
            return MAX_RECOMMEND_CHANNELS_COUNT;
        }
        return mRecommendChannelList.size();
    }

    /**
     * Runs the hint rotation through MSG_LOOP, MSG_STOP and MSG_START; the handler passes this
     * view into handleMessage as referent.
     */
    private final Handler mSearchHintAutoPlayHandler = new MyHandler(this);

    private static class MyHandler extends WeakHandler<TopInfoBarSearchContainer> {

        /**
         * Index of the first name in the next hint; MSG_START resets it to 0.
         */
        private int i;

        MyHandler(TopInfoBarSearchContainer ref) {
            super(ref);
        }

        @Override
        protected void handleMessage(Message msg, @NonNull TopInfoBarSearchContainer referent) {
            // 按自动播放间隔轮播热词
            if (msg.what == MSG_LOOP) {
                if (referent.mRecommendChannelList != null) {
                    // When no usable channels remain, the text changes to a fixed prompt instead
                    // of a channel name.
                    int max = referent.getMaxChannelCount();
                    if (max == 0) {
                        referent.txvSearchInput.setText("搜索你感兴趣的：");
                    } else {
                        referent.mCurrentHintString = referent.getMutiRecommendWord(referent.mRecommendChannelList, i);
                        // Example: with 7 channels and a step of 3, the start positions run 0, 3,
                        // 6, 2, 5, because the index wraps modulo the capped count.
                        i = (i + referent.mStepLength) % max;
                        referent.txvSearchInput.setText(referent.mCurrentHintString);
                        if (allowShimmer()) {
                            int stringLength = StringLengthUtil.getStringLength(referent.mCurrentHintString);
                            int duration = 1500;
                            // The shimmer lasts 1500 ms plus 100 ms per unit of string length, so
                            // a length of 8 gives 2300 ms. It runs with no repeats and a tilt of
                            // 20.
                            duration = duration + stringLength * 100;
                            referent.mShimmerViewContainer.useDefaults();
                            referent.mShimmerViewContainer.setDuration(duration);
                            referent.mShimmerViewContainer.setRepeatCount(0);
                            referent.mShimmerViewContainer.setTilt(20.0f);
                            referent.mShimmerViewContainer.startShimmerAnimation();
                        } else {
                            referent.mShimmerViewContainer.stopShimmerAnimation();
                        }
                    }
                }

                // Each tick schedules the next one even while the list is still null, so the loop
                // keeps running until MSG_STOP removes the pending tick.
                sendEmptyMessageDelayed(MSG_LOOP, AUTO_PLAY_INTERVAL);
            } else if (msg.what == MSG_STOP) {
                removeMessages(MSG_LOOP);
            } else if (msg.what == MSG_START) {
                // 恢复切换
                i = 0;
                // Resets the hint state to the default string, so a search made before the first
                // tick uses search_hint rather than the previous channel's name.
                referent.mCurrentHintString = ResourceUtil.getString(R.string.search_hint);
                sendEmptyMessageDelayed(MSG_LOOP, AUTO_PLAY_INTERVAL);
            }
        }
    }

    @Override
    public void onClick(View v) {
        triggerSearchEvent("newsListTop");
    }

    /**
     * The first call only records a baseline five minutes in the past and returns false. After
     * that, it returns true once more than ten minutes have passed since the baseline or the last
     * shimmer, and at most twice in total because both fields are static. Example: a first tick at
     * T sets the baseline to T minus 5 minutes; a tick just after T plus 5 minutes returns true;
     * the next true needs another ten minutes.
     */
    private static boolean allowShimmer() {
        if (mShimmerCount < 2) {
            final long currentTs = System.currentTimeMillis();
            if (mLastShimmerTs < 100) {
                mLastShimmerTs = currentTs - 5 * 60 * 1000;
            } else if (currentTs - mLastShimmerTs > 10 * 60 * 1000) {
                mLastShimmerTs = currentTs;
                mShimmerCount++;
                return true;
            }
        }
        return false;
    }

    /*
    根据 mStepLength 的长度拼接搜索词
     */
    public String getMutiRecommendWord(List<Channel> data, int startPosition) {
        // Joins mStepLength names from startPosition, wrapping modulo the capped count, with
        // mSeparatorSymbol between names and none after the last. Example: for names A to G, a
        // step of 3 and a start of 6, the result is "G | A | B". A step below 2 or above the list
        // size returns the single name at startPosition, or search_hint if that entry has no name.
        StringBuilder stringBuilder = new StringBuilder();
        if (data == null || data.isEmpty()) {
            return stringBuilder.toString();
        }
        int stringNum = 0;
        if (mStepLength < 2 || mStepLength > data.size()) {//无效长度，返回单个默认长度
            if (data.get(startPosition) == null || TextUtils.isEmpty(data.get(startPosition).name)) {
                return getContext().getString(R.string.search_hint);
            } else {
                return data.get(startPosition).name;
            }
        }
        for (int i = 0; i < mStepLength; i++) {
            if (null != data.get(startPosition) && !TextUtils.isEmpty(data.get(startPosition).name)) {
                stringBuilder.append(data.get(startPosition).name);
                startPosition = (startPosition + 1) % getMaxChannelCount();
                if (i != mStepLength - 1 && stringNum <= mStepLength) {
                    stringBuilder.append(mSeparatorSymbol);
                    stringNum++;
                }
                if (stringNum > mStepLength) {//防止过度填充，界面绽开
                    return stringBuilder.toString();
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Stores the hint only when it targets the channel currently shown and both the hint and the
     * channel id are non-empty. The visible text is not changed here; getSearchHint reads the
     * stored hint on the next channel switch or search.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IBaseEvent event) {
        if (event instanceof ChannelSearchHintEvent) {
            ChannelSearchHintEvent hintEvent = (ChannelSearchHintEvent) event;
            if (TextUtils.equals(mChannelId, hintEvent.mChannelId)
                    && !TextUtils.isEmpty(hintEvent.mSearchHint) && !TextUtils.isEmpty(hintEvent.mChannelId)) {
                searchHintPreference.edit().putString(hintEvent.mChannelId, hintEvent.mSearchHint).apply();
            }
        }
    }

    @Override
    public void setTheme(Resources.Theme themeId) {
        // Re-applies the box background after a theme change, so the background follows the
        // current night-mode setting.
        super.setTheme(themeId);
        setSearchBoxBg(mSearchBoxContainer);
    }

    private SharedPreferences searchHintPreference;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping the loop on detach keeps queued ticks from updating the view after it has left
        // the window.
        mSearchHintAutoPlayHandler.sendEmptyMessage(TopInfoBarSearchContainer.MSG_STOP);
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }
}
