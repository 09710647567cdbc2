/*
 * Builds a channel landing-page toolbar with a back icon, a share icon, a subscribe button and a
 * title that fades. setData stores the channel and host activity, then refreshes the subscribe
 * button's visibility and selected state, then the share icon's visibility, which decides where
 * the subscribe button sits. The subscribe button books or deletes the channel through
 * GroupDataManager. A successful callback re-runs that same refresh, posts a ChannelBookedEvent
 * and submits a report. Back and share act through the stored activity and are skipped when it is
 * null or finishing.
 */
package com.wellatro.news.ui.widgets.ThemeChannel;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.event.channel.ChannelBookedEvent;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.share2.ShareFragment;
import com.wellatro.news.ui.share2.business.adapter.ChannelShareDataAdapter;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.widget.YdLinearLayout;
import com.wellatro.report.Report;

import org.greenrobot.eventbus.EventBus;

public class ThemeKuaishouLandingPageToolBar extends YdLinearLayout implements View.OnClickListener {
    private Activity activity;
    private ImageView mButtonBack;
    private ImageView mShareBtn;
    private TextView mChannelTitle;
    private YdProgressButton mChannelBook;
    private int mSourceType = 1;
    private Channel mChannel;
    public boolean mbFromWebView;

    /**
     * Group the channel is booked into. setData replaces a null or empty argument with "g181", so
     * after setData bookChannel always passes a non-empty group id.
     */
    private String subscribeGroupId = "";

    public ThemeKuaishouLandingPageToolBar(Context context) {
        super(context);
        init(context);
    }

    public ThemeKuaishouLandingPageToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ThemeKuaishouLandingPageToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ThemeKuaishouLandingPageToolBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * The selected state of the progress button means "booked", as set in updateChannelBookStatus.
     * Clicking while selected deletes the channel, and clicking while unselected books it.
     */
    private void init(Context context) {
        inflate(getContext(), R.layout.toolbar_theme_kuaishou_landing_page, this);
        mButtonBack = (ImageView) findViewById(R.id.btnBack);
        mButtonBack.setOnClickListener(this);
        mShareBtn = (ImageView) findViewById(R.id.share);
        mShareBtn.setOnClickListener(this);
        mChannelTitle = (TextView) findViewById(R.id.txtTitle);
        mChannelBook = (YdProgressButton) findViewById(R.id.channel_book);
        mChannelBook.setOnButtonClickListener(new YdProgressButton.OnButtonClickListener() {
            @Override
            public void onClickInSelectedState(View view) {
                deleteChannel();
            }

            @Override
            public void onClickInUnSelectedState(View view) {
                bookChannel();
            }
        });
        // Both controls start hidden, so nothing actionable shows before setData decides
        // visibility from a channel.
        mShareBtn.setVisibility(INVISIBLE);
        mChannelBook.setVisibility(INVISIBLE);
    }

    /**
     * mChannel must be assigned before updateData, because the refresh reads it without a null
     * check. The refresh may also overwrite the passed channel's id and fromId, because mChannel
     * is that same object.
     */
    public void setData(@NonNull Channel channel, @NonNull Activity activity, int sourceType, boolean isFromWebView, String subscribeGroupId) {
        this.activity = activity;
        this.subscribeGroupId = TextUtils.isEmpty(subscribeGroupId) ? "g181" : subscribeGroupId;
        mChannel = channel;
        updateData(mChannel.id);
        mSourceType = sourceType;
        mbFromWebView = isFromWebView;
        setChannelTitle();
    }

    private void updateData(String channelId) {
        // Booking status runs first, so mChannel.id may already come from the user's channel list
        // when the share icon checks it.
        updateChannelBookStatus(channelId);
        updateShareIcon();
    }

    private void updateShareIcon() {
        if (mShareBtn == null || mChannel == null) return;
        prepareShareChannel();
        // mChannel.id was just filled from fromId if it was empty, so a channel with only a
        // fromId, a name and canShare() still gets a visible share icon.
        mShareBtn.setVisibility((!TextUtils.isEmpty(mChannel.id) && !TextUtils.isEmpty(mChannel.name) && mChannel.canShare()) ? VISIBLE : INVISIBLE);
        changeBookButtonLayout();
    }

