/*
 * Shows one channel's article list under a toolbar with back, share and subscribe buttons, and
 * swaps the content fragment whenever the user subscribes or unsubscribes. onCreate reads the
 * ChannelData extra, wires the buttons, sets the toolbar through onUpdate and places the first
 * fragment. Subscribe and unsubscribe go through GroupDataManager with asynchronous callbacks; on
 * success the shared channelData is rebuilt and a fresh fragment replaces the old one.
 * isChannelBookStatusChanged is flipped on each success so a later back press can open the home
 * screen on this channel. A delayed task waits for the current fragment's list to hold items, then
 * asks LocalDaoliuDialog to show for the channel.
 */
package com.wellatro.news.ui.newslist.newstructure.channelpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.localapp.dialog.LocalDaoliuDialog;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.Channel;
import com.wellatro.news.event.channel.ChannelUnbookEvent;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.navibar.novel.NovelFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.common.IChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.kuaishou.KuaiShouChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.singlenormal.SingleNormalChannelFragment;
import com.wellatro.news.ui.share2.ShareFragment;
import com.wellatro.news.ui.share2.business.adapter.ChannelShareDataAdapter;
import com.wellatro.news.util.ChannelUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ReportVersionUtil;
import com.wellatro.news.util.activitylifecycle.IPageTimeEventExtraParams;
import com.wellatro.report.Report;
import com.wellatro.share2.IShareDataAdapter;
import com.wellatro.thor.presentation.IRefreshAdapter;
import com.wellatro.thor.presentation.IRefreshPageView;
import com.wellatro.thor.util.TextUtils;
import com.wellatro.video.view.FloatView;

import org.greenrobot.eventbus.EventBus;

