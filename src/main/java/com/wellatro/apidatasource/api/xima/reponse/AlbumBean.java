package com.wellatro.apidatasource.api.xima.reponse;

import android.support.annotation.Keep;

import com.wellatro.apidatasource.api.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * An audio album as the server describes it, with its tracks and prices. Gson fills the fields by
 * their names.
 */
@Keep
public class AlbumBean extends BaseBean implements Serializable {

    private long id;
    private long __thirdid__;
    private String docid;
    private String title;
    private String summary;
    private String image;
    private String source;
    private String audio_src;
    private long play_times;
    private long subscribe_count;
    private int include_track_count;
    private boolean is_paid;
    private boolean is_bought;
    private boolean is_like;
    private boolean removed;
    private List<PriceTypeInfo> price_type_info;
    private List<Tracks> tracks;

    public long getId() {
        return id;
    }

    public long get__thirdid__() {
        return __thirdid__;
    }

    public String getDocid() {
        return docid;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getImage() {
        return image;
    }

    public String getSource() {
        return source;
    }

    public String getAudio_src() {
        return audio_src;
    }

    public long getPlay_times() {
        return play_times;
    }

    public long getSubscribe_count() {
        return subscribe_count;
    }

    public int getInclude_track_count() {
        return include_track_count;
    }

    public boolean isIs_paid() {
        return is_paid;
    }

    public boolean isIs_bought() {
        return is_bought;
    }

    public boolean isIs_like() {
        return is_like;
    }

    public boolean isRemoved() {
        return removed;
    }

    public List<PriceTypeInfo> getPrice_type_info() {
        return price_type_info;
    }

    public List<Tracks> getTracks() {
        return tracks;
    }

    @Keep
    public static class PriceTypeInfo implements Serializable {
        private int price_type;
        private String price;
        private String discounted_price;

        public int getPrice_type() {
            return price_type;
        }

        public String getPrice() {
            return price;
        }

        public String getDiscounted_price() {
            return discounted_price;
        }
    }

    /**
     * One track of the album. albumDocId and the fake* values are not sent by the server: the app
     * copies them from the album the track belongs to.
     */
    @Keep
    public static class Tracks implements Serializable {
        private long id;
        private String kind;
        private String docid;
        private String track_title;
        private int duration;
        private long play_times;
        private int order_num;
        private long created_at;
        private boolean is_free;
        private boolean is_paid;
        private boolean is_bought;
        private boolean removed;
        private SubordinatedAlbum subordinated_album;
        private String albumDocId;
        private boolean fakeAlbumIsPaid;
        private boolean fakeAlbumIsLike;
        private boolean fakeRemoved;
        private long fakeXimaLocalSubscribieCount;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }

        public String getDocid() {
            return docid;
        }

        public String getTrack_title() {
            return track_title;
        }

        public int getDuration() {
            return duration;
        }

        public long getPlay_times() {
            return play_times;
        }

        public int getOrder_num() {
            return order_num;
        }

        public long getCreated_at() {
            return created_at;
        }

        public boolean isIs_free() {
            return is_free;
        }

        public boolean isIs_paid() {
            return is_paid;
        }

        public boolean isIs_bought() {
            return is_bought;
        }

        public boolean isRemoved() {
            return removed;
        }

        public SubordinatedAlbum getSubordinated_album() {
            return subordinated_album;
        }

        public String getAlbumDocId() {
            return albumDocId;
        }

        public void setAlbumDocId(String albumDocId) {
            this.albumDocId = albumDocId;
        }

        public boolean isFakeAlbumIsPaid() {
            return fakeAlbumIsPaid;
        }

        public void setFakeAlbumIsPaid(boolean fakeAlbumIsPaid) {
            this.fakeAlbumIsPaid = fakeAlbumIsPaid;
        }

        public void setFakeAlbumIsLike(boolean fakeAlbumIsLike) {
            this.fakeAlbumIsLike = fakeAlbumIsLike;
        }

        public void setFakeRemoved(boolean fakeRemoved) {
            this.fakeRemoved = fakeRemoved;
        }

        public long getFakeXimaLocalSubscribieCount() {
            return fakeXimaLocalSubscribieCount;
        }

        public void setFakeXimaLocalSubscribieCount(long fakeXimaLocalSubscribieCount) {
            this.fakeXimaLocalSubscribieCount = fakeXimaLocalSubscribieCount;
        }

        @Keep
        public static class SubordinatedAlbum implements Serializable {
            private long id;
            // Handed on by name to the player's Track (XimaPlayerHelper.fillTrackWithYDTracks): the
            // play history keeps the album's title and cover, the mini player shows the middle one.
            private String album_title;
            private String cover_url_middle;
            private String cover_url_large;

            public long getId() {
                return id;
            }
        }
    }
}
