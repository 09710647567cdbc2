package com.wellatro.news.deeplink;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One template action of a deep link: its name (such as "channel" or "bottom_tab") and its
 * parameters as JSON text. Parcelable, so a list of them travels to the home screen in an intent.
 */
public class DeepLinkActionData implements Parcelable {

    public String action;
    public String actionParams;

    public DeepLinkActionData() {
    }

    protected DeepLinkActionData(Parcel in) {
        action = in.readString();
        actionParams = in.readString();
    }

    /**
     * The parameters as a JSON object; null when empty or not a JSON object.
     */
    public static JSONObject convert(String actionParams) {
        if (TextUtils.isEmpty(actionParams)) {
            return null;
        }
        try {
            return new JSONObject(actionParams);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action);
        dest.writeString(actionParams);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DeepLinkActionData> CREATOR = new Creator<DeepLinkActionData>() {
        @Override
        public DeepLinkActionData createFromParcel(Parcel in) {
            return new DeepLinkActionData(in);
        }

        @Override
        public DeepLinkActionData[] newArray(int size) {
            return new DeepLinkActionData[size];
        }
    };
}
