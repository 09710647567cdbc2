package com.torbedor.iReader.idea;

import android.text.TextUtils;

import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.idea.bean.HighLightStore;
import com.torbedor.iReader.idea.bean.IdeaBean;
import com.torbedor.iReader.read.Book.BookItem;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * The ideas written on highlighted paragraphs: the reader's own (the highlights with a remark at
 * the paragraph) and other readers' (the store's, by paragraph).
 */
class ChapterIdeaLoader extends IdeaLoader {

    private HighLightStore store;

    ChapterIdeaLoader(BookItem book, TreeSet<String> uniques) {
        super(book, uniques);
    }

    void setStore(HighLightStore store) {
        this.store = store;
    }

    @Override
    boolean isPercent() {
        return false;
    }

    /** The place asked for: the highlight's paragraph when one is given, else the offset. */
    private static double place(double offset, BookHighLight light) {
        return light != null ? light.getGroupId() : offset;
    }

    private ArrayList<IdeaBean> own(int chapterId, double place) {
        ArrayList<IdeaBean> list = new ArrayList<IdeaBean>();
        if (store != null) {
            for (BookHighLight light : store.list()) {
                if (light.chapterId == chapterId && light.getGroupId() == place && !TextUtils.isEmpty(light.remark)) {
                    list.add(light);
                }
            }
        }
        return list;
    }

    int count(int chapterId, double offset, BookHighLight light) {
        double place = place(offset, light);
        return own(chapterId, place).size() + countOthers(chapterId, place, place);
    }

    ArrayList<IdeaBean> list(int chapterId, double offset, BookHighLight light) {
        double place = place(offset, light);
        ArrayList<IdeaBean> list = sorted(own(chapterId, place));
        if (book != null) {
            list.addAll(sorted(toIdeas(table().queryIdeasInRange(book.mBookID, chapterId, place, place))));
        }
        return list;
    }

    void query(int chapterId, double groupId, BookHighLight group, int page, int countPer, String hint,
               IdeaManager.IdeaListCallback callback) {
        double place = place(groupId, group);
        queryPage(chapterId, place, place, page, countPer, hint, sorted(own(chapterId, place)), callback);
    }
}
