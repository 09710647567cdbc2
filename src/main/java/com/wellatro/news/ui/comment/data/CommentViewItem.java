/*
 * Wraps one row of the comment list: an int type, the payload, a bottom flag, an optional ad type
 * and a position. All public constructors chain into the private one; position defaults to -1 and
 * isBottom to false, and the two ad constructors fix type to ItemType.CONTENT_AD.
 */
package com.wellatro.news.ui.comment.data;

import com.wellatro.ad.ContentAdType;
import com.wellatro.news.ui.comment.ItemType;

public class CommentViewItem<E> {
    public final int type;
    public E data;
    public boolean isBottom;
    public final ContentAdType adType;//广告类型
    public int mPosition;

    public CommentViewItem(int type, E data) {
        this(type, data, -1, false, null);
    }

    public CommentViewItem(int type, E data, boolean isBottom) {
        this(type, data, -1, isBottom, null);
    }

    public CommentViewItem(int type, E data, int position) {
        this(type, data, position, false, null);
    }


    public CommentViewItem(ContentAdType adType, E data, int position) {
        this(ItemType.CONTENT_AD, data, position, false, adType);
    }

    public CommentViewItem(ContentAdType adType, E data) {
        this(ItemType.CONTENT_AD, data, -1, false, adType);
    }

    private CommentViewItem(int type, E data, int position, boolean isBottom, ContentAdType adType) {
        this.type = type;
        this.data = data;
        this.isBottom = isBottom;
        this.adType = adType;
        this.mPosition = position;
    }

    public void setIsBottom(boolean isBottom) {
        this.isBottom = isBottom;
    }

    @Override
    public String toString() {
        // isBottom and adType are not printed.
        return "CommentViewItem{" +
                "type=" + type +
                ", data=" + data +
                ", position=" + mPosition +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        // Equality needs the same runtime class and all five fields equal; data is compared with
        // equals and adType with ==.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CommentViewItem<?> that = (CommentViewItem<?>) o;

        if (type != that.type) return false;
        if (isBottom != that.isBottom) return false;
        if (data != null ? !data.equals(that.data) : that.data != null) return false;
        if (mPosition != that.mPosition) return false;
        return adType == that.adType;

    }

    @Override
    public int hashCode() {
        // mPosition + 1 maps the default -1 to 0, e.g. type 5 with null data, false, null adType
        // and -1 goes 5, 155, 4805, 148955, 4617605.
        int result = type;
        result = 31 * result + (data != null ? data.hashCode() : 0);
        result = 31 * result + (isBottom ? 1 : 0);
        result = 31 * result + (adType != null ? adType.hashCode() : 0);
        result = 31 * result + (mPosition + 1);
        return result;
    }
}
