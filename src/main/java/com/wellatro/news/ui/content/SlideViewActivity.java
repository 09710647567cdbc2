/*
 * Shows a full-screen, swipeable image viewer that runs in one of three modes, chosen from launch
 * intent extras: a channel feed paged from a repository (refresh_data), a plain URL list
 * (image_list), or the images of a passed-in card. onCreate parses the intent and picks
 * SamplePagerAdapter or DataSourcePagerAdapter. Both adapters read shared activity state such as
 * mImageCount, mCurrentPage and sourceTypeArray, so that state must be set before the pager gets
 * its adapter. In channel mode the adapter pulls pages through refresh and load-more use cases and
 * receives the results through setNewsList. Share and save act on the page in view, and leaving
 * returns the current index to the caller under KEY_SLIDE_INDEX.
 */
package com.wellatro.news.ui.content;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.commoncomponent.BaseActivity;
import com.wellatro.news.R;
import com.wellatro.news.common.util.PermissionUtil;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.data.card.News;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.tasks.ImageDownloadExecutor;
import com.wellatro.news.ui.Animate.ShareTransitionManager;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.data.JokeCard;
import com.wellatro.news.ui.newslist.data.PictureCard;
import com.wellatro.news.ui.newslist.data.PictureGalleryCard;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.bean.NormalChannelRequest;
import com.wellatro.news.ui.newslist.newstructure.common.UpdatableRepositoryManager;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.pinch2zoom.YdNetworkSampledScaleView;
import com.wellatro.news.ui.pinch2zoom.YdSampledScaleImageView;
import com.wellatro.news.ui.share2.ShareFragment;
import com.wellatro.news.ui.share2.business.adapter.BaseCardShareDataAdapter;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.FileUtil;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.LogUtils;
import com.wellatro.notchtools.NotchTools;
import com.wellatro.report.ReportProxy;
import com.wellatro.thor.domain.LoadMoreUseCase;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.domain.repository.IRefreshListRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.json.JSONObject;

/**
 * Implements View.OnClickListener so both adapters can hand page taps to onClick, which toggles
 * the control overlay.
 */
public class SlideViewActivity extends HipuBaseAppCompatActivity implements View.OnClickListener {
    private static final String TAG = "SlideViewActivity";
    private static final String URLS = "urls";
    /**
     * Intent key for the page id. Zero, the default, makes getPageEnumId fall back to 44 and
     * isJoke return false.
     */
    private static final String FROM_PAGE = "from page";
    /**
     * Request code shared by the permission annotations below and requestStoragePermission.
     */
    private static final int REQUEST_STOAGE_PERMISSION_CODE = 4012;
    /**
     * Count passed by the launcher. parseFromIntent overwrites it with -1 when the extra is
     * absent, so in card mode only a positive value overrides the URL count.
     */
    private int totalImages = 1;
    private int mFromPage = 0;
    private String[] mUrls;
    private ViewPager mPager;
    private Card mNewsData;
    /**
     * Requested start page. onCreate clamps it outside channel mode, and onPageSelected then keeps
     * it equal to mCurrentPage.
     */
    private int mImageIndex;
    /**
     * Tracks whether the control overlay is visible; onClick flips it.
     */
    private boolean mbBottomBarShow = true;
    private TextView mtxtTitle;
    private TextView mtxtIndex;

    /**
     * Page in view. It is returned to the caller and used to find the view and the gif flag when
     * saving.
     */
    private int mCurrentPage;
    private ProgressBar mProgress;
    /**
     * Page count for SamplePagerAdapter and the index label. It stays 1 when no image source sets
     * it, and DataSourcePagerAdapter keeps it equal to its list size.
     */
    private int mImageCount = 1;
    private RelativeLayout mAssistFunctionContainer;
    /**
     * Set from the launch extra, which the launcher sets only if it could stash a source image
     * view for the shared-element entry animation.
     */
    private boolean mbUseTransAnim = true;
    private boolean mbFromTheme;
    /**
     * Set once the enter animation starts, so a page that is re-created later does not animate
     * again.
     */
    private boolean mbHasShownEnterAnim;
    private List<String> mImageUrls;
    private boolean mbExtractFromChannelRepo;
    private PopupWindow savePopup;
    private Bundle mExtraInfo;
    /**
     * Per-page type flags. A value of 1 at a position makes that page load and save as a gif.
     */
    private int[] sourceTypeArray;
    private RefreshData refreshData;
    /**
     * Tag returned by ShareTransitionManager for the running enter animation, used to detach and
     * recycle its fake view once the real image loads.
     */
    private String mStrTransTag;

    private RefreshUseCase<Card, NormalChannelRequest, ChannelResponse> mRefreshUseCase;
    private LoadMoreUseCase<Card, NormalChannelRequest, ChannelResponse> mLoadMoreUseCase;
    private View mSaveFileLayout;

    /**
     * Request code passed to startActivityForResult by the channel-mode launcher.
     */
    public static final int SLIDER_VIEW = 12;

