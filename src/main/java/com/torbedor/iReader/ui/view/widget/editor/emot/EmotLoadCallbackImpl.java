package com.torbedor.iReader.ui.view.widget.editor.emot;

import com.torbedor.iReader.ui.view.widget.editor.EmotDataManager;

/** The pack list arrived or failed: the panel shows the packs or its retry button. */
class EmotLoadCallbackImpl implements EmotDataManager.EmotLoadCallback {
    final ZyEditorEmotView view;

    EmotLoadCallbackImpl(ZyEditorEmotView view) {
        this.view = view;
    }

    @Override
    public void onLoaded() {
        view.packInfos = null;
        view.refreshVisibility();
    }

    @Override
    public void onFailed() {
        view.refreshVisibility();
    }
}
