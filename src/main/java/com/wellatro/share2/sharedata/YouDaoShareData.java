/*
 * Carries a title and a summary for one share target, created through Builder and parcelled after
 * the base class's fields.
 */
package com.wellatro.share2.sharedata;

import android.os.Parcel;
import android.os.Parcelable;

import com.wellatro.share2.YdShareDataType;

public class YouDaoShareData extends BaseShareData {

	YouDaoShareData(YdShareDataType dataType) {
		super(dataType);
	}

	String title;

	String summary;

	/**
	 * Reads title then summary, the order writeToParcel uses; either can come back null if it was
	 * never set.
	 */
	private YouDaoShareData(Parcel in) {
		super(in);
		title = in.readString();
		summary = in.readString();
	}

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(title);
		dest.writeString(summary);
	}

	public static final Parcelable.Creator<YouDaoShareData> CREATOR = new Parcelable.Creator<YouDaoShareData>() {
		@Override
		public YouDaoShareData createFromParcel(Parcel in) {
			return new YouDaoShareData(in);
		}

		@Override
		public YouDaoShareData[] newArray(int size) {
			return new YouDaoShareData[size];
		}
	};

	public static final class Builder {

		public Builder(YdShareDataType dataType) {
			data = new YouDaoShareData(dataType);
		}

		private final YouDaoShareData data;

		public Builder title(String title) {
			data.title = title;
			return this;
		}

		public Builder summary(String summary) {
			data.summary = summary;
			return this;
		}

		/**
		 * Gives back the builder's own object, so title or summary calls made after build still
		 * modify it.
		 */
		public YouDaoShareData build() {
			return data;
		}
	}
}
