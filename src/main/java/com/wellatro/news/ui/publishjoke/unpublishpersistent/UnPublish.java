/*
 * Holds a draft that has not been published yet: its text, emoji start/end pairs, ordered
 * picture-and-text items, location and a type tag, and hands saving and reading to
 * UnPublishLocalDataSource. Builder assembles a draft from copies of its lists. writeToDB stores
 * the draft, and popLatestUnpublish returns the newest stored draft of one type and removes it
 * from storage. TuWenPublishDataParcelable is the flattened form of each item: it is built from a
 * TuWenPublishData before saving, written to a Parcel field by field, and turned back into a
 * TuWenPublishData after reading.
 */
package com.wellatro.news.ui.publishjoke.unpublishpersistent;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.wellatro.news.ugcvideo.mediainfo.LocationInfo;
import com.wellatro.news.ui.publishjoke.TuWenPublishData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 未发表的内容
 */
public class UnPublish {
    /**
     * Type tags stored with each draft; readLastUnPublish only returns a draft whose stored type
     * equals the requested tag, so a draft saved under one tag is never popped by another.
     */
    public static final String TYPE_DUANNEIRONG = "duanneirong";
    public static final String TYPE_BASE = "base";
    public static final String TYPE_JOKE = "joke";

    public String mContent;
    /**
     * Starts as an empty list, so Builder.create and readLastUnPublish can add to it without a
     * null check.
     */
    public List<EmojiPos> mEmojiPosList = new ArrayList<>();
    /**
     * Left null by Builder.create when no items were added; a draft read back from storage gets a
     * list, possibly empty.
     */
    public List<TuWenPublishData> mTuWenPublishDataList;
    public LocationInfo mLocation;
    public String mType;

    /**
     * Returns false when any of the three DAOs could not be obtained, otherwise true after the
     * rows are inserted.
     */
    public boolean writeToDB() {
        return UnPublishLocalDataSource.saveAnUnpublish(this);
    }

    /**
     * Reads the newest draft of the given type and deletes it from storage in the same call, so a
     * second call returns the next older draft of that type, or null.
     */
    public static UnPublish popLatestUnpublish(String unpublishType) {
        return UnPublishLocalDataSource.readLastUnPublish(unpublishType, true);
    }

    /**
     * A start/end pair stored as one emoji row linked to the draft; both values are copied
     * unchanged on save and on read.
     */
    public static class EmojiPos {
        public EmojiPos(int start, int end) {
            mStart = start;
            mEnd = end;
        }

        public int mStart;
        public int mEnd;
    }

    public static class TuWenPublishDataParcelable implements Parcelable {
        public static final Creator<TuWenPublishDataParcelable> CREATOR = new Creator<TuWenPublishDataParcelable>() {
            @Override
            public TuWenPublishDataParcelable createFromParcel(Parcel in) {
                return new TuWenPublishDataParcelable(in);
            }

            @Override
            public TuWenPublishDataParcelable[] newArray(int size) {
                return new TuWenPublishDataParcelable[size];
            }
        };

        /**
         * 0 for an item whose upload succeeded, 1 for any other status; see the TuWenPublishData
         * constructor and convertToTuWenPublishData.
         */
        public int status;
        public String picUrl;
        /**
         * The scores JSONObject in text form, or null when the item had no scores.
         */
        public String scoresString;

        public String fullPath;

        public int checkPos;
        /**
         * Defaults to an empty string, but both constructors overwrite it, possibly with null.
         */
        public String compressedVideoPath = "";
        public long size;
        public String fileName;
        public Uri uri;

        /**
         * Reads fields in exactly the order writeToParcel writes them; adding, removing or
         * reordering a field in one method without the other shifts every later read and breaks
         * drafts already stored as bytes.
         */
        public TuWenPublishDataParcelable(Parcel in) {
            this.status = in.readInt();
            this.picUrl = in.readString();
            this.scoresString = in.readString();
            this.fullPath = in.readString();
            this.checkPos = in.readInt();

            this.compressedVideoPath = in.readString();
            this.size = in.readLong();
            this.fileName = in.readString();
            // 先读出Uri序列化后的长度，为0表示没有Uri
            int byteSize = in.readInt();
            // A nonzero length means that many Uri bytes follow; the array is sized to the written
            // length before readByteArray fills it, which is why writeToParcel writes the length
            // first.
            if (byteSize != 0) {
                byte[] bytes = new byte[byteSize];
                in.readByteArray(bytes);
                this.uri = ParcelableUtil.unmarshall(bytes, Uri.CREATOR);
            } else {
                this.uri = null;
            }

        }