public class SingleNormalChannelPageActivity extends BaseRefreshPageActivity
        implements View.OnClickListener, YdProgressButton.OnButtonClickListener,
        IChannelPresenter.OnChannelInfoUpdateListener, IPageTimeEventExtraParams {

    /**
     * Shared by every handler and by the fragment factories; subscribe and unsubscribe replace it
     * with rebuilt copies, so fragments created afterwards get the new channel and source type.
     */
    protected ChannelData channelData;

    private View backButton;
    private ImageView shareBtn;

    private TextView channelTitle;
    private YdProgressButton channelBook;

    /**
     * Counts re-posts of the delayed dialog check. With a null adapter the runs go 0→1 … 5→6, and
     * the seventh run sees 6 > 5 and stops, so there are at most seven checks 200 ms apart.
     */
    private int tryCount;
    /**
     * Toggled rather than set, so subscribing and then unsubscribing in one visit returns it to
     * false, and back then just finishes.
     */
    private boolean isChannelBookStatusChanged;
    /**
     * The last fragment passed to replaceFragment, read by the delayed dialog check.
     */
    private Fragment currentFragment;


    /**
     * The page id depends on whether the channel is booked at the moment of the call, so it can
     * change after a subscribe or unsubscribe; with no channel data it falls back to the parent's
     * id.
     */
    @Override
    public int getPageEnumId() {
        if (channelData != null) {
            boolean isBooked = GroupDataManager.getInstance().isChannelBooked(channelData.channel);
            if (isBooked) {
                return 40;
            } else {
                return 48;
            }
        } else {
            return super.getPageEnumId();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_channel_page);
        // Later lines dereference channelData.channel without a null check, so the starter must
        // supply this extra, as launchNormalChannelActivity does.
        channelData = (ChannelData) getIntent().getSerializableExtra("channel_data");
        channelTitle = (TextView) findViewById(R.id.txtTitle);
        shareBtn = (ImageView) findViewById(R.id.share);
        channelBook = (YdProgressButton) findViewById(R.id.channel_book);
        backButton = findViewById(R.id.btnBack);
        FloatView floatView = (FloatView) findViewById(R.id.float_video_view);
        initVideoComponent(floatView);
        backButton.setOnClickListener(this);
        channelBook.setOnButtonClickListener(this);
        shareBtn.setOnClickListener(this);
        // Sets the toolbar before any fragment exists; fragments that accept this activity as
        // their info-update listener can call onUpdate again later.
        onUpdate(channelData.channel);

        // A novel channel, decided by fromId, wins over the booked/unbooked choice.
        Fragment fragment =
                Channel.isNovelChannel(channelData.channel.fromId)
                        ? NovelFragment.getInstance(false)
                        : GroupDataManager.getInstance().isChannelBooked(channelData.channel)
                        ? createBookedChannelFragment()
                        : createUnBookedChannelFragment();
        replaceFragment(fragment);

        // These listeners come from the parent activity and may be absent, so the push meta is
        // forwarded only when they exist.
        if (videoReportListener != null) {
            videoReportListener.setPushMeta(channelData.pushMeta);
        }

        if (vrVideoReportListener != null) {
            vrVideoReportListener.setPushMeta(channelData.pushMeta);
        }

        tryShowLocalDaoliuDialogDelay();
    }

    /**
     * Posts a check to the UI thread after 200 ms. A null adapter means the fragment's list is not
     * ready, so the check re-posts itself until tryCount passes 5. A non-empty adapter shows the
     * dialog at once. An empty RecyclerView adapter gets an observer that waits for the first
     * change or insertion that leaves it non-empty. Any other empty adapter ends the attempt.
     */
    private void tryShowLocalDaoliuDialogDelay() {
        ThreadUtils.postDelayed2UI(new Runnable() {
            @Override
            public void run() {
                if (currentFragment instanceof IRefreshPageView) {
                    final IRefreshAdapter adapter = ((IRefreshPageView) currentFragment).createRefreshAdapter();
                    if (adapter == null) {
                        if (tryCount > 5) {
                            return;
                        }

                        tryCount++;
                        tryShowLocalDaoliuDialogDelay();
                        return;
                    }

                    if (!adapter.isEmpty()) {
                        tryShowLocalDaoliuDialog();
                        return;
                    }

                    if (adapter instanceof RecyclerView.Adapter) {
                        ((RecyclerView.Adapter) adapter).registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                            @Override
                            public void onChanged() {
                                tryShowDialog();
                            }

                            @Override
                            public void onItemRangeInserted(int positionStart, int itemCount) {
                                tryShowDialog();
                            }

                            private void tryShowDialog() {
                                if (!adapter.isEmpty()) {
                                    tryShowLocalDaoliuDialog();
                                    ((RecyclerView.Adapter) adapter).unregisterAdapterDataObserver(this);
                                }
                            }
                        });
                    }
                }
            }

            private void tryShowLocalDaoliuDialog() {
                LocalDaoliuDialog.tryShowFromChannel(SingleNormalChannelPageActivity.this, channelData.channel);
            }
        }, 200);
    }

    @Override
    protected int getCustomToolbarLayoutId() {
        return R.layout.toolbar_channel_page_fragment_layout;
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            onBackClicked();
        } else if (v == shareBtn) {
            onShareClicked();
        }
    }

    protected void onBackClicked() {
        onBackPressed();
    }

    /**
     * When the subscription changed during this visit, the home screen is launched on this
     * channel's fromId before the normal back handling finishes this page.
     */
    @Override
    public void onBackPressed() {
        if (isChannelBookStatusChanged) {
            // 如果channelBook状态发生过变化，回退时跳回首页对应频道
            NavibarHomeActivity.launchToChannel(this, channelData.channel.fromId, false);
        }
        super.onBackPressed();
    }

    /**
     * Builds the share data from the channel currently held, which after a subscribe is the
     * channel returned by the server, and shows the share fragment with a null tag.
     */
    protected void onShareClicked() {
        IShareDataAdapter shareDataAdapter = new ChannelShareDataAdapter(channelData.channel);
        ShareFragment fragment = ShareFragment.newInstance(new ShareFragment.ArgumentBuilder()
                .shareDataAdapter(shareDataAdapter));
        fragment.show(getSupportFragmentManager(), null);
    }

    /**
     * A tap on the selected button means unsubscribe. The tap is ignored if the channel is no
     * longer booked. The user's own copy of the channel in the group, looked up by id and
     * groupFromId, replaces the held one when found, so the delete request uses that copy. Results
     * that arrive after the page starts finishing are dropped.
     */
    @Override
    public void onClickInSelectedState(View view) {
        if (!GroupDataManager.getInstance().isChannelBooked(channelData.channel)) {
            return;
        }

        Channel channel =
                GroupDataManager.getInstance().getUserChannel(channelData.channel.id, channelData.groupFromId);
        if (channel != null) {
            channelData.channel = channel;
        }

        channelBook.start();
        GroupDataManager.getInstance()
                .deleteChannel(channelData.channel, new GroupDataManager.OnChannelDeleteListener() {
                    @Override
                    public void onChannelDelete(int errorCode) {
                        if (isFinishing()) {
                            return;
                        }

                        // Zero is the only success code; any other value is passed to the failure
                        // toast.
                        if (errorCode == 0) {
                            channelBook.success();
                            onUnSubscribeSuccess();
                        } else {
                            channelBook.fail();
                            ChannelPageUtil.showUnSubscribeFailToast(errorCode);
                        }
                    }
                });
    }

    /**
     * The unbook event is posted before the id is overwritten below, so listeners receive the
     * booked id. The data is then rebuilt with source type 37 and an unbooked fragment replaces
     * the current one.
     */
    protected void onUnSubscribeSuccess() {
        isChannelBookStatusChanged = !isChannelBookStatusChanged;
        CustomizedToastUtil.showPrompt(R.string.delete_channel_success, true);
        EventBus.getDefault().post(new ChannelUnbookEvent(channelData.channel.id, channelData.channel.name, false));
        channelData = ChannelData.newBuilder(channelData)
                .sourceType(37)
                .build();
        // Sets the id on the channel object held by the rebuilt data to its fromId.
        channelData.channel.id = channelData.channel.fromId;
        replaceFragment(createUnBookedChannelFragment());
    }

    /**
     * A tap on the unselected button means subscribe; it is ignored if the channel is already
     * booked. The report is sent before the request, and the insert position is taken from the
     * channel's group.
     */
    @Override
    public void onClickInUnSelectedState(View view) {
        if (GroupDataManager.getInstance().isChannelBooked(channelData.channel)) {
            return;
        }

        channelBook.start();
        ChannelPageUtil.reportSubscribeChannel(channelData.channel, channelData.groupId, channelData.groupFromId, channelData.actionSource);
        GroupDataManager.getInstance()
                .createChannel(channelData.groupId,
                        channelData.channel,
                        "channel_news_list",
                        GroupDataManager.getInstance().getChannelInsertPosition(channelData.groupFromId),
                        new GroupDataManager.OnChannelBookListener() {
                            @Override
                            public void onChannelBookResult(int errorCode, Channel chn) {
                                if (isFinishing()) {
                                    return;
                                }
                                // A null channel counts as failure even when the error code is 0,
                                // and the toast gets -1 in that case.
                                if (chn == null) {
                                    channelBook.fail();
                                    ChannelPageUtil.showSubscribeFailToast(-1);
                                } else if (errorCode == 0) {
                                    channelBook.success();
                                    onSubscribeSuccess(chn);
                                } else {
                                    channelBook.fail();
                                    ChannelPageUtil.showSubscribeFailToast(errorCode);
                                }
                            }
                        });
    }

    /**
     * Rebuilds the data around the channel returned by the subscribe call, with source type 1, so
     * the new booked fragment and later share or unsubscribe actions use it.
     */
    protected void onSubscribeSuccess(Channel channel) {
        isChannelBookStatusChanged = !isChannelBookStatusChanged;
        ChannelUtil.showDialogWhenSubscribeChannel(this, channel, null);
        channelData = ChannelData.newBuilder(channelData)
                .channel(channel)
                .sourceType(1)
                .build();
        replaceFragment(createBookedChannelFragment());
    }

    /**
     * currentFragment is set first so the delayed dialog check sees the new fragment.
     * commitAllowingStateLoss lets the swap run from asynchronous callbacks even after the
     * activity state has been saved.
     */
    private void replaceFragment(Fragment fragment) {
        currentFragment = fragment;
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commitAllowingStateLoss();
    }

    private Fragment createBookedChannelFragment() {
        Fragment fragment = createFragmentWithTheme();
        if (fragment instanceof IChannelPresenter.IChannelView) {
            ((IChannelPresenter.IChannelView) fragment).setOnChannelInfoUpdateListener(this);
        }
        return fragment;
    }

    private Fragment createUnBookedChannelFragment() {
        Fragment fragment = createFragmentWithTheme();
        if (fragment instanceof IChannelPresenter.IChannelView) {
            ((IChannelPresenter.IChannelView) fragment).setOnChannelInfoUpdateListener(this);
        }
        return fragment;
    }

    /**
     * Reads channelData at call time, so callers rebuild channelData before creating the fragment.
     * KuaiShou video channels get their own fragment; every other channel gets
     * SingleNormalChannelFragment.
     */
    protected Fragment createFragmentWithTheme() {
        Channel channel = channelData.channel;

        boolean isKuaishou = Channel.isKuaiShouVideoChannel(channel);

        if (isKuaishou) {
            return KuaiShouChannelFragment.newInstance(channelData);
        } else {
            return SingleNormalChannelFragment.newInstance(channelData);
        }
    }

    /**
     * The share button follows canBeShared. The subscribe button appears only when the channel can
     * be subscribed and ReportVersionUtil does not hide it. Its selected state reflects booking in
     * the group from getBelongGroupFromId.
     */
    @Override
    public void onUpdate(Channel channel) {
        // 更新分享按钮
        if (channel.canBeShared()) {
            shareBtn.setVisibility(View.VISIBLE);
        } else {
            shareBtn.setVisibility(View.GONE);
        }

        // 更新订阅按钮
        if (channel.canSubscribe() && !ReportVersionUtil.needHideSubscribeButton()) {
            channelBook.setVisibility(View.VISIBLE);
            if (GroupDataManager.getInstance()
                    .isChannelBookedInGroup(channel, getBelongGroupFromId())) {
                channelBook.setSelected(true);
            } else {
                channelBook.setSelected(false);
            }
            // With share hidden, the subscribe button is pinned to the parent's right edge with a
            // 15 dp right margin.
            if (shareBtn.getVisibility() == View.GONE) {
                // 分享按钮隐藏时，订阅按钮靠右对齐
                RelativeLayout.LayoutParams lp =
                        (RelativeLayout.LayoutParams) channelBook.getLayoutParams();
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.setMargins(0, 0, DensityUtil.dp2px(15), 0);
                channelBook.setLayoutParams(lp);
            }
        } else {
            channelBook.setVisibility(View.GONE);
        }

        // An empty name leaves the previous title in place.
        if (!TextUtils.isEmpty(channel.name)) {
            channelTitle.setText(channel.name);
        }


    }

    /**
     * Falls back to "g181" when the current group id is null or empty.
     */
    protected String getBelongGroupFromId() {
        // 没有当前分组时使用默认分组
        String groupFromId = CommonBusinessModule.getInstance().currentGroupFromId;
        if (android.text.TextUtils.isEmpty(groupFromId)) groupFromId = "g181";

        return groupFromId;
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

    public static void launchNormalChannelActivity(Activity activity, ChannelData channelData) {
        Intent intent = new Intent(activity, SingleNormalChannelPageActivity.class);
        intent.putExtra("channel_data", channelData);
        activity.startActivity(intent);
    }

    /**
     * Exposes the subscribe button so other code can reach its state and progress display.
     */
    public YdProgressButton getChannelBookBtn() {
        return channelBook;
    }

    @Override
    protected int getOnlinePage() {
        return 7;
    }
}
