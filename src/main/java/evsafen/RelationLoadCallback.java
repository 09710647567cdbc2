/*
 * Receives the network result of a relation fetch, writes it to RelationStore and passes a valid
 * relation to the caller's callback. Errors are ignored, so the caller hears nothing on failure.
 */
package evsafen;

import com.torbedor.iReader.idea.HttpResult;
import com.torbedor.iReader.idea.ListenerAdapter;
import com.torbedor.iReader.voice.entity.Relation;

import bu.RelationStore;

class RelationLoadCallback extends ListenerAdapter<Relation> {

    final PlayRelationManager owner;
    final PlayRelationManager.RelationCallback callback;

    RelationLoadCallback(PlayRelationManager owner, PlayRelationManager.RelationCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onError(int errorId, String errorMsg) {
        // 不处理
    }

    @Override
    public void onSuccess(HttpResult<Relation> result) {
        // A response with no parsed relation leaves the store untouched and skips the callback.
        if (result.data == null) {
            return;
        }
        RelationStore.getInstance().saveRelation(result.data);
        RelationStore.getInstance().removeRelation(result.data);
        if (callback != null && result.data.isValid()) {
            callback.onRelation(result.data);
        }
    }

}
