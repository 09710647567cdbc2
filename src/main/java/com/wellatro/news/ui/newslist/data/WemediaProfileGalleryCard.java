/*
 * Builds a profile gallery card from one JSON card in one of two content types, choosing the item
 * parser by the "ctype" field. Both types read the same "galleries" array.
 * "wemedia_profile_gallery" produces GalleryItem entries, which need a URL, title and docid and
 * report that their title is shown. "wemedia_profile_pictures" produces plain Picture entries,
 * which need only a URL. Entries that fail these checks are skipped, and a card is returned only
 * when at least one entry is kept. mCurrentIndex records the current entry, and incrementIndex
 * advances it, wrapping around at the end of the list.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.yd_annotations.card.CardFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@CardFactory(category = "Core", contentType = {"wemedia_profile_gallery", "wemedia_profile_pictures"})
public class WemediaProfileGalleryCard extends ContentCard {
    // Holds GalleryItem or Picture instances depending on which ctype was parsed. It stays null on
    // a card that was not built by fromJson.
    private List<? extends Picture> galleries;
    // Index of the current entry. Only incrementIndex wraps it inside the list size;
    // setCurrentIndex stores any value it is given.
    private int mCurrentIndex;

    public List<? extends Picture> getGallery() {
        return galleries;
    }

    public void incrementIndex() {
        if (galleries != null && galleries.size() > 0) {
            // Wraps to zero after the last entry. For example, with 3 entries the index goes 0, 1,
            // 2, 0.
            mCurrentIndex = (mCurrentIndex + 1) % galleries.size();
        } else {
            // With no entries there is no size to wrap against, so the index simply counts up.
            mCurrentIndex++;
        }
    }

    public void setCurrentIndex(int index) {
        mCurrentIndex = index;
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    @Override
    public Card createFrom(@NonNull JSONObject jsonCard) {
        return fromJson(jsonCard);
    }

    @Nullable
    public static WemediaProfileGalleryCard fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        // optString yields an empty string when "ctype" is missing, which matches neither branch
        // and leads to the final null return.
        final String ctype = jsonObject.optString("ctype");
        if(TextUtils.equals(ctype, "wemedia_profile_gallery")) {
            List<GalleryItem> galleries = new ArrayList<>();
            JSONArray jsonArray = jsonObject.optJSONArray("galleries");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.optJSONObject(i);
                    GalleryItem item = GalleryItem.fromJson(obj);
                    if (item != null) {
                        galleries.add(item);
                    }
                }
            }

            // A gallery whose entries all failed validation is dropped rather than returned with
            // an empty list.
            if (!galleries.isEmpty()) {
                WemediaProfileGalleryCard card = new WemediaProfileGalleryCard();
                card.galleries = galleries;
                Card.fromJson(card, jsonObject);
                return card;
            }
        }else{
            if(TextUtils.equals(ctype, "wemedia_profile_pictures")) {
                List<Picture> pictures = new ArrayList<>();
                JSONArray jsonArray = jsonObject.optJSONArray("galleries");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        JSONObject obj = jsonArray.optJSONObject(i);
                        Picture picture = Picture.fromJson(obj);
                        if (picture != null) {
                            pictures.add(picture);
                        }
                    }
                }

                if (!pictures.isEmpty()) {
                    WemediaProfileGalleryCard card = new WemediaProfileGalleryCard();
                    card.galleries = pictures;
                    Card.fromJson(card, jsonObject);
                    return card;
                }
            }
        }
        return null;
    }

    // Minimal gallery entry that needs only a picture URL. Title and docid are kept as read,
    // possibly empty, and showTitle reports false.
    public static class Picture implements Serializable {
        protected String pic_url;
        protected String title;
        protected String docid;
        public String getPicUrl() {
            return pic_url;
        }

        public String getTitle() {
            return title;
        }

        public String getDocId() {
            return docid;
        }

        public boolean showTitle() {
            return false;
        }

        @Nullable
        public static Picture fromJson(JSONObject jsonObject) {
            if (jsonObject == null) {
                return null;
            }

            final String picUrl = jsonObject.optString("pic_url");
            if (TextUtils.isEmpty(picUrl)) {
                return null;
            }

            final Picture item = new Picture();
            item.pic_url = picUrl;
            item.title = jsonObject.optString("title");
            item.docid =jsonObject.optString("docid");
            return item;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Picture)) {
                return false;
            }

            Picture otherGalleryItem = (Picture) o;
            return TextUtils.equals(pic_url, otherGalleryItem.pic_url) && TextUtils.equals(title, otherGalleryItem.title)&& TextUtils.equals(docid, otherGalleryItem.docid);
        }
    }

    // Stricter gallery entry: its fromJson requires a non-empty URL, title and docid, and also
    // reads an integer wemedia_type. showTitle reports true.
    public static class GalleryItem extends Picture {
        private int wemedia_type;

        @Override
        public String getPicUrl() {
            return pic_url;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getDocId() {
            return docid;
        }

        @Override
        public boolean showTitle() {
            return true;
        }

        public int getWemediaType() {
            return wemedia_type;
        }

        @Nullable
        public static GalleryItem fromJson(JSONObject jsonObject) {
            if (jsonObject == null) {
                return null;
            }

            final String picUrl = jsonObject.optString("pic_url");
            if (TextUtils.isEmpty(picUrl)) {
                return null;
            }

            final String title = jsonObject.optString("title");
            if (TextUtils.isEmpty(title)) {
                return null;
            }

            final String docId =jsonObject.optString("docid");
            if (TextUtils.isEmpty(docId)) {
                return null;
            }

            final GalleryItem item = new GalleryItem();
            item.pic_url = picUrl;
            item.title = title;
            item.docid = docId;
            item.wemedia_type = jsonObject.optInt("wemedia_type");
            return item;
        }

        @Override
        public boolean equals(Object o) {
            // Only matches another GalleryItem, and compares wemedia_type in addition to the three
            // fields checked by Picture.equals.
            if (!(o instanceof GalleryItem)) {
                return false;
            }
            return super.equals(o) && wemedia_type == ((GalleryItem)o).wemedia_type;
        }
    }
}
