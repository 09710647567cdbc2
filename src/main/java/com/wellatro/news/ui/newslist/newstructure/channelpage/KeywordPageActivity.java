/*
 * Shows a news feed for one keyword, read from the launching intent, with the keyword as the
 * toolbar title and a keyword feed fragment in the fragment container. After a follow succeeds,
 * onSubscribeSuccess builds subscribedChannelData from the channel and swaps in a normal channel
 * feed. onUnSubscribeSuccess posts an unbook event, clears that field and swaps the keyword feed
 * back. subscribedChannelData is the state these paths share, and it also decides the page id sent
 * with online read reports. The search box and the clear button each open the search screen and
 * submit the same report.
 */
package com.wellatro.news.ui.newslist.newstructure.channelpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.Channel;
import com.wellatro.news.event.channel.ChannelUnbookEvent;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.common.IChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.NormalChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.keyword.presentation.KeywordChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.keyword.presentation.KeywordChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.keyword.presentation.KeywordData;
import com.wellatro.news.ui.search.SearchChannelActivity;
import com.wellatro.news.util.ChannelUtil;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.activitylifecycle.IPageTimeEventExtraParams;
import com.wellatro.news.util.activitylifecycle.activityrecycle.ActivityType;
import com.wellatro.nightmode.widget.YdImageButton;
import com.wellatro.nightmode.widget.YdLinearLayout;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;
import com.wellatro.video.view.FloatView;

import org.greenrobot.eventbus.EventBus;

