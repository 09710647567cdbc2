package bu;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.voice.entity.Relation;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The fetched relations of books (read or listen), kept in the reader's preferences by book and
 * relation type; the newest record of a book and type is the one found.
 */
public final class RelationStore {

    private static final String KEY_PREFIX = "relation_";
    private static final RelationStore INSTANCE = new RelationStore();
    private long lastId;

    private RelationStore() {
    }

    public static RelationStore getInstance() {
        return INSTANCE;
    }

    private static String key(int bookId, int relationType) {
        return KEY_PREFIX + bookId + "_" + relationType;
    }

    private ArrayList<Relation> load(int bookId, int relationType) {
        ArrayList<Relation> list = new ArrayList<Relation>();
        try {
            JSONArray array = new JSONArray(SPHelper.getInstance().getString(key(bookId, relationType), "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                Relation relation = new Relation();
                relation.id = json.optLong("id", -1);
                relation.time = json.optLong("time");
                relation.bookId = bookId;
                relation.relationType = relationType;
                relation.relationBookId = json.optInt("relationBookId");
                relation.relationFineBookId = json.optInt("relationFineBookId");
                relation.relationBookType = json.optInt("relationBookType");
                list.add(relation);
            }
        } catch (Exception e) {
            LOG.e(e);
        }
        return list;
    }

    private void store(int bookId, int relationType, ArrayList<Relation> list) {
        JSONArray array = new JSONArray();
        try {
            for (Relation relation : list) {
                JSONObject json = new JSONObject();
                json.put("id", relation.id);
                json.put("time", relation.time);
                json.put("relationBookId", relation.relationBookId);
                json.put("relationFineBookId", relation.relationFineBookId);
                json.put("relationBookType", relation.relationBookType);
                array.put(json);
            }
        } catch (Exception e) {
            LOG.e(e);
        }
        SPHelper.getInstance().setString(key(bookId, relationType), array.toString());
    }

    /** The newest relation of the book and type, null when none was kept. */
    public synchronized Relation findRelation(int bookId, int relationType) {
        Relation newest = null;
        for (Relation relation : load(bookId, relationType)) {
            if (newest == null || relation.time >= newest.time) {
                newest = relation;
            }
        }
        return newest;
    }

    /** Keeps the relation (a new one gets its id); a kept one with the same id is replaced. */
    public synchronized void saveRelation(Relation relation) {
        if (relation.id == -1) {
            lastId = Math.max(lastId + 1, System.currentTimeMillis());
            relation.id = lastId;
        }
        ArrayList<Relation> list = load(relation.bookId, relation.relationType);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).id == relation.id) {
                list.remove(i);
            }
        }
        list.add(relation);
        store(relation.bookId, relation.relationType, list);
    }

    /** Drops the book's older records of the same type: only this relation stays. */
    public synchronized void removeRelation(Relation relation) {
        ArrayList<Relation> list = load(relation.bookId, relation.relationType);
        ArrayList<Relation> kept = new ArrayList<Relation>();
        for (Relation item : list) {
            if (item.id == relation.id) {
                kept.add(item);
            }
        }
        store(relation.bookId, relation.relationType, kept);
    }
}
