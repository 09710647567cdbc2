/*
 * Models one message in a feedback thread, mapped both by Gson annotations and by the hand-written
 * parseFromJson, which takes its keys from the COLUMN_ constants. Identity rests on the message id
 * alone. The type code marks a message as sent, as carrying an image, or both.
 */
package com.wellatro.news.data;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.wellatro.apidatasource.api.BaseBean;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

@Keep
public class FeedbackMessage extends BaseBean implements Serializable {
    private static final long serialVersionUID = 5587250051593871590L;

    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_DATE = "date";
    public static final String COLUMN_UID = "userid";
    public static final String COLUMN_PROFILE = "profile";
    public static final String COLUMN_NICKNAME = "nickname";
    public static final String COLUMN_IMAGE = "image";
    public static final String COLUMN_TEXT = "text";
    public static final String COLUMN_MESSAGE_ID = "msgid";

    @SerializedName("type")
    public int mType;

    @SerializedName("date")
    public String mDate;

    @SerializedName("userid")
    public String mUserId;

    @SerializedName("profile")
    public String mProfile;

    @SerializedName("nickname")
    public String mNickname;

    @SerializedName("image")
    public String mImage;

    @SerializedName("text")
    public String mText;

    @SerializedName("msgid")
    public String mMessageId;

    @SerializedName("address")
    public String mAddress;

    @SerializedName("agent")
    public String mAgent;

    @SerializedName("appid")
    public String mAppId;

    @SerializedName("manual")
    public List<String> mManuals;

    /**
     * Reads only the eight COLUMN_ keys, so address, agent, appid and manual stay null. Missing
     * keys do not throw, and type defaults to 0.
     */
    @Nullable
    public static FeedbackMessage parseFromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        FeedbackMessage feedback = new FeedbackMessage();
        feedback.mType = jsonObject.optInt(COLUMN_TYPE);
        feedback.mDate = jsonObject.optString(COLUMN_DATE);
        feedback.mUserId = jsonObject.optString(COLUMN_UID);
        feedback.mProfile = jsonObject.optString(COLUMN_PROFILE);
        feedback.mNickname = jsonObject.optString(COLUMN_NICKNAME);
        feedback.mImage = jsonObject.optString(COLUMN_IMAGE);
        feedback.mText = jsonObject.optString(COLUMN_TEXT);
        feedback.mMessageId = jsonObject.optString(COLUMN_MESSAGE_ID);
        return feedback;
    }

    /**
     * Two messages are equal when their msgid values match, whatever the other fields hold.
     * TextUtils.equals also treats two null ids as equal, which matches the 0 hash for a null id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FeedbackMessage)) return false;
        return TextUtils.equals(((FeedbackMessage) o).mMessageId, mMessageId);
    }

    @Override
    public int hashCode() {
        return mMessageId == null ? 0 : mMessageId.hashCode();
    }

    /**
     * Types 0 and 1 count as sent, so a message parsed without a type counts as sent.
     * isImageMessage accepts 1 and 3, so type 1 is both and type 2 is neither.
     */
    public boolean isSentMessage() {
        return mType == 0 || mType == 1;
    }

    public boolean isImageMessage() {
        return mType == 1 || mType == 3;
    }
}
