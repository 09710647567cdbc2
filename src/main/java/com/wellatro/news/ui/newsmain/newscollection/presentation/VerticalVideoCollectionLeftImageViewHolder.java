/*
 * Binds one video card into a collection list item with a thumbnail, duration, title and praise
 * count, and marks the item selected when it is the video already playing. onBind must run before
 * any click, since it records the card, its index in the list and whether it is the source card.
 * onClick uses those to report the click, close the collection float fragment in the hosting
 * VineActivity and, for a different video, ask that activity to play it by index.
 */
package com.wellatro.news.ui.newsmain.newscollection.presentation;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.card.CardClickReporter;
import com.wellatro.news.ui.content.video.vine.VineActivity;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.pinch2zoom.MathUtils;
import com.wellatro.nightmode.widget.YdTextView;

import java.util.List;

public class VerticalVideoCollectionLeftImageViewHolder extends RecyclerView.ViewHolder
	implements View.OnClickListener{
	private YdNetworkImageView imageView;
	private TextView duration;
	private YdTextView title;
	private TextView praiseCount;
	private ContentCard mCard;
	/**
	 * True when the bound card has the same docid as sourceCard; clicking a pressed item only
	 * closes the panel and does not switch video.
	 */
	private boolean isPressed;
	private int currentPosition;

	public VerticalVideoCollectionLeftImageViewHolder(ViewGroup parentView){
		super(LayoutInflater.from(parentView.getContext()).inflate(R.layout.video_collection_vertical_left_image_item, parentView,false));
		init();
	}

	private void init(){
		imageView = itemView.findViewById(R.id.image);
		title = itemView.findViewById(R.id.title);
		duration = itemView.findViewById(R.id.video_duration);
		praiseCount = itemView.findViewById(R.id.praise_count);

		itemView.setOnClickListener(this);
	}

	/**
	 * card must be a VideoLiveCard, because it is cast to both ContentCard and VideoLiveCard;
	 * cardList supplies the index later passed to playVideoCollection.
	 */
	public void onBind(Card sourceCard, Card card, List<Card> cardList){
		currentPosition = getCurrentPosition(cardList,card);
		this.mCard = (ContentCard) card;
        imageView.withStrokeColor(itemView.getContext().getResources().getColor(R.color.black_000000));
        imageView.withImage(card.image).withPlaceHolderBackground(R.color.night_bgd).withPlaceHolderImage(R.drawable.pic_placeholder).withPlaceHolderScaleType(ImageView.ScaleType.CENTER_INSIDE).withPlaceHolderImageNight(R.drawable.pic_placeholder).withPlaceHolderBackgroundNight(R.color.night_bgd).build();
        duration.setText(MathUtils.getDurationString(((VideoLiveCard) card).videoDuration));
        title.setText(card.title);
        String praiseCountStr = MathUtils.getPlayTimeString(((VideoLiveCard) card).up,'万');
        // An empty praise string hides the count. Both branches set visibility because recycled
        // holders would otherwise keep the last binding's state.
        if(TextUtils.isEmpty(praiseCountStr)){
	        praiseCount.setVisibility(View.GONE);
        }else{
	        praiseCount.setVisibility(View.VISIBLE);
	        praiseCount.setText(praiseCountStr);
        }

		isPressed = TextUtils.equals(sourceCard.docid, card.docid);
		itemView.setSelected(isPressed);
    }

	@Override
	public void onClick(View v) {
		CardClickReporter.getInstance().reportClickEvent("NewsCollection", mCard);
		((VineActivity)itemView.getContext()).hiddenCollectionFloatFragment();
		if(mCard instanceof VideoLiveCard && !isPressed){
			VineActivity activity = (VineActivity) itemView.getContext();
			activity.playVideoCollection(currentPosition);
		}
	}

	/**
	 * Returns the index of the first card whose docid equals card's, so docids [a, b, c] with card
	 * b give 1. A null list, an empty list or no match all give 0.
	 */
	private int getCurrentPosition(List<Card> cardList , Card card){
		if(cardList != null){
			if(cardList.isEmpty()){
				return 0;
			}else {
				for (int i = 0; i < cardList.size(); i++) {
					Card currentCard = cardList.get(i);
					if(TextUtils.equals(card.docid, currentCard.docid)){
						return i;
					}
				}
			}
		}
		return 0;
	}
}
