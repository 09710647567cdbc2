/*
 * Shows a movie channel page: a collapsing header with the movie's details and a tabbed pager
 * whose tabs come from the server response. onCreate reads the channel id from the intent, binds
 * the views and installs the layout, offset and tab listeners, then dispatches a metadata request;
 * its callback fills the header and pager. While the app bar scrolls, the header content fades and
 * registered swipe listeners receive the expand ratio. The header's view references, the adapter
 * and the listener list are shared between the setup code and these asynchronous callbacks.
 */
package com.wellatro.news.ui.movie.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CollapsingToolbarUtil;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.api.newslist.NewsListApi;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.glide.listener.imageload.OnWrapperImageResponseStatusListener;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.SystemBarUtils;
import com.wellatro.news.ui.newslist.data.FullContentNaviCard;
import com.wellatro.news.ui.newslist.data.FullContentNaviItem;
import com.wellatro.news.ui.newslist.data.MovieMetaCard;
import com.wellatro.news.util.BitmapUtils;
import com.wellatro.news.util.SdkUtil;
import com.wellatro.news.widget.YdAppBarOffsetChangeListener;
import com.wellatro.report.Report;

import java.util.ArrayList;
import java.util.List;

public class NaviChannelActivity extends HipuBaseAppCompatActivity {
    /**
     * More tabs than this switch the tab strip to scrollable mode; the same value is passed to the
     * tab layout as its tab number.
     */
    private static final int MAX_TAB_NUMBER = 3;
    /**
     * Null unless the launching intent carries "group_from_id"; requestData then uses the global
     * current value instead.
     */
    private String mGroupFromId;
    private String mChannelId;
    private CoordinatorLayout coordinatorLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    private Toolbar mToolbar;
    private LinearLayout mLinearContent;
    private ImageView imgBack;
    private DividerTabLayout mTabLayout;
    private ViewPager mViewPager;
    private ProgressBar pgBar;
    public AppBarLayout mAppBarLayout;
    private ImageView imgHeaderCoverBg;
    private ImageView imgHeaderCoverMask;
    private YdNetworkImageView imgHeaderPic;
    private TextView tvMovieName;
    private TextView tvMovieScore;
    private TextView tvMovieCategory;
    private TextView tvMovieDuration;
    private TextView tvMovieArea;
    private TextView tvMovieReleaseDate;
    private TextView tvMovieDescription;
    private View mEmptyView;
    /**
     * Stays null until a response containing a FullContentNaviCard arrives. The tab-selection
     * listener reads items through it.
     */
    private TabPagerAdapter mTabPagerAdapter;
    /**
     * Set true only when the app bar is fully collapsed (ratio exactly 0).
     */
    private boolean mbDummyClickEnabled;
    private Rect mRectExpend;
    private Rect mRectCollapsed;
    /**
     * Created lazily on the first add, so it may be null when dispatching.
     */
    private List<OnCollapseToolbarSwipeListener> mSwipeListeners;

