/*
 * Upload listener bound to one CartoonBookView: it reports uploads as disabled and clears the
 * cache by deleting the owner's entire log directory, always reporting success.
 */
package com.torbedor.iReader.Platform.Collection.behavior;

import com.torbedor.iReader.Platform.Collection.behavior.repair.UploadListener;
import com.torbedor.iReader.tools.FILE;

import java.io.File;

class PluginResources implements UploadListener {
    final CartoonBookView owner;

    PluginResources(CartoonBookView owner) {
        this.owner = owner;
    }

    @Override
    public boolean isUploadEnabled() {
        return false;
    }

    @Override
    public boolean clearCache() {
        FILE.deleteDirectory(new File(owner.logDir));
        return true;
    }
}
