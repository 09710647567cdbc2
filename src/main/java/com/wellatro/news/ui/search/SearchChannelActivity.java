/*
 * Runs the search page: a keyword box that sends a suggestion query on each edit, a hint list of
 * matching channels, a hot-word panel filled from a cached-then-fetched recommendation list, and a
 * stored search history kept separately for each search type. initData reads the launch extras
 * before initView wires the listeners, so the separator, recommend word and search type are set
 * before the views are built. Typing calls showSearchResult. Its result arrives in mApiListener,
 * which fills mChannelList for the adapter. Submitting a keyword, picking a hot word or tapping a
 * history entry each lead into toNextActivity or a theme launch, and record the item in history.
 * onStop resets the keyword, the last query word and the pending channel name so a later visit
 * starts clean, while onNewIntent and onBackPressed handle reuse of one instance and the route
 * back home.
 */
package com.wellatro.news.ui.search;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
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
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ThemeInfo;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.newstructure.card.helper.ThemeDiffContentActionHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.TemplateHelper;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newthememode.utils.ThemeActionTraceUtil;
import com.wellatro.news.ui.search.widget.HotSearchView;
import com.wellatro.news.ui.search.widget.SearchHistoryView;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.util.RunningTaskUtil;
import com.wellatro.news.util.SerializeUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.news.util.YdUtil;
import com.wellatro.news.util.activitylifecycle.IPageTimeEventExtraParams;
import com.wellatro.news.util.activitylifecycle.activityrecycle.ActivityType;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

import io.reactivex.functions.Function;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements IPageTimeEventExtraParams so online page-time reports carry the action source
 * 'PageSearch'; the offline builder hook adds nothing.
 */
