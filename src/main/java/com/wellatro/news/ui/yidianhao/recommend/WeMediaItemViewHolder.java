/*
 * Binds one recommended-channel card in a list: its name, avatar, verification badge, summary and
 * follow button. The bound item is an opaque object, and the action helper turns it into a
 * Channel, asks for its follow state, and carries out subscribe, unsubscribe and profile launches.
 * Follow state comes back only through EventBus events, which the handlers match against the
 * channel's id or fromId. Those events update the button's look and currentFollowState, and
 * onClick reads that field to decide between subscribing and unsubscribing. The holder registers
 * on the default bus when built and again on each successful bind, and unRegisterEventBus is left
 * to the caller.
 */
package com.wellatro.news.ui.yidianhao.recommend;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.event.channel.ChannelBookedEvent;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.profile.event.UpdateFollowStateEvent;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.nightmode.preference.NightModeConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WeMediaItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final YdNetworkImageView mSourceVIcon;
    private final YdRoundedImageView mSourceImage;
    private final TextView mSourceName;
    private final YdProgressButton mBookWemedia;
    private final TextView mSummary;
    /**
     * May be null, so every use below is guarded and does nothing without a helper.
     */
    private IRecommendWeMediaItemActionHelper actionHelper;
    private Channel mChannel;
    private Context context;
    /**
     * The raw item from the last onBind, handed back to the helper unchanged on every action.
     */
    private Object data;
    /**
     * Last settled follow state from an UpdateFollowStateEvent, false until the first one arrives;
     * onClick uses it to choose between unsubscribing and subscribing.
     */
    private boolean currentFollowState;

    public WeMediaItemViewHolder(ViewGroup parent, final IRecommendWeMediaItemActionHelper actionHelper) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommended_wemedia, parent, false));
        this.context = parent.getContext();
        this.actionHelper = actionHelper;
        mSourceImage = (YdRoundedImageView) itemView.findViewById(R.id.wemedia_icon);
        mSourceVIcon = (YdNetworkImageView) itemView.findViewById(R.id.wemedia_v_icon);
        mSourceName = (TextView) itemView.findViewById(R.id.wemedia_name);
        mSummary = (TextView) itemView.findViewById(R.id.item_recommended_wemedia_desc_text_view);
        mBookWemedia = (YdProgressButton) itemView.findViewById(R.id.item_recommended_wemedia_follow_button);
        itemView.findViewById(R.id.profile_mask).setOnClickListener(this);
        itemView.findViewById(R.id.button_mask).setOnClickListener(this);
        // The progress button's own callbacks pick the action from the button's selected state,
        // not from currentFollowState.
        mBookWemedia.setOnButtonClickListener(new YdProgressButton.OnButtonClickListener() {
            @Override
            public void onClickInSelectedState(View view) {
                if (actionHelper != null) {
                    actionHelper.unSubscribe(data);
                }
            }

            @Override
            public void onClickInUnSelectedState(View view) {
                if (actionHelper != null) {
                    actionHelper.subscribe(data);
                }
            }
        });
        // Events can arrive from here on. Until onBind has set mChannel, a ChannelBookedEvent or
        // UpdateFollowStateEvent is ignored, because both handlers match on its ids.
        registerEventBus();
    }

    /**
     * If there is no helper or it yields no Channel, this returns before touching any view. The
     * holder then keeps the previous item's text and mChannel, while data already refers to the
     * new item.
     */
    public void onBind(Object data) {
        this.data = data;
        Channel channel = null;
        if (actionHelper != null) {
            channel = actionHelper.getWemediaChannel(data);
        }
        if (channel == null) return;
        mChannel = channel;
        // A holder rebound after its list came back on screen listens again: the card's onDetach
        // unregistered it, and the constructor registers only once.
        registerEventBus();
        // A null or empty name is shown as an empty string.
        mSourceName.setText(TextUtils.isEmpty(channel.name) ? "" : channel.name);
        mSourceImage.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(channel.image)) {
            mSourceImage.setImageUrl(channel.image, 8, true, true);
        } else {
            // Without an image URL the avatar falls back to the placeholder drawable.
            mSourceImage.setDefaultImageResId(R.drawable.card_icon_placeholder);
        }
        // ImageUtil picks the badge from the channel's wemediaVPlus value.
        mSourceVIcon.setImageResource(ImageUtil.selectBigRoundVIcon(channel.wemediaVPlus));

        // Authentication is preferred, then summary, then empty; for example, an empty
        // authentication with summary "Tech news" gives "Tech news".
        String recommendReason = !TextUtils.isEmpty(channel.authentication) ? channel.authentication : !TextUtils.isEmpty(channel.summary) ? channel.summary : "";
        mSummary.setText(recommendReason + "\n");
        // The button is shown when either id or fromId is non-empty. INVISIBLE rather than GONE
        // keeps its space in the layout.
        if (TextUtils.isEmpty(mChannel.id) && TextUtils.isEmpty(mChannel.fromId)) {
            // 没有频道 id，隐藏关注按钮
            mBookWemedia.setVisibility(View.INVISIBLE);
        } else {
            mBookWemedia.setVisibility(View.VISIBLE);
            // The tint depends on the button's selected state at this moment.
            tintFollowButton(context.getTheme(), mBookWemedia);
            if (actionHelper != null) {
                // The holder changes the button only from the event handlers below, which match on
                // id or fromId.
                actionHelper.requestFollowState(data);
            }
        }
        // Taps on the button itself also go to onClick, which uses currentFollowState.
        mBookWemedia.setOnClickListener(this);
    }

    public IRecommendWeMediaItemActionHelper getActionHelper() {
        return actionHelper;
    }

    @Override
    public void onClick(View v) {
        // The profile mask opens the profile; any other view (the button mask or the button)
        // toggles follow.
        if (v.getId() == R.id.profile_mask) {
            if (actionHelper!=null) {
                actionHelper.launchProfile(context, data);
            }
        } else {
            if (currentFollowState) {//try unsubscribe
                if (actionHelper!=null) {
                    actionHelper.unSubscribe(data);
                }
            } else {// try booking
                if (actionHelper!=null) {
                    actionHelper.subscribe(data);
                }
            }
        }
    }


    /**
     * Marks the button as followed but leaves currentFollowState unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChannelBookedEvent event) {
        if (mChannel != null && (TextUtils.equals(mChannel.id, event.getChnId()) || TextUtils.equals(mChannel.fromId, event.getChnId()))) {
            setBooked();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateFollowStateEvent event) {
        if (mChannel != null && (TextUtils.equals(mChannel.id, event.mUtk) || TextUtils.equals(mChannel.fromId, event.mUtk))) {
            // While loading, the button is disabled and spinning, and the early return keeps
            // currentFollowState at its last settled value.
            if (event.mbIsLoading) {
                setOperating();
                return;
            } else if (event.mbIsFollowed) {
                setBooked();
            } else {
                setUnbooked();
            }
            currentFollowState = event.mbIsFollowed;
        }
    }

    /**
     * Re-enables the button after setOperating and shows its success state.
     */
    private void setBooked() {
        mBookWemedia.setEnabled(true);
        mBookWemedia.setSelected(false);
        mBookWemedia.success();
    }

    private void setUnbooked() {
        mBookWemedia.setEnabled(true);
        mBookWemedia.setSelected(false);
        mBookWemedia.fail();
    }

    /**
     * Disables the button and starts its progress animation until a settled state arrives.
     */
    private void setOperating() {
        mBookWemedia.setEnabled(false);
        mBookWemedia.start();
    }

    /**
     * The isRegistered check makes repeated calls from the constructor and onBind harmless;
     * unRegisterEventBus is guarded the same way.
     */
    public void registerEventBus(){
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }
    public void unRegisterEventBus(){
        if (EventBus.getDefault().isRegistered(this) ){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * When selected, the spinner takes the theme's subTitle_dark_text color, falling back to a
     * gray chosen by night mode. Otherwise it is white. The TypedArray is recycled after its one
     * read.
     */
    private void tintFollowButton(final Resources.Theme currentTheme, YdProgressButton mFollowBtn) {
        if (mFollowBtn.getSelectedState()) {
            TypedArray ta = currentTheme.obtainStyledAttributes(new int[]{R.attr.subTitle_dark_text});
            int progressBarTintColor;
            if (NightModeConfig.getInstance().getNightMode()) {
                progressBarTintColor = ta.getColor(0, ContextCompat.getColor(context, R.color.gray_888888));
            } else {
                progressBarTintColor = ta.getColor(0, ContextCompat.getColor(context, R.color.gray_919191));
            }
            tintProgressBarIndeterminateDrawable(mFollowBtn, progressBarTintColor);
            ta.recycle();
        } else {
            tintProgressBarIndeterminateDrawable(mFollowBtn, ContextCompat.getColor(context, R.color.white_ffffff));
        }
    }

    private void tintProgressBarIndeterminateDrawable(YdProgressButton mFollowBtn, int progressBarTintColor) {
        final ProgressBar progressBar = (ProgressBar) mFollowBtn.findViewById(R.id.progress);
        final Drawable progressBarIndeterminateDrawable = progressBar.getIndeterminateDrawable();
        // mutate() gives this drawable its own state, so the tint does not spread to other views
        // sharing the same drawable.
        progressBarIndeterminateDrawable.mutate();
        DrawableCompat.setTint(progressBarIndeterminateDrawable, progressBarTintColor);
    }
}
