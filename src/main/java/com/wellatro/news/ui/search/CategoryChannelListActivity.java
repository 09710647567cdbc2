/*
 * Lets the user browse channels grouped by category, with a horizontal Gallery of categories above
 * a ListView of the selected category's channels, each row having a book button. CategoryListApi
 * results reach handleCategoryListApiResult through mApiListener; it fills mCategoryList once,
 * caches each response's channels on the matching Category, and shows them only when they belong
 * to the current mCategoryId. Gallery taps change mIdx and mCategoryId, then reuse cached channels
 * or fetch new ones. Booking goes through GroupDataManager, with the button switched before the
 * reply. An EventBus subscription, registered in onCreate and removed in onDestroy, refreshes the
 * rows when the last opened channel is booked.
 */
package com.wellatro.news.ui.search;

import android.content.ContentValues;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellatro.customwidgets.layout.SwipableVerticalLinearLayout;
import com.wellatro.news.R;
import com.wellatro.news.api.explore.CategoryListApi;
import com.wellatro.news.data.Category;
import com.wellatro.news.data.CategoryQueryResult;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.event.channel.ChannelBookedEvent;
import com.wellatro.news.event.channel.ChannelEvent;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.profile.ProfileFeedActivityV2;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.news.util.ChannelUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.report.ReportProxy;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CategoryChannelListActivity extends HipuBaseAppCompatActivity
        implements SwipableVerticalLinearLayout.OnSwipingListener {

    private ImageView mBtnBack;
    private ListView mListView;
    private Gallery mGallery;
    private ProgressBar mProgress;
    private View mEmptyView;
    private View mDividerLine;

    private List<Channel> mChannelList;
    private List<Category> mCategoryList;
    /**
     * Position of the selected category in mCategoryList; the gallery draws that item enlarged,
     * and the list shows its channels.
     */
    private int mIdx;

    /**
     * Category whose channels the list should show; it stays null until the intent or the first
     * server response supplies one.
     */
    private String mCategoryId;
    /**
     * Name of the channel last opened from the list, matched against incoming booking events.
     */
    private String mchannelName;

    private SwipableVerticalLinearLayout mSwipper;

    /**
     * onCreate replaces this with the scaled density; it multiplies the sizes below, so a scale of
     * 2.0 turns mChanelItemSelectSize 70 into a 140-pixel selected icon.
     */
    private float mScale = DensityUtil.getDensity();
    private int mChanelItemSelectSize = 70;
    private float mChanelItemSelectStringSize = 14;

    /**
     * Delivered on the main thread; it refreshes the rows only when the channel the user just
     * opened from this list gets booked, so on return its button shows as booked. The channel name
     * comes from the ChannelEvent cast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IBaseEvent event) {
        if (event instanceof ChannelBookedEvent) {
            if (((ChannelBookedEvent) event).isBooked() && TextUtils.equals(((ChannelEvent) event).getChnName(), mchannelName)) {
                mListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Row tap: records the channel name for onEventMainThread. A we-media channel opens as a
     * profile feed by its fromId; any other channel opens through ChannelRouter.
     */
    private final View.OnClickListener mPreviewListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Channel c = (Channel) v.getTag();
            mchannelName = c.name;

            if (Channel.isWeMediaChannel(c)) {
                ProfileFeedActivityV2.launchActivity(CategoryChannelListActivity.this, c.fromId);
            } else {
                ChannelRouter.searchChannel(CategoryChannelListActivity.this, c);
            }

            ReportProxy.reportListChannelNews(CategoryChannelListActivity.this, "categoryChannelListView");
        }
    };

    /**
     * Only CategoryListApi results are handled; cancellation does nothing, so the progress bar
     * keeps its current state.
     */
    private final BaseTaskListener mApiListener = new BaseTaskListener() {

        @Override
        public void onAllFinish(BaseTask task) {
            if (task instanceof CategoryListApi) {
                handleCategoryListApiResult((CategoryListApi) task);
            }
        }

        @Override
        public void onCancel() {

        }

    };

    /**
     * The booked state uses a fixed drawable and colour, while the unbooked state takes its
     * background from the current skin. We-media channels get their own wording in both states.
     */
    private void updateBookBtn(TextView btn, boolean isBooked, boolean isWeMediaChannel) {
        int res;
        if (isBooked) {
            btn.setText(isWeMediaChannel ? R.string.wemedia_booked : R.string.booked);
            btn.setTextColor(getResources().getColor(R.color.subscribed_text_color));
            res = R.drawable.shape_stroke1_radius12_subscribed_text_color;
        } else {
            btn.setText(isWeMediaChannel ? R.string.wemedia_book : R.string.book);
            btn.setTextColor(getResources().getColor(R.color.unsubscribe_text_color));
            res = SkinLoaderProvider.getInstance().getShapeSolidRadius12SkinSecondaryBtnBg();
        }
        btn.setBackgroundResource(res);
    }

    /**
     * Book button tap; bSelected blocks repeat taps while a request is in flight or once the
     * channel is already booked.
     */
    private final View.OnClickListener mBookListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            final Channel c = (Channel) v.getTag();
            final TextView btn = (TextView) v;
            if (c.bSelected)
                return;
            c.bSelected = true;

            // The button switches to booked before the server answers; on an error the callback
            // clears bSelected and rebinds the list.
            updateBookBtn(btn, true, Channel.isWeMediaChannel(c));
            final boolean isWeMediaChannel = Channel.isWeMediaChannel(c);
            // GroupDataManager supplies the insert position inside the current group; the callback
            // receives the server's error code, where 0 means success.
            GroupDataManager.getInstance().createChannel(CategoryChannelListActivity.this.currentGroupId, c, "category_list",
                GroupDataManager.getInstance().getChannelInsertPosition(currentGroupFromId), new GroupDataManager.OnChannelBookListener() {
                    @Override
                    public void onChannelBookResult(int errorCode, final Channel chn) {
                        if (errorCode == 0) {
                            if (!isWeMediaChannel) {
                                // On success, non-we-media channels get the subscribe follow-up
                                // dialog; we-media channels get none.
                                ChannelUtil.showDialogWhenSubscribeChannel(CategoryChannelListActivity.this, chn, null);
                            }
                        } else {
                            c.bSelected = false;
                            mListAdapter.notifyDataSetChanged();
                            if (errorCode > 699) {
                                // codes above 699 are reported as API failures
                                CustomizedToastUtil.showApiFailed(errorCode);
                            } else if (!isWeMediaChannel) {
                                // Non-we-media failures with codes up to 699 get a generic failure
                                // prompt; we-media failures in that range show nothing.
                                CustomizedToastUtil.showPrompt(R.string.create_channel_failed, false);
                            }
                        }
                    }
                });
            String[] ctxChnIds = new String[5];
            if (mChannelList != null && !mChannelList.isEmpty()) {
                int start = mListView.getFirstVisiblePosition();
                for (int i = start; i < mChannelList.size() && i < 5; i++) {
                    ctxChnIds[i] = mChannelList.get(i).id;
                }
            }
            // The report card carries only the current group ids; the booking is reported under
            // this page's id from getPageEnumId.
            Card card = new Card();
            card.groupId = CategoryChannelListActivity.this.currentGroupId;
            card.groupFromId = CategoryChannelListActivity.this.currentGroupFromId;
            YdReportHelper.reportBookChannel(CategoryChannelListActivity.this.getPageEnumId(), 0, c, card, null, null, null);
            ReportProxy.logEventWithParam(CategoryChannelListActivity.this, "createChannel", "actionSrc", getPageName());
        }
    };

    /**
     * Rows read straight from mChannelList, which points at the selected category's cached list,
     * so swapping that reference and notifying redraws the list.
     */
    private final BaseAdapter mListAdapter = new BaseAdapter() {

        @Override
        public int getCount() {
            if (mChannelList != null)
                return mChannelList.size();
            return 0;
        }

        @Override
        public Channel getItem(int pos) {
            if (mChannelList != null && pos < mChannelList.size())
                return mChannelList.get(pos);
            return null;
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {

            Channel chn;
            View view = convertView;
            // Inflates only when no recycled row is given; every field below is rebound on each
            // call because a recycled view may still hold another channel.
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                view = inflater.inflate(R.layout.search_result_item, parent, false);
            }
            chn = getItem(pos);

            // The channel is stored as a tag on the row and on its book button, and the click
            // listeners read it back from there.
            view.setTag(chn);
            view.setOnClickListener(mPreviewListener);

            TextView tvTitle = (TextView) view.findViewById(R.id.txtTitle);
            tvTitle.setText(chn.name);
            tvTitle.setTextSize(FontUtil.getAdjustedFontSize(14.0f));

            TextView tvCount = (TextView) view.findViewById(R.id.txtCount);
            if (Channel.isWeMediaChannel(chn)) {
                // Rewrites the count text in place, swapping the book wording for the we-media
                // wording; the change stays in the Channel object.
                chn.bookedInfo = chn.bookedInfo.replace(getString(R.string.book), getString(R.string.wemedia_book));
            }
            tvCount.setText(chn.bookedInfo);
            tvCount.setTextSize(FontUtil.getAdjustedFontSize(11.0f));

            View rssFlag = view.findViewById(R.id.rssFlag);
            // The rss flag is shown only for channels whose type is "source".
            if ("source".equals(chn.type)) {
                rssFlag.setVisibility(View.VISIBLE);
            } else {
                rssFlag.setVisibility(View.GONE);
            }

            TextView btnBook = (TextView) view.findViewById(R.id.btnBook);
            btnBook.setOnClickListener(mBookListener);
            btnBook.setTag(chn);
            final Boolean isWeMediaChannel = Channel.isWeMediaChannel(chn);
            // bSelected is derived again from GroupDataManager on every bind, which is how
            // notifyDataSetChanged undoes the early booked state after a failed booking.
            if (isChannelBooked(chn)) {
                updateBookBtn(btnBook, true, isWeMediaChannel);
                chn.bSelected = true;
            } else {
                updateBookBtn(btnBook, false, isWeMediaChannel);
                chn.bSelected = false;
            }
            return view;
        }
    };

    /**
     * Tap on a different category: switches the selection and shows that category's cached
     * channels. With no cache, the list empties, the progress bar shows, and a fetch starts whose
     * result arrives in handleCategoryListApiResult.
     */
    private final AdapterView.OnItemClickListener mGalleryClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {

            Category c = (Category) v.getTag();
            if (c == null)
                return;

            // Tapping the already selected category again does nothing.
            if (pos == mIdx)
                return;

            mIdx = pos;
            mCategoryId = c.id;
            mChannelList = c.chnList;
            mListAdapter.notifyDataSetChanged();
            if (mChannelList == null || mChannelList.size() < 1) {
                mProgress.setVisibility(View.VISIBLE);
                mDividerLine.setVisibility(View.INVISIBLE);
                fetchCategoryData(c.id);
            }
            mGalleryAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Every item id is 0; items are Category objects, which are also set as view tags for the
     * click listener.
     */
    private final BaseAdapter mGalleryAdapter = new BaseAdapter() {

        @Override
        public int getCount() {
            if (mCategoryList != null)
                return mCategoryList.size();

            return 0;
        }

        @Override
        public Object getItem(int position) {
            if (mCategoryList != null && position < mCategoryList.size())
                return mCategoryList.get(position);

            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                // Night mode picks the layout only at inflation time, so a recycled view keeps the
                // layout it was created with.
                if (NightModeConfig.getInstance().getNightMode()) {
                    view = inflater.inflate(R.layout.category_item_night, parent, false);
                } else {
                    view = inflater.inflate(R.layout.category_item, parent, false);
                }
            }
            Category c = mCategoryList.get(position);

            YdNetworkImageView img = (YdNetworkImageView) view.findViewById(R.id.img);
            TextView title = (TextView) view.findViewById(R.id.title);

            // The selected item gets a larger square icon, a top margin of 20 scaled units, and
            // the emphasised title colour and size; at scale 3.0, for example, the icon is 210
            // pixels with a 60-pixel margin.
            if (position == mIdx) {
                LinearLayout.LayoutParams para = (android.widget.LinearLayout.LayoutParams) img.getLayoutParams();
                para.width = (int) (mChanelItemSelectSize * mScale);
                para.height = para.width;
                para.setMargins(0, (int) (mScale * 20), 0, 0);
                img.setLayoutParams(para);
                title.setTextColor(NightModeConfig.getInstance().getNightMode() ? getResources().getColor(R.color.title_text_nt)
                        : getResources().getColor(R.color.title_text));
                title.setTextSize(mChanelItemSelectStringSize);
            }
            img.setImageUrl(c.imgUrl, 3, true);
            title.setText(c.desc);
            view.setTag(c);
            return view;
        }

    };

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        NightModeConfig.getInstance().getNightMode();
        setContentView(R.layout.category_channel_list_layout);
        // Replaces the getDensity value the field was initialised with.
        mScale = DensityUtil.getScaledDensity();

        // The extra may be absent; fetchCategoryData then sends no id, and the response's
        // currentCategoryId becomes the selection.
        mCategoryId = getIntent().getStringExtra("categoryId");

        fetchCategoryData(mCategoryId);

        mGallery = (Gallery) findViewById(R.id.gallery);
        mGallery.setAdapter(mGalleryAdapter);
        mGallery.setOnItemClickListener(mGalleryClickListener);

        mListView = (ListView) findViewById(R.id.listview);
        mListView.setAdapter(mListAdapter);

        mSwipper = (SwipableVerticalLinearLayout) findViewById(R.id.swipper);
        mProgress = (ProgressBar) findViewById(R.id.progressBar1);

        mEmptyView = findViewById(R.id.emptyTip);
        mDividerLine = findViewById(R.id.dividerLine);

        mBtnBack = (ImageView) findViewById(R.id.btnBack);
        mBtnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });

        TextView textSearch = (TextView) findViewById(R.id.txtSearch);
        Drawable icon = ImageUtil.getExploreSearchIcon();
        textSearch.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        // Opens channel search and logs the trigger together with the current group ids.
        textSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SearchChannelActivity.launchSearchActivity(CategoryChannelListActivity.this, null, "channel_add", null,
                        null, false, 1, 1);
                ContentValues cv = new ContentValues();
                cv.put("actionSrc", "categoryChnList");
                cv.put("groupId", currentGroupId);
                cv.put("groupFromId", currentGroupFromId);
                ReportProxy.logEvent(v.getContext(), "triggleSearch", null, cv);
            }
        });

        // Swipes arrive through the OnSwipingListener methods at the end of the class; only
        // showPreviousItem acts on them.
        mSwipper.setOnSwipingListener(this);

        ContentValues values = new ContentValues();
        values.put("groupFromId", currentGroupFromId);
        values.put("groupId", currentGroupId);
        ReportProxy.logEvent(this, "PageCategoryChnList");

        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getPageEnumId() {
        return 37;
    }

    @Override
    protected int getCustomToolbarLayoutId() {
        return R.layout.toolbar_search_line_with_back;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBack(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super so the slide-out-right exit animation replaces the default one.
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    private boolean isChannelBooked(Channel channel) {
        return GroupDataManager.getInstance().isChannelBooked(channel);
    }

    /**
     * Each call builds a new CategoryListApi, and an empty id leaves the category unset in the
     * request. The task is added to the activity's task list before it is dispatched.
     */
    private void fetchCategoryData(String categoryId) {

        final CategoryListApi api = new CategoryListApi(mApiListener);
        if (!TextUtils.isEmpty(categoryId)) {
            api.setCategoryId(categoryId);
        }
        addTaskToList(api);
        api.dispatch();
    }

    /**
     * Extra fetches allowed while no category list has arrived; together with the first request,
     * that makes at most five.
     */
    private int mMaxRetryCount = 4;

    /**
     * On a failed result, this only hides the progress bar and falls through to the retry check at
     * the end. A successful response without a category list shows the empty tip and returns
     * without retrying.
     */
    private void handleCategoryListApiResult(CategoryListApi api) {
        if (!api.getResult().isSuccessful() || !api.getAPIResult().isSuccessful()) {
            mProgress.setVisibility(View.GONE);
        } else {
            mProgress.setVisibility(View.GONE);
            mDividerLine.setVisibility(View.VISIBLE);

            CategoryQueryResult result = api.getResultList();
            if (result == null || result.categoryList == null) {
                mEmptyView.setVisibility(View.VISIBLE);
                return;
            } else {
                mEmptyView.setVisibility(View.GONE);
                // Adopts the server's current category when the intent supplied none.
                if (mCategoryId == null) {
                    mCategoryId = result.currentCategoryId;
                }

                // The category list and mIdx are set only from the first non-empty list; later
                // responses only add channels. The loop advances mIdx up to the matching id, so a
                // match on the third category gives 2; with no match, mIdx ends equal to the list
                // size and no item is drawn as selected.
                if (mCategoryList == null || mCategoryList.isEmpty()) {
                    mCategoryList = result.categoryList;

                    for (Category c : mCategoryList) {
                        if (c.id.equals(mCategoryId)) {
                            break;
                        }
                        mIdx++;
                    }
                    mGalleryAdapter.notifyDataSetChanged();
                    mGallery.setSelection(mIdx);
                }

                if (result.chnList != null) {
                    LinkedList<Channel> tmpChnList = removeBookedChannel(result.chnList);
                    // A response for a category the user has since left in the gallery is cached
                    // but not shown.
                    if (mCategoryId == null || mCategoryId.equals(result.currentCategoryId)) {
                        mChannelList = tmpChnList;
                        mListAdapter.notifyDataSetChanged();
                    }

                    // Caches the channels on their category so a later gallery tap reuses them
                    // instead of fetching again.
                    for (Category c : mCategoryList) {
                        if (c.id.equals(result.currentCategoryId)) {
                            c.chnList = tmpChnList;
                            break;
                        }
                    }
                }
            }
        }

        // Retries with the same id while the category list is still empty; once the retries run
        // out, the empty tip shows.
        if (mCategoryList == null || mCategoryList.size() < 1) {
            if (mMaxRetryCount > 0) {
                mMaxRetryCount--;
                fetchCategoryData(mCategoryId);
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    private LinkedList<Channel> removeBookedChannel(LinkedList<Channel> src) {
        return src;
    }

    @Override
    public void onDoubleClicked() {
    }

    @Override
    public void showPreviousItem() {
        // A swipe to the previous item acts as back.
        onBackPressed();
    }

    @Override
    public void showNextItem() {

    }
}
