/*
 * Shows a horizontal row of subscribed wemedia channels inside a news-list card, where the item
 * layout itself is the RecyclerView. Each bind installs a fresh adapter: position 0 is an add-more
 * tile, position MAX_LENGTH is a check-more tile and the rest are channels. Clicks open a channel
 * profile, the card's doc or the followed list, and every click and bind submits a report.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.app.Activity;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.helper.util.FullImageUrlHelper;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.profile.ProfileFeedActivityV2;
import com.wellatro.news.ui.navibar.AccountUtils;
import com.wellatro.news.ui.navibar.MyFollowedActivity;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.navibar.homebottom.BottomTabDataProvider;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.SubscribedWemediaCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.TemplateHelper;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.report.Report;

public class SubscribedWemediaCardViewHolder extends BaseItemViewHolderWithExtraData<SubscribedWemediaCard, TemplateHelper<SubscribedWemediaCard>> {
    /**
     * Position of the check-more tile. With fewer than 9 channels the item count stays below 10
     * and the tile never appears; otherwise it takes the place of the channel at index 8.
     */
    public static final int MAX_LENGTH = 9;
    private final RecyclerView recyclerView;

    public SubscribedWemediaCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_subscribed_wemedia, TemplateHelper.createFrom());
        // The root of card_subscribed_wemedia is cast to RecyclerView, so any other root type
        // throws ClassCastException.
        recyclerView = (RecyclerView) itemView;
        LinearLayoutManager llm = new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false);
        // Children are recycled into the pool when the RecyclerView detaches from the window.
        llm.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(llm);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item except the first gets a 20dp left gap.
                outRect.left = parent.getChildAdapterPosition(view) >= 1 ? DensityUtil.dp2px(20) : 0;
            }
        });
    }

    @Override
    public void onBindViewHolder(SubscribedWemediaCard subscribedWemediaCard, @Nullable ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(subscribedWemediaCard, relatedData);
        // Related data is updated before the adapter exists, so the add-more tile's openDoc uses
        // current data.
        actionHelper.updateRelatedData(relatedData);
        // A new adapter is created on each bind, so all tiles rebind against the card just bound.
        recyclerView.setAdapter(new SubscribedWemediaAdapter());
        // An exposure report is sent on every bind, including rebinds of the same card.
        new Report.Builder(2501)
                .page(88)
                .card(1075)
                .submit();
    }

    /**
     * Shared base so one adapter type can hold all three tile holders.
     */
    private static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class WemediaViewHolder extends BaseViewHolder {
        private final YdNetworkImageView mImageView;
        private final TextView mNameTextView;
        private final ImageView mPlusVIconImageView;

        public WemediaViewHolder(View itemView) {
            super(itemView);
            mImageView = (YdNetworkImageView) itemView.findViewById(R.id.image_view);
            mNameTextView = (TextView) itemView.findViewById(R.id.name_text_view);
            mPlusVIconImageView = (ImageView) itemView.findViewById(R.id.plus_v_icon_image_view);
        }

        /**
         * Loads the avatar with placeholders for both day and night themes, picks the V icon from
         * wemediaVPlus, and on click opens the profile for fromId and reports the channel name.
         */
        void onBind(final Channel channel) {
            mImageView.withImageUrl(channel.image)
                    .withDirectUrl(FullImageUrlHelper.isDirectUrl(channel.image))
                    .withImageSize(8)
                    .withPlaceHolderImage(R.drawable.avatar_placeholder)
                    .withPlaceHolderImageNight(R.drawable.avatar_placeholder_nt)
                    .build();
            mNameTextView.setText(channel.name);
            mPlusVIconImageView.setImageResource(ImageUtil.selectBigRoundVIcon(channel.wemediaVPlus));
            mPlusVIconImageView.setVisibility(View.VISIBLE);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProfileFeedActivityV2.launchActivity(v.getContext(), channel.fromId);
                    new Report.Builder(2502)
                            .page(88)
                            .card(1075)
                            .extraParams("name", channel.name)
                            .submit();
                }
            });
        }

    }

    private class MoreViewHolder extends BaseViewHolder {
        public MoreViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Clicking the add-more tile opens the card's doc through actionHelper and reports the
         * tile's label.
         */
        void onBind(final SubscribedWemediaCard card) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionHelper.openDoc(card);
                    new Report.Builder(2502)
                            .page(88)
                            .card(1075)
                            .extraParams("name", ResourceUtil.getString(R.string.add_more_yidianhao))
                            .submit();
                }
            });
        }
    }

    private class CheckMoreViewHolder extends BaseViewHolder {
        public CheckMoreViewHolder(View itemView) {
            super(itemView);
        }

        void onBind(final SubscribedWemediaCard card) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The destination depends on whether the third bottom tab is the follow tab;
                    // both paths cast the context to Activity, so the holder must be inflated in
                    // an Activity.
                    if (BottomTabDataProvider.getInstance().thirdTabIsFollow()) {
                        NavibarHomeActivity.launchWellaTroHaoGroup((Activity) v.getContext());
                    } else {
                        MyFollowedActivity.launchActivity((Activity) v.getContext(), AccountUtils.getCurrentAccountUtk(), false, false);
                    }
                    new Report.Builder(2502)
                            .page(88)
                            .card(1075)
                            .extraParams("name", ResourceUtil.getString(R.string.wemedia_check_more))
                            .submit();
                }
            });
        }
    }

    private class SubscribedWemediaAdapter extends RecyclerView.Adapter<BaseViewHolder> {
        private static final int TYPE_SUBSCRIBE_MORE = 1;
        private static final int TYPE_WEMEDIA = 2;
        private static final int TYPE_CHECK_MORE = 3;

        /**
         * Types are chosen by position only, not by data.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_SUBSCRIBE_MORE;
            } else if (position == MAX_LENGTH) {
                return TYPE_CHECK_MORE;
            } else {
                return TYPE_WEMEDIA;
            }
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            if (viewType == TYPE_SUBSCRIBE_MORE) {
                return new MoreViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_subscribe_more_wemedia, viewGroup, false));
            } else if (viewType == TYPE_CHECK_MORE) {
                return new CheckMoreViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_check_more_wemedia, viewGroup, false));
            } else {
                return new WemediaViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_subscribed_wemedia, viewGroup, false));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder baseViewHolder, int i) {
            // Channels map to index i - 1 because position 0 is the add-more tile, so position 3
            // shows the channel at index 2.
            if (baseViewHolder instanceof MoreViewHolder) {
                ((MoreViewHolder) baseViewHolder).onBind(card);
            } else if (baseViewHolder instanceof CheckMoreViewHolder) {
                ((CheckMoreViewHolder) baseViewHolder).onBind(card);
            } else {
                ((WemediaViewHolder) baseViewHolder).onBind(card.getWemediaList().get(i - 1));
            }
        }

        @Override
        public int getItemCount() {
            // The +1 is for the add-more tile; the check-more tile adds no position of its own.
            return card.getWemediaList().size() + 1;
        }
    }
}
