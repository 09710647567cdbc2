/*
 * Builds the share content, title, WeChat thumbnail and link for a JikeCard-style content card on
 * top of the base card adapter. The content line credits the first non-empty name among the
 * we-media channel, the author nickname and the source. The title is the summary cut to 23
 * characters, and the thumbnail comes from the first image URL. The link is the base document URL
 * with the card's display type appended.
 */
package com.wellatro.news.ui.share2.business.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.ui.newslist.data.JikeCard;
import com.wellatro.news.ui.share2.business.ShareUtil;
import com.wellatro.news.util.ResourceUtil;

class JikeCardShareDataAdapter extends BaseCardShareDataAdapter {
    private static final long serialVersionUID = -7682728373670219942L;

	JikeCardShareDataAdapter(Card doc, Channel channel) {
		super(doc, channel);
	}

    @Override
    protected String getContent() {
        // Cards that are not JikeCard instances, and JikeCards with none of the three names set,
        // fall through to the fixed default name below.
        if(card instanceof JikeCard){
            JikeCard card = (JikeCard) this.card;
            if(card.weMediaChannel != null && !TextUtils.isEmpty(card.weMediaChannel.name)){
                return ResourceUtil.getString(R.string.share_from,card.weMediaChannel.name);
            } else if(card.mAuthorInfo != null && !TextUtils.isEmpty(card.mAuthorInfo.nikeName)){
                return ResourceUtil.getString(R.string.share_from,card.mAuthorInfo.nikeName);
            } else if(!TextUtils.isEmpty(card.source)){
                return ResourceUtil.getString(R.string.share_from,card.source);
            }
        }
        return ResourceUtil.getString(R.string.share_from,"每日新闻");
    }

    @Override
	protected String getTitle() {
		if (card != null && !TextUtils.isEmpty(((ContentCard)card).summary)) {
	        JikeCard data= (JikeCard) card;
			String summary = data.summary;
			// Example: a 30-character summary becomes its first 23 characters plus "...", 26
			// characters in all, while a summary of 23 characters or fewer is returned unchanged.
			if (summary.length() > 23) {
				String subString = summary.substring(0, 23);
				summary = subString + "...";
			}
			return summary;
		} else {
			return super.getTitle();

		}
	}

	@Override
	protected Bitmap getWechatThumbImage() {
		// When the image list is null or empty, an empty URL is passed instead of the first image.
		return ShareUtil.initWechatImage(((ContentCard)card).imageUrls != null && !((ContentCard)card).imageUrls.isEmpty() ? ((ContentCard)card).imageUrls.get(0) : "", false);
	}

	@Override
	protected String getDocUrlInner() {
		String superUrl = super.getDocUrlInner();
		// The display type is joined with '&' rather than '?', and an empty base URL is returned
		// without any parameter.
		if (!TextUtils.isEmpty(superUrl)) {
			try {
				return superUrl + "&wellatro_dtype=" + ((ContentCard)card).displayType;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return super.getDocUrlInner();
	}

    @Override
    public int getPage() {
        return 129;
    }
}
