/*
 * Holds an album identifier, a paid flag and a document id as public mutable fields. It is
 * Serializable with a fixed serialVersionUID, so it can be written with Java serialization.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.playerlist.presentation;

import java.io.Serializable;

public class AlbumInitialInfo implements Serializable {

    private static final long serialVersionUID = 2L;

    public String albumID;
    public boolean isPaid;
    public String albumDocId;

    public AlbumInitialInfo(String id, boolean paid, String docId) {
        albumID = id;
        isPaid = paid;
        albumDocId = docId;
    }

}
