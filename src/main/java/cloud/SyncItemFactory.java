package cloud;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.cloud3.vo.CloudSyncResponse.SyncItem;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Book.BookMark;
import com.torbedor.iReader.tools.LOG;

import java.util.ArrayList;

import app.idea.PercentIdeaDao;

import org.json.JSONObject;

/**
 * Builds one book's entry of a notes backup for the user: the highlights, bookmarks and percent
 * ideas named by their local row ids, read back from the local tables (an entry deleted since is
 * left out).
 */
class SyncItemFactory {

    /** The account the backup is made for. */
    final String userId;

    SyncItemFactory(String userId) {
        this.userId = userId;
    }

    SyncItem create(ArrayList<Long> noteIds, ArrayList<Long> markIds, ArrayList<Long> scaleNoteIds,
                    long numericId, String bookId) {
        BookItem book = DBAdapter.getInstance().queryBook(numericId);
        SyncItem item = new SyncItem(book);
        item.bookId = bookId;
        item.numericId = numericId;
        for (Long id : noteIds) {
            BookHighLight light = DBAdapter.getInstance().queryHighLightByKeyID(id);
            if (light != null) {
                item.setHighLight(light);
            }
        }
        ArrayList<BookMark> marks = markIds.isEmpty() ? null : DBAdapter.getInstance().queryBookMarksA(numericId);
        if (marks != null) {
            for (BookMark mark : marks) {
                if (!markIds.contains(mark.mID)) {
                    continue;
                }
                try {
                    JSONObject json = new JSONObject();
                    json.put("unique", HighLightUtil.getMarkUnique(bookId, mark.mPositon));
                    json.put("position", mark.mPositon);
                    json.put("summary", mark.mSummary);
                    json.put("marktime", mark.mDate);
                    item.marks.put(json);
                } catch (Exception e) {
                    LOG.e(e);
                }
            }
        }
        for (Long id : scaleNoteIds) {
            com.torbedor.iReader.idea.bean.SyncItemFactory idea = PercentIdeaDao.getInstance().queryById(id);
            if (idea != null) {
                item.setPercentIdea(idea);
            }
        }
        return item;
    }
}
