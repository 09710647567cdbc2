/*
 * Shows one user's profile page: a collapsing header in the app bar sits above a tab strip and a
 * view pager of feed fragments. onCreate first injects the presenter and gives it the "profile_id"
 * intent extra. It then builds the pager and tab strip, attaches the app bar listeners, and
 * installs a placeholder header, in that order. Presenter callbacks later swap the header for one
 * matching the user type, fill the tabs, or hide the tab strip on errors. The "more" menu sends
 * blacklist and report actions back to the presenter, and back navigation may bring a task forward
 * or open the home screen before finishing.
 */
package com.wellatro.news.profile;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.customwidgets.dialogframent.actionsheet.ActionSheetDialogFragment;
import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.profile.action.ActionListener;
import com.wellatro.news.profile.data.ProfileUserItem;
import com.wellatro.news.profile.ui.widget.ProfileInfoHeader;
import com.wellatro.news.profile.ui.widget.ProfileTabAdapter;
import com.wellatro.news.profile.ui.widget.ProfileUserInfoHeader;
import com.wellatro.news.profile.ui.widget.ProfileWemediaInfoHeader;
import com.wellatro.news.profile.ui.widget.smarttablayout.SmartTabLayout;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.SystemBarUtils;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newslist.data.FullContentNaviItem;
import com.wellatro.news.ui.newslist.newstructure.common.inject.RefreshComponentManager;
import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.news.ui.widgets.YdViewPager;
import com.wellatro.news.ui.widgets.dialog.AccuseDialog;
import com.wellatro.news.ui.widgets.dialog.SimpleDialog;
import com.wellatro.news.ui.widgets.dialog.SimpleListDialog;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.util.RunningTaskUtil;
import com.wellatro.news.util.activitylifecycle.IPageTimeEventExtraParams;
import com.wellatro.news.widget.YdAppBarOffsetChangeListener;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.report.Report;

import java.util.List;

import javax.inject.Inject;

@SuppressWarnings("all")
public class ProfileFeedActivityV2 extends HipuBaseAppCompatActivity implements IProfilePagePresenter.IView, IPageTimeEventExtraParams {

    /**
     * Set through setCurrentFragment; the second app bar listener forwards collapse state to it
     * only when it implements IAppBarVerticalOffsetObserver.
     */
    public Fragment currentFragment;
    /**
     * True until the first onResume, so only the first requestUserInfo call receives true.
     */
    private boolean isInitialized = true;
    /**
     * Subtracted from the interpolated tab width in onPageScrolled, so the indicator is 40dp
     * narrower than the tab views it spans.
     */
    private final int mIndicatorPadding = DensityUtil.dp2px(40);

    private AppBarLayout mAppBarLayout;
    private ProfileInfoHeader mProfileInfoHeader;
    private YdViewPager ydViewPager;
    private SmartTabLayout mSmartTabLayout;
    private View mDividerView;
    private ProfileTabAdapter tabAdapter;
    /**
     * Filled by the profile page component inside initPresenter; it stays null until then.
     */
    @Inject
    public ProfilePagePresenter presenter;
    /**
     * Starts false and is updated by the presenter through setMyProfile; a header receives it via
     * setHost only when that header is created.
     */
    private boolean mbIsMyProfile;

