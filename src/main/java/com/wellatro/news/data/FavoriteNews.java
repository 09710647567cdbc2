/*
 * Builds a FavoriteNews from a JSON object. News.parseNewsFields fills the shared fields first,
 * then the same object is filled key by key, including the favorite's createTime and deleteTime.
 * Parsing errors are logged rather than thrown.
 */
package com.wellatro.news.data;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.News;
import com.wellatro.news.util.JsonUtil;
import com.wellatro.news.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public class FavoriteNews extends News {
	private static final long serialVersionUID = -747911199246418063L;
	public String createTime;
	public String deleteTime;

	@Nullable
	public static FavoriteNews fromJSON(JSONObject json){
	    if (json == null) {
	        return null;
        }

		FavoriteNews data = new FavoriteNews();
		try {
			News.parseNewsFields(json, data);

			data.content = JsonUtil.readStringFromJson(json, "content");

			// The raw JSON is kept only when content is non-empty.
			if(!TextUtils.isEmpty(data.content)) {
				data.fullJsonContent = json.toString();
			}

			data.id = JsonUtil.readStringFromJson(json, "docid");

			data.image = JsonUtil.readStringFromJson(json, "image");

			data.isFavorite = JsonUtil.readBooleanFromJson(json, "is_favorite", false);

			data.isLike = JsonUtil.readBooleanFromJson(json, "is_like", false);

			data.commentCount = JsonUtil.readIntFromJson(json, "comment_count", 0);

			data.likeCount = JsonUtil.readIntFromJson(json, "like", 0);

			data.channelId = JsonUtil.readStringFromJson(json, "channel_id");

			data.channelName = JsonUtil.readStringFromJson(json, "channel_name");

			data.date = JsonUtil.readStringFromJson(json, "date");

			data.source = JsonUtil.readStringFromJson(json, "source");

			data.url = JsonUtil.readStringFromJson(json, "url");

			data.title = JsonUtil.readStringFromJson(json, "title");

			data.log_meta = JsonUtil.readStringFromJson(json, "meta");

			data.displayType = json.optInt("dtype", 0);

			data.summary = JsonUtil.readStringFromJson(json, "summary");

			// A missing or malformed "tags" array throws inside this inner try and is ignored, so
			// the remaining fields are still read. Tags combine into data.tag as bits:
			// "tag_personalize" sets 4 and "tag_weibo_pop" sets 2, so having both gives 6.
			try{
				JSONArray tags = json.getJSONArray("tags");
				if (tags != null && tags.length() > 0)
				{
					for(int i = 0; i < tags.length(); ++i) {
						String tag = tags.getString(i);
						if("tag_personalize".equals(tag)){
							data.tag |= 4;
						}else if("tag_weibo_pop".equals(tag)){
							data.tag |= 2;
						}
					}
				}
			}catch (Exception e){
			}

			// Unlike tags, a bad image_urls array throws to the outer catch, which skips mtype,
			// createTime and deleteTime.
			if (json.has("image_urls")) {
				JSONArray jaiu = json.getJSONArray("image_urls");
				for(int i = 0; i < jaiu.length(); i++) {
					data.imageUrls.add(jaiu.getString(i));
				}
			}

			data.mediaType = JsonUtil.readIntFromJson(json, "mtype", 0);
			data.createTime = JsonUtil.readStringFromJson(json, "createTime");
			data.deleteTime = JsonUtil.readStringFromJson(json, "deleteTime");

		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "parse News item failed");
		}

		if (data.id == null) {
			return null;
		}
		return data;
	}
}
