/*
 * Shows a list of pushed news. onCreate reads PushNewsListData from the intent, reports the push
 * open, adds a PushNewsListFragment and attaches the push meta to stay and video reporting. When
 * the fragment has fetched its cards, it calls back into updateUi, which lays out the header
 * according to the push type. Back reports the push exit, and swipe-back is turned off.
 */
package com.wellatro.news.ui.newslist.newstructure.channelpage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.StayReportElement;
import com.wellatro.news.ui.SystemBarUtils;
import com.wellatro.news.ui.lists.push.PushType;
import com.wellatro.news.ui.newslist.newstructure.pushnews.presentation.PushNewsListData;
import com.wellatro.news.ui.newslist.newstructure.pushnews.presentation.PushNewsListFragment;
import com.wellatro.news.ui.newslist.newstructure.pushnews.presentation.PushNewsListPresenter;
import com.wellatro.nightmode.widget.YdLinearLayout;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.video.view.FloatView;

import java.util.List;

/**
 * Header views are looked up once in onCreate and are only changed later by updateUi.
 */
public class PushNewsListPageActivity extends BaseRefreshPageActivity {
    private YdTextView pushDayView;
    private YdTextView pushDateView;
    private YdLinearLayout pushTimeContainer;
    private TextView pushTitleView;
    private ImageView defaultImageView;
    private YdNetworkImageView networkImageView;
    private ImageView backButton;
    private View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_channel_page);

        pushDayView = (YdTextView) findViewById(R.id.push_day);
        pushDateView = ((YdTextView) findViewById(R.id.push_date));
        pushTimeContainer = (YdLinearLayout) findViewById(R.id.time_total);
        pushTitleView = (TextView) findViewById(R.id.push_title);
        defaultImageView = (ImageView) findViewById(R.id.imv_header_bg);
        networkImageView = (YdNetworkImageView) findViewById(R.id.imv_header_bg_network);
        backButton = (ImageView) findViewById(R.id.push_back);
        rootView = findViewById(R.id.root_framelayout);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        FloatView floatView = (FloatView) findViewById(R.id.float_video_view);
        initVideoComponent(floatView);

        // When the extra is missing, the page keeps its bare header: no report, no fragment, and
        // no push meta for stay or video reporting.
        PushNewsListData data = (PushNewsListData) getIntent().getSerializableExtra("push_news_list_data");
        if (data != null) {
            // Passes an empty channel id, since this list is not tied to a channel.
            ChannelPageUtil.reportOpenPush("clickPushListDoc", "", data.pushMeta);

            PushNewsListFragment fragment = PushNewsListFragment.newInstance(data);
            // The header cannot be styled until the push type is known, so it waits for the
            // fragment's fetch callback.
            fragment.setOnPushNewsListFetchedListener(new PushNewsListPresenter.OnPushNewsListFetchedListener() {
                @Override
                public void onFetched(List<Card> cards, PushType pushType) {
                    updateUi(cards, pushType);
                }
            });
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitAllowingStateLoss();

            // Stay reporting uses getOnlinePage() for the page and tags the entries with this
            // push's meta.
            stayElement = StayReportElement.newBuilder(getOnlinePage()).pushMeta(data.pushMeta).
                    actionSrc(7).build();
            videoReportListener.setPushMeta(data.pushMeta);
        }
    }

    @Override
    protected int getCustomToolbarLayoutId() {
        return R.layout.push_list_header;
    }

    @Override
    public int getPageEnumId() {
        return 153;
    }

    @Override
    protected int getOnlinePage() {
        return 22;
    }

    /**
     * Chooses the header style from the push type. Example: for a WUBAO type, both header images
     * are hidden and the title plus the day and date rows are shown. For JINGXUAN or a null type,
     * the image header is used. Any other non-JINGXUAN type that is not WUBAO, ZAOBAO or LIEBIAO
     * leaves the header unchanged.
     */
    private void updateUi(List<Card> cardList, PushType pushType) {
        if (pushType != null && !pushType.isJINGXUAN()) {
            if (pushType.isWUBAO() || pushType.isZAOBAO() || pushType.isLIEBIAO()) {
                defaultImageView.setVisibility(View.GONE);
                networkImageView.setVisibility(View.GONE);
                pushTitleView.setVisibility(View.VISIBLE);
                pushTitleView.setText(pushType.getTitle());
                pushTimeContainer.setVisibility(View.VISIBLE);
                pushDayView.setText(pushType.getDayInfo());
                pushDateView.setText(pushType.getDateInfo());
            }
        } else {
            pushTimeContainer.setVisibility(View.GONE);
            pushTitleView.setVisibility(View.GONE);

            // Removes the root padding and instead pads the back button by the status bar height,
            // so the button stays below the status bar. The white tint and white status bar text
            // are set for the image header.
            rootView.setPadding(0, 0, 0, 0);
            backButton.setPadding(0, SystemBarUtils.getStatusBarHeight(), 0, 0);
            backButton.setColorFilter(Color.WHITE);
            SystemBarUtils.setStatusBarTextColorWhite(this);

            // A non-empty image URL shows the network image; otherwise, including a null push
            // type, the bundled default image is shown.
            if (pushType != null && !TextUtils.isEmpty(pushType.getImageUrl())) {
                defaultImageView.setVisibility(View.GONE);
                networkImageView.setVisibility(View.VISIBLE);
                String imageUrl = pushType.getImageUrl();
                networkImageView.setImageUrl(imageUrl, 1, true);
            } else {
                defaultImageView.setVisibility(View.VISIBLE);
                networkImageView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Reports the push exit before the normal back handling closes the page.
        ChannelPageUtil.onPushPageBackClicked(this);
        super.onBackPressed();
    }

    @Override
    protected boolean allowSwipeBack() {
        return false;
    }

    /**
     * Puts the data under PushNewsListData.PUSH_NEWS_LIST_DATA.
     */
    public static void launch(Activity activity, PushNewsListData data) {
        Intent intent = new Intent(activity, PushNewsListPageActivity.class);
        intent.putExtra(PushNewsListData.PUSH_NEWS_LIST_DATA, data);
        activity.startActivity(intent);
    }
}
