/*
 * Shows a URL in a YdWebViewFragment under a title bar whose buttons and style onCreate sets from
 * the extras the launchActivity overloads write. If an AdvertisementCard is passed, the time
 * between each onResume and onPause is reported as landing-page stay time. The activity registers
 * for Wi-Fi changes in onCreate and unregisters in onDestroy; each change is forwarded to the page
 * as JavaScript. Back navigation steps through web history first. finish is delayed by 2.5 s when
 * the fragment asks for it.
 */
package com.wellatro.news.ui.content;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.customwidgets.layout.SwipableVerticalLinearLayout;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.report.StayReportElement;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.YdWebViewFragment;
import com.wellatro.news.ui.share2.ShareFragment;
import com.wellatro.news.util.DisplayUtils;
import com.wellatro.news.util.SimpleNetMonitor;

public class YdWebViewActivity extends HipuBaseAppCompatActivity
        implements YdWebViewFragment.PageLoadListener, SimpleNetMonitor.OnWifiCallBackListener {
    private static final String TAG = YdWebViewActivity.class.getSimpleName();
    private TextView mTitleView;
    private ImageButton btnBack;
    private YdWebViewFragment mWebFragment;
    private String mTitle;
    private String mPageURL;
    private ImageView btnMore;
    private ImageButton btnClose;
    /**
     * Overwritten in onCreate from the "refreshBtn" extra, which also defaults to true.
     */
    private boolean mShowRefreshButton = true;
    private SwipableVerticalLinearLayout mContainer;
    /**
     * Read from the "allow_swipe_back" extra, which defaults to true, and returned by
     * allowSwipeBack().
     */
    private boolean allowSwipeBack;

    private View webDivider;
    private RelativeLayout webHeader;

    private boolean mbIsWemedia;
    private long landingPageStartTime;
    private AdvertisementCard mAdCard;
    /**
     * Read only when an ad card is present and is -1 if the extra is missing; otherwise it stays
     * 0.
     */
    private long mAdClickId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        mPageURL = intent.getStringExtra("url");
        mTitle = intent.getStringExtra("title");
        mShowRefreshButton = intent.getBooleanExtra("refreshBtn", true);
        allowSwipeBack = intent.getBooleanExtra("allow_swipe_back", true);
        // Only the ad overload of launchActivity puts this extra, so the card is null for all
        // other launches.
        mAdCard = (AdvertisementCard) intent.getSerializableExtra("ad_card");
        if (mAdCard != null) {
            mAdClickId = intent.getLongExtra("cid", -1L);
        }
        setContentView(R.layout.yd_webview_layout);
        findViewById(R.id.head_container).setPadding(0, 0, 0, 0);
        // A title equal to this fixed string turns on the alternate header colours and icons set
        // further down.
        mbIsWemedia = TextUtils.equals(mTitle, "一点号");
        mContainer = (SwipableVerticalLinearLayout) findViewById(R.id.container);
        // Swiping to the previous item closes the page through onBack; the other gestures are
        // ignored.
        mContainer.setOnSwipingListener(new SwipableVerticalLinearLayout.OnSwipingListener() {
            @Override
            public void showPreviousItem() {
                onBack(null);
            }

            @Override
            public void showNextItem() {

            }

            @Override
            public void onDoubleClicked() {

            }
        });

        // The fragment is declared in the layout, so it exists once setContentView has run.
        mWebFragment = (YdWebViewFragment) getSupportFragmentManager().findFragmentById(R.id.webFragment);
        mWebFragment.loadUrl(mPageURL);
        mWebFragment.setPageLoadListener(this);

        if (mAdCard != null) {
            mWebFragment.setAdCid(mAdCard, mAdClickId);
        }
        ProgressBar overlayProgress = (ProgressBar) findViewById(R.id.progressBar);
        mWebFragment.setExternalProgress(overlayProgress);

        mTitleView = (TextView) findViewById(R.id.txtTitle);
        btnBack = (ImageButton) findViewById(R.id.backBtn);
        btnMore = (ImageView) findViewById(R.id.more_button);
        btnClose = (ImageButton) findViewById(R.id.closeBtn);

        if (btnMore != null) {
            btnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMoreClicked(v);
                }
            });
        }

        if (btnClose != null) {
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBack(v);
                }
            });
        }

        if (btnBack != null) {
            btnBack.setOnClickListener(new View.OnClickListener() {
                // The back button steps through web history first; the close button always ends
                // the page.
                @Override
                public void onClick(View v) {
                    goBack(v);
                }
            });

        }

        if (TextUtils.isEmpty(mTitle)) {
            mTitleView.setVisibility(View.INVISIBLE);
        } else {
            mTitleView.setText(mTitle);
        }

        if (!mShowRefreshButton) {
            btnMore.setVisibility(View.INVISIBLE);
        }
        webHeader = (RelativeLayout) findViewById(R.id.webHeader);
        webDivider = findViewById(R.id.webDivider);
        if (mbIsWemedia) {
            webDivider.setVisibility(View.GONE);
            webHeader.setBackgroundColor(getResources().getColor(R.color.we_media_bg));
            mTitleView.setTextColor(getResources().getColor(R.color.text_white));
            btnBack.setBackgroundColor(getResources().getColor(R.color.text_white));
            btnBack.setImageResource(R.drawable.big_back_white);
            ((ImageView) findViewById(R.id.closeBtn)).setImageResource(R.drawable.topbar_close_white);
            btnBack.setBackgroundResource(android.R.color.transparent); // 去掉按下icon的背景
            btnBack.setPadding(btnBack.getPaddingLeft() + 25, btnBack.getPaddingTop(), btnBack.getPaddingRight(), btnBack.getPaddingBottom());
        }
        // Only the network-warning check stands between this activity and the enter-page report,
        // because automatic enter reporting is off.
        DisplayUtils.init(YdWebViewActivity.this);


        SimpleNetMonitor.getInstance().registerWifiCallbackListener(this);

        // The enter-page report is skipped while a network warning is to be shown.
        if (!CommonBusinessModule.getInstance().needShowNetworkWarning()) {
            reportEnterPage();
        }
        // The stay report element is created after the other setup in onCreate.
        stayElement = StayReportElement.newBuilder(32).build();
    }

    @Override
    public int getPageEnumId() {
        return 8;
    }

    @Override
    protected boolean autoReportEnter() {
        // Returning false stops the base class from reporting page entry; onCreate reports it
        // itself when no network warning is due.
        return false;
    }

    @Override
    protected int getCustomToolbarLayoutId() {
        return R.layout.toolbar_webview_default_layout;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The start time is reset on each resume, so each resume and pause pair is measured on its
        // own.
        landingPageStartTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAdCard != null) {
            // Stays of 100 ms or less are dropped: 80 ms sends nothing, while 3000 ms is reported
            // with the card, click id and URL.
            Long stayTime = System.currentTimeMillis() - landingPageStartTime;
            if (stayTime > 100) {
                AdvertisementUtil.reportLandingPageStayEvent(mAdCard, mAdClickId, mPageURL, stayTime);
            }
        }
    }

    @Override
    protected void onDestroy() {
        SimpleNetMonitor.getInstance().unRegisterWifiCallbackListener(this);
        super.onDestroy();
    }

    public void goBack(View v) {
        if (mWebFragment != null && mWebFragment.canGoBack()) {
            mWebFragment.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onBack(View v) {
        finish();
    }

    /**
     * Reloads the current page in the fragment.
     */
    public void onRefresh(View v) {
        mWebFragment.reload();
    }

    public void onMoreClicked(final View v) {
        // Opens the share sheet in its refresh-only scenario; any item it reports triggers a
        // reload.
        final ShareFragment shareFragment = ShareFragment.newInstance(
                new ShareFragment.ArgumentBuilder().scenario(ShareFragment.SCENARIO_WEB_VIEW_REFRESH_ONLY));
        shareFragment.show(getSupportFragmentManager(), null);
        shareFragment.setItemProcessor(new ShareFragment.Host() {
            @Override
            public void doCommand(int item) {
                onRefresh(v);
            }
        });
    }

    @Override
    public void onPageLoadFinished() {
        // The close button appears once the page has history to go back through; nothing here
        // hides it again.
        if (mWebFragment.canGoBack() && btnClose != null) {
            btnClose.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebFragment != null && mWebFragment.canGoBack()) {
            mWebFragment.goBack();
        } else {
            // Leaving by back sets RESULT_OK, then slides the page out to the right.
            setResult(Activity.RESULT_OK);
            super.onBackPressed();
            overridePendingTransition(0, R.anim.slide_out_right);
        }
    }

    public static void launchActivity(@NonNull Activity activity, String title, boolean refreshBtn, String pageURL) {
        // The short overload always allows swipe back.
        launchActivity(activity, title, refreshBtn, pageURL, true);
    }

    public static void launchActivity(@NonNull Activity activity, String title, boolean refreshBtn, String pageURL, boolean allowSwipeBack) {
        Intent intent = new Intent(activity, YdWebViewActivity.class);
        intent.putExtra("url", pageURL);
        intent.putExtra("title", title);
        intent.putExtra("refreshBtn", refreshBtn);
        intent.putExtra("allow_swipe_back", allowSwipeBack);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
    }

    public static void launchActivity(@NonNull Activity activity, @StringRes int title, boolean refreshBtn, String pageURL) {
        String what = activity.getString(title);
        launchActivity(activity, what, refreshBtn, pageURL);
    }

    /**
     * No "allow_swipe_back" extra is written here, so onCreate's default of true applies.
     */
    public static void launchActivity(@NonNull Activity activity, @StringRes int title, boolean refreshBtn, String pageURL, AdvertisementCard card, long cid) {
        Intent intent = new Intent(activity, YdWebViewActivity.class);

        String what = activity.getString(title);
        intent.putExtra("title", what);
        intent.putExtra("refreshBtn", refreshBtn);
        intent.putExtra("url", pageURL);
        intent.putExtra("cid", cid);
        intent.putExtra("ad_card", card);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
    }

    @Override
    protected boolean allowSwipeBack() {
        return allowSwipeBack;
    }

    @Override
    public void finish() {
        // If the fragment reports true, closing waits 2500 ms. _finish then calls the base finish
        // directly, so this override and the fragment check are not run again.
        if (!mWebFragment.onBeforeCloseActivity()) {
            super.finish();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    YdWebViewActivity.this._finish();
                }
            }, 2500);
        }
    }

    private void _finish() {
        super.finish();
    }

    /**
     * Empty titles are ignored. The view is made visible again because onCreate hides it when the
     * launch title is empty.
     */
    public void setWebViewTitle(String title) {
        if (!TextUtils.isEmpty(title) && mTitleView != null) {
            mTitleView.setVisibility(View.VISIBLE);
            mTitleView.setText(title);
        }
    }

    @Override
    public void onWifiChange(boolean wifiConnected) {
        // For a Wi-Fi connect this builds
        // javascript:window.wellatro.HB_onWifiChange(true);void(0); and the fragment's after-load
        // runner then executes it.
        String js = "javascript:window.wellatro.HB_onWifiChange(" + wifiConnected + ");void(0);";
        mWebFragment.runJavaScriptAfterPageLoaded(js);
    }
}
