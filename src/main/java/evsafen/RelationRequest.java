/*
 * Parses the server's relation JSON into a Relation. The result carries the requested book, the
 * requested relation type and the parse time, and reuses the cached record's id when there is one.
 */
package evsafen;

import com.torbedor.iReader.idea.JsonChannel;
import com.torbedor.iReader.voice.entity.Relation;

import org.json.JSONException;
import org.json.JSONObject;

final class RelationRequest extends JsonChannel<Relation> {

    final PlayRelationManager owner;
    final Relation relation;
    final int bookId;
    final int relationType;

    RelationRequest(PlayRelationManager owner, Relation relation, int bookId, int relationType) {
        this.owner = owner;
        this.relation = relation;
        this.bookId = bookId;
        this.relationType = relationType;
    }

    @Override
    protected Relation parseJson(String json) throws JSONException {
        return parseRelation(json);
    }

    protected Relation parseRelation(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);

        Relation relation = new Relation();
        // Without a cached relation, the id is -1.
        relation.id = this.relation != null ? this.relation.id : -1;
        // Stamped with the local parse time, not a time from the response.
        relation.time = System.currentTimeMillis();
        relation.bookId = bookId;

        // Missing keys fall back to 0, the value openBook treats as no linked book.
        relation.relationBookId = jsonObject.optInt("relationPzBookId", 0);
        relation.relationFineBookId = jsonObject.optInt("relationJzBookId", 0);
        relation.relationBookType = jsonObject.optInt("relationType", 0);
        // relationType comes from the request, not the response; the response's relationType value
        // goes into relationBookType.
        relation.relationType = relationType;
        return relation;
    }

}
