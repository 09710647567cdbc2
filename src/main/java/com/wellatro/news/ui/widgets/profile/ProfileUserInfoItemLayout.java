/*
 * Shows the active account's profile header: avatar, nickname, following and fan counts, and a
 * daily check-in control. setProfilePresenter gives an IProfilePagePresenter the active account's
 * utk and this layout as its view, and the presenter later calls showUserInfoData, which fills the
 * header and keeps the item in mData. The check-in state is read from CoinCache at init and on
 * each onResume. A tap on the check-in area either starts login for guests or dispatches
 * CheckInApi, whose listener updates CoinCache, switches the view and shows a toast. Fan-count
 * changes arrive as EventBus events and adjust mData in place, and the host must drive onResume,
 * onAttach, onDetach and onDestroy.
 */
package com.wellatro.news.ui.widgets.profile;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.R;
import com.wellatro.news.api.APIResult;
import com.wellatro.news.api.coin.CheckInApi;
import com.wellatro.news.data.CoinCache;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.profile.IProfilePagePresenter;
import com.wellatro.news.profile.ProfileFeedActivityV2;
import com.wellatro.news.profile.data.ProfileUserItem;
import com.wellatro.news.profile.event.UpdateFansCountEvent;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.tasks.BaseTaskResult;
import com.wellatro.news.tasks.TaskException;
import com.wellatro.news.ui.guide.JVerifyLaunchLoginRequest;
import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.ui.navibar.AccountUtils;
import com.wellatro.news.ui.newslist.data.FullContentNaviItem;
import com.wellatro.news.ui.pinch2zoom.MathUtils;
import com.wellatro.news.util.ColorUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.HipuAccountUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.util.nightmodereceiver.INightModeObserver;
import com.wellatro.news.util.nightmodereceiver.NightModeObservable;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdLinearLayout;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.Report;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself both as a night-mode observer and as an EventBus subscriber, so the host has to
 * call onDestroy to end the EventBus registration.
 */
public class ProfileUserInfoItemLayout extends YdLinearLayout implements IProfilePagePresenter.IView, View.OnClickListener, INightModeObserver {
    /**
     * Set by setProfilePresenter and cleared by onDestroy; onResume checks it for null, while the
     * fans and following clicks use it directly, so those clicks need a presenter to be set.
     */
    private IProfilePagePresenter mPresenter;
    private YdNetworkImageView vUserPicture;
    private YdTextView vNickName;
    private View vWeMediaTag;
    private View vFollowing;
    private YdTextView vFollowingCount;
    private View vFans;
    private YdTextView vFansCount;
    private View vUserInfomation;
    private View vCheckInLayout;
    private LottieAnimationView vCheckInLottie;
    private TextView vCheckInText;
    private View vCheckInArea;
    private TextView vOppoAccountTip;
    private ImageView vCheckGo;
    private TextView vCoinCount;
    /**
     * Last header pushed by the presenter; it stays null until showUserInfoData runs, and
     * setProfileNull and the fan-count handler both check for that.
     */
    private ProfileUserItem mData;


    public ProfileUserInfoItemLayout(Context context) {
        super(context);
        init();
    }

    public ProfileUserInfoItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProfileUserInfoItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Shared by all three constructors, so each view field it assigns is in place before any
     * update method runs.
     */
    private void init() {
        // Set up Layout
        inflate(getContext(), R.layout.navibar_profile_user_info_item, this);
        vUserInfomation = findViewById(R.id.profile_user_info_item);
        vUserInfomation.setOnClickListener(this);
        vUserPicture = (YdNetworkImageView) findViewById(R.id.picture);
        vNickName = findViewById(R.id.username);
        vWeMediaTag = findViewById(R.id.wemedia_tag);
        vFollowing = findViewById(R.id.user_follow);
        vFollowingCount = findViewById(R.id.following_count);
        vFollowing.setOnClickListener(this);
        // The font is loaded once here and shared by both count views.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/DIN Alternate Bold.ttf");
        vFollowingCount.setTypeface(typeface);

        vFans = findViewById(R.id.user_fans);
        vFansCount = findViewById(R.id.fans_count);
        vFans.setOnClickListener(this);
        vFansCount.setTypeface(typeface);

        vCheckInLayout = findViewById(R.id.check_in_layout);
        vCheckInLottie = findViewById(R.id.check_in);
        // The animation starts at once; updateCheckIn just below cancels it again when today's
        // check-in is already recorded.
        vCheckInLottie.playAnimation();
        vCheckInText = findViewById(R.id.check_in_text);
        vCheckInText.setOnClickListener(this);
        vCheckInArea = findViewById(R.id.check_in_area);
        vCheckInArea.setOnClickListener(this);
        // onResume repeats this read, so the state is refreshed each time the host resumes.
        updateCheckIn(CoinCache.hasCheckInToday());

        vOppoAccountTip = findViewById(R.id.oppoAccountTip);
        updateOppoAccountTip();
        vCheckGo = findViewById(R.id.profile_ch_go);
        // Tint follows the current night-mode setting; onNightModeChange applies the same tint
        // again when the mode flips.
        vCheckGo.setImageDrawable(ColorUtil.tintDrawable(R.drawable.ch_go, ResourceUtil.getColor
                (NightModeConfig.getInstance().getNightMode() ? R.color.white_bfbfbf : R.color.black_222222)));
        NightModeObservable.getInstance().registerAsWeakReference(this);
    }

