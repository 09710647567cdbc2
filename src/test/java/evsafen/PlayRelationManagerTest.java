package evsafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torbedor.iReader.voice.entity.Relation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import bu.RelationStore;

/**
 * A book's relation (its text book for a listening book) fetched less than a day ago is answered
 * from the relation store without asking the store again; a kept relation that names no book is
 * not answered at all.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayRelationManagerTest {

    private static Relation kept(int bookId, int relationBookId) {
        Relation relation = new Relation();
        relation.bookId = bookId;
        relation.relationType = PlayRelationManager.TYPE_LISTEN;
        relation.relationBookId = relationBookId;
        relation.time = System.currentTimeMillis();
        RelationStore.getInstance().saveRelation(relation);
        return relation;
    }

    @Test
    public void aFreshKeptRelationIsAnsweredFromTheStore() {
        kept(501, 77);
        final List<Relation> answers = new ArrayList<>();
        PlayRelationManager.getInstance().fetchRelation(501, PlayRelationManager.TYPE_LISTEN,
                PlayRelationManager.TYPE_READ, new PlayRelationManager.RelationCallback() {
                    @Override
                    public void onRelation(Relation relation) {
                        answers.add(relation);
                    }
                });
        assertEquals(1, answers.size());
        assertEquals(77, answers.get(0).relationBookId);
    }

    @Test
    public void aKeptRelationNamingNoBookIsNotAnswered() {
        kept(502, 0);
        final List<Relation> answers = new ArrayList<>();
        PlayRelationManager.getInstance().fetchRelation(502, PlayRelationManager.TYPE_LISTEN,
                PlayRelationManager.TYPE_READ, new PlayRelationManager.RelationCallback() {
                    @Override
                    public void onRelation(Relation relation) {
                        answers.add(relation);
                    }
                });
        assertTrue(answers.isEmpty());
    }
}
