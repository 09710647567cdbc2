/*
 * Forwards the refresh callback directly to the folder's refresh() and keeps no state of its own.
 */
package com.torbedor.iReader.bookshelf.ui;

import callback.RefreshCallback;

class FolderRefreshListener implements RefreshCallback
{
    final ViewGridFolder folder;

    FolderRefreshListener(ViewGridFolder viewgridfolder)
    {
		folder = viewgridfolder;
    }

    @Override
    public void onRefresh()
    {
        folder.refresh();
    }
}
