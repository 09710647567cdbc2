/*
 * Carries a dialog title, a title and a summary for a system share, built through Builder and sent
 * through a Parcel. The base class's part is written and read first, then the three strings in one
 * fixed order that both directions must keep.
 */
package com.wellatro.share2.sharedata;

import android.os.Parcel;
import android.os.Parcelable;

import com.wellatro.share2.YdShareDataType;

public class SysShareData extends BaseShareData {

	SysShareData(YdShareDataType dataType) {
		super(dataType);
	}

	String dialogTitle;

	String title;

	String summary;

	/**
	 * The read order dialogTitle, title, summary mirrors writeToParcel; reordering only one side
	 * swaps the values.
	 */
	private SysShareData(Parcel in) {
		super(in);
		dialogTitle = in.readString();
		title = in.readString();
		summary = in.readString();
	}

	public String getDialogTitle() {
		return dialogTitle;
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
		dest.writeString(dialogTitle);
		dest.writeString(title);
		dest.writeString(summary);
	}

	public static final Parcelable.Creator<SysShareData> CREATOR = new Parcelable.Creator<SysShareData>() {
		@Override
		public SysShareData createFromParcel(Parcel in) {
			return new SysShareData(in);
		}

		@Override
		public SysShareData[] newArray(int size) {
			return new SysShareData[size];
		}
	};

	public static final class Builder {

		public Builder(YdShareDataType dataType) {
			data = new SysShareData(dataType);
		}

		private final SysShareData data;

		public Builder dialogTitle(String dialogTitle) {
			data.dialogTitle = dialogTitle;
			return this;
		}

		public Builder title(String title) {
			data.title = title;
			return this;
		}

		public Builder summary(String summary) {
			data.summary = summary;
			return this;
		}

		/**
		 * Hands back the builder's own instance, so setters used after build still affect it.
		 */
		public SysShareData build() {
			return data;
		}
	}
}
