/*
 * Gson target for a dislike reply: a list of deleted items, each with its source_docid, uid and
 * like value, with field names matching the JSON keys.
 */
package com.wellatro.apidatasource.api.doc.reponse;

import android.support.annotation.Keep;

import com.wellatro.apidatasource.api.BaseBean;

import java.util.ArrayList;

@Keep
public class DislikeNewsBean extends BaseBean {

    public ArrayList<DeletedItem> deleted;

    @Keep
    public static class DeletedItem {
        public String source_docid;
        public String uid;
        public int like;
    }
}
