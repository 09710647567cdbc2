package evsafen;

import com.torbedor.iReader.idea.JsonChannel;

/**
 * Asks the store for a related book with its read key; the answer's body is the command that
 * opens (downloads) the book.
 */
final class ReadBookRequest extends JsonChannel<String> {

    final PlayRelationManager owner;

    ReadBookRequest(PlayRelationManager owner) {
        this.owner = owner;
    }

    @Override
    protected String parseJson(String json) {
        return json;
    }
}