    /**
     * INVISIBLE rather than GONE keeps the block's space, so the header does not shift when it
     * hides.
     */
    public void canCheckIn(boolean hasCheckIn) {
        vCheckInLayout.setVisibility(hasCheckIn ? VISIBLE : INVISIBLE);
    }

    public void updateCoin() {
        // Nothing is shown while the coin view is null; otherwise the cached count is formatted
        // through the coin_count string.
        if (vCoinCount == null) {
            return;
        }

        int coinCount = GlobalDataCache.getInstance().getCoinCache().getMyCoinCount();
        vCoinCount.setText(ResourceUtil.getString(R.string.coin_count, String.valueOf(coinCount)));

    }

    /**
     * mData is stored before any view is touched, because the fan-count handler and setProfileNull
     * read it later. Negative counts display "0": followerCount -1 shows 0, while 1234 goes
     * through MathUtils.formatNumber.
     */
    private void updateUserHeader(ProfileUserItem item) {
        mData = item;
        vNickName.setText(mData.getNickName());
        vFollowingCount.setText(mData.followingCount >= 0 ? MathUtils.formatNumber(mData.followingCount) : "0");
        vFansCount.setText(mData.followerCount >= 0 ? MathUtils.formatNumber(mData.followerCount) : "0");

        // For wemedia users the tag shows and the fans row loses its listener, so tapping it no
        // longer opens the fans list; other users get the listener back, undoing an earlier
        // wemedia state.
        if (null != vWeMediaTag) {
            if (mData.isWemediaUser()) {
                vWeMediaTag.setVisibility(VISIBLE);
                vFans.setOnClickListener(null);
            } else {
                vWeMediaTag.setVisibility(GONE);
                vFans.setOnClickListener(this);
            }
        }

        // An empty profile URL leaves the current picture as it is, and setProfileNull can put the
        // placeholder there.
        if (!TextUtils.isEmpty(mData.getProfile())) {
            vUserPicture.withImageUrl(mData.getProfile()).withDirectUrl(true).withImageSize(3).withResponseScaleType(
                    ImageView.ScaleType.CENTER_CROP).build();
        }
        // Re-evaluated with each header update; this call also registers with EventBus when that
        // has not happened yet.
        updateOppoAccountTip();
    }

    @Override
    public Context context() {
        return null;
    }

    @Override
    public void setMyProfile(boolean isMyProfile) {

    }

    @Override
    public void setIsInBlackList(boolean isInBlackList) {

    }

    /**
     * Accounts with an empty utk are ignored. Otherwise the presenter gets the active account's
     * utk from GlobalDataCache rather than the passed account's, and mPresenter must already be
     * set.
     */
    public void updateProfileInfo(@NonNull HipuAccount account) {
        if (TextUtils.isEmpty(account.utk)) {
            return;
        }

        mPresenter.setProfileId(getUtk());
    }

    @Override
    public void setProfileTabs(List<FullContentNaviItem> profileTabs, boolean isSelf, boolean isBTab, String
            channelId, ProfileUserItem profileHeader, int initialPos) {

    }

    /**
     * When isOppoAccout is true the tip takes its natural height; otherwise it collapses to zero
     * height with a 10dp top margin and is hidden. Called from init and updateUserHeader, it is
     * also where EventBus registration happens, and the isRegistered check prevents a second
     * register call, which EventBus rejects.
     */
    private void updateOppoAccountTip() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vOppoAccountTip.getLayoutParams();
        if (HipuAccountUtil.isOppoAccout()) {
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            vOppoAccountTip.setVisibility(View.VISIBLE);
        } else {
            layoutParams.height = DensityUtil.dp2px(0);
            layoutParams.topMargin = DensityUtil.dp2px(10);
            layoutParams.bottomMargin = DensityUtil.dp2px(0);
            vOppoAccountTip.setVisibility(View.INVISIBLE);
        }
        vOppoAccountTip.setLayoutParams(layoutParams);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onAccountDeleted() {

    }

