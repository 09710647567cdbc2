/*
 * Binds a vertical card model into a list item that shows a channel image, a shortened name, a
 * subscriber count and an HTML introduction. A tap opens the card's channel and reports the click.
 * onBind must run before any tap, because onClick reads the card and doc id that onBind stores.
 */
package com.wellatro.news.ui.comment.card;

import android.app.Activity;
import android.content.ContentValues;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.Group;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.newslist.data.NewsContentVerticalCard;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.util.FontUtil;
import com.wellatro.report.ReportProxy;

/**
 * The holder is its own click listener, registered on the whole item view in the constructor, so a
 * tap anywhere on the item reaches onClick.
 */
public class VerticalCarCardView extends RecyclerView.ViewHolder implements View.OnClickListener{

    private final View view;
    private final YdNetworkImageView ivImage;
    private final TextView tvName,tvSubscriber,tvIntroduction;
    /**
     * Set only by a non-null onBind call; onClick reads its channel for both navigation and
     * reporting.
     */
    private NewsContentVerticalCard mVerticalCard;
    private String mDocId;

    public VerticalCarCardView(View itemView) {
        super(itemView);
        view = itemView;
        ivImage = itemView.findViewById(R.id.image);
        tvName = itemView.findViewById(R.id.name);
        tvSubscriber = itemView.findViewById(R.id.subscriber);
        tvIntroduction = itemView.findViewById(R.id.introduction);
        itemView.setOnClickListener(this);
    }

    /**
     * A null card returns before any field or view changes, so a recycled holder keeps showing the
     * previous card's content.
     */
    public void onBind(NewsContentVerticalCard card,String docId) {
        if (card == null) {
            return;
        }
        mVerticalCard = card;
        mDocId = docId;
        if(!TextUtils.isEmpty(mVerticalCard.channelImage)){
            ivImage.setVisibility(View.VISIBLE);
            if(mVerticalCard.channelImage.startsWith("http:")){
                ivImage.setImageUrl(mVerticalCard.channelImage, 1, true);
            }else {
                ivImage.setImageUrl(mVerticalCard.channelImage, 1, false);
            }
        }else {
            ivImage.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(mVerticalCard.carName)){
            tvName.setVisibility(View.VISIBLE);
            String chnName = mVerticalCard.carName;
            // Names longer than 7 UTF-16 units keep their first 7 units plus "...": a 10-character
            // name shows 7 characters and the ellipsis, while a 7-character name is shown whole.
            if (chnName.length() > 7) {
                chnName = chnName.substring(0, 7) + "...";
            }
            tvName.setText(chnName);
        }else {
            tvName.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(mVerticalCard.bookCount)){
            tvSubscriber.setVisibility(View.VISIBLE);
            tvSubscriber.setText(mVerticalCard.bookCount);
        }else {
            tvSubscriber.setVisibility(View.GONE);
        }
        // The introduction is set only when both the display info and a picked model exist.
        // Otherwise the text is cleared.
        if (mVerticalCard.cardDisplayInfo != null && mVerticalCard.pickSingleModel() != null) {
            tvIntroduction.setText(Html.fromHtml(mVerticalCard.getIntroductionHTML()));
        } else {
            tvIntroduction.setText("");
        }
        // Sizes are set on every bind from base values 15, 10 and 11 passed through FontUtil, so a
        // recycled holder picks up the current adjusted size.
        tvName.setTextSize(FontUtil.getAdjustFixedFontSize(15));
        tvSubscriber.setTextSize(FontUtil.getAdjustFixedFontSize(10));
        tvIntroduction.setTextSize(FontUtil.getAdjustFixedFontSize(11));
    }

    @Override
    public void onClick(View v) {
        // Navigation happens only for a non-empty channel id; the report below runs in either
        // case.
        if (!TextUtils.isEmpty(mVerticalCard.channel.id)) {
            // The group is looked up by the current group id. A bookable group routes to the
            // channel search; a missing or non-bookable group opens the normal channel page with
            // an empty extra argument. Both casts need an Activity context for the item view.
            Group group = GlobalDataCache.getInstance().getDefaultUserData().getGroupById(CommonBusinessModule.getInstance().currentGroupId);
            if (null != group && group.docBookable) {
                ChannelRouter.searchChannel((Activity) view.getContext(), mVerticalCard.channel);
            } else {
                ChannelRouter.launchNormalChannel((Activity) view.getContext(), mVerticalCard.channel, "");
            }
        }
        // "logmeta" is added only when non-empty, while "itemid" is always put, even when the id
        // is empty.
        ContentValues cv = new ContentValues();
        if (!TextUtils.isEmpty(mVerticalCard.channel.log_meta)) {
            cv.put("logmeta", mVerticalCard.channel.log_meta);
        }
        cv.put("itemid", mVerticalCard.channel.id);
        ReportProxy.logEvent(null, "openNaviBanner");
        // The doc id comes from the last bind, and the group ids are read at click time, not at
        // bind time.
        YdReportHelper.reportClickChannel(34, 109, mVerticalCard.channel, null, "", mDocId
                , "car_price", CommonBusinessModule.getInstance().currentGroupId, CommonBusinessModule.getInstance().currentGroupFromId, cv);
    }
}