        public TuWenPublishDataParcelable(TuWenPublishData anPublishData) {
            // Collapses every status other than STATUS_UPLOAD_SUCC to 1, so after a save and load
            // such an item comes back as STATUS_UPLOAD_ERR.
            status = anPublishData.status == TuWenPublishData.Status.STATUS_UPLOAD_SUCC ?
                    0 : 1;
            picUrl = anPublishData.picUrl;
            // The scores are kept as text because a Parcel has no JSONObject field.
            scoresString = anPublishData.scores == null ? null : anPublishData.scores.toString();
            fullPath = anPublishData.fullPath;
            checkPos = anPublishData.checkPos;
            compressedVideoPath = anPublishData.compressedVideoPath;
            uri = anPublishData.uri;
            size = anPublishData.size;
            fileName = anPublishData.fileName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.status);
            dest.writeString(this.picUrl);
            dest.writeString(this.scoresString);
            dest.writeString(this.fullPath);
            dest.writeInt(this.checkPos);
            dest.writeString(this.compressedVideoPath);
            dest.writeLong(this.size);
            dest.writeString(this.fileName);
            // Writes a length prefix before the Uri bytes, with 0 for a missing Uri or an empty
            // marshalled result; the Parcel constructor reads 0 as no Uri.
            if (this.uri != null) {
                byte[] bytes = ParcelableUtil.marshall(this.uri);
                if (bytes != null && bytes.length != 0) {
                    dest.writeInt(bytes.length);
                    dest.writeByteArray(bytes);
                } else {
                    dest.writeInt(0);
                }
            } else {
                dest.writeInt(0);
            }
        }

        /**
         * Rebuilds a TuWenPublishData with type NORMAL; status 0 maps to STATUS_UPLOAD_SUCC, 1 to
         * STATUS_UPLOAD_ERR and any other value to STATUS_UNDEFINED.
         */
        public TuWenPublishData convertToTuWenPublishData() {
            TuWenPublishData publishData = new TuWenPublishData();
            publishData.type = TuWenPublishData.Type.NORMAL;
            TuWenPublishData.Status state = TuWenPublishData.Status.STATUS_UNDEFINED;
            switch (status) {
                case 0: {
                    state = TuWenPublishData.Status.STATUS_UPLOAD_SUCC;
                }
                break;
                case 1: {
                    state = TuWenPublishData.Status.STATUS_UPLOAD_ERR;
                }
                break;
            }
            publishData.status = state;
            publishData.picUrl = picUrl;
            // Empty or unparseable score text yields null scores instead of throwing, so one bad
            // item does not stop the draft from loading.
            if (TextUtils.isEmpty(scoresString)) {
                publishData.scores = null;
            } else {
                try {
                    publishData.scores = new JSONObject(this.scoresString);
                } catch (JSONException e) {
                    publishData.scores = null;
                }
            }
            publishData.fullPath = fullPath;
            publishData.checkPos = checkPos;
            publishData.compressedVideoPath = this.compressedVideoPath;
            publishData.size = size;
            publishData.fileName = this.fileName;
            publishData.uri = this.uri;
            return publishData;
        }
    }

    /**
     * Collects draft fields; create copies the lists into the new UnPublish, so later changes to
     * the builder do not alter a draft already created.
     */
    public static class Builder {
        public Builder() {
            mEmojiPosList = new ArrayList<>();
            mTuwenPublishDataList = new ArrayList<>();
        }

        public Builder fullContent(String content) {
            mContent = content;
            return this;
        }

        public Builder location(LocationInfo location) {
            mLocation = location;
            return this;
        }

        public Builder addPublishTuWenData(TuWenPublishData aStrip) {
            mTuwenPublishDataList.add(aStrip);
            return this;
        }

        public Builder type(String type) {
            mType = type;
            return this;
        }

        /**
         * Replaces the current list rather than appending; the argument must be non-null because
         * addAll rejects null.
         */
        public Builder emojiList(ArrayList<EmojiPos> emojiList) {
            mEmojiPosList.clear();
            mEmojiPosList.addAll(emojiList);
            return this;
        }

        public UnPublish create() {
            UnPublish unPublish = new UnPublish();
            unPublish.mContent = mContent;
            unPublish.mEmojiPosList.addAll(mEmojiPosList);
            unPublish.mType = mType;
            unPublish.mLocation = mLocation;
            // An empty item list leaves mTuWenPublishDataList null rather than an empty list.
            if (mTuwenPublishDataList != null && mTuwenPublishDataList.size() != 0) {
                unPublish.mTuWenPublishDataList = new ArrayList<>();
                unPublish.mTuWenPublishDataList.addAll(mTuwenPublishDataList);
            }
            return unPublish;
        }

        private String mContent;
        private String mType;
        private List<TuWenPublishData> mTuwenPublishDataList;
        private List<EmojiPos> mEmojiPosList;
        private LocationInfo mLocation;
    }
}