    /**
     * Receives the metadata request started in requestData and switches from the progress state to
     * either the content or the empty view.
     */
    private final BaseTaskListener mChannelMetadataListener = new BaseTaskListener() {
        @Override
        public void onAllFinish(BaseTask task) {
            if (task instanceof NewsListApi) {
                NewsListApi api = (NewsListApi) task;
                pgBar.setVisibility(View.GONE);
                // Both the transport result and the API result must succeed; otherwise the content
                // stays hidden and the empty view, with its "network slow" tip set in initWidgets,
                // is shown.
                if (!api.getResult().isSuccessful() || !api.getAPIResult().isSuccessful()) {
                    coordinatorLayout.setVisibility(View.INVISIBLE);
                    mEmptyView.setVisibility(View.VISIBLE);
                    return;
                }
                List<Card> resultList = api.getResultList();
                coordinatorLayout.setVisibility(View.VISIBLE);
                // A successful response with no card list leaves the content visible but with no
                // header data and no tabs.
                if (resultList == null) {
                    return;
                }
                // Cards are handled by type, and other card types are ignored; each navigation
                // card replaces the adapter, so with several of them the last one wins.
                for (Card card : resultList) {
                    if (card instanceof FullContentNaviCard) {
                        mTabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), mAppBarLayout, (FullContentNaviCard) card);
                        mViewPager.setAdapter(mTabPagerAdapter);
                        // Example: four items give four tabs, and four is more than 3, so the
                        // strip scrolls; with three or fewer the layout's own mode is kept.
                        if (mTabLayout.getTabCount() > MAX_TAB_NUMBER) {
                            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                        }
                    } else if (card instanceof MovieMetaCard) {
                        loadHeaderCard((MovieMetaCard) card);
                    }
                }
            }
        }

        @Override
        public void onCancel() {
        }
    };

    /**
     * Fills the header from the movie card. The poster loads asynchronously, and when it arrives a
     * blurred copy of it becomes the header background.
     */
    private void loadHeaderCard(MovieMetaCard card) {
        imgHeaderPic.withImageUrl(card.movie_image)
                .withImageSize(0)
                .withDirectUrl(true)
                .withResponseStatusListener(new OnWrapperImageResponseStatusListener() {
                    @Override
                    public void onFinished(Drawable response) {
                        super.onFinished(response);
                        // A null drawable leaves the background image unchanged.
                        if (response != null) {
                            Activity activity = NaviChannelActivity.this;
                            Bitmap bitmap = BitmapUtils.drawableToBitmap(response);
                            Bitmap bmp = BitmapUtils.fastblur(activity, bitmap, 13);
                            imgHeaderCoverBg.setImageBitmap(bmp);
                        }
                    }
                })
                .build();
        tvMovieName.setText(card.movie_name);
        tvMovieScore.setText(card.movie_score + "分");
        StringBuilder sbCategory = new StringBuilder();
        // Each category is followed by one space. Example: "Drama", "Crime" gives "Drama Crime "
        // (12 chars), and the trailing space is cut. A 16-char string keeps its first 14 chars
        // plus "...". At exactly 15 only the last char, the space, is cut.
        for (String category : card.movie_category) {
            sbCategory.append(category).append(" ");
        }
        if (sbCategory.length() > 15) {
            tvMovieCategory.setText(sbCategory.substring(0, 14) + "...");
        } else if (sbCategory.length() > 0) {
            tvMovieCategory.setText(sbCategory.substring(0, sbCategory.length() - 1));
        } else {
            tvMovieCategory.setText("");
        }
        tvMovieDuration.setText(card.movie_duration + "分钟");
        tvMovieArea.setText(card.movie_area);
        tvMovieReleaseDate.setText(card.movie_release_date);
        tvMovieDescription.setText(card.movie_description);
        String strName = card.movie_name;
        // Example: a 10-char name becomes its first 8 chars plus "..."; names of 8 chars or fewer
        // are kept whole.
        if (!TextUtils.isEmpty(card.movie_name) && card.movie_name.length() > 8) {
            strName = card.movie_name.substring(0, 8) + "...";
        }
        mToolbar.setTitle(strName);
        if (null != mToolbar) {
            // Registering the toolbar as the action bar only after its title is set keeps this
            // name as the action bar title.
            setSupportActionBar(mToolbar);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initData supplies mChannelId, initWidgets binds the views that
        // requestData and the response callback use, and only then is the request sent.
        super.onCreate(savedInstanceState);
        // On API 19 and 20 the status bar is made translucent; initWidgets turns off
        // fitsSystemWindows on those versions so the header draws beneath it.
        if(SdkUtil.isApi19or20()){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.navi_detail_list_layout);
        initData(getIntent());
        initWidgets(savedInstanceState);
        requestData();
    }

    @Override
    public int getPageEnumId() {
        // Page id used as the page of the tab-selection reports.
        return 65;
    }

    /**
     * Puts the screen in its loading state before asking for data. With an empty channel id
     * nothing is dispatched, so the progress bar stays up.
     */
    private void requestData() {
        pgBar.setVisibility(View.VISIBLE);
        coordinatorLayout.setVisibility(View.INVISIBLE);
        mEmptyView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mChannelId)) {
            NewsListApi api = new NewsListApi(mChannelMetadataListener);
            String groupFromId = mGroupFromId == null ? CommonBusinessModule.getInstance().currentGroupFromId : mGroupFromId;
            api.queryMetadataByChannelId(groupFromId, mChannelId);
            api.dispatch();
        }
    }

    private void initWidgets(Bundle savedInstanceState) {
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_navi_detail);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_navi_detail);
        setToolbar();
        mTabLayout = (DividerTabLayout) findViewById(R.id.tablayout_detail_tabs);
        pgBar = (ProgressBar) findViewById(R.id.pgbar_navi_detail);
        imgHeaderCoverBg = (ImageView) findViewById(R.id.img_navi_detail_header_coverbg);
        imgHeaderCoverMask = (ImageView) findViewById(R.id.img_navi_detail_header_covermask);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appbar_navi_detail);
        mViewPager = (ViewPager) findViewById(R.id.viewpager_navi_detail);
        mEmptyView = findViewById(R.id.empty_navi_detail);
        mLinearContent = (LinearLayout)findViewById(R.id.ll_movie_header_content);
        imgHeaderPic = (YdNetworkImageView) findViewById(R.id.img_movie_header_moviepic);
        tvMovieName = (TextView) findViewById(R.id.txt_movie_header_name);
        tvMovieScore = (TextView) findViewById(R.id.txt_movie_header_score);
        tvMovieCategory = (TextView) findViewById(R.id.txt_movie_header_category);
        tvMovieDuration = (TextView) findViewById(R.id.txt_movie_header_duration);
        tvMovieArea = (TextView) findViewById(R.id.txt_movie_header_area);
        tvMovieReleaseDate = (TextView) findViewById(R.id.txt_movie_header_releasedate);
        tvMovieDescription = (TextView) findViewById(R.id.txt_movie_header_description);
        // The adapter is still null at this point; setupWithViewPager ties the tabs to whatever
        // adapter the pager later receives.
        mTabLayout.setTabsFromPagerAdapter(mTabPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabNum(MAX_TAB_NUMBER);
        mTabLayout.setSelectedTabTextColor(0xfff19715);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs are built from mTabPagerAdapter, so the position maps straight to its item.
                FullContentNaviItem item = mTabPagerAdapter.getCard(tab.getPosition());
                new Report.Builder(801)
                        .page(getPageEnumId())
                        .channelId(mChannelId)
                        .groupId(CommonBusinessModule.getInstance().currentGroupId)
                        .groupFromId(CommonBusinessModule.getInstance().currentGroupFromId)
                        .actionId(item.actionId)
                        .word(item.title)
                        .card(0)
                        .submit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        CollapsingToolbarUtil.setTextHelperTextSize(collapsingToolbar, 17, 17);
        // Waits for a layout in which the name view has a non-empty drawing rect, then lines the
        // collapsing title's expanded position up with the on-screen name and removes itself, so
        // this runs once.
        tvMovieName.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] location = new int[2];
                int[] locationLayout = new int[2];
                tvMovieName.getLocationOnScreen(location);
                mLinearContent.getLocationOnScreen(locationLayout);
                Rect mMoviePicRect = new Rect();
                tvMovieName.getDrawingRect(mMoviePicRect);
                // Returning here keeps the listener registered, so it tries again on the next
                // layout pass.
                if (mMoviePicRect.isEmpty()) {
                    return;
                }
                int marginTop = location[1];
                // On API 18 and below the screen position includes the status bar, which is
                // subtracted here.
                if(Build.VERSION.SDK_INT <= 18) {
                    marginTop -= SystemBarUtils.getStatusBarHeight();
                }
                int marginLeft = location[0];
                if ("xiaomi".equalsIgnoreCase(Build.BRAND)) {
                    marginTop += 3;
                }
                collapsingToolbar.setExpandedTitleMargin(marginLeft, marginTop, 0, 0);
                int toolbarChildCount = mToolbar.getChildCount();
                // Finds the first toolbar child whose class is exactly View (subclasses are
                // skipped) and wider than the back image. It shrinks that child by the back
                // image's width and adds a blank View of that width at full height, keeping the
                // toolbar's total width the same.
                for (int idx = 0; idx < toolbarChildCount; ++idx) {
                    View v = mToolbar.getChildAt(idx);
                    if (v.getClass() != View.class) {
                        continue;
                    }
                    int tooBarChildMeasuredWidth = v.getMeasuredWidth();
                    int backBtnWidth = imgBack.getMeasuredWidth();
                    if (tooBarChildMeasuredWidth > backBtnWidth) {
                        ViewGroup.LayoutParams params = v.getLayoutParams();
                        params.width = tooBarChildMeasuredWidth - backBtnWidth;
                        v.setLayoutParams(params);
                        View fakeChild = new View(NaviChannelActivity.this);
                        mToolbar.addView(fakeChild, backBtnWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                        break;
                    }
                }
                // removeOnGlobalLayoutListener exists from API 16; older versions need the
                // deprecated name.
                if (Build.VERSION.SDK_INT >= 16) {
                    tvMovieName.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    tvMovieName.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
        mAppBarLayout.addOnOffsetChangedListener(new YdAppBarOffsetChangeListener() {
            @Override
            public void onOffsetChange(AppBarLayout appBarLayout, int offset) {
                // The ratio is 1 when fully expanded and 0 when fully collapsed. Example: range
                // 300 and offset -75 give ratio 0.75 and alpha 0.5; any ratio below 0.5 gives
                // alpha 0, so the header content is invisible for the top half of the collapse.
                float range = appBarLayout.getTotalScrollRange();
                float ratio = (offset + range) / range;
                float alpha;
                if (ratio < 0.5) {
                    alpha = 0.0f;
                } else {
                    alpha = (2.0f * ratio - 1.0f);
                }
                mLinearContent.setAlpha(alpha);
                mbDummyClickEnabled = (ratio == 0.0f);
                // The name view is hidden on every offset change; the collapsing toolbar title
                // stands in its place.
                tvMovieName.setVisibility(View.INVISIBLE);
                dispatchSwipeUpdates(ratio);
            }
        });
        if(SdkUtil.isApi19or20()){
            coordinatorLayout.setFitsSystemWindows(false);
            mAppBarLayout.setFitsSystemWindows(false);
            imgHeaderCoverBg.setFitsSystemWindows(false);
            imgHeaderCoverMask.setFitsSystemWindows(false);
        }
        // A zero colour makes the status bar scrim fully transparent.
        collapsingToolbar.setStatusBarScrimColor(0);
        TextView tvTip = (TextView) mEmptyView.findViewById(R.id.empty_tip);
        tvTip.setText(getResources().getString(R.string.network_slow));
    }

    @Override
    protected boolean implementTranslucentBarBaseOnBaseActivity() {
        return false;
    }

    @Override
    protected boolean useBlackStatusBarTextColorInDayMode() {
        return false;
    }

    @Override
    protected boolean needStatusBarCoverWhenCannotChangeStatusBarTextColor() {
        return false;
    }

    private void initData(Intent intent) {
        // Set before the null check, so it applies even when there is no intent.
        allowSetStatusBar = false;
        if (intent == null) {
            return;
        }
        mGroupFromId = intent.getStringExtra("group_from_id");
        mChannelId = intent.getStringExtra("channelid");
    }

    private void setToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_navi_detail);
        mToolbar.setNavigationIcon(null);
        imgBack = (ImageView) findViewById(R.id.img_navi_detail_header_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Receives the expand ratio of the app bar as it scrolls, from 1 (expanded) down to 0
     * (collapsed).
     */
    public interface OnCollapseToolbarSwipeListener {
        void onSwipe(float ratio);
        //ratio changes to 0
        void onFold();
        //ratio changes to 1
        void onExtend();
    }

    /**
     * Null listeners and listeners already registered are ignored.
     */
    public void addOnCollapseToolbarSwipeListener(OnCollapseToolbarSwipeListener listener) {
        if (mSwipeListeners == null) {
            mSwipeListeners = new ArrayList<>();
        }
        if (listener != null && !mSwipeListeners.contains(listener)) {
            mSwipeListeners.add(listener);
        }
    }

    public void removeOnCollapseToolbarSwipeListener(OnCollapseToolbarSwipeListener listener) {
        if (mSwipeListeners != null && listener != null) {
            mSwipeListeners.remove(listener);
        }
    }

    /**
     * Every listener gets onSwipe on each change, then onFold only at exactly 0 or onExtend only
     * at exactly 1; ratios in between trigger neither.
     */
    private void dispatchSwipeUpdates(float ratio) {
        if (mSwipeListeners != null) {
            for (OnCollapseToolbarSwipeListener listener: mSwipeListeners) {
                if (listener != null) {
                    listener.onSwipe(ratio);
                    if (ratio == 0.0f) {
                        listener.onFold();
                    } else if (ratio == 1.0f) {
                        listener.onExtend();
                    }
                }
            }
        }
    }

    /**
     * Only the channel id is passed, so the new screen uses the global current group-from id.
     */
    public static void launchActivity(@NonNull Context context, String channelId) {
        Intent i = new Intent(context, NaviChannelActivity.class);
        i.putExtra("channelid", channelId);
        context.startActivity(i);
        if (context instanceof Activity) {
            ((Activity)context).overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
        }
    }

    /**
     * Copies the collapsing toolbar's expanded and collapsed title bounds on API 19 and 20 only.
     */
    private void saveRectParams() {
        if (SdkUtil.isApi19or20()) {
            Rect rectExp;
            Rect rectCol;
            rectExp = CollapsingToolbarUtil.getExpandedBounds(collapsingToolbar);
            mRectExpend = new Rect(rectExp);
            rectCol = CollapsingToolbarUtil.getCollapsedBounds(collapsingToolbar);
            mRectCollapsed = new Rect(rectCol);
        }
    }

    /**
     * Needs saveRectParams to have run first on API 19 and 20, since the saved rects are read
     * without a null check. Empty saved bounds are not applied, and the layout is then redone.
     */
    private void restoreRectParams() {
        if (SdkUtil.isApi19or20()) {
            if (!mRectExpend.isEmpty()) {
                CollapsingToolbarUtil.setExpendedBound(collapsingToolbar, mRectExpend);
            }
            if (!mRectCollapsed.isEmpty()) {
                CollapsingToolbarUtil.setCollapsedBound(collapsingToolbar, mRectCollapsed);
            }
            collapsingToolbar.requestLayout();
        }
    }
}
