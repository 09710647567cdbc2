/*
 * Searches channels, or stocks when the search type is not 1, as the user types, shows a search
 * history saved to a cache file, and lets the user book a stock from the hint list. Each text
 * change goes through a TextWatcher that sends a keyword query task, and that task's listener
 * filters the results into a reused list and hands it to the hint adapter. The search type decides
 * the hint text, the query call, the history file and the history size, and type 2 turns off the
 * explicit keyword search. Booking asks the group manager to create the stock channel, masks the
 * input until the result callback arrives, and then posts a booking event. Adding a history word
 * only sets a dirty flag, and onResume rebuilds the history list when that flag is set.
 */
package com.wellatro.news.ui.stock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatro.apidatasource.api.channel.ChannelApi;
import com.wellatro.apidatasource.api.channel.request.RecommendChannelQueryRequest;
import com.wellatro.apidatasource.api.channel.response.RecommendChannelResponse;
import com.wellatro.customwidgets.edittext.CusEditText;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.listener.ApiListenerWrapper;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.api.channel.SearchChannelForKeywordApi;
import com.wellatro.news.common.util.StorageUtil;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.event.channel.ChannelBookedEvent;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.search.SearchHintAdapter;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.news.util.NetworkUtil;
import com.wellatro.news.util.SerializeUtil;
import com.wellatro.news.util.YdUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SearchStockChannelActivity extends HipuBaseAppCompatActivity {

    private static final String TAG = "SearchChannelActivity";
    boolean mStartVoiceInput;
    private CusEditText medtKeyword;
    private ImageButton mImvClearInput;
    private String mKeyword;

    private static final String SAVED_SEARCH_HISTORY_STOCK = "/saved_search_stock";

    private String mFromChannelId;
    private String mRecommendWord;
    /**
     * Read from the intent with a default of 1. Any value other than 1 takes the stock branch for
     * hint text, query call, history file and history size, while only 2 hides the search button
     * and makes onKeywordSearch return early.
     */
    private int mSearchType;
    private ListView mLsvSearchHistory;
    private View mHistoryHeader;
    private View mHistoryFooter;
    private SearchHintAdapter mAdapter;
    private View containerHotwords;
    /**
     * Set by addSearchWordInHistory. onResume rebuilds the history list and then clears this flag.
     */
    private boolean isSearchHistoryListDirty;
    private RecyclerView mHintListView;

    /**
     * Holds the current hint results. It is cleared and refilled for each result set rather than
     * replaced.
     */
    private final LinkedList<Channel> mChannelList = new LinkedList<>();
    private String mGroupId;
    private String mPosition;
    private String actionSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.search_view_layout);

        medtKeyword = (CusEditText) findViewById(R.id.edtKeyword);
        showKeyBoard(medtKeyword);

        // Tapping the input field only submits a 1401 report for this page with the current group
        // ids.
        medtKeyword.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                new Report.Builder(1401)
                        .page(getPageEnumId())
                        .actionId("from_search_page")
                        .groupId(CommonBusinessModule.getInstance().currentGroupId)
                        .groupFromId(CommonBusinessModule.getInstance().currentGroupFromId)
                        .card(0)
                        .submit();
            }
        });

        // Only the IME search action runs a keyword search, counted as not coming from the button.
        // Other actions return false so their default handling still happens.
        medtKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, final int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onKeywordSearch(false);
                    return true;
                } else {
                    return false;
                }
            }
        });

        medtKeyword.setCusKeyListener(new CusEditText.CusKeyListener() {
            @Override
            public boolean onKey(KeyEvent event) {
                // 返回键抬起且提示列表可见时,关闭提示列表
                if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                        && event.getAction() == KeyEvent.ACTION_UP
                        && mHintListView.getVisibility() == View.VISIBLE) {
                    closeHintWindow();
                    hideKeyBoard();
                    return true;
                }
                return false;
            }
        });

        Intent intent = getIntent();

        // The watcher is only registered in onResume, so appending the initial keywords here does
        // not start a hint query. The same keyword is also sent with the recommendation request.
        mKeyword = intent.getStringExtra("keywords");
        if (mKeyword != null)
            medtKeyword.getText().append(mKeyword);
        mFromChannelId = intent.getStringExtra("srcChnId");
        mRecommendWord = intent.getStringExtra("recommend_word");
        mSearchType = intent.getIntExtra("search_type", 1);
        // Type 1 with a recommend word that is neither empty nor the default hint gets
        // "others_search:word". An empty word or the default hint is set as the hint unchanged.
        // Any other type uses the stock hint.
        if (mSearchType == 1){
            if (!TextUtils.isEmpty(mRecommendWord) && !TextUtils.equals(mRecommendWord, getResources().getString(R.string.search_hint))) {
                medtKeyword.setHint(getString(R.string.others_search) + ":" + mRecommendWord);
            }
            if (TextUtils.equals(mRecommendWord, getResources().getString(R.string.search_hint)) || TextUtils.isEmpty(mRecommendWord)){
                medtKeyword.setHint(mRecommendWord);
            }
        } else {
            medtKeyword.setHint(getResources().getString(R.string.search_stock_hint));
        }
        mPosition = intent.getStringExtra("position");

        // The history list is built before the recommendation fetch because a successful fetch
        // rebuilds this same list.
        mLsvSearchHistory = (ListView) findViewById(R.id.lsv_search_history);
        initSearchHistoryList();
        fetchRecommendChannels();

        // The back-key listener above reads mHintListView, so it has to be assigned before any key
        // event arrives.
        mHintListView = (RecyclerView) findViewById(R.id.hintList);

        initHintList();

        mStartVoiceInput = intent.getBooleanExtra("voice_input", false);
        mImvClearInput = (ImageButton) findViewById(R.id.imv_clear_input);
        mImvClearInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires the watcher, which closes the hint window and resets the
                // last query word.
                medtKeyword.setText(null);
                mImvClearInput.setVisibility(View.INVISIBLE);
                showKeyBoard(medtKeyword);
            }
        });

        TextView btnSearch = (TextView) findViewById(R.id.btnSearch);
        // Type 2 has no keyword search, so its search button is hidden. The listener is still
        // attached.
        if (mSearchType == 2){
            btnSearch.setVisibility(View.GONE);
        }
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onKeywordSearch(true);
            }
        });

        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        containerHotwords = findViewById(R.id.container_hot_words);
    }

    @Override
    public int getPageEnumId() {
        return 13;
    }

    @Override
    protected int getCustomToolbarLayoutId() {
        return R.layout.toolbar_search_input_line;
    }

    /**
     * Type 1 and every other type keep separate history files under the internal cache path.
     */
    public String getSavedHistoryPath(){
        return StorageUtil.getInternalCacheBasePath() + (mSearchType == 1 ? "/saved_search_history" : SAVED_SEARCH_HISTORY_STOCK);
    }

    @SuppressWarnings("unchecked")
    private List<Channel> getSearchHistoryList(){
        List<Channel> list = null;
        Object o = SerializeUtil.restoreObjectFromCache(getSavedHistoryPath());
        if (o instanceof ArrayList){
            list = (List<Channel>) o;
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Saves a channel as the newest history entry. An existing entry is dropped when its name is
     * non-null and equal and its type is equal or both types are null. Older entries are trimmed
     * so that, with the new one, the total is at most maxCount.
     */
    public void addSearchWordInHistory(Channel channel){
        if (channel == null){
            return;
        }
        int maxCount = mSearchType == 1 ? 10 : 20;
        List<Channel> list = getSearchHistoryList();
        int count = 0;
        for (Iterator<Channel> it = list.iterator(); it.hasNext(); ){
            Channel aChannel = it.next();
            if (aChannel.name != null && aChannel.name.equals(channel.name)
                    && ((aChannel.type != null && aChannel.type.equals(channel.type)) || (aChannel.type == null && channel.type == null))){
                it.remove();
                continue;
            }
            // With maxCount 10, entries are kept while count is 0 to 8 and removed once count
            // reaches 9. That keeps 9 older entries plus the new one, 10 in all. For other types
            // the same rule gives 19 plus 1, 20 in all.
            if (count > maxCount - 2){
                it.remove();
                continue;
            }
            count++;
        }
        // The list is written back to the same file right away, but the visible list only changes
        // on the next onResume.
        list.add(0,channel);
        SerializeUtil.saveObjectToFile(list, getSavedHistoryPath());
        isSearchHistoryListDirty = true;
    }

    /**
     * Writes an empty list and rebuilds the visible list at once instead of waiting for the dirty
     * flag, so the header and footer disappear.
     */
    private void clearSearchHistory() {
        List<Channel> channelList = new ArrayList<>();
        SerializeUtil.saveObjectToFile(channelList, getSavedHistoryPath());
        updateSearchHistoryWithRecommend();
        ReportProxy.logEvent(SearchStockChannelActivity.this, "cleanSearchHistory");
        YdReportHelper.reportSimpleActionWithLocation(3049, getPageEnumId(), 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing first keeps the watcher from being registered twice when the activity resumes
        // again.
        medtKeyword.removeTextChangedListener(mWatcher);
        medtKeyword.addTextChangedListener(mWatcher);
        String keyword = medtKeyword.getText().toString().trim();
        if(keyword.isEmpty()){
            mImvClearInput.setVisibility(View.GONE);
        }
        else{
            mImvClearInput.setVisibility(View.VISIBLE);
        }
        // Picks up words added while another screen was in front, such as after returning from the
        // stock screen.
        if (isSearchHistoryListDirty){
            updateSearchHistoryWithRecommend();
            isSearchHistoryListDirty = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The exit animation is set before super.onBackPressed finishes the activity.
        overridePendingTransition(0, R.anim.stay);
        hideKeyBoard();
        super.onBackPressed();
    }

    private void initHintList() {
        mAdapter = new SearchHintAdapter(SearchStockChannelActivity.this);
        mHintListView.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        // Lets the layout manager return its child views to the recycled view pool when the list
        // is detached from its window.
        layoutManager.setRecycleChildrenOnDetach(true);
        mHintListView.setLayoutManager(layoutManager);
    }

    /**
     * Called on every non-empty text change, so the scroll listener is removed before it is added
     * to keep a single copy. It also clears the booking flag.
     */
    private void showHintWindow() {
        mHintListView.setVisibility(View.VISIBLE);
        mHintListView.removeOnScrollListener(mHintScrollListener);
        mHintListView.addOnScrollListener(mHintScrollListener);
        containerHotwords.setVisibility(View.GONE);
        mIsInBookingProcess = false;

    }

    /**
     * Besides hiding the list, resumeHintScroll lifts the mask, re-enables the input and clears
     * the booking flag.
     */
    private void closeHintWindow(){
        mHintListView.setVisibility(View.GONE);
        mHintListView.removeOnScrollListener(mHintScrollListener);
        containerHotwords.setVisibility(View.VISIBLE);
        resumeHintScroll();
    }

    /**
     * Hides the keyboard when a drag or fling of the hint list comes to rest. Other changes into
     * the idle state are ignored.
     */
    private final RecyclerView.OnScrollListener mHintScrollListener = new RecyclerView.OnScrollListener() {
        private int oldState = 0;
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if(newState == RecyclerView.SCROLL_STATE_IDLE && (oldState == RecyclerView.SCROLL_STATE_DRAGGING || oldState == RecyclerView.SCROLL_STATE_SETTLING)){
                hideKeyBoard();
            }
            oldState = newState;
        }
    };

    /**
     * The channel of the latest booking request, compared by fromId in isChannelInBookingProcess.
     */
    private Channel bookingChannel;

    /**
     * Returns false when the channel is null, a booking is already running, or the network is
     * down, and the last case shows a toast. Otherwise it masks the input, sends the booking
     * request and returns true.
     */
    public boolean bookStockChannel(final Channel channel){
        if(channel != null && !mIsInBookingProcess) {
            if (NetworkUtil.isNetworkAvailable()) {
                forbidHintScroll();
                // The channel's id is overwritten with its fromId before the report and the
                // request use it.
                channel.id = channel.fromId;
                new Report.Builder(301).page(91).channelId(channel.id).channelFromId(channel.fromId).submit();
                GroupDataManager.getInstance().createStockChannel(channel, "stock_hint", new GroupDataManager.OnChannelBookListener() {
                    @Override
                    public void onChannelBookResult(int resultCode, Channel bookedChannel) {
                        // Cleared before the isFinishing check, so the flag is reset even when the
                        // activity is going away. The UI and event are only touched if it is not.
                        // The event tells the stock's row the answer either way; it says booked
                        // only for result code 0.
                        mIsInBookingProcess = false;
                        if(isFinishing()) {
                            return;
                        }
                        resumeHintScroll();
                        EventBus.getDefault().post(new ChannelBookedEvent(channel.fromId, channel.name, resultCode == 0));
                    }
                });
                // These are set after createStockChannel returns. The result callback and
                // resumeHintScroll clear the flag again.
                mIsInBookingProcess = true;
                bookingChannel = channel;
                return true;
            } else {
                CustomizedToastUtil.showPrompt(getApplication().getResources().getString(R.string.network_disconnected), false);
                return false;
            }
        }else
            return false;
    }

    /**
     * True only while a booking is running and the booked channel has the same fromId as the given
     * one. A null channel gives false.
     */
    public boolean isChannelInBookingProcess(Channel channel){
        if(channel == null){
            return false;
        }else {
            return mIsInBookingProcess && bookingChannel != null && TextUtils.equals(bookingChannel.fromId, channel.fromId);
        }
    }

    private boolean mIsInBookingProcess;

    public boolean isInBookingProcess(){
        return mIsInBookingProcess;
    }

    /**
     * Shows the mask view over the list and disables the input until resumeHintScroll runs.
     */
    private void forbidHintScroll(){
        findViewById(R.id.mask).setVisibility(View.VISIBLE);
        medtKeyword.setEnabled(false);
    }

    public void resumeHintScroll(){
        findViewById(R.id.mask).setVisibility(View.GONE);
        medtKeyword.setEnabled(true);
        mIsInBookingProcess = false;
    }

    private final TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Any non-empty text shows the hints and asks for results. Empty text hides them,
            // empties the hint adapter and resets mLastQueryWord so that typing the same word
            // again sends a new query.
            if (s != null && s.length() > 0) {
                mImvClearInput.setVisibility(View.VISIBLE);
                showHintWindow();
                showSearchResult(s);
            }
            else {
                mImvClearInput.setVisibility(View.INVISIBLE);
                closeHintWindow();
                mChannelList.clear();
                mAdapter.setHintChannelList(mChannelList, null);
                mLastQueryWord = "";
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Receives the results of the keyword query tasks started by showSearchResult.
     */
    private final BaseTaskListener mApiListener = new BaseTaskListener() {

        @Override
        public void onAllFinish(BaseTask task) {
            // The task is removed from the tracked list before the result is checked, whether it
            // succeeded or not.
            removeTaskFromList(task);
            if (task instanceof SearchChannelForKeywordApi) {
                // A non-zero error code leaves the hints from the previous query on screen.
                if (task.getResult().getErrorCode() != 0) {
                    return;
                }
                SearchChannelForKeywordApi apiTask = (SearchChannelForKeywordApi) task;
                Iterable<Channel> channels = apiTask.getResultList();
                mChannelList.clear();
                if (channels != null) {
                    for (Channel c : channels) {
                        // Theme sub-channels never appear as hints. Each remaining channel's
                        // bSelected is set from whether the group manager reports that stock as
                        // already booked.
                        if (Channel.isThemeSubChannel(c)) {
                            continue;
                        }
                        c.bSelected = GroupDataManager.getInstance().isStockChannelBooked(c);
                        mChannelList.add(c);
                    }
                }
                // The adapter gets the text in the field when the result arrives, which can differ
                // from the word that was queried.
                mAdapter.setHintChannelList(mChannelList, medtKeyword.getText().toString());
            }
        }

        @Override
        public void onCancel() {
        }
    };

    private CharSequence mLastQueryWord = "";

    private void showSearchResult(CharSequence s) {
        // Skips the request when the text equals the last query sent. mLastQueryWord is updated
        // after dispatch here, and is reset when the text is cleared.
        if (TextUtils.equals(mLastQueryWord, s)) {
            return;
        }

        // Type 1 queries with the source channel id. Other types use the stock query, which takes
        // no channel id.
        SearchChannelForKeywordApi api = new SearchChannelForKeywordApi(mApiListener);
        if (mSearchType == 1) {
            api.setQueryKeyword(s.toString(), CommonBusinessModule.getInstance().currentGroupId,
                    CommonBusinessModule.getInstance().currentGroupFromId,mFromChannelId);
        } else {
            api.setStockQueryKeyword(s.toString(), CommonBusinessModule.getInstance().currentGroupId,
                    CommonBusinessModule.getInstance().currentGroupFromId);
        }
        // The task is tracked before it is dispatched, and the listener removes it when it
        // finishes.
        addTaskToList(api);
        api.dispatch();
        mLastQueryWord = s.toString();
    }

    /**
     * Builds a channel named after the typed keyword, or the recommend word when the field is
     * blank. For example, a blank field with recommend word "X" searches "X". Nothing happens for
     * type 2. A toast appears when there is no word or the word is the default hint.
     */
    private void onKeywordSearch(boolean fromSearchButton){
        if (mSearchType == 2){
            return;
        }
        Channel channel = new Channel();
        String keyword = medtKeyword.getText().toString().trim();
        if(TextUtils.isEmpty(keyword)){
            keyword = mRecommendWord;
        }
        if (TextUtils.isEmpty(keyword) || TextUtils.equals(keyword, getResources().getString(R.string.search_hint))) {
            //无热词推送
            CustomizedToastUtil.showPrompt(getResources().getString(R.string.no_keyword_hint), false);
            return;
        }
        channel.name = keyword;
        if (TextUtils.isEmpty(channel.name)) {
            return;
        }
        // A keyword equal to the hot news channel name is ignored with no message.
        if (getString(R.string.hot_news_channel).equals(channel.name)) {
            return;
        }
        Card card = new Card();
        card.groupId = currentGroupId;
        card.groupFromId = currentGroupFromId;
        // The search button is reported with source 205, the IME action with 0.
        YdReportHelper.reportQueryWord(getPageEnumId(), fromSearchButton ? 205 : 0,channel,card,channel.name,null);
        ReportProxy.logEvent(SearchStockChannelActivity.this,  "clickChannel");
        // The screen opens before the word is saved, and saving only marks the history dirty for
        // onResume.
        toNextActivity(channel, true);
        addSearchWordInHistory(channel);
    }

    private void hideKeyBoard() {
        YdUtil.hideKeyboard(medtKeyword);
    }

    private void showKeyBoard(View view){
        YdUtil.showKeyboard(view);
    }

    /**
     * A null channel does nothing. Otherwise the stock screen opens with the channel's stock code,
     * market and type, and the book argument is not used.
     */
    public void toNextActivity(final Channel channel, boolean book){
        if(null != channel) {
            StockThirdPartyInfoActivity.launchActivity(this, channel.stockCode, channel.stockMarket, channel.stockType);
        }
    }

    /**
     * Rebuilds the history list from the file. The header and footer are removed and the adapter
     * cleared first, so they can be added again before the new adapter is set.
     */
    private void updateSearchHistoryWithRecommend() {
        mLsvSearchHistory.removeFooterView(mHistoryFooter);
        mLsvSearchHistory.removeHeaderView(mHistoryHeader);
        mLsvSearchHistory.setAdapter(null);
        List<Channel> channels = getSearchHistoryList();
        // The header and footer are added only when there is history, so an empty history shows a
        // bare list.
        if(!channels.isEmpty()){
            mHistoryHeader = genHistoryHeader();
            mLsvSearchHistory.addHeaderView(mHistoryHeader);
        }
        if(!channels.isEmpty()){
            mHistoryFooter = genClearHistoryFooter();
            mLsvSearchHistory.addFooterView(mHistoryFooter);
        }
        HistoryAdapter historyAdapter = new HistoryAdapter(this,channels);
        mLsvSearchHistory.setAdapter(historyAdapter);
    }

    /**
     * First build of the history list. It also installs the scroll listener, which is set only
     * here and so is not installed twice.
     */
    private void initSearchHistoryList() {
        List<Channel> channels = getSearchHistoryList();
        if(!channels.isEmpty()){
            mHistoryHeader = genHistoryHeader();
            mLsvSearchHistory.addHeaderView(mHistoryHeader);
        }
        if(!channels.isEmpty()){
            mHistoryFooter = genClearHistoryFooter();
            mLsvSearchHistory.addFooterView(mHistoryFooter);
        }
        HistoryAdapter historyAdapter = new HistoryAdapter(this,channels);
        mLsvSearchHistory.setAdapter(historyAdapter);
        mLsvSearchHistory.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int oldState = 0;
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Like the hint list, this hides the keyboard only when a touch scroll or fling
                // comes to rest.
                if(scrollState == SCROLL_STATE_IDLE && (oldState == SCROLL_STATE_TOUCH_SCROLL || oldState == SCROLL_STATE_FLING)){
                    hideKeyBoard();
                }
                oldState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    TextView searchHistoryTextView;
    TextView clearHistoryTextView;
    View line;
    /**
     * Header height and padding are in dp converted by screen density. At density 3.0 the height
     * is 33*3 = 99 px and the left padding 15*3 = 45 px. The view is kept in a field so setTheme
     * can recolor it.
     */
    private View genHistoryHeader(){
        float density = DensityUtil.getDensity();
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (33 * density));
        searchHistoryTextView = new TextView(this);
        searchHistoryTextView.setLayoutParams(layoutParams);
        searchHistoryTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        searchHistoryTextView.setText(getString(R.string.recent_search));
        searchHistoryTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        searchHistoryTextView.setPadding((int)(15*density),0,0,0);
        if(NightModeConfig.getInstance().getNightMode()) {
            // The night background is a fixed color literal. Every other color here comes from
            // resources.
            searchHistoryTextView.setBackgroundColor(0xFF0C0C0E);
            searchHistoryTextView.setTextColor(getResources().getColor(R.color.content_other_text_nt));
        }else {
            searchHistoryTextView.setBackgroundColor(getResources().getColor(R.color.navi_bar_bg));
            searchHistoryTextView.setTextColor(getResources().getColor(R.color.content_other_text));
        }
        return searchHistoryTextView;
    }

    private View genClearHistoryFooter(){
        RelativeLayout relativeLayout = new RelativeLayout(this);
        float density = DensityUtil.getDensity();
        // The footer row is 45 dp high, 135 px at density 3.0. Its label fills the row and a 1 px
        // divider sits along its bottom edge.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (45 * density));
        relativeLayout.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        clearHistoryTextView = new TextView(this);
        clearHistoryTextView.setLayoutParams(params);
        clearHistoryTextView.setGravity(Gravity.CENTER);
        clearHistoryTextView.setText(getString(R.string.clear_search_history));
        clearHistoryTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        if(NightModeConfig.getInstance().getNightMode()) {
            clearHistoryTextView.setTextColor(getResources().getColor(R.color.title_text_nt));
        }else {
            clearHistoryTextView.setTextColor(getResources().getColor(R.color.title_text));
        }
        relativeLayout.addView(clearHistoryTextView);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        line = new View(this);
        line.setLayoutParams(layoutParams1);
        relativeLayout.addView(line);
        if(NightModeConfig.getInstance().getNightMode()) {
            line.setBackgroundColor(getResources().getColor(R.color.divider_bg_nt));
        }else {
            line.setBackgroundColor(getResources().getColor(R.color.divider_bg));
        }
        // Tapping anywhere in the footer row clears the history.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSearchHistory();
            }
        });
        return relativeLayout;
    }

    /**
     * Shows history channels in the order they were read from the file, newest first. The list is
     * read once when the adapter is built.
     */
    private class HistoryAdapter extends BaseAdapter {
        private final Context mContext;
        private final List<Channel> mChannelList;

        HistoryAdapter(Context context, List<Channel> channelList) {
            mContext = context;
            mChannelList = channelList;
        }

        @Override
        public int getCount() {
            return mChannelList.size();
        }

        @Override
        public Channel getItem(int position) {
            return mChannelList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports item id 0.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are reused, so the icon, name, tag and click listener are all set again on each
            // bind to avoid keeping data from a row's earlier channel.
            if (convertView==null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.search_history_item, parent, false);
            }
            ImageView historyLeft = (ImageView) convertView.findViewById(R.id.history_left);
            historyLeft.setImageDrawable(ImageUtil.getHistorySearchIcon());
            final Channel channel = getItem(position);
            ((TextView) convertView.findViewById(R.id.txv_channel_name)).setText(channel.name);
            ImageView imvChannelTag = (ImageView) convertView.findViewById(R.id.imv_type_tag);
            // Only the types "source" and "media" get a tag icon. Other or null types hide it.
            if ("source".equals(channel.type)) {
                imvChannelTag.setImageResource(R.drawable.right_rss_icon);
                imvChannelTag.setVisibility(View.VISIBLE);
            } else if ("media".equals(channel.type)) {
                imvChannelTag.setImageResource(R.drawable.explore_wemedia);
                imvChannelTag.setVisibility(View.VISIBLE);
            } else {
                imvChannelTag.setVisibility(View.GONE);
            }

            // Reports the tap with source 201, opens the stock screen, and saves the channel
            // again. Saving again moves it to the top of the history when the list is rebuilt on
            // the next onResume.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Card card = new Card();
                    card.groupId = SearchStockChannelActivity.this.currentGroupId;
                    card.groupFromId = SearchStockChannelActivity.this.currentGroupFromId;
                    YdReportHelper.reportQueryWord(getPageEnumId(),201,channel,card,channel.name,null);
                    ReportProxy.logEvent(v.getContext(),  "clickChannel");
                    SearchStockChannelActivity.this.toNextActivity(channel,true);
                    SearchStockChannelActivity.this.addSearchWordInHistory(channel);
                }
            });
            return convertView;
        }
    }

    /**
     * Requests eight recommended channels for the current position, group, source channel and
     * keyword, with results observed on the main thread and the default retry.
     */
    private void fetchRecommendChannels() {
        ApiGenerator.createApi(ChannelApi.class)
                .getRecommendChannel(RecommendChannelQueryRequest.newInstance()
                        .position(mPosition)
                        .group_id(currentGroupId)
                        .group_fromid(currentGroupFromId)
                        .channel_id(mFromChannelId)
                        .keyword(mKeyword)
                        .num(8)
                )
                .compose(ApiDispatcher.<JSONObject>applyObserveOnMainThreadWithDefaultRetry(this))
                .map(new Function<JSONObject, RecommendChannelResponse>() {
                    @Override
                    public RecommendChannelResponse apply(JSONObject jsonObject) throws Exception {
                        return new RecommendChannelResponse().parseFromJson(jsonObject);
                    }
                })
                .subscribe(new ApiListenerWrapper<RecommendChannelResponse>() {
                    @Override
                    public void onSuccess(RecommendChannelResponse response) {
                        List<Channel> channelList = response.channels;
                        // An odd count is cut to an even one by dropping the last channel, so 7
                        // becomes 6. A list of 0 is left as it is.
                        if (channelList.size() > 0 && channelList.size() % 2 != 0){
                            channelList.remove(channelList.size() - 1);
                        }
                        // The list is stored in the global cache, and then the history list is
                        // rebuilt.
                        GlobalDataCache.getInstance().mRecommendTagsList = channelList;
                        updateSearchHistoryWithRecommend();
                    }
                });
    }

    /**
     * Does nothing when the caller is null or finishing. Otherwise it passes every argument as an
     * intent extra.
     */
    public static void launchSearchActivity(Activity activity, String keyWords, String position,String fromChannelId,String recommendWord, boolean startVoiceInput, int searchType) {
        if (null == activity
                || activity.isFinishing())
            return;
        final Intent intent = new Intent(activity, SearchStockChannelActivity.class);
        intent.putExtra("keywords", keyWords);
        intent.putExtra("voice_input", startVoiceInput);
        intent.putExtra("srcChnId",fromChannelId);
        intent.putExtra("recommend_word",recommendWord);
        intent.putExtra("position", position);
        intent.putExtra("search_type", searchType);
        // If an instance of this activity is already in the task, it is moved to the front instead
        // of starting a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // A failed start is only printed, and the transition below is still applied.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.overridePendingTransition(R.anim.fade, R.anim.stay);
    }

    public void setGroupId(String groupId) {
        this.mGroupId = groupId;
    }
    /**
     * 切换夜间模式
     */
    @Override
    public void setTheme(int resid) {
        super.setTheme(resid);
        // The theme can be set before the header and footer exist, so empty views stand in to make
        // the color calls safe. The gen methods replace these fields later, so this recolors only
        // the views built last.
        if (searchHistoryTextView == null){
            searchHistoryTextView = new TextView(this);
        }
        if (clearHistoryTextView==null){
            clearHistoryTextView = new TextView(this);
        }
        if (line==null){
            line = new TextView(this);

        }
        if(NightModeConfig.getInstance().getNightMode()){
            searchHistoryTextView.setBackgroundColor(0xFF0C0C0E);
            searchHistoryTextView.setTextColor(getResources().getColor(R.color.content_other_text_nt));
            clearHistoryTextView.setTextColor(getResources().getColor(R.color.title_text_nt));

            line.setBackgroundColor(getResources().getColor(R.color.divider_bg_nt));
        } else {
            searchHistoryTextView.setBackgroundColor(getResources().getColor(R.color.navi_bar_bg));
            searchHistoryTextView.setTextColor(getResources().getColor(R.color.content_other_text));
            clearHistoryTextView.setTextColor(getResources().getColor(R.color.title_text));
            line.setBackgroundColor(getResources().getColor(R.color.divider_bg));
        }
    }

}