@ActivityType(ActivityType.ActivityContentType.SEARCH_ACTIVITY)
public class SearchChannelActivity extends HipuBaseAppCompatActivity implements View.OnClickListener,
        IPageTimeEventExtraParams {

    /**
     * Source-channel ids, compared ignoring case, that make launchSearchActivity start the page
     * with NEW_TASK and CLEAR_TOP instead of SINGLE_TOP.
     */
    public static final String FROM_WELLATRO_SHORTCUT = "unknownfromshort";
    public static final String FROM_WELLATRO_SURPRISE = "unknownfromsurprise";
    /**
     * Latest suggestion results. mApiListener replaces the whole list, and it is cleared when the
     * box empties. onKeywordSearch reuses the first element when the typed text equals its name,
     * so navigation carries that channel's id and action instead of a bare name.
     */
    private final LinkedList<Channel> mChannelList = new LinkedList<>();
    private SearchHintAdapter mAdapter;
    /**
     * Action source passed to SearchUtil.launchNextActivity. It is set from an activity result,
     * from the launch callback, to 'hot' for hot words, or to the XIMA source for the matching
     * source channel, and it is never reset here.
     */
    private String actionSource;
    /**
     * When true and the keyword is non-empty, the page queries and opens the hint list right away
     * on create or on a new intent; onStop clears it.
     */
    private boolean needStartSearch;
    private String mKeyword;
    private HotSearchView vHotSearch;
    private CusEditText vKeyword;
    private SearchHistoryView vSearchHistory;
    private boolean isSearchHistoryListDirty;
    private ImageButton vClearKeyword;
    private RecyclerView vHintList;
    /**
     * Channel name handed back by the next page or by the launch callback. onBackPressed uses it
     * to route home to that channel; toNextActivity and onStop clear it.
     */
    private String mLastPendingChannelName;
    private String mRecommendWord; // This is the first search word in recommend words, which will be used as the search bar's hint text or will be searched when pressing enter directly.
    /**
     * Keeps the full, unsplit recommend-word extra before getFirstRecommendWord cuts
     * mRecommendWord down to its first entry.
     */
    private String mForceQueries;
    /**
     * String.split treats this as a regular expression, not as literal text; initData swaps the
     * plain ' | ' form for its escaped form.
     */
    private String mSeparatorSymbol;//分隔符
    /**
     * 1 selects the normal channel search. Any other value selects the stock hint and the stock
     * query, and 2 also hides the search button and makes onKeywordSearch do nothing.
     */
    private int mSearchType;


    private int mSourceType;
    /**
     * Text of the last dispatched suggestion query. showSearchResult skips a request whose text
     * equals it, and onStop clears it so the same word is queried again on the next visit.
     */
    private String mLastQueryWord;
    private boolean mDispathEvent = true;
    private String mFromChannelId;
    private String mGroupId;
    /**
     * Set in onNewIntent when the delivered intent had FLAG_ACTIVITY_REORDER_TO_FRONT; finish uses
     * it to bring this task forward.
     */
    private boolean mIsRestoredToTop;
    private String mPosition;
    private View vHistoryLayout;

    /**
     * The regex form matches the literal space, bar, space. Passed to split unescaped, the bar
     * would act as an alternation of two single spaces and split on every space.
     */
    private static final String SEPARATOR_REGULAR_CONSTANT = " \\| ";
    private static final String SEPARATOR_SYMBOL = " | ";
    /**
     * Upper bound sent as num in the recommendation request.
     */
    private static final int MAX_RECOMMEND_CHANNELS_COUNT = 30;
    private TextView searchHistoryTextView; // "Search History"
    private TextView clearHistoryTextView;
    private View line;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_channel);

        // initData must run before initView, which reads mSearchType, mRecommendWord, mKeyword and
        // mPosition.
        initData();

        initView();
    }

    /**
     * Copies the launch extras into fields. A missing search_type or source_type defaults to 1,
     * and a missing needStartSearch defaults to false.
     */
    private void initData() {
        Intent i = getIntent();
        mKeyword = i.getStringExtra("keywords");
        mFromChannelId = i.getStringExtra("srcChnId");
        mRecommendWord = i.getStringExtra("recommend_word");
        mSeparatorSymbol = i.getStringExtra("separator_symbol");

        // A missing separator and the plain ' | ' form both become the escaped regex, so a caller
        // passing ' | ' literally still splits on the bar rather than on spaces.
        if (TextUtils.isEmpty(mSeparatorSymbol) || TextUtils.equals(SEPARATOR_SYMBOL, mSeparatorSymbol)) {
            mSeparatorSymbol = SEPARATOR_REGULAR_CONSTANT;
        }
        // Order matters: the full string is saved before it is reduced to its first word.
        mForceQueries = mRecommendWord;
        mRecommendWord = getFirstRecommendWord(mRecommendWord);

        mSearchType = i.getIntExtra("search_type", 1);
        mSourceType = i.getIntExtra("source_type", 1);
        mPosition = i.getStringExtra("position");
        needStartSearch = i.getBooleanExtra("needStartSearch", false);
    }

    @Override
    public void addOfflineEventParams(Report.Builder reportBuilder) {
    }

    @Override
    public void addOnlineEventParams(ReadDocReportApi api) {
        api.setActionSrc("PageSearch");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to this request code is used. Its extras restore the action
        // source and the pending channel name, and the history view is then reloaded from storage.
        if (requestCode == 57346 && resultCode == RESULT_OK) {
            actionSource = data.getStringExtra("actionSource");
            mLastPendingChannelName = data.getStringExtra("lastPendingChannelName");
            updateSearchHistoryWithRecommend();
        }
    }

    @Override
    public int getPageEnumId() {
        // Page id passed to the page reports built in this class.
        return 13;
    }

    @Override
    protected int getCustomToolbarLayoutId() {
        return R.layout.toolbar_search_channel_input_line;
    }

    private void initView() {
        vKeyword = (CusEditText) findViewById(R.id.edtKeyword);
        vHintList = (RecyclerView) findViewById(R.id.hintList);
        vClearKeyword = (ImageButton) findViewById(R.id.imv_clear_input);
        TextView vSearch = (TextView) findViewById(R.id.btnSearch);
        vHotSearch = (HotSearchView) findViewById(R.id.hot_search_view);
        vSearchHistory = (SearchHistoryView) findViewById(R.id.view_search_history);
        vHistoryLayout = findViewById(R.id.history_layout);

        // Type 2 has no search button. onKeywordSearch also returns early for that type, so the
        // IME search action does nothing either.
        if (mSearchType == 2) {
            vSearch.setVisibility(View.GONE);
        }

        findViewById(R.id.btnBack).setOnClickListener(this);
        vClearKeyword.setOnClickListener(this);
        vSearch.setOnClickListener(this);

        // The watcher is attached before the initial keyword is appended, so the append itself
        // fires onTextChanged, which opens the hint list and sends the first suggestion query.
        vKeyword.setOnClickListener(this);
        vKeyword.addTextChangedListener(mWatcher);
        if (mKeyword != null) {
            vKeyword.getText().append(mKeyword);
        }
        vKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search action within 500 ms of the last guarded click is dropped but still
                // returned as handled, so the editor treats the action as consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TimeUtil.isFastClick(500)) {
                        return true;
                    }
                    // The trace entry is 'search_button' for both the IME action and the button;
                    // only the report code differs, since onKeywordSearch(false) reports 0 instead
                    // of 205.
                    SearchActionTraceUtil.getInstance().createPendingEventId();
                    SearchActionTraceUtil.getInstance().setCurSearchEntry("search_button");

                    onKeywordSearch(false);
                    return true;
                }
                return false;
            }
        });
        vKeyword.setCusKeyListener(new CusEditText.CusKeyListener() {
            @Override
            public boolean onKey(KeyEvent event) {
                // 松开BACK键时
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    if (vHintList.getVisibility() == View.VISIBLE) { //只有此时需要手动处理
                        closeHintWindow();
                        YdUtil.hideKeyboard(getCurrentFocus());
                        return true;
                    }
                }
                // Any other key event, and back while the hint list is hidden, is left to the
                // normal handling.
                return false;
            }
        });
        // The hint shows the first recommend word unless that word is empty or equals the default
        // search_hint string; onResume sets the hint again each time.
        if (mSearchType == 1) {
            vKeyword.setHint(TextUtils.isEmpty(mRecommendWord) || TextUtils.equals(mRecommendWord, getResources().getString(R.string.search_hint)) ? getResources().getString(R.string.search_hint) : mRecommendWord);
        } else {
            vKeyword.setHint(R.string.search_stock_hint);
        }

        vHotSearch.setSearchType(mSearchType);
        vHotSearch.setItemClickListener(new HotWordClickListener());
        // The title depends on mPosition, mFromChannelId and mGroupId; see getDefaultHint.
        vHotSearch.setTitle(getDefaultHint());
        vSearchHistory.setSearchHistoryListener(new MySearchHistoryListener());


        // History is loaded from storage first. The hot-word panel is then filled from the cache
        // and refreshed from the network.
        updateSearchHistoryWithRecommend();
        fetchRecommendChannelsAndThemes();

        // Sets up the adapter that mApiListener fills with suggestion channels and that the
        // watcher empties.
        initHintList();

        // If the append above already dispatched this same text, the mLastQueryWord check turns
        // this query into a no-op, and showHintWindow keeps the list visible.
        if (needStartSearch && !TextUtils.isEmpty(mKeyword)) {
            showSearchResult(mKeyword);
            showHintWindow();
        }

        vKeyword.requestFocus();
    }


     @Override
     protected void onResume() {
          super.onResume();
          // The slide-in transition is applied on each resume.
          overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
          // onStop clears mKeyword, so after leaving and coming back the box shows the hint.
          // Otherwise the keyword is restored with the cursor at its end.
          if (TextUtils.isEmpty(mKeyword)) {
               if (!TextUtils.isEmpty(mRecommendWord)) {
                    vKeyword.setHint(mRecommendWord);
               } else {
                    vKeyword.setHint(R.string.search_hint);
               }
          } else {
               // setText fires the watcher, which reopens the hint list and queries again unless
               // the text equals mLastQueryWord.
               vKeyword.setText(mKeyword);
               vKeyword.setSelection(vKeyword.getText().length());
          }
          String text = vKeyword.getText().toString().trim();
          if (!text.isEmpty()) {
               vClearKeyword.setVisibility(View.VISIBLE);
          } else {
               vClearKeyword.setVisibility(View.GONE);
          }
          // Set by addSearchWordInHistory. The list is reloaded once here and the flag is cleared,
          // so words added before leaving appear on return.
          if (isSearchHistoryListDirty) {
               vKeyword.setText(mKeyword);
               updateSearchHistoryWithRecommend();
               isSearchHistoryListDirty = false;
          }
     }
    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard of whichever view currently holds focus.
        YdUtil.hideKeyboard(getCurrentFocus());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the box fires the watcher's empty branch, which closes the hint list and
        // empties mChannelList. The other resets make the next visit query afresh and keep
        // onBackPressed from routing to an old channel.
        vKeyword.setText(null);
        mLastQueryWord = null;
        mKeyword = null;
        needStartSearch = false;
        mLastPendingChannelName = null;
        closeHintWindow();
    }

    /**
     * Returns the part before the first separator match when the split yields more than one piece.
     * Otherwise it returns the input unchanged, including null, empty and the default hint string.
     * Example with the default regex: 'news | sports | cars' splits into three pieces and returns
     * 'news', while 'news' alone yields one piece and is returned whole.
     */
    private String getFirstRecommendWord(String recommendWord) {
        String temp = recommendWord;
        if (!TextUtils.isEmpty(recommendWord)
                && !TextUtils.equals(recommendWord, getResources().getString(R.string.search_hint))) {
            if (recommendWord.split(mSeparatorSymbol).length > 1
                    && recommendWord.split(mSeparatorSymbol)[0] != null) {
                temp = recommendWord.split(mSeparatorSymbol)[0];
            }
        }
        return temp;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                    onBackPressed();
                break;
            // Tapping the box only sends a report with the current group ids; focus and editing
            // are left to the view.
            case R.id.edtKeyword:
                new Report.Builder(1401)
                        .page(getPageEnumId())
                        .actionId("from_search_page")
                        .groupId(CommonBusinessModule.getInstance().currentGroupId)
                        .groupFromId(CommonBusinessModule.getInstance().currentGroupFromId)
                        .card(0)
                        .submit();
                break;
            // setText(null) already fires the watcher's empty branch, which hides the button and
            // closes the hint list.
            case R.id.imv_clear_input:
                vKeyword.setText(null);
                vClearKeyword.setVisibility(View.INVISIBLE);
                break;
            case R.id.btnSearch:
                // Same 500 ms guard and trace setup as the IME search action; the difference is
                // that isFromSearchButton makes the report use 205.
                if (TimeUtil.isFastClick(500)) {
                    return;
                }
                SearchActionTraceUtil.getInstance().createPendingEventId();
                SearchActionTraceUtil.getInstance().setCurSearchEntry("search_button");

                onKeywordSearch(true);
                break;
        }
    }

    /**
     * Builds a Channel from the typed text, or from mRecommendWord when the box is blank, then
     * reports it, navigates and records it in history. Example: an empty box with recommend word
     * 'cars' searches 'cars'. An empty box with no recommend word, or text equal to one of the
     * placeholder hint strings, shows the no-keyword prompt and stops.
     */
    private void onKeywordSearch(boolean isFromSearchButton) {
        if (mSearchType == 2) {
            return;
        }

        String search = vKeyword.getText().toString().trim();

        if (TextUtils.isEmpty(search)) {  // If the user does not input the search word and directly press the "Search" button, we will try to search the word in recommend words.
            search = mRecommendWord;
        }

        if (TextUtils.isEmpty(search)
                || TextUtils.equals(search, getResources().getString(R.string.search_hint))
                || TextUtils.equals(search, ResourceUtil.getString(R.string.xima_fm_search_hint))
                || TextUtils.equals(search, ResourceUtil.getString(R.string.search_hint2))) {
            CustomizedToastUtil.showPrompt(getResources().getString(R.string.no_keyword_hint), false);
            return;
        }

        Channel c;
        // This is an exact, case-sensitive match against the top suggestion only. Any other text
        // becomes a Channel with just a name, and SearchUtil.launchNextActivity decides how to
        // open it.
        if (!(mChannelList.isEmpty()) && search.equals(mChannelList.get(0).name)) {
            c = mChannelList.get(0);
        } else {
            c = new Channel();
            c.name = search;
        }


        if (TextUtils.isEmpty(c.name)) {
            return;
        }
        // The card only carries the current group ids for the query-word report.
        Card card = new Card();
        card.groupId = currentGroupId;
        card.groupFromId = currentGroupFromId;
        YdReportHelper.reportQueryWord(getPageEnumId(), isFromSearchButton ? 205 : 0, c, card, c.name, null);
        ReportProxy.logEvent(this, "clickChannel");


        // Navigation runs before the history write. The history view refreshes later, in onResume,
        // through the dirty flag.
        toNextActivity(c, true);
        addSearchWordInHistory(c);
    }

    /**
     * A channel with both an action and action params goes to TemplateHelper, which performs that
     * action with this activity. Otherwise SearchUtil.launchNextActivity opens the next page and
     * may report back through the callback. bBook is passed through unchanged.
     */
    public void toNextActivity(Channel c, boolean bBook) {
        if (c == null) {
            return;
        }
        mLastPendingChannelName = null; // reset it in any case

        boolean needToHandleTheme = !TextUtils.isEmpty(c.action) && c.actionParams != null;
        if (needToHandleTheme) {
            JSONObject actionParams = c.actionParams;
            TemplateHelper templateHelper = new TemplateHelper();
            templateHelper.updateRelatedData(new ActionHelperRelatedData(RefreshData.emptyData(TAG), this));
            templateHelper.processAction(null, c.action, actionParams);
        } else {
            Channel userChn = GroupDataManager.getInstance().getUserChannel(mFromChannelId);
            // When the source channel id, or the fromId of the user channel with that id, equals
            // this value ignoring case, the action source is forced to
            // SearchUtil.XIMA_FM_ACTIONSOUCE for this launch.
            if ("t19189".equalsIgnoreCase(mFromChannelId) || (userChn != null && "t19189".equalsIgnoreCase(userChn.fromId))) {
                actionSource = SearchUtil.XIMA_FM_ACTIONSOUCE;
            }
            // The callback can set actionSource and mLastPendingChannelName again after the reset
            // above. Keys are matched ignoring case, and any other key is ignored.
            SearchUtil.launchNextActivity(c, bBook, this, actionSource, new SearchUtil.OnHotWordProcessingListener() {
                @Override
                public void onHotWordProcessing(String key, String value) {
                    if (SearchUtil.KEY_ACTION_SRC.equalsIgnoreCase(key)) {
                        actionSource = value;
                    }
                    if (SearchUtil.KEY_LAST_PENDING_CHANNEL_NAME.equalsIgnoreCase(key)) {
                        mLastPendingChannelName = value;
                    }
                }
            });
        }
        mLastQueryWord = null;// 在跳转到下一界面时，置为空。 这样能保证，当从跳转的下一界面返回后，重新进行搜索。
    }

    /**
     * Opens the page for the channel editor with position 'channel_edit_recommend', which makes
     * getDefaultHint use others_book as the title. REORDER_TO_FRONT reuses an existing instance in
     * the task, and onNewIntent then sets mIsRestoredToTop. A null or finishing activity is
     * ignored, and start failures are only logged.
     */
    public static void launchFromChannelEditor(Activity _activity, int toSearchChannel) {
        if (_activity == null || _activity.isFinishing()) {
            return;
        }

        Intent i = new Intent(_activity, SearchChannelActivity.class);
        i.putExtra("position", "channel_edit_recommend");
        i.putExtra("search_type", toSearchChannel);
        i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        try {
            _activity.startActivity(i);
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }
    }

    private void initHintList() {
        mAdapter = new SearchHintAdapter(this);
        vHintList.setAdapter(mAdapter);
        // Vertical list; setRecycleChildrenOnDetach returns the child views to the recycled pool
        // when the RecyclerView is detached.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setRecycleChildrenOnDetach(true);
        vHintList.setLayoutManager(layoutManager);
    }

    /**
     * The hint list and the history area swap: whenever one is shown, the other is gone.
     */
    private void showHintWindow() {
        vHintList.setVisibility(View.VISIBLE);
        vHistoryLayout.setVisibility(View.GONE);
    }

    private void closeHintWindow() {
        vHintList.setVisibility(View.GONE);
        vHistoryLayout.setVisibility(View.VISIBLE);
    }

    public void resumeHintScroll() {
        mDispathEvent = true;
    }

    /**
     * Sends an asynchronous suggestion request for s unless it equals the last query. Type 1 also
     * sends the source channel id; other types use the stock query. The task is registered with
     * addTaskToList and removed in mApiListener.onAllFinish. mLastQueryWord is updated right after
     * dispatch, before any result arrives, so quick repeats of the same text are dropped.
     */
    private void showSearchResult(CharSequence s) {
        if (TextUtils.equals(mLastQueryWord, s)) {
            return;
        }
        SearchChannelForKeywordApi api = new SearchChannelForKeywordApi(mApiListener);

        if (mSearchType == 1) {
            api.setQueryKeyword(s.toString(), CommonBusinessModule.getInstance().currentGroupId,
                    CommonBusinessModule.getInstance().currentGroupFromId, mFromChannelId);
        } else {
            api.setStockQueryKeyword(s.toString(), CommonBusinessModule.getInstance().currentGroupId,
                    CommonBusinessModule.getInstance().currentGroupFromId);
        }

        addTaskToList(api);
        api.dispatch();
        mLastQueryWord = s.toString();
    }

    /**
     * Chooses the hot-panel title. It returns others_book for the channel-editor position, and
     * others_book_2 formatted with the channel name when mFromChannelId matches a non-group
     * channel that has a name. Every other case returns hot_search_list: a null id, the ids -999
     * and -998, a missing list, a matching group channel, or a match without a name.
     */
    private String getDefaultHint() {
        if (TextUtils.equals(mPosition, "channel_edit_recommend")) {
            return getResources().getString(R.string.others_book);
        }
        String hint = getApplication().getResources().getString(R.string.hot_search_list);
        if (TextUtils.isEmpty(mFromChannelId)) {
            return hint;
        }

        if (mFromChannelId.equalsIgnoreCase("-999")) {
            return hint;
        } else if (mFromChannelId.equalsIgnoreCase("-998")) {
            return hint;
        } else {
            List<Channel> chns = GroupDataManager.getInstance().getGroupChannelList(mGroupId);

            if (chns != null) {
                // The first id match decides; the break ends the search even when that channel
                // supplies no name.
                for (Channel channel : chns) {
                    if (mFromChannelId.equalsIgnoreCase(channel.id)) {
                        if ("group".equals(channel.type)) {
                            return hint;
                        } else if (!TextUtils.isEmpty(channel.name)) {
                            hint = getString(R.string.others_book_2, channel.name);
                            return hint;
                        }
                        break;
                    }
                }
            }
        }
        return hint;
    }

    /**
     * Loads the stored history for the current type and replaces the view's items. It is called on
     * create, after an activity result, after a clear, and on resume when the dirty flag is set.
     */
    private void updateSearchHistoryWithRecommend() {
        List<Serializable> items = SearchUtil.getSearchHistoryList(mSearchType);
        vSearchHistory.setData(items);
    }

    /**
     * fetch recommend channel from server
     */
    private void fetchRecommendChannelsAndThemes() {
        // Cached recommendations from an earlier fetch are shown at once, if any, so the panel has
        // content while the request runs.
        List<Channel> channels = GlobalDataCache.getInstance().mRecommendTagsList;
        if (channels != null && !channels.isEmpty()) {
            vHotSearch.setData(channels);
        }

        // The request carries the position, group ids, source channel id and keyword, and asks for
        // at most MAX_RECOMMEND_CHANNELS_COUNT channels. The JSON reply is parsed into a
        // RecommendChannelResponse.
        ApiGenerator.createApi(ChannelApi.class).getRecommendChannel(RecommendChannelQueryRequest.newInstance()
                .position(mPosition).group_id(currentGroupId).group_fromid(currentGroupFromId)
                .channel_id(mFromChannelId).keyword(mKeyword).num(MAX_RECOMMEND_CHANNELS_COUNT))
                .compose(ApiDispatcher.applyObserveOnMainThreadWithDefaultRetry(this))
                .map(new Function<JSONObject, RecommendChannelResponse>() {
                    @Override
                    public RecommendChannelResponse apply(JSONObject jsonObject) throws Exception {
                        return new RecommendChannelResponse().parseFromJson(jsonObject);
                    }
                }).subscribe(new ApiListenerWrapper<RecommendChannelResponse>() {
            @Override
            public void onSuccess(RecommendChannelResponse response) {
                // The new list overwrites the shared cache, so the next opening of this page shows
                // it first. Only a successful reply updates the cache and the panel here.
                GlobalDataCache.getInstance().mRecommendTagsList = response.channels;
                vHotSearch.setData(response.channels);
            }
        });
    }


    /**
     * Only SearchChannelForKeywordApi results are handled. Each result channel gets bSelected from
     * whether the user has booked it, and the list replaces mChannelList. The adapter receives the
     * box's current text, which may differ from the query if the user kept typing.
     */
    private final BaseTaskListener mApiListener = new BaseTaskListener() {

        @Override
        public void onCancel() {
        }

        @Override
        public void onAllFinish(BaseTask task) {
            removeTaskFromList(task);
            if (task instanceof SearchChannelForKeywordApi) {
                SearchChannelForKeywordApi api = (SearchChannelForKeywordApi) task;
                Iterable<Channel> list = api.getResultList();
                // Cleared even when the result list is null, which leaves the hint list empty.
                mChannelList.clear();

                if (list != null) {
                    for (Channel c : list) {
                        c.bSelected = GroupDataManager.getInstance().isChannelBooked(c);
                        mChannelList.add(c);
                    }
                }

                mAdapter.setHintChannelList(mChannelList, vKeyword.getText().toString());
            }
        }
    };
    /**
     * Drives the hint list from every edit, including the setText calls in onResume, onStop and
     * the clear button.
     */
    private final TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Null or empty text hides the clear button, brings back the history area and empties
            // the suggestions without sending a request.
            if (s == null || s.length() <= 0) {
                vClearKeyword.setVisibility(View.INVISIBLE);
                closeHintWindow();
                mChannelList.clear();
                mAdapter.setHintChannelList(mChannelList, null);
                return;
            }

            vClearKeyword.setVisibility(View.VISIBLE);

            showHintWindow();

            // Five exact inputs, compared ignoring case, act as switches instead of plain
            // searches, and each shows a prompt. Two toggle the test UI and test mode and send no
            // query. One enables logging to a file, and two turn debug logging on or off; these
            // three still query the text.
            if ("#yd#expm$on".equalsIgnoreCase(s.toString())) {
                CommonBusinessModule.getInstance().setTestUIEnabled(true);
                GlobalConfig.getInstance().setTestMode(true);
                CustomizedToastUtil.showPrompt("已开启体验模式", true);
            } else if ("*#*#DEBUG#*#*".equalsIgnoreCase(s.toString())) {
                CustomizedToastUtil.showPrompt("工程模式已开启！", true);
                LogUtils.enableLogToFile(true);
                showSearchResult(s);
            } else if ("YDLOG#ON".equalsIgnoreCase(s.toString())) {
                LogUtils.setDebug(true);
                GlobalConfig.getInstance().setYdLogStatus(true);
                CustomizedToastUtil.showPrompt("开启Android日志！", true);
                showSearchResult(s);
            } else if ("YDLOG#OFF".equalsIgnoreCase(s.toString())) {
                LogUtils.setDebug(false);
                GlobalConfig.getInstance().setYdLogStatus(false);
                CustomizedToastUtil.showPrompt("关闭Android日志！", true);
                showSearchResult(s);
            } else if ("#yd#expm$off".equalsIgnoreCase(s.toString())) {
                CommonBusinessModule.getInstance().setTestUIEnabled(false);
                GlobalConfig.getInstance().setTestMode(false);
                CustomizedToastUtil.showPrompt("已关闭体验模式", true);
            } else {
                showSearchResult(s);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }
    };

    /**
     * Handles the history view's item clicks, single deletes and clear-all. Items are Channel or
     * ThemeInfo objects; an item of any other type is only added to history again.
     */
    private class MySearchHistoryListener implements SearchHistoryView.SearchHistoryListener {
        @Override
        public void onHistoryClick(Serializable item) {
            // Clicks within 500 ms of the last guarded click are ignored.
            if (TimeUtil.isFastClick(500)) {
                return;
            }
            if (item instanceof Channel) {
                Channel channel = (Channel) item;
                Card card = new Card();
                card.groupId = currentGroupId;
                card.groupFromId = currentGroupFromId;
                YdReportHelper.reportQueryWord(getPageEnumId(), 201, channel, card, channel.name, null);
                ReportProxy.logEvent(SearchChannelActivity.this, "clickChannel");
                SearchActionTraceUtil.getInstance().createPendingEventId();
                SearchActionTraceUtil.getInstance().setCurSearchEntry("search_history");
                toNextActivity(channel, true);
            } else if (item instanceof ThemeInfo) {
                // A theme entry becomes a Channel whose id and fromId both hold the theme's from
                // id, and ThemeDiffContentActionHelper opens it. No query-word report is sent for
                // it.
                ThemeInfo themeInfo = (ThemeInfo) item;
                Channel channel = new Channel();
                channel.fromId = channel.id = themeInfo.themeFromId;
                channel.name = themeInfo.themeName;
                channel.contentType = themeInfo.themeType;

                ThemeDiffContentActionHelper helper = new ThemeDiffContentActionHelper();
                helper.launchThemeActivity(SearchChannelActivity.this, channel);
            }
            // Both kinds of item are written to history again, and the dirty flag makes onResume
            // reload the list.
            addSearchWordInHistory(item);
        }

        @Override
        public void onHistoryDelete(Serializable deleteItem, List<Serializable> remainderItems) {
            // An empty remainder goes through clearSearchHistory, which also reloads the view and
            // logs the clear. Otherwise the remaining items overwrite the stored file for this
            // search type.
            if (remainderItems.isEmpty()) {
                clearSearchHistory();
            } else {
                SerializeUtil.saveObjectToFile(remainderItems, SearchUtil.getSavedHistoryPath(mSearchType));
            }
        }

        @Override
        public void onHistoryClear() {
            clearSearchHistory();
        }
    }

    /**
     * The clicked view's tag must hold the Channel; a missing tag ends the click.
     */
    private class HotWordClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (TimeUtil.isFastClick(500)) {
                return;
            }
            Channel channel = (Channel) v.getTag();
            if (channel == null) {
                return;
            }
            // The report code separates hot words without an id (203) from those with an id (202).
            int cardType = TextUtils.isEmpty(channel.id) ? 203 : 202;
            Card card = new Card();
            card.groupId = currentGroupId;
            card.groupFromId = currentGroupFromId;
            YdReportHelper.reportQueryWord(getPageEnumId(), cardType, channel, card, channel.name, null);
            ReportProxy.logEvent(v.getContext(), "clickChannel");
            addSearchWordInHistory(channel);
            // Set before navigation so launchNextActivity receives 'hot', unless the
            // source-channel rule in toNextActivity overrides it.
            actionSource = "hot";
            SearchActionTraceUtil.getInstance().createPendingEventId();
            SearchActionTraceUtil.getInstance().setCurSearchEntry("search_hotnews");
            toNextActivity(channel, true);
        }
    }

    /**
     * Opens a theme from a view whose tag holds a ThemeInfo. It reports with code 212 on a card
     * titled with the theme name, adds the theme to history and records a
     * ThemeActionTraceUtil.SRC_SUG event before the launch.
     */
    private class HotThemeClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (TimeUtil.isFastClick(500)) {
                return;
            }
            ThemeInfo themeInfo = (ThemeInfo) v.getTag();
            if (themeInfo == null) {
                return;
            }
            Channel channel = new Channel();
            channel.fromId = channel.id = themeInfo.themeFromId;
            channel.name = themeInfo.themeName;
            Card card = new Card();
            card.groupId = currentGroupId;
            card.groupFromId = currentGroupFromId;
            card.title = themeInfo.themeName;
            YdReportHelper.reportQueryWord(getPageEnumId(), 212, channel, card, channel.name, null);
            addSearchWordInHistory(themeInfo);
            channel.contentType = themeInfo.themeType;
            ThemeActionTraceUtil.getInstance().addEventId(null, ThemeActionTraceUtil.SRC_SUG);
            ThemeDiffContentActionHelper helper = new ThemeDiffContentActionHelper();
            helper.launchThemeActivity(SearchChannelActivity.this, channel);
        }
    }

    /**
     * Ignores null and leaves storage and ordering to SearchUtil for the current search type. It
     * marks the list dirty, so the view reloads on the next onResume rather than now.
     */
    public void addSearchWordInHistory(Serializable item) {
        if (item == null) {
            return;
        }
        SearchUtil.addSearchWordInHistory(item, mSearchType);
        isSearchHistoryListDirty = true;
    }



    /**
     * Overwrites the stored history for this type with an empty list and reloads the view, then
     * logs and reports the clear.
     */
    private void clearSearchHistory() {
        List<Channel> list = new ArrayList<>();
        SerializeUtil.saveObjectToFile(list, SearchUtil.getSavedHistoryPath(mSearchType));
        updateSearchHistoryWithRecommend();
        ReportProxy.logEvent(this, "cleanSearchHistory");
        YdReportHelper.reportSimpleActionWithLocation(3049, getPageEnumId(), 0);
    }

    /**
     * Overload that passes no separator, so initData falls back to the escaped ' | ' regex.
     */
    public static void launchSearchActivity(Context activity, String keywords, String position, String srcChnId, String recommendWord, boolean needStartSearch, int searchType, int sourceType) {
        launchSearchActivity(activity, keywords, position, srcChnId, recommendWord, null, needStartSearch, searchType, sourceType);
    }


    /**
     * Starts the page unless the context is null or a finishing Activity; contexts that are not an
     * Activity are accepted. Example: srcChnId 'unknownfromshort' gives NEW_TASK with CLEAR_TOP.
     * Any other id gives SINGLE_TOP, which delivers the intent to onNewIntent when this page is
     * already on top.
     */
    public static void launchSearchActivity(Context activity, String keywords, String position, String srcChnId, String recommendWord,
                                            String separatorSymbol, boolean needStartSearch, int searchType, int sourceType) {
        if (activity == null || activity instanceof Activity && ((Activity) activity).isFinishing()) {
            return;
        }

        Intent i = new Intent(activity, SearchChannelActivity.class);
        i.putExtra("keywords", keywords);
        i.putExtra("needStartSearch", needStartSearch);
        i.putExtra("srcChnId", srcChnId);
        i.putExtra("recommend_word", recommendWord);
        i.putExtra("source_type", sourceType);

        // Only a non-empty separator is stored, so the default applies otherwise.
        if (!TextUtils.isEmpty(separatorSymbol)) {
            i.putExtra("separator_symbol", separatorSymbol);
        }

        i.putExtra("position", position);
        i.putExtra("search_type", searchType);
        if (FROM_WELLATRO_SURPRISE.equalsIgnoreCase(srcChnId) || FROM_WELLATRO_SHORTCUT.equalsIgnoreCase(srcChnId)) {
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }

        // Any exception from startActivity is logged and swallowed, so callers get no failure
        // signal.
        try {
            activity.startActivity(i);
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }
    }

    /**
     * On KitKat and later, a page that was reordered to the front and is not the root of its task
     * asks ActivityManager, after finishing, to move its task to the front without counting as a
     * user action.
     */
    @Override
    public void finish() {
        super.finish();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !isTaskRoot() && mIsRestoredToTop) {
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                activityManager.moveTaskToFront(getTaskId(), ActivityManager.MOVE_TASK_NO_USER_ACTION);
            }
        }
    }

    /**
     * Only keywords and needStartSearch are read from the new intent; search type, separator,
     * position, source channel and recommend word keep their values from the first launch.
     * Recommendations are fetched again on each new intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mKeyword = intent.getStringExtra("keywords");
        needStartSearch = intent.getBooleanExtra("needStartSearch", false);

        if (needStartSearch && !TextUtils.isEmpty(mKeyword)) {
            showSearchResult(mKeyword);
            showHintWindow();
        }
        fetchRecommendChannelsAndThemes();
        // Only a reorder-to-front delivery sets the flag, and nothing here clears it.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0) {
            mIsRestoredToTop = true;
        }
    }


    /**
     * With no other activity below, the home page is launched at its default group. Otherwise, a
     * pending channel name that resolves to a non-stock channel routes home to that channel.
     * Normal back handling follows, and if it throws, finish is called instead.
     */
    @Override
    public void onBackPressed() {
        overridePendingTransition(0, R.anim.stay);
        if (!RunningTaskUtil.hasOneMoreActivity(this)) {
            NavibarHomeActivity.launchToGroup(this, null, null, false);
        } else if (!TextUtils.isEmpty(mLastPendingChannelName)) {
            Channel c = GroupDataManager.getInstance().getNormalChannelByName(mLastPendingChannelName);
            if (c != null && !Channel.isStockChannel(c)) {
                NavibarHomeActivity.launchToChannel(this, c.id, false);
            }
        }
        try {
            super.onBackPressed();
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * Stores the group id that getDefaultHint uses to look up the source channel's list.
     */
    public void setGroupId(String groupId) {
        mGroupId = groupId;
    }

    /**
     * Creates the three views on the first call, then colours them for day or night mode. The
     * night background is a fixed ARGB literal, while the other night colours come from the _nt
     * resources.
     */
    @Override
    public void setTheme(int resid) {
        super.setTheme(resid);

        if (searchHistoryTextView==null){
            searchHistoryTextView=new TextView(this);
        }

        if (clearHistoryTextView==null){
            clearHistoryTextView=new TextView(this);
        }
        if (line==null){
            line=new TextView(this);
        }

        if (!NightModeConfig.getInstance().getNightMode()) {
            searchHistoryTextView.setBackgroundColor(getResources().getColor(R.color.navi_bar_bg));
            searchHistoryTextView.setTextColor(getResources().getColor(R.color.content_other_text));
            clearHistoryTextView.setTextColor(getResources().getColor(R.color.title_text));
            line.setBackgroundColor(getResources().getColor(R.color.divider_bg));
        } else {
            searchHistoryTextView.setBackgroundColor(0xff0c0c0e);
            searchHistoryTextView.setTextColor(getResources().getColor(R.color.content_other_text_nt));
            clearHistoryTextView.setTextColor(getResources().getColor(R.color.title_text_nt));
            line.setBackgroundColor(getResources().getColor(R.color.divider_bg_nt));
        }
    }
}