    /**
     * The presenter's answer arrives later through showUserInfoData.
     */
    public void onResume() {
        if (null != mPresenter) {
            mPresenter.requestUserInfo(false);
        }

        updateCheckIn(CoinCache.hasCheckInToday());
    }

    /**
     * The profile id is handed over before the view is attached, and both come from the active
     * account at the time of this call.
     */
    public void setProfilePresenter(IProfilePagePresenter presenter) {
        mPresenter = presenter;
        presenter.setProfileId(getUtk());
        presenter.setView(this);
    }

    /**
     * Read on every call, so it follows the currently active account, and it needs an active
     * account to be present.
     */
    private String getUtk() {
        HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();
        return account.utk;
    }

    @Override
    public void onChannelNotExist() {

    }

    @Override
    public void onApiException() {
        // Only the avatar is reset, to the placeholder when no profile URL is known; the nickname
        // and counts keep their last values.
        setProfileNull();
    }

    /**
     * Each step is guarded, so a second call does nothing.
     */
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (null != mPresenter) {
            mPresenter.destroy();
            mPresenter = null;
        }
    }

    @Override
    public void reportPageEnter() {

    }

    @Override
    public void onClick(View v) {
        // user_fans only arrives while the user is not a wemedia user, since updateUserHeader
        // removes that listener otherwise; check_in_text is wired but its case does nothing.
        switch (v.getId()) {
            case R.id.profile_user_info_item:
                onClickProfile();
                break;
            case R.id.user_fans:
                mPresenter.showFansList();
                break;
            case R.id.user_follow:
                mPresenter.showFollowingList(AccountUtils.getCurrentAccountUtk());
                break;
            case R.id.check_in_area:
                HipuAccount acc = GlobalDataCache.getInstance().getActiveAccount();
                // Guests and a missing account are sent to login instead of check-in; the Activity
                // cast needs this view to live in an Activity context.
                if (acc == null || acc.isGuestAccount()) {
                    JVerifyLaunchLoginRequest request = new JVerifyLaunchLoginRequest.Builder((Activity) getContext(), NormalLoginPosition.UNKNOW)
                            .loginStateListener(null).usingMobileLogin(false).build();
                    ApiServiceManager.get(AccountApiService.class).authAndLoginWithJiGuang(request);
                } else {
                    // The listener holds this layout through a WeakReference, so a request
                    // finishing after the view is gone still sets the cache flag and shows its
                    // toast.
                    new CheckInApi(new CheckInListener(this)).dispatch();
                }
                // The report is sent on both branches, logged in or not.
                new Report.Builder(801)
                        .page(136)
                        .card(831)
                        .submit();
                break;
            case R.id.check_in_text:
                break;
        }
    }

    /**
     * true means already checked in: the tappable animated area is removed and its animation
     * stopped, leaving the plain text; false shows the area again and restarts the animation.
     */
    private void updateCheckIn(boolean enable) {
        if (enable) {
            vCheckInArea.setVisibility(GONE);
            vCheckInLottie.cancelAnimation();
            vCheckInText.setVisibility(VISIBLE);
        } else {
            vCheckInArea.setVisibility(VISIBLE);
            vCheckInLottie.playAnimation();
            vCheckInText.setVisibility(View.GONE);
        }

    }

    /**
     * Plays the animation even when updateCheckIn has hidden the area.
     */
    public void onAttach() {
        vCheckInLottie.playAnimation();
    }

    public void onDetach() {
        vCheckInLottie.pauseAnimation();
    }

    /**
     * The profile feed opens for the current account's utk from AccountUtils, not for mData.
     */
    public void onClickProfile() {
        new Report.Builder(910).page(17).submit();
        if (getContext() != null) {
            ProfileFeedActivityV2.launchActivity(getContext(), AccountUtils.getCurrentAccountUtk());
        }
    }

    private void setProfileNull() {
        // The placeholder goes in only when no profile URL is known, so a loaded network picture
        // is left alone; night mode picks the _nt drawable.
        if ((mData == null || TextUtils.isEmpty(mData.getProfile())) && vUserPicture != null) {
            vUserPicture.setImageDrawable(ResourceUtil.getDrawable(NightModeConfig.getInstance().getNightMode() ? R.drawable
                    .profile_user_image_nt : R.drawable.profile_user_image));
        }
    }

    private final class CheckInListener implements BaseTaskListener {

        private final WeakReference<ProfileUserInfoItemLayout> reference;

        private CheckInListener(ProfileUserInfoItemLayout profileUserInfoItemLayout) {
            reference = new WeakReference<>(profileUserInfoItemLayout);
        }

        @Override
        public void onAllFinish(BaseTask baseTask) {
            CheckInApi task = (CheckInApi) baseTask;
            BaseTaskResult taskResult = task.getResult();
            APIResult apiResult = task.getAPIResult();

            // Failures come from two levels: the task itself, whose message comes from its
            // exception and may be null, and the API response, which gives its error string.
            boolean success = true;
            String message = null;
            if (!taskResult.isSuccessful()) {
                success = false;
                TaskException taskException = taskResult.getException();
                message = taskException != null ? taskException.getMessage() : null;
            } else if (!apiResult.isSuccessful()) {
                success = false;
                message = apiResult.getErrorString();
            }

            ProfileUserInfoItemLayout coinLayout = reference.get();
            // apiResult is read even after a task failure; its error code decides whether a
            // failure means the user already checked in today.
            boolean hasCheckInToday = CheckInApi.hasCheckInToday(apiResult.getErrorCode());
            // Fallback text is used only when no message came back, and the view is synced here
            // too. Example: the API fails with an empty error string and the already-checked-in
            // code, so the already-checked-in text is set and the area is hidden.
            if (!success && TextUtils.isEmpty(message)) {
                message = hasCheckInToday ? "今日已签到" : "签到失败，请稍后重试";
                if (coinLayout != null) {
                    coinLayout.updateCheckIn(hasCheckInToday);
                }
            }

            // Only real failures toast and stop here. An already-checked-in failure falls through:
            // the cache flag is set and the view is switched, but no toast is shown, because the
            // success toast needs success.
            if (!success && !hasCheckInToday) {
                CustomizedToastUtil.showPrompt(message, false);
                return;
            }

            // Written before the view update, so even without a layout the next init or onResume
            // shows the checked-in state.
            CoinCache.setCheckInToday();

            if (coinLayout != null) {
                coinLayout.updateCheckIn(true);
            }

            if (success) {
                CustomizedToastUtil.showPrompt("今日签到成功，积分+" + task.getCoinCount(), true);
            }
        }

        @Override
        public void onCancel() {
            // A cancelled request brings the tappable area back.
            ProfileUserInfoItemLayout coinLayout = reference.get();
            if (coinLayout != null) {
                coinLayout.updateCheckIn(false);
            }
        }
    }

    @Override
    public void showUserInfoData(ProfileUserItem header) {
        updateUserHeader(header);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFansCountEvent(UpdateFansCountEvent event) {
        // Ignores events that arrive before any header and events for other users, matched by
        // comparing utk with mData.normalUserInfo.
        if (mData == null || event == null || !TextUtils.equals(event.utk, mData.normalUserInfo.utk) || null == vFansCount) {
            return;
        }
        // The count is taken from the data behind the display, since the displayed text may be
        // formatted; negative counts start from 0, as they are shown.
        int fansNum = mData.followerCount >= 0 ? mData.followerCount : 0;
        // Operation 0 raises the shown fan count by one, anything else lowers it
        if (event.operation == 0) {
            fansNum += 1;
        } else {
            fansNum -= 1;
        }
        // Clamped at 0, so an unfollow from 0 still shows 0.
        if (fansNum < 0) {
            fansNum = 0;
        }
        // Written back to mData so that events add up: two follow events starting from 5 show 6
        // and then 7.
        mData.followerCount = fansNum;
        vFansCount.setText(MathUtils.formatNumber(fansNum));
    }

    @Override
    public void onNightModeChange(boolean isNightMode) {
        // The tint reads the mode from NightModeConfig, as init does, rather than from the
        // argument.
        if (vCheckGo != null) {
            vCheckGo.setImageDrawable(ColorUtil.tintDrawable(R.drawable.ch_go, ResourceUtil.getColor
                    (NightModeConfig.getInstance().getNightMode() ? R.color.white_bfbfbf : R.color.black_222222)));
        }

        // Switches the placeholder avatar to the day or night drawable; a loaded network picture
        // stays.
        setProfileNull();
    }
}
