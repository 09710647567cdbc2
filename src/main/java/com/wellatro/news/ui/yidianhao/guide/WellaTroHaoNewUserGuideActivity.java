/*
 * Runs a guide screen where the user picks a first-level category, then a second-level category,
 * then entries from a list, and follows the chosen entries. onCreate sets up the state layout and
 * counter, asks WellaTroHaoNewUserGuideDataSource for category data through mCallBack, and embeds
 * three fragments. The fragments report choices back through the presenter interface methods,
 * which keep the selected categories, the selected count and canNext in sync. The follow button
 * starts an asynchronous subscription, submits reports, and moves to the home page only from the
 * success callback. Back and follow both submit an exposure report built from the list adapter's
 * mExposureList.
 */
package com.wellatro.news.ui.yidianhao.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.wellatro.customwidgets.layout.StateLayout;
import com.wellatro.customwidgets.utils.ClickUtil;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.WellatroCategory;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.SystemBarUtils;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.HomePageSettingConfig;
import com.wellatro.news.ui.yidianhao.guide.data.YidianhaoReportData;
import com.wellatro.news.ui.yidianhao.guide.datasource.WellaTroHaoNewUserGuideDataSource;
import com.wellatro.news.util.ColorUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.refreshcomponent.base.EmptyRefreshView;
import com.wellatro.report.Report;

import java.util.List;

/**
 * 点娃引导页
 */

