/*
 * Supplies share data for joke cards. The content is the card summary, with a bracketed joke tag
 * in front unless the channel name or the card's source channel id marks a GIF feed. The WeChat
 * thumbnail is looked up first through ShareUtil.prepareSharedImage and then in the image file
 * cache. It falls back to the bundled joke drawable when the URL is empty, matches the configured
 * default share image, or yields no decoded bitmap. The link gets the display type appended.
 */
package com.wellatro.news.ui.share2.business.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.glide.cache.FileCacheUtil;
import com.wellatro.news.ui.share2.business.ShareUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.share2.YdShare;

import java.io.File;

class JokeCardShareDataAdapter extends BaseCardShareDataAdapter {
    private static final long serialVersionUID = -1800816362409174966L;

	JokeCardShareDataAdapter(Card doc, Channel channel) {
		super(doc, channel);
	}

	@Override
	protected String getContent() {
		String channelName;
		if (card != null) {
			// A null channel gives a null name, so only the channel-from id can then select the
			// untagged form.
			if (channel != null) {
				channelName = channel.name;
			} else {
				channelName = null;
			}
			if (TextUtils.equals(channelName, "GIF图") || TextUtils.equals(card.channelFromId, "p33356")) {
				return ((ContentCard)card).summary;
			} else {
				return "【段子】" + ((ContentCard)card).summary;
			}
		}
		return null;
	}

    @Override
    protected Bitmap getWechatThumbImage() {
        return initWechatImageForJoke(card.image);
    }

    private static Bitmap initWechatImageForJoke(final String imageUrl){
        // An empty URL or the configured default share image URL goes straight to the bundled
        // drawable without any lookup.
        if(TextUtils.isEmpty(imageUrl) || imageUrl.equals(YdShare.getInstance().getConfiguration().getShareImageUrl())){
            return BitmapFactory.decodeResource(ResourceUtil.getResources(), R.drawable.share_image_joke);
        }
        String localImagePath = ShareUtil.prepareSharedImage(imageUrl, false);
        Bitmap bitmap = null;
        if (localImagePath != null) {
            Bitmap image = BitmapFactory.decodeFile(localImagePath);
            if (image != null) {
                bitmap = ShareUtil.createThumbForWeChatLong(image);
            }
        }else if (FileCacheUtil.isImageCached(imageUrl, 3, null)) {
            File imageFile = FileCacheUtil.getCacheFile(imageUrl, 3, null);
            if (imageFile != null) {
                try {
                    Bitmap image = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                    bitmap = ShareUtil.createThumbForWeChatLong(image);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Every path that produced no bitmap ends at the bundled drawable before the final
        // thumbnail step.
        if(bitmap == null){
            bitmap = BitmapFactory.decodeResource(ResourceUtil.getResources(), R.drawable.share_image_joke);
        }
        return ShareUtil.createThumbForWeChatLong(bitmap);
    }

	@Override
	protected String getDocUrlInner() {
		String superUrl = super.getDocUrlInner();
		if (!TextUtils.isEmpty(superUrl)) {
			try {
				return superUrl + "&wellatro_dtype=" + ((ContentCard) card).displayType;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return super.getDocUrlInner();
	}
}
