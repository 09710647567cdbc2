/*
 * Shows a car brand card as a red-highlighted title and a horizontal strip of car series, each
 * with image, name, level and price range. onBindViewHolder sets the title and hands the series
 * list to one adapter created in the constructor; the adapter copies the list and redraws. Tapping
 * a series opens its URL in HipuWebViewActivity with the card kept in mCard, which
 * onBindViewHolder sets before the strip is filled.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.helper.util.FullImageUrlHelper;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.data.CarBrandPriceCard;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.terra.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CarBrandPriceViewHolder extends BaseViewHolder<CarBrandPriceCard> {
    private final TextView mTitleTextView;
    private final RecyclerView mRecyclerView;
    /**
     * Last bound card; item click listeners read it when tapped, not when bound.
     */
    private CarBrandPriceCard mCard;

    public CarBrandPriceViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_car_brand_price);
        mTitleTextView = findViewById(R.id.car_brand_price_title_text_view);
        mRecyclerView = findViewById(R.id.car_brand_price_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            // 间距
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every item except the last gets 6dp on its right, so spacing appears only
                // between items; with three items, positions 0 and 1 get the gap and position 2
                // gets none.
                if (parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1) {
                    outRect.set(0, 0, DensityUtil.dp2px(6), 0);
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            }
        });
        // Created once per holder and reused across binds; onBindViewHolder casts getAdapter back
        // to CarBrandPriceAdapter, so the adapter must stay of that type.
        mRecyclerView.setAdapter(new CarBrandPriceAdapter());
    }

    @Override
    public void onBindViewHolder(final CarBrandPriceCard card) {
        super.onBindViewHolder(card);
        mCard = card;

        // 主标题
        if (TextUtils.isEmpty(card.getCorpName())) {
            // A null or empty corp name hides the title rather than showing an empty highlight.
            mTitleTextView.setVisibility(View.GONE);
        } else {
            SpannableString priceString = new SpannableString(getContext().getString(R.string.car_serial, card.getCorpName()));
            // Characters from 0 up to the corp name's length are colored red; with a
            // four-character name, characters 0 through 3 are red and the rest of the formatted
            // string keeps its default color.
            priceString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.red_ed2626)), 0, card.getCorpName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTitleTextView.setText(priceString);
            mTitleTextView.setVisibility(View.VISIBLE);
        }

        // 车列表布局
        CarBrandPriceAdapter adapter = (CarBrandPriceAdapter) mRecyclerView.getAdapter();
        adapter.setData(card.getCarSerials());
    }

    private class CarBrandPriceAdapter extends RecyclerView.Adapter<CarSerialViewHolder> {
        private final List<CarBrandPriceCard.CarSerial> mCarSerials = new ArrayList<>();

        /**
         * Replaces rather than appends: clearing first keeps series from a previous card out of
         * the strip, and notifyDataSetChanged redraws every visible item.
         */
        private void setData(List<CarBrandPriceCard.CarSerial> carSerials) {
            mCarSerials.clear();
            mCarSerials.addAll(carSerials);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public CarSerialViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CarSerialViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_brand_price, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final CarSerialViewHolder holder, int position) {
            final CarBrandPriceCard.CarSerial carSerial = mCarSerials.get(position);
            holder.mImageView.setImageUrl(carSerial.getBottomUrl(), 0, FullImageUrlHelper.isDirectUrl(carSerial.getBottomUrl()));
            holder.mNameTextView.setText(carSerial.getSerialName());
            // A missing level falls back to the default price text inside the same car_level
            // format, so the label keeps its shape.
            holder.mLevelTextView.setText(TextUtils.isEmpty(carSerial.getCarLevel())
                    ? holder.itemView.getContext().getString(R.string.car_level, holder.itemView.getContext().getString(R.string.car_default_price))
                    : holder.itemView.getContext().getString(R.string.car_level, carSerial.getCarLevel()));
            // Both ends of the range are needed; if either low or high is empty, the no_car_price
            // text is shown instead of a half range.
            holder.mPriceTextView.setText(TextUtils.isEmpty(carSerial.getGuidePriceLow()) || TextUtils.isEmpty(carSerial.getGuidePriceHigh())
                    ? holder.itemView.getContext().getString(R.string.no_car_price)
                    : holder.itemView.getContext().getString(R.string.car_price, carSerial.getGuidePriceLow(), carSerial.getGuidePriceHigh()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mCard is read at tap time, so the launch pairs the card most recently bound
                    // to this holder with the tapped series' URL and name.
                    HipuWebViewActivity.launchUrlDoc(holder.itemView.getContext(), mCard, carSerial.getUrl(), carSerial.getSerialName
                            ());
                }
            });
        }

        @Override
        public int getItemCount() {
            return mCarSerials.size();
        }
    }

    /**
     * Holds the four views of one item_car_brand_price row, looked up once when the row is
     * created.
     */
    private static class CarSerialViewHolder extends RecyclerView.ViewHolder {

        private final YdNetworkImageView mImageView;
        private final TextView mNameTextView;
        private final TextView mLevelTextView;
        private final TextView mPriceTextView;

        CarSerialViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.item_car_brand_price_image_view);
            mNameTextView = itemView.findViewById(R.id.item_car_brand_price_name_text_view);
            mLevelTextView = itemView.findViewById(R.id.item_car_brand_price_level_text_view);
            mPriceTextView = itemView.findViewById(R.id.item_car_brand_price_price_text_view);
        }
    }
}
