/*
 * Routes the Xima audio entry points. The static launch helpers put a PageType ordinal and page
 * extras into a Bundle and start this activity, or the album detail activity. onCreate reads that
 * ordinal back to choose which fragment goes into the content container and what title to show.
 * Leaderboard launches also record an initial category index in the XimaLeaderBoardDataHelper
 * singleton before starting. launchToTrackDirectly opens no page: it checks a content card's JSON
 * and hands the track straight to XimaPlayerHelper.
 */
package com.wellatro.news.ui.newslist.newstructure.xima;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.BuildConfig;
import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.message.PushMeta;
import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.ui.newslist.newstructure.channelpage.BaseRefreshPageActivity;
import com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.XimaAlbumDetailActivity;
import com.wellatro.news.ui.newslist.newstructure.xima.category.all.presentation.XimaCategoryAllFragment;
import com.wellatro.news.ui.newslist.newstructure.xima.category.list.XimaAlbumListFragment;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.XimaPlayerHelper;
import com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.XimaLeaderBoardDataHelper;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.nightmode.widget.YdView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 喜马拉雅的入口统一放在这里, 音频专辑列表, 排行榜, 我的音频，等，共同作为简单的单界面来使用, 专辑详情作为另外一个独立的界面来使用
 */
public class XimaRouterActivity extends BaseRefreshPageActivity {


    /**
     * Bundle key under which every launcher stores the PageType ordinal that onCreate compares
     * against.
     */
    public static final String PAGE_TYPE = "page_type";
    /**
     * Extras of the launching intent, passed whole to ViewPagerFragment and XimaAlbumListFragment
     * so they can read keys such as position and category_id.
     */
    private Bundle mBundle;

