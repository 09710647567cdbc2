/*
 * Runs on the main thread after the cache worker loads stored idea counts: it may install the
 * loaded map on the bucket as its chapter counts, then reports the loaded chapter ids to the
 * callback as a success.
 */
package com.torbedor.iReader.idea;

import com.torbedor.iReader.idea.bean.IdeaBucket;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

class CacheResultTask implements Runnable {
    final ConcurrentHashMap map;
    final IdeaCache.CacheWorker worker;
    final IdeaManager.IdeaCallback callback;
    final IdeaBucket ideas;

    CacheResultTask(IdeaCache.CacheWorker worker, ConcurrentHashMap map, IdeaBucket ideaBucket,
                    IdeaManager.IdeaCallback callback) {
        this.worker = worker;
        this.map = map;
        this.ideas = ideaBucket;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Only the first key the iterator yields is checked. If the bucket has no idea map or
        // lacks that chapter, the whole loaded map is handed over.
        if (map != null && map.size() > 0) {

            Iterator<?> iterator = map.keySet().iterator();
            Integer key = null;
            if (iterator.hasNext()) {
                key = (Integer) iterator.next();
            }
            if (ideas.getIdeas() == null || !ideas.getIdeas().containsKey(key)) {
                ideas.setChapterCounts(map);
            }
        }
        // A null map or null callback ends the task without notifying anyone. An empty map still
        // reaches the callback with an empty list.
        if (map == null) {
            return;
        } else if (callback == null) {
            return;
        }


        ArrayList<Integer> preloads = new ArrayList<>();
        for (Iterator<?> iter = map.keySet().iterator(); iter.hasNext(); ) {
            int id = (int) iter.next();
            preloads.add(id);
        }
        callback.onResult(true, preloads);
    }
}
