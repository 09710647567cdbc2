/*
 * Lets the user search channels by keyword and pick some to return to the launching activity. Each
 * non-empty text change dispatches a SearchChannelForKeywordApi unless the keyword equals the last
 * one, and only the response of the latest request, mPendingSearchApi, is applied. Results are
 * filtered against GroupDataManager, the channel type checks and mBridgeList before
 * SearchChannelAdapter shows them through a DiffUtil update; mBridgeList holds the channels passed
 * in through the intent or saved state. Selections live in the adapter, and on back or cancel
 * deliverDataBack turns them into InterestChannelBridge objects under "channel_result" and sets
 * the result before the activity finishes.
 */
package com.wellatro.news.interest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.util.DiffUtil;
import android.support.v7.util.ListUpdateCallback;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.customwidgets.edittext.CusEditText;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.api.channel.SearchChannelForKeywordApi;
import com.wellatro.news.data.Channel;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.util.AnimationUtil;
import com.wellatro.news.util.CustomizedToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchChannelForInterestActivity extends HipuBaseAppCompatActivity {
    /**
     * Request code passed to startActivityForResult in launchForGroup.
     */
    public static final int REQIEST_CODE_FOR_CHANNEL = 1235;
    private CusEditText medtKeyword;
    private RecyclerView mRecyclerView;
    private ImageButton mImvClearInput;
    private TextView btnCancel;
    /**
     * Keyword of the last dispatched search; showSearchResult skips a query equal to it, so a text
     * change that leaves the same text does not send another request.
     */
    private CharSequence mLastQueryWord = "";
    /**
     * The latest search request. Responses from any other request are dropped.
     */
    private SearchChannelForKeywordApi mPendingSearchApi;
    private SearchChannelAdapter mAdapter;
    /**
     * Filtered rows of the latest response; the adapter copies this list, so clearing it changes
     * nothing on screen until updateData is called.
     */
    private final List<Channel> mChannelList = new ArrayList<>();
    /**
     * Channels already chosen before this screen opened, taken from the launch intent or saved
     * state; search results matching them are hidden.
     */
    private final ArrayList<InterestChannelBridge> mBridgeList = new ArrayList<>();
    private final TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s != null && s.length() > 0) {
                mImvClearInput.setVisibility(View.VISIBLE);
                showSearchResult(s);
            } else {
                mImvClearInput.setVisibility(View.INVISIBLE);
                mChannelList.clear();
                mAdapter.updateData(mChannelList);
                // the list is cleared, so the same keyword has to be searched again
                mLastQueryWord = "";
                mPendingSearchApi = null;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    private final BaseTaskListener mApiListener = new BaseTaskListener() {
        @Override
        public void onCancel() {

        }

        @Override
        public void onAllFinish(BaseTask task) {
            // The task is removed from the activity's task list before the staleness check, so
            // superseded requests are removed as well.
            removeTaskFromList(task);
            // The identity comparison with mPendingSearchApi drops responses from older queries:
            // typing "a" then "ab" dispatches two requests, and if the "a" response arrives last
            // it is ignored.
            if (task instanceof SearchChannelForKeywordApi && task == mPendingSearchApi) {
                // A nonzero error code leaves the current rows as they are.
                if (task.getResult().getErrorCode() == 0) {
                    SearchChannelForKeywordApi api = (SearchChannelForKeywordApi) task;
                    Iterable<Channel> channels = api.getResultList();
                    mChannelList.clear();
                    if (channels != null) {
                        for (Channel c : channels) {
                            // Keeps only channels that are not booked, not matched by
                            // isWeMediaChannel, not already in mBridgeList and not theme
                            // sub-channels, and resets bSelected on each one kept.
                            if (!GroupDataManager.getInstance().isChannelBooked(c)
                                    && !Channel.isWeMediaChannel(c)
                                    && !isChannelSelected(c)
                                    && !Channel.isThemeSubChannel(c)) {
                                c.bSelected = false;
                                mChannelList.add(c);
                            }
                        }
                    }
                    mAdapter.updateData(mChannelList);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_channel_for_interest);

        // initData runs first so mBridgeList is filled before any search filters results;
        // initRecyclerView creates mAdapter, which the text watcher and the API listener both use.
        initData(savedInstanceState);
        inflateWidgets();
        initWidgets();
        initRecyclerView();
    }

    @Override
    public int getPageEnumId() {
        return 16;
    }

    @Override
    protected int getCustomToolbarLayoutId() {
        return R.layout.toolbar_search_interest_channel;
    }

    /**
     * Saved state takes precedence over the intent extra, so after recreation the list comes from
     * onSaveInstanceState; a missing list leaves mBridgeList empty.
     */
    private void initData(Bundle savedInstanceState) {
        mBridgeList.clear();
        List<InterestChannelBridge> bridges;
        if (savedInstanceState != null) {
            bridges = savedInstanceState.getParcelableArrayList("channel_result");
        } else {
            bridges = getIntent().getParcelableArrayListExtra("channel_result");
        }
        if (bridges != null) {
            mBridgeList.addAll(bridges);
        }
    }

    private void inflateWidgets() {
        medtKeyword = findViewById(R.id.edtKeyword);
        mRecyclerView = findViewById(R.id.recyclerView);
        mImvClearInput = findViewById(R.id.imv_clear_input);
        btnCancel = findViewById(R.id.btnCancel);
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);

        mAdapter = new SearchChannelAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initWidgets() {
        medtKeyword.addTextChangedListener(mWatcher);
        medtKeyword.setImeOptions(EditorInfo.IME_ACTION_DONE);
        medtKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Done only hides the keyboard, since searches already run on every text
                    // change.
                    hideKeyBoard();
                    return true;
                }
                return false;
            }
        });
        mImvClearInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text runs the watcher's empty branch, which empties the list and
                // resets the last keyword and pending search.
                medtKeyword.setText(null);
                mImvClearInput.setVisibility(View.INVISIBLE);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel goes through onBackPressed, so the selection is still delivered to the
                // caller.
                onBackPressed();
            }
        });
    }


    private void showSearchResult(CharSequence s) {
        // TextUtils.equals compares characters, so a CharSequence from the editor equals the
        // stored String holding the same text.
        if (TextUtils.equals(mLastQueryWord, s)) {
            return;
        }
        // The search carries the current group ids read from CommonBusinessModule at dispatch
        // time.
        String groupId = CommonBusinessModule.getInstance().currentGroupId;
        String groupFromId = CommonBusinessModule.getInstance().currentGroupFromId;

        SearchChannelForKeywordApi api = new SearchChannelForKeywordApi(mApiListener);
        api.setQueryKeyword(s.toString(), groupId, groupFromId, "");
        // The task is registered and recorded as pending before dispatch so the listener can
        // recognise its response; an earlier request stays registered until it finishes, but its
        // result is dropped.
        addTaskToList(api);
        mPendingSearchApi = api;
        api.dispatch();
        mLastQueryWord = s.toString();
    }

    private void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(medtKeyword.getWindowToken(), 0);
    }

    private boolean isChannelSelected(Channel channel) {
        // Converts the channel to a bridge and compares ids case-insensitively against each entry,
        // so "Abc" matches "abc"; a null bridge from fromChannel skips every comparison and yields
        // false.
        InterestChannelBridge bridge = InterestChannelBridge.fromChannel(channel);
        for (InterestChannelBridge channelBridge : mBridgeList) {
            if (bridge != null && channelBridge != null) {
                if (bridge.mChannelId.equalsIgnoreCase(channelBridge.mChannelId)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected boolean needSaveState() {
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only mBridgeList is saved; selections held in the adapter's mSelectedData are not part
        // of the saved state.
        outState.putParcelableArrayList("channel_result", mBridgeList);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // The result has to be set before super.onBackPressed finishes the activity, otherwise the
        // caller would not receive it.
        deliverDataBack();
        super.onBackPressed();
    }

    /**
     * Sets RESULT_OK whenever the adapter exists; the "channel_result" extra is added only when at
     * least one channel is selected, so callers must handle an intent without it.
     */
    private void deliverDataBack() {
        if (mAdapter != null) {
            Intent data = new Intent();
            List<Channel> channels = mAdapter.getSelectedData();
            if (!channels.isEmpty()) {
                ArrayList<InterestChannelBridge> channelBridges = new ArrayList<>(channels.size());
                for (int i = 0; i < channels.size(); i++) {
                    channelBridges.add(InterestChannelBridge.fromChannel(channels.get(i)));
                }
                data.putParcelableArrayListExtra("channel_result", channelBridges);
            }
            setResult(RESULT_OK, data);
        }
    }

    public static void launchForGroup(Activity activity) {
        // Starts the search with no preselected channels, so mBridgeList hides no results.
        launchForGroup(activity, null);
    }

    public static void launchForGroup(Activity activity, ArrayList<InterestChannelBridge> bridgeList) {
        // A null or finishing activity returns without launching anything.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent i = new Intent(activity, SearchChannelForInterestActivity.class);
        // REORDER_TO_FRONT brings an existing instance of this activity in the task forward
        // instead of creating another one.
        i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        if (bridgeList != null) {
            i.putParcelableArrayListExtra("channel_result", bridgeList);
        }
        // A failed start is only logged; the transition below is applied either way.
        try {
            activity.startActivityForResult(i, REQIEST_CODE_FOR_CHANNEL);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.overridePendingTransition(R.anim.fade, R.anim.stay);
    }

    /**
     * areItemsTheSame always returns false, so DiffUtil matches no rows, never calls
     * areContentsTheSame, and dispatches every update as removal of all old rows plus insertion of
     * all new ones: 3 old and 2 new results become 3 removals and 2 insertions.
     */
    private static class ChannelDiffCallback extends DiffUtil.Callback {
        private final List<Channel> oldList;
        private final List<Channel> newList;

        public ChannelDiffCallback(List<Channel> oldList, List<Channel> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return false;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            Channel oldChannel = oldList.get(oldItemPosition);
            Channel newChannel = newList.get(newItemPosition);
            return oldChannel.equals(newChannel);
        }
    }

    private static class SearchChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_KEYWORD = 0;
        private static final int TYPE_CHANNEL = 1;
        private final List<Channel> mData = new ArrayList<>();
        /**
         * Channels the user toggled on; they survive new searches because updateData replaces only
         * mData, and getSelectedData returns this live list.
         */
        private final List<Channel> mSelectedData = new ArrayList<>();

        /**
         * A null list is ignored without any notification.
         */
        public void updateData(List<Channel> data) {
            if (data != null) {
                swapItems(data);
            }
        }

        public List<Channel> getSelectedData() {
            return mSelectedData;
        }

        private void swapItems(List<Channel> itemList) {
            // The diff must be computed before mData is cleared, because the callback reads mData
            // as the old list.
            DiffUtil.DiffResult diffResult =
                    DiffUtil.calculateDiff(new ChannelDiffCallback(mData, itemList), true);
            mData.clear();
            mData.addAll(itemList);
            diffResult.dispatchUpdatesTo(new ListUpdateCallback() {
                @Override
                public void onInserted(int position, int count) {
                    notifyItemRangeInserted(position, count);
                }

                @Override
                public void onRemoved(int position, int count) {
                    notifyItemRangeRemoved(position, count);
                }

                @Override
                public void onMoved(int fromPosition, int toPosition) {
                    notifyItemMoved(fromPosition, toPosition);
                }

                @Override
                public void onChanged(int position, int count, Object payload) {
                    notifyItemRangeChanged(position, count, payload);
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The view type from getItemViewType picks the layout: keyword rows get the keyword
            // item layout and every other type gets the channel layout.
            return viewType == TYPE_KEYWORD ?
                    new KeywordItemViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.search_hint_list_keyword_item, parent, false)) :
                    new ChannelItemViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.search_hint_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final Channel item = mData.get(position);
            // This keyword check is case-insensitive like the one in getItemViewType, so the
            // holder cast agrees with the created type; the "source" and "media" checks below are
            // case-sensitive.
            if ("keyword".equalsIgnoreCase(item.type)) {
                final KeywordItemViewHolder keywordItemViewHolder = (KeywordItemViewHolder) holder;
                keywordItemViewHolder.mChannelTitleView.setText(item.name);
                updateSubscribeButton(keywordItemViewHolder.mChannelSubscribeButton,
                        keywordItemViewHolder.mChannelUnSubscribeButton, item);
            } else {
                final ChannelItemViewHolder channelItemViewHolder = (ChannelItemViewHolder) holder;
                channelItemViewHolder.mChannelTitleView.setText(item.name);
                channelItemViewHolder.mBookCountView.setText(item.bookedInfo);
                if (TextUtils.isEmpty(item.image)) {
                    channelItemViewHolder.mChannelIcon.setImageResource(R.drawable.search_placeholder);
                } else {
                    channelItemViewHolder.mChannelIcon.setImageUrl(item.image, 4, false);
                }
                if ("source".equals(item.type)) {
                    channelItemViewHolder.mRssFlag.setImageResource(R.drawable.right_rss_icon);
                    channelItemViewHolder.mRssFlag.setVisibility(View.VISIBLE);
                } else if ("media".equals(item.type)) {
                    channelItemViewHolder.mRssFlag.setImageResource(R.drawable.explore_wemedia);
                    channelItemViewHolder.mRssFlag.setVisibility(View.VISIBLE);
                } else {
                    channelItemViewHolder.mRssFlag.setVisibility(View.GONE);
                }

                updateSubscribeButton(channelItemViewHolder.mChannelSubscribeButton,
                        channelItemViewHolder.mChannelUnSubscribeButton, item);
            }
        }

        private void updateSubscribeButton(final ImageView subscribeButton,
                                           final ImageView unSubscribeButton,
                                           final Channel item) {
            // For booked channels this shows a prompt and returns without changing visibility or
            // listeners. Otherwise membership in mSelectedData, judged by Channel.equals, decides
            // which button is visible, and the listeners add or remove the item and swap the two
            // buttons with fades.
            if (GroupDataManager.getInstance().isChannelBooked(item)) {
                CustomizedToastUtil.showPrompt(R.string.channel_is_booked, false);
                return;
            }
            if (mSelectedData.contains(item)) {
                subscribeButton.setVisibility(View.INVISIBLE);
                unSubscribeButton.setVisibility(View.VISIBLE);
            } else {
                subscribeButton.setVisibility(View.VISIBLE);
                unSubscribeButton.setVisibility(View.INVISIBLE);
            }
            subscribeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelectedData.add(item);
                    AnimationUtil.doFadeInvisibleAnimation(subscribeButton);
                    AnimationUtil.doFadeInAnimation(unSubscribeButton);
                }
            });
            unSubscribeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelectedData.remove(item);
                    AnimationUtil.doFadeInAnimation(subscribeButton);
                    AnimationUtil.doFadeInvisibleAnimation(unSubscribeButton);
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            if ("keyword".equalsIgnoreCase(mData.get(position).type)) {
                return TYPE_KEYWORD;
            }
            return TYPE_CHANNEL;
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }

    private static class ChannelItemViewHolder extends RecyclerView.ViewHolder {
        TextView mChannelTitleView;
        TextView mBookCountView;
        ImageView mChannelSubscribeButton;
        ImageView mChannelUnSubscribeButton;
        YdNetworkImageView mChannelIcon;
        ImageView mRssFlag;

        public ChannelItemViewHolder(View itemView) {
            super(itemView);
            mChannelTitleView = itemView.findViewById(R.id.txtTitle);
            mBookCountView = itemView.findViewById(R.id.txtCount);
            mChannelIcon = itemView.findViewById(R.id.image);
            mChannelSubscribeButton = itemView.findViewById(R.id.channel_subscribe);
            mChannelUnSubscribeButton = itemView.findViewById(R.id.channel_unsubscribe);
            mRssFlag = itemView.findViewById(R.id.rssFlag);
        }
    }

    private static class KeywordItemViewHolder extends RecyclerView.ViewHolder {

        TextView mChannelTitleView;
        ImageView mChannelSubscribeButton;
        ImageView mChannelUnSubscribeButton;

        public KeywordItemViewHolder(View itemView) {
            super(itemView);
            mChannelTitleView = itemView.findViewById(R.id.txtTitle);
            mChannelSubscribeButton = itemView.findViewById(R.id.channel_subscribe);
            mChannelUnSubscribeButton = itemView.findViewById(R.id.channel_unsubscribe);
        }
    }
}