    /**
     * Swaps the subscribe button's horizontal anchor. With the share icon visible, the button sits
     * LEFT_OF the share icon. With it hidden, the button aligns to the parent's right edge, so no
     * gap is left. On API 17 and up the rule is removed outright. Below that, addRule with anchor
     * 0 clears it instead.
     */
    private void changeBookButtonLayout() {
        // The cast requires the button's parent in the inflated layout to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mChannelBook.getLayoutParams();
        if (layoutParams == null) return;
        if (mShareBtn.getVisibility() == VISIBLE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            }
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.share);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                layoutParams.removeRule(RelativeLayout.LEFT_OF);
            } else {
                layoutParams.addRule(RelativeLayout.LEFT_OF, 0);
            }
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
    }

    private void updateChannelBookStatus(String channelId) {
        if (mChannelBook == null) return;
        prepareBookChannel(channelId);
        // An empty fromId hides the button even when canSubscribe() is true. Otherwise visibility
        // follows canSubscribe() and the selected state mirrors GroupDataManager.isChannelBooked.
        if (TextUtils.isEmpty(mChannel.fromId)) {
            mChannelBook.setVisibility(INVISIBLE);
            return;
        }
        mChannelBook.setVisibility(mChannel.canSubscribe() ? VISIBLE : INVISIBLE);
        if (GroupDataManager.getInstance().isChannelBooked(mChannel)) {
            mChannelBook.setSelected(true);
        } else {
            mChannelBook.setSelected(false);
        }
    }

    /**
     * When the user's channel list holds an entry for this id, its id and fromId are copied onto
     * mChannel, so the booked check and a later delete use the stored values. A null lookup leaves
     * mChannel as it is.
     */
    private void prepareBookChannel(String channelId) {
        Channel nChannel = GroupDataManager.getInstance().getUserChannel(channelId);
        if (nChannel != null) {
            mChannel.id = nChannel.id;
            mChannel.fromId = nChannel.fromId;
        }
    }

    public void setRatio(float ratio) {
        // Any ratio above 0.5 becomes 1, so the title's alpha drops to 0. At 0.3 alpha is 0.7, at
        // 0.5 it is 0.5, and at 0.51 the title vanishes.
        ratio = ratio > 0.5 ? 1 : ratio;
        mChannelTitle.setAlpha(1 - ratio);
    }

    private void setChannelTitle() {
        if (mChannelTitle != null) {
            mChannelTitle.setText(mChannel.name);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only back and share are handled here. The subscribe button reports through its own
        // listener set in init.
        switch (id) {
            case R.id.btnBack:
                if (!isActivityDestroy()) activity.onBackPressed();
                break;
            case R.id.share:
                shareBasedOnChannel();
                break;
        }
    }

    /**
     * Falls back to fromId when id is empty. This writes into mChannel, so later book and delete
     * calls see the filled id.
     */
    private void prepareShareChannel() {
        if (mChannel != null && TextUtils.isEmpty(mChannel.id)) {
            mChannel.id = mChannel.fromId;
        }
    }

    private void shareBasedOnChannel() {
        prepareShareChannel();
        // Sharing needs a non-empty id after the fallback, a non-empty name and a live activity.
        if (mChannel == null || TextUtils.isEmpty(mChannel.id)) return;
        if (TextUtils.isEmpty(mChannel.name)) return;
        if (isActivityDestroy()) return;
        ChannelShareDataAdapter shareDataAdapter = new ChannelShareDataAdapter(mChannel);
        // The push flag is passed to the adapter only when the host is a
        // HipuBaseAppCompatActivity. The cast below requires the host to be a FragmentActivity.
        if (activity instanceof HipuBaseAppCompatActivity) {
            shareDataAdapter.setFromPush(((HipuBaseAppCompatActivity) activity).isPush());
        }
        ShareFragment.newInstance(new ShareFragment.ArgumentBuilder()
                .shareDataAdapter(shareDataAdapter)
                .cardType(0)
                .actionSrc("PageThemeImageText "))
                .show(((FragmentActivity) activity).getSupportFragmentManager(), null);
    }

    private boolean isActivityDestroy() {
        // Counts a missing activity and a finishing one alike as gone.
        return activity == null || activity.isFinishing();
    }

    private void bookChannel() {
        if (mChannel == null) return;
        // A channel already booked is ignored, so no second create request or progress animation
        // starts.
        if (GroupDataManager.getInstance().isChannelBooked(mChannel))
            return;
        mChannelBook.start();
        GroupDataManager.getInstance().createChannel(subscribeGroupId, mChannel, "immersiveVideo",
                GroupDataManager.getInstance().getChannelInsertPosition(subscribeGroupId), new GroupDataManager.OnChannelBookListener() {
                    @Override
                    public void onChannelBookResult(int return_code, Channel channel) {
                        // Return code 0 means success. A null channel still leaves the button in
                        // its success state but skips the toast, refresh, event and report.
                        if (return_code == 0) {
                            mChannelBook.success();
                            if (channel == null)
                                return;
                            CustomizedToastUtil.showPrompt(ResourceUtil.getString(R.string.subscribe_success), true);
                            // Refreshing with the returned id re-reads the user's channel list, so
                            // mChannel takes the stored id and fromId and the button turns
                            // selected.
                            updateData(channel.id);
                            EventBus.getDefault().post(new ChannelBookedEvent(channel.id, channel.name, true));
                            new Report.Builder(301).channelId(channel.id).channelFromId(channel.fromId).channelName(channel.name)
                                    .submit();
                        } else {
                            mChannelBook.fail();
                            // For failures, codes above 699 show the API failure toast and code 5
                            // shows nothing. Any other code, such as 3, shows
                            // create_channel_failed.
                            if (return_code > 699) {
                                CustomizedToastUtil.showApiFailed(return_code);
                            } else if (return_code != 5) {
                                CustomizedToastUtil.showPrompt(R.string.create_channel_failed, false);
                            }
                        }
                    }
                });
    }

    private void deleteChannel() {
        mChannelBook.start();
        if (!GroupDataManager.getInstance().isChannelBooked(mChannel))
            return;
        // The delete callback reuses mChannel, so the event and report carry whatever id and
        // fromId the earlier refreshes left on it.
        GroupDataManager.getInstance().deleteChannel(mChannel, new GroupDataManager.OnChannelDeleteListener() {

            @Override
            public void onChannelDelete(int return_code) {
                int textRes;
                boolean isSuccess = false;
                if (return_code == 0) {
                    mChannelBook.success();
                    // If the channel still reads as booked after a successful delete, the callback
                    // stops here with no refresh, event or toast.
                    if (GroupDataManager.getInstance().isChannelBooked(mChannel))
                        return;
                    mChannelBook.success();
                    updateData(mChannel.id);
                    EventBus.getDefault().post(new ChannelBookedEvent(mChannel.id, mChannel.name, false));
                    new Report.Builder(304).channelId(mChannel.id).channelFromId(mChannel.fromId).channelName(mChannel.name)
                            .submit();
                    isSuccess = true;
                    textRes = R.string.delete_channel_success;
                } else {
                    mChannelBook.fail();
                    // Failure codes follow the same split as booking: above 699 shows the API
                    // toast and 5 is silent. Other codes fall through to the generic delete-failed
                    // text.
                    if (return_code > 699) {
                        CustomizedToastUtil.showApiFailed(return_code);
                        return;
                    }
                    if (return_code == 5) {
                        return;
                    }
                    textRes = R.string.delete_channel_failed;
                }
                // Every path that reaches this line has set textRes, with success text and true,
                // or failure text and false.
                CustomizedToastUtil.showPrompt(textRes, isSuccess);
            }
        });
    }
}
