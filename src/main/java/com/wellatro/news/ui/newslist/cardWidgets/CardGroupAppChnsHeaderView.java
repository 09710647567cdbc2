/*
 * Shows a group's channels as a horizontally scrolling row of tiles, followed by one extra tile
 * that opens the group editor, with left and right arrow buttons that page the row. setData picks
 * the group, preferring GroupDataManager's copy, then builds a new adapter and refreshes the
 * arrows. The scroll listener keeps the arrows in step as the row moves. A tap on a channel tile
 * opens that channel and logs the click through two reporting calls. The tail tile is recognised
 * by identity with a sentinel Channel created in init, and night mode picks the container layout,
 * the tile layout and the manage-tile colours.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.Group;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.explore.EditAppGroupActivity;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;

public class CardGroupAppChnsHeaderView extends FrameLayout implements FeedUiController.ISupportPaddingAdjustment {

    RecyclerView mRecyclerView;
    MyAdapter mAdapter;
    ImageView mLeftBtn;
    ImageView mRightBtn;
    /**
     * Scroll step in pixels for one arrow tap, read once from the app_group_width dimension.
     */
    int mDistance;
    LinearLayoutManager mLayoutManager;
    /**
     * Written only by updateArrowButtonState; the arrow click handlers ignore taps while these
     * flags are false.
     */
    boolean mLeftBtnEnable;
    boolean mRightBtnEnable;
    /**
     * Sentinel for the trailing manage tile: clicks compare a holder's channel with this exact
     * instance, and the hash of its id is the tile's stable item id.
     */
    private Channel MANAGE_CHANNEL;
    private Group mGroup;
    View dividerLine;

    public CardGroupAppChnsHeaderView(Context context) {
        super(context);
        init();
    }

    public CardGroupAppChnsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CardGroupAppChnsHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Has to run before the findViewById calls below, which look up children of the layout
        // inflated here.
        FeedUiController.getInstance().inflateLayout(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // RecyclerView also calls onScrolled with dx and dy of zero after a layout pass,
                // so the arrows catch up once the new adapter's items are placed, not only on user
                // scrolls.
                updateArrowButtonState();
            }
        });
        MANAGE_CHANNEL = new Channel();
        MANAGE_CHANNEL.id = "manageChannel";

        mDistance = (int) getResources().getDimension(R.dimen.app_group_width);
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mLeftBtn = (ImageView) findViewById(R.id.leftBtn);
        mLeftBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLeftBtnEnable) {
                    // Scrolls back by one step, or by two when the first visible item is at
                    // position 0 or 1; with mDistance 200 that is -200 normally and -400 near the
                    // start.
                    int position = mLayoutManager.findFirstVisibleItemPosition();
                    int distance = 0 - mDistance;
                    if (position <= 1) {
                        distance = distance << 1;
                    }
                    mRecyclerView.smoothScrollBy(distance, 0);
                }
            }
        });

        mRightBtn = (ImageView) findViewById(R.id.rightBtn);
        mRightBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRightBtnEnable) {
                    // Mirror of the left button: with 10 items and item 8 the last visible, 8 + 2
                    // >= 10, so the step doubles from mDistance to twice mDistance.
                    int position = mLayoutManager.findLastVisibleItemPosition();
                    int distance = mDistance;
                    if (position + 2 >= mLayoutManager.getItemCount()) {
                        distance = distance << 1;
                    }
                    mRecyclerView.smoothScrollBy(distance, 0);
                }
            }
        });
        dividerLine = findViewById(R.id.divide_line);
    }

    private void updateArrowButtonState() {
        // Left is active only when item 0 is not the first visible item. Right is active only when
        // the last item, which is the manage tile, is not yet visible.
        if (mLayoutManager.findFirstVisibleItemPosition() > 0) {
            mLeftBtn.setImageResource(R.drawable.star_arrow_previous_h);
            mLeftBtnEnable = true;
        } else {
            mLeftBtn.setImageResource(R.drawable.star_arrow_previous);
            mLeftBtnEnable = false;
        }

        if (mLayoutManager.findLastVisibleItemPosition() < mLayoutManager.getItemCount() - 1) {
            mRightBtn.setImageResource(R.drawable.star_arrow_next_h);
            mRightBtnEnable = true;
        } else {
            mRightBtn.setImageResource(R.drawable.star_arrow_next);
            mRightBtnEnable = false;
        }
    }

    public void setData(@NonNull Group group) {
        // A null group leaves the current adapter and arrow state untouched.
        if (group == null) return;
        // The GroupDataManager copy found by id wins over the passed object, so tiles show that
        // copy's channel list when one exists.
        Group channelGroup = GroupDataManager.getInstance().findGroup(group.id);
        if (channelGroup != null) {
            mGroup = channelGroup;
        } else {
            mGroup = group;
        }

        showGroupData();
        updateArrowButtonState();
    }

    private void showGroupData() {

        mAdapter = new MyAdapter();
        // Stable ids come from getItemId, which hashes each channel id; two channels whose ids
        // hash alike would share an id.
        mAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mAdapter);
    }


    /**
     * Lists mGroup.channels in order and adds one manage tile at the end, so the item count is
     * always channel count + 1.
     */
    class MyAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        public MyAdapter() {

        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View v = null;
            int layout = R.layout.group_app_channel_item;
            // Night mode is read each time a holder is created. Holders that already exist keep
            // the layout they were inflated with.
            if (NightModeConfig.getInstance().getNightMode()) {
                layout = R.layout.group_app_channel_item_night;
            }
            v = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);

            ItemViewHolder vh = new ItemViewHolder(v);
            return vh;
        }


        @Override
        public int getItemViewType(int position) {
            // The manage tile uses its own view type so its holders are never reused for channels.
            return position == getItemCount() - 1 ? 1 : 0;
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            // size is the number of real channels, so it is also the manage tile's index. For 3
            // channels, positions 0 to 2 are channels and position 3 is the manage tile.
            int size = getItemCount() - 1;
            if (position >= 0 && position < size) {
                Channel c = mGroup.channels.get(position);
                // A null entry leaves the holder exactly as its previous binding set it.
                if (c == null) return;

                holder.txtTitle.setText(c.name);
                holder.imgView.setImageUrl(c.image, 8, false);
                holder.chn = c;
            } else if (position == size) {
                holder.txtTitle.setText(getResources().getString(R.string.app_group_manage));
                // Clearing the URL first makes the image view show the default resource set next,
                // the plus icon over a tinted background.
                holder.imgView.setImageUrl(null, 8, false);
                if (NightModeConfig.getInstance().getNightMode()) {
                    holder.imgView.setDefaultImageResId(R.drawable.star_add_nt);
                    holder.imgView.setBackgroundColor(getResources().getColor(R.color.app_group_mange_image_bg_nt));
                } else {
                    holder.imgView.setDefaultImageResId(R.drawable.star_add);
                    holder.imgView.setBackgroundColor(getResources().getColor(R.color.app_group_mange_image_bg));
                }
                holder.chn = MANAGE_CHANNEL;
            }

        }

        @Override
        public int getItemCount() {
            // A missing group or channel list still yields 1, the manage tile alone.
            return mGroup != null ? (mGroup.channels == null ? 1 : 1 + mGroup.channels.size()) : 1;
        }

        @Override
        public long getItemId(int position) {
            int size = getItemCount() - 1;
            if (position == size) {
                // Any position outside 0..size returns -1.
                return MANAGE_CHANNEL.id.hashCode();
            } else if (position >= 0 && position < size) {
                Channel c = mGroup.channels.get(position);
                return c.id.hashCode();
            }
            return -1;
        }

    }

    /**
     * Non-static so that clicks can reach MANAGE_CHANNEL, mGroup and the header's context.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public YdNetworkImageView imgView;
        public TextView txtTitle;
        public Channel chn;

        public ItemViewHolder(View itemView) {
            super(itemView);
            if (itemView == null) return;

            imgView = (YdNetworkImageView) itemView.findViewById(R.id.img);
            txtTitle = (TextView) itemView.findViewById(R.id.title);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            if (chn == null) return;

            // Reference comparison: only the sentinel object bound by onBindViewHolder matches,
            // never a real channel that has the same id.
            if (chn == MANAGE_CHANNEL) {
                // manage channels in this group
                Context context = getContext();
                // When the context is not an Activity, the manage tile does not return here and
                // falls through to the channel routing and reporting below.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    EditAppGroupActivity.launchForEditAppGroup(activity, mGroup.id, mGroup.name);
                    return;
                }
            }

            final boolean debug = false;
            if (debug) {
                ChannelRouter.searchChannel((Activity) v.getContext(), chn);
            } else {
                // Since debug is the constant false, this branch is the one that runs.
                ChannelRouter.launchNormalChannel((Activity) v.getContext(), chn, "");
            }

            // report
            ContentValues params = new ContentValues();
            params.put("channelid", chn.id);
            params.put("channelname", chn.name);
            params.put("logmeta", chn.log_meta);
            params.put("groupId", CommonBusinessModule.getInstance().currentGroupId);
            params.put("groupFromId", CommonBusinessModule.getInstance().currentGroupFromId);

            if (imgView != null) {
                Context context = imgView.getContext();
                if (context != null) {
                    Card c = new Card();
                    c.groupId = CommonBusinessModule.getInstance().currentGroupId;
                    c.groupFromId = CommonBusinessModule.getInstance().currentGroupFromId;
                    // The detailed book-channel report is sent only from a
                    // HipuBaseAppCompatActivity and carries 53 for this header. The generic click
                    // event below is logged in every case.
                    if (context instanceof HipuBaseAppCompatActivity) {
                        YdReportHelper.reportBookChannel(((ReportPage) context).getPageEnumId(),
                                53, chn, c, null, null, null);
                    }
                }
            }

            ReportProxy.logEvent(v.getContext(), "clickChannel", "groupHeader", params);
        }

    }

    @Override
    public int getLayoutResId() {
        // Night mode chooses between the night and day container layouts.
        int layoutRes = NightModeConfig.getInstance().getNightMode() ? R.layout.card_group_app_channels_layout_night : R.layout.card_group_app_channels_layout;
        return layoutRes;
    }

    @Override
    public void adjustCardViewPadding() {
        // The horizontal card padding is applied as equal left and right margins on the divider.
        // The cast assumes that view's parent is a FrameLayout.
        int horizontalPadding = FeedUiController.getInstance().applyCardPadding();
        LayoutParams lp = (LayoutParams) findViewById(R.id.divider_line).getLayoutParams();

        lp.rightMargin = horizontalPadding;
        lp.leftMargin = horizontalPadding;
        findViewById(R.id.divider_line).setLayoutParams(lp);
    }
}
