/*
 * Builds the JSON body for channel/create. A Builder collects either channel IDs or a keyword,
 * together with shared settings: group, insert position, book position and create status.
 * buildChannel turns each non-null ID into one CreatedChannelsBean, while buildKeyword makes a
 * single bean named after the keyword with one token word. Only position, groupId and
 * created_channels are copied into the request, so the other settings count only through the beans
 * the chosen build method produces.
 */
package com.wellatro.apidatasource.api.channel.request;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.google.gson.annotations.Expose;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

@Keep
public class CreateChannelRequest {

    /**
     * Values for create_status; STATUS_NORMAL equals the Builder's default of 0.
     */
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_WEAK = 2;
    public static final int STATUS_BATCH = 10;
    public static final int STATUS_FORCE_PREORDER = 9;

    /**
     * Copied unchanged from Builder.position, and null when position() was never called.
     */
    @Nullable
    public String position;

    @Expose(serialize = false, deserialize = false)
    public String groupId;

    /**
     * Holds the builder's list reference, not a copy. It stays null when no list was supplied and
     * the chosen build method found no IDs or keyword.
     */
    public List<CreatedChannelsBean> created_channels;

    private CreateChannelRequest(Builder builder) {
        this.position = builder.position;
        this.groupId = builder.mGroupId;
        this.created_channels = builder.created_channels;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Source-retained marker on the argument of mCreateStatus. The compiler drops it, and nothing
     * checks it at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ChannelCreateStatus {
    }

    public static final class Builder {

        /**
         * -1 means not set; both build methods turn any negative value into insert_at 0.
         */
        int mInsertAt = -1;
        private String position;
        @Nullable
        private String mGroupId = null;
        private String[] mChannelIds;
        private String[] mChannelNames;
        private String mKeyword;
        private String mWordId;
        private int mBookPosition;
        /**
         * Defaults to 0, the STATUS_NORMAL value. Only buildChannel copies it into the beans.
         */
        private int mCreateStauts = 0;
        private List<CreatedChannelsBean> created_channels;

        private Builder() {
        }

        public Builder position(String val) {
            position = val;
            return this;
        }

        public Builder mInsertAt(int val) {
            mInsertAt = val;
            return this;
        }

        public Builder mChannelIds(String... val) {
            mChannelIds = val;
            return this;
        }

        /**
         * A null list keeps any IDs set earlier. Otherwise the elements are copied into a new
         * array, so later changes to the list do not reach the builder.
         */
        public Builder mChannelIds(List<String> idList) {
            if (idList != null) {
                mChannelIds = new String[idList.size()];
                idList.toArray(mChannelIds);
            }
            return this;
        }

        public Builder mChannelNames(String... val) {
            mChannelNames = val;
            return this;
        }

        public Builder mGroupId(String val) {
            mGroupId = val;
            return this;
        }

        public Builder mKeyword(String val) {
            mKeyword = val;
            return this;
        }

        public Builder mWordId(String val) {
            mWordId = val;
            return this;
        }

        public Builder mBookPosition(int val) {
            mBookPosition = val;
            return this;
        }

        public Builder mCreateStatus(@ChannelCreateStatus int val) {
            mCreateStauts = val;
            return this;
        }

        /**
         * Sets the list directly. A build method that finds IDs or a keyword replaces it with its
         * own list; otherwise this list is kept.
         */
        public Builder created_channels(List<CreatedChannelsBean> val) {
            created_channels = val;
            return this;
        }

        /**
         * Example: IDs {"a", null, "b"} with mInsertAt(-1) and mBookPosition(2) give two beans,
         * each with insert_at 0, book_position 2 and the current group and create status.
         */
        public CreateChannelRequest buildChannel() {
            buildWithChannelId();
            return new CreateChannelRequest(this);
        }

        /**
         * Running both build methods on one builder keeps only the list from the later call.
         */
        public CreateChannelRequest buildKeyword() {
            buildWithWord();
            return new CreateChannelRequest(this);
        }

        private void buildWithChannelId() {
            // Without IDs the list is left untouched, so a list from created_channels() or from an
            // earlier build survives.
            if (mChannelIds == null) {
                return;
            }
            // A fresh list on every call, so building twice does not add the entries twice.
            created_channels = new ArrayList<>();

            for (String channelId : mChannelIds) {
                // Null entries are skipped, not sent with an empty ID.
                if (channelId != null) {
                    CreatedChannelsBean createdChannel = new CreatedChannelsBean();
                    createdChannel.channel_id = channelId;
                    createdChannel.group_id = mGroupId;
                    // Every bean gets the same insert_at: mInsertAt(5) gives 5 for all of them,
                    // and the default -1 gives 0.
                    createdChannel.insert_at = mInsertAt < 0 ? 0 : mInsertAt;
                    createdChannel.book_position = mBookPosition;
                    createdChannel.create_status = mCreateStauts;
                    created_channels.add(createdChannel);
                }
            }
        }

        private void buildWithWord() {
            // A null keyword leaves the list as it was, as in the missing-ID case above.
            if (mKeyword == null) {
                return;
            }
            created_channels = new ArrayList<>();
            CreatedChannelsBean createdChannel = new CreatedChannelsBean();
            // The keyword is both the channel name and the display text of its single selected
            // word. channel_id and create_status keep their defaults, null and 0.
            createdChannel.name = mKeyword;

            createdChannel.group_id = mGroupId;
            createdChannel.insert_at = mInsertAt >= 0 ? mInsertAt : 0;
            createdChannel.book_position = mBookPosition;

            CreatedChannelsBean.SelectedWordsBean selectedWord = new CreatedChannelsBean.SelectedWordsBean();
            selectedWord.display = mKeyword;
            // Marks the word as a token with the caller's word ID, which is null if mWordId() was
            // never called.
            selectedWord.type = "token";
            selectedWord.word_id = mWordId;

            createdChannel.selected_words = new ArrayList<>();
            createdChannel.selected_words.add(selectedWord);
            created_channels.add(createdChannel);
        }
    }

    /**
     * One entry of created_channels. ID-based entries fill channel_id and create_status, and
     * keyword entries fill name and selected_words.
     */
    @Keep
    public static class CreatedChannelsBean {

        public String channel_id;

        public String name;
        public String group_id;
        public int insert_at;
        public int book_position;

        public int create_status;

        public List<SelectedWordsBean> selected_words;

        @Keep
        public static class SelectedWordsBean {
            public String display;
            public String type;
            public String word_id;
        }
    }
}
