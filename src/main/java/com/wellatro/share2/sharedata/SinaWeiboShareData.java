/*
 * Holds the summary, image location and access token for a Sina Weibo share, and passes them
 * between components as a Parcelable. Builder creates instances, either fresh from a token and
 * data type or copied from an existing object. Both parcel directions handle the base class's part
 * first, then the four strings in one fixed order.
 */
package com.wellatro.share2.sharedata;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.wellatro.share2.YdShareDataType;

public class SinaWeiboShareData extends BaseShareData {

	SinaWeiboShareData(YdShareDataType dataType) {
		super(dataType);
	}

	/**
	 * Copies the data type and all four strings, so a Builder started from an existing object can
	 * change its copy without altering the original.
	 */
	SinaWeiboShareData(@NonNull SinaWeiboShareData data) {
		super(data.getDataType());
		summary = data.summary;
		imageUrl = data.imageUrl;
		imagePath = data.imagePath;
		accessToken = data.accessToken;
	}

	String accessToken;

	String summary;

	String imageUrl;

	String imagePath;

	/**
	 * Reads fields in exactly the order writeToParcel writes them: summary, imageUrl, imagePath,
	 * accessToken.
	 */
	private SinaWeiboShareData(Parcel in) {
		super(in);
		summary = in.readString();
		imageUrl = in.readString();
		imagePath = in.readString();
		accessToken = in.readString();
	}

	public String getSummary() {
		return summary;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getImagePath() {
		return imagePath;
	}

	public String getAccessToken() {
		return accessToken;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(summary);
		dest.writeString(imageUrl);
		dest.writeString(imagePath);
		dest.writeString(accessToken);
	}

	public static final Parcelable.Creator<SinaWeiboShareData> CREATOR = new Parcelable.Creator<SinaWeiboShareData>() {
		@Override
		public SinaWeiboShareData createFromParcel(Parcel in) {
			return new SinaWeiboShareData(in);
		}

		@Override
		public SinaWeiboShareData[] newArray(int size) {
			return new SinaWeiboShareData[size];
		}
	};

	public static final class Builder {

		public Builder(String accessToken, YdShareDataType dataType) {
			data = new SinaWeiboShareData(dataType);
			data.accessToken = accessToken;
		}

		/**
		 * Works on a copy, so setters called here leave the passed object unchanged.
		 */
		public Builder(@NonNull SinaWeiboShareData data) {
			this.data = new SinaWeiboShareData(data);
		}

		private final SinaWeiboShareData data;

		public Builder accessToken(String accessToken) {
			data.accessToken = accessToken;
			return this;
		}

		public Builder summary(String summary) {
			data.summary = summary;
			return this;
		}

		public Builder imageUrl(String imageUrl) {
			data.imageUrl = imageUrl;
			return this;
		}

		public Builder imagePath(String imagePath) {
			data.imagePath = imagePath;
			return this;
		}

		/**
		 * Returns the same instance each time, so setters called afterwards still change it.
		 */
		public SinaWeiboShareData build() {
			return data;
		}
	}
}