    private TextView mTitleView;
    private Toolbar mToolbar;
    /**
     * Divider under the toolbar; of the pages handled here, only the all-categories page leaves it
     * visible.
     */
    private YdView bottomLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_fm_page);
        // Must run after setContentView because it looks up views in that layout, and before the
        // branches below because they use mTitleView and bottomLine.
        initView();
        // Expects a start through one of the launch helpers, which always attach extras.
        mBundle = getIntent().getExtras();
        // getInt returns 0 for a missing key, and 0 is MY_AUDIO_PAGER's ordinal, so a bundle
        // without page_type opens My Audio. ALBUM_DETAIL (ordinal 4) matches no branch and leaves
        // the container empty.
        if (mBundle.getInt(PAGE_TYPE) == PageType.MY_AUDIO_PAGER.ordinal()) {
            bottomLine.setVisibility(View.INVISIBLE);
            // The same pager fragment serves My Audio and the leaderboard; it receives the full
            // bundle, including the tab position.
            Fragment feedbackFragment = ViewPagerFragment.newInstance(mBundle);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_container, feedbackFragment).commitAllowingStateLoss();
            mTitleView.setText("我的音频");
        } else if (mBundle.getInt(PAGE_TYPE) == PageType.ALL_AUDIO_CATAGORYS.ordinal()) {
            Fragment feedbackFragment = XimaCategoryAllFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_container, feedbackFragment).commitAllowingStateLoss();
            mTitleView.setText("全部分类");
        } else if (mBundle.getInt(PAGE_TYPE) == PageType.AUDIO_LEADERBOARD.ordinal()) {
            bottomLine.setVisibility(View.INVISIBLE);
            Fragment feedbackFragment = ViewPagerFragment.newInstance(mBundle);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_container, feedbackFragment).commitAllowingStateLoss();
            mTitleView.setText("排行榜");
        } else if (mBundle.getInt(PAGE_TYPE) == PageType.ALBUM_LIST.ordinal()) {
            bottomLine.setVisibility(View.INVISIBLE);
            Fragment feedbackFragment = XimaAlbumListFragment.newInstance(mBundle);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_container, feedbackFragment).commitAllowingStateLoss();
            // Title comes from the launcher's category name, or stays blank when the key is
            // absent.
            mTitleView.setText(mBundle.getString("category_name", ""));
        }

    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTitleView = (TextView) findViewById(R.id.title_view);
        bottomLine = (YdView) findViewById(R.id.bottomLine);
        setSupportActionBar(mToolbar);
        // The toolbar becomes the action bar, but its built-in title is hidden so that only
        // mTitleView shows text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation icon goes through onBack, so overriding onBack changes both the
                // icon and any other caller.
                onBack(v);
            }
        });
    }


    @Override
    protected int getCustomToolbarLayoutId() {
        // Tells the base class which toolbar layout to use for this page.
        return R.layout.toolbar_fm_layout;
    }

    @Override
    public int getPageEnumId() {
        return super.getPageEnumId();
    }

    @Override
    protected void onBack(View v) {
        // Closes the page the same way as the system back key.
        onBackPressed();
    }


    //region lanuch pages
    public enum PageType {
        MY_AUDIO_PAGER,
        ALL_AUDIO_CATAGORYS,
        AUDIO_LEADERBOARD,
        ALBUM_LIST,
        ALBUM_DETAIL;

        /**
         * values() builds a new array on every call; this cached copy lets code turn a stored
         * ordinal back into a constant, e.g. values[2] is AUDIO_LEADERBOARD.
         */
        public static final PageType[] values = values();
    }

    public static void launchToMyAudioPage(Context context, MediaReportElement reportElement) {
        // Opens My Audio on tab 0.
        launchToMyAudioPage(context, 0, reportElement);
    }

    public static void launchToMyAudioPage(Context context, int position, MediaReportElement reportElement) {
        Intent intent = new Intent(context, XimaRouterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(PAGE_TYPE, PageType.MY_AUDIO_PAGER.ordinal());
        // Tab index for the pager fragment to start on.
        bundle.putInt("position", position);
        bundle.putSerializable("media_report_element", reportElement);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void launchToAllCategoryPage(Context context, MediaReportElement reportElement) {
        Intent intent = new Intent(context, XimaRouterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(PAGE_TYPE, PageType.ALL_AUDIO_CATAGORYS.ordinal());
        bundle.putSerializable("media_report_element", reportElement);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void launchToLeaderboardPage(Context context, MediaReportElement reportElement) {
        // Defaults to leaderboard tab 0.
        launchToLeaderboardPage(context, 0, reportElement);
    }

    public static void launchToLeaderboardPage(Context context, int position, MediaReportElement reportElement) {
        // Defaults the category index to 0 for the chosen tab.
        launchToLeaderboardPage(context, position, 0, reportElement);
    }

    public static void launchToLeaderboardPage(Context context, int position, int categoryIndex, MediaReportElement reportElement) {
        Intent intent = new Intent(context, XimaRouterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(PAGE_TYPE, PageType.AUDIO_LEADERBOARD.ordinal());
        bundle.putInt("position", position);
        bundle.putSerializable("media_report_element", reportElement);
        // The category index is not put in the bundle; it is kept in the singleton, keyed by tab
        // position, and written before startActivity.
        XimaLeaderBoardDataHelper.getInstance().setInitCategryIndex(position, categoryIndex); // 记录
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void launchToLeaderboardPage(Context context, String rankType, int categoryIndex, MediaReportElement reportElement) {
        // Turns a rank type name into a tab position, so callers that only know the rank type
        // reach the same tab and category bookkeeping as the int overload.
        int position = XimaLeaderBoardDataHelper.getInstance().getPosition(rankType);
        Intent intent = new Intent(context, XimaRouterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(PAGE_TYPE, PageType.AUDIO_LEADERBOARD.ordinal());
        bundle.putInt("position", position);
        bundle.putSerializable("media_report_element", reportElement);
        XimaLeaderBoardDataHelper.getInstance().setInitCategryIndex(position, categoryIndex);  // 记录
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    // 专辑列表页
    public static void launchToAlbumListPage(Context context, String categoryId, String categoryName, MediaReportElement reportElement) {
        Intent intent = new Intent(context, XimaRouterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(PAGE_TYPE, PageType.ALBUM_LIST.ordinal());
        // Read by XimaAlbumListFragment; category_name also becomes the toolbar title in onCreate.
        bundle.putString("category_id", categoryId);
        bundle.putString("category_name", categoryName);
        bundle.putSerializable("media_report_element", reportElement);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void launchToAlbumDetailPage(Context context, String docId, String cType, PushMeta pushMeta, MediaReportElement reportElement) {
        // No card is supplied, so the doc_card extra is left out.
        launchToAlbumDetailPage(context, docId, cType, null, pushMeta, reportElement);
    }

    public static void launchToAlbumDetailPage(Context context, String docId, String cType, Card card, PushMeta pushMeta, MediaReportElement reportElement) {
        // Default playback arguments: auto-play on, request_start 0, readyToPlayTrackId 1, albumId
        // 0 and not from play history.
        launchToAlbumDetailPage(context, docId, cType, card, true, pushMeta, reportElement, 0, 1, 0L, false);
    }

    public static void launchToAlbumDetailPage(Context context, String docId, boolean isAutoPlay, Card card, PushMeta pushMeta, MediaReportElement reportElement) {
        // The content type is fixed to "album" when only the auto-play flag is given.
        launchToAlbumDetailPage(context, docId, "album", card, isAutoPlay, pushMeta, reportElement, 0, 1, 0L, false);
    }

    public static void launchToAlbumDetailPage(Context context, String docId, String cType, Card card, boolean isAutoPlay,
                                               PushMeta pushMeta, MediaReportElement reportElement, int request_start,
                                               long readyToPlayTrackId, long albumId, boolean isFromPlayHistory) {
        // Starts XimaAlbumDetailActivity instead of this router, though ALBUM_DETAIL is still
        // stored as the page type.
        Intent intent = new Intent(context, XimaAlbumDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(PAGE_TYPE, PageType.ALBUM_DETAIL.ordinal());
        bundle.putSerializable("push_meta", pushMeta);
        bundle.putString("docId", docId);
        bundle.putBoolean("is_auto_play", isAutoPlay);
        bundle.putString("ctype", cType);
        // Position is always 1 for album detail.
        bundle.putInt("position", 1);
        bundle.putSerializable("media_report_element", reportElement);
        // With a null card the doc_card key is absent rather than holding null.
        if (card != null) {
            bundle.putSerializable("doc_card", card);
        }
        bundle.putInt("request_start", request_start);
        bundle.putLong("ready_to_play_track_id", readyToPlayTrackId);
        bundle.putLong("album_id", albumId);
        bundle.putBoolean("play_history", isFromPlayHistory);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * Parses the card's track JSON, rejects unusable data through a chain of checks, and only then
     * passes album and track data to the player helper.
     */
    public static void launchToTrackDirectly(AppCompatActivity act, String jsonFromContentCard, MediaReportElement reportElement) {
        if (act == null) {
            return;
        }

        // A null string makes the JSONObject constructor throw NullPointerException and malformed
        // text throws JSONException; both leave this null and lead to the prompt below.
        JSONObject trackDataJsonObject = null;
        try {
            trackDataJsonObject = new JSONObject(jsonFromContentCard);
        } catch (JSONException | NullPointerException ignore) {
        }
        if (trackDataJsonObject == null) {
            CustomizedToastUtil.showPrompt("抱歉，文章无法打开~", true);
            return;
        }

        // Stays 0 on success. -1 means album_id is not a number, -2 means album_docid is missing,
        // -3 means the supported source has no title, and -4 means any other audio source.
        int errorCode = 0;

        String album_docid = null;
        long album_id = 0;
        int order_num = 1;
        long track_id = -1;
        boolean is_paid = false;

        try {
            // album_id falls back to "1" when absent; a value like "abc" throws
            // NumberFormatException and sets -1. order_num falls back to 0 when absent.
            album_id = Long.valueOf(trackDataJsonObject.optString("album_id", "1"));
            order_num = trackDataJsonObject.optInt("order_num", 0);
        } catch (NumberFormatException e) {
            errorCode = -1;
        }

        if (errorCode == 0) {
            // Tracks count as free unless is_paid says otherwise.
            is_paid = trackDataJsonObject.optBoolean("is_paid", false);

            album_docid = trackDataJsonObject.optString("album_docid", null);
            if (TextUtils.isEmpty(album_docid)) {
                errorCode = -2;
            } else {
                String source = trackDataJsonObject.optString("audio_src");
                // Only this one audio_src value, compared ignoring case, is accepted; for it a
                // track id is derived from the title, since the JSON gives none.
                if ("wellatro-inc_fm".equalsIgnoreCase(source)) {
                    String title = trackDataJsonObject.optString("title", null);
                    if (TextUtils.isEmpty(title)) {
                        errorCode = -3;
                    } else {
                        // track来自自有FM源, 需要制作一个track_id
                        track_id = XimaConstants.generateTrackIdFor3rdTrack(title);
                    }
                } else {
                    // Debug builds show a prompt for sources that this code does not handle yet.
                    if (BuildConfig.DEBUG) {
                        CustomizedToastUtil.showPrompt("需要确定是否支持这种case", true);
                    }
                    errorCode = -4;
                }
            }
        }

        // Release builds return silently on any error code; only debug builds show which check
        // failed.
        if (errorCode < 0) {
            if (BuildConfig.DEBUG) {
                CustomizedToastUtil.showPrompt("数据读取错误, ErrorCode = " + String.valueOf(errorCode), false);
            }
            return;
        }

        // 做容错之后真正打开
        XimaPlayerHelper.getInstance().click_Nth_Track_In_Album(act, true, album_id, is_paid, track_id, order_num, 1, album_docid, "audio", null, reportElement);
    }


    //endregion

}
