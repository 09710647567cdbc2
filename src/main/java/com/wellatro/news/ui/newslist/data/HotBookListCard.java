/*
 * Parses a "books" array into a fixed array of book entries and rejects the card unless enough
 * complete books remain. fromJson fills the base fields, then drops any entry that is not an
 * object or that lacks a name, cover, click count or uuid. The remaining entries are kept in their
 * original order.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.yd_annotations.card.CardFactory;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "hot_book_list")
public class HotBookListCard extends Card {


    private static final long serialVersionUID = 3L;
    /**
     * Minimum number of complete books a card needs; below it, fromJson returns null.
     */
    public static int LEN = 3;

    public static class BookInformation implements Serializable {
        private static final long serialVersionUID = 3L;

        public String bookName;
        public String coverImageUrl;
        public String readerNumber;
        public String uuid;

        BookInformation(String bookName, String coverImageUrl, String readerNumber, String uuid) {
            this.bookName = bookName;
            this.coverImageUrl = coverImageUrl;
            this.readerNumber = readerNumber;
            this.uuid = uuid;
        }
    }

    public BookInformation[] book_items;

    @Override
    public Card createFrom(@NonNull JSONObject json) {
        return fromJson(json);
    }

    @Nullable
    public static HotBookListCard fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        HotBookListCard card = new HotBookListCard();
        Card.fromJson(card, jsonObject);

        JSONArray bookArray = jsonObject.optJSONArray("books");
        if (bookArray != null) {
            int len = bookArray.length();
            ArrayList<BookInformation> books = new ArrayList<>();
            for (int i = 0; i < len; i++) {
                JSONObject itemJson = bookArray.optJSONObject(i);
                if (itemJson != null) {
                    String bookname = itemJson.optString("bookname");
                    String coverImageUrl = itemJson.optString("cover");
                    String number = itemJson.optString("clickcount");
                    String uuid = itemJson.optString("uuid");

                    // All four values must be non-empty; readerNumber keeps the click count as
                    // text, not as a number.
                    if (TextUtils.isEmpty(bookname) || TextUtils.isEmpty(coverImageUrl) ||
                            TextUtils.isEmpty(number) || TextUtils.isEmpty(uuid)) {
                        continue;
                    }

                    BookInformation bookInfo = new BookInformation(bookname, coverImageUrl, number, uuid);
                    books.add(bookInfo);
                }
            }
            // Set only when books exists, so an absent array leaves book_items null.
            card.book_items = books.toArray(new BookInformation[books.size()]);

        }

        // Null when books was absent or when fewer than LEN entries survived. For example, five
        // entries of which two lack a cover leave three, which meets LEN of 3 and returns the
        // card, while two survivors return null.
        return card.book_items != null ? card.book_items.length < LEN ? null : card : null;
    }
}
