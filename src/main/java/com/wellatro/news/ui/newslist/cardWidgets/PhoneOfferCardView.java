/*
 * Renders a phone offer card as a linear layout. Construction inflates its content through the
 * shared FeedUiController. setItemData binds a card by first looking up the child views and wiring
 * clicks, then filling the product image, a multi-image tag, a formatted price and up to three
 * parameter lines. Taps on the summary, the more-parameters block or the image each open
 * HipuWebViewActivity with a different card URL plus the card's impid and logmeta. The two layout
 * ids it returns are the ones it offers to the controller through ISupportLayoutReplacement.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.data.PhoneOfferCard;
import com.wellatro.nightmode.widget.YdLinearLayout;

public class PhoneOfferCardView extends YdLinearLayout implements
        View.OnClickListener, FeedUiController.ISupportLayoutReplacement {

	/**
	 * Ids of the three parameter TextViews. The entry at index i fills paramsList[i], so both
	 * arrays must keep the same length.
	 */
	private final int[] paramsIdList = { R.id.parameter1, R.id.parameter2,
			R.id.parameter3 };
	private final TextView[] paramsList = new TextView[3];
	private PhoneOfferCard mCard;

	private RelativeLayout summary;
	private RelativeLayout moreParams;

	private YdNetworkImageView image;
	private TextView imageTag;
	private TextView price;

	public PhoneOfferCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PhoneOfferCardView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public PhoneOfferCardView(Context context) {
		this(context, null);
	}

	private void init(Context context) {
		FeedUiController.getInstance().inflateLayout(this);		
	}

	/**
	 * A null card leaves the view unchanged, and a card of another Card type fails the cast with
	 * ClassCastException. initWidget must run before showItemData, since showItemData reads the
	 * view fields that initWidget assigns.
	 */
	public void setItemData(Card cardCandidate) {
		mCard = (PhoneOfferCard) cardCandidate;
		if(mCard==null){
			return;
		}
		initWidget();
		showItemData();
	}

	/**
	 * Looks the child views up again on every bind and re-registers this view as their click
	 * listener.
	 */
	private void initWidget() {
		
		summary = ((RelativeLayout)this.findViewById(R.id.phone_summary));
		moreParams = ((RelativeLayout)this.findViewById(R.id.more_params));
		
		image = (YdNetworkImageView) this.findViewById(R.id.product_image);
		price = (TextView) this.findViewById(R.id.phone_price);
		imageTag =(TextView) this.findViewById(R.id.multi_img_tag);
		for (int i = 0; i < paramsList.length; i++) {
			paramsList[i] = (TextView) this.findViewById(paramsIdList[i]);
		}
		
		summary.setOnClickListener(this);
		moreParams.setOnClickListener(this);
		image.setOnClickListener(this);
	}

	private void showItemData() {
		image.setImageUrl(mCard.imageUrl, 1 , false);
		// The tag shows only for two or more images; a count of 0 or 1 hides it.
		if (mCard.imageCount>1) {
			imageTag.setVisibility(View.VISIBLE);
		} else {
			imageTag.setVisibility(View.GONE);
		}
		price.setText(String.format(this.getResources().getString(R.string.price),
                mCard.price));
		
		// Shows one line per parameter, up to three. With two params, parameter1 and parameter2
		// get text and parameter3 is hidden, and any params past the third are ignored. params
		// must be non-null.
		for (int i = 0; i < paramsList.length; i++) {
			if (i < mCard.params.size()) {
				paramsList[i].setText(mCard.params.get(i));
				paramsList[i].setVisibility(View.VISIBLE);
			} else {
				paramsList[i].setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		// Only the three views given listeners in initWidget reach here, and the cases differ only
		// in which card URL goes into the url extra.
		switch (view.getId()) {
        case R.id.phone_summary:
            intent = new Intent(getContext(), HipuWebViewActivity.class);
            intent.putExtra("url", mCard.summaryUrl);
            intent.putExtra("impid", mCard.impId);
            intent.putExtra("logmeta", mCard.log_meta);
            getContext().startActivity(intent);
            break;
        case R.id.more_params:
            intent = new Intent(getContext(), HipuWebViewActivity.class);
            intent.putExtra("url", mCard.paramsUrl);
            intent.putExtra("impid", mCard.impId);
            intent.putExtra("logmeta", mCard.log_meta);
            getContext().startActivity(intent);
            break;
        case R.id.product_image:
            intent = new Intent(getContext(), HipuWebViewActivity.class);
            intent.putExtra("url", mCard.imageForwardUrl);
            intent.putExtra("impid", mCard.impId);
            intent.putExtra("logmeta", mCard.log_meta);
            getContext().startActivity(intent);
            break;
        default:
            break;
        }
		
	}

	@Override
	public int getLayoutId() {
		return R.layout.phone_offer_layout;
	}

	@Override
	public int getNewStyleId() {
		return R.layout.phone_offer_layout_ns;
	}
}
