/*
 * Orders albums for FilterAlbumsRunnable by the parent's sortType. A nonzero type compares pinyin
 * strings. Type 0 puts the larger time first; for example, times 100 and 300 sort as 300, 100, and
 * equal times compare as 0.
 */
package app.cloud.albums;

import com.torbedor.iReader.cloud3.vo.CloudItem;

import java.util.Comparator;

class FilteredAlbumComparator implements Comparator {
    final FilterAlbumsRunnable parent;

    FilteredAlbumComparator(FilterAlbumsRunnable parent) {
        this.parent = parent;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareAlbums((CloudItem) o1, (CloudItem) o2);
    }

    public int compareAlbums(CloudItem lhs, CloudItem rhs) {
        if (parent.sortType != 0) {
            return lhs.getPinYin().compareTo(rhs.getPinYin());
        } else if (lhs.getTime() > rhs.getTime()) {
            return -1;
        } else if (lhs.getTime() < rhs.getTime()) {
            return 1;
        } else {
            return 0;
        }
    }
}
