/*
 * Binds a phone offer card inside a BaseViewHolder built on the phone_offer_layout_ns layout, with
 * the same steps as the custom card view. On each bind it looks up the child views and wires
 * clicks, then shows the image, a multi-image tag, the formatted price and up to three parameter
 * lines. Taps on the summary, the more-parameters block or the image open HipuWebViewActivity with
 * the matching card URL, impid and logmeta.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.data.PhoneOfferCard;
import com.wellatro.terra.BaseViewHolder;

public class PhoneOfferViewHolder extends BaseViewHolder<PhoneOfferCard> implements
        View.OnClickListener  {

	/**
	 * Parallel to paramsList by index; both hold three entries.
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

    public PhoneOfferViewHolder(ViewGroup parent) {
        super(parent, R.layout.phone_offer_layout_ns);
    }

    @Override
    public void onBindViewHolder(PhoneOfferCard cardCandidate) {
        mCard = cardCandidate;
		initWidget();
		showItemData();
	}

	private void initWidget() {
		
		summary = (RelativeLayout) findViewById(R.id.phone_summary);
		moreParams = (RelativeLayout) findViewById(R.id.more_params);
		
		image = (YdNetworkImageView) findViewById(R.id.product_image);
		price = (TextView) findViewById(R.id.phone_price);
		imageTag = (TextView) findViewById(R.id.multi_img_tag);
		for (int i = 0; i < paramsList.length; i++) {
			paramsList[i] = (TextView) findViewById(paramsIdList[i]);
		}
		
		summary.setOnClickListener(this);
		moreParams.setOnClickListener(this);
		image.setOnClickListener(this);
	}

	private void showItemData() {
		image.setImageUrl(mCard.imageUrl, 1 , false);
		// Two or more images show the tag; 0 or 1 hides it.
		if (mCard.imageCount>1) {
			imageTag.setVisibility(View.VISIBLE);
		} else {
			imageTag.setVisibility(View.GONE);
		}
		price.setText(String.format(this.getResources().getString(R.string.price),
                mCard.price));
		
		// With params of size 1, only parameter1 is shown; params past the third are dropped.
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
		// Reached only from the three views wired in initWidget, and each case differs only in the
		// url extra.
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


}