    /**
     * Result extra key that holds the page index the viewer was on when it closed.
     */
    public static final String KEY_SLIDE_INDEX = "key_slide_index";
    private PagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slideview_layout);
        // Applies full-screen mode after setContentView; onWindowFocusChanged applies it again
        // when focus returns.
        NotchTools.getFullScreenTools().fullScreenDontUseStatusForActivityOnCreate(this);
        mPager = (ViewPager) findViewById(R.id.pager1);
        mAssistFunctionContainer = (RelativeLayout) findViewById(R.id.assist_function_container);
        mtxtIndex = (TextView) findViewById(R.id.indexIndicator);
        mtxtTitle = (TextView) findViewById(R.id.txtTitle);
        mProgress = (ProgressBar) findViewById(R.id.progressbar);

        // Must run before anything below reads the mode flags, counts or the card.
        parseFromIntent(getIntent());
        // URL-list mode hides share, removes its listener, and takes its page count straight from
        // total_images.
        if (mbFromTheme) {
            findViewById(R.id.btnShare).setVisibility(View.INVISIBLE);
            findViewById(R.id.btnShare).setOnClickListener(null);
            mImageCount = totalImages;
        }
        // Clears the shared download executor's queued tasks before the new pages start requesting
        // images.
        ImageDownloadExecutor.getInstance().clearAllTasks();
        PagerAdapter adapter;
        // Channel mode wins when both refresh_data and image_list are present. Its adapter
        // constructor also starts the first fetch.
        if (mbExtractFromChannelRepo) {
            adapter = new DataSourcePagerAdapter();
        } else {
            if (!mbFromTheme) {
                // In card mode the URLs and count come from mNewsData, and they must be in place
                // before the adapter first asks for getCount.
                extractImageUrlsFromContentCard();
            }
            adapter = new SamplePagerAdapter();
        }
        mAdapter = adapter;
        // Runs after the adapter is created because the DataSourcePagerAdapter constructor resets
        // mImageCount. Outside channel mode the requested index is clamped to the last page.
        if (!mbExtractFromChannelRepo && mImageIndex > mImageCount - 1) {
            mImageIndex = mImageCount - 1;
        }
        // mCurrentPage must be set before setAdapter, because SamplePagerAdapter compares it with
        // each position to decide which page plays the enter animation.
        mCurrentPage = mImageIndex;
        mPager.setAdapter(adapter);
        mPager.setCurrentItem(mImageIndex);
        // The label is 1-based: index 2 of 5 pages shows 3/5.
        mtxtIndex.setText(String.format("%d/%d", mCurrentPage + 1, mImageCount));
        if (mNewsData != null) {
            mtxtTitle.setText(mNewsData.title);
        }
        // Keeps mCurrentPage and mImageIndex in step with the pager and refreshes the label on
        // every page change.
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mtxtIndex.setText(String.format("%d/%d", position + 1, mImageCount));
                mCurrentPage = position;
                mImageIndex = position;
                // Only channel mode reports picture views, and only when the card at the new
                // position is a PictureCard.
                if (mAdapter instanceof DataSourcePagerAdapter) {
                    DataSourcePagerAdapter dataSourcePagerAdapter = ((DataSourcePagerAdapter) mAdapter);
                    if (mImageIndex > 0 && mImageIndex < dataSourcePagerAdapter.getCount()) {
                        Card card = dataSourcePagerAdapter.getItem(mImageIndex);
                        if (card instanceof PictureCard) {
                            ReportProxy.logEvent(ContextUtil.getApplicationContext(), "clickPic");
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("picUrl", ((PictureCard) card).image);
                            YdReportHelper.reportActionWithAllParamsCommit(3121, getPageEnumId(), card, null, contentValues);
                        }
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Channel mode logs a plain event. Other modes report page entry here by hand, which is
        // why autoReportEnter returns false.
        if (mbExtractFromChannelRepo) {
            ReportProxy.logEvent(ContextUtil.getApplicationContext(), "PageSlideView", "pic");
        } else {
            YdReportHelper.reportEnterPage(getPageEnumId(), null);
        }


        // Enlarges the touch targets of the back, share and save buttons.
        expandClickArea(findViewById(R.id.btnBack));
        expandClickArea(findViewById(R.id.btnShare));
        expandClickArea(findViewById(R.id.btnSave));
    }

    /**
     * Reads all launch extras into fields. Absent extras leave defaults: no index means 0 and no
     * use_trans_anim means true. Just the presence of the image_list or refresh_data key switches
     * the mode.
     */
    private void parseFromIntent(Intent intent) {
        mUrls = intent.getStringArrayExtra(URLS);
        mFromPage = intent.getIntExtra(FROM_PAGE, 0);
        totalImages = intent.getIntExtra("total_images", -1);
        mImageIndex = intent.getIntExtra("index", 0);
        mNewsData = (Card) intent.getSerializableExtra("news");
        mbUseTransAnim = intent.getBooleanExtra("use_trans_anim", true);

        if (intent.hasExtra("image_list")) {
            mbFromTheme = true;
            mImageUrls = intent.getStringArrayListExtra("image_list");
        }
        mExtraInfo = intent.getBundleExtra("extra_info");
        if (mExtraInfo != null) {
            // The type flags are stored inside the extra bundle under the same key that the bundle
            // itself uses on the intent.
            sourceTypeArray = mExtraInfo.getIntArray("extra_info");
        }
        if (intent.hasExtra("refresh_data")) {
            mbExtractFromChannelRepo = true;
            refreshData = (RefreshData) intent.getSerializableExtra("refresh_data");
        }
    }


    /**
     * Fills mImageUrls and mImageCount from mNewsData. Gallery cards use their item list. Other
     * ContentCards use imageUrls when it is non-empty, and otherwise parse URLs out of the
     * content. Any other card type leaves mImageCount at 1, and its pages resolve through mUrls.
     */
    private void extractImageUrlsFromContentCard() {
        if (mNewsData == null) {
            return;
        }
        if (mNewsData instanceof PictureGalleryCard) {
            getImageUrlsFromPictureGalleryCard((PictureGalleryCard) mNewsData);
        } else if (ContentCard.class.isAssignableFrom(mNewsData.getClass())) {
            ContentCard contentCard = (ContentCard) mNewsData;
            if (contentCard.imageUrls == null || contentCard.imageUrls.size() < 1) {
                extractImageList(contentCard.content);
            } else {
                mImageUrls = contentCard.imageUrls;
                // A positive total_images overrides the list size. For example, 3 URLs and a total
                // of 9 give 9 pages, and pages 3 to 8 fall back to mUrls in getImageUrl.
                mImageCount = mImageUrls.size();
                if (totalImages > 0) {
                    mImageCount = totalImages;
                }
            }
        }
    }

    /**
     * Null gallery entries are skipped, so 5 items with one null give 4 pages. An empty or missing
     * gallery falls back to parsing the card's content.
     */
    private void getImageUrlsFromPictureGalleryCard(PictureGalleryCard newsData) {
        if (newsData.gallery_items != null && newsData.gallery_items.length > 0) {
            mImageUrls = new ArrayList<String>();
            for (final PictureGalleryCard.ImageEntry entry : newsData.gallery_items) {
                if (entry != null) {
                    mImageUrls.add(entry.image);
                }
            }
            mImageCount = mImageUrls.size();
        } else {
            extractImageList(newsData.content);
        }
    }

    /**
     * Builds an observer that routes a channel response into the current DataSourcePagerAdapter. A
     * null response still goes through setNewsList(null, ...) so the fetching state clears.
     * isFromStart decides whether the list is replaced or appended.
     */
    private DefaultDisposableObserver<ChannelResponse> getChannelLoadDataObserver(boolean isFromStart) {
        return new DefaultDisposableObserver<ChannelResponse>() {
            @Override
            public void onNext(ChannelResponse channelResponse) {
                if (!(mAdapter instanceof DataSourcePagerAdapter)) {
                    return;
                }
                DataSourcePagerAdapter dataSourceAdapter = (DataSourcePagerAdapter) mAdapter;
                if (channelResponse == null) {
                    dataSourceAdapter.setNewsList(null, false, isFromStart);
                } else {
                    dataSourceAdapter.setNewsList(channelResponse.itemList, channelResponse.hasMore, isFromStart);
                }
            }
        };
    }

    /**
     * Starts a channel fetch against the repository held by UpdatableRepositoryManager. Passing
     * false runs RefreshUseCase, whose result replaces the adapter list; passing true runs
     * LoadMoreUseCase, whose result is appended. Both send the channel, group and group-from ids
     * from refreshData, run on the io scheduler, deliver results on the main thread and are bound
     * to this activity's lifecycle.
     */
    private void extractImageUrlsFromChannelRepo(boolean idLoadMore) {
        if (!idLoadMore) {
            mRefreshUseCase = new RefreshUseCase<>((IRefreshListRepository) UpdatableRepositoryManager.getInstance().peekRepository(), Schedulers.io(), AndroidSchedulers.mainThread());
            mRefreshUseCase.setLifecycleOwner(this);
            mRefreshUseCase.execute(NormalChannelRequest.newBuilder()
                    .channel(refreshData.channel)
                    .groupId(refreshData.groupId)
                    .groupFromId(refreshData.groupFromId).build(), new DefaultDisposableObserver<ChannelResponse>() {
                @Override
                public void onNext(ChannelResponse channelResponse) {
                    if (!(mAdapter instanceof DataSourcePagerAdapter)) {
                        return;
                    }
                    DataSourcePagerAdapter dataSourceAdapter = (DataSourcePagerAdapter) mAdapter;
                    if (channelResponse == null) {
                        dataSourceAdapter.setNewsList(null, false, true);
                        // A null first response leaves zero pages.
                        mImageCount = 0;
                    } else {
                        dataSourceAdapter.setNewsList(channelResponse.itemList, channelResponse.hasMore, true);
                        if (channelResponse.itemList != null) {
                            mImageCount = channelResponse.itemList.size();
                            // Once the first batch arrives, the pager turns to the starting page,
                            // which onPageSelected reports. Index 0 is not reported.
                            mPager.setCurrentItem(mImageIndex, false);
                        }
                    }

                }
            });
        } else {
            mLoadMoreUseCase = new LoadMoreUseCase<>((IRefreshListRepository) UpdatableRepositoryManager.getInstance().peekRepository(), Schedulers.io(), AndroidSchedulers.mainThread());
            mLoadMoreUseCase.setLifecycleOwner(this);
            mLoadMoreUseCase.execute(NormalChannelRequest.newBuilder()
                    .channel(refreshData.channel)
                    .groupId(refreshData.groupId)
                    .groupFromId(refreshData.groupFromId).build(), new DefaultDisposableObserver<ChannelResponse>() {
                @Override
                public void onNext(ChannelResponse channelResponse) {
                    if (!(mAdapter instanceof DataSourcePagerAdapter)) {
                        return;
                    }
                    DataSourcePagerAdapter dataSourceAdapter = (DataSourcePagerAdapter) mAdapter;
                    if (channelResponse == null) {
                        dataSourceAdapter.setNewsList(null, false, false);
                    } else {
                        dataSourceAdapter.setNewsList(channelResponse.itemList, channelResponse.hasMore, false);
                    }
                }
            });

        }

    }


    /**
     * Entry is reported by onCreate itself, per mode.
     */
    @Override
    protected boolean autoReportEnter() {
        return false;
    }

    /**
     * Grows the view's touch target by 15 density-scaled pixels on each side, using a
     * TouchDelegate on its parent. Density is truncated to an int, so 3.0 gives 45 px but 1.5
     * gives only 15 px. The rect is computed in a posted runnable so that the view's bounds are
     * set by layout first.
     */
    private static void expandClickArea(final View view) {
        final int factor = (int) DensityUtil.getDensity();
        final int exAreaSize = 15 * factor;

        final View parentView = (View) view.getParent();
        parentView.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                rect.top = view.getTop() - exAreaSize;
                rect.bottom = view.getBottom() + exAreaSize;
                rect.left = view.getLeft() - exAreaSize;
                rect.right = view.getRight() + exAreaSize;

                parentView.setTouchDelegate(new TouchDelegate(rect, view));
            }
        });
    }

    /**
     * Uses the launcher's page id, falling back to 44 when none was given.
     */
    @Override
    public int getPageEnumId() {
        if (mFromPage == 0) {
            return 44;
        } else {
            return mFromPage;
        }

    }


    /**
     * Together with the next override, opts out of the base class's translucent and transparent
     * status bar handling; full-screen mode is set through NotchTools instead.
     */
    @Override
    protected boolean implementTranslucentBarBaseOnBaseActivity() {
        return false;
    }

    @Override
    protected boolean setStatusBarTransparentBaseOnBaseActivity() {
        return false;
    }


    @Override
    protected int getSwipeDirection() {
        return 12;
    }

    /**
     * setAdapter(null) makes the pager destroy its live pages, so each adapter's destroyItem
     * releases its item view before the activity goes away.
     */
    @Override
    protected void onDestroy() {
        mPager.setAdapter(null);
        mAdapter = null;
        mPager = null;
        super.onDestroy();
    }


    /**
     * Hands mCurrentPage back under KEY_SLIDE_INDEX with RESULT_OK. Launchers that call
     * startActivity receive no result.
     */
    @Override
    public void onBack(View view) {
        Intent i = new Intent();
        Bundle b = new Bundle();
        b.putInt(KEY_SLIDE_INDEX, mCurrentPage);
        i.putExtras(b);
        setResult(RESULT_OK, i);
        finish();
    }

    /**
     * Routes the system back key through onBack, so the index is returned there too.
     */
    @Override
    public void onBackPressed() {
        onBack(null);
    }

    // Only will be called after the getView.
    private String getCurrentImageFile() {
        // ViewPager keeps only nearby pages as children, so this scans them for the one tagged
        // with mCurrentPage and returns null if it is not attached. The cast follows the adapter:
        // SampleSlideViewItem for SamplePagerAdapter, SlideViewItem otherwise.
        for (int i = 0; i < mPager.getChildCount(); i++) {
            View v = mPager.getChildAt(i);
            // Tags are boxed Integers, so equals is used instead of comparing references.
            if (Integer.valueOf(mCurrentPage).equals(v.getTag())) {
                if (mAdapter instanceof SamplePagerAdapter) {
                    return ((SampleSlideViewItem) v).getFilePath();
                } else {
                    return ((SlideViewItem) v).getImageFileName();
                }
            }
        }

        return null;
    }

    /**
     * Prefers mImageUrls, then mUrls, and a position past the end of mUrls reuses mUrls[0]. For
     * example, with no list and one launcher URL, every page shows that URL. Returns an empty
     * string when neither source exists.
     */
    private String getImageUrl(
            int position) {
        String result = "";
        if (mImageUrls != null && mImageUrls.size() > position) {
            result = mImageUrls.get(position);
        } else if (null != mUrls && mUrls.length > 0) {
            if (mUrls.length > position) {
                result = mUrls[position];
            } else {
                result = mUrls[0];
            }
        }
        return result;
    }

    /**
     * Builds a share adapter for the page in view and opens ShareFragment. Channel mode wraps the
     * current PictureCard image in a new News card. Card mode overwrites mNewsData.image with the
     * current page's URL before wrapping it. With neither, nothing is shared.
     */
    public void onShare(View view) {
        BaseCardShareDataAdapter shareDataAdapter;
        String actionSrc = "normal";
        if (mbExtractFromChannelRepo && mAdapter != null) {
            News card = new News();
            card.title = "每日精选美女图";
            card.content = "";
            String url = getCurrentImageUrl();
            if (!TextUtils.isEmpty(url)) {
                card.image = url;
            }
            card.url = card.image;
            Channel channel = GroupDataManager.getInstance().getUserChannel(card.channelFromId);
            shareDataAdapter = BaseCardShareDataAdapter.create(card, channel);
            actionSrc = "pic";
        } else if (mNewsData != null) {
            final int pos = mPager.getCurrentItem();
            mNewsData.image = getImageUrl(pos);
            Channel channel = GroupDataManager.getInstance().getUserChannel(mNewsData.channelFromId);
            shareDataAdapter = BaseCardShareDataAdapter.create(mNewsData, channel);
            if (mNewsData instanceof PictureCard) {
                PictureCard pictureCard = (PictureCard) mNewsData;
            }
        } else {
            return;
        }
        ReportProxy.logEvent(ContextUtil.getApplicationContext(), "shareImage", actionSrc);
        // cardType is 41 whenever a nonzero page id was passed in, else 0.
        int cardType = isJoke() ? 41 : 0;
        shareDataAdapter.setActionMethod(3050);
        ShareFragment shareFragment = ShareFragment
                .newInstance(new ShareFragment.ArgumentBuilder()
                        .shareDataAdapter(shareDataAdapter)
                        .actionSrc("newsContentView")
                        .cardType(cardType)
                        .srcType(0));
        shareFragment.show(getSupportFragmentManager(), null);
    }

    /**
     * Checks the storage permission first and only shows a prompt when it is missing, without
     * requesting it here. A flag of 1 for the current page saves a gif, anything else saves an
     * image. An empty path from FileUtil shows the not-ready prompt.
     */
    public void onSave(View view) {
        if (!PermissionUtil.hasPermissionGroup(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            CustomizedToastUtil.showPrompt(R.string.user_need_turn_on_storage_permission, false);
            return;
        }
        String filePath;
        // The length check guards against flag arrays that are shorter than the page count.
        if (sourceTypeArray != null && mCurrentPage < sourceTypeArray.length && sourceTypeArray[mCurrentPage] == 1) {
            filePath = FileUtil.saveGif(this, getCurrentImageFile());
        } else {
            filePath = FileUtil.saveImage(this, getCurrentImageFile());
        }

        if (TextUtils.isEmpty(filePath)) {
            CustomizedToastUtil.showPrompt(R.string.sdcard_not_ready, false);
        } else {

            if (!isJoke()) {
                ContentValues cv = new ContentValues();
                // Report parameters are added in channel mode or when a card was passed in. Channel
                // mode reports the image URL, and other modes report the doc id with the URL.
                if (mNewsData != null || mbExtractFromChannelRepo) {
                    if (mbExtractFromChannelRepo) {
                        final String url = getCurrentImageUrl();
                        if (!TextUtils.isEmpty(url)) {
                            cv.put("imgUrl", url);
                        }
                        cv.put("actionSrc", "pic");
                    } else {
                        cv.put("docid", mNewsData.id);
                        final int pos = mPager.getCurrentItem();
                        final String url = getImageUrl(pos);
                        cv.put("imgUrl", url);
                    }
                }
                // Saves with a zero page id report with source 34 and the filled values; nonzero
                // page ids report with their own id and 41.
                YdReportHelper.reportSaveImage(3021, cv, 34, -1);
            } else {
                YdReportHelper.reportSaveImage(3021, null, mFromPage, 41);
            }
            ReportProxy.logEvent(ContextUtil.getApplicationContext(), "saveImage", "slideView");
            // The success prompt includes the saved file path.
            CustomizedToastUtil.showPrompt(getString(R.string.save_image_finish, filePath), true);
        }

    }

    /**
     * Empty hook for the granted result of request code 4012.
     */
    @PermissionSuccess(requestCode = REQUEST_STOAGE_PERMISSION_CODE)
    @Override
    public void onRequestPermissionSuccess() {
    }

    /**
     * Shows the base class's permission dialog when the storage request is refused.
     */
    @PermissionFail(requestCode = REQUEST_STOAGE_PERMISSION_CODE)
    public void onRequestPermissionFailed() {
        mPermissionDlg.show();
    }

    /**
     * Asks for write storage through the base class's checkPermission, and mPermissionListener
     * handles the user's choice.
     */
    private void requestStoragePermission() {
        checkPermission(REQUEST_STOAGE_PERMISSION_CODE, Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.request_storage_msg, mPermissionListener);
    }

    /**
     * True whenever the launcher passed a nonzero page id; it switches the report ids and the
     * share card type.
     */
    private boolean isJoke() {
        return mFromPage != 0;
    }

    /**
     * Listener for checkPermission; each choice only shows a prompt.
     */
    private final BaseActivity.IPermissionRequestListener mPermissionListener = new BaseActivity.IPermissionRequestListener() {

        @Override
        public void onUserAllowedGrant() {
            CustomizedToastUtil.showPrompt(R.string.user_need_turn_on_storage_permission, false);
        }

        @Override
        public void onUserDeniedGrant() {
            CustomizedToastUtil.showPrompt(R.string.request_storage_msg, false);
        }
    };

    /**
     * Pager for card and URL-list modes. Its count is mImageCount and each page's URL comes from
     * getImageUrl, so pages past the known URLs still load a fallback.
     */
    private class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageCount;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            String url = getImageUrl(position);
            SampleSlideViewItem photoView;
            // sourceTypeArray is filled from a JokeCard once, the first time a page is built with
            // no flags set.
            if (sourceTypeArray == null && mNewsData instanceof JokeCard) {
                sourceTypeArray = ((JokeCard) mNewsData).picTypeArray;
            }
            // Flag 1 builds a mode-2 item loaded with a gif URL, otherwise a mode-1 item with a
            // still image URL.
            if (sourceTypeArray != null && position < sourceTypeArray.length && sourceTypeArray[position] == 1) {
                photoView = new SampleSlideViewItem(container.getContext(), 2);
                photoView.setGifUrl(url);
            } else {
                photoView = new SampleSlideViewItem(container.getContext(), 1);
                photoView.setImageUrl(url);
            }
            photoView.setPadding(dp2px(3), 0, dp2px(3), 0);
            photoView.setOnClickListener(SlideViewActivity.this);
            // The position tag lets getCurrentImageFile find this page among the pager children.
            photoView.setTag(position);
            // Tapping the image exits the same way onBack does, returning mCurrentPage.
            photoView.setImageOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent();
                    Bundle b = new Bundle();
                    b.putInt(KEY_SLIDE_INDEX, mCurrentPage);
                    i.putExtras(b);
                    setResult(RESULT_OK, i);
                    finish();
                }
            });
            // Returning false leaves the long click unconsumed after the save popup is shown.
            photoView.setImageOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showSavePopupWindow(v);
                    return false;
                }
            });
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            // Only the starting page gets the enter animation, only once, and only when the
            // launcher provided a source view. The load placeholder is hidden so the animated fake
            // view is what shows while loading.
            if (mbUseTransAnim && !mbHasShownEnterAnim && mCurrentPage == position) {
                LogUtils.i(TAG, "SHOW enter anim");
                final YdNetworkSampledScaleView view = photoView.getImageView();
                view.setShowLoadPlaceHolder(false);
                view.setExtCallback(new YdSampledScaleImageView.ExternalCallback() {

                    // When the real image arrives, the controls and image reappear and the
                    // transition's fake view is detached and recycled through mStrTransTag.
                    @Override
                    public void onImageLoaded() {
                        mAssistFunctionContainer.setVisibility(View.VISIBLE);
                        view.hideLoading();
                        view.setVisibility(View.VISIBLE);
                        ShareTransitionManager.getInstance().detachFakeViewManually(mStrTransTag);
                        ShareTransitionManager.getInstance().recycle(mStrTransTag);
                    }
                });
                // The runnable hides the controls and the real image while the fake view animates
                // in, and marks the animation as shown.
                mStrTransTag = ShareTransitionManager.getInstance().doEnterAnimation(view,
                        (ViewGroup) view.getParent(), getIntent(),
                        new Runnable() {

                            @Override
                            public void run() {
                                mAssistFunctionContainer.setVisibility(View.INVISIBLE);
                                view.setVisibility(View.INVISIBLE);
                                mbHasShownEnterAnim = true;
                            }
                        }, null, true);
            } else {
                // Pages without the animation just hide their loading indicator once the image
                // arrives.
                final View view = photoView.getImageView();
                ((YdNetworkSampledScaleView) view).setExtCallback(new YdSampledScaleImageView.ExternalCallback() {
                    @Override
                    public void onImageLoaded() {
                        ((YdNetworkSampledScaleView) view).hideLoading();
                    }
                });
            }

            return photoView;
        }

        /**
         * Releases the item's resources before removing it; object is the view that
         * instantiateItem returned.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((SampleSlideViewItem) object).release();
            container.removeView((View) object);
        }

        /**
         * Each page view is its own key, so the view and object must be the same instance.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Pager for channel mode, backed by a growing list of cards. Its constructor zeroes
     * mImageCount and starts the first refresh. instantiateItem triggers a load-more near the end,
     * and setNewsList merges the results and notifies the pager.
     */
    private class DataSourcePagerAdapter extends PagerAdapter {
        /**
         * Reads and writes go through synchronized blocks, and mImageCount is set to its size
         * after each update.
         */
        private final List<Card> newsList = new ArrayList<Card>();
        private boolean hasMore;
        /**
         * True while a fetch is in flight; it blocks a second load-more until setNewsList clears
         * it.
         */
        private boolean mbIsFetching;

        /**
         * The fetch's observer checks mAdapter, which onCreate assigns right after this
         * constructor returns.
         */
        DataSourcePagerAdapter() {
            mImageCount = 0;
            synchronized (newsList) {
                mbIsFetching = true;
                mProgress.setVisibility(View.VISIBLE);
                extractImageUrlsFromChannelRepo(false);
            }
        }

        /**
         * Clears the fetching flag and hides the progress bar for any result. Non-empty cards
         * replace the list when isNewStart is true and are appended otherwise, and they also
         * update hasMore. Null or empty results keep the old list and hasMore. For example, 20
         * cards plus a load-more of 10 give 30 pages.
         */
        public void setNewsList(List<Card> cards, boolean hasMore, boolean isNewStart) {
            mbIsFetching = false;
            mProgress.setVisibility(View.GONE);
            synchronized (newsList) {
                if (cards != null && cards.size() >= 1) {
                    if (isNewStart) {
                        newsList.clear();
                    }
                    newsList.addAll(cards);
                    this.hasMore = hasMore;
                }
                mImageCount = newsList.size();


                // Refreshes the label with the new total while keeping the current 1-based
                // position.
                mtxtIndex.setText(String.format("%d/%d", mCurrentPage + 1, mImageCount));
                notifyDataSetChanged();
            }

        }

        @Override
        public int getCount() {
            return newsList.size();
        }

        /**
         * Throws IndexOutOfBoundsException outside 0 to getCount()-1, which is why onPageSelected
         * checks the range first.
         */
        public Card getItem(int pos) {
            return newsList.get(pos);
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            final Card card;
            synchronized (newsList) {
                card = newsList.get(position);
                // A load-more starts when the page being built is within four of the end. With 20
                // cards, building position 16 or later starts one, as long as no fetch is running
                // and the last batch reported more.
                if (!mbIsFetching && hasMore && (position + 4 >= newsList.size())) {
                    extractImageUrlsFromChannelRepo(true);
                    mbIsFetching = true;
                    mProgress.setVisibility(View.VISIBLE);
                }
            }
            SlideViewItem photoView = new SlideViewItem(container.getContext());
            photoView.setPadding(dp2px(3), 0, dp2px(3), 0);
            photoView.enableLowResolutionImagePreload();
            // Only the image view forwards taps to onClick here, whereas SamplePagerAdapter
            // listens on the whole item.
            photoView.getImageView().setOnClickListener(SlideViewActivity.this);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (card instanceof PictureCard) {
                PictureCard pictureCard = (PictureCard) card;
                if (!TextUtils.isEmpty(pictureCard.image)) {
                    photoView.setImageUrl(pictureCard.image);
                }
                // Only PictureCard pages get a position tag, so getCurrentImageFile finds no other
                // kind.
                photoView.setTag(position);
            }
            return photoView;
        }

        /**
         * Lets the item free its resources through onDestroy, then detaches it from the pager.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((SlideViewItem) object).onDestroy();
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    /**
     * Toggles the control overlay on each page tap; mbBottomBarShow tracks which state is showing.
     */
    @Override
    public void onClick(View v) {
        if (mbBottomBarShow) {
            mAssistFunctionContainer.setVisibility(View.INVISIBLE);
        } else {
            mAssistFunctionContainer.setVisibility(View.VISIBLE);
        }

        mbBottomBarShow = !mbBottomBarShow;
    }

    /**
     * Parses image URLs out of HTML content, first unwrapping a JSON object's content field when
     * the text is enclosed in braces. Each match of the fixed alt prefix, up to the next
     * quote-space pair, yields a query string. Its url parameter becomes the image path,
     * URL-encoded when it starts with http, placed after a fixed image host, and followed by the
     * other parameters as a new query. mImageCount becomes the URL count, but never less than 1.
     */
    private void extractImageList(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        } else if (content.startsWith("{") && content.endsWith("}")) {
            try {
                JSONObject obj = new JSONObject(content);
                content = obj.optString("content", "");
            } catch (Exception e) {
                // Not valid JSON; keep the content as it is.
            }
        }
        // Replaces any earlier list, even when nothing is found.
        mImageUrls = new LinkedList<String>();

        int startIndex = 0;
        String tag = "alt=\"http://image1.picture-host.example/image.php?";
        while (true) {
            int headIndex = content.indexOf(tag, startIndex);
            if (headIndex < 0)
                break;

            int tailIndex = content.indexOf("\" ", headIndex);
            if (tailIndex <= 0) {
                // Oops. The content does not look valid.
                break;
            }

            // The text between the prefix and the closing quote is the query string of the matched
            // URL.
            String originImageUrl = content.substring(headIndex + tag.length(), tailIndex);
            String url = originImageUrl;
            String args = originImageUrl;
            StringBuilder sb = new StringBuilder();

            int index = originImageUrl.indexOf("url=");
            int tempIndex;
            // A match without a url parameter stops the scan at that match.
            if (index == -1) {
                break;
            } else {
                // For w=100&url=U&h=50, index is 6, the next '&' follows U, and sb becomes
                // w=100&h=50. For w=100&url=U with no later '&', sb keeps w=100, ending one
                // character before index so the joining '&' is dropped. For url=U alone, sb stays
                // empty.
                tempIndex = originImageUrl.indexOf('&', index);
                if (tempIndex == -1) {
                    tempIndex = originImageUrl.length();
                    sb.append(args.substring(0, Math.max(index - 1, 0)));
                } else {
                    sb.append(args.substring(0, index));
                    sb.append(args.substring(tempIndex + 1, args.length()));
                }
            }
            // Skips past the closing quote and space before the next search.
            startIndex = tailIndex + 2;
            // Adding 4 skips the url= prefix itself.
            url = originImageUrl.substring(index + 4, tempIndex);

            // Encoding escapes the slashes and colon, so the whole value becomes a single path
            // segment.
            if (url.startsWith("http")) {
                try {
                    url = URLEncoder.encode(url, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    Log.d(TAG, "SlideViewActivity" + "extractImageList():UnsupportedEncodingException");
                    continue;
                }
            }

            if (TextUtils.isEmpty(url))
                continue;

            url = "http://i3.image-cdn.example/image/" + url;
            // The remaining parameters are appended only when some remain.
            if (!TextUtils.isEmpty(sb.toString()))
                url += "?" + sb;

            mImageUrls.add(url);
        }

        mImageCount = mImageUrls.size();
        // Keeps at least one page so the pager is never empty in card mode.
        if (mImageCount < 1) {
            mImageCount = 1;
        }
    }

    /**
     * Shows the save popup centered over the long-pressed view. The layout and window are created
     * once and reused. The button listeners are set again on every call, and a popup that is
     * already showing is left in place.
     */
    private void showSavePopupWindow(View v) {
        if (isFinishing()) {
            return;
        }
        if (mSaveFileLayout == null) {
            mSaveFileLayout = LayoutInflater.from(this).inflate(R.layout.picture_gallery_save_popup, null);
        }

        if (savePopup == null) {
            savePopup = new PopupWindow(mSaveFileLayout, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        if (!savePopup.isShowing()) {
            savePopup.showAtLocation(v, Gravity.CENTER, 0, 0);
        }

        // Saving reuses onSave, so its permission check and prompts apply, and then the popup
        // closes.
        mSaveFileLayout.findViewById(R.id.save_file).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // save file
                SlideViewActivity.this.onSave(v);
                savePopup.dismiss();
            }
        });
        mSaveFileLayout.findViewById(R.id.dismiss_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePopup.dismiss();
            }
        });
    }


    /**
     * Card-mode launcher with a single URL; it uses startActivity, so the caller gets no result.
     */
    public static void launchActivity(Context ctx, String url, Card newsData,
                                      int index, int total) {
        Intent i = new Intent(ctx, SlideViewActivity.class);
        i.putExtra(URLS, new String[]{url});
        i.putExtra("news", newsData);
        i.putExtra("total_images", total);
        i.putExtra("index", index);
        ctx.startActivity(i);
    }

    /**
     * Same as the full overload, with a page id of 0.
     */
    public static Intent getLaunchIntent(Context ctx, String[] url, Card newsData, int index, int total, Bundle extraInfo) {
        return getLaunchIntent(ctx, url, newsData, index, total, extraInfo, 0);
    }

    /**
     * Same as the full overload, with a page id of 0.
     */
    public static Intent getLaunchIntent(Context ctx, String url, Card newsData, int index, int total, Bundle extraInfo) {
        return getLaunchIntent(ctx, url, newsData, index, total, extraInfo, 0);
    }

    /**
     * Builds the intent without starting it, so the caller chooses between startActivity and
     * startActivityForResult.
     */
    public static Intent getLaunchIntent(Context ctx, String[] url, Card newsData,
                                         int index, int total, Bundle extraInfo, int pageId) {
        Intent i = new Intent(ctx, SlideViewActivity.class);
        i.putExtra(URLS, url);
        i.putExtra("news", newsData);
        i.putExtra("total_images", total);
        i.putExtra("index", index);
        i.putExtra("extra_info", extraInfo);
        i.putExtra(FROM_PAGE, pageId);
        return i;
    }

    public static Intent getLaunchIntent(Context ctx, String url, Card newsData,
                                         int index, int total, Bundle extraInfo, int pageId) {
        // Wraps the single URL in a one-element array.
        return getLaunchIntent(ctx, new String[]{url}, newsData, index, total, extraInfo, pageId);
    }

    /**
     * URL-list launcher: the image_list key switches onCreate to that mode, with total as the page
     * count.
     */
    public static void launchActivityFromTopic(Context ctx, String url, ArrayList<String> imageList,
                                               int index, int total, Bundle extraInfo) {
        Intent i = new Intent(ctx, SlideViewActivity.class);
        i.putExtra(URLS, new String[]{url});
        i.putStringArrayListExtra("image_list", imageList);
        i.putExtra("total_images", total);
        i.putExtra("index", index);
        i.putExtra("extra_info", extraInfo);
        ctx.startActivity(i);
    }

    public static void launchActivity(Context ctx, String url, Card newsData,
                                      int index, int total, int fromPage) {
        Intent i = new Intent(ctx, SlideViewActivity.class);
        i.putExtra(URLS, new String[]{url});
        i.putExtra("news", newsData);
        i.putExtra("total_images", total);
        i.putExtra("index", index);
        i.putExtra(FROM_PAGE, fromPage);
        ctx.startActivity(i);
    }


    /**
     * Stashes the thumbnail with ShareTransitionManager. Only when that succeeds is the enter
     * animation enabled and the default activity transition turned off, and only in that case is
     * ctx cast to Activity.
     */
    public static void launchActivity(Context ctx, String url, Card newsData,
                                      int index, ImageView view, int total, int fromPage) {
        Intent i = new Intent(ctx, SlideViewActivity.class);
        i.putExtra(URLS, new String[]{url});
        i.putExtra("news", newsData);
        i.putExtra("total_images", total);
        i.putExtra("index", index);
        i.putExtra(FROM_PAGE, fromPage);
        boolean res = ShareTransitionManager.getInstance().putImageView(i, view, url);
        i.putExtra("use_trans_anim", res);
        ctx.startActivity(i);
        if (res) {
            ((Activity) ctx).overridePendingTransition(0, 0);
        }
    }


    /**
     * Starts for a result under SLIDER_VIEW. A null refreshData leaves the extra out, so channel
     * mode is not entered.
     */
    public static void launchActivity(Activity activity, RefreshData refreshData, int index) {
        Intent intent = new Intent(activity, SlideViewActivity.class);
        if (refreshData != null) {
            intent.putExtra("refresh_data", refreshData);
        }
        intent.putExtra("index", index);
        activity.startActivityForResult(intent, SLIDER_VIEW);
    }

    /**
     * Returns the image of the card on the page in view. mAdapter is cast to
     * DataSourcePagerAdapter, so callers use this only in channel mode. Cards that are not
     * pictures give an empty string.
     */
    private String getCurrentImageUrl() {

        SlideViewActivity.DataSourcePagerAdapter adapter = (SlideViewActivity.DataSourcePagerAdapter) mAdapter;
        Card card = adapter.getItem(mPager.getCurrentItem());
        if (card instanceof PictureCard) {
            PictureCard pictureCard = (PictureCard) card;
            return pictureCard.image;
        }
        return "";
    }


    /**
     * Rounds to the nearest pixel. For example, 3 dp at density 2.0 gives 6.5, truncated to 6; at
     * density 2.75 it gives 8.75, so 8.
     */
    public int dp2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Applies NotchTools full-screen mode again whenever the window regains focus, pairing
        // with the call in onCreate.
        if (hasFocus) {
            NotchTools.getFullScreenTools()
                    .fullScreenDontUseStatusForOnWindowFocusChanged(this);
        }
        super.onWindowFocusChanged(hasFocus);
    }
}