    /**
     * Values in dp, converted to pixels for each tab view's horizontal padding.
     */
    private static final int TAB_TEXTVIEW_PADDING_LEFT = 15;
    private static final int TAB_TEXTVIEW_PADDING_RIGHT = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 不让父类设置状态栏背景
        this.allowSetStatusBar = false;
        // The presenter must exist before configProfileInfoHeader runs below, because a newly
        // created header is handed the presenter.
        initPresenter();
        setContentView(R.layout.profile_feed_activity_layout_v2);
        // Runs after setContentView because it looks up a view from the inflated layout.
        configStatusBarBackground();
        initSubFragments();
        // initAppBar must come first because configProfileInfoHeader removes and adds views on
        // mAppBarLayout; passing null installs the base ProfileInfoHeader until user data arrives.
        initAppBar();
        configProfileInfoHeader(null);
    }

    @Override
    public void addOfflineEventParams(Report.Builder b) {
    }

    @Override
    public void addOnlineEventParams(ReadDocReportApi readDocReportApi) {
        // Read reports from this page carry the fixed source "UserPage" and the profile id from
        // the intent as the page id.
        readDocReportApi.setActionSrc("UserPage");
        readDocReportApi.setPageId(parseUtk());
    }

    @Override
    protected boolean allowSwipeEdge() {
        return true;
    }

    private void configStatusBarBackground() {
        // Only when the status bar text color cannot be changed is the gray view resized to the
        // status bar height and shown; otherwise it keeps its layout state.
        if (!SystemBarUtils.supportChangeStatusBarTextColor()) {
            View statusBarBackgroundView = findViewById(R.id.profile_feed_gray_status_bar_background_view);
            ViewGroup.LayoutParams lp = statusBarBackgroundView.getLayoutParams();
            lp.height = SystemBarUtils.getStatusBarHeight();
            statusBarBackgroundView.setLayoutParams(lp);
            statusBarBackgroundView.setVisibility(View.VISIBLE);
        }
    }

    private String parseUtk() {
        // Reads the extra written by launchActivity or encapsulateDataIntoLaunchIntent; returns
        // null if the intent lacks it.
        return getIntent().getStringExtra("profile_id");
    }

    private void initPresenter() {
        RefreshComponentManager.getInstance().plusProfilePageComponent().inject(this);
        presenter.setProfileId(parseUtk());
        presenter.setView(this);
    }

    private void initSubFragments() {
        ydViewPager = findViewById(R.id.navi_pager);
        tabAdapter = new ProfileTabAdapter(getSupportFragmentManager());
        ydViewPager.setAdapter(tabAdapter);

        //  smartTab
        mSmartTabLayout = findViewById(R.id.profile_feed_smart_tab_layout);
        // Each tab is a plain TextView whose text comes from the adapter's page title;
        // onPageSelected later updates the bold state that is set here at creation.
        mSmartTabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(final ViewGroup container, final int position, final PagerAdapter adapter) {
                TextView textView = new TextView(ProfileFeedActivityV2.this);
                textView.setGravity(Gravity.CENTER);
                textView.setText(adapter.getPageTitle(position));
                textView.setTextColor(getSmartTabTextColor());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                textView.setPadding(DensityUtil.dp2px(TAB_TEXTVIEW_PADDING_LEFT), 0, DensityUtil.dp2px(TAB_TEXTVIEW_PADDING_RIGHT), 0);
                textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

                // 当前页的tab加粗
                if (position == ydViewPager.getCurrentItem()) {
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                return textView;
            }
        });

        // The indicator follows the skin's primary color and the divider is always white, whatever
        // the position.
        mSmartTabLayout.setCustomTabColorizer(new SmartTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return SkinLoaderProvider.getInstance().getPrimaryColor();
            }

            @Override
            public int getDividerColor(int position) {
                return ContextCompat.getColor(ProfileFeedActivityV2.this, R.color.white_ffffff);
            }
        });
        mDividerView = findViewById(R.id.middleDivider);
    }

    /**
     * Header types are 0 for the base header (no data), 1 for an ordinary user and 2 for a wemedia
     * user. A header is rebuilt only when the needed type differs from the current one, and the
     * old header's onDestroy runs first. For example, onCreate passes null and gets type 0. A
     * later non-wemedia user gives 0 != 1, so a ProfileUserInfoHeader replaces it, and a further
     * update for the same user type reuses that header.
     */
    private void configProfileInfoHeader(ProfileUserItem info) {
        boolean infoHeaderTypeChanged = false;
        if (info == null) {
            if (mProfileInfoHeader == null || mProfileInfoHeader.type() != 0) {
                if (mProfileInfoHeader != null) {
                    mProfileInfoHeader.onDestroy();
                }
                mProfileInfoHeader = new ProfileInfoHeader(this);
                infoHeaderTypeChanged = true;
            }
        } else if (!info.isWemediaUser()) {
            if (mProfileInfoHeader == null || mProfileInfoHeader.type() != 1) {
                if (mProfileInfoHeader != null) {
                    mProfileInfoHeader.onDestroy();
                }
                mProfileInfoHeader = new ProfileUserInfoHeader(this);
                infoHeaderTypeChanged = true;
            }
        } else {
            if (mProfileInfoHeader == null || mProfileInfoHeader.type() != 2) {
                if (mProfileInfoHeader != null) {
                    mProfileInfoHeader.onDestroy();
                }
                mProfileInfoHeader = new ProfileWemediaInfoHeader(this);
                infoHeaderTypeChanged = true;
            }
        }

        // A replacement empties the app bar and inserts the new header at index 0 with scroll and
        // exit-until-collapsed flags. The host flag and presenter are given only here, so a reused
        // header keeps the values it received at creation.
        if (infoHeaderTypeChanged) {
            mAppBarLayout.removeAllViews();
            AppBarLayout.LayoutParams layoutParams = new AppBarLayout.LayoutParams(
                    AppBarLayout.LayoutParams.MATCH_PARENT,
                    AppBarLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
            mProfileInfoHeader.setLayoutParams(layoutParams);
            mAppBarLayout.addView(mProfileInfoHeader, 0);
            mProfileInfoHeader.setHost(mbIsMyProfile);
            mProfileInfoHeader.setPresenter(presenter);
        }
        // Runs on every call, including null info and a reused header, so the header always shows
        // the latest data.
        mProfileInfoHeader.updateUserHeader(info);
    }

    private void initAppBar() {
        mAppBarLayout = findViewById(R.id.appbar);

        // Reads mProfileInfoHeader on each event, so whichever header is current receives the raw
        // offset, even after a replacement.
        mAppBarLayout.addOnOffsetChangedListener(new YdAppBarOffsetChangeListener() {
            @Override
            public void onOffsetChange(AppBarLayout appBarLayout, int verticalOffset) {
                mProfileInfoHeader.notifyOffsetChanged(verticalOffset);
            }
        });

        mAppBarLayout.addOnOffsetChangedListener(new YdAppBarOffsetChangeListener() {
            @Override
            public void onOffsetChange(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is mapped to a state code: with a total scroll range of 300, an
                // offset of -300 gives 0 (collapsed), 0 gives 1 (expanded), and -120 gives 2.
                if (currentFragment instanceof IAppBarVerticalOffsetObserver) {
                    IAppBarVerticalOffsetObserver observer = (IAppBarVerticalOffsetObserver) currentFragment;
                    // 0: 完全收起, 1: 完全展开, 2: 其他
                    observer.notifyAppBarVerticalOffset(verticalOffset == -appBarLayout.getTotalScrollRange() ? 0 :
                            (verticalOffset == 0 ? 1 : 2));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After the first resume the flag is cleared, so later resumes pass false to the
        // presenter.
        if (presenter != null) {
            // 第一个进来的话需要请求
            presenter.requestUserInfo(isInitialized);
            isInitialized = false;
        }
    }

    @Override
    protected void onDestroy() {
        // The header is released before the superclass teardown; it may hold resources that need
        // onDestroy.
        if (mProfileInfoHeader != null) {
            mProfileInfoHeader.onDestroy();
        }
        super.onDestroy();
    }

    public boolean isAlive() {
        // Presenter callbacks and dialog handlers check this so they do no UI work once the
        // activity is finishing.
        return !isFinishing();
    }

    @Override
    public void showUserInfoData(ProfileUserItem header) {
        if (!isAlive()) {
            return;
        }

        configProfileInfoHeader(header);
    }

    @Override
    public void setMyProfile(boolean isMyProfile) {
        // Because autoReportEnter returns false, page-enter reports come from here and from
        // reportPageEnter. The field starts false, so a first call with true reports and a first
        // call with false does not.
        if (mbIsMyProfile != isMyProfile) {
            reportEnterPage();
        }
        mbIsMyProfile = isMyProfile;
    }

    @Override
    public void setIsInBlackList(boolean isInBlackList) {
        if (mProfileInfoHeader != null) {
            mProfileInfoHeader.setInBlackList(isInBlackList);
        }
    }

    @Override
    public void setProfileTabs(List<FullContentNaviItem> profileTabs, boolean isSelf, boolean isBTab, String channelId, ProfileUserItem profileHeader, int initialPos) {
        // The adapter rebuilds its fragments and returns the page to show. The indicator is
        // configured before the pager moves, so the page listener is in place when the selection
        // changes.
        int defaultPos = tabAdapter.setTabList(profileTabs, isSelf, isBTab, channelId, profileHeader, initialPos);
        setPagerIndicator(profileTabs);
        ydViewPager.setCurrentItem(defaultPos, true);
    }

    @Override
    public void onAccountDeleted() {
        // mProfileInfoHeader is non-null here because onCreate always installs one; the adapter is
        // left to show the deleted-account state.
        mSmartTabLayout.setVisibility(View.GONE);
        mDividerView.setVisibility(View.GONE);
        mProfileInfoHeader.setDividerVisibility(View.GONE);
        tabAdapter.onAccountDelete();
    }

    @Override
    public void onApiException() {
        // Same hiding as onAccountDeleted, with the adapter showing its API-error state instead.
        mSmartTabLayout.setVisibility(View.GONE);
        mDividerView.setVisibility(View.GONE);
        mProfileInfoHeader.setDividerVisibility(View.GONE);
        tabAdapter.onApiException();
    }

    @Override
    public void onChannelNotExist() {
        // Same hiding again, with the adapter showing its missing-channel state.
        mSmartTabLayout.setVisibility(View.GONE);
        mDividerView.setVisibility(View.GONE);
        mProfileInfoHeader.setDividerVisibility(View.GONE);
        tabAdapter.onChannelNotExist();
    }

    @Override
    public void reportPageEnter() {
        reportEnterPage();
    }

    private void setPagerIndicator(List<FullContentNaviItem> tabs) {
        List<Integer> indexInTabs = tabAdapter.getIndexInTabs();
        // The strip and divider are shown only when both the given list and the adapter's kept
        // indexes have at least two entries; with zero or one tab, both stay hidden.
        if (tabs != null && tabs.size() >= 2 && indexInTabs.size() >= 2) { //只有保留至少两个tab时才显示indicator
            mSmartTabLayout.setVisibility(View.VISIBLE);
            mDividerView.setVisibility(View.VISIBLE);
            mSmartTabLayout.setViewPager(ydViewPager);
            ydViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    View currentTab = mSmartTabLayout.getTabAt(position);
                    if (null == currentTab) return;
                    // On the last tab there is no next tab, so the width interpolates between that
                    // tab and itself.
                    int nextPosition = position == tabAdapter.getCount() - 1 ? position : position + 1;
                    View nextTab = mSmartTabLayout.getTabAt(nextPosition);
                    if (null == nextTab) return;
                    // Width = current + (next − current) × offset − padding. For example, tabs
                    // 200px and 160px wide at offset 0.5 give 180px minus the 40dp padding in
                    // pixels.
                    int desiredWidth = (int) (currentTab.getMeasuredWidth() + (nextTab.getMeasuredWidth() - currentTab.getMeasuredWidth()) * positionOffset) - mIndicatorPadding;
                    mSmartTabLayout.getTabStrip().setIndicatorWidth(desiredWidth);
                }

                @Override
                public void onPageSelected(int position) {
                    // Edge swipe-back is enabled only while the first page is selected.
                    setSwipeBackEnable(position == 0);
                    // Every tab is visited so exactly the selected one is bold and any previously
                    // bold tab returns to normal.
                    for (int index = 0; index < tabAdapter.getCount(); index++) {
                        View currentTab = mSmartTabLayout.getTabAt(index);
                        if (currentTab instanceof TextView) {
                            if (index == position) {
                                ((TextView) currentTab).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            } else {
                                ((TextView) currentTab).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            }
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        } else {
            mSmartTabLayout.setVisibility(View.GONE);
            mDividerView.setVisibility(View.GONE);
        }
    }

    // xml 中设置为onclick属性
    @SuppressWarnings("unused")
    public void onBackClicked(View v) {
        onBackPressed();
    }

    @Override
    public Context context() {
        return this;
    }

    @Override
    protected boolean implementTranslucentBarBaseOnBaseActivity() {
        return false;
    }

    @Override
    protected boolean needStatusBarCoverWhenCannotChangeStatusBarTextColor() {
        return false;
    }

    public void disableFollowBtn() {
        // Acts on whichever header is current.
        mProfileInfoHeader.disableFollow();
    }

    // xml 中设置为onclick属性
    @SuppressWarnings("unused")
    public void onMoreClicked(View v) {
        if (!isAlive()) {
            return;
        }

        final boolean isInBlackList = presenter.isInBlackList();
        String blacklistOption = ResourceUtil.getString(isInBlackList ?
                R.string.remove_from_blacklist : R.string.add_to_blacklist);

        String[] options;
        options = new String[]{blacklistOption, ResourceUtil.getString(R.string.accuse_user)};

        ActionSheetDialogFragment.create(options, new ActionSheetDialogFragment.OnActionClickListener() {
            @Override
            public void onActionClick(int pos, String value) {
                // The click can arrive after the activity started finishing, so aliveness is
                // checked again.
                if (!isAlive()) {
                    return;
                }
                switch (pos) {
                    case 0:
                        if (isInBlackList) {
                            // Removal happens immediately without a dialog; only adding to the
                            // blacklist goes through showBlacklistDialog.
                            presenter.removeFromBlacklist();
                            new Report.Builder(3265)
                                    .actionId("LiftBlack")
                                    .submit();
                        } else {
                            showBlacklistDialog();
                        }
                        break;
                    case 1:
                        showAccuseDialog();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onCancel() {
                // Nothing to do.
            }
        }).show(getSupportFragmentManager(), null);
    }

    public void setCurrentFragment(Fragment fragment) {
        currentFragment = fragment;
    }

    private void showBlacklistDialog() {
        // Cancel only dismisses the dialog. OK dismisses it, asks the presenter to blacklist the
        // user, and submits a "PullBlack" report.
        new SimpleDialog.SimpleDialogBuilder()
                .setTitle(R.string.add_to_blacklist_tips)
                .setMessage(ResourceUtil.getString(R.string.add_to_blacklist_message))
                .setLeftBtnStr(ResourceUtil.getString(R.string.cancel))
                .setRightBtnStr(ResourceUtil.getString(R.string.ok))
                .setSimpleListener(new SimpleDialog.SimpleListener() {
                    @Override
                    public void onBtnLeftClick(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onBtnRightClick(Dialog dialog) {
                        dialog.dismiss();
                        presenter.addToBlacklist();
                        new Report.Builder(3265)
                                .actionId("PullBlack")
                                .submit();
                    }
                })
                .createDialog(this)
                .show();
    }

    private void showAccuseDialog() {
        if (!isAlive()) {
            return;
        }

        // The text of the selected reason becomes the report content; the result is shown as a
        // success or retry toast.
        AccuseDialog dialog = new AccuseDialog(this);
        dialog.setOnDialogItemClickListener(new SimpleListDialog.OnDialogItemClickListener() {
            @Override
            public void onDialogItemClick(int pos, final String content) {
                presenter.accuseUser(content, new ActionListener() {
                    @Override
                    public void success(Object o) {
                        CustomizedToastUtil.showPrompt(R.string.report_accuse_success, false);
                    }

                    @Override
                    public void failed() {
                        CustomizedToastUtil.showPrompt(R.string.operation_fail_retry, false);
                    }
                });
            }
        });
        dialog.setTitle(getResources().getString(R.string.accuse_user));
        dialog.show();
    }

    @Override
    protected void onNightModeChanged(boolean isNight) {
        super.onNightModeChanged(isNight);
        // The background color is chosen from the current night mode setting, not from the isNight
        // argument.
        findViewById(R.id.rootView).setBackgroundColor(getResources()
                .getColor(NightModeConfig.getInstance().getNightMode() ? R.color.panel_bg_nt : R.color.panel_bg));
        // Existing tab views are recolored because createTabView applied the color only when each
        // tab was built.
        mSmartTabLayout.updateTabTextColor(getSmartTabTextColor());
    }

    private ColorStateList getSmartTabTextColor() {
        // Picks the night or day selector so tab text follows both the theme and the selected
        // state.
        if (NightModeConfig.getInstance().getNightMode()) {
            return ResourceUtil.getColorStateList(R.color.selector_profile_feed_tab_strip_text_color_nt);
        } else {
            ColorStateList colorStateList = ResourceUtil.getColorStateList(R.color.selector_profile_feed_tab_strip_text_color);
            return colorStateList;
        }
    }

    @Override
    public void onBackPressed() {
        // Both back paths call the same helper before finishing, so the system back key and the
        // on-screen back button behave alike.
        launchNavibarIfNeeded();
        super.onBackPressed();
    }

    @Override
    protected void onBack(View view) {
        launchNavibarIfNeeded();
        super.onBack(view);
    }

    private void launchNavibarIfNeeded() {
        // Does nothing when the task list is null. If the task's base activity has a class name
        // not ending in "DeepLinkRouterActivity", that task is brought to front. Otherwise,
        // including missing task info or names, the home screen group is launched.
        if (RunningTaskUtil.getRunningTaskList(this) != null) {
            ActivityManager.RunningTaskInfo hipuTask = RunningTaskUtil.getRunningTaskInfo(this);
            if (hipuTask != null && hipuTask.baseActivity != null
                    && hipuTask.baseActivity.getClassName() != null
                    && !(hipuTask.baseActivity.getClassName().endsWith("DeepLinkRouterActivity"))) {
                RunningTaskUtil.moveTaskToFront(this, hipuTask);
            } else {
                NavibarHomeActivity.launchToGroup(this, null, null, false);
            }
        }
    }

    @Override
    public int getPageEnumId() {
        // Page id comes from the presenter and is read when page-time events are built.
        return presenter.getPageId();
    }

    @Override
    protected boolean autoReportEnter() {
        return false;
    }

    /**
     * Stores the id under the "profile_id" key that parseUtk reads.
     */
    public static void launchActivity(@NonNull Context context, @NonNull String profileId) {
        Intent intent = new Intent(context, ProfileFeedActivityV2.class);
        intent.putExtra("profile_id", profileId);
        context.startActivity(intent);
    }

    /**
     * Writes the id into the caller's intent and returns that same intent.
     */
    public static Intent encapsulateDataIntoLaunchIntent(Intent intent, @NonNull String profileId) {
        intent.putExtra("profile_id", profileId);
        return intent;
    }
}
