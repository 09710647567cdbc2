/*
 * Describes a WeChat message with a title, a summary, an optional thumbnail and one media object,
 * which is a web page, an image or a mini program. Each builder fixes the media type byte and
 * creates the matching WX object. The byte is parcelled before the object's Bundle, so the reader
 * knows which class to create before unserializing into it. The thumbnail goes last, behind a 0/1
 * presence flag.
 */
package com.wellatro.share2.sharedata;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.wellatro.share2.YdShareDataType;

public class WeiXinShareData extends BaseShareData {

	/**
	 * Tag values written into the Parcel to pick the media object class on read; they must stay
	 * distinct and match the switch in the Parcel constructor.
	 */
	public static final byte TYPE_WEB_PAGE = 0;

	public static final byte TYPE_IMAGE = 1;

	public static final byte TYPE_MINI_PROGRAM = 2;

	WeiXinShareData(YdShareDataType dataType, byte mediaObjType) {
		super(dataType);
		this.mediaObjType = mediaObjType;
	}

	byte mediaObjType;

	WXMediaMessage.IMediaObject mediaObject;

	String title;

	String summary;

	Bitmap thumbImage;

	private WeiXinShareData(Parcel in) {
		super(in);
		title = in.readString();
		summary = in.readString();
		mediaObjType = in.readByte();
		// The byte selects an empty object of the right class, which unserialize then fills; a
		// byte outside 0..2 throws IllegalArgumentException.
		switch (mediaObjType) {
			case TYPE_WEB_PAGE:
				mediaObject = new WXWebpageObject();
				break;
			case TYPE_IMAGE:
				mediaObject = new WXImageObject();
				break;
			case TYPE_MINI_PROGRAM:
				mediaObject = new WXMiniProgramObject();
				break;
			default:
				throw new IllegalArgumentException("unknown mediaObjType: " + mediaObjType);
		}
		mediaObject.unserialize(in.readBundle(mediaObject.getClass().getClassLoader()));
		// A 1 means writeToParcel found a thumbnail and wrote it; a 0 leaves thumbImage null.
		if (in.readByte() == 1) {
			thumbImage = in.readParcelable(Bitmap.class.getClassLoader());
		}
	}

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	public Bitmap getThumbImage() {
		return thumbImage;
	}

	public Object getMediaObject() {
		return mediaObject;
	}

	public int getMediaObjType() {
		return mediaObjType;
	}

	/**
	 * mediaObject must be set before this runs, because serialize is called on it without a null
	 * check; each builder below sets it in its constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(title);
		dest.writeString(summary);
		dest.writeByte(mediaObjType);
		Bundle bundle = new Bundle();
		mediaObject.serialize(bundle);
		dest.writeBundle(bundle);
		if (thumbImage == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeParcelable(thumbImage, flags);
		}
	}

	public static final Parcelable.Creator<WeiXinShareData> CREATOR = new Parcelable.Creator<WeiXinShareData>() {
		@Override
		public WeiXinShareData createFromParcel(Parcel in) {
			return new WeiXinShareData(in);
		}

		@Override
		public WeiXinShareData[] newArray(int size) {
			return new WeiXinShareData[size];
		}
	};

	/**
	 * T is the concrete builder, so the unchecked (T) this cast lets title, summary and thumbImage
	 * chain into subclass methods such as shareDoc.
	 */
	public static class BaseBuilder<T extends BaseBuilder<?>> {

		BaseBuilder(YdShareDataType dataType, byte mediaObjType) {
			data = new WeiXinShareData(dataType, mediaObjType);
		}

		protected final WeiXinShareData data;

		public T title(String title) {
			data.title = title;
			return (T) this;
		}

		public T summary(String summary) {
			data.summary = summary;
			return (T) this;
		}

		public T thumbImage(Bitmap image) {
			data.thumbImage = image;
			return (T) this;
		}

		public WeiXinShareData build() {
			return data;
		}
	}

	public static final class ImageBuilder extends BaseBuilder<ImageBuilder> {

		public ImageBuilder(Bitmap bmp) {
			super(YdShareDataType.IMAGE, WeiXinShareData.TYPE_IMAGE);
			data.mediaObject = new WXImageObject(bmp);
		}
	}

	public static final class WebPageBuilder extends BaseBuilder<WebPageBuilder> {

		public WebPageBuilder(String url) {
			super(YdShareDataType.DEFAULT, WeiXinShareData.TYPE_WEB_PAGE);
			data.mediaObject = new WXWebpageObject(url);
		}
	}

	public static final class MiniProgramBuilder extends BaseBuilder<MiniProgramBuilder> {

		/**
		 * Read when a MiniProgramBuilder is constructed, so a change affects only builders created
		 * afterwards.
		 */
		public static int MINI_PROGRAM_TYPE = 0;

		public MiniProgramBuilder() {
			super(YdShareDataType.DEFAULT, WeiXinShareData.TYPE_MINI_PROGRAM);
			wxObj.userName = "YOUR_MINI_PROGRAM_USER_NAME";
			wxObj.withShareTicket = true;
			wxObj.miniprogramType = MINI_PROGRAM_TYPE;
			data.mediaObject = wxObj;
		}

		private final WXMiniProgramObject wxObj = new WXMiniProgramObject();

		public MiniProgramBuilder shareDoc(String fallbackUri, String docid) {
			wxObj.webpageUrl = appendFrom(fallbackUri);
			wxObj.path = "pages/article/article?docid=" + docid + "&from=native";
			return this;
		}

		/**
		 * The fallback url, with from=native added, is percent-encoded by Uri.encode so it travels
		 * as the single url value inside the mini program path.
		 */
		public MiniProgramBuilder shareZhiBo(String url) {
			String fallbackUrl = appendFrom(url);
			wxObj.webpageUrl = fallbackUrl;
			wxObj.path = "pages/webview-page/webview-page?url=" + Uri.encode(fallbackUrl) + "&from=native";
			return this;
		}

		// Rebuilds the url from scheme, authority, path and query, adding from=native.
		private String appendFrom(String url) {
			Uri uri = Uri.parse(url);
			Uri.Builder builder = new Uri.Builder();
			builder.scheme(uri.getScheme()).authority(uri.getAuthority()).path(uri.getPath());
			for (String key : uri.getQueryParameterNames()) {
				for (String value : uri.getQueryParameters(key)) {
					builder.appendQueryParameter(key, value);
				}
			}
			builder.appendQueryParameter("from", "native");
			return builder.toString();
		}
	}
}
