/*
 * Shows a searchable, letter-grouped list of real-estate cities and asks the server to switch the
 * channel to the city the user taps. onCreate reads the channel list from the intent, and
 * buildIndexedCities flattens it into mIndexedCities, where Character headers sit among city
 * entries. mFilteredCities is the list the adapter and item decoration actually read. Typing in
 * the search box calls filter, which refills mFilteredCities with matching cities only. A tap on a
 * city runs the switch request behind a loading dialog, reports success, may refresh group data,
 * and finishes with RESULT_OK.
 */
package com.wellatro.news.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.wellatro.apidatasource.api.EmptyBean;
import com.wellatro.apidatasource.api.channel.ChannelApi;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.listener.ApiListenerWrapper;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.data.EstateSwitchCard;
import com.wellatro.news.ui.widgets.dialog.SimpleLoadingDialog;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.YdUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.Report;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RealEstateSwitchCityActivity extends HipuBaseAppCompatActivity {
    private static final String EXTRA_REAL_ESTATE_CHANNELS = "realEstateChannels";

    private static final String EXTRA_CURRENT_REAL_ESTATE_CHANNEL = "currentRealEstateChannel";

    private RecyclerView mRecyclerView;

    /**
     * Built once from the intent's channels: an optional leading nationwide entry, then each
     * Character header followed by its cities. It holds both Character and RealEstateChannel
     * objects, so readers must check types with instanceof.
     */
    private List<Object> mIndexedCities = new ArrayList<>();

    /**
     * Backing list for the adapter and the divider decoration; starts as a full copy of
     * mIndexedCities and is rebuilt in place by filter.
     */
    private List<Object> mFilteredCities = new ArrayList<>();

    /**
     * At most one dialog is kept here, because showLoadingDialog closes any previous one before
     * creating a new one.
     */
    private SimpleLoadingDialog mLoadingDialog;

    /**
     * buildIndexedCities removes entries from this list as it groups them, so after onCreate it no
     * longer holds every city.
     */
    private ArrayList<EstateSwitchCard.RealEstateChannel> mRealEstateChannels;

    private EstateSwitchCard.RealEstateChannel mCurrentRealEstateChannel;

    private EditText mEditText;
    private View mClearView;
    private View mLabelView;

    /**
     * Read in onCreate before initView, because the city and header rows and the divider bounds
     * all use these insets.
     */
    private int mPaddingLeft;
    private int mPaddingRight;

    /**
     * Copied from the intent by getDataFromIntent; used for the switch request and for the success
     * report.
     */
    private String mChannelId;
    private String mGroupId;
    private String mGroupFromId;
    private String mChannelName;

    /**
     * Returns null when the channel list is null or empty, so callers must check the result.
     * Because of this, onCreate and buildIndexedCities can iterate the extra without a null check.
     */
    @Nullable
    public static Intent createIntent(Activity activity, String channelId, String groupId,
                                      String groupFromId, String channelName,
                                      ArrayList<EstateSwitchCard.RealEstateChannel> realEstateChannels,
                                      EstateSwitchCard.RealEstateChannel currentChannel) {
        if (realEstateChannels == null || realEstateChannels.isEmpty()) {
            return null;
        }
        Intent intent = new Intent(activity, RealEstateSwitchCityActivity.class);
        intent.putExtra(EXTRA_REAL_ESTATE_CHANNELS, realEstateChannels);
        intent.putExtra(EXTRA_CURRENT_REAL_ESTATE_CHANNEL, currentChannel);
        intent.putExtra("channelid", channelId);
        intent.putExtra("group_id", groupId);
        intent.putExtra("group_from_id", groupFromId);
        intent.putExtra("channelname", channelName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_estate_switch_activity);
        // The unchecked cast relies on createIntent having stored an ArrayList of
        // RealEstateChannel under this key.
        mRealEstateChannels = (ArrayList<EstateSwitchCard.RealEstateChannel>) getIntent()
                .getSerializableExtra(EXTRA_REAL_ESTATE_CHANNELS);
        // Must run before initView, since the adapter created there sizes itself from
        // mFilteredCities, which this call fills.
        buildIndexedCities();
        mCurrentRealEstateChannel = (EstateSwitchCard.RealEstateChannel) getIntent()
                .getSerializableExtra(EXTRA_CURRENT_REAL_ESTATE_CHANNEL);
        if (mCurrentRealEstateChannel != null) {
            setToolbarTitleText(getString(R.string.current_city, mCurrentRealEstateChannel.getName()));
        }
        mPaddingLeft = getResources().getDimensionPixelSize(R.dimen.news_list_padding_left_ns);
        mPaddingRight = getResources().getDimensionPixelSize(R.dimen.news_list_padding_right_ns);
        getDataFromIntent();
        initView();
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        mChannelId = intent.getStringExtra("channelid");
        mGroupId = intent.getStringExtra("group_id");
        mGroupFromId = intent.getStringExtra("group_from_id");
        mChannelName = intent.getStringExtra("channelname");
    }

    private void initView() {
        mLabelView = findViewById(R.id.real_estate_switch_all_available_cities_view);
        mEditText = (EditText) findViewById(R.id.real_estate_switch_edit_text);
        mClearView = findViewById(R.id.real_estate_switch_clear_view);
        // Clearing the text fires the TextWatcher, which calls filter with an empty string and so
        // restores the full indexed list.
        mClearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditText.getText().clear();
            }
        });
        final RealEstateSwitchAdapter adapter = new RealEstateSwitchAdapter();
        mRecyclerView = (RecyclerView) findViewById(R.id.real_estate_switch_all_available_cities_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Any drag or fling hides the soft keyboard, so the list can be seen while the user
        // browses results.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    YdUtil.hideKeyboard(mEditText);
                }
            }
        });
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            // The color is picked once, from the night-mode setting at the time the decoration is
            // created, and it is not updated later.
            private final Drawable mDivider;

            {
                int color;
                if (NightModeConfig.getInstance().getNightMode()) {
                    color = ContextCompat.getColor(RealEstateSwitchCityActivity.this, R.color.gray_4c4c4c);
                } else {
                    color = ContextCompat.getColor(RealEstateSwitchCityActivity.this, R.color.white_d9d9d9);
                }
                mDivider = new ColorDrawable(color);
            }

            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                // Draws a one-pixel line, inset by the list paddings, under each visible city that
                // is directly followed by another city. The line falls in the space reserved by
                // getItemOffsets.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    int pos = parent.getChildAdapterPosition(child);
                    if (pos >= 0 && pos < adapter.getItemCount()) {
                        // The check pos <= count - 2 keeps pos + 1 in range. No line is drawn
                        // above a header or after the last row. For example, with rows
                        // [nationwide, 'B', Beijing], no row gets a line.
                        if (pos <= adapter.getItemCount() - 2) {
                            if (mFilteredCities.get(pos) instanceof EstateSwitchCard.RealEstateChannel
                                    && mFilteredCities.get(pos + 1) instanceof EstateSwitchCard.RealEstateChannel) {
                                mDivider.setBounds(mPaddingLeft, child.getBottom(),
                                        parent.getRight() - mPaddingRight, child.getBottom() + 1);
                                mDivider.draw(c);
                            }
                        }
                    }
                }
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                // Reserves the same one pixel that onDrawOver paints, under the same condition.
                // While a filter is active no headers remain, so every city except the last gets
                // this pixel.
                int pos = parent.getChildAdapterPosition(view);
                if (pos >= 0 && pos <= adapter.getItemCount() - 2 &&
                        mFilteredCities.get(pos) instanceof EstateSwitchCard.RealEstateChannel &&
                        mFilteredCities.get(pos + 1) instanceof EstateSwitchCard.RealEstateChannel) {
                    outRect.set(0, 0, 0, 1);
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every change, so each keystroke rebuilds the list from
                // mIndexedCities.
                adapter.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only when the text is not empty.
                mClearView.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Puts the nationwide entry first, then groups cities under their pinyin initial A-Z,
     * and places the remaining ones under '#'.
     */
    private void buildIndexedCities() {
        // Only the first entry whose name matches the fixed nationwide name is moved to the front,
        // with no header before it. The loop breaks after that match.
        Iterator<EstateSwitchCard.RealEstateChannel> iteratorReal = mRealEstateChannels.iterator();
        while (iteratorReal.hasNext()) {
            EstateSwitchCard.RealEstateChannel realEstateChannel = iteratorReal.next();
            if ("全国".equalsIgnoreCase(realEstateChannel.getName())) {
                iteratorReal.remove();
                mIndexedCities.add(realEstateChannel);
                break;
            }
        }
        // Loops over the character codes of 'A' to 'Z'. Each pass takes out of mRealEstateChannels
        // the cities whose pinyin starts with that letter in either case, keeping their input
        // order.
        for (int i = 65; i <= 90; i++) {
            List<EstateSwitchCard.RealEstateChannel> tempList = new ArrayList<>();
            Iterator<EstateSwitchCard.RealEstateChannel> iterator = mRealEstateChannels.iterator();
            while (iterator.hasNext()) {
                EstateSwitchCard.RealEstateChannel realEstateChannel = iterator.next();
                // Cities with an empty pinyin never match any letter, so they stay in the list and
                // end up under '#'.
                if (!TextUtils.isEmpty(realEstateChannel.getPinyin()) && realEstateChannel.getPinyin().toUpperCase().charAt(0) == i) {
                    tempList.add(realEstateChannel);
                    iterator.remove();
                }
            }
            // A letter header is added only when at least one city falls under it, so the list
            // never shows an empty group.
            if (!tempList.isEmpty()) {
                mIndexedCities.add((char) i);
                mIndexedCities.addAll(mIndexedCities.size(), tempList);
            }
        }
        // Whatever is left, such as cities with an empty pinyin or a non-letter initial, goes
        // under '#'. For example, the inputs nationwide, Beijing "beijing", Shanghai "shanghai"
        // and X "1x" give [nationwide, 'B', Beijing, 'S', Shanghai, '#', X].
        if (!mRealEstateChannels.isEmpty()) {
            mIndexedCities.add('#');
            mIndexedCities.addAll(mIndexedCities.size(), mRealEstateChannels);
        }
        mFilteredCities.addAll(mIndexedCities);
    }

    @Override
    protected void onBack(View v) {
        finish();
    }

    /**
     * Closing first keeps repeated taps from leaving an older dialog open with no reference to it.
     */
    private void showLoadingDialog() {
        closeLoadingDialog();
        mLoadingDialog = new SimpleLoadingDialog(this, R.style.SimpleDialog);
        mLoadingDialog.show();
    }

    private void closeLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    @Override
    protected boolean autoReportEnter() {
        return false;
    }

    /**
     * The report combines the chosen city's from id with the channel and group values read from
     * the intent, using fixed event, page and card ids.
     */
    private void reportSwitchSuccess(EstateSwitchCard.RealEstateChannel realEstateChannel) {
        new Report.Builder(3075).page(148).card(1052)
                .channelFromId(realEstateChannel.getFromId()).channelId(mChannelId).channelName(mChannelName)
                .groupFromId(mGroupFromId).groupId(mGroupId).submit();
    }

    /**
     * Shows two row types taken from mFilteredCities. Character entries become small header rows
     * and RealEstateChannel entries become tappable city rows, all built in code with no layout
     * files.
     */
    private class RealEstateSwitchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_INDEX = 0;
        private static final int TYPE_CITY = 1;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            if (viewType == TYPE_CITY) {
                YdTextView textView = new YdTextView(viewGroup.getContext());
                textView.setLayoutParams(
                        new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                DensityUtil.dp2px(46)));
                textView.setTextColor(NightModeConfig.getInstance().getNightMode() ?
                        ContextCompat.getColor(viewGroup.getContext(), R.color.white_bfbfbf) :
                        ContextCompat.getColor(viewGroup.getContext(), R.color.black_222222));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                textView.setPadding(mPaddingLeft, 0, mPaddingRight, 0);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setSingleLine();
                textView.setEllipsize(TextUtils.TruncateAt.END);
                viewHolder = new CityViewHolder(textView);
            } else {
                YdTextView textView = new YdTextView(viewGroup.getContext());
                textView.setLayoutParams(
                        new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                DensityUtil.dp2px(25)));
                textView.setTextColor(NightModeConfig.getInstance().getNightMode() ?
                        ContextCompat.getColor(viewGroup.getContext(), R.color.black_888888) :
                        ContextCompat.getColor(viewGroup.getContext(), R.color.black_919191));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                textView.setPadding(mPaddingLeft, 0, mPaddingRight, 0);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setBackgroundColor(NightModeConfig.getInstance().getNightMode() ?
                        ContextCompat.getColor(viewGroup.getContext(), R.color.black_222222) :
                        ContextCompat.getColor(viewGroup.getContext(), R.color.white_f7f7f7));
                viewHolder = new IndexViewHolder(textView);
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            // The casts depend on getItemViewType. Anything that is not a RealEstateChannel is
            // treated as a Character header, and a Character is the only other type the build step
            // adds.
            if (getItemViewType(position ) == TYPE_CITY) {
                ((CityViewHolder) viewHolder).onBind(
                        (EstateSwitchCard.RealEstateChannel) mFilteredCities.get(position));
            } else {
                ((IndexViewHolder) viewHolder).onBind((Character) mFilteredCities.get(position));
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (mFilteredCities.get(position) instanceof EstateSwitchCard.RealEstateChannel) {
                return TYPE_CITY;
            }
            return TYPE_INDEX;
        }

        @Override
        public int getItemCount() {
            return mFilteredCities.size();
        }

        /**
         * An empty keyword restores every header and city and shows the label view. Any other
         * keyword keeps only cities whose name or pinyin contains it, ignoring case, and drops all
         * headers.
         */
        public void filter(String keyword) {
            mFilteredCities.clear();
            if (TextUtils.isEmpty(keyword)) {
                mFilteredCities.addAll(mIndexedCities);
                mLabelView.setVisibility(View.VISIBLE);
            } else {
                // Scans mIndexedCities rather than the current filtered list, so deleting
                // characters widens the results again.
                for (Object obj : mIndexedCities) {
                    if (obj instanceof EstateSwitchCard.RealEstateChannel) {
                        EstateSwitchCard.RealEstateChannel realEstateChannel = (EstateSwitchCard.RealEstateChannel) obj;
                        // For example, the keyword "SH" matches a city whose pinyin is "shanghai",
                        // through the lowercase substring test on pinyin.
                        if ((!TextUtils.isEmpty(realEstateChannel.getName()) && realEstateChannel.getName().toLowerCase().contains(keyword.toLowerCase()))
                                || (!TextUtils.isEmpty(realEstateChannel.getPinyin()) && realEstateChannel.getPinyin().toLowerCase().contains(keyword.toLowerCase()))) {
                            mFilteredCities.add(obj);
                        }
                    }
                }
                // The label view is hidden while results are filtered, since the rows are then not
                // the full grouped list.
                mLabelView.setVisibility(View.GONE);
            }
            // A full refresh is used because the list contents and row types can change at any
            // position.
            notifyDataSetChanged();
        }
    }

    private class CityViewHolder extends RecyclerView.ViewHolder {

        CityViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The click listener is set again on each bind, so a reused row always acts on the city it
         * currently shows.
         */
        void onBind(final EstateSwitchCard.RealEstateChannel realEstateChannel) {
            ((TextView) itemView).setText(realEstateChannel.getName());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the city that is already current just closes the screen, with no
                    // request and no result set.
                    if (mCurrentRealEstateChannel != null && TextUtils.equals(mCurrentRealEstateChannel.getFromId(),
                            realEstateChannel.getFromId())) {
                        finish();
                        return;
                    }
                    // The request runs with retry and delivers its callbacks on the main thread,
                    // so the success and failure handlers can touch views and finish the activity.
                    ApiGenerator.createApi(ChannelApi.class).switchRealEstate(
                        mChannelId, realEstateChannel.getFromId())
                            .compose(ApiDispatcher.applyObserveOnMainThreadWithDefaultRetry(RealEstateSwitchCityActivity.this))
                            .subscribe(new ApiListenerWrapper<EmptyBean>() {
                                @Override
                                public void onSuccess(EmptyBean emptyBean) {
                                    reportSwitchSuccess(realEstateChannel);
                                    // Group data is rechecked only when the switched channel is in
                                    // the current group's channel list. The loop stops at the
                                    // first matching id.
                                    List<Channel> channelList = GroupDataManager.getInstance().getGroupChannelList(currentGroupId);
                                    if (channelList != null) {
                                        for (int i = 0; i < channelList.size(); i++) {
                                            Channel channel = channelList.get(i);
                                            if (TextUtils.equals(channel.id, mChannelId)) {
                                                GroupDataManager.getInstance().checkUserData(true);
                                                break;
                                            }
                                        }
                                    }
                                    // RESULT_OK is set only on success. A failure shows a toast
                                    // and leaves the screen open for another choice.
                                    setResult(RESULT_OK);
                                    finish();
                                }

                                @Override
                                public void onFail(Throwable e) {
                                    CustomizedToastUtil.showPrompt(getString(R.string.switch_city_failed_tip), false);
                                }

                                @Override
                                public void onFinish() {
                                    // The dialog is closed here on both success and failure.
                                    closeLoadingDialog();
                                }
                            });
                    // The dialog is shown after subscribing. showLoadingDialog replaces any dialog
                    // left from an earlier tap.
                    showLoadingDialog();
                }
            });
        }
    }

    private static class IndexViewHolder extends RecyclerView.ViewHolder {

        IndexViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The Character read from mFilteredCities is unboxed when it is passed in, so the row
         * shows a single letter or '#'.
         */
        void onBind(char index) {
            ((TextView) itemView).setText(String.valueOf(index));
        }
    }
}
