/*
 * Binds purchase records (FMPayAudioCard) to rows of a shared audio card layout. The view holder
 * adjusts that layout once per row view, hiding the plain price and star group and showing the
 * purchase date and record price. bindView then fills each row's text and cover. Data comes in
 * through addRecordList, which notifies the list, while clear only empties the data.
 */
package com.wellatro.news.ui.settings.mypurchase.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.wellatro.customwidgets.adapter.BaseViewHolder;
import com.wellatro.customwidgets.adapter.SimpleListAdapter;
import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.data.FMPayAudioCard;
import com.wellatro.nightmode.widget.YdLinearLayout;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.nightmode.widget.YdView;

import java.util.List;

/**
 * 订单列表适配器
 */
public class PurchaseRecordAdapter extends SimpleListAdapter<FMPayAudioCard, PurchaseRecordAdapter.PurchaseRecordViewHolder> {
    public PurchaseRecordAdapter(Context context) {
        // Every row uses the card_fm_pay_audio layout; the holder below reshapes it for purchase
        // records.
        super(context, R.layout.card_fm_pay_audio);
    }

    @Override
    protected PurchaseRecordViewHolder createViewHolder(View itemView, int viewType) {
        return new PurchaseRecordViewHolder(itemView);
    }

    @Override
    protected void bindView(PurchaseRecordViewHolder holder, int position) {
        final FMPayAudioCard card = mDataList.get(position);
        holder.imgCover.setmScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.imgCover.setCustomizedImageSize(180,240);
        // The third setImageUrl argument is true only when the URL begins with "http:", so an
        // "https:" URL takes the false branch.
        if (card.image.startsWith("http:")) {
            holder.imgCover.setImageUrl(card.image, 5, true);
        } else {
            holder.imgCover.setImageUrl(card.image, 5, false);
        }

        holder.title.setText(card.title);
        holder.purchaseDate.setText(card.purchaseDate);
        holder.price.setText(card.price);
        // Only the first row hides the top separator. For example, position 0 gets GONE and
        // position 1 gets VISIBLE, so no line sits above the list.
        int visibility = position == 0 ? View.GONE : View.VISIBLE;
        holder.sepLineTop.setVisibility(visibility);
        holder.vOrderNumber.setText("订单号：" + card.orderNumber);
    }

    /**
     * 添加订单记录到记录列表
     *
     * @param list 记录列表
     */
    public void addRecordList(List<FMPayAudioCard> list) {
        // Appends rather than replaces; callers that want a fresh list call clear first, as the
        // activity's updateContent does.
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 清除list
     */
    @Override
    public void clear() {
        // Does not call notifyDataSetChanged, so callers must refresh the list themselves.
        mDataList.clear();
    }

    /**
     * ViewHolder
     */
    static class PurchaseRecordViewHolder extends BaseViewHolder {
        final YdNetworkImageView imgCover;
        final YdTextView title;
        final YdTextView redPrice;
        final YdTextView price;
        final YdTextView purchaseDate;
        final YdLinearLayout starGroup;
        final YdView sepLineTop;
        final YdTextView vOrderNumber;

        PurchaseRecordViewHolder(View view) {
            super(view);
            imgCover = (YdNetworkImageView) findView(R.id.fm_img_cover);
            title = (YdTextView) findView(R.id.fm_title);
            vOrderNumber = (YdTextView) findView(R.id.order_number);
            purchaseDate = (YdTextView) findView(R.id.fm_purchase_date);
            // These visibility changes are made once per holder, and bindView never touches these
            // views again.
            purchaseDate.setVisibility(View.VISIBLE);
            redPrice = (YdTextView) findView(R.id.fm_price);
            redPrice.setVisibility(View.GONE);
            price = (YdTextView) findView(R.id.fm_price_purchase_record);
            price.setVisibility(View.VISIBLE);
            starGroup = (YdLinearLayout) findView(R.id.fm_star_group);
            starGroup.setVisibility(View.GONE);
            sepLineTop = (YdView) findView(R.id.fm_sep_line_top);
        }
    }
}
