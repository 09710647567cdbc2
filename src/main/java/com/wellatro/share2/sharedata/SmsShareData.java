/*
 * Carries a single summary string for an SMS share, parcelled after the base class's fields and
 * created through Builder.
 */
package com.wellatro.share2.sharedata;

import android.os.Parcel;
import android.os.Parcelable;

import com.wellatro.share2.YdShareDataType;

public class SmsShareData extends BaseShareData {

	SmsShareData(YdShareDataType dataType) {
		super(dataType);
	}

	String summary;

	/**
	 * Must read summary at the position where writeToParcel writes it, right after the base
	 * class's part.
	 */
	private SmsShareData(Parcel in) {
		super(in);
		summary = in.readString();
	}

	public String getSummary() {
		return summary;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(summary);
	}

	public static final Parcelable.Creator<SmsShareData> CREATOR = new Parcelable.Creator<SmsShareData>() {
		@Override
		public SmsShareData createFromParcel(Parcel in) {
			return new SmsShareData(in);
		}

		@Override
		public SmsShareData[] newArray(int size) {
			return new SmsShareData[size];
		}
	};

	public static final class Builder {

		public Builder(YdShareDataType dataType) {
			data = new SmsShareData(dataType);
		}

		private final SmsShareData data;

		public Builder summary(String summary) {
			data.summary = summary;
			return this;
		}

		/**
		 * Returns the builder's own instance rather than a copy, so later summary calls still
		 * change it.
		 */
		public SmsShareData build() {
			return data;
		}
	}
}
