package com.torbedor.iReader.cloud3.vo;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.List;

/**
 * One page of the cloud shelf ("my books" bought or reserved at the store): its items, the tip shown
 * above them and the page's info object from the server's answer.
 */
public class CloudShelfPage {

    public List<CloudShelfItem> items;

    /** The tip shown above the list ("" or null for none). */
    public String headerTip;

    /** The page's info object as the server sent it; pages split from one answer share it. */
    public JSONObject info;

    /**
     * A book of the cloud shelf: what the list shows of it, where its detail and buy pages are, and
     * whether it is bought and on the shelf.
     */
    public static class CloudShelfItem extends CloudItem {

        public String id;
        public String name;
        public String author;
        public String coverUrl;
        public String detailUrl;
        /** The buy button's text and page; no button when either is empty. */
        public String buttonText;
        public String buttonUrl;
        public boolean purchased;
        /** When the book was reserved, as the server words it. */
        public String reserveTime;
        public String token;
        public boolean onShelf;
        /** The status line of the row; cleared once the book is on the local shelf. */
        public String statusTip;
        public String statusText;
        /** When it was bought or reserved (ms). */
        public long time;

        @Override
        public long getTime() {
            return time;
        }

        @Override
        public String getBookId() {
            return TextUtils.isEmpty(id) ? "" : id;
        }

        @Override
        public String getBookName() {
            return name;
        }

        @Override
        public String getFilePath() {
            return "";
        }
    }
}
