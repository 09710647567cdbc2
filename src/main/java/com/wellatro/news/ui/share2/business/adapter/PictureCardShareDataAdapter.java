/*
 * Produces share data for picture cards, linking to the card's own document page. The content is
 * the card's content with a bracketed picture tag, or a fixed text when the content is empty. The
 * title is the card title, unless it is empty or starts with a fixed prefix once zero-width spaces
 * are removed; in that case a fixed recommendation text is used.
 */
package com.wellatro.news.ui.share2.business.adapter;

import android.text.TextUtils;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.ui.share2.business.ShareUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.share2.YdSocialMedia;

class PictureCardShareDataAdapter extends BaseCardShareDataAdapter {
    private static final long serialVersionUID = 8982243587910178603L;

	PictureCardShareDataAdapter(Card doc, Channel channel) {
		super(doc, channel);
	}

	@Override
	protected String getContent() {
		if (card != null) {
			if (TextUtils.isEmpty(((ContentCard)card).content)) {
				return "【美女】每日新闻美女图";
			} else {
				return "【美女】" + ((ContentCard)card).content;
			}
		}
		return null;
	}

	@Override
	public String getWeiboSummary(YdSocialMedia destination) {
		// The Weibo text is the bracketed title, a newline, the share URL built for this
		// destination, a space and the app's share-from string; the newline is added even when
		// there is no title.
		StringBuilder summaryBuilder  = new StringBuilder();
		if (!TextUtils.isEmpty(getTitle())) {
			summaryBuilder.append('【');
			summaryBuilder.append(getTitle());
			summaryBuilder.append('】');
		}
		summaryBuilder.append('\n');
		summaryBuilder.append(ShareUtil.buildShareUrl(getDocUrl(), destination, this));
		summaryBuilder.append(' ');
		summaryBuilder.append(ResourceUtil.getString(R.string.share_from_wellatro));
		return summaryBuilder.toString();
	}

	@Override
	protected String getDocUrlInner() {
		// A null card gives a null link.
		if (card !=null) {
			return ShareUtil.buildDocShareUrl(card.id);
		}
		return null;
	}

	@Override
	protected String getTitle() {
		// Zero-width spaces are stripped before checking the title prefix
		if (!TextUtils.isEmpty(card.title) && !card.title.replaceAll("\u200b","").startsWith("一点精选")) {
			return card.title;
		} else {
			return "推荐你查看精选美图";
		}
	}
}