@ActivityType(ActivityType.ActivityContentType.FEED_LIST_ACTIVITY)
public class KeywordPageActivity extends BaseRefreshPageActivity
        implements View.OnClickListener, KeywordChannelPresenter.OnKeywordInfoUpdateListener,
        IChannelPresenter.OnChannelInfoUpdateListener, IPageTimeEventExtraParams {

    /**
     * Read from the intent extra "keyword_data" in onCreate and used unchanged afterwards;
     * onCreate dereferences it at once, so the intent must carry it.
     */
    private KeywordData keywordData;
    /**
     * Non-null only while a followed channel's feed is shown; null means the keyword feed is on
     * screen.
     */
    private ChannelData subscribedChannelData; // 如果用户点了关注
    private TextView channelTitle;
    private View backButton;
    private YdLinearLayout mSearchBoxContainer;
    private YdProgressButton channelBook;
    private ImageView shareBtn;
    private YdImageButton mClearButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_channel_page);
        keywordData = (KeywordData) getIntent().getSerializableExtra("keyword_data");
        // Copies the keyword's source type into the inherited mSourceType field.
        mSourceType = keywordData.sourceType;
        channelTitle = (TextView) findViewById(R.id.txv_title);
        backButton = findViewById(R.id.btnBack);
        FloatView floatView = (FloatView) findViewById(R.id.float_video_view);
        initVideoComponent(floatView);
        backButton.setOnClickListener(this);
        mSearchBoxContainer = (YdLinearLayout) findViewById(R.id.search_box_container);
        mClearButton = (YdImageButton) findViewById(R.id.imv_clear_input);
        mClearButton.setOnClickListener(this);
        mSearchBoxContainer.setOnClickListener(this);
        channelTitle.setText(keywordData.keyword);
        // The keyword feed is always the first content; a channel feed replaces it only after a
        // follow.
        replaceFragment(createKeywordFragment(keywordData));
    }

    @Override
    protected int getCustomToolbarLayoutId() {
        return R.layout.toolbar_channel_page_fragment_layout1;
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            onBackPressed();
        }  else if (v == mSearchBoxContainer) {
            // The search box prefills the search with the current keyword and channel id.
            SearchChannelActivity.launchSearchActivity(this, keywordData.keyword,
                    "keyword_search", keywordData.channelId, null, true,1, 1);
            // Both search entry points submit this same report, with the page from getPageEnumId
            // and the group ids held by CommonBusinessModule.
            new Report.Builder(1401)
                    .page(getPageEnumId())
                    .groupId(CommonBusinessModule.getInstance().currentGroupId)
                    .groupFromId(CommonBusinessModule.getInstance().currentGroupFromId)
                    .submit();
            ReportProxy.logEvent(ContextUtil.getApplicationContext(), "triggleSearch");
        } else if (v == mClearButton) {
            // The clear button opens the search screen with no keyword and no channel, instead of
            // prefilling them.
            SearchChannelActivity.launchSearchActivity(this, null, "search", null, null, null, true, 1, 1);
            new Report.Builder(1401)
                    .page(getPageEnumId())
                    .groupId(CommonBusinessModule.getInstance().currentGroupId)
                    .groupFromId(CommonBusinessModule.getInstance().currentGroupFromId)
                    .submit();
            ReportProxy.logEvent(ContextUtil.getApplicationContext(), "triggleSearch");
        }
    }

    @Override
    public void onUpdate(Channel channel) {
    }

    private void onUnSubscribeSuccess() {
        // With no followed channel there is nothing to unbook, so no event is posted and the feed
        // is left as it is.
        if (subscribedChannelData == null) {
            return;
        }

        ChannelUnbookEvent event = new ChannelUnbookEvent(subscribedChannelData.channel.id,
                subscribedChannelData.channel.name, false);
        EventBus.getDefault().post(event);

        // Cleared before the keyword feed comes back, so addOnlineEventParams again reports an
        // empty page id.
        subscribedChannelData = null;
        CustomizedToastUtil.showPrompt(R.string.delete_channel_success, true);
        replaceFragment(createKeywordFragment(keywordData));
    }

    protected void onSubscribeSuccess(Channel channel) {
        ChannelUtil.showDialogWhenSubscribeChannel(this, channel, null);
        // Carries the keyword's group ids into the channel data so the channel feed keeps the same
        // group context.
        subscribedChannelData = ChannelData.newBuilder().channel(channel).groupId(keywordData.groupId)
                .groupFromId(keywordData.groupFromId)
                .sourceType(1)
                .build();
        replaceFragment(createChannelFragment(subscribedChannelData));
    }

    @Override
    public void addOnlineEventParams(ReadDocReportApi reportApi) {
        reportApi.setActionSrc("PageChannel");
        // Stays empty while the keyword feed is shown; after a follow it becomes the followed
        // channel's fromId.
        String pageId = "";
        if (subscribedChannelData != null && subscribedChannelData.channel != null) {
            pageId = subscribedChannelData.channel.fromId;
        }
        reportApi.setPageId(pageId);
    }

    @Override
    public void addOfflineEventParams(Report.Builder reportBuilder) {
    }

    /**
     * replace leaves exactly one fragment in the container; commitAllowingStateLoss lets the swap
     * run even after the activity state has been saved.
     */
    private void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
    }

    /**
     * Registers this activity as the channel info listener so the new fragment's updates reach
     * onUpdate.
     */
    protected Fragment createChannelFragment(ChannelData channelData) {
        NormalChannelFragment fragment = NormalChannelFragment.newInstance(channelData);
        fragment.setOnChannelInfoUpdateListener(this);
        return fragment;
    }

    /**
     * Registers this activity as the keyword info listener of the new fragment.
     */
    private Fragment createKeywordFragment(KeywordData keywordData) {
        KeywordChannelFragment fragment = KeywordChannelFragment.newInstance(keywordData);
        fragment.setOnKeywordInfoUpdateListener(this);
        return fragment;
    }

    @Override
    public int getPageEnumId() {
        return 38;
    }

    /**
     * Stores the data under "keyword_data", the key that onCreate reads back.
     */
    public static void launch(Activity activity, KeywordData data) {
        Intent intent = new Intent(activity, KeywordPageActivity.class);
        intent.putExtra("keyword_data", data);
        activity.startActivity(intent);
    }
}
