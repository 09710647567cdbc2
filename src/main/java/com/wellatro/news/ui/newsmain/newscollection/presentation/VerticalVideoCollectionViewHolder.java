/*
 * Binds one video card into a vertical collection list item showing thumbnail, duration, title,
 * relative date and play count, and switches the item into a playing state when it matches the
 * source card. onBind stores the card that onClick later reports and opens. Videos load in place
 * through the hosting NewsActivity, while other content starts a new NewsActivity.
 */
package com.wellatro.news.ui.newsmain.newscollection.presentation;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.card.CardClickReporter;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.ui.pinch2zoom.MathUtils;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.nightmode.widget.YdTextView;

public class VerticalVideoCollectionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
	private YdNetworkImageView imageView;
	private TextView duration;
	private YdTextView title;
	private TextView date;
	private TextView playTimes;
	private View mask;
	private YdNetworkImageView playingView;
	private ContentCard mCard;
	private LinearLayout playingContainer;

	public VerticalVideoCollectionViewHolder(ViewGroup parentView){
		super(LayoutInflater.from(parentView.getContext()).inflate(R.layout.video_collection_vertical_item, parentView, false));
		init();
	}

	private void init(){
		imageView = itemView.findViewById(R.id.image);
		title = itemView.findViewById(R.id.title);
		duration = itemView.findViewById(R.id.video_tag);
		date = itemView.findViewById(R.id.date);
		playTimes = itemView.findViewById(R.id.playTimes);
		mask =  itemView.findViewById(R.id.mask);
		playingView = itemView.findViewById(R.id.playing_view);
		playingContainer = itemView.findViewById(R.id.playing_container);
		itemView.setOnClickListener(this);
	}

	/**
	 * card must be a VideoLiveCard, because its duration and play count are read through that
	 * cast.
	 */
	public void onBind(Card sourceCard, Card card){
		this.mCard = (ContentCard) card;
		imageView.withImage(card.image).build();
		duration.setText(MathUtils.getDurationString(((VideoLiveCard) card).videoDuration));
		title.setText(card.title);
		// The card date is formatted relative to now, corrected by the cached server time offset.
		date.setText(TimeUtil.convertNewsListTime(card.date, itemView.getContext(), GlobalDataCache.getInstance().mServerTimeOffset));
		String playTimeStr = MathUtils.getPlayTimeString(((VideoLiveCard) card).playTimes,'万');
		if(TextUtils.isEmpty(playTimeStr)){
			playTimes.setVisibility(View.GONE);
		} else {
			playTimes.setVisibility(View.VISIBLE);
			playTimes.setText(playTimeStr);
		}

		// The item matching the source card shows the mask and the animated playing indicator in
		// place of the duration tag. The else branch restores all three views, because holders are
		// recycled and would otherwise keep the previous binding's state.
		if(TextUtils.equals(sourceCard.docid, card.docid)){
			duration.setVisibility(View.GONE);
			mask.setVisibility(View.VISIBLE);
			playingContainer.setVisibility(View.VISIBLE);
			playingView.withImage(R.drawable.video_playing).withGifLoopCount(0).build();
		}else {
			duration.setVisibility(View.VISIBLE);
			mask.setVisibility(View.GONE);
			playingContainer.setVisibility(View.GONE);
		}
    }

	@Override
	public void onClick(View v) {
		// The video branch needs the hosting context to be a NewsActivity; loadRecommendedVideo
		// receives the card, null and the label manual_switch.
		CardClickReporter.getInstance().reportClickEvent("NewsCollection", mCard);
		if(mCard instanceof VideoLiveCard){
			NewsActivity activity = (NewsActivity) itemView.getContext();
			activity.loadRecommendedVideo(mCard,null, "manual_switch");
		}else{
			Intent i = new Intent(itemView.getContext(),NewsActivity.class);
			i.putExtra("newsData",mCard);
			// video_live is always false here, since the instanceof test above has already failed
			// on this branch.
			i.putExtra("video_live",mCard instanceof VideoLiveCard);
			i.putExtra("source_type",7);
			itemView.getContext().startActivity(i);
		}
	}
}
