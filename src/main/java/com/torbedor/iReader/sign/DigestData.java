/*
 * Holds one book digest card, with its ids, texts, images, audio address and show and end times,
 * and builds it from server JSON. A single digest is parsed from an object whose body is one item
 * and is dropped once its end time has passed. A list is parsed from a body array without that
 * expiry check.
 */
package com.torbedor.iReader.sign;

import android.text.TextUtils;

import com.torbedor.iReader.tools.LOG;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 听书摘要数据
 */
public class DigestData extends PlayTasker implements Serializable {

	public static final int STATE_LOAD_COMPLETE = 0;
	public static final int STATE_LOADING = 1;
	public static final int STATE_LOAD_ERROR = 2;
	public static final int STATE_CALENDAR = 3;
	
	public String mStartTime;
	public String mShowTime;
	public String mEndTime;
	
	public String mShareUrl;
	public int mDataType;
	public int mState = STATE_LOAD_COMPLETE;
	public int mDefaultImgIndex = -1; // 默认图片索引
	public String mCardRecLag; // 卡片推荐语
	public boolean isDefault = false;
	public CalendarBean mCalendar;
	public String mCardTitle;
	public String mCardPic;//小卡图片字段
	public String mAudioUrl;// 音频地址
	public int mType;//听书类型，为1时不显示音频
	public String mID = "";// 摘要id，用于标记这条摘要
	public String mName;//（听书名字）
	public String mDigest;// （听书内容）
	public String mDesc;// 摘要描述
	public String mPic; // 封面url;(听书图片)

	/**
	 * Audio is offered only when an address is present and mType is not 1.
	 */
	public boolean isDisplayAudio(){
		return !TextUtils.isEmpty(mAudioUrl) && mType!=1;
	}

	/**
	 * optString yields an empty string and optInt yields 0 for missing keys, so every field set
	 * here is non-null.
	 */
	public static DigestData parseBookDigest(JSONObject obj) {
		DigestData digestData = new DigestData();
		digestData.mID = obj.optString("id");
		digestData.mName = obj.optString("name");
		digestData.mType = obj.optInt("type");
		digestData.mAudioUrl = obj.optString("audioAddress");
		// The audio address is also copied into the inherited mUrl.
		digestData.mUrl = digestData.mAudioUrl;
		digestData.mDigest = obj.optString("shelfRecLag");
		digestData.mPic = obj.optString("pic");
		digestData.mCardPic = obj.optString("cardPic");
		digestData.mCardTitle = obj.optString("cardTitle");
		digestData.mCardRecLag = obj.optString("cardRecLag");
		digestData.mStartTime = obj.optString("startTime");
		digestData.mShowTime = obj.optString("showTime");
		digestData.mDesc = obj.optString("desc");
		digestData.mShareUrl = obj.optString("shareUrl");
		digestData.mEndTime = obj.optString("endTime");

		return digestData;
    }
 
    public static List<DigestData> parseBookDigestList(String s) {
    	if (!TextUtils.isEmpty(s)) {
			try {
				JSONObject root = new JSONObject(s);
				// getInt throws when code is missing or not a number; the exception is logged and
				// null is returned.
				int resultCode = root.getInt("code");
				JSONArray body = root.optJSONArray("body");
				// A non-zero code, a missing body or an empty array returns null, never an empty
				// list.
				if (resultCode == 0 && body != null && body.length() != 0) {
					ArrayList<DigestData> ds = new ArrayList<DigestData>();
					DigestData item;
					for (int i = 0; i < body.length(); i++) {
						item = parseBookDigest(body.getJSONObject(i));
						ds.add(item);
					}
					return ds;
				}
			} catch (Exception e) {
				LOG.e(e);
			}
		}
    	return null;
    }
    
	public static DigestData parseBookDigest(String s) {
		DigestData digest = null;
		if (!TextUtils.isEmpty(s)) {
			try {
				JSONObject root = new JSONObject(s);
				int resultCode = root.getInt("code");
				JSONObject body = root.optJSONObject("body");
                // Only code 0 with a body whose id is present and non-null is parsed.
                if (resultCode == 0 && body != null && !body.isNull("id")) {
                	digest = parseBookDigest(body);
                	// 已过期的摘要不返回
                	if (ReadTimeHelper.isExpired(digest.mEndTime)) {
                		digest = null;
                	}
                }
			} catch (Exception e) {
				LOG.e(e);
			}
		}
		return digest;
	}
	
}
