/*
 * Shows a stock channel's article list with a back button and a subscribe button that adds the
 * stock to the user's channels. onCreate reads the ChannelData extra, sets the title and the
 * button's selected state from GroupDataManager, and adds a NormalChannelFragment. Subscribing
 * sends a report, then calls createStockChannel; on success it posts a ChannelBookedEvent and
 * shows a prompt. A tap in the selected state does nothing, so this page offers no unsubscribe.
 */
package com.wellatro.news.ui.newslist.newstructure.channelpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.Channel;
import com.wellatro.news.event.channel.ChannelBookedEvent;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.NormalChannelFragment;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.activitylifecycle.IPageTimeEventExtraParams;
import com.wellatro.report.Report;

import org.greenrobot.eventbus.EventBus;

public class SingleStockChannelPageActivity extends BaseRefreshPageActivity
        implements View.OnClickListener, YdProgressButton.OnButtonClickListener, IPageTimeEventExtraParams {

    /**
     * Read once in onCreate and never replaced; the subscribe callback and the online report both
     * read it.
     */
    private ChannelData channelData;
    private View mBackButton;
    private YdProgressButton mStockBook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_channel_page);
        // channelData.channel is dereferenced right after without a null check, so the starter
        // must supply this extra, as launch does.
        channelData = (ChannelData) getIntent().getSerializableExtra("channel_data");
        TextView mChannelTitle = (TextView) findViewById(R.id.txtTitle);
        mStockBook = (YdProgressButton) findViewById(R.id.stock_subscribe);
        mBackButton = findViewById(R.id.btnBack);

        mBackButton.setOnClickListener(this);
        mStockBook.setOnButtonClickListener(this);

        mChannelTitle.setText(channelData.channel.name);
        // The selected state shows whether the channel is already booked when the page opens.
        mStockBook.setSelected(GroupDataManager.getInstance().isChannelBooked(channelData.channel));

        NormalChannelFragment fragment = NormalChannelFragment.newInstance(channelData);
        // Uses add, not replace, because the container is filled only once, here.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitAllowingStateLoss();
    }


    @Override
    protected int getCustomToolbarLayoutId() {
        return R.layout.toolbar_stock_channel_page_fragment_layout;
    }

    /**
     * The back button is the only view handled; the subscribe button reports through the
     * OnButtonClickListener methods instead.
     */
    @Override
    public void onClick(View v) {
        if (v == mBackButton) {
            onBackPressed();
        }
    }

    @Override
    public void onClickInSelectedState(View view) {

    }

    /**
     * Unlike the normal channel page, this does not check whether the stock is already booked
     * before starting. The report goes out before the request. Results that arrive after the page
     * starts finishing are dropped.
     */
    @Override
    public void onClickInUnSelectedState(View view) {
        mStockBook.start();
        new Report.Builder(301)
                .page(91)
                .channelId(channelData.channel.id)
                .channelFromId(channelData.channel.fromId)
                .submit();
        GroupDataManager.getInstance()
                .createStockChannel(channelData.channel,
                        "bookedChannelContentActivity",
                        new GroupDataManager.OnChannelBookListener() {
                            @Override
                            public void onChannelBookResult(int errorCode, Channel chn) {
                                if (isFinishing()) {
                                    return;
                                }
                                // On success the event carries fromId, not id. On failure the
                                // button is reset with no toast.
                                if (errorCode == 0) {
                                    EventBus.getDefault().post(
                                            new ChannelBookedEvent(channelData.channel.fromId, channelData.channel.name, true));
                                    mStockBook.success();

                                    CustomizedToastUtil.showPrompt(R.string.has_optional_stock_added, true);
                                } else {
                                    mStockBook.fail();
                                }
                            }
                        });
    }

    @Override
    public void addOfflineEventParams(Report.Builder reportBuilder) {

    }

    @Override
    public void addOnlineEventParams(ReadDocReportApi api) {
        api.setActionSrc("PageChannel");
        // The page id is the channel's fromId, or an empty string when the data or channel is
        // missing.
        api.setPageId(channelData != null && channelData.channel != null ? channelData.channel.fromId : "");
    }

    /**
     * Puts the data under the same "channel_data" key that onCreate reads.
     */
    public static void launch(Activity activity, ChannelData channelData) {
        Intent intent = new Intent(activity, SingleStockChannelPageActivity.class);
        intent.putExtra("channel_data", channelData);
        activity.startActivity(intent);
    }
}
