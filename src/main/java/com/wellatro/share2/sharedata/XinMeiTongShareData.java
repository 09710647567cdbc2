/*
 * Carries a title, a summary and a shortcut image URL for one share target, built through Builder
 * and sent through a Parcel with the base class's fields first.
 */
package com.wellatro.share2.sharedata;

import android.os.Parcel;
import android.os.Parcelable;

import com.wellatro.share2.YdShareDataType;

public class XinMeiTongShareData extends BaseShareData {

	XinMeiTongShareData(YdShareDataType dataType) {
		super(dataType);
	}

	String title;

	String summary;

	String shortCutImageUrl;

	/**
	 * The field order here (title, summary, shortCutImageUrl) must match writeToParcel, because
	 * Parcel strings carry no names and a mismatch silently swaps values.
	 */
	private XinMeiTongShareData(Parcel in) {
		super(in);
		title = in.readString();
		summary = in.readString();
		shortCutImageUrl = in.readString();
	}

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	public String getShortCutImageUrl() {
		return shortCutImageUrl;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(title);
		dest.writeString(summary);
		dest.writeString(shortCutImageUrl);
	}

	public static final Parcelable.Creator<XinMeiTongShareData> CREATOR = new Parcelable.Creator<XinMeiTongShareData>() {
		@Override
		public XinMeiTongShareData createFromParcel(Parcel in) {
			return new XinMeiTongShareData(in);
		}

		@Override
		public XinMeiTongShareData[] newArray(int size) {
			return new XinMeiTongShareData[size];
		}
	};

	public static final class Builder {

		/**
		 * The data type goes straight to the base class; the three strings stay null until their
		 * setters run, and a null string comes back as null after the Parcel round trip.
		 */
		public Builder(YdShareDataType dataType) {
			data = new XinMeiTongShareData(dataType);
		}

		private final XinMeiTongShareData data;

		public Builder title(String title) {
			data.title = title;
			return this;
		}

		public Builder summary(String summary) {
			data.summary = summary;
			return this;
		}

		public Builder shortCutImageUrl(String shortCutImageUrl) {
			data.shortCutImageUrl = shortCutImageUrl;
			return this;
		}

		/**
		 * Returns the builder's own instance, not a copy.
		 */
		public XinMeiTongShareData build() {
			return data;
		}
	}
}