public class WellaTroHaoNewUserGuideActivity
        extends HipuBaseAppCompatActivity
        implements WellaTroHaoNewUserGuidePresenterInterface, View.OnClickListener {
    /**
     * Fields use the base type, so the casts to concrete fragment types elsewhere depend on what
     * initFragment assigns here.
     */
    private BaseYidianhaoGuideFragment firstCategoryFragment;
    private BaseYidianhaoGuideFragment secondCategoryFragment;
    private BaseYidianhaoGuideFragment yidianhaoListFragment;

    /**
     * Null until launchSecondCategoryList or updateSelectedCategory runs; while it is null,
     * updateSelectedSecondCategory does not update the list fragment.
     */
    private WellatroCategory selectedFirstCategory;
    private WellatroCategory selectedSecondCategory;

    private TextView vSelectedCount;
    private TextView vFollow;
    /**
     * Last count from updateNumberSelectedYidianhao; it is shown by updateCount and decides
     * canNext.
     */
    private int selectedYidianhaoCount;

    /**
     * True only while at least one entry is selected; the follow click does nothing while it is
     * false.
     */
    private boolean canNext;

    private StateLayout stateLayout;
    private WellaTroHaoNewUserGuideDataSource mDataSource;

    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException; the
     * result comes back under requestCode.
     */
    public static void launchActivity(Context context, int requestCode) {
        Intent intent = new Intent(context, WellaTroHaoNewUserGuideActivity.class);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The enter animation is set before super.onCreate; 0 means the outgoing screen gets no
        // animation.
        overridePendingTransition(R.anim.slide_in_from_bot, 0);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_yidianhao_guide_state);
        initToolbar();

        initWidget();
        // Runs once up front so the hint shows a count of 0 before any selection.
        updateCount();

        mDataSource = new WellaTroHaoNewUserGuideDataSource(mCallBack);
        mDataSource.loadCategoryInfo();
        // Each fragment transaction uses commitNowAllowingStateLoss, so all three fragments are
        // attached when onCreate returns.
        initFragment();

        new Report.Builder(2301)
                .page(5021).submit();
    }

    private void initWidget() {
        initStateLayout();
        vFollow = (TextView) findViewById(R.id.next_step);
        ClickUtil.setClickListener(vFollow, this);
        vSelectedCount = (TextView) findViewById(R.id.count_hint);
    }

    /**
     * Starts in the loading state. Offline clicks go to onClick, where R.id.empty_bg shows loading
     * again and reloads the categories; the empty view is shown when the category json is null.
     */
    private void initStateLayout() {
        stateLayout = (StateLayout) findViewById(R.id.state_layout);
        stateLayout.setOfflineClickListener(this);
        stateLayout.showLoading();
        EmptyRefreshView emptyView = new EmptyRefreshView(this);
        emptyView.setErrorImg(R.drawable.empty_message);
        emptyView.setErrorStr(getResources().getString(R.string.profile_empty_message));
        stateLayout.setEmptyView(emptyView);
    }

    /**
     * The first-category fragment is committed last, after the two fragments that
     * launchSecondCategoryList and updateSelectedSecondCategory work on.
     */
    private void initFragment() {
        secondCategoryFragment = WellaTroHaoSecondCategoryFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.second_category_list_container, secondCategoryFragment)
                .commitNowAllowingStateLoss();
        yidianhaoListFragment = WellaTroHaoListFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.wemedia_list_container, yidianhaoListFragment)
                .commitNowAllowingStateLoss();
        firstCategoryFragment = WellaTroHaoCategoryFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.category_list_container, firstCategoryFragment)
                .commitNowAllowingStateLoss();
    }


    @Override
    protected boolean allowSwipeBack() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the data source after the activity is torn down.
        mDataSource.onDestory();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first; the "no" report and the exposure report are still
        // submitted afterwards.
        super.onBackPressed();
        new Report.Builder(801)
                .page(5021)
                .extraParams("fastconcernYidianhao", "no")
                .submit();
        // The list fragment's adapter must be a WellaTroHaoAdapter for this cast.
        exposeReporter(((WellaTroHaoListFragment.WellaTroHaoAdapter)yidianhaoListFragment.mAdapter).mExposureList);
    }

    @Override
    protected int getCustomToolbarLayoutId() {
        return R.layout.toolbar_activity_yidianhao_guide;
    }

    /**
     * 不支持沉浸式状态栏时，去掉标题和关闭按钮的上边距
     */
    private void initToolbar() {
        TextView title = findViewById(R.id.yidianhao_title);

        ImageButton imageButton = findViewById(R.id.btnClose);

        // The close icon tint follows night mode at creation time only.
        imageButton.setImageDrawable(ColorUtil.tintDrawable(R.drawable.wemedia_close, getResources().
                getColor(NightModeConfig.getInstance().getNightMode() ?
                        R.color.summary_text_nt :
                        R.color.summary_text)));
        // Close is routed through onBackPressed, so it sends the same reports as the back key.
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (!SystemBarUtils.supportTranslucentStatusBar()) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) title.getLayoutParams();
            lp.topMargin = 0;
            title.setLayoutParams(lp);
            lp = (FrameLayout.LayoutParams) imageButton.getLayoutParams();
            lp.topMargin = 0;
            imageButton.setLayoutParams(lp);
        }
    }

    /**
     * Bolds the count digits, which must start at index 4 of the formatted hint; for a count of 12
     * the span covers characters 4 to 6. A format string that does not put the number at index 4
     * bolds the wrong text.
     */
    private void updateCount() {
        StyleSpan span = new StyleSpan(Typeface.BOLD);
        Spannable ssb = new SpannableStringBuilder(String.format(getString(R.string.selected_count_hint_guide), selectedYidianhaoCount));
        ssb.setSpan(span, 4, String.valueOf(selectedYidianhaoCount).length() + 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        vSelectedCount.setText(ssb);
    }

    @Override
    public void launchSecondCategoryList(WellatroCategory category) {
        // Shows the second-category fragment again in case noneSecondCategory hid it earlier.
        getSupportFragmentManager().beginTransaction()
                .show(secondCategoryFragment).commitNowAllowingStateLoss();
        selectedFirstCategory = category;
        ((WellaTroHaoSecondCategoryFragment) secondCategoryFragment).update(mDataSource.getSecondCategoryJson(category),
                selectedFirstCategory);
    }

    @Override
    public void launchYidianhaoList(WellatroCategory secondCategory) {
        // Records the category and updates the list fragment's ids before the asynchronous load;
        // the data comes back in onLoadYidianhaoFinished.
        updateSelectedSecondCategory(secondCategory);
        // The load is keyed on both the stored first category and the given second category.
        mDataSource.loadYidianhaoInfo(selectedFirstCategory, secondCategory);
    }

    @Override
    public void updateSelectedCategory(WellatroCategory category) {
        selectedFirstCategory = category;
    }

    @Override
    public void updateSelectedSecondCategory(WellatroCategory secondCategory) {
        selectedSecondCategory = secondCategory;
        // Both categories and the list fragment must exist before the list fragment gets the
        // category ids; otherwise only the field is stored.
        if (selectedFirstCategory == null || selectedSecondCategory == null || yidianhaoListFragment == null) {
            return;
        }
        ((WellaTroHaoListFragment) yidianhaoListFragment).updateCategory(selectedFirstCategory.getCategoryId(),
                selectedSecondCategory.getCategoryId());
    }

    @Override
    public void updateNumberSelectedYidianhao(int number) {
        selectedYidianhaoCount = number;
        // A count of 0 disables the follow action; any other value, including a negative one,
        // enables it.
        canNext = (selectedYidianhaoCount != 0);
        changeNextBtn(canNext);
        updateCount();
    }

    /**
     * Only changes the look: red and white when enabled, and a night or day grey style when
     * disabled. Clicks are gated by canNext in onClick.
     */
    private void changeNextBtn(boolean canNext) {
        if (canNext) {
            vFollow.setTextColor(ResourceUtil.getColor(R.color.text_white));
            vFollow.setBackgroundResource(R.drawable.bg_red_rect_radius22_fc4246);
        } else {
            if (NightModeConfig.getInstance().getNightMode()) {
                vFollow.setTextColor(ResourceUtil.getColor(R.color.black_222222));
                vFollow.setBackgroundResource(R.drawable.bg_rounded_rect_radius22_stroke_4c4c4c);
            } else {
                vFollow.setTextColor(ResourceUtil.getColor(R.color.white_d9d9d9));
                vFollow.setBackgroundResource(R.drawable.bg_rect_radius22_f7f7f7);
            }
        }
    }

    @Override
    public void noneSecondCategory() {
        // launchSecondCategoryList shows the fragment again.
        getSupportFragmentManager().beginTransaction()
                .hide(secondCategoryFragment).commitNowAllowingStateLoss();
    }

    @Override
    public void launchHomePage() {
        // Takes the channel from group "g181" by the given key; when no such channel exists, an
        // empty id is passed on.
        Channel channel = GroupDataManager.getInstance().getUserChannel("-994", "g181");
        String channelId;
        if (channel == null) {
            channelId = "";
        } else {
            channelId = channel.id;
        }
        NavibarHomeActivity.launchToGroup(this, "g181", channelId, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.empty_bg :
                stateLayout.showLoading();
                mDataSource.loadCategoryInfo();
                break;
            case R.id.next_step :
                // A disabled button swallows the click, and nothing is reported.
                if (canNext) {
                    // Subscription is asynchronous. Only onSubscribeWellatroHaoSuccessed moves on to
                    // the home page, and failure leaves the user here.
                    mDataSource.subscribeWellatroHao(((WellaTroHaoListFragment.WellaTroHaoAdapter) yidianhaoListFragment.mAdapter).mSelectedList);
                    // Reports "yes" with one weMediaMeta entry per item in the adapter's
                    // mReportSelectedList.
                    Report.Builder report = new Report.Builder(801)
                            .page(5021)
                            .extraParams("fastconcernYidianhao", "yes");
                    for (YidianhaoReportData item : ((WellaTroHaoListFragment.WellaTroHaoAdapter) yidianhaoListFragment.mAdapter).mReportSelectedList) {
                        report.weMediaMeta(item.id, item.cateId, item.secondCateId);
                    }
                    report.submit();
                    exposeReporter(((WellaTroHaoListFragment.WellaTroHaoAdapter) yidianhaoListFragment.mAdapter).mExposureList);
                }
                break;
        }
    }

    /**
     * Submits event 2302 with one weMediaMeta per item; a null list still sends a report with no
     * items.
     */
    private void exposeReporter(List<YidianhaoReportData> reportDataList) {
        Report.Builder  report= new Report.Builder(2302)
                .page(5021);
        if (reportDataList != null) {
            for (YidianhaoReportData item : reportDataList) {
                report.weMediaMeta(item.id, item.cateId, item.secondCateId);
            }
        }
        report.submit();
    }

    private WellaTroHaoNewUserGuideDataSource.DataSourceCallback mCallBack = new WellaTroHaoNewUserGuideDataSource.DataSourceCallback() {
        @Override
        public void onLoadCategoryFinished(String categoryInfoJson, String secondCategoryInfoJson, String yidianhaoInfoJson) {
            // A null category json shows the empty view; otherwise all three fragments are filled
            // from the one response.
            if (categoryInfoJson == null) {
                stateLayout.showEmpty();
            } else {
                stateLayout.showContent();
                // The first-category fragment is updated first, and the second-category fragment
                // then receives selectedFirstCategory as it stands after that call.
                firstCategoryFragment.update(categoryInfoJson);
                ((WellaTroHaoSecondCategoryFragment) secondCategoryFragment).update(secondCategoryInfoJson,
                        selectedFirstCategory);
                ((WellaTroHaoListFragment) yidianhaoListFragment).update(yidianhaoInfoJson, true);
            }
        }

        @Override
        public void onLoadCategoryFailed() {
            // The offline view's click handler in onClick retries loadCategoryInfo.
            stateLayout.showOffline();
        }

        @Override
        public void onLoadYidianhaoFinished(String yidianhaoInfoJson) {
            // Later list loads use the base single-argument update, not the two-argument one used
            // for the first load.
            yidianhaoListFragment.update(yidianhaoInfoJson);
        }

        @Override
        public void onSubscribeWellatroHaoFailed() {

        }

        @Override
        public void onSubscribeWellatroHaoSuccessed() {
            // 点娃频道需要重设刷新间隔
            HomePageSettingConfig.getInstance().resetExpiredTimeWhenChannelUnbooked("u25582");
            // Runs only after the refresh interval reset, and only on success.
            launchHomePage();
        }
    };
}
