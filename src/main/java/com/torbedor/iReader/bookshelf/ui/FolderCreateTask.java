/*
 * Creates a shelf folder on a background thread and moves every book in the shared selection map
 * into it. The folder row is inserted just ahead of the current first order, and each book's class
 * is rewritten in memory and in the database. Former non-folder classes are then deleted if left
 * empty, and after 300 ms ShelfModeResetRunnable is posted on the fragment's handler to restore
 * Normal mode.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.DB.DBAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import model.BookItemInfo;

class FolderCreateTask implements Runnable {
    final FolderCreateFooterListener owner;
    final String folderName;
    FolderCreateTask(FolderCreateFooterListener listener, String name) {
        this.owner = listener;
        this.folderName = name;
    }

    @Override
    public void run() {
        int firstOrderId = DBAdapter.getInstance().queryFirstOrder();
        // firstOrderId - 1 places the new folder before the item that is currently first; a first
        // order of 5 gives the folder order 4.
        DBAdapter.getInstance().insertShelfItemFolder(folderName, firstOrderId - 1);
        ConcurrentHashMap<Long, BookItemInfo> bookMap = BookShelfStateHolder.getInstance()
                .getBookMap();
        Set<Map.Entry<Long, BookItemInfo>> entrySet = bookMap.entrySet();
        Iterator<Map.Entry<Long, BookItemInfo>> iterator = entrySet.iterator();
        ArrayList<String> oldClassNames = new ArrayList<>();
        // Books inside the folder get orders counting up from 1000000 in map iteration order, so
        // the first book gets 1000000 and the second 1000001.
        int orderIx = 1000000;
        while (iterator.hasNext()) {
            Map.Entry<Long, BookItemInfo> next = iterator.next();
            Long key = next.getKey();
            String className = DBAdapter.getInstance().queryShelfItemClassById(key);
            // Each old class is recorded once, and only when it is not folder-type, so only those
            // classes reach the empty-folder cleanup below.
            if (!DBAdapter.isFolderTypeBookShelf(className) && !oldClassNames.contains(className)) {
                oldClassNames.add(className);
            }

            // 内存更新
            BookItemInfo info = next.getValue();
            if (info != null) {
                info.className = folderName;
            }
            DBAdapter.getInstance().updateBookClass(key, folderName);
            DBAdapter.getInstance().updateShelfItemAll(key, folderName, orderIx, -1, 3);
            orderIx++;
        }

        DBAdapter.getInstance().deleteFolderIfIsEmpty(oldClassNames);
        // Posted through the fragment's handler so the mode reset runs there rather than on this
        // worker thread.
        owner.shelf.getHandler().postDelayed(new ShelfModeResetRunnable(this), 300L);
    }
}
