/*
 * Handles the HTTP result of an idea sync for one IdeaLoader. filterResponse deletes the book's
 * stored ideas of the loader's kind, passing the returned idea ids or null when no data came back,
 * and saves the server ideas into the local idea table. onSuccess caches the bucket and reports
 * the ids to the listener. Both success and error clear the loader's pending list and set its task
 * to null.
 */
package com.torbedor.iReader.idea;

import com.torbedor.iReader.idea.bean.IdeaBucket;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.HttpEvent;

import java.util.ArrayList;

import app.idea.IdeaDatabase;
import app.idea.IdeaTable;

public class IdeaSyncCallback implements HttpListener<IdeaBucket> {

    final IdeaLoader owner;
    final IdeaManager.IdeaCallback listener;

    IdeaSyncCallback(IdeaLoader owner, IdeaManager.IdeaCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int messageType, Object obj) {

    }

    @Override
    public HttpResult<IdeaBucket> filterResponse(HttpResult<IdeaBucket> result) {
        IdeaDatabase.getInstance().openDatabase(false);

        IdeaTable.getInstance().deleteByChapterIds(owner.book.mBookID, !owner.isPercent(),
                (result.data != null) ? result.data.getIdeaIds() : null);

        if (result.data != null) {
            IdeaTable.getInstance().saveAll(result.data.getServerIdeas());
        }

        return result;
    }

    @Override
    public void onSuccess(HttpResult<IdeaBucket> result) {
        try {
            // 缓存笔记
            owner.cache.store(result.data);
        } catch (Exception e) {
            LOG.e(e);
        }

        owner.pending.clear();

        if (listener != null) {
            ArrayList<Integer> ids = (result.data == null) ? null : result.data.getIdeaIds();
            listener.onResult(true, ids);
        }

        owner.task = null;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        owner.pending.clear();

        owner.task = null;
    }
}
