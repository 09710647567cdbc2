package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.voice.entity.Relation;

import evsafen.PlayRelationManager;

/** The audio book related to the open book arrived; the page keeps it for its listen entry. */
class BookRelationCallback implements PlayRelationManager.RelationCallback {
    final BookBrowserFragment fragment;

    BookRelationCallback(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRelation(Relation relation) {
        fragment.voiceRelation = relation;
        fragment.relation = relation;
    }
}
