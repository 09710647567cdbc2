/*
 * Toolbar for a theme channel page with back, share and subscribe controls plus a title. setData
 * stores the header data and the activity, refreshes the subscribe state and share visibility from
 * the channel, sets the title and clears icon tinting. Subscribe and unsubscribe go through
 * GroupDataManager. Their callbacks finish the progress button, show prompts, post a
 * ChannelBookedEvent, submit a report and refresh the controls. setRatio fades the title as the
 * ratio rises and tints the icons at full ratio when the header has a background image.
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

public class SimpleThemeChannelToolBarContainer extends YdLinearLayout implements View.OnClickListener {

    private Activity activity;
    private Channel mChannel;
    private int mSourceType = 1;
    /**
     * Target group for new subscriptions; setData puts a fixed default id here when it is given an
     * empty one.
     */
    private String subscribeGroupId = "";
    private SimpleThemeHeadInfo headInfo;
    /**
     * Color resource id, resolved to a color each time an icon is tinted.
     */
    private int filterColor = R.color.white_ffffff;

    private YdProgressButton mChannelBook;
    private ImageView mShareBtn;
    private ImageView mButtonBack;
    private TextView mChannelTitle;
    public boolean mbFromWebView;


    public SimpleThemeChannelToolBarContainer(Context context) {
        super(context);
        init(context);
    }

    public SimpleThemeChannelToolBarContainer(Context context,
                                              AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SimpleThemeChannelToolBarContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SimpleThemeChannelToolBarContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        inflate(getContext(), R.layout.simple_theme_channel_toolbar_info, this);
        mButtonBack = findViewById(R.id.btnBack);
        mButtonBack.setOnClickListener(this);
        mShareBtn = findViewById(R.id.share);
        mShareBtn.setOnClickListener(this);
        mChannelTitle = findViewById(R.id.txtTitle);
        mChannelBook = findViewById(R.id.channel_book);
        // The button's selected state mirrors whether the channel is booked, so a click while
        // selected unsubscribes and a click otherwise subscribes.
        mChannelBook.setOnButtonClickListener(new YdProgressButton.OnButtonClickListener() {
            @Override
            public void onClickInSelectedState(View v) {
                deleteChannel();
            }

            @Override
            public void onClickInUnSelectedState(View v) {
                bookChannel();
            }
        });
        // Both stay invisible, keeping their space, until setData decides whether to show them.
        mShareBtn.setVisibility(INVISIBLE);
        mChannelBook.setVisibility(INVISIBLE);

    }

    /**
     * headInfo.getChannel() must return non-null, and mChannel must be set before updateData,
     * which reads it and may rewrite its id and fromId.
     */
    public void setData(@NonNull SimpleThemeHeadInfo headInfo, @NonNull Activity activity, int sourceType, boolean mbFromWebView, String subscribeGroupId) {
        this.activity = activity;
        this.headInfo = headInfo;
        this.subscribeGroupId = TextUtils.isEmpty(subscribeGroupId) ? "g181" : subscribeGroupId;
        mChannel = headInfo.getChannel();
        updateData(mChannel.id);
        mSourceType = sourceType;
        this.mbFromWebView = mbFromWebView;
        setChannelTitle();
        updateIconColor(false);
    }

    private void updateData(String channelId) {
        // Book status runs first because updateShareIcon ends by placing the book button according
        // to share visibility.
        updateChannelBookStatus(channelId);
        updateShareIcon();
    }

    private void updateIconColor(boolean toBeExpanded) {
        // Tint applies only when toBeExpanded is true and the header has a non-empty background
        // image; a null headInfo never tints.
        boolean fitlter = !(headInfo == null || TextUtils.isEmpty(headInfo.getHeaderBgImage())) && toBeExpanded;
        setIconFilter(mShareBtn, fitlter);
        setIconFilter(mButtonBack, fitlter);
    }

    private void setIconFilter(ImageView imageView, boolean filter) {
        if (imageView == null) {
            return;
        }
        if (filter) {
            imageView.setColorFilter(ResourceUtil.getColor(filterColor));
        } else {
            imageView.clearColorFilter();
        }
    }

    private void updateShareIcon() {
        if (mShareBtn == null) {
            return;
        }
        if (mChannel == null) {
            return;
        }
        // Fills an empty id from fromId before the visibility test, so a channel that has only a
        // fromId can still be shared.
        prepareShareChannel();
        //can share only when id, name exist and canShare() is true
        mShareBtn.setVisibility((!TextUtils.isEmpty(mChannel.id) && !TextUtils.isEmpty(mChannel.name) && mChannel.canShare()) ? VISIBLE : INVISIBLE);
        changeBookButtonLayout();
    }

    private void changeBookButtonLayout() {
        // The cast assumes the book button sits in a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mChannelBook.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        if (mShareBtn.getVisibility() == VISIBLE) {
            // removeRule exists only from API 17, and below that adding the rule with 0 clears it.
            // With share visible the book button sits to the left of share, otherwise at the right
            // edge.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            else
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);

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
        if (mChannelBook == null) {
            return;
        }

        // May overwrite mChannel's id and fromId from the user's saved copy, so the checks below
        // see those values.
        prepareBookChannel(channelId);

        //not subscribable without a fromId
        if (TextUtils.isEmpty(mChannel.fromId)) {
            mChannelBook.setVisibility(INVISIBLE);
            return;
        }

        // INVISIBLE rather than GONE keeps the toolbar layout steady when the channel can't be
        // subscribed.
        mChannelBook.setVisibility(mChannel.canSubscribe() ? VISIBLE : INVISIBLE);

        if (GroupDataManager.getInstance().isChannelBooked(mChannel)) {
            mChannelBook.setSelected(true);
        } else {
            mChannelBook.setSelected(false);
        }

    }

    private void prepareBookChannel(String channelId) {
        // Looks up the user's own channel with this id; if there is none, mChannel is left as it
        // is.
        Channel tempChannel = GroupDataManager.getInstance().getUserChannel(channelId);
        if (tempChannel != null) {
            mChannel.id = tempChannel.id;
            mChannel.fromId = tempChannel.fromId;
        }
    }

    public void setRatio(float ratio) {
        // Example: 0.3 gives title alpha 0.7 and untinted icons, while 0.6 becomes 1, hides the
        // title and allows the tint.
        if (ratio > 0.5) {
            ratio = 1;
        }
        mChannelTitle.setAlpha(1 - ratio);
        updateIconColor(ratio == 1);
    }

    private void setChannelTitle() {
        if (mChannelTitle == null) {
            return;
        }
        mChannelTitle.setText(mChannel.name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                // Back is ignored once the activity is null or finishing.
                if (!isActivityDestroy()) activity.onBackPressed();
                break;
            case R.id.share:
                shareBasedOnChannel();
                break;
            default:
                break;
        }
    }

    private void prepareShareChannel() {
        if (mChannel != null && TextUtils.isEmpty(mChannel.id)) {
            mChannel.id = mChannel.fromId;
        }
    }

    private void shareBasedOnChannel() {
        prepareShareChannel();

        // Sharing needs an id (possibly copied from fromId), a name and a live activity.
        if (mChannel == null || TextUtils.isEmpty(mChannel.id)) {
            return;
        }

        if (TextUtils.isEmpty(mChannel.name)) {
            return;
        }

        if (isActivityDestroy()) {
            return;
        }

        ChannelShareDataAdapter adapter = new ChannelShareDataAdapter(mChannel);
        // Only this activity type can report whether the page came from a push, and that flag goes
        // into the share data.
        if (activity instanceof HipuBaseAppCompatActivity) {
            adapter.setFromPush(((HipuBaseAppCompatActivity) activity).isPush());
        }

        ShareFragment shareFragment = ShareFragment.newInstance(new ShareFragment.ArgumentBuilder()
                .shareDataAdapter(adapter)
                .cardType(0)
                .actionSrc("PageThemeImageText "));
        // The activity must be a FragmentActivity here, or the cast throws.
        shareFragment.show(((FragmentActivity) activity).getSupportFragmentManager(), null);

    }

    private boolean isActivityDestroy() {
        return activity == null || activity.isFinishing();
    }


    private void bookChannel() {
        if (mChannel == null) {
            return;
        }

        //If already book it return directly.
        if (GroupDataManager.getInstance().isChannelBooked(mChannel)) {
            return;
        }
        // The progress animation starts only after the duplicate check, and the callback ends it
        // with success or fail.
        mChannelBook.start();
        // The channel goes into subscribeGroupId at the insert position GroupDataManager reports
        // for that group.
        GroupDataManager.getInstance().createChannel(subscribeGroupId,
                mChannel, "immersiveVideo", GroupDataManager.getInstance().getChannelInsertPosition(subscribeGroupId), new GroupDataManager.OnChannelBookListener() {
                    @Override
                    public void onChannelBookResult(int resultCode, Channel channel) {
                        if (resultCode == 0) {
                            mChannelBook.success();
                            // A null channel still marks the button successful but skips the
                            // prompt, refresh, event and report.
                            if (channel == null) {
                                return;
                            }
                            CustomizedToastUtil.showPrompt(ResourceUtil.getString(R.string.subscribe_success), true);
                            // Refreshes with the returned id, so the book state and share icon
                            // reflect the new subscription.
                            updateData(channel.id);
                            EventBus.getDefault().post(new ChannelBookedEvent(channel.id, channel.name, true));
                            new Report.Builder(301)
                                    .channelId(channel.id)
                                    .channelFromId(channel.fromId)
                                    .channelName(channel.name)
                                    .submit();
                        } else {
                            mChannelBook.fail();
                            // Example: 700 shows the API failure prompt for that code, 5 shows
                            // nothing, and 3 shows the generic failure prompt.
                            if (resultCode > 699) {
                                CustomizedToastUtil.showApiFailed(resultCode);
                            } else if (resultCode == 5) {
                                // no prompt for code 5
                            } else {
                                CustomizedToastUtil.showPrompt(R.string.create_channel_failed, false);
                            }
                        }
                    }
                });
    }

    private void deleteChannel() {
        mChannelBook.start();
        // Nothing is sent to the manager when the channel is not booked.
        if (!GroupDataManager.getInstance().isChannelBooked(mChannel)) {
            return;
        }

        GroupDataManager.getInstance().deleteChannel(mChannel, new GroupDataManager.OnChannelDeleteListener() {
            @Override
            public void onChannelDelete(int resultCode) {
                // The defaults describe a failure prompt; only a completed delete switches them to
                // the success text.
                boolean showToast = false;
                int toastRes = R.string.delete_channel_failed;
                if (resultCode == 0) {
                    mChannelBook.success();
                    // If the manager still reports the channel as booked, no refresh, event,
                    // report or prompt follows.
                    if (GroupDataManager.getInstance().isChannelBooked(mChannel)) {
                        return;
                    }
                    mChannelBook.success();
                    // The refresh sets the button back to unselected and re-evaluates share
                    // visibility.
                    updateData(mChannel.id);
                    EventBus.getDefault().post(new ChannelBookedEvent(mChannel.id, mChannel.name, false));
                    new Report.Builder(304)
                            .channelId(mChannel.id)
                            .channelFromId(mChannel.fromId)
                            .channelName(mChannel.name)
                            .submit();
                    showToast = true;
                    toastRes = R.string.delete_channel_success;

                } else {
                    mChannelBook.fail();
                    // Codes above 699 and code 5 return before the final prompt; any other failure
                    // reaches it with the failure text.
                    if (resultCode > 699) {
                        CustomizedToastUtil.showApiFailed(resultCode);
                        return;
                    } else if (resultCode == 5) {
                        return;
                    }

                }

                // Reached on a completed delete with the success text and flag true, or on other
                // failure codes with the failure text and flag false.
                CustomizedToastUtil.showPrompt(toastRes, showToast);

            }
        });
    }

}
